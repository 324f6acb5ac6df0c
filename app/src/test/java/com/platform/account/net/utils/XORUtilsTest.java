/*
 * Round-trips XORUtils. The test expects xorString with key 0x15 to be undone by key 0x115, two
 * keys that share their low eight bits. It expects a null string to give "", xorChain to undo
 * xorRunning on the same bytes, and xorRunning to return null for null input.
 */
package com.platform.account.net.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XORUtilsTest {

    @Test
    public void xorObfuscationIsReversible() {
        String hidden = XORUtils.xorString("token-123", 0x15);
        assertEquals("token-123", XORUtils.xorString(hidden, 0x115));
        assertEquals("", XORUtils.xorString(null, 7));

        XORUtils x = new XORUtils();
        assertArrayEquals(new byte[] {0x13, 0x11}, x.xorRunning(new byte[] {0x01, 0x02}));
        assertArrayEquals(new byte[] {0x01, 0x02}, x.xorChain(new byte[] {0x13, 0x11}));
        byte[] data = "account".getBytes();
        assertArrayEquals("account".getBytes(), x.xorChain(x.xorRunning(data)));
        assertNull(x.xorRunning(null));
    }
}
