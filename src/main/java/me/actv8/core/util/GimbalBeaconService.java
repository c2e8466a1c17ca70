/*
 * Runs as a sticky background service that listens for place visits and beacon sightings from the
 * Gimbal SDK and turns suitable sightings into BeaconTrigger data. onCreate loads stored place
 * events, sets the API key and registers two listeners. The place listener logs visit starts and
 * ends, capped and persisted through GimbalDAO, and also handles place-linked sightings. The
 * beacon listener handles raw sightings. Both use beaconMap so that each beacon identifier fires
 * at most once per A8DataDic.triggerTTL.
 */
package me.actv8.core.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.ralrelix.android.BeaconEventListener;
import com.ralrelix.android.BeaconManager;
import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Gimbal;
import com.ralrelix.android.PlaceEventListener;
import com.ralrelix.android.PlaceManager;
import com.ralrelix.android.Visit;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import me.actv8.core.impl.CoreLibrary;

public class GimbalBeaconService extends Service {

	private BeaconManager beaconManager;
	private PlaceEventListener placeEventListener;
	private BeaconEventListener beaconEventListener;
	/**
	 * Newest-first history of place events, seeded from GimbalDAO so it survives restarts, and
	 * written back on every change.
	 */
	private LinkedList<GimbalEvent> events;
	private static final int MAX_NUM_EVENTS = 100;

	/**
	 * Maps a beacon identifier to the sighting time of its last fired trigger. It is held only in
	 * memory, so it starts empty each time the service is created.
	 */
	private HashMap<String, Long> beaconMap;

