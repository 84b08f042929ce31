package com.evnolin.jni;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * Lower-case hex MD5 of the string's UTF-8 bytes, or "" when no digest can be made.
	 */
	public static String getMD5Str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
