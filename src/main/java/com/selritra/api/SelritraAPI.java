/*
 * Keeps one static slot for each handler type and each delegate type. Each setter overwrites its
 * slot, and each getter returns whatever was set last, or null before any set. IxbetroUpdate
 * checks getCommonHandler for null before using it, but IxbetroHelper.showExitDialog calls it
 * directly, so the common handler must be registered before the exit dialog is shown.
 */
package com.selritra.api;

/**
 * Where the shell registers its handlers and delegates, and where the channel code finds them.
 */
public class SelritraAPI {

	/**
	 * Handlers are what the shell calls into, for example the common handler, which IxbetroUpdate
	 * asks about custom updates.
	 */
	private static ILoginHandler loginHandler = null;
	private static ICommonHandler commonHandler = null;
	private static IEventsHandler eventsHandler = null;
	private static IPayHandler payHandler = null;
	private static ISrvPartitionHandler srvPartitionHandler = null;

	/**
	 * The shell's own implementations go here: CommonDelegate, LoginDelegate, PayDelegate and
	 * SrvPartitionDelegate implement these four interfaces.
	 */
	private static ILoginDelegate loginDelegate = null;
	private static ICommonDelegate commonDelegate = null;
	private static IPayDelegate payDelegate = null;
	private static ISrvPartitionDelegate srvPartitionDelegate = null;

	public static ILoginHandler getLoginHandler() {
		return loginHandler;
	}

	public static void setLoginHandler(ILoginHandler handler) {
		loginHandler = handler;
	}

	public static ICommonHandler getCommonHandler() {
		return commonHandler;
	}

	public static void setCommonHandler(ICommonHandler handler) {
		commonHandler = handler;
	}

	public static IEventsHandler getEventsHandler() {
		return eventsHandler;
	}

	public static void setEventsHandler(IEventsHandler handler) {
		eventsHandler = handler;
	}

	public static IPayHandler getPayHandler() {
		return payHandler;
	}

	public static void setPayHandler(IPayHandler handler) {
		payHandler = handler;
	}

	public static ISrvPartitionHandler getSrvPartitionHandler() {
		return srvPartitionHandler;
	}

	public static void setSrvPartitionHandler(ISrvPartitionHandler handler) {
		srvPartitionHandler = handler;
	}

	public static ILoginDelegate getLoginDelegate() {
		return loginDelegate;
	}

	public static void setLoginDelegate(ILoginDelegate delegate) {
		loginDelegate = delegate;
	}

	public static ICommonDelegate getCommonDelegate() {
		return commonDelegate;
	}

	public static void setCommonDelegate(ICommonDelegate delegate) {
		commonDelegate = delegate;
	}

	public static void setPayDelegate(IPayDelegate delegate) {
		payDelegate = delegate;
	}

	public static void setSrvPartitionDelegate(ISrvPartitionDelegate delegate) {
		srvPartitionDelegate = delegate;
	}
}
