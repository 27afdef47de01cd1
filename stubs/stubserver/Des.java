/* Part of the stand-in for the app's backend (see StubServer). */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The cipher of com.ray.commonapi.utils.MyEncrypt: DES/CBC/PKCS5Padding, key = the first 8 bytes
 * of the key string (UTF-8), IV = the same 8 bytes, text as standard Base64 without line breaks.
 */
final class Des {
	private Des() {
	}

	static String encrypt(String text, String key) {
		try {
			return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 解密; 密钥不对 (结果不是 JSON) 时返回 null */
	static String tryDecrypt(String data, String key) {
		try {
			byte[] raw = Base64.getMimeDecoder().decode(data.trim().replace(' ', '+'));
			String json = new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(raw), StandardCharsets.UTF_8).trim();
			return json.matches("(?s)\\{.*\\}|\\[.*\\]") ? json : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)), new IvParameterSpec(k, 0, 8));
		return c;
	}
}
