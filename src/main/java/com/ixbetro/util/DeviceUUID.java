package com.ixbetro.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One id for this install: made on the first call and kept in the app's preferences.
 */
public class DeviceUUID {

	private static final String PREFS_NAME = "device_uuid";
	private static final String KEY_UUID = "uuid";

	private final SharedPreferences prefs;

	private DeviceUUID(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static DeviceUUID obtain(Context context) {
		return new DeviceUUID(context);
	}

	/**
	 * This is synchronized per instance only, and obtain() makes a new instance on every call.
	 */
	public synchronized String getDeviceUUID() {
		String uuid = prefs.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit() writes before it returns, so the next call, even from a new instance, reads
			// the same id.
			prefs.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}
}
