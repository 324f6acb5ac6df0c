/*
 * Builds BottomSheetPanel through its Builder on a plain activity. The checks read the panel's
 * confirmButton and detailView fields, plus views found from their root. The first test checks
 * what a message and a content view each change. The second shows the panel, clicks confirm, and
 * checks both the dismissal and the listener, idling the main looper after each step so that show
 * and dismiss take effect.
 */
package com.oppo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** How the builder's settings shape the bottom sheet panel. */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetPanelBuildTest {

    /**
     * A fresh activity is built for each test instance and hosts its panels.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void messageAndContentDecideWhatIsShown() {
        // taken already has a parent. After the build it is still inside owned, so the builder
        // does not move a content view that already belongs to another parent.
        FrameLayout owned = new FrameLayout(activity);
        View taken = new View(activity);
        owned.addView(taken);
        BottomSheetPanel bare = new BottomSheetPanel.Builder(activity).setContentView(taken).build();
        View root = bare.confirmButton.getRootView();
        // With no message, the scroll content layout is gone.
        assertEquals(View.GONE, root.findViewById(R.id.scl_content_layout).getVisibility());
        assertSame(owned, taken.getParent());

        View fresh = new View(activity);
        BottomSheetPanel full = new BottomSheetPanel.Builder(activity).setMessage("rules")
                .setContentView(fresh).build();
        assertEquals("rules", full.detailView.getText().toString());
        assertEquals(View.VISIBLE, full.confirmButton.getRootView().findViewById(R.id.scl_content_layout).getVisibility());
        // A view with no parent is placed straight into content_layout.
        assertEquals(R.id.content_layout, ((View) fresh.getParent()).getId());
    }

    @Test
    public void confirmDismissesAndCallsListener() {
        // A one-element array lets the lambda set the flag.
        final boolean[] clicked = {false};
        BottomSheetPanel panel = new BottomSheetPanel.Builder(activity).setMessage("m")
                .setClickListener(v -> clicked[0] = true).build();
        panel.show();
        ShadowLooper.idleMainLooper();
        assertTrue(panel.isShowing());
        panel.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(panel.isShowing());
        assertTrue(clicked[0]);
    }
}
