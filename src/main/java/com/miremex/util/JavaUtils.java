/*
 * Two static helpers: one reads a whole stream into a String, and one checks that a URL parses and
 * uses the http scheme.
 */
package com.miremex.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class JavaUtils {
	/**
	 * 读取输入流的全部内容
	 * 
	 * @param input
	 * @return
	 * @throws IOException
	 */
	public static String getString(InputStream input) throws IOException {
		StringBuilder content = new StringBuilder();
		// This uses the platform default charset and reads one char at a time until read() returns
		// -1 at end of stream.
		InputStreamReader isr = new InputStreamReader(input);
		while (true) {
			int ch = isr.read();
			if (ch == -1) {
				break;
			}
			content.append((char) ch);
		}
		return content.toString();
	}
	
	public static boolean validateHttpUrl(String url) {
		boolean result = false;
		try {
			URL urlObject = new URL(url);
			// Only plain "http" passes; "https" or a malformed URL (caught below) yields false.
			result = "http".equals(urlObject.getProtocol());
		} catch (Exception e) {
		}
		return result;
	}
	
}
