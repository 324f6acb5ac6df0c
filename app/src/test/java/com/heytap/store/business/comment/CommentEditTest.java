package com.heytap.store.business.comment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.heytap.store.business.comment.databinding.PfCommentEditActivityLayoutBinding;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Writing a review, opened by its link for a received order's goods: the page shows the goods, rated five stars,
 * and the words typed of the most allowed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CommentEditTest extends ServedTest {

    @Test
    public void showsTheGoodsToReview() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity edit = StartedApp.openLink(main,
                "shopapp://www.shop.example/app/store/AddComment?ordercode=O2412010002&skuid=10121");
        List<String> shown = StartedApp.texts(edit);
        System.out.println("[review] " + shown);
        assertFalse("the page stays open", edit.isFinishing());
        assertTrue(shown.toString(), shown.contains("Reno11"));
        assertTrue(shown.toString(), shown.contains("非常满意"));
        assertTrue("the review's word count", shown.contains("0/500"));

        // the page's binding takes its view model under the layout's own variable id
        PfCommentEditActivityLayoutBinding page = DataBindingUtil.findBinding(
                (View) edit.findViewById(R.id.comment_edit_fragment).getParent());
        Object model = page.getViewModel();
        page.setViewModel(null);
        assertTrue("setVariable knows viewModel", page.setVariable(BR.viewModel, model));
        assertSame(model, page.getViewModel());
    }
}
