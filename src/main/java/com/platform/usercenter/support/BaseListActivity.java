/*
 * Base screen for list pages. On create it inflates a shared layout holding a recycler view, an
 * error view and a background container, then stores them in protected fields so subclasses can
 * use them.
 */
package com.platform.usercenter.support;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.data.common.R;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.tools.ui.Views;

public class BaseListActivity extends BaseCommonActivity {

    protected NearRecyclerView mRecycleView;
    protected RelativeLayout mBgContainer;
    protected NetStatusErrorView mErrorView;
    protected boolean mNeedTranslucentBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the lookups below, otherwise they find no views.
        setContentView(R.layout.layout_recylelist);
        mRecycleView = Views.findViewById(this, R.id.recycle_view);
        mErrorView = Views.findViewById(this, R.id.error_view);
        mBgContainer = Views.findViewById(this, R.id.uc_bg_container);
    }

}
