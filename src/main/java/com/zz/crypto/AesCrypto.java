/*
 * Encrypts and decrypts strings with AES, using the key string's bytes directly as the AES key via
 * toKey. Each call builds its own Cipher, so no state is shared. encrypt returns Base64 text, or
 * null if any step throws, and decrypt Base64-decodes, decrypts and trims.
 */
package com.zz.crypto;

import org.apache.commons.codec.binary.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    /**
     * ECB needs no IV, so the key alone decrypts; PKCS5 pads to whole 16-byte blocks, so 5 input
     * bytes give 16 and 16 give 32.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * AES加密
     *
     * @param key   密钥
     * @param plain 明文
     * @return 返回一个Base64编码的字符串，加密失败时为 null
     */
    public static String encrypt(String key, String plain) {
        byte[] bytes = null;
        try {
            Key k = toKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, k);
            bytes = cipher.doFinal(plain.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes == null ? null : new String(Base64.encodeBase64(bytes));
    }

    /**
     * Key bytes come from the platform default charset, and cipher.init accepts only 16, 24 or 32
     * of them for AES.
     */
    private static Key toKey(String key) {
        Key k = null;
        try {
            //生成密钥
            k = new SecretKeySpec(key.getBytes(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return k;
    }

    /**
     * AES解密
     *
     * @param key       密钥
     * @param encrypted Base64编码的密文
     * @return 去掉首尾空白的明文
     */
    public static String decrypt(String key, String encrypted) {
        byte[] bytes = null;
        try {
            Key k = toKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, k);
            bytes = cipher.doFinal(Base64.decodeBase64(encrypted));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // trim drops leading and trailing characters up to U+0020, so any such characters at the
        // edges of the plaintext are lost.
        return new String(bytes).trim();
    }
}
