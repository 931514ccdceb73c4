/*
 * Checks HashHelper's MD5 hex strings, their results under concurrent calls, and the round trip of
 * its shifted Base64 token.
 */
package com.synolor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class HashHelperTest {

	@Test
	public void md5As32Or16HexCharacters() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", HashHelper.get32Md5HashString("abc"));
		// The 16-character form is the first half of the 32-character digest.
		assertEquals("900150983cd24fb0", HashHelper.get16HashString("abc"));
	}

	@Test
	public void md5FromManyThreadsAtOnce() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Callable<String>> calls = new ArrayList<Callable<String>>();
		// 4000 calls on four threads each return the combined digest, so any interleaving that
		// mixed results between threads would show as a mismatch.
		for (int i = 0; i < 4000; i++)
			calls.add(() -> HashHelper.get32Md5HashString("abc") + HashHelper.get16HashString("abc"));
		for (Future<String> hash : pool.invokeAll(calls))
			assertEquals("900150983cd24fb0d6963f7d28e17f72900150983cd24fb0", hash.get());
		pool.shutdown();
	}

	@Test
	public void shiftedBase64TokenAndBack() {
		String token = HashHelper.shiftBase64("1001", "13800138000");
		assertEquals("Q-XEbQXtcQelbQHIeSHEbQE--", token);
		assertArrayEquals(new String[] { "1001", "13800138000" }, HashHelper.unshiftBase64(token));
		// A null token decodes to a two-element array of nulls.
		assertArrayEquals(new String[2], HashHelper.unshiftBase64(null));
	}
}
