/*
 * Checks RnUtils.networkTypeCode, which turns network info into the string an RN page is told.
 * Each case changes only the network type.
 */
package com.heytap.store.business.rn.utils;

import static org.junit.Assert.assertEquals;

import com.heytap.store.platform.tools.NetworkType;
import com.heytap.store.platform.tools.SimpleNetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network state an RN page is told: "0" none, "1" any cellular, "2" Wi-Fi, "-1" other. */
@RunWith(RobolectricTestRunner.class)
public class RnNetworkCodeTest {

    private static String code(NetworkType t) {
        // Every field except the type stays the same, so the code depends on the type alone.
        return RnUtils.INSTANCE.networkTypeCode(new SimpleNetworkInfo(true, true, false, false, t, 0, null, null));
    }

    @Test
    public void cellularTypesShareOneCode() {
        // No info at all reads as no network.
        assertEquals("0", RnUtils.INSTANCE.networkTypeCode(null));
        assertEquals("0", code(NetworkType.NETWORK_NO));
        // 5G and 2G give the same code, 1.
        assertEquals("1", code(NetworkType.NETWORK_5G));
        assertEquals("1", code(NetworkType.NETWORK_2G));
        assertEquals("2", code(NetworkType.NETWORK_WIFI));
        // A type outside the known groups gives -1.
        assertEquals("-1", code(NetworkType.NETWORK_UNKNOWN));
    }
}
