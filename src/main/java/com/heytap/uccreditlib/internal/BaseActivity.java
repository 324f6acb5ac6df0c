/*
 * Base activity for the credits screens: it pins the font scale at 1, styles the status and
 * navigation bars, and warns the user when the device region differs from the one stored earlier.
 * onCreate sets the orientation before calling super, reads the immersiveStatusBar field to choose
 * the bar style, and then runs the region check. Subclasses call applyImmersiveLayout after
 * setting a layout that contains R.id.tb and R.id.abl. That method either draws the app bar under
 * the status bar or pads the content below it. The isAlive, dialogShowing and alertDialog fields
 * are set in onCreate and cleared in onDestroy.
 */
package com.heytap.uccreditlib.internal;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.creditslib.RegionChangedListener;
import com.creditslib.StatusBarHelper;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.uccreditlib.R;
import com.heytap.uccreditlib.helper.CreditsHelper;
import com.heytap.uccreditlib.helper.SPreferenceCommonHelper;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseActivity extends AppCompatActivity {
    public NearAppBarLayout appBarLayout;
    public NearToolbar toolbar;
    /**
     * Read only in onCreate, so a subclass must assign it before calling super.onCreate.
     */
    public boolean immersiveStatusBar = false;//false 状态栏不透明
    /**
     * Set true only when the region dialog is shown and reset in onDestroy; dismissing the dialog
     * does not reset it here.
     */
    public boolean dialogShowing = false;
    /**
     * True from the end of bar setup in onCreate until onDestroy.
     */
    public boolean isAlive;
    /**
     * Kept so that onDestroy can dismiss the region dialog while it is still showing.
     */
    private Dialog alertDialog;

    /**
     * The layout must already contain R.id.tb and R.id.abl, because toolbar is dereferenced right
     * after findViewById. When immersive is true, the app bar is extended under the status bar;
     * when false, contentView is padded down by the app bar height.
     */
    public void applyImmersiveLayout(boolean immersive, final ViewGroup contentView, final View scrollView) {
        toolbar = findViewById(R.id.tb);
        appBarLayout = findViewById(R.id.abl);
        setSupportActionBar(toolbar);
        // A fully transparent ARGB colour, so the toolbar's bottom divider is not visible.
        toolbar.setBottomDividerBackground(Color.parseColor("#00000000"));
        toolbar.setBackgroundColor(getResources().getColor(R.color.credits_transparent));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Window window = getWindow();
        if (Version.hasL() && immersive) {
            // LAYOUT_FULLSCREEN lets the layout extend behind the status bar, and the transparent
            // colour shows that content through it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        if (Version.hasM()) {
            View decor = getWindow().getDecorView();
            // setStatusBarColor only takes effect with this flag; the light-status-bar flag then
            // asks for dark icons.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Version.hasM()) {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
        // 设置状态栏icon颜色,背景色
        boolean b = StatusBarHelper.isNightMode(this);
        // Runs after the flags above, so whatever the helper sets for the current night mode is
        // applied last.
        StatusBarHelper.updateStatusBar(getWindow(), b);

        ViewCompat.setNestedScrollingEnabled(scrollView, true);

        // This listener is never removed, so it runs on every layout pass and the padding follows
        // the app bar's current height. For example, an app bar measured at 168px gives
        // contentView a top padding of 168. With clipToPadding off, scrolled content still draws
        // in the padded area.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!immersive && Version.hasJellyBean()) {
                    int appbarHeight = appBarLayout.getMeasuredHeight();
                    contentView.setPadding(0, appbarHeight, 0, 0);
                    contentView.setClipToPadding(false);
                }
            }
        });

        if (immersive) {
            toolbar.t();
            appBarLayout.setBackgroundColor(getResources().getColor(R.color.credits_transparent));
        }
        if (immersive) {
            ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();

            int height = params.height;
            // Looks up the framework dimen by name. An identifier of 0 means it was not found, and
            // the status bar height then counts as 0.
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;

            // params.height is expected to be a pixel size here. For example, 168 plus a 72px
            // status bar gives 240. The top padding grows by the same 72 below, so the toolbar
            // content sits under the status bar while the background reaches the top edge.
            params.height = height + statusBarHeight;

            appBarLayout.setPadding(appBarLayout.getPaddingLeft(),
                    appBarLayout.getPaddingTop() + (identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0),
                    appBarLayout.getPaddingRight(), appBarLayout.getPaddingBottom());

            appBarLayout.setLayoutParams(params);
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        try {
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics != null && (configuration.fontScale != 1 || metrics.scaledDensity != metrics.density * 1.0F)) {
                configuration.fontScale = 1.0f;
                resources = createConfigurationContext(configuration).getResources();
                // This writes to the metrics object of the original resources, not the newly
                // created ones.
                metrics.scaledDensity = metrics.density * configuration.fontScale;
            }
        } catch (Exception e) {
            UCLogUtil.e("CreditSdk", e);
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H5ThemeHelper.notifyThemeChanged(this, newConfig);
        // 系统配置修改后，重新设置一下状态栏icon背景色；
        boolean b = StatusBarHelper.isNightMode(this);
        StatusBarHelper.updateStatusBar(getWindow(), b);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate. Tablets follow the orientation of the activity behind them;
        // phones ignore the rotation sensor.
        if (UCDeviceTypeFactory.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }

        super.onCreate(savedInstanceState);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Needed for the navigation bar colour set next to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //导航栏颜色
        getWindow().setNavigationBarColor(this.getResources().getColor(R.color.credits_navigation_bar_color));
        // When CreditsHelper reports the host package as the lock screen, FLAG_SHOW_WHEN_LOCKED
        // lets this activity appear above the keyguard.
        if(CreditsHelper.isLockScreen(getPackageName())){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        if (immersiveStatusBar) {
            if (Version.hasM()) {
                // API 23 is M, so this branch covers 24 and above. Exactly 23 gets the translucent
                // status flag instead.
                if (currentapiVersion > 23) { 
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // LAYOUT_STABLE keeps the reported insets constant while the system bars show
                    // or hide.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                } else {
                    // 设置状态栏为半透明
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        } else {
            try {
                if (Version.hasM()) {
                    Window window = getWindow();
                    // An integer resource value of 1 picks dark icons; any other value picks light
                    // icons. Any exception in this block is swallowed, leaving the window's
                    // existing bar style.
                    int icon = getResources().getInteger(R.integer.credits_theme_statusbar_icon_tint_boolean);
                    if (icon == 1) {
                        StatusBarHelper.setDarkStatusBarIcon(window);
                    } else {
                        StatusBarHelper.setLightStatusBarIcon(window);
                    }
                    window.setStatusBarColor(getResources().getColor(R.color.credits_status_bar_color));
                }

            } catch (Exception ignored) {
            }

        }
        // 设置状态栏icon颜色,背景色
        boolean b = StatusBarHelper.isNightMode(this);
        // Applied after either branch above, so its settings sit on top of theirs.
        StatusBarHelper.updateStatusBar(getWindow(), b);
        // Set before the region check so that the show guard below can pass.
        isAlive = true;

        // On the first launch no region is stored, so the current one is saved and no dialog
        // appears. Later, a stored value that differs from the current region shows a dialog. Its
        // positive button is given the new region through RegionChangedListener. TextUtils.equals
        // also copes with a null current region.
        String currentRegion = SPreferenceCommonHelper.getCurrentRegion(this);
        String curRegion = UCDeviceInfoUtil.getCurRegion();
        if (currentRegion == null) {
            SPreferenceCommonHelper.setCurrentRegion(this, curRegion);
        } else {
            if (!TextUtils.equals(currentRegion, curRegion)) {
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.asset_changed_reminder)
                        .setMessage(R.string.asset_changed_reminder_msg)
                        .setPositiveButton(R.string.get_it, new RegionChangedListener(this, curRegion))
                        .create();
                // Keeps the dialog from being shown on an activity that is already finishing.
                if (isAlive && !isFinishing()) {
                    dialogShowing = true;
                    alertDialog.show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        isAlive = false;
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        dialogShowing = false;
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in applyImmersiveLayout arrives as android.R.id.home and acts as
        // back. The super result is still returned, and every selection is passed to the tracking
        // helper.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this,item);return result;
    }
}
