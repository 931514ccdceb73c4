package com.synolor.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class Native2AsciiTest {

	@Test
	public void mainPrintsOneEscapedLinePerArgument() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Encoding must match the UTF-8 decoding below so the raw non-ASCII text before "="
		// survives.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			Native2Ascii.main(new String[] { "中文", "abc", "Ж" });
		} finally {
			// Restored in finally so a throwing main cannot leave other tests writing into the
			// buffer.
			System.setOut(out);
		}
		String nl = System.lineSeparator();
		assertEquals("中文=\\u4e2d\\u6587" + nl + "abc=abc" + nl + "Ж=\\u0416" + nl, buf.toString("UTF-8"));
	}
}
