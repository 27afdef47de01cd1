/*
 * Checks that encryptDES2 output has no newline, that it decrypts back with the same key even with
 * a trailing newline appended, and that another key does not yield the plaintext.
 */
package com.ray.commonapi.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class MyEncryptTest {

	@Test
	public void encryptedRequestDecryptsWithTheSameKeyOnly() throws Exception {
		String json = "{\"userName\":\"张三\",\"password\":\"a b\\n\"}";
		String data = MyEncrypt.encryptDES2(json, "0123abcd");
		assertFalse(data.contains("\n"));
		assertEquals(json, MyEncrypt.decryptDES2(data + "\n", "0123abcd"));
		String other;
		// A wrong key may either throw or return other text, and both outcomes count as a pass.
		try {
			other = MyEncrypt.decryptDES2(data, "CHANGEME");
		} catch (Exception e) {
			other = null;
		}
		assertNotEquals(json, other);
	}
}
