/*
 * DES in CBC mode with PKCS5 padding, where the UTF-8 bytes of the key string serve as both the
 * DES key and the IV, and ciphertext travels as Base64. Encrypt and decrypt each build a fresh
 * Cipher per call through the shared cipher() helper.
 */
package com.ray.commonapi.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加解密（请求参数data与返回数据）
 */
public class MyEncrypt {
	// 假设：DES/CBC/PKCS5Padding、IV=密钥字节，与替身服务器共用此约定（原服务器的模式无法从代码得知）
	private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

	private static Cipher cipher(int mode, String key) throws Exception {
		// DESKeySpec and the IV both read the first 8 bytes, so a key shorter than 8 UTF-8 bytes
		// throws, and bytes beyond the eighth are ignored.
		byte[] keyBytes = key.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
				new IvParameterSpec(keyBytes, 0, 8));
		return cipher;
	}

	/** 加密，返回Base64（无换行） */
	public static String encryptDES2(String data, String key) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	/** 解密Base64密文 */
	public static String decryptDES2(String data, String key) throws Exception {
		// Surrounding whitespace is trimmed before decoding; a wrong key or damaged input makes
		// doFinal throw.
		byte[] bytes = Base64.decode(data.trim(), Base64.DEFAULT);
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), "UTF-8");
	}
}
