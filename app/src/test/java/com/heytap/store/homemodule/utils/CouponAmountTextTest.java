package com.heytap.store.homemodule.utils;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.heytap.store.homemodule.data.coupon.HomeCouponData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coupon card's amount: which parts of prefix, unit, price and suffix it shows, by coupon type and card style. */
@RunWith(RobolectricTestRunner.class)
public class CouponAmountTextTest {

    private static HomeCouponData coupon(int type, String amount, String prefix, String postfix) {
        HomeCouponData data = new HomeCouponData();
        data.setCouponType(type);
        data.setAmount(amount);
        data.setPrefix(prefix);
        data.setPostfix(postfix);
        data.setPriceUnit("¥");
        data.setPrice(50.0);
        return data;
    }

    @Test
    public void amountTextFollowsTypeAndStyleAndSurvivesARebind() {
        TextView wide = new TextView(RuntimeEnvironment.getApplication());
        wide.layout(0, 0, 2000, 100);
        TextView narrow = new TextView(RuntimeEnvironment.getApplication());
        narrow.layout(0, 0, 1, 100);
        assertEquals("", amountText(coupon(1, "50", "", ""), null, false));
        // type 7: prefix, unit, price and suffix; a card too narrow drops the suffix, then the prefix (red keeps both)
        assertEquals("满减¥50元", amountText(coupon(7, "", "满减", "元"), wide, false));
        assertEquals("¥50", amountText(coupon(7, "", "满减", "元"), narrow, false));
        assertEquals("满减¥50元", amountText(coupon(7, "", "满减", "元"), narrow, true));
        // type 1 shows its amount as given
        assertEquals("¥50", amountText(coupon(1, "¥50", "满减", "元"), wide, false));
        // a red discount card splits 折 off as its suffix, and shows the same when bound again (as after a claim)
        HomeCouponData discount = coupon(1, "8.5折", "", "");
        assertEquals("8.5 折", amountText(discount, wide, true));
        assertEquals("8.5 折", amountText(discount, wide, true));
    }

    private static String amountText(HomeCouponData data, TextView view, boolean red) {
        return CouponFormatAmoutUtil.INSTANCE.formatAmount(data, view, red).toString();
    }
}
