/*
 * Hashes value plus salt as UTF-8 bytes with MD5 and returns the digest as lowercase hex.
 */
package com.jaldador.mhp3tool;

import java.security.MessageDigest;

/**
 * 加盐MD5：邀请码与之比对
 */
public class MD5 {
	/** value与salt相连后的MD5，32位小写十六进制 */
	public static String encodeForLocal(String value, String salt) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((value + salt).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes a byte such as -1 print as ff, so 16 digest bytes give
				// 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
