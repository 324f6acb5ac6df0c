package com.oppo.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * SmartRefreshLayout subclass that adds a public canRefresh() query.
 */
public class OStoreSmartRefreshLayout extends SmartRefreshLayout {

    public OStoreSmartRefreshLayout(Context context) {
        super(context);
    }

    public OStoreSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean w0(float offset) {
        return super.w0(offset);
    }

    /**
     * Returns the inherited field E unchanged.
     */
    public boolean canRefresh() {
        return E;
    }

}
