package com.ixbetro.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class TxtUtil {

	/**
	 * The whole file as UTF-8 text.
	 */
	public static String readTxt(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), Charset.forName("UTF-8"));
	}
}
