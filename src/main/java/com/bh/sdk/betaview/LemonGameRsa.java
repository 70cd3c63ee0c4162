/*
 * Encrypts short text such as a password with the account server's fixed public key, using RSA
 * with PKCS#1 v1.5 padding, and returns the result as one Base64 line.
 */
package com.bh.sdk.betaview;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class LemonGameRsa {

	/** The account server's RSA public key (X.509, Base64). */
	private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArkJngCtnDQG5ez6cJYmAK2czL8B9PiDSZ5+aAHyhaHZEZdFxBdhVfsnsy4H2GXZbSPmCsK2SNvl8FQ298iO9RHZWqH4OudspbrOjHm7navqc50pQLUDm7shcGs6xCD1NJrxiQ8Cfm2N57MdjzBnHe2zsX+lv8mA8Z/7wMJTPCsoxdPmVkJ2aVetM6G9XP6qX1AwJrroEn+vJYietGlikQ5jN7xi78/NK8j7/9WK0Rnp875YjFqzjJiSAOtDM+WTI19JKFVk96sxG1ExR4Ki9G6PM4rMzJvfPnNvuCJPIKw7V2DWk1/DkOm3IvIIND14rh+6Re6KnHre5Tt8r9+MtawIDAQAB";

	/** The text encrypted with the account server's public key, Base64. */
	public static String rsaEncrypt(String text) {
		try {
			// The key is parsed again on every call; text longer than this padding allows for the
			// key throws a GeneralSecurityException, which comes out as an IllegalStateException.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// The padding is randomised, so the same text encrypts differently on each call;
			// NO_WRAP keeps the result free of line breaks inside a form field.
			return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
