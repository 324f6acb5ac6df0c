package com.oppo.store.webview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.store.platform.share.bean.ShareBean;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs;

/**
 * Callbacks that an activity hosting web pages implements for JS bridge results and share panels.
 *
 * <p>A web screen that answers true to {@link #isNeedColorAppBar()} gets the store's web title bar
 * (pf_core_base_tool_bar_layout: back button, title, tabs, right icons) inside the app bar that
 * BaseActivity makes; the plain toolbar of BaseActivity is hidden. The bar is handed to
 * {@link #onInitToolBar(AppBarLayout, COUIToolbar)}.
 */
public abstract class AbstractWebCallbackActivity extends BaseActivity {

    /** The app bar above the page, or null before the content view is set. */
    protected NearAppBarLayout mAppBar;
    /** The toolbar of the web title bar, as the subclass keeps it. */
    protected COUIToolbar mToolbar;
    /** The title next to the back button. */
    protected TextView mWebBrowserBackTitle;

    private View toolbarLayoutWebView;
    private View constraintLayout;
    private TextView mainTitle;

    public abstract void handleJsCallback(JavaCallJs javaCallJs, boolean resultStatus);

    public abstract void showShareDialog(final ShareBean shareBean, final boolean needWebResult, final JavaCallJs javaCallJs);
    public abstract void h5SharePannel(final ShareBean shareBean, final boolean enable);

    @Override
    protected final void onInitToolBar(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        mAppBar = appBarLayout;
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        View bar = LayoutInflater.from(this).inflate(com.heytap.store.base.core.R.layout.pf_core_base_tool_bar_layout,
                appBarLayout, false);
        appBarLayout.addView(bar);
        toolbarLayoutWebView = bar.findViewById(com.heytap.store.base.core.R.id.base_toolbar_layout_webview);
        constraintLayout = bar.findViewById(com.heytap.store.base.core.R.id.base_toolbar_layout);
        mWebBrowserBackTitle = bar.findViewById(com.heytap.store.base.core.R.id.web_brower_back_titel);
        mainTitle = bar.findViewById(com.heytap.store.base.core.R.id.id_main_title);
        COUIToolbar webToolbar = bar.findViewById(com.heytap.store.base.core.R.id.tb);
        onInitToolBar(bar instanceof AppBarLayout ? (AppBarLayout) bar : null, webToolbar);
    }

    /** Sets up the web title bar; the default does nothing. */
    protected void onInitToolBar(AppBarLayout appBarLayout, COUIToolbar toolbar) {
    }

    /** The web page part of the title bar (back button, title, tabs, right icons). */
    public View getToolbarLayoutWebView() {
        return toolbarLayoutWebView;
    }

    /** The native page part of the title bar (main title, search, cart, messages). */
    public View getConstraintLayout() {
        return constraintLayout;
    }

    /** The main title of the native part. */
    public TextView getToolbarTitle() {
        return mainTitle;
    }

    /** The title next to the back button of the web part. */
    public TextView getToolbarTitle1() {
        return mWebBrowserBackTitle;
    }
}
