/*
 * Opens the review form by link for a received order's goods, sets the two service rating bars and
 * posts with confirmation, then checks the result page's texts. After that it draws the coupon on
 * that page and looks for the use label among the texts read again.
 */
package com.heytap.store.business.comment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Posting a review (stars only) of a received order's goods: the result page opens, offers the review coupon and
 * recommends goods; the coupon can be drawn there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CommentResultTest extends ServedTest {

    @Test
    public void postingAReviewOpensTheResultPage() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity edit = StartedApp.openLink(main,
                "shopapp://www.shop.example/app/store/AddComment?ordercode=O2412010002&skuid=10121");
        // Only the logistics and attitude bars are set, to 4; no text is typed, so the post
        // carries stars alone.
        for (String bar : new String[] {"edit_service_logistics_rating_bar", "edit_service_attitude_rating_bar"}) {
            ((RatingBar) edit.findViewById(edit.getResources().getIdentifier(bar, "id", edit.getPackageName())))
                    .setRating(4);
        }
        StartedApp.tap(edit.getWindow().getDecorView(), "发布", true);
        // Confirms in the dialog the post raised.
        StartedApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定", true);
        // The result page is the activity the form started.
        Activity result = StartedApp.openStarted(edit);
        List<String> shown = StartedApp.texts(result);
        System.out.println("[result] " + shown);
        // containsAll needs each label as a whole shown text.
        assertTrue(shown.toString(), shown.containsAll(List.of("评价成功", "返回首页", "评价有礼券", "立即领取", "为你推荐")));

        View page = result.getWindow().getDecorView();
        // The tap goes to the same decor view, and its texts are read again after the draw.
        StartedApp.tap(page, "立即领取", true);
        assertTrue("drawn", StartedApp.texts(page).contains("去使用"));
    }
}
