/*
 * VIP card view whose bottom view can never be enabled.
 */
package com.oppo.store.own.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.vip.sdk.mvvm.view.ui.HeyTapVipCard;

public class MyHeyTapVipCard extends HeyTapVipCard {
    public MyHeyTapVipCard(Context context) {
        super(context);
    }

    @Override
    public void setBottomViewEnable(boolean enable) {
        // The argument is ignored and false is always passed, so even calls asking for true keep
        // the bottom view disabled.
        super.setBottomViewEnable(false);
    }

    public MyHeyTapVipCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
