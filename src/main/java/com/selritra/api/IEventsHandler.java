/*
 * onEvent takes the nested EventArgs, which shadows the package's class inside this interface and
 * adds an event id.
 */
package com.selritra.api;

public interface IEventsHandler {

	public void onEvent(EventArgs eventArgs);

	public static class EventArgs extends com.selritra.api.EventArgs {
		private int eventId;

		public int getEventId() {
			return eventId;
		}

		public void setEventId(int eventId) {
			this.eventId = eventId;
		}
	}
}
