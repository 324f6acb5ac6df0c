/*
 * Checks that MD5Sign turns a stream into a lowercase hex MD5 digest, and that verifyStreamMd5
 * accepts only that exact lowercase text.
 */
package com.oppo.store.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MD5SignTest {

    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void streamDigestIsLowercaseHexWithLeadingZeros() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Sign.md5Stream(stream("abc")));
        assertTrue(MD5Sign.verifyStreamMd5(stream("abc"), "900150983cd24fb0d6963f7d28e17f72"));
        // The same digest written in uppercase is rejected, so the comparison is case-sensitive.
        assertFalse(MD5Sign.verifyStreamMd5(stream("abc"), "900150983CD24FB0D6963F7D28E17F72"));
    }
}
