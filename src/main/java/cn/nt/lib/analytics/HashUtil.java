/*
 * Produces lowercase hexadecimal MD5 digests of strings, which SlsUploader uses to hash device
 * identifiers before sending them.
 */
package cn.nt.lib.analytics;

import java.security.MessageDigest;

public class HashUtil {
    
    public static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    
    /**
     * 转换字节数组为16进制字串
     *
     * @param b 字节数组
     * @return 16进制字串
     */
    public static String toHex(byte[] b) {
        StringBuilder resultSb = new StringBuilder();
        for (byte aB : b) {
            // Java bytes are signed, so negatives are shifted into 0..255. For example -1 becomes
            // 255, giving d1 = 15 and d2 = 15, which are written as "ff".
            int value = aB;
            if (value < 0) {
                value = aB + 256;
            }
            int d1 = value / 16;
            int d2 = value % 16;
            resultSb.append(HEX_DIGITS[d1]).append(HEX_DIGITS[d2]);
        }
        return resultSb.toString();
    }
    
    /**
     * 返回小写MD5
     *
     * @param origin 原字符串
     * @return 密文32位
     */
    public static String md5(String origin) {
        String resultString = null;
        try {
            // resultString holds origin until the digest succeeds, so on any failure origin comes
            // back unchanged. A null origin throws inside the try and comes back as null.
            resultString = origin;
            MessageDigest md = MessageDigest.getInstance("MD5");
            // md.digest() 该函数返回值为存放哈希值结果的byte数组
            resultString = toHex(md.digest(resultString.getBytes("UTF-8")));
        } catch (Exception ignored) {
        }
        return resultString;
    }
}
