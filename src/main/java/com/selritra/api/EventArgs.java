package com.selritra.api;

import java.util.HashMap;
import java.util.Map;

/**
 * String key/value data handed between the shell and its handlers.
 */
public class EventArgs {

	private Map<String, String> eventData = new HashMap<String, String>();

	public String getEventData(String key) {
		return eventData.get(key);
	}

	public void addEventData(String key, String value) {
		// Adding a key that is already there replaces its value.
		eventData.put(key, value);
	}

	public void setEventData(Map<String, String> data) {
		// The map is copied, so later changes to data do not show here, and addEventData writes
		// into the copy.
		eventData = new HashMap<String, String>(data);
	}
}
