package com.heytap.nearx.uikit.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The upgrade's download dialog: progress set before the dialog shows reaches its bar, as do later ticks. */
@RunWith(RobolectricTestRunner.class)
public class NearProgressSpinnerDialogTest {

    @Test
    public void progressSetBeforeShowReachesTheBar() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NearProgressSpinnerDialog dialog = new NearProgressSpinnerDialog(page);
        dialog.onMaxSet(100); // as DialogHelper.createDownloadDialog, with a stored download progress
        dialog.onProgressSet(40);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, dialog.getDefaultMax());
        assertEquals(40, dialog.getDefaultProgress());
        dialog.onProgressSet(70);
        assertEquals(70, dialog.getDefaultProgress());
    }
}
