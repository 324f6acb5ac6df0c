/*
 * Checks how OfficialSelectedDiffCallback compares two module lists by running DiffUtil over them
 * and recording each update it dispatches as a short string, such as "chg 1+1" or "rem 0+2". Equal
 * modules in the same slots give no update, a changed title gives one change, and swapped modules
 * are expected to come out as removals and insertions, never as a move.
 */
package com.oppo.community.feature.home.util;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import com.oppo.community.core.widget.data.home.ModuleConfigBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class OfficialSelectedDiffCallbackTest {

    /**
     * Every module shares model code 831 and a zero second field, so only the id and the title
     * differ between lists.
     */
    private static ModuleConfigBean module(long id, String title) {
        return new ModuleConfigBean(id, 0L, 831, title);
    }

    private static List<String> diff(List<ModuleConfigBean> oldList, List<ModuleConfigBean> newList) {
        List<String> ops = new ArrayList<>();
        // Move detection is on, so a "mov" entry would appear if the callback matched a module at
        // a new slot.
        DiffUtil.calculateDiff(new OfficialSelectedDiffCallback(oldList, newList), true)
                .dispatchUpdatesTo(new ListUpdateCallback() {
                    @Override public void onInserted(int position, int count) { ops.add("ins " + position + "+" + count); }
                    @Override public void onRemoved(int position, int count) { ops.add("rem " + position + "+" + count); }
                    @Override public void onMoved(int from, int to) { ops.add("mov " + from + ">" + to); }
                    @Override public void onChanged(int position, int count, Object payload) { ops.add("chg " + position + "+" + count); }
                });
        return ops;
    }

    @Test
    public void sameSlotSameIdUpdatesInPlaceOnlyWhenContentChanged() {
        List<ModuleConfigBean> old = Arrays.asList(module(1, "lantern"), module(2, "placard"));
        assertEquals(new ArrayList<String>(),
                diff(old, Arrays.asList(module(1, "lantern"), module(2, "placard"))));
        assertEquals(Arrays.asList("chg 1+1"),
                diff(old, Arrays.asList(module(1, "lantern"), module(2, "placard v2"))));
    }

    @Test
    public void shiftedModuleIsReplacedNotMoved() {
        List<ModuleConfigBean> old = Arrays.asList(module(1, "a"), module(2, "b"));
        List<String> ops = diff(old, Arrays.asList(module(2, "b"), module(1, "a")));
        for (String op : ops) {
            assertEquals("no move expected: " + ops, false, op.startsWith("mov"));
        }
        // Swapping a and b must remove both old rows, in one or more removals whose counts add up
        // to 2.
        assertEquals(2, ops.stream().filter(o -> o.startsWith("rem")).mapToInt(o -> Integer.parseInt(o.substring(o.indexOf('+') + 1))).sum());
    }
}
