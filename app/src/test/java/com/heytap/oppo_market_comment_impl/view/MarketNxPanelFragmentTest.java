/*
 * Makes the panel the way the framework does on restore, through FragmentFactory with only its
 * class name, then adds it to a live activity and checks that it reaches the resumed state.
 */
package com.heytap.oppo_market_comment_impl.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment panel re-created by the framework (rotation, process restore) without its comment fragment. */
@RunWith(RobolectricTestRunner.class)
public class MarketNxPanelFragmentTest {

    @Test
    public void theFrameworkCanRecreateThePanel() {
        // FragmentFactory uses the public no-argument constructor, so the panel must keep one;
        // made this way it holds no comment fragment.
        Fragment restored = new FragmentFactory().instantiate(
                MarketNxPanelFragment.class.getClassLoader(), MarketNxPanelFragment.class.getName());
        assertNull(((MarketNxPanelFragment) restored).getFragment());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment has followed the activity to
        // resumed before the assertion.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, restored).commitNow();
        assertTrue("the restored panel comes up", restored.isResumed());
    }
}
