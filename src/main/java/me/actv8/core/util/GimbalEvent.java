package me.actv8.core.util;

import java.util.Date;

/**
 * A place visit seen by the beacon SDK.
 */
class GimbalEvent {

	enum TYPE {
		PLACE_ENTER,
		PLACE_EXIT
	}

	final TYPE type;
	final String name;
	final Date date;

	GimbalEvent(TYPE type, String name, Date date) {
		this.type = type;
		this.name = name;
		this.date = date;
	}
}
