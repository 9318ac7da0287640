package com.talnolor.shell;

/**
 * Game settings hook, run while the activity is created; this shell has no settings of its own.
 */
public class IxbetroGameConfig {

	/**
	 * Left empty; anything added here runs while the activity is created.
	 */
	static void init() {
	}
}
