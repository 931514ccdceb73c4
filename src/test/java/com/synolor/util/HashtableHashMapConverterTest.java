/*
 * Checks that HashtableToHashMap copies entries both ways and leaves out a null key and a null
 * value, which a Hashtable cannot hold.
 */
package com.synolor.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Hashtable;

import org.junit.Test;

public class HashtableHashMapConverterTest {

	@Test
	public void convertsBothWaysAndDropsNullsForHashtable() {
		Hashtable<String, String> ht = new Hashtable<String, String>();
		ht.put("a", "1");
		ht.put("b", "2");
		HashMap hm = HashtableHashMapConverter.HashtableToHashMap(ht);
		assertEquals(ht, hm);

		hm.put(null, "3");
		hm.put("c", null);
		assertEquals(ht, HashtableHashMapConverter.HashtableToHashMap(hm));
	}
}
