/*
 * Wraps text in two reversible layers: encryptString applies Base64 and then AES through the
 * shared AESUtils instance, and decryptString removes them in reverse order.
 */
package com.prinodor.sdk.util;

public class EncrypUtil {


    /**
     * Base64处理，再针对结果做AES加密
     * @param plain
     * @return
     */
    public static String encryptString(String plain) throws Exception {
        String w = Base64Util.encryptString(plain);
        String s = AESUtils.getInstane().encode(w);
        return s;
    }

    /**
     * AES解密，再针对结果做Base64解码
     * @param encruypted
     * @return
     */
    public static String decryptString(String encruypted) throws Exception {
        // The order must mirror encryptString: AES first, then Base64.
        String s = AESUtils.getInstane().decode(encruypted);
        String decryptString = Base64Util.decryptString(s);
        return decryptString;
    }
}
