package com.synolor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashHelperTest {

	@Test
	public void md5As32Or16HexCharacters() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", HashHelper.get32Md5HashString("abc"));
		assertEquals("900150983cd24fb0", HashHelper.get16HashString("abc"));
	}

	@Test
	public void shiftedBase64TokenAndBack() {
		String token = HashHelper.shiftBase64("1001", "13800138000");
		assertEquals("Q-XEbQXtcQelbQHIeSHEbQE--", token);
		assertArrayEquals(new String[] { "1001", "13800138000" }, HashHelper.unshiftBase64(token));
		assertArrayEquals(new String[2], HashHelper.unshiftBase64(null));
	}
}
