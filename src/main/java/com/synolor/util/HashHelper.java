package com.synolor.util;

import com.sun.org.apache.xerces.internal.impl.dv.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public final class HashHelper {
	/**
	 * 创建16字节的MD5散列码
	 */
	public static MessageDigest MD5 = null;
	static {
		try {
			// If MD5 is unavailable the field stays null and both hashing methods throw
			// NullPointerException.
			MD5 = MessageDigest.getInstance("md5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	static StringBuffer BUFFER = new StringBuffer();
	static Formatter FMT = new Formatter(BUFFER);

	static final int SHIFT = 4;
	static final char REPLACE = '-';

	public static synchronized String get32Md5HashString(String raw) {
		byte[] bts = raw.getBytes();
		byte[] hashed = MD5.digest(bts);
		BUFFER.setLength(0);
		for (byte b : hashed) {
			// A byte formatted with %02x prints its unsigned value, so -1 gives "ff" and the
			// result has 32 characters.
			FMT.format("%02x", b);
		}
		return BUFFER.toString();
	}
	
	/**
	 * 获取16位 hashstring
	 * 
	 * @param w
	 * @return
	 */
	public static synchronized String get16HashString(String w) {
		byte[] bts = w.getBytes();
		byte[] hashed = MD5.digest(bts);
		byte[] hash_16 = new byte[8];
		// Only the first 8 of the 16 digest bytes are kept, giving 16 hex characters.
		System.arraycopy(hashed, 0, hash_16, 0, hash_16.length);
		BUFFER.setLength(0);
		for (byte b : hash_16) {
			FMT.format("%02x", b);
		}
		return BUFFER.toString();
	}

	/**
	 * 对"mailId:phone"作base64编码, 字母移位, '='替换为'-',
	 * 并在由移位后A/I/O(a/i/o)的个数得出的位置插入'-'
	 * 
	 * @param mailId
	 * @param phone
	 * @return
	 */
	public static String shiftBase64(String mailId, String phone) {
		String full = mailId + ":" + phone;
		String encoded = Base64.encode(full.getBytes());
		char[] base64 = encoded.toCharArray();
		int pos = 0;

		for (int i = 0; i < base64.length; i++) {
			char c = base64[i];

			if (c >= 'A' && c <= 'Z') {// A,B,C,D ==>> E,F,G,H
				char nc = (char) (c + SHIFT);
				if (nc > 'Z') // 可能多出来了
					nc -= 26; // 对重复的做基于26的自动循环加减

				c = nc;
				// Counting happens after the shift; unshiftBase64 counts before undoing it, so
				// both see the same letters and agree on pos, which never exceeds the array
				// length.
				if (c == 'A' || c == 'I' || c == 'O') {
					pos++; // 统计'-'的插入位置
				}
			} else if (c >= 'a' && c <= 'z') {
				// Lowercase moves by 5 with wrap, so 'v' becomes 'a'; digits, '+' and '/' are left
				// unchanged.
				char nc = (char) (c + SHIFT + 1); // abcd====>fghi
				if (nc > 'z')
					nc -= 26;

				c = nc;
				if (c == 'a' || c == 'i' || c == 'o') {
					pos++; // 统计'-'的插入位置
				}
			}

			if (c == '=') {
				c = REPLACE;
			}

			base64[i] = c;
		}

		// 从pos开始,腾出地方放入-字符
		char[] inserted = new char[base64.length + 1];
		// Example: "1:2" encodes to "MToy" and shifts to "QXtd" with no A/I/O, so the marker goes
		// first: "-QXtd".
		System.arraycopy(base64, 0, inserted, 0, pos);
		inserted[pos] = REPLACE;
		System.arraycopy(base64, pos, inserted, pos + 1, base64.length - pos);
		return new String(inserted);
	}

	/**
	 * 还原shiftBase64的结果并base64解码, 按':'拆分为mailId和phone
	 * 
	 * @param full
	 * @return
	 */
	public static String[] unshiftBase64(String full) {
		String[] ret = new String[2];
		if (full == null)
			return ret;

		char[] chars = full.toCharArray();
		int pos = 0;
		// 恢复
		for (int i = 0; i < chars.length; i++) {
			char o = chars[i];
			if (o >= 'A' && o <= 'Z') {

				if (o == 'A' || o == 'I' || o == 'O') {
					pos++; // 统计插入的'-'的位置
				}

				char nc = (char) (o - SHIFT);
				if (nc < 'A')
					nc += 26;

				chars[i] = nc;
			} else if (o >= 'a' && o <= 'z') {

				if (o == 'a' || o == 'i' || o == 'o')
					pos++;

				char nc = (char) (o - SHIFT - 1);
				if (nc < 'a')
					nc += 26;

				chars[i] = nc;
			}

			// Padding and the inserted marker both turn back into '='; the marker is then dropped
			// at pos.
			if (o == REPLACE)
				chars[i] = '=';
		}

		// 从pos开始,删除-字符
		if (pos >= chars.length)
			return ret;
		char[] back = new char[chars.length - 1];
		System.arraycopy(chars, 0, back, 0, pos);
		System.arraycopy(chars, pos + 1, back, pos, back.length - pos);
		String unshift = new String(back);
		byte[] bts = Base64.decode(unshift);
		if (bts == null)
			return ret;

		String decoded = new String(bts);
		if (decoded != null) {
			int colon = decoded.indexOf(':');
			if (colon < 0)
				return ret;
			ret[0] = decoded.substring(0, colon);
			ret[1] = decoded.substring(colon + 1);
		}

		return ret;
	}
}
