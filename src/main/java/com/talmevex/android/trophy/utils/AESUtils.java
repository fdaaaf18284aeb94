package com.talmevex.android.trophy.utils;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 离线缓存文件的 AES 加解密, 密钥由 seed 的摘要得出
 */
public class AESUtils {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static byte[] encryptVoice(String seed, byte[] data) throws GeneralSecurityException {
		return crypt(Cipher.ENCRYPT_MODE, seed, data);
	}

	public static byte[] decryptVoice(String seed, byte[] data) throws GeneralSecurityException {
		return crypt(Cipher.DECRYPT_MODE, seed, data);
	}

	private static byte[] crypt(int mode, String seed, byte[] data) throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes());
		SecretKeySpec key = new SecretKeySpec(digest, 0, 16, "AES");
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		return cipher.doFinal(data);
	}
}
