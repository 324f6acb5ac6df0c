/*
 * Opens the phone category's goods list by deep link on a short screen and scrolls the goods far
 * down. It checks that the back-to-top image is then visible and takes room, and that clicking it
 * brings the list's scroll offset back to zero. The goods list is looked up under the image's own
 * parent, so the test scrolls the list that this image belongs to.
 */
package com.heytap.store.product.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.product.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A category's goods scrolled down show the back-to-top image; tapping it brings the goods back to their top. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, qualifiers = "h240dp-xxxhdpi") // a short screen, so three goods scroll past 800 px
public class CategoryBackToTopTest extends ServedTest {

    @Test
    public void backToTopTapScrollsTheGoodsToTheTop() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new DeepLinkInterpreter("oppostore://www.opposhop.cn/app/store/commodity?cata=phone").operate(main, null);
        Activity list = StartedApp.openStarted(main);
        StartedApp.await(() -> StartedApp.texts(list).contains("Find X7 Ultra"));
        View back = list.findViewById(R.id.product_list_back);
        RecyclerView goods = ((View) back.getParent()).findViewById(R.id.recyclerView);
        // Scrolling by 10,000 px overshoots on purpose: the list stops at its end, which on this
        // short screen is past the 800 px noted in the config.
        goods.scrollBy(0, 10_000);
        StartedApp.settle();
        // The failure message carries the scroll offset, so a hidden image shows how far the list
        // really moved.
        assertTrue("offset " + goods.computeVerticalScrollOffset(), back.getVisibility() == View.VISIBLE && StartedApp.takesRoom(back));

        back.performClick();
        // Settling lets the scroll started by the click finish before the offset is read.
        StartedApp.settle();
        assertEquals(0, goods.computeVerticalScrollOffset());
    }
}
