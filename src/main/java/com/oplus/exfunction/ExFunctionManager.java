/*
 * Exposes repair-mode calls and three user flag constants; as written, each method ignores its
 * Context and returns a fixed value: 0, or false for isEnableRepairMode.
 */
package com.oplus.exfunction;

import android.content.Context;

public class ExFunctionManager {
    public static final int REPAIR_MODE_FLAG_USERID_OWNER = 1;
    // Repair mode
    public static final int REPAIR_MODE_FLAG_USERID_REPAIR = 2;
    public static final int REPAIR_MODE_FLAG_USERID_OTHER = 3;

    public int startRepairMode(Context context) {
        return 0;
    }

    public int endRepairMode(Context context) {
        return 0;
    }

    public int getRepairModeFlag(Context context) {
        return 0;
    }

    public boolean isEnableRepairMode() {
        return false;
    }
}
