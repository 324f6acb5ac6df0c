/*
 * Wraps a native encoder: encode calls encodeWithKey with a null key, which filters trivial input,
 * calls nativeEncode and decodes its Base64 string result back to bytes.
 */
package com.ixlalor.livenessdetection.impl;

import android.util.Base64;

public class EncodeImpl {

    public static byte[] encode(byte[] data, boolean needLFuscation,
                                boolean needEncode, int encodeSalt) {
        return encodeWithKey(data, needLFuscation, needEncode, encodeSalt, null);
    }

    public static byte[] encodeWithKey(byte[] data, boolean needLFuscation,
                                       boolean needEncode, int encodeSalt, String hexKey) {
        // Null or empty data, a negative salt or a null native result all yield null; with no
        // option set and no key, the input array itself is returned unchanged.
        if (data == null || data.length == 0) {
            return null;
        }

        if (!(needLFuscation || needEncode || hexKey != null)) {
            return data;
        }

        if (encodeSalt < 0) {
            return null;
        }

        String result = nativeEncode(data, needLFuscation, needEncode, encodeSalt, hexKey);
        if (result == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException if the native string is not valid Base64.
        return Base64.decode(result, Base64.DEFAULT);
    }

    private static native String nativeEncode(byte[] data, boolean needLFuscation, boolean needEncode,
                                              int encodeSalt, String hexKey);

}
