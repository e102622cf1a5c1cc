/*
 * Encrypts and decrypts whole streams with DES in ECB mode with PKCS5 padding under one fixed
 * eight-byte key. Both directions go through crypt, which reads the whole input into memory and
 * runs a single doFinal.
 */
package com.p76.rpo.utils;

import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Szyfruje i odszyfrowuje pliki GWP algorytmem DES.
 */
public class DesCrypter {

	/**
	 * DES takes exactly eight key bytes; changing them makes files written with the old key
	 * unreadable.
	 */
	private static final byte[] KEY = { 0x72, 0x61, 0x7E, 0x69, 0x45, 0x70, 0x7F, 0x73 };

	/**
	 * Zamyka strumień wyjściowy, by ostatni blok szyfru trafił do pliku.
	 */
	public void encrypt(InputStream in, OutputStream out) throws Exception {
		out.write(crypt(Cipher.ENCRYPT_MODE, in));
		out.close();
	}

	/**
	 * Rzuca wyjątek, gdy dane nie zostały zaszyfrowane tym kluczem.
	 */
	public void decrypt(InputStream in, OutputStream out) throws Exception {
		// Unlike encrypt, this leaves the output stream open, so the caller closes it.
		out.write(crypt(Cipher.DECRYPT_MODE, in));
	}

	/**
	 * A new Cipher is made per call, so directions never share state. Padding rounds the output up
	 * to whole 8-byte blocks, for example 13 bytes in gives 16 out.
	 */
	private byte[] crypt(int mode, InputStream in) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "DES"));
		return cipher.doFinal(in.readAllBytes());
	}
}
