package com.platform.usercenter.mcbasic.provider;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

/**
 * The member-centre modules' view of the common XOR-8 names; it hands every call to
 * UCCommonXor8Provider so both keep one decoding and one set of names.
 */
public final class McCommonXor8Provider {

    private McCommonXor8Provider() {
    }

    public static String getNormalStrByDecryptXOR8(String encrypted) {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(encrypted);
    }

    public static String getUCPackageName() {
        return UCCommonXor8Provider.getUCPackageName();
    }
}
