/*
 * Long-presses one message row in the message centre and checks that the popup offering 删除
 * appears. Clicking the popup should remove that row while the other order message stays listed.
 */
package com.heytap.store.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A long press on a message in the message centre offers to delete it (删除); the tap deletes it: it leaves the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MessageDeleteTest extends ServedTest {

    @Test
    public void aLongPressedMessageCanBeDeleted() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity centre = StartedApp.openRoute(main, "/messagecomponent/MessageActivity", null);
        // The found view is only the text, so the loop walks up its parents to the direct child of
        // the RecyclerView that the long press must target.
        View row = StartedApp.findText(centre.getWindow().getDecorView(), "您的订单 20240001 已发货", true);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();

        row.performLongClick();
        // Robolectric's shadow application records the latest popup window; it is null if no popup
        // was shown.
        PopupWindow popup = shadowOf(centre.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        // Only checks that 删除 is in the popup before its content view is clicked.
        StartedApp.findText(popup.getContentView(), "删除", true);
        popup.getContentView().performClick();
        StartedApp.settle();
        List<String> shown = StartedApp.texts(centre);
        // The pressed message must be gone while 20240002 remains, showing that one row was
        // removed and the list still renders.
        assertTrue(shown.toString(), !shown.contains("您的订单 20240001 已发货") && shown.contains("您的订单 20240002 已发货"));
    }
}
