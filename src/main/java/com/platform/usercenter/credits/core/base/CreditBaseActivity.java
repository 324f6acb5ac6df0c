/*
 * Base activity for credit screens that adds window and system-bar styling on top of
 * CreditSimpleBaseActivity. onCreate sets the open transition, system-bar background drawing, the
 * navigation bar color and either a translucent or a tinted status bar. On API R and above it then
 * sends each decor-view insets pass through applyNavigationInsets. Status-bar text color is
 * derived again from the light/dark state in onCreate, onConfigurationChanged and setupAppBar,
 * because other steps there can change the bar. Subclasses call setupAppBar once their layout
 * holding the toolbar and app bar is in place.
 */
package com.platform.usercenter.credits.core.base;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.garberex.appcompat.uiutil.UIUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.webpro.theme.H5ThemeHelper;
import com.platform.usercenter.mctools.os.Version;
import com.platform.usercenter.mctools.ui.McDisplayUtil;
import com.platform.usercenter.mctools.ui.NavigationUtils;
import com.platform.usercenter.mws.util.UwsNavigationUtils;
import com.platform.usercenter.mws.util.UwsTranslucentBarUtil;
import com.platform.usercenter.support.util.CommonUiHookHelper;
import com.platform.usercenter.support.util.TranslucentBarUtil;
import com.platform.usercenter.ui.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.veldatia.credits.AppBarGlobalLayoutListener;
import com.veldatia.credits.CreditPkgUtil;

public class CreditBaseActivity extends CreditSimpleBaseActivity {
    /**
     * Assigned only by setupAppBar, so it stays null in screens that never call it.
     */
    public COUIToolbar toolbar;
    public AppBarLayout appBarLayout;
    /**
     * Created lazily on the first finish call and reused for later calls.
     */
    public CommonUiHookHelper hookHelper;
    /**
     * True from the end of onCreate until onDestroy starts.
     */
    public boolean isActive;
    /**
     * Read inside onCreate after super.onCreate, so a subclass must set it in a field initializer
     * or before calling super.onCreate for it to take effect.
     */
    public boolean useTranslucentBar = false;


    /**
     * finish is final, so subclasses cannot skip the hook. The activity closes only when
     * hookFinish returns true; otherwise the call is dropped and the activity stays open.
     */
    @Override
    public final void finish() {
        if (hookHelper == null) {
            hookHelper = new CommonUiHookHelper();
        }
        if (hookHelper.hookFinish(this, getIntent())) {
            super.finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The theme helper is notified before the status-bar text color is derived again for the
        // new configuration.
        H5ThemeHelper.notifyThemeChanged(this, newConfig);
        boolean mlightStatusBar = com.platform.usercenter.mctools.ui.McDisplayUtil.getDarkLightStatus(this);
        UwsTranslucentBarUtil.setStatusBarTextColor(getWindow(), mlightStatusBar);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The open transition is applied right after super.onCreate, before any window styling.
        overridePendingTransition(R.anim.coui_open_slide_enter, R.anim.coui_open_slide_exit);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(com.garberex.appcompat.contextutil.COUIContextUtil.a(this, com.platform.usercenter.credits.R.attr.couiColorBackgroundWithCard));
        // For the pictorial package the window may also show over the lock screen.
        if (CreditPkgUtil.isPictorialPackage(getPackageName())) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        if (useTranslucentBar) {
            TranslucentBarUtil.generateTranslucentBar(this);
        } else {
            TranslucentBarUtil.generateTintBar(this, com.garberex.appcompat.contextutil.COUIContextUtil.a(this, com.platform.usercenter.credits.R.attr.couiColorBackgroundWithCard));
        }
        // On R and above the navigation color and padding are chosen again on every insets
        // dispatch; older versions get a single tint here.
        if (Version.hasR()) {
            Window window = getWindow();
            window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> CreditBaseActivity.this.applyNavigationInsets(window, v, insets));
        } else {
            NavigationUtils.tintNavigationColor(this, com.garberex.appcompat.contextutil.COUIContextUtil.a(this, com.platform.usercenter.credits.R.attr.couiColorBackgroundWithCard));
        }
        boolean mlightStatusBar = com.platform.usercenter.mctools.ui.McDisplayUtil.getDarkLightStatus(this);
        UwsTranslucentBarUtil.setStatusBarTextColor(getWindow(), mlightStatusBar);
        isActive = true;
    }

