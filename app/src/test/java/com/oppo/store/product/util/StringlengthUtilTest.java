/*
 * Checks substringByGbkBytes, counting each ASCII letter as one byte and each Chinese character as
 * two. A character that would cross the limit is dropped whole, and null stays null.
 */
package com.oppo.store.product.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringlengthUtilTest {

    @Test
    public void titleIsCutByGbkByteWidth() {
        assertEquals("ab中", StringlengthUtil.substringByGbkBytes("ab中文", 4));
        // With a limit of 3, "ab" takes 2 bytes and 中 would reach 4, so the cut stops there and
        // the later c is not taken.
        assertEquals("ab", StringlengthUtil.substringByGbkBytes("ab中c", 3));
        assertEquals("ab中文", StringlengthUtil.substringByGbkBytes("ab中文", 6));
        assertEquals("", StringlengthUtil.substringByGbkBytes("中", 1));
        assertNull(StringlengthUtil.substringByGbkBytes(null, 4));
    }
}
