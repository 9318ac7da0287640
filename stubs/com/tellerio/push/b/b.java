/*
 * Stand-in for the push SDK, so that the shell and its uploader (com.tellerio.push.analytics.c)
 * run without it. An HTTP answer's error.
 */
package com.tellerio.push.b;

public class b {

	private final int code;

	b(int code) {
		this.code = code;
	}

	/** The response code, -1 when the server could not be reached. */
	public int a() {
		return code;
	}
}
