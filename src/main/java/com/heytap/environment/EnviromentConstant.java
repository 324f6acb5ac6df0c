/*
 * Supplies the path of the optional storage configuration file that OpUsbEnvironment18_22 reads.
 * The path is decoded once at class load from UTF-8 bytes, and a failed decode yields null instead
 * of throwing.
 */
package com.heytap.environment;

class EnviromentConstant {

    private static final String CHARSET_NAME = "UTF-8";
    static final String CONFIG_PATH = decodeBytes(
            new byte[]{47, 115, 121, 115, 116, 101, 109, 47, 101, 116, 99, 47, 111, 112, 112,
                    111, 95, 117, 115, 98, 115, 100, 46, 120, 109, 108});

    private static String decodeBytes(byte[] pb) {
        if (pb == null)
            return null;
        try {
            return new String(pb, CHARSET_NAME);
        } catch (Throwable e) {
            return null;
        }
    }

}