    /**
     * Reads the navigation bar inset ignoring visibility. Above 20dp, for example a 48dp button
     * bar at density 3 (144px against 60px), the bar and decor background take the themed color in
     * light status or black otherwise, and the root is padded by that inset. At or below 20dp, as
     * with a thin gesture bar, the padding is cleared. Returning CONSUMED keeps child views from
     * seeing these insets.
     */
    private WindowInsets applyNavigationInsets(Window window, View v, WindowInsets insets) {
        Insets statusInset = insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
        View decorView = window.getDecorView();

        if (statusInset.bottom > McDisplayUtil.dip2px(CreditBaseActivity.this, 20)) {
            window.setNavigationBarColor(McDisplayUtil.getDarkLightStatus(CreditBaseActivity.this)
                    ? com.garberex.appcompat.contextutil.COUIContextUtil.a(this, com.platform.usercenter.credits.R.attr.couiColorBackgroundWithCard) : Color.BLACK);
            decorView.setBackgroundColor(McDisplayUtil.getDarkLightStatus(CreditBaseActivity.this)
                    ? com.garberex.appcompat.contextutil.COUIContextUtil.a(this, com.platform.usercenter.credits.R.attr.couiColorBackgroundWithCard) : Color.BLACK);
            decorView.getRootView().setPadding(0, 0, 0, statusInset.bottom);
        } else {
            decorView.getRootView().setPadding(0, 0, 0, 0);
        }
        UwsNavigationUtils.scrollPageNoNeedPadding(CreditBaseActivity.this);
        // Runs after padding and the page-scroll helper, so subclass hooks see the final layout
        // state.
        onWindowInsetsApplied();
        return WindowInsets.CONSUMED;
    }

    /**
     * Empty by default; subclasses override it to react after each insets pass on API R and above.
     */
    public void onWindowInsetsApplied() {

    }

    @Override
    public void onDestroy() {
        isActive = false;
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home (up arrow) item maps to back. super still runs afterwards, and its result is
        // what the method returns.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    /**
     * Must be called after the content view with ids tb and abl is set. If either view is missing,
     * the later calls on the toolbar or app bar fail.
     */
    public final void setupAppBar(ViewGroup root, View scrollTarget) {
        toolbar = findViewById(com.platform.usercenter.credits.R.id.tb);
        appBarLayout = findViewById(com.platform.usercenter.credits.R.id.abl);


        setSupportActionBar(toolbar);
        //获取到工具栏开启显示返回箭头
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //默认的应用 title 也要去掉
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Window window = getWindow();
        // A fullscreen layout flag plus a transparent status bar let the content draw up under the
        // status bar.
        if (Version.hasL()) {
            //设置透明状态栏，这样才能让 ContentView 向上
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Version.hasM()) {
            View decorView = getWindow().getDecorView();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Version.hasM()) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }

        // Applied after the visibility flags above, which replace earlier bar settings.
        boolean mlightStatusBar = com.platform.usercenter.mctools.ui.McDisplayUtil.getDarkLightStatus(this);
        UwsTranslucentBarUtil.setStatusBarTextColor(getWindow(), mlightStatusBar);
        // Nested scrolling is enabled on scrollTarget so the app bar can respond to its scroll.
        ViewCompat.setNestedScrollingEnabled(scrollTarget, true);
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AppBarGlobalLayoutListener(this, root));
        appBarLayout.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
        // The same extra amount is added to the height and to the top padding, so the toolbar
        // content moves down into the added space. For example, height 168 with an extra 80
        // becomes 248, and top padding rises by 80.
        int originalLayoutParamsHeight = layoutParams.height;
        layoutParams.height = originalLayoutParamsHeight + UIUtil.r(this);
        appBarLayout.setPadding(appBarLayout.getPaddingLeft(), appBarLayout.getPaddingTop() + UIUtil.r(this), appBarLayout.getPaddingRight(), appBarLayout.getPaddingBottom());
        appBarLayout.setLayoutParams(layoutParams);
    }
}
