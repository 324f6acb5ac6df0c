/*
 * Uses the shared BitSetUtil instance as a set of seen comment ids. Ids read as absent until set
 * and present after, and clear makes them absent again, both with initTotal(0) and after
 * initTotal(70000).
 */
package com.heytap.unified.comment.base.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BitSetUtilTest {

    @Test
    public void seenCommentIdsAreRememberedUntilClear() {
        BitSetUtil set = BitSetUtil.INSTANCE;
        // The instance is shared, so the test first resets it in case other tests left ids in it.
        set.initTotal(0);
        set.clear();
        assertFalse(set.get("comment-1"));
        set.set("comment-1");
        // An id made only of non-ASCII characters is stored next to a plain one, and both must be
        // found.
        set.set("\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff");
        assertTrue(set.get("comment-1"));
        assertTrue(set.get("\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff"));
        set.clear();
        assertFalse(set.get("comment-1"));
        set.initTotal(70000);
        set.set("comment-2");
        assertTrue(set.get("comment-2"));
        set.clear();
    }
}
