/*
 * String helpers for numbered placeholder substitution and blank checks.
 */
package com.synolor.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	private final static Pattern RESOLVE_PARAMS = Pattern.compile("\\{(\\d)\\}");

	public static String covertString(String raw, String... params) {
		Matcher matches = RESOLVE_PARAMS.matcher(raw);

		StringBuffer strbuf = new StringBuffer();

		while (matches.find()) {
			String idx = matches.group(1);
			int idx_int=Integer.valueOf(idx);
			// Only single-digit indices match; out-of-range ones stay literal, so "{0}-{5}" with
			// one param "a" gives "a-{5}", and a null param prints "null".
			if(0<=idx_int && idx_int<params.length)
				matches.appendReplacement(strbuf, Matcher.quoteReplacement(params[idx_int]+""));
		}
		matches.appendTail(strbuf);

		return strbuf.toString();
	}

	/**
	 * 是否为空
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		// trim makes whitespace-only strings count as blank too.
		if (null == str || "".equals(str.trim())) {
			return true;
		}
		return false;
	}
}
