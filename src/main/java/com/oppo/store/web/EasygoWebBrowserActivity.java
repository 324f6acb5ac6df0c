/*
 * A web browser screen like its parent, except that the back icon of the web title bar is hidden.
 */
package com.oppo.store.web;

import android.view.View;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.store.base.core.R;

public class EasygoWebBrowserActivity extends WebBrowserActivity {


    //隐藏 返回图标
    @Override
    protected void onInitToolBar(AppBarLayout barLayout, COUIToolbar toolBar) {
        super.onInitToolBar(barLayout, toolBar);
        View back = getToolbarLayoutWebView().findViewById(R.id.web_brower_back);
        back.setVisibility(View.GONE);
    }
}
