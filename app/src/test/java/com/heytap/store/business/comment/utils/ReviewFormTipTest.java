/*
 * resolveTip returns the plain tip when the notice is null or empty, and returns a non-empty
 * notice only on its first showing. A null tip gives null.
 */
package com.heytap.store.business.comment.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The review form's top tip: the conformance notice wins once, afterwards the plain tip shows. */
@RunWith(RobolectricTestRunner.class)
public class ReviewFormTipTest {

    @Test
    public void conformanceNoticeShowsOnlyOnce() {
        assertEquals("tip", EditCommentTipUtilsKt.resolveTip("tip", null));
        assertEquals("tip", EditCommentTipUtilsKt.resolveTip("tip", ""));
        assertEquals("notice", EditCommentTipUtilsKt.resolveTip("tip", "notice"));
        // The same notice now yields the tip, so resolveTip keeps state between calls and these
        // two lines must stay in this order.
        assertEquals("tip", EditCommentTipUtilsKt.resolveTip("tip", "notice"));
        assertNull(EditCommentTipUtilsKt.resolveTip(null, "notice"));
    }
}
