/*
 * Reads a whole input stream into a string, and checks whether a string parses as a URL with the
 * plain http scheme.
 */
package com.miremex.jdtejia.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class JavaUtils {
	public static String getString(InputStream inputStream) throws IOException {
		StringBuilder stringBuffer = new StringBuilder();
		// Decodes with the platform default charset and appends one char per read; the stream is
		// left open for the caller.
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		int ch;
		while ((ch = inputStreamReader.read()) != -1) {
			stringBuffer.append((char) ch);
		}
		return stringBuffer.toString();
	}

	/*
	 * 
	 * 校验Http Url
	 */
	public static boolean validateHttpUrl(String uri) {
		boolean validate = false;
		URL url;
		try {
			url = new URL(uri);
		} catch (Exception e) {
			return validate;
		}
		// Only exactly "http" passes, so "https" or a string that fails to parse gives false.
		validate = "http".equals(url.getProtocol());

		return validate;
	}
}
