/*
 * Drives the whole app from its start: posts a review with ReviewForm, opens the review form by
 * link again for the same order and goods to add a second text, then reaches the review from the
 * comment centre's reviewed tab and deletes the added text on its detail page. Screens are driven
 * through StartedApp calls that take a view and a label text, and checked by the texts StartedApp
 * collects from them.
 */
package com.heytap.store.business.comment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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
 * A text added to a posted review (追评): the review form, opened again for the reviewed goods, posts it; on the
 * review's detail page the user deletes it on its own, and the review stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class AddedReviewDeleteTest extends ServedTest {

    /**
     * TEXT is the first review's text and later the row tapped to find that review; ADDED is the
     * added text, whose presence shows the added part on the detail page.
     */
    private static final String TEXT = "信号稳定，屏幕很亮";
    private static final String ADDED = "用了一个月，续航依旧";

    @Test
    public void deletesTheAddedTextAlone() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // The first review exists before the form is opened again.
        ReviewForm.post(4, TEXT);
        // The same order and goods as the review just posted.
        Activity edit = StartedApp.openLink(main,
                "shopapp://www.shop.example/app/store/AddComment?ordercode=O2412010002&skuid=10121");
        // The first EditText under the comment field's view receives the added text.
        StartedApp.collect(edit.findViewById(edit.getResources().getIdentifier("edit_product_comment_ed", "id",
                edit.getPackageName())), EditText.class, true).get(0).setText(ADDED);
        // Posting raises a confirmation dialog, whose confirm label is tapped on the latest
        // dialog.
        StartedApp.tap(edit.getWindow().getDecorView(), "发布", true);
        StartedApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定", true);

        Activity entrance = StartedApp.openLink(main, "shopapp://www.shop.example/app/store/CommentCeter");
        // The reviewed tab lists the review; tapping its text starts the detail page, picked up as
        // the activity the entrance started.
        StartedApp.tap(entrance.getWindow().getDecorView(), "已评价", true);
        StartedApp.tap(entrance.getWindow().getDecorView(), TEXT, true);
        Activity detail = StartedApp.openStarted(entrance);
        System.out.println("[detail] " + StartedApp.texts(detail));
        assertTrue(StartedApp.texts(detail).toString(), StartedApp.texts(detail).toString().contains(ADDED));

        StartedApp.online(); // the page checks the network before it deletes
        // The delete button is looked up by resource name in the detail page's package.
        detail.findViewById(detail.getResources().getIdentifier("button_append_official_delete", "id",
                detail.getPackageName())).performClick();
        StartedApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定", true);
        // Deleting the added text keeps the detail page open, now without ADDED.
        assertFalse("the page stays", detail.isFinishing());
        assertFalse(StartedApp.texts(detail).toString(), StartedApp.texts(detail).toString().contains(ADDED));

        StartedApp.tap(entrance.getWindow().getDecorView(), TEXT, true); // opened again: held without the text
        List<String> again = StartedApp.texts(StartedApp.openStarted(entrance));
        System.out.println("[again] " + again);
        // The reopened page must still show TEXT, so the review itself outlived the delete.
        assertTrue(again.toString(), again.contains(TEXT) && !again.toString().contains(ADDED));
    }
}
