package com.heytap.store.business.comment.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.heytap.store.business.comment.data.entity.CommentStatDTO;
import com.heytap.store.business.comment.data.entity.TagDto;
import java.math.BigDecimal;
import java.util.List;
import org.junit.Test;

/** The review list's filter tabs: fixed order, zero counts dropped, one tab selected with fallbacks. */
public class CommentTabsRuleTest {

    private static String tabs(CommentStatDTO stat, int wanted) {
        StringBuilder sb = new StringBuilder();
        for (TagDto t : CommentDetailDataHandleUtilKt.buildTagData(stat, wanted).getSpecialTags()) {
            sb.append(t.getTagId()).append(':').append(t.getCount()).append(t.isSelected() ? "*" : "").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void tabsKeepOrderDropZeroCountsAndSelectOne() {
        CommentStatDTO all = new CommentStatDTO(BigDecimal.ONE, 50, 7, 3, 40, 10, null);
        assertEquals("0:0 1:7 2:3* 3:40 4:10", tabs(all, 2));
        assertEquals("0:0 1:7 2:3 3:40 4:10*", tabs(all, 4));
        assertEquals("0:0* 1:7 2:3 3:40 4:10", tabs(all, 5));
        assertEquals("0:0* 1:7 2:3 3:40 4:10", tabs(all, -1));
        // No follow-up and no bad reviews: those tabs go; asking for one falls back to the first tab.
        CommentStatDTO some = new CommentStatDTO(BigDecimal.ONE, 0, 2, 0, 9, 0, null);
        assertEquals("1:2* 3:9", tabs(some, 4));
        assertEquals("1:2 3:9*", tabs(some, 3));
        assertEquals("", tabs(new CommentStatDTO(), 0));
        assertNull(CommentDetailDataHandleUtilKt.buildTagData(null, 0).getSpecialTags());
    }
}
