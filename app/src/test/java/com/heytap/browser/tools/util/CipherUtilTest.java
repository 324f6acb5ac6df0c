/*
 * Checks the cipher helpers: CFB encryption of a string with a 16-character key and its round
 * trip, then how each helper answers input of the wrong length or form.
 */
package com.heytap.browser.tools.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {

    /**
     * 16 characters; the 20-character key used below is refused.
     */
    private static final String KEY = "0123456789abcdef";

    @Test
    public void cfbCipherPrefixesRandomIvAndRoundTrips() {
        String a = CipherUtil.encryptCfbString("browser-data", KEY);
        String b = CipherUtil.encryptCfbString("browser-data", KEY);
        // The first 32 hex characters are the 16-byte IV; two encryptions of the same text differ
        // there, yet both decrypt.
        assertNotEquals(a.substring(0, 32), b.substring(0, 32));
        assertEquals("browser-data", CipherUtil.decryptCfbString(a, KEY));
        assertEquals("browser-data", CipherUtil.decryptCfbString(b, KEY));
    }

    @Test
    public void malformedInputGivesNull() {
        // Exactly 32 hex characters, an IV with nothing after it, gives null.
        assertNull(CipherUtil.decryptCfbString("00112233445566778899aabbccddeeff", KEY));
        assertNull(CipherUtil.decryptCfbBytes(new byte[20], "short".getBytes()));
        assertNull(CipherUtil.encryptCfbString("x", "twenty-byte-key-0000"));
        assertNull(CipherUtil.processAesCtr("ua".getBytes(), "twenty-byte-key-0000".getBytes(), new byte[16], 1));
        // An odd hex length drops the last digit: "abc" gives the one byte 0xAB, while "a" leaves
        // no byte and gives null.
        assertArrayEquals(new byte[] {(byte) 0xAB}, CipherUtil.hexToBytes("abc"));
        assertNull(CipherUtil.hexToBytes("a"));
        assertEquals("0aff", CipherUtil.bytesToHex(new byte[] {0x0A, (byte) 0xFF}));
        assertEquals(-1, CipherUtil.parseHexByte("-1"));
    }
}
