/*
 * Opens the preview tool list from the consented main screen and checks three things. The started
 * activity must be PreViewListActivity. Its visible texts must include four entry titles. Its
 * img_preview_back view must take room and finish the list when clicked.
 */
package com.store.tool.preview.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.store.tool.preview.PreViewOperateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The preview tool list (the settings' 预览工具 entry opens it as here) shows its entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PreViewListTest extends ServedTest {

    @Test
    public void previewToolListShowsItsEntries() throws Exception {
        Activity main = StartedApp.startAndConsent();
        PreViewOperateManager.INSTANCE.openPreViewList(main);
        Activity list = StartedApp.openStarted(main);
        List<String> shown = StartedApp.texts(list);
        // Prints the collected texts to standard output, so a run shows the entries even when the
        // assertions pass.
        System.out.println("[preview tools] " + shown);
        assertTrue(list.getClass().getName(), list instanceof PreViewListActivity);
        // The shown list is the failure message, so a missing entry is reported next to what
        // actually appeared.
        assertTrue(shown.toString(), shown.containsAll(List.of("预览（首页，营销弹窗）", "开屏广告", "插屏广告", "原生活动页")));
        View back = list.findViewById(StartedApp.id(list, "img_preview_back"));
        assertTrue("the back takes room", StartedApp.takesRoom(back));
        back.performClick();
        assertTrue("the back closes the list", list.isFinishing());
    }
}
