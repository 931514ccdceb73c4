package com.synolor.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Native2Ascii {
	private static final Log log = LogFactory.getLog(Native2Ascii.class);

	public static void main(String[] args) {
		log.info("begin......");
		for (String arg : args) {
			System.out.println(arg + "=" + convert(arg));
		}
		log.info("end......");

	}

	private static String convert(String src) {
		StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < src.length(); i++) {
			char ch = src.charAt(i);
			if (ch >= 0x0000 && ch <= 0x00FF) {
				strbuf.append(ch);
			} else {
				strbuf.append("\\u");
				strbuf.append(String.format("%04x", (int) ch));
			}
		}
		return strbuf.toString();
	}

}
