package com.ixbetro.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TxtUtil {

	/**
	 * The whole file as UTF-8 text.
	 */
	public static String readTxt(File file) throws IOException {
		// read() closes the file stream, on failure too.
		return read(new FileInputStream(file));
	}

	/**
	 * The rest of the stream as UTF-8 text; the stream is closed.
	 */
	static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			// Decoding once, after all bytes are in, keeps a UTF-8 character whole when it is
			// split across two 4096-byte reads.
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
