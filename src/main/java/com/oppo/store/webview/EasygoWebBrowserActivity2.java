/*
 * Browser screen that reuses its parent's title bar setup and then hides the back button in the
 * web part of that bar.
 */
package com.oppo.store.webview;

import android.view.View;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

public class EasygoWebBrowserActivity2 extends WebBrowserActivity2{
    @Override
    protected void onInitToolBar(AppBarLayout appBarLayout, COUIToolbar toolbar) {
        super.onInitToolBar(appBarLayout, toolbar);
        getToolbarLayoutWebView().findViewById(com.heytap.store.base.core.R.id.web_brower_back).setVisibility(View.GONE);
    }
}
