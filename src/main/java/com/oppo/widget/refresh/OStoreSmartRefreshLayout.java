/*
 * Subclass of SmartRefreshLayout whose only addition is a public getter for the inherited
 * refresh-enabled flag, so outside code can read it; both constructors pass straight to the
 * parent.
 */
package com.oppo.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OStoreSmartRefreshLayout extends SmartRefreshLayout {

    public OStoreSmartRefreshLayout(Context context) {
        super(context);
    }

    public OStoreSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the inherited mEnableRefresh flag unchanged.
     */
    public boolean canRefresh() {
        return mEnableRefresh;
    }

}
