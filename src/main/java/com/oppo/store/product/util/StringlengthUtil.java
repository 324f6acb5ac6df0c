/*
 * Truncates a string to the longest prefix whose GBK-encoded byte length fits in len.
 */
package com.oppo.store.product.util;

public class StringlengthUtil {

    public static String substringByGbkBytes(String s, int len){

        if (s == null) {
            return null;
        }

        StringBuilder resultSB = new StringBuilder();
        try {
            char[] chars = s.toCharArray();
            int resultByteLen = 0;
            for (char stringChar : chars) {
                // Each char is encoded alone and added to a running byte total. For example, with
                // len 3, two two-byte characters reach 4, so only the first is kept. If encoding
                // fails, the prefix built so far is returned.
                resultByteLen += String.valueOf(stringChar).getBytes("GBK").length;
                if (resultByteLen > len) {
                    break;
                }
                resultSB.append(stringChar);
            }
        }catch (Exception ignore){

        }

        return resultSB.toString();

    }
}
