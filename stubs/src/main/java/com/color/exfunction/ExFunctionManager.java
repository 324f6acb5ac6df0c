// Stand-in for the ColorOS ROM's com.color.exfunction.ExFunctionManager (ROM-only, not served by any registry): the
// repair-mode service of ColorOS 7 and older. No such ROM here: repair mode is never enabled and no call starts it.
package com.color.exfunction;

import android.content.Context;

public class ExFunctionManager {

    /** Starting repair mode: the ROM service isn't here, so nothing starts (0). */
    public int startRepairMode(Context context) {
        return 0;
    }

    /** Ending repair mode: nothing to end (0). */
    public int endRepairMode(Context context) {
        return 0;
    }

    /** The repair-mode user flag: 0, which is none of the ROM's owner/repair/other flags. */
    public int getRepairModeFlag(Context context) {
        return 0;
    }

    /** Repair mode is not available on this device. */
    public boolean isEnableRepairMode() {
        return false;
    }
}
