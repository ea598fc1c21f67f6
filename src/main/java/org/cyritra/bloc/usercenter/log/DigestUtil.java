/*
 * Hashes the text's UTF-8 bytes with the named MessageDigest algorithm and writes every byte as
 * two hex digits.
 */
package org.cyritra.bloc.usercenter.log;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Lower-case hex digest of a UTF-8 string.
 */
public class DigestUtil {
    public static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The 0xff mask turns a negative byte into 0..255, so -1 prints as ff, and %02x
                // pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
