package com.heytap.upgrade.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The size on the upgrade sheet: each unit starts at its exact power of 1024 and keeps at most two decimals. */
public class UpgradeFileSizeTest {

    @Test
    public void unitsSwitchAtEachPowerOf1024() {
        assertEquals("1023 B", Utilities.formatFileSize(1023));
        assertEquals("1 KB", Utilities.formatFileSize(1024));
        assertEquals("1.5 KB", Utilities.formatFileSize(1536));
        assertEquals("1 MB", Utilities.formatFileSize(1048576));
        assertEquals("45.25 MB", Utilities.formatFileSize(47448064));
        assertEquals("1 GB", Utilities.formatFileSize(1073741824L));
        assertEquals("3 GB", Utilities.formatFileSize(3L * 1073741824L));
    }
}
