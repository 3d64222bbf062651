/*
 * Produces lowercase hex MD5 digests of strings, either plainly (md5, encoding UTF-8) or as a
 * 48-character salted form. getContentMD5 hashes the content, then getSaltMD5 hashes that hex plus
 * a random 16-digit salt and interleaves digest and salt characters. hex and bytesToHex are two
 * separate byte-to-hex encoders.
 */
package com.velvonex.sdk.utils;

import java.security.MessageDigest;
import java.util.Random;

public class MD5Utils {

    private final static char[] hexArray = "0123456789abcdef".toCharArray();
    private static String hex(byte[] array) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
            // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps the leading
            // zero: byte 0x0a gives "10a", then "0a".
            sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
        }
        return sb.toString();
    }

    private static String MD5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, whereas md5 encodes as UTF-8.
            return hex(md.digest(message.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        // Returns "" on failure, whereas md5 returns null.
        return "";
    }

    private static String getSaltMD5(String data) {
        Random random = new Random();
        StringBuilder sbuilder = new StringBuilder(16);
        // Two random ints below 99999999 of up to 8 digits each, padded with '0' to 16 characters.
        // For example, 1234 and 56789 give "123456789" plus seven zeros.
        sbuilder.append(random.nextInt(99999999)).append(random.nextInt(99999999));
        int len = sbuilder.length();
        if (len < 16) {
            for (int i = 0; i < 16 - len; i++) {
                sbuilder.append("0");
            }
        }
        String salt = sbuilder.toString();
        data = MD5Hex(data + salt);
        char[] arr = new char[48];
        // Each 3-character group is one salt character between two digest characters, so 16 groups
        // use all 32 digest characters and the 16 salt characters. A digest starting "ab" with a
        // salt starting "1" gives "a1b".
        for (int i = 0; i < 48; i += 3) {
            arr[i] = data.charAt(i / 3 * 2);
            arr[i + 1] = salt.charAt(i / 3);
            arr[i + 2] = data.charAt(i / 3 * 2 + 1);
        }
        return new String(arr);
    }

    public static String getContentMD5(String content) {
        content = MD5Hex(content);
        return getSaltMD5(content);
    }

    /*
    * 对字符串生成 md5
    * */
    public static String md5(String msg) {
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(msg.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            digest = bytesToHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * 将字节数组，转为Hex
     * */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
