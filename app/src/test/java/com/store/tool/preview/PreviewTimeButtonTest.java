/*
 * Walks the app from startup into the preview list and sets a time through the
 * img_preview_time_select dialog's 确定 button, recording the resulting preview time. It then finds
 * the floating button by its 时间 text and taps it with raw touch events. Finally it cancels the
 * dialog that opens and checks that no toast appeared and the recorded time is unchanged.
 */
package com.store.tool.preview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting a time in the preview tool list turns on the floating 时间 button; tapping it and cancelling its dialog
 * keeps the preview time and tells the user nothing (no "changed" toast).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PreviewTimeButtonTest extends ServedTest {

    @Test
    public void floatingTimeButtonCancelKeepsTheTime() throws Exception {
        Activity main = StartedApp.startAndConsent();
        PreViewOperateManager.INSTANCE.openPreViewList(main);
        Activity list = StartedApp.openStarted(main);
        list.findViewById(StartedApp.id(list, "img_preview_time_select")).performClick();
        StartedApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定", true);
        // Captured after confirming, so the final assertion compares against the time the list
        // set, not the starting value.
        long time = PreViewOperateManager.INSTANCE.getPreviewTime();
        View button = StartedApp.findText(list.getWindow().getDecorView(), "时间", true);
        long now = SystemClock.uptimeMillis();
        // A down at (10, 10) and an up at the same point 50 ms later go through dispatchTouchEvent
        // instead of performClick, so the button's own touch handling runs.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Lets the dialog opened by the tap appear before the latest dialog is looked up.
        StartedApp.settle();
        // Clears toasts shown while setting the time, so the zero-count check sees only what the
        // cancel produces.
        ShadowToast.reset();
        StartedApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消", true);
        assertEquals("a cancelled pick says nothing", 0, ShadowToast.shownToastCount());
        assertEquals(time, PreViewOperateManager.INSTANCE.getPreviewTime());
    }
}
