/*
 * Static helpers that convert between byte arrays and hex strings, split an int into big-endian
 * bytes, and parse dot-separated numbers into bytes; the logger only reports odd-length hex input.
 */
package com.synolor.util;

import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;

public class ByteUtil {
	protected final static Logger log = Logger.getLogger(ByteUtil.class);
	/**
	 * 将二进制转为16进制
	 * 
	 * @param src
	 * @return
	 */
	public static String byte2hex(byte[] src) {
		return new String(Hex.encodeHex(src));
	}

	/**
	 * 16进制字符串转二进制
	 * 
	 * @param src
	 * @return
	 */
	public static byte[] hex2byte(String src) {
		try {
			return Hex.decodeHex(src.toCharArray());
		} catch (DecoderException e) {
			// Odd-length or non-hex input gives null rather than an exception.
			return null;
		}
	}

	/**
	 * 
	 * 将十六进制的字符串转换成二进制的byte数组
	 * 
	 * @param bytes
	 *            十六进制的字符串
	 * @return buf buf的长度是bytes长度的一半
	 */

	public static byte[] hex2Binary(String bytes) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (bytes.length() % 2 != 0) {
			log.info("Can't convert the hex string to binary !");
			if (bytes.length() > 0)
				log.info("hex: " + bytes);
			// Odd-length input is replaced, so the method then returns two zero bytes instead of
			// failing.
			bytes = "0000";
		}

		String temp = "";
		for (int i = 0; i < bytes.length()
				&& i != bytes.length() - 1; i += 2) {
			temp = bytes.substring(i, (i + 2));
			temp = "0x" + temp;
			// Each pair is parsed as a 0x-prefixed int, so "ff" becomes 255 and byteValue wraps it
			// to -1; a non-hex pair throws NumberFormatException.
			bos.write((Integer.decode(temp)).byteValue());
		}
		return bos.toByteArray();
	}

	/**
	 * 将二进制转换成十六进制
	 * 
	 * @param bytes
	 *            二进制的byte数组
	 * @return string 十六进制的String
	 */

	public static String binary2Hex(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		String stmp = "";
		for (int n = 0; n < bytes.length; n++) {
			byte temp = bytes[n];
			// Masking with 0xFF drops sign extension, so byte -1 prints as "ff" rather than
			// "ffffffff"; single digits get a leading zero.
			stmp = Integer.toHexString(temp & 0XFF);
			if (stmp.length() == 1) {
				sb.append(("0" + stmp));
			} else {
				sb.append(stmp);
			}
		}
		return (sb.toString());
	}

	/**
	 * 将int转为二进制
	 * 
	 * @param value
	 * @param byteNumber
	 * @return
	 */
	public static byte[] int2bytes(int value, int byteNumber) {
		byte[] bytes = new byte[4];
		int[] masks = { 0xFF000000, 0xFF0000, 0xFF00, 0xFF };
		byte[] rb = null;
		int tmp = value;
		for (int i = 3; i >= 0; i--) {
			tmp = value & masks[i];
			// The shift is 24 for i=0 down to 0 for i=3, so bytes holds the value big-endian:
			// 0x12345678 gives 12 34 56 78.
			tmp >>= (3 - i) * 2 * 4;
			bytes[i] = (byte) tmp;
		}
		rb = new byte[byteNumber];
		// Keeps the low-order byteNumber bytes, e.g. byteNumber 2 gives {0x56, 0x78}; values
		// outside 0..4 make the allocation or arraycopy throw.
		System.arraycopy(bytes, 4 - byteNumber, rb, 0, byteNumber);
		return rb;
	}	
	
	public static String string2hexs(String string) {
		StringTokenizer st = new StringTokenizer(string, ".");
		String oneOctal = "";
		String oneHex = "";
		String hexs = "";
		while (st.hasMoreTokens()) {
			oneOctal = st.nextToken();
			// Integer.decode reads "0x1f" as hex and "010" as octal, otherwise decimal; "192.168"
			// becomes ".c0.a8" before the leading dot is cut.
			oneHex = Integer.toHexString(Integer.decode(oneOctal));
			hexs += "." + oneHex;
		}
		int last = -1;
		if (hexs.indexOf(".") == 0) {
			hexs = hexs.substring(1);
			last = hexs.length() - 1;
		} else if (hexs.length() > 0 && hexs.lastIndexOf(".") == last) {
			hexs = hexs.substring(0, last - 1);
		}

		return hexs;
	}

	/**
	 * 解析点分十进制ip地址
	 * 
	 * @param dotIp
	 *            点分十进制ip地址：203.0.113.16
	 * @return
	 */
	public static byte[] parseDotIp(String dotIp) {
		// Runs of dots act as one separator; each part must parse as an int or
		// NumberFormatException is thrown, and byteValue wraps 203 to -53.
		String[] parts = dotIp.split("[.]+");
		if (parts == null || parts.length != 4) {
			return null;
		}
		byte[] bytes = new byte[4];
		bytes[0] = Integer.valueOf(parts[0]).byteValue();
		bytes[1] = Integer.valueOf(parts[1]).byteValue();
		bytes[2] = Integer.valueOf(parts[2]).byteValue();
		bytes[3] = Integer.valueOf(parts[3]).byteValue();
		return bytes;
	}
	
	/**
	 * 解析点分十进制版本号
	 * @param version
	 * @return
	 */
	public static byte[] parseDotVersion(String version){
		String[] parts = version.split("[.]+");
		// Exactly two parts are required, as in "1.2" giving {1, 2}.
		if (parts == null || parts.length != 2) {
			return null;
		}
		byte[] bytes = new byte[2];
		bytes[0] = Integer.valueOf(parts[0]).byteValue();
		bytes[1] = Integer.valueOf(parts[1]).byteValue();
		return bytes;
	}
	
	/**
	 * 
	 * 将号段无掩码掩码设置转换成二进制的byte数组
	 * 
	 * @param bytes 号段无掩码掩码设置11位字符串, 末尾补'F'后转换
	 * @return buf 长度为6的byte数组, 长度不为11时为空数组
	 */
	public static byte[] hex2BinarySetting(String bytes){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (bytes.length() == 11) {
			// Padding to 12 characters yields six pairs, so "12345678901" becomes 12 34 56 78 90
			// 1F.
			String padded = bytes + "F";
			String temp = "";
			for (int i = 0; i < padded.length()
					&& i != padded.length() - 1; i += 2) {
				temp = padded.substring(i, (i + 2));
				temp = "0x" + temp;
				bos.write((Integer.decode(temp)).byteValue());
			}
		}
		return bos.toByteArray();
	}

}
