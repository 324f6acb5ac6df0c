/*
 * Drives a report end to end through the app: a one-star review is posted through ReviewForm, the
 * product's review list is opened by link, that review's row is long-pressed and confirmed, and
 * 虚假评价 is picked from the reasons dialog. The test then checks the toast and that the server
 * received POST /comment/report. Each wait stands before a read whose dialog or text only appears
 * after an asynchronous step.
 */
package com.heytap.store.business.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
 * Reporting a review from a product's review list: a long press on the review asks to confirm, then (signed in by the
 * sign-in stand-in) offers the server's report reasons; the chosen one goes to the server with the review's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ReviewReportTest extends ServedTest {

    @Test
    public void aReportedReviewReachesTheServer() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // The review is posted first so that the list holds a row with exactly this text to find.
        ReviewForm.post(1, "用了两天就卡顿");
        Activity list = StartedApp.openLink(main, "shopapp://www.shop.example/app/store/commentDetail?spuId=1012&skuId=10121");
        View review = StartedApp.findText(list.getWindow().getDecorView(), "用了两天就卡顿", true);
        while (!(review.getParent() instanceof RecyclerView)) review = (View) review.getParent();
        // The loop above climbs from the found text view to the RecyclerView's direct child, so
        // the long press lands on the whole row.
        review.performLongClick(); // the review's row
        StartedApp.settle();

        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure).performClick();
        // Waiting until the latest dialog is no longer the confirm dialog keeps the next line from
        // reading the confirm dialog's views.
        StartedApp.await(() -> ShadowDialog.getLatestDialog() != confirm);
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The reasons come from the server, so their texts appear only after its answer.
        StartedApp.await(() -> StartedApp.texts(reasons).contains("虚假评价"));
        assertTrue("the dim area above the reasons (a tap there cancels) has room", StartedApp.takesRoom(reasons.findViewById(R.id.frameLayout)));
        StartedApp.tap(reasons, "虚假评价", true);
        // This waits for any toast to appear; the assertion below then checks its text.
        StartedApp.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("提交成功，感谢你的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(server.served().toString(),
                server.served().stream().anyMatch(r -> r.equals("POST /comment/report")));
    }
}
