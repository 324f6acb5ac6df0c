/*
 * Creates the recommend feed holder for module 817 on the main screen and reaches its
 * nested-scroll helper by reflection. It then checks the helper's at-top state after an explicit
 * unfold and again after a reset.
 */
package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.business.personal.own.adapter.HomeEnvironment;
import com.heytap.store.business.personal.own.adapter.viewholder.OwnNestedCategoryViewHolder;
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean;
import com.heytap.store.product_support.util.NestedScrollHelper;
import com.heytap.store.product_support.widget.MultiRecommendView;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The me tab's recommend feed (module 817) unfolds and folds as asked, and a reset (login change) folds it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MeTabNestedFoldTest extends ServedTest {

    @Test
    public void foldRecommendFollowsItsFlag() throws Exception {
        Activity main = StartedApp.startAndConsent();
        FrameLayout parent = new FrameLayout(main);
        main.addContentView(parent, new FrameLayout.LayoutParams(-1, -1));
        // The private field below is read from holder.itemView, so that view must be a
        // MultiRecommendView or the read throws IllegalArgumentException.
        BaseRViewHolder<HomeDataBean> holder = OwnNestedCategoryViewHolder.Companion.createViewHolder(
                new HomeEnvironment(false, false, true, null, null), parent, 817);
        Field lazy = MultiRecommendView.class.getDeclaredField("nestedScrollHelperLazy");
        lazy.setAccessible(true);
        // The field holds a kotlin.Lazy; getValue builds the helper on first use and returns that
        // same instance afterwards, so the test and the view share it.
        NestedScrollHelper helper = (NestedScrollHelper) ((kotlin.Lazy<?>) lazy.get(holder.itemView)).getValue();

        ((OwnNestedCategoryViewHolder) holder).foldRecommend(false);
        // foldRecommend(false) unfolds, so the helper is not at top; resetNestedHolder must put it
        // back at top.
        assertFalse("unfolded", helper.isAtTop());
        ((OwnNestedCategoryViewHolder) holder).resetNestedHolder();
        assertTrue("folded again on reset", helper.isAtTop());
    }
}
