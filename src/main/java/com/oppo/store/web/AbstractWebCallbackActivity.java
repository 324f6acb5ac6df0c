package com.oppo.store.web;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.store.platform.share.bean.ShareBean;
import com.oppo.store.app.BaseActivity;
import com.oppo.widget.ActionBarToolBarMaintainer;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;

/**
 * Base for web pages whose script calls back for login and sharing; subclasses provide these
 * actions.
 */
public abstract class AbstractWebCallbackActivity extends BaseActivity {

    /*
     * A web screen that answers true to isNeedColorAppBar() gets the store's web title bar
     * (pf_core_base_tool_bar_layout: back button, title, tabs, right icons) inside the app bar that
     * BaseActivity makes; the plain toolbar of BaseActivity is hidden. The bar is handed to
     * onInitToolBar(AppBarLayout, COUIToolbar).
     */

    /** The app bar above the page, or null before the content view is set. */
    protected NearAppBarLayout mAppBar;
    /** The toolbar of the web title bar, as the subclass keeps it. */
    protected COUIToolbar mToolbar;
    /** The title next to the back button. */
    protected TextView mWebBrowserBackTitle;
    /** Tints the status bar; made by the subclass when it first needs it. */
    protected SystemBarTintManager mSystemBarTintManager;
    /** A toolbar put into the action bar by the subclass, or null. */
    protected ActionBarToolBarMaintainer mActionBarToolBarMaintainer;

    private View toolbarLayoutWebView;
    private View constraintLayout;
    private TextView mainTitle;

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

    /**
     * 检查登录
     * @param inNeedCallJs 是否需要js回调
     * @param callJs js回调
     */
    public abstract void doLogin(JavaCallJs callJs, boolean inNeedCallJs);

    /**
     * 触发分享
     */
    public abstract void h5Share(ShareBean shareBean, boolean showPanel, JavaCallJs callJs);

    public abstract void h5SharePannel( ShareBean shareBean, boolean showPannel);

}
