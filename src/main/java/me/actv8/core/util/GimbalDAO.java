package me.actv8.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps GimbalBeaconService's last place events across starts, one line an event in the
 * SharedPreferences: type, time in ms and place name, separated by tabs.
 */
class GimbalDAO {

	private static final String PREFERENCES = "GimbalDAO";
	private static final String EVENTS = "events";

	static List<GimbalEvent> getEvents(Context context) {
		List<GimbalEvent> events = new ArrayList<>();
		String stored = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(EVENTS, "");
		for (String line : stored.split("\n")) {
			String[] parts = line.split("\t", 3);
			if (parts.length == 3)
				events.add(new GimbalEvent(GimbalEvent.TYPE.valueOf(parts[0]), parts[2], new Date(Long.parseLong(parts[1]))));
		}
		return events;
	}

	static void setEvents(Context context, List<GimbalEvent> events) {
		StringBuilder stored = new StringBuilder();
		for (GimbalEvent event : events)
			stored.append(event.type).append('\t').append(event.date.getTime()).append('\t').append(event.name).append('\n');
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putString(EVENTS, stored.toString());
		editor.apply();
	}
}
