/*
 * Binds a coupon floor of type 842 whose style asks for coupon style 2. It then pushes black-card
 * coupons needing 3 gift money into the floor's own coupon adapter, first one coupon and then two.
 * After each push it checks that the row shows "需3个礼金". The floor must be bound first so that the
 * RecyclerView and its adapter exist. Settling after each push lets the new rows lay out before
 * their texts are read.
 */
package com.heytap.store.homemodule;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.adapter.HomeCouponAdapter;
import com.heytap.store.homemodule.adapter.viewholder.HomeCouponHolder;
import com.heytap.store.homemodule.data.HomeDataBean;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.heytap.store.homemodule.data.HomeItemStyleInfo;
import com.heytap.store.homemodule.data.coupon.HomeCouponData;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The home's coupon floor (module 842) in the black-card style: a coupon that needs gift money says how many, alone
 * (full card) or in a row (narrow cards).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeCouponGiftMoneyTest extends ServedTest {

    @Test
    public void blackCardCouponsShowTheGiftMoneyTheyNeed() throws Exception {
        FragmentActivity main = (FragmentActivity) StartedApp.startAndConsent();
        HomeDataBean module = new HomeDataBean();
        // One empty detail is enough for the holder to build its coupon row; the coupons
        // themselves arrive later through the adapter.
        module.setDetails(List.of(new HomeItemDetail()));
        // The style object is set before the coupon style is written through getStyleInfo.
        module.setStyleInfo(new HomeItemStyleInfo());
        module.getStyleInfo().setCouponsStyle(2);
        BaseRViewHolder<HomeDataBean> holder = HomeFloor.bound(main, HomeCouponHolder.Companion, 842, module);
        RecyclerView row = holder.itemView.findViewById(R.id.home_coupon_rv);
        HomeCouponData coupon = new HomeCouponData();
        // Both flags are set on one coupon object, which later fills every slot of both lists.
        coupon.setBlackCard(true);
        coupon.setGiftMoneyCount(3);
        // The single-coupon list runs first and the two-coupon list second, so both the full-card
        // and the narrow-card layouts are checked with the same coupon.
        for (List<HomeCouponData> coupons : List.of(List.of(coupon), List.of(coupon, coupon))) {
            ((HomeCouponAdapter) row.getAdapter()).replaceData(coupons); // as the floor does with the coupons it gets
            // Without settling, the texts could still come from the rows of the previous list.
            StartedApp.settle();
            // The message starts with the list size, so a failure shows which layout lacked the
            // gift-money text.
            assertTrue(coupons.size() + ": " + StartedApp.texts(row), StartedApp.texts(row).contains("需3个礼金"));
        }
    }
}
