/*
 * Starts the app, opens the comment centre by its deep link from the main activity, and checks the
 * collected texts for the goods name and the comment label; the texts shown are printed to help
 * read a failure.
 */
package com.heytap.store.business.comment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The comment centre, opened by its deep link from the started app: the received order's goods wait for a comment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CommentEntranceTest extends ServedTest {

    @Test
    public void listsTheReceivedGoodsToComment() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity entrance = StartedApp.openLink(main, "shopapp://www.shop.example/app/store/CommentCeter");
        List<String> shown = StartedApp.texts(entrance);
        System.out.println("[comments] " + shown);
        assertTrue(shown.toString(), shown.contains("Reno11"));
        // List.contains needs a whole shown text equal to the label, not a text that merely
        // contains it.
        assertTrue(shown.toString(), shown.contains("评价"));
    }
}
