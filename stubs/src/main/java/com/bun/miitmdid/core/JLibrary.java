// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor aar; not served; plain: no device identifiers are offered): core.JLibrary.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    /** Loads the SDK's native part; the stand-in has none. */
    public static void InitEntry(Context context) {
    }
}
