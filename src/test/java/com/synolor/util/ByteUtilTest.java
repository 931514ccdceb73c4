/*
 * Checks ByteUtil's hex, binary, integer and dotted-string conversions, including the null,
 * zero-filled or empty results it gives for bad input.
 */
package com.synolor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ByteUtilTest {

	@Test
	public void hexAndBinaryConversions() {
		byte[] bytes = { 0x0a, (byte) 0xff, 0x00, 0x7f };
		assertEquals("0aff007f", ByteUtil.byte2hex(bytes));
		assertArrayEquals(bytes, ByteUtil.hex2byte("0aff007f"));
		assertEquals("0aff007f", ByteUtil.binary2Hex(bytes));
		assertArrayEquals(bytes, ByteUtil.hex2Binary("0aff007f"));
		// Eleven digits pack into six bytes with the last nibble padded with f, so the trailing
		// 001 becomes 0x00 and 0x1f.
		assertArrayEquals(new byte[] { 0x13, (byte) 0x80, 0x13, (byte) 0x80, 0x00, 0x1f },
				ByteUtil.hex2BinarySetting("13801380001"));
	}

	@Test
	public void numbersAndDottedFormsToBytes() {
		// With a length of 2 only the low two bytes are kept, most significant first.
		assertArrayEquals(new byte[] { 0x56, 0x78 }, ByteUtil.int2bytes(0x12345678, 2));
		assertArrayEquals(new byte[] { 0x12, 0x34, 0x56, 0x78 }, ByteUtil.int2bytes(0x12345678, 4));
		// Each dotted part becomes hex on its own; the leading zero makes 010 read as octal,
		// giving 8.
		assertEquals("a.ff.8", ByteUtil.string2hexs("10.255.010"));
		assertArrayEquals(new byte[] { (byte) 203, 0, 113, 16 }, ByteUtil.parseDotIp("203.0.113.16"));
		assertArrayEquals(new byte[] { 1, 12 }, ByteUtil.parseDotVersion("1.12"));
	}

	@Test
	public void badInputGivesNullZeroOrEmpty() {
		assertNull(ByteUtil.hex2byte("zz"));
		assertArrayEquals(new byte[] { 0, 0 }, ByteUtil.hex2Binary("abc"));
		assertArrayEquals(new byte[0], ByteUtil.hex2BinarySetting("1380138"));
		assertNull(ByteUtil.parseDotIp("203.0.113"));
		assertNull(ByteUtil.parseDotVersion("1.2.3"));
	}
}