	@Override
	public void onCreate() {
		beaconMap = new HashMap<String, Long>();
		events = new LinkedList<GimbalEvent>(
				GimbalDAO.getEvents(this.getApplicationContext()));
		Gimbal.setApiKey(this.getApplication(), WatermarkTrigger.getVersion(""));
		beaconManager = new BeaconManager();

		placeEventListener = new PlaceEventListener() {
			@Override
			public void onVisitStart(Visit visit) {
				addEvent(new GimbalEvent(GimbalEvent.TYPE.PLACE_ENTER, visit
						.getPlace().getName(), new Date(visit
						.getArrivalTimeInMillis())));
			}

			@Override
			public void onVisitEnd(Visit visit) {
				addEvent(new GimbalEvent(GimbalEvent.TYPE.PLACE_EXIT, visit
						.getPlace().getName(),
						new Date(visit.getDepartureTimeInMillis())));
			}

			@Override
			public void onBeaconSighting(BeaconSighting beaconSighting, List<Visit> visits) {
				// Stops the BeaconManager that is started at the end of onCreate. This runs on
				// every place-linked sighting, before any of the checks below.
				beaconManager.stopListening();
				Long beaconTimeStamp = beaconMap.get(beaconSighting.getBeacon().getIdentifier());
				long timeElapsed = 0;
				long currentTimeMillis = System.currentTimeMillis();

				if (beaconTimeStamp != null) {
					timeElapsed = currentTimeMillis - beaconTimeStamp;
				} else {
					// An unseen beacon gets the whole epoch time as its elapsed time, which is far
					// above any practical TTL, so its first qualifying sighting fires.
					timeElapsed = currentTimeMillis;
				}

				ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(WatermarkTrigger.getVersion(""));
				// Only the top task is fetched. Its top activity's class name is checked below
				// against several strings, and if there are no tasks the name is empty.
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				ComponentName componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(0).topActivity;
				String activityName = componentInfo == null ? "" : componentInfo.getClassName();

				// The signal must lie strictly between -78 and -60 dBm, so -70 passes while -60,
				// -55 and -78 fail. The elapsed time must also exceed triggerTTL, the foreground
				// activity must match none of the listed names, and a session manager must exist.
				if (((beaconSighting.getRSSI() < -60) && (beaconSighting.getRSSI() > -78)) && (timeElapsed > A8DataDic.triggerTTL) && (!activityName.contains(WatermarkTrigger.getVersion(""))) &&
						(!activityName.contains(WatermarkTrigger.getVersion(""))) && (!activityName.contains(WatermarkTrigger.getVersion(""))) && (!activityName.contains(WatermarkTrigger.getVersion(""))) &&
						(!activityName.contains(WatermarkTrigger.getVersion(""))) && (CoreLibrary.getInstance().getSessionManager() != null)) {

					BeaconTrigger beaconTrigger = new BeaconTrigger();
					if (!visits.isEmpty()) {
						// Trigger and func values come only from the first visit's place
						// attributes. A sighting with no visits sends nulls.
						String trigger = visits.get(0).getPlace().getAttributes().getValue(WatermarkTrigger.getVersion(""));
						String func = visits.get(0).getPlace().getAttributes().getValue(WatermarkTrigger.getVersion(""));
						beaconTrigger.setTrigger(trigger);
						beaconTrigger.setFunc(func);
					} else {
						beaconTrigger.setTrigger(null);
						beaconTrigger.setFunc(null);
					}
					beaconTrigger.onTriggerData(beaconSighting.getBeacon().getIdentifier());
					// The stored stamp is the sighting's own time, not currentTimeMillis. For
					// example, a stamp of 1,000,000 and a now of 1,030,000 give an elapsed time of
					// 30,000, which fires again only if triggerTTL is below 30,000.
					beaconMap.put(beaconSighting.getBeacon().getIdentifier(), beaconSighting.getTimeInMillis());
				}
			}
		};

		PlaceManager.getInstance().addListener(placeEventListener);
		PlaceManager.getInstance().startMonitoring();

		beaconEventListener = new BeaconEventListener() {
			@Override
			public void onBeaconSighting(BeaconSighting beaconSighting) {
				super.onBeaconSighting(beaconSighting);

				Long beaconTimeStamp = beaconMap.get(beaconSighting.getBeacon().getIdentifier());
				long timeElapsed = 0;
				long currentTimeMillis = System.currentTimeMillis();

				if(beaconTimeStamp != null) {
					timeElapsed = currentTimeMillis - beaconTimeStamp;
				} else {
					timeElapsed = currentTimeMillis;
				}

				// Same signal and TTL rule as the place callback, but with no check on the
				// foreground activity and no place data, so trigger and func are always null.
				if(((beaconSighting.getRSSI() < -60) && (beaconSighting.getRSSI() > -78)) && (timeElapsed > A8DataDic.triggerTTL)
						&& (CoreLibrary.getInstance().getSessionManager() != null)) {

					BeaconTrigger beaconTrigger = new BeaconTrigger();
					beaconTrigger.setTrigger(null);
					beaconTrigger.setFunc(null);
					beaconTrigger.onTriggerData(beaconSighting.getBeacon().getIdentifier());
					beaconMap.put(beaconSighting.getBeacon().getIdentifier(), beaconSighting.getTimeInMillis());

				}
			}
		};

		beaconManager.addListener(beaconEventListener);
		beaconManager.startListening();
	}

	/**
	 * Drops entries from the tail until fewer than MAX_NUM_EVENTS remain, then inserts at the
	 * head. With 100 stored, one is dropped and the list is back to 100 after the insert. The
	 * whole list is then rewritten to storage.
	 */
	private void addEvent(GimbalEvent event) {
		// Only keep track of up to 100 events
		while (events.size() >= MAX_NUM_EVENTS)
			events.removeLast();
		events.add(0, event);
		GimbalDAO.setEvents(getApplicationContext(), events);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate again and empties beaconMap.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Unregisters the place listener and stops both sources. The beacon listener itself is not
		// removed from beaconManager.
		PlaceManager.getInstance().removeListener(placeEventListener);
		PlaceManager.getInstance().stopMonitoring();
		beaconManager.stopListening();

		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

}
