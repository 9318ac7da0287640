/*
 * Encodes and decodes through android.util.Base64 with one shared charset and flag set, so decode
 * reverses encode.
 */
package com.ixbetro.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * URL-safe Base64 of UTF-8 text.
 */
public class AndroidUrlBase64 {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * NO_WRAP keeps the output free of line breaks.
	 */
	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(UTF8), FLAGS);
	}

	public static String decode(String text) {
		return new String(Base64.decode(text, FLAGS), UTF8);
	}
}
