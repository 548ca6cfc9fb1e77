/*
 * Small static string helpers for URL encoding, emptiness checks and regex search.
 */
package com.renlania.an_customer201207_2;

import java.net.URLEncoder;
import java.util.regex.Pattern;

public class StringUtils {
	public static String encode(Object source) {
		String result = null;
		try {
			// A null source becomes the empty string. Otherwise the text is form-encoded as UTF-8,
			// so a space becomes "+".
			result = (source == null) ? "" : URLEncoder.encode(source.toString(), "utf-8");
		} catch (Exception e) {
		}
		return result;
	}
	public static boolean isEmpty(String source) {
		return source == null || "".equals(source);
	}
	public static boolean matches(String source, String regex) {
		Pattern p = Pattern.compile(regex);
		// find matches anywhere in the text, so "a1b" with the regex \d returns true.
		return p.matcher(source).find();
	}
	public static boolean isEmptyOrZero(String source) {
		return source == null || "".equals(source) || "0".equals(source);
	}
}
