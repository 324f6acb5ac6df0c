package com.heytap.store.business.comment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.base.widget.state.view.OStoreStateView;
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
 * The comment centre's reviewed tab (each review with its 追加评价 button): tapping one of the user's posted reviews opens it with its goods, its text, and
 * the header marking it as the user's own with its date; deleting it there closes the page and takes it off the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ReviewedCommentDetailTest extends ServedTest {

    private static final String TEXT = "屏幕细腻，充电很快";

    @Test
    public void opensAndDeletesAPostedReview() throws Exception {
        Activity main = StartedApp.startAndConsent();
        ReviewForm.post(4, TEXT);

        Activity entrance = StartedApp.openLink(main, "shopapp://www.shop.example/app/store/CommentCeter");
        StartedApp.tap(entrance.getWindow().getDecorView(), "已评价", true);
        android.view.View addButton = (android.view.View) StartedApp.findText(entrance.getWindow().getDecorView(), "追加评价", true).getParent();
        assertTrue("追加评价 has room (below the fold)", addButton.hasOnClickListeners() && addButton.getHeight() > 0);
        StartedApp.tap(entrance.getWindow().getDecorView(), TEXT, true);
        Activity detail = StartedApp.openStarted(entrance);
        List<String> shown = StartedApp.texts(detail);
        System.out.println("[detail] " + detail.getClass().getSimpleName() + " " + shown);
        assertTrue(shown.toString(), shown.contains("Reno11"));
        assertTrue(shown.toString(), shown.contains(TEXT));
        assertTrue("mine, then the date", shown.stream().anyMatch(t -> t.matches("我的评价\\d{4}-\\d{2}-\\d{2}")));
        android.view.View page = detail.findViewById(R.id.reviewed_comment_detail_fragment);
        assertTrue("the loading page is put away once the review shows",
                StartedApp.collect(page, OStoreStateView.class, false).stream()
                        .noneMatch(v -> v.getVisibility() == android.view.View.VISIBLE));

        StartedApp.online(); // the page checks the network before it deletes
        StartedApp.tap(detail.getWindow().getDecorView(), "删除", true);
        StartedApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定", true);
        assertTrue("the page closes", detail.isFinishing());
        assertFalse(StartedApp.texts(entrance).toString(), StartedApp.texts(entrance).contains(TEXT));
    }
}
