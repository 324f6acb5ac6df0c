/*
 * Checks the credits sort bar's helpers on an inflated bar layout. Repeated taps on one filter
 * index alternate its direction, and a tap on another index moves the selection there. A server
 * sort string passed to applySortSelection reselects the matching filter, so the next tap
 * continues from it.
 */
package com.oppo.store.action.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.oppo.store.action.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditsFilterTest {

    @Test
    public void filterTapsCycleSortAndServerSortRestoresBar() {
        // The bar is inflated with no parent; the test reads only the returned sort keys and the
        // views' selected flags.
        View bar = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.pf_marketing_credits_category_layout, null);
        // Index 1 starts ascending, then each repeat tap flips it: asc, desc, asc.
        assertEquals("priceAsc", CreditsFilterKt.updateFilterViews(1, bar));
        assertEquals("priceDesc", CreditsFilterKt.updateFilterViews(1, bar));
        assertEquals("priceAsc", CreditsFilterKt.updateFilterViews(1, bar));
        // Switching to index 2 deselects the price filter and its arrow and selects the integral
        // up arrow.
        assertEquals("discntRatioAsc", CreditsFilterKt.updateFilterViews(2, bar));
        assertFalse(bar.findViewById(R.id.price_filter).isSelected());
        assertFalse(bar.findViewById(R.id.price_top).isSelected());
        assertTrue(bar.findViewById(R.id.integral_top).isSelected());
        assertEquals("normal", CreditsFilterKt.updateFilterViews(0, bar));
        assertTrue(bar.findViewById(R.id.default_filter).isSelected());
        assertFalse(bar.findViewById(R.id.integral).isSelected());

        // Restores the bar from a sort key alone, as a server answer gives it, with no tap.
        CreditsFilterKt.applySortSelection("discntRatioDesc", bar);
        assertTrue(bar.findViewById(R.id.integral).isSelected());
        assertTrue(bar.findViewById(R.id.integral_down).isSelected());
        assertFalse(bar.findViewById(R.id.default_filter).isSelected());
        // the next tap on the restored integral filter flips it to ascending
        assertEquals("discntRatioAsc", CreditsFilterKt.updateFilterViews(2, bar));
    }
}
