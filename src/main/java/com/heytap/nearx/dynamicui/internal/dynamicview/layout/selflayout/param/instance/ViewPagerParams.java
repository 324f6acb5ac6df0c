/*
 * Creates plain MarginLayoutParams sized 0 by 0, but extends ViewGroupParams directly, so it does
 * not inherit the margin-name handling in MarginParams.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance;

import android.content.Context;
import android.view.ViewGroup;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ViewGroupParams;

public class ViewPagerParams extends ViewGroupParams {
    public ViewPagerParams(Context context) {
        super(context);
    }

    @Override
    protected Object createLayoutParams() {
        return new ViewGroup.MarginLayoutParams(0, 0);
    }
}
