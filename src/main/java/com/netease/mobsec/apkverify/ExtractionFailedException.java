/*
 * An unchecked exception whose message joins four fixed text pieces with the library name, the ABI
 * list and the found entry names, with both arrays rendered by Arrays.toString.
 */
package com.netease.mobsec.apkverify;

import java.util.Arrays;

public class ExtractionFailedException extends RuntimeException {
    /**
     * Same in-place transform as in ApkResourceExtractor, differing only in the two constants
     * added and subtracted in the 8-bit chain.
     */
    public static String decodeString(char[] paramArrayOfChar, String paramString) {
        int i = paramString.length();
        for (int j = 0; j < paramArrayOfChar.length; j++) {
            char c = paramArrayOfChar[j];
            if (c > 'ÿ') {
                c = (char) (c ^ paramString.charAt(j % i) & 255);
                paramArrayOfChar[j] = (char) (c & 65535);
            } else {
                c = (char) ((c & 255) << 7 | (c & 255) >> 1);
                c = (char) ((c & 255) + j);
                c = (char) ((c & 255) ^ j);
                c = (char) ((c & 255) + 237);
                c = (char) ((c & 255) << 7 ^ (c & 255) >> 1);
                c = (char) ((c & 255) - 19);
                c = (char) ((c & 255) << 5 | (c & 255) >> 3);
                c = (char) ((c & 255) ^ paramString.charAt(j % i));
                c = (char) ((c & 255) & 255);
                paramArrayOfChar[j] = (char) c;
            }
        }
        return new String(paramArrayOfChar);
    }

    public ExtractionFailedException(String paramString, String[] paramArrayOfString1, String[] paramArrayOfString2) {
        // Arrays.toString prints a null array as "null" rather than throwing, so either list may
        // be null.
        super(decodeString(new char[]{}, "") + paramString +
                decodeString(new char[]{}, "") +
                Arrays.toString(paramArrayOfString1) +
                decodeString(new char[]{}, "") +
                Arrays.toString(paramArrayOfString2) +
                decodeString(new char[]{}, ""));
    }
}
