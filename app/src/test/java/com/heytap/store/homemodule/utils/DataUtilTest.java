/*
 * Tests DataUtil's three ways of flagging items by group, using groups of 3 over 7 items where
 * only index 4 is marked. build makes fresh items and the marked set. Each setLayoutFlags call
 * writes into flags through flags::put, and flagString renders the result in item order.
 */
package com.heytap.store.homemodule.utils;

import static org.junit.Assert.assertEquals;

import com.heytap.store.homemodule.data.HomeItemDetail;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataUtilTest {

    private final List<HomeItemDetail> items = new ArrayList<>();
    private final Set<HomeItemDetail> marked = new HashSet<>();
    private final Map<HomeItemDetail, Boolean> flags = new HashMap<>();

    private void build(int count, int... markedIndexes) {
        items.clear();
        marked.clear();
        flags.clear();
        for (int i = 0; i < count; i++) items.add(new HomeItemDetail());
        for (int i : markedIndexes) marked.add(items.get(i));
    }

    /**
     * '-' marks an item that was never flagged, '1' true and '0' false.
     */
    private String flagString() {
        StringBuilder sb = new StringBuilder();
        for (HomeItemDetail item : items) {
            Boolean f = flags.get(item);
            sb.append(f == null ? '-' : f ? '1' : '0');
        }
        return sb.toString();
    }

    @Test
    public void groupFlagIsSetWhenAnyMemberNeedsLayout() throws Exception {
        build(7, 4);
        DataUtil.INSTANCE.setLayoutFlagsByStep(3, items, marked::contains, flags::put);
        // By step, index 4 has 4 % 3 = 1, so indexes 1 and 4 are flagged together.
        assertEquals("0100100", flagString());

        build(7, 4);
        DataUtil.INSTANCE.setLayoutFlagsByChunk(3, items, marked::contains, flags::put);
        // By chunk, index 4 lies in the chunk 3..5, so those three are true; index 6 sits alone in
        // the last chunk and stays false.
        assertEquals("0001110", flagString());

        build(7, 4);
        DataUtil.INSTANCE.setLayoutFlagsByColumn(3, items, marked::contains, flags::put);
        // By column, this input gives the same pattern as by step.
        assertEquals("0100100", flagString());
    }
}
