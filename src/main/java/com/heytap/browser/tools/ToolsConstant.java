/*
 * Holds shared string constants for the tools package: one system property key and a run of public
 * strings. Each string is produced once, during class initialization, by passing a byte array to
 * decodeUtf8, which reads it as UTF-8.
 */
package com.heytap.browser.tools;

/**
 * 通用字符与编码
 */
public class ToolsConstant {
    public static final String OPLUS_ROM_VERSION_PROP = "ro.build.version.oplusrom";

    /**
     * Passed by name to the String constructor, which is why decoding must handle the checked
     * UnsupportedEncodingException; it stays private because only decodeUtf8 uses it.
     */
    private static final String CHARSET_NAME_UTF8 = "UTF-8";

    /**
     * These fields are initialized in declaration order when the class is first used; each depends
     * only on decodeUtf8 and the compile-time constant charset name, so reordering them is
     * harmless.
     */
    public static final String decodedB = decodeUtf8(new byte[]{});

    public static final String decodedC = decodeUtf8(new byte[]{});

    public static final String decodedD = decodeUtf8(new byte[]{});

    public static final String decodedE = decodeUtf8(new byte[]{});

    public static final String decodedF = decodeUtf8(new byte[]{});

    public static final String decodedG = decodeUtf8(new byte[]{});

    public static final String decodedH = decodeUtf8(new byte[]{});

    public static final String decodedI = decodeUtf8(new byte[]{});

    public static final String decodedJ = decodeUtf8(new byte[]{});

    public static final String decodedK = decodeUtf8(new byte[]{});

    public static final String decodedL = decodeUtf8(new byte[]{});

    public static final String decodedM = decodeUtf8(new byte[]{});

    public static final String decodedN = decodeUtf8(new byte[]{});

    public static final String decodedO = decodeUtf8(new byte[]{});

    public static final String decodedP = decodeUtf8(new byte[]{});
    public static final String decodedQ = decodeUtf8(new byte[]{});
    public static final String decodedR = decodeUtf8(new byte[]{});
    public static final String decodedS = decodeUtf8(new byte[]{});
    public static final String decodedT = decodeUtf8(new byte[]{});
    public static final String decodedU = decodeUtf8(new byte[]{});
    public static final String decodedV = decodeUtf8(new byte[]{});
    public static final String decodedW = decodeUtf8(new byte[]{});
    public static final String decodedX = decodeUtf8(new byte[]{});
    public static final String decodedY = decodeUtf8(new byte[]{});
    public static final String decodedZ = decodeUtf8(new byte[]{});

    public static final String decodedUpperA = decodeUtf8(new byte[]{});
    public static final String decodedUpperB = decodeUtf8(new byte[]{});
    public static final String decodedUpperC = decodeUtf8(new byte[]{});
    public static final String decodedUpperD = decodeUtf8(new byte[]{});
    public static final String decodedUpperE = decodeUtf8(new byte[]{});
    public static final String decodedUpperF = decodeUtf8(new byte[]{});
    public static final String decodedUpperG = decodeUtf8(new byte[]{});
    public static final String decodedUpperH = decodeUtf8(new byte[]{});
    public static final String decodedUpperI = decodeUtf8(new byte[]{});
    public static final String decodedUpperJ = decodeUtf8(new byte[]{});
    public static final String decodedUpperK = decodeUtf8(new byte[]{});
    public static final String decodedUpperL = decodeUtf8(new byte[]{});
    public static final String decodedUpperM = decodeUtf8(new byte[]{});
    public static final String decodedUpperN = decodeUtf8(new byte[]{});
    public static final String decodedUpperO = decodeUtf8(new byte[]{});
    public static final String decodedUpperP = decodeUtf8(new byte[]{});

    /**
     * Returns null for a null array and also null when decoding throws, so any decoded field may
     * hold null and callers should not assume a non-null value.
     */
    private static String decodeUtf8(byte[] strBytes) {
        if (strBytes == null) return null;
        String result = null;
        // Catching Throwable keeps a decoding failure from escaping a static initializer, where it
        // would surface as ExceptionInInitializerError and leave the whole class unusable for the
        // rest of the process.
        try {
            result = new String(strBytes, CHARSET_NAME_UTF8);
        } catch (Throwable ignore) {
        }
        return result;
    }
}
