/*
 * Checks StringUtil's placeholder filling and blank detection.
 */
package com.synolor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void fillsPlaceholdersAndKeepsThoseWithoutParameter() {
		// $1 is inserted literally rather than read as a group reference, and {2} stays because
		// only two arguments are given.
		assertEquals("a $1 b x {2}", StringUtil.covertString("a {0} b {1} {2}", "$1", "x"));
	}

	@Test
	public void tellsBlankStrings() {
		assertTrue(StringUtil.isBlank(null));
		assertTrue(StringUtil.isBlank("  "));
		assertFalse(StringUtil.isBlank(" a "));
	}
}
