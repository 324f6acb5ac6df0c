package com.platform.usercenter.basic.provider;

import android.text.TextUtils;

/**
 * Common names of the account module. The module keeps some of its strings XOR-8 encoded in the
 * source; getNormalStrByDecryptXOR8 turns such a string back into plain text. The brand and
 * package names are the ones this app's own packages and manifests use in plain text.
 */
public final class UCCommonXor8Provider {

    private static final int XOR_KEY = 8;

    private UCCommonXor8Provider() {
    }

    /** XORs every char of the given string with 8; null or empty gives "". */
    public static String getNormalStrByDecryptXOR8(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        char[] chars = encrypted.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ XOR_KEY);
        }
        return new String(chars);
    }

    /** The brand in lower case, as it stands in the app's package names (com.oppo.*). */
    public static String getBrandGreen() {
        return "oppo";
    }

    /** The brand in upper case, used in folder and channel names. */
    public static String getBrandGreenUppercase() {
        return "OPPO";
    }

    /** The system name used in the old user-centre folder path ("ColorOS/.UserCenter"). */
    public static String getColorSysName() {
        return "ColorOS";
    }

    /** Package of the user-centre app of the brand. */
    public static String getUCPackageName() {
        return "com." + getBrandGreen() + ".usercenter";
    }

    /** Package of the HeyTap user-centre app. */
    public static String getPkgnameUcHtXor8() {
        return "com.heytap.usercenter";
    }
}
