/*
 * Stand-in for the push SDK, so that the shell and its uploader (com.tellerio.push.analytics.c)
 * run without it. An HTTP answer.
 */
package com.tellerio.push.b;

public class a {

	private final int code;

	public a(int code) {
		this.code = code;
	}

	/** Whether the server answered 200. */
	public boolean a() {
		return code == 200;
	}

	public b b() {
		return new b(code);
	}
}
