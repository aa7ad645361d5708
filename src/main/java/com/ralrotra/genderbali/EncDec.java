/*
 * Song files hold bytesToHex of encrypt's output, and decrypt reverses both steps: it turns the
 * hex back into bytes, splits off the IV and lets GCM check the tag. hexToBytes is decrypt's only
 * way in, so its length check runs before any cipher work.
 */
package com.ralrotra.genderbali;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The song file format's own encoding: AES-GCM under the app's fixed key. The output is a random
 * 12-byte IV followed by the cipher text and tag, so decrypt throws on anything encrypt did not
 * give.
 */
public class EncDec
{
	private static final byte[] KEY = "s2gamelan:gender".getBytes();
	private final SecretKeySpec keyspec = new SecretKeySpec(KEY, "AES");

	public byte[] encrypt(String text) throws Exception
	{
		byte[] iv = new byte[12];
		// A new IV on every call, so the same text encrypts differently each time; under GCM an IV
		// must not repeat under one key.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, keyspec, new GCMParameterSpec(128, iv));
		byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
		byte[] out = Arrays.copyOf(iv, iv.length + body.length);
		System.arraycopy(body, 0, out, iv.length, body.length);
		return out;
	}

	// Takes the hex text bytesToHex gives.
	public byte[] decrypt(String hex) throws Exception
	{
		byte[] data = hexToBytes(hex);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// Bytes 0 to 11 are the IV; data shorter than 12 bytes makes this spec constructor throw.
		cipher.init(Cipher.DECRYPT_MODE, keyspec, new GCMParameterSpec(128, data, 0, 12));
		return cipher.doFinal(data, 12, data.length - 12);
	}

	public static String bytesToHex(byte[] data)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : data)
		{
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	// Throws on odd length or a character that is not hex.
	private static byte[] hexToBytes(String hex)
	{
		if (hex.length() % 2 != 0)
		{
			throw new IllegalArgumentException("Not hex text");
		}
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
		{
			// Pair i is characters 2i and 2i+1; the cast keeps the low 8 bits, so "ff" parses to
			// 255 and is stored as -1.
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
