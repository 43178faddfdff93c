/*
 * Helpers for sending files: derive a file's extension and MIME type from its name, and read a
 * stream fully into a single-line Base64 string.
 */
package com.privitec.controller.util;

import android.util.Base64;
import android.util.Base64OutputStream;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {

	/**
	 * The greedy prefix makes the group the text after the last dot. "a.tar.gz" gives "gz",
	 * "notes." gives "", and a name without a dot gives "".
	 */
	public static String getFileExtention(String fileName) {
		final Pattern p = Pattern
				.compile("(?:.*)\\.((?:.*))$", Pattern.CASE_INSENSITIVE);
		final Matcher m = p.matcher(fileName);

		if (m.find()) {
			return m.group(1);
		} else {
			return "";
		}
	}

	public static String getFileMime(String fileName) {
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				getFileExtention(fileName));
	}

	/**
	 * The buffer is 1536 bytes, a multiple of three. Closing the Base64 stream writes the final
	 * padded block, so it must happen before os is read. On success the caller's stream is closed
	 * too.
	 */
	public static String getBase64File(InputStream fin) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		Base64OutputStream b64os = new Base64OutputStream(os, Base64.NO_WRAP);
		byte[] tmp = new byte[4 * 384];
		int n = -1;
		while ((n = fin.read(tmp)) >= 0) {
			b64os.write(tmp, 0, n);
		}
		b64os.flush();
		b64os.close();

		String content = new String(os.toByteArray(), "UTF-8");

		os.close();
		fin.close();

		return content;
	}
}
