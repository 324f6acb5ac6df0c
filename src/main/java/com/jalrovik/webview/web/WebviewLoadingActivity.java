/*
 * Hosts one web page fragment in an activity and sets up the window, toolbar and menu from intent
 * extras and from query parameters in the page URL. onCreate reads the intent and URL flags before
 * the framework creates the activity. It then applies theme and window flags, inflates the layout,
 * sizes the toolbar, registers the instance on a process-wide stack, and commits the fragment with
 * the URL and delegate as arguments. Later, the page drives the toolbar through updateActionBar
 * and the back behaviour through setBackControlParams, while scrolling feeds BarFadeInListener to
 * fade the toolbar in. Back presses, menu taps and finish consult the fragment's back-control
 * parameters, and returnToSpecificPage uses the shared stack to close several pages at once.
 */
package com.jalrovik.webview.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garberex.responsiveui.config.ResponsiveUIConfig;
import com.jalrovik.webview.R;
import com.jalrovik.webview.bridgeevent.JSBackControlParams;
import com.jalrovik.webview.bridgeevent.JSClientTitleEvent;
import com.nearme.webview.widget.LoadingDialog;
import com.jalrovik.webview.util.GrayLayoutUtils;
import com.jalrovik.webview.util.LargeScreenUtils;
import com.jalrovik.webview.util.WebViewUploadFileHelper;
import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.nearme.common.media.Photoer;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.ContextUtils;
import com.nearme.common.util.DeviceUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.nearme.common.util.Version;
import com.nearme.common.util.ui.TranslucentBarUtil;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.Stack;

import org.jetbrains.annotations.NotNull;

public class WebviewLoadingActivity extends AppCompatActivity {
    private static final String TAG = "WebviewLoadingActivity";
    /**
     * KEY_URL and KEY_TITLE name intent extras, while KEY_IS_TRANSLUCENT_BG is a query parameter
     * of the loaded URL, read in initTranslucentBg.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IS_TRANSLUCENT_BG = "isTranslucentBg";
    public static final String EXTRA_BACK_TO_KEYWORD = "back_to_keyword";
    /**
     * Query parameter names looked up in the page URL by the flag helpers below; each helper
     * decides its own default and which values count as true.
     */
    private static final String KEY_IS_STATUSBARBLACK = "isStatusBarBlack";
    private static final String KEY_IS_TRANSLUCENT_BAR = "isTranslucentBar";
    private static final String KEY_RIGHT_BUTTON_ENABLE = "right_button_enable";
    private static final String KEY_MENU_HOME = "mnhm";
    /**
     * These are intent extra names, not URL parameters: KEY_TITLE_LINE and KEY_TITLE_SHOW default
     * to true in getIntentParam, and KEY_ENCODE defaults to false in getLoadUrl.
     */
    public static String KEY_TITLE_LINE = "title_line";
    public static String KEY_TITLE_SHOW = "title_show";
    public static String KEY_ENCODE = "ed";
    private static final String KEY_USE_CENTER_TITLE = "use_center_title";
    private static final String KEY_SHOW_ON_KEYGUARD = "showOnKeyguard";
    private static final String KEY_BAR_FADE_IN = "barFadeIn";
    public static final String KEY_IS_MODAL = "IS_MODAL";
    private static final String KEY_FORBID_SCREEN_SHOT = "forbin_screen_shot";
    private static final String KEY_IS_HIDE_BAR = "isHideBar";
    private static boolean mIsToolbar = false;
    public static final int REQUEST_CODE_START_ACTIVITY_DEFAULT = 1101;
    /**
     * onActivityResult compares requestCode with this value and, on a match, runs the page's
     * refresh hook.
     */
    public static final int REQUEST_CODE_START_ACTIVITY_BACK_REFRESH = 1103;

    /**
     * Fades the toolbar background in while the page scrolls and switches the
     * status bar and toolbar colors once the background is half opaque.
     */
    class BarFadeInListener implements FragmentWebLoadingBase.OnBgGradualListener {
        BarFadeInListener() {
        }

        @Override
        public void onBgGradualChange(double progress, int distance) {
            // Rounds to two decimals, so 0.3456 becomes 0.35, which getColorWithAlpha turns into
            // an alpha byte of 89.
            double roundedProgress = new BigDecimal(progress).setScale(2, 4).doubleValue();
            // Acts only when the URL asked for both a translucent bar and fade-in and an action
            // bar exists; otherwise scrolling changes nothing here.
            if (WebviewLoadingActivity.this.mIsNeedRedrawTranslucentBar && WebviewLoadingActivity.this.isBarFadeIn && WebviewLoadingActivity.this.getSupportActionBar() != null) {
                WebviewLoadingActivity.this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(WebviewLoadingActivity.this.getColorWithAlpha(roundedProgress, -1)));
                // Below half opacity the bar is mostly transparent over the page, so light status
                // icons return and the page-supplied title and icon colors are restored, or white
                // when none was parsed.
                if (progress < 0.5d) {
                    // isStatusBarChange records that the dark style is active, so this restore
                    // runs once per crossing back under 0.5 rather than on every scroll event.
                    if (WebviewLoadingActivity.this.isStatusBarChange) {
                        if (WebviewLoadingActivity.this.toolbar != null) {
                            WebviewLoadingActivity.this.toolbar.setTitleTextColor(WebviewLoadingActivity.this.titleColor == 0 ? -1 : WebviewLoadingActivity.this.titleColor);
                            WebviewLoadingActivity.this.toolbar.setIconColor(WebviewLoadingActivity.this.homeAsUpIndicatorColor == 0 ? -1 : WebviewLoadingActivity.this.homeAsUpIndicatorColor);
                        }
                        TranslucentBarUtil.toStatusbarLight(WebviewLoadingActivity.this.getWindow());
                        WebviewLoadingActivity.this.isStatusBarChange = false;
                        return;
                    }
                    return;
                }
                // Already switched to the dark style, so repeated events above 0.5 do no work.
                if (WebviewLoadingActivity.this.isStatusBarChange) {
                    return;
                }
                // Night mode keeps light status bar icons; otherwise the icons turn dark so they
                // stay readable on the mostly white bar.
                if (DeviceUtil.isNightMode(WebviewLoadingActivity.this)) {
                    TranslucentBarUtil.toStatusbarLight(WebviewLoadingActivity.this.getWindow());
                } else {
                    TranslucentBarUtil.toStatusbarDark(WebviewLoadingActivity.this.getWindow());
                }
                if (WebviewLoadingActivity.this.toolbar != null) {
                    // Opaque black title and icons, because the faded-in background is white
                    // (color -1) at more than half alpha.
                    WebviewLoadingActivity.this.toolbar.setTitleTextColor(-16777216);
                    WebviewLoadingActivity.this.toolbar.setIconColor(-16777216);
                }
                WebviewLoadingActivity.this.isStatusBarChange = true;
            }
        }
    }

    /**
     * Only large screens change the requested orientation; on other devices whatever was requested
     * before stays.
     */
    private void checkLargeScreenorientation() {
        if (LargeScreenUtils.getInstance().isLargeScreen(AppUtil.getAppContext())) {
            setRequestedOrientation(3);
        }
    }

    /**
     * Observes the fold state with this activity as lifecycle owner, and onResume calls it only
     * once per instance.
     */
    private void checkScreenStatus() {
        if (LargeScreenUtils.getInstance().isLargeScreen(AppUtil.getAppContext())) {
            ResponsiveUIConfig.getDefault(this).getUiStatus().observe(this, status -> {
                switch (status) {
                    case UNFOLD:
                        onUnFold();
                        break;
                    case FOLD:
                        onFold();
                        break;
                    default:
                        break;
                }
            });
        }
    }

    /**
     * Closes a page without a visible transition; this goes through the overridden finish, so the
     * transition set there is replaced by the no-animation pair.
     */
    private void finishNoAnim() {
        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }

    /**
     * Only "true" in any case sets the window flag; a missing, empty or "false" value, any other
     * value, or a parse error leaves the window unchanged.
     */
    private void forbidScreenShot(String url) {
        try {
            String queryParameter = Uri.parse(url).getQueryParameter(KEY_FORBID_SCREEN_SHOT);
            if (TextUtils.isEmpty(queryParameter) || "false".equalsIgnoreCase(queryParameter)) {
                return;
            }
            if ("true".equalsIgnoreCase(queryParameter)) {
                getWindow().setFlags(8192, 8192);
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Builds an ARGB int from a 0..1 alpha and the RGB part of color, with the alpha byte clamped
     * to 0..255, so 1.2 gives 255 and -0.1 gives 0. Example: alpha 0.5 with color -1 gives 127 <<
     * 24 plus 0xFFFFFF, a half-transparent white. Because the low 24 bits are masked, the addition
     * gives the same result as a bitwise or.
     */
    private int getColorWithAlpha(double alpha, int color) {
        return (Math.min(255, Math.max(0, (int) (alpha * 255.0d))) << 24) + (color & 0xffffff);
    }

    /**
     * Runs before super.onCreate; a missing title stays null, which lets updateActionBar take the
     * title from the page.
     */
    private void getIntentParam() {
        this.mTitle = getIntent().getStringExtra(KEY_TITLE);
        this.showTitleLine = getIntent().getBooleanExtra(KEY_TITLE_LINE, true);
        this.showTitle = getIntent().getBooleanExtra(KEY_TITLE_SHOW, true);
    }

    /**
     * The contains check skips URI parsing for URLs that never mention the key; the parsed value
     * must still be "true" in any case, so a key that appears only elsewhere in the URL yields
     * false.
     */
    private boolean initBarFadeIn(String url) {
        if (TextUtils.isEmpty(url) || !url.contains(KEY_BAR_FADE_IN)) {
            return false;
        }
        try {
            return "true".equalsIgnoreCase(Uri.parse(url).getQueryParameter(KEY_BAR_FADE_IN));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void initData() {
        // Every created page is pushed here; entries leave through the pops in
        // returnToSpecificPage or when the page is destroyed.
        mWebStack.add(this);
    }

    private void initSettings() {
        if (this.showOnKeyguard) {
            setShowWhenLocked(true);
        }
    }

    /**
     * Same pattern as initBarFadeIn, for the showOnKeyguard parameter; initSettings applies the
     * result.
     */
    private boolean initShowOnKeyguard(String url) {
        if (TextUtils.isEmpty(url) || !url.contains(KEY_SHOW_ON_KEYGUARD)) {
            return false;
        }
        try {
            return "true".equalsIgnoreCase(Uri.parse(url).getQueryParameter(KEY_SHOW_ON_KEYGUARD));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same pattern for the translucent bar flag, which becomes mIsNeedRedrawTranslucentBar and
     * drives initTheme, initView, setNavigationBar and the fade-in listener.
     */
    private boolean initStatusbar(String url) {
        if (TextUtils.isEmpty(url) || !url.contains(KEY_IS_TRANSLUCENT_BAR)) {
            return false;
        }
        try {
            return "true".equalsIgnoreCase(Uri.parse(url).getQueryParameter(KEY_IS_TRANSLUCENT_BAR));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same pattern for the black status bar flag, which initTheme uses only when the bar is
     * translucent.
     */
    private boolean initStatusbarBlack(String url) {
        if (TextUtils.isEmpty(url) || !url.contains(KEY_IS_STATUSBARBLACK)) {
            return false;
        }
        try {
            return "true".equalsIgnoreCase(Uri.parse(url).getQueryParameter(KEY_IS_STATUSBARBLACK));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Must run after initUrlParam, because it branches on the parsed flags, and before
     * setContentView in onCreate, so the theme applies to the inflated layout.
     */
    private void initTheme() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(Integer.MIN_VALUE);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // With a translucent bar the theme is chosen by isTranslucentBg; otherwise the status bar
        // gets a tint with color 0.
        if (this.mIsNeedRedrawTranslucentBar) {
            TranslucentBarUtil.generateTranslucentBar(this);
            if (!this.isTranslucentBg) {
                NearThemeUtil.applyActivityTheme(this, R.style.TitleTransparentTheme);
            } else {
                NearThemeUtil.applyActivityTheme(this, R.style.PacketTransparentBgTheme);
            }
            if (this.isStatusBarBlack) {
                TranslucentBarUtil.setStatusBarLight(this);
            }
        } else {
            TranslucentBarUtil.generateTintBar(this, 0);
        }
        // setNavigationBar runs only on Android R and later.
        if (Version.hasR()) {
            setNavigationBar();
        }
    }

    /**
     * getLoadUrl fills this.url first; with no URL every flag keeps its field default, and
     * showWebViewFragment later finishes the activity unless canShowEmptyWeb allows an empty page.
     */
    private void initUrlParam() {
        getLoadUrl();
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        this.isTranslucentBg = initTranslucentBg(this.url);
        this.isStatusBarBlack = initStatusbarBlack(this.url);
        this.mIsNeedRedrawTranslucentBar = initStatusbar(this.url);
        this.mMenuHomeFinish = isMenuHomeFinish(this.url);
        this.mRightButtonEnable = rightButtonEnable(this.url);
        this.mUseCenterTitle = useCenterTitle(this.url);
        this.showOnKeyguard = initShowOnKeyguard(this.url);
        this.isBarFadeIn = initBarFadeIn(this.url);
        // The screenshot flag is applied to the window at once instead of being stored.
        forbidScreenShot(this.url);
        this.isHideBar = isHideBar(this.url);
    }

    /**
     * Depends on the flags from initUrlParam and on the layout already set by setContentView.
     */
    private void initView() {
        this.mFragmentContainer = (FrameLayout) findViewById(R.id.activity_fragment_frame_layout);
        NearToolbar nearToolbar = (NearToolbar) findViewById(R.id.action_bar);
        this.toolbar = nearToolbar;
        int statusBarHeight;
        // With a translucent bar the toolbar grows by the status bar height and pads its content
        // down by the same amount, so the title sits below the status bar while the transparent
        // background reaches under it; on API 21 and 22 the extra height is 0.
        if (this.mIsNeedRedrawTranslucentBar) {
            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
                statusBarHeight = 0;
            } else {
                statusBarHeight = TranslucentBarUtil.getStatusBarHeight(this);
            }
            this.toolbar.setBackground(new ColorDrawable(0));
        } else {
            // Opaque bar: the fragment container is pushed down by the toolbar height, so a
            // 56-pixel toolbar gives 56 pixels of top padding and the page starts below it.
            this.mFragmentContainer.setPadding(0, nearToolbar.getLayoutParams().height, 0, 0);
            statusBarHeight = 0;
        }
        ViewGroup.LayoutParams layoutParams = this.toolbar.getLayoutParams();
        layoutParams.height += statusBarHeight;
        this.toolbar.setLayoutParams(layoutParams);
        this.toolbar.setPadding(0, statusBarHeight, 0, 0);
        setSupportActionBar(this.toolbar);
        // The translucent background and the isHideBar flag each set the toolbar to GONE, which
        // also makes updateActionBar skip its visibility-guarded styling.
        if (this.isTranslucentBg) {
            this.toolbar.setVisibility(8);
        }
        if (this.isHideBar) {
            this.toolbar.setVisibility(8);
        }
    }

    /**
     * Looser than the other flags: any non-empty value except "false" hides the bar, so "1" or
     * "yes" count as true, while a missing value, an empty value or a parse error keeps the bar.
     */
    private boolean isHideBar(String url) {
        try {
            String queryParameter = Uri.parse(url).getQueryParameter(KEY_IS_HIDE_BAR);
            if (!TextUtils.isEmpty(queryParameter)) {
                return !"false".equalsIgnoreCase(queryParameter);
            }
            return false;
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return false;
        }
    }

    /**
     * Defaults to true, so the home button finishes the activity; only the exact lowercase value
     * "goback" turns that off and sends home through onBackPressed. A null URL or a parse failure
     * also yields true.
     */
    private boolean isMenuHomeFinish(String url) {
        if (url != null) {
            try {
                if ("goback".equals(Uri.parse(url).getQueryParameter(KEY_MENU_HOME))) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Only "true" in any case enables the right button; a missing, empty, "false" or other value
     * disables it, while an exception during parsing yields true.
     */
    private boolean rightButtonEnable(String url) {
        try {
            String queryParameter = Uri.parse(url).getQueryParameter(KEY_RIGHT_BUTTON_ENABLE);
            if (TextUtils.isEmpty(queryParameter)) {
                return false;
            }
            if ("false".equalsIgnoreCase(queryParameter)) {
                return false;
            }
            return "true".equalsIgnoreCase(queryParameter);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return true;
        }
    }

    /**
     * Launches with the URL under the fragment's init-URL key and the delegate under
     * "KEY_DELEGATE", which showWebViewFragment copies into the fragment arguments.
     */
    public static void start(Activity activity, String url, DefaultWebViewDelegate defaultWebViewDelegate) {
        Intent intent = new Intent(activity, WebviewLoadingActivity.class);
        intent.putExtra(FragmentWebLoadingBase.WEB_VIEW_INIT_URL, url);
        intent.putExtra("KEY_DELEGATE", defaultWebViewDelegate);
        activity.startActivity(intent);
    }

    /**
     * Same rule as rightButtonEnable, except that a parse failure yields false.
     */
    private boolean useCenterTitle(String url) {
        try {
            String queryParameter = Uri.parse(url).getQueryParameter(KEY_USE_CENTER_TITLE);
            if (TextUtils.isEmpty(queryParameter)) {
                return false;
            }
            if ("false".equalsIgnoreCase(queryParameter)) {
                return false;
            }
            return "true".equalsIgnoreCase(queryParameter);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return false;
        }
    }

    /**
     * Called at the end of showWebViewFragment; the listener reads this activity's fields at event
     * time, so flags changed later still take effect.
     */
    protected void afterFragmentShowed() {
        FragmentWebLoadingBase fragmentWebLoadingBase = this.mFragmentWebViewLoading;
        if (fragmentWebLoadingBase != null) {
            fragmentWebLoadingBase.setOnBgGradualListener(new BarFadeInListener());
        }
    }

    /**
     * Returning false makes showWebViewFragment finish the activity when no URL was given;
     * subclasses may override this to allow an empty page.
     */
    protected boolean canShowEmptyWeb() {
        return false;
    }

    /**
     * A pending back keyword redirects finishing to returnToSpecificPage. The field is cleared
     * first because that method may call finish on this same instance again, and the second call
     * then takes the normal path instead of looping.
     */
    @Override
    public void finish() {
        Log.i(TAG, "finish: backKeyWord:" + this.mBackKeyWord);
        if (!TextUtils.isEmpty(this.mBackKeyWord)) {
            String backKeyWord = this.mBackKeyWord;
            this.mBackKeyWord = "";
            returnToSpecificPage(backKeyWord, "");
            return;
        }
        FragmentWebLoadingBase fragmentWebLoadingBase = this.mFragmentWebViewLoading;
        // When the page asked to return to the index, judgeIndexInner runs before the real finish;
        // the base version is empty.
        if (fragmentWebLoadingBase != null && fragmentWebLoadingBase.getJsBackControlParams().isReturnToWalletIndex()) {
            judgeIndexInner();
        }
        super.finish();
        // Sets the close transition after super.finish.
        setNoOverridePendingTransition();
    }

    /**
     * When the KEY_ENCODE extra is true the URL is percent-decoded once, so a%3Db becomes a=b;
     * otherwise the extra is used as-is and may be null.
     */
    public void getLoadUrl() {
        boolean urlEncoded = getIntent().getBooleanExtra(KEY_ENCODE, false);
        String rawUrl = getIntent().getStringExtra(KEY_URL);
        this.url = rawUrl;
        if (urlEncoded && !TextUtils.isEmpty(rawUrl)) {
            this.url = URLDecoder.decode(this.url);
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden; onDestroy calls it as well.
     */
    public void hideLoading() {
        Dialog dialog = this.mLoadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }
    }

    /**
     * Only creates the fragment; showWebViewFragment attaches it later. The up arrow is shown
     * unless the fragment's back-control parameters say the page cannot go back.
     */
    protected void initFragment() {
        this.mFragmentWebViewLoading = FragmentWebLoadingBase.newInstance();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            FragmentWebLoadingBase fragmentWebLoadingBase = this.mFragmentWebViewLoading;
            supportActionBar.setDisplayHomeAsUpEnabled(fragmentWebLoadingBase == null || fragmentWebLoadingBase.getJsBackControlParams().isCanGoBack());
        }
    }

    /**
     * Parses with UrlQuerySanitizer rather than Uri; only "true" in any case counts, and an empty
     * URL or a parse error gives false.
     */
    protected boolean initTranslucentBg(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                return "true".equalsIgnoreCase(new UrlQuerySanitizer(url).getValue(KEY_IS_TRANSLUCENT_BG));
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    protected void judgeIndexInner() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        WebViewUploadFileHelper webViewUploadFileHelper;
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1103) {
            runJSMethodOnRefresh();
            return;
        }
        Photoer photoer = this.mPhotoer;
        if (photoer != null && (requestCode == 10045 || requestCode == 10046 || requestCode == 10047)) {
            photoer.onActivityForResult(this, requestCode, resultCode, intent);
            return;
        }
        FragmentWebLoadingBase fragmentWebLoadingBase = this.mFragmentWebViewLoading;
        if (fragmentWebLoadingBase == null || (webViewUploadFileHelper = fragmentWebLoadingBase.mWebViewUploadFileHelper) == null) {
            return;
        }
        webViewUploadFileHelper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        Log.d("RouterCenter", "onBackPressed called");
        FragmentWebLoadingBase fragmentWebLoadingBase = this.mFragmentWebViewLoading;
        if (fragmentWebLoadingBase == null || !fragmentWebLoadingBase.onBackPressed()) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (Build.VERSION.SDK_INT >= 29) {
            H5ThemeHelper.notifyThemeChanged(this, configuration);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        getIntentParam();
        initUrlParam();
        super.onCreate(bundle);
        // Without an application context the activity closes at once and none of the setup below
        // runs.
        if (AppUtil.getAppContext() == null) {
            finish();
            return;
        }
        checkLargeScreenorientation();
        initTheme();
        setContentView(R.layout.activity_weblib_fragment_container);
        initView();
        initData();
        initSettings();
        initFragment();
        showWebViewFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_title_view, menu);
        this.mMenuItemBack = menu.findItem(R.id.action_cancel);
        this.mMenuItemNext = menu.findItem(R.id.action_next);
        this.mMenuItemBack.setVisible(false);
        if (this.mMenuHomeFinish) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        this.mMenuItemNext.setEnabled(this.mRightButtonEnable);
        return true;
    }

    @Override
    public void onDestroy() {
        Fragment fragment = this.mFragmentWebViewLoading;
        if (fragment != null && fragment.isAdded()) {
            this.mFragmentWebViewLoading.onDestroy();
            this.mFragmentWebViewLoading = null;
        }
        hideLoading();
        mWebStack.remove(this);
        super.onDestroy();
    }

    /**
     * The event string is ignored; any finish event closes this page through the overridden
     * finish.
     */
    public void onFinishEvent(String str) {
        finish();
    }

    public void onFold() {
        Log.w("checkScreenStatus", "screen is fold");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (4 == keyCode) {
            FragmentWebLoadingBase fragmentWebLoadingBase = this.mFragmentWebViewLoading;
            if (fragmentWebLoadingBase != null && !fragmentWebLoadingBase.getJsBackControlParams().isCanGoBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (this.mMenuHomeFinish && menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (menuItem.getItemId() != android.R.id.home && menuItem.getItemId() != R.id.action_cancel) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.isFirstLoad) {
            this.isFirstLoad = false;
            checkScreenStatus();
        }
    }

    public void onUnFold() {
        Log.w("checkScreenStatus", "screen is unfold");
    }

    /**
     * Does nothing until the fragment and its web view exist.
     */
    public void reload() {
        FragmentWebLoadingBase fragmentWebLoadingBase = this.mFragmentWebViewLoading;
        if (fragmentWebLoadingBase != null && fragmentWebLoadingBase.getWebView() != null) {
            this.mFragmentWebViewLoading.getWebView().reload();
        }
    }

    /**
     * Works across all instances through the static stack, so it can close pages owned by other
     * activities. With an empty targetUrl it pops pages from the top until it finds one whose url
     * contains keyword. The topmost popped page is finished with animation (without it when
     * keyword is "finishAll"), and the pages under it are finished without animation. A non-empty
     * targetUrl instead loads that URL in this page's fragment.
     */
    public void returnToSpecificPage(String keyword, String targetUrl) {
        Log.i(TAG, "returnToSpecificPage keyword:" + keyword + " url=" + targetUrl);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (TextUtils.isEmpty(targetUrl)) {
            WebviewLoadingActivity webviewLoadingActivityPop = null;
            // Example: stack A, B, C, D with D on top and only A's url containing the keyword. D
            // is popped and kept, C and B are popped and finished without animation, A stops the
            // loop, and then D is finished normally. If nothing matches, the stack is emptied.
            while (!mWebStack.empty()) {
                WebviewLoadingActivity webviewLoadingActivityPeek = mWebStack.peek();
                if (!TextUtils.isEmpty(webviewLoadingActivityPeek.url) && webviewLoadingActivityPeek.url.contains(keyword)) {
                    break;
                }
                if (webviewLoadingActivityPop == null) {
                    webviewLoadingActivityPop = mWebStack.pop();
                } else {
                    mWebStack.pop().finishNoAnim();
                }
            }
            // Nothing was popped when the top page already matches, so no page closes.
            if (webviewLoadingActivityPop != null) {
                if (TextUtils.equals("finishAll", keyword)) {
                    webviewLoadingActivityPop.finishNoAnim();
                    return;
                } else {
                    webviewLoadingActivityPop.finish();
                    return;
                }
            }
            return;
        }
        FragmentWebLoadingBase fragmentWebLoadingBase = this.mFragmentWebViewLoading;
        if (fragmentWebLoadingBase != null && fragmentWebLoadingBase.getWebView() != null) {
            this.mFragmentWebViewLoading.requestUrl(targetUrl, hashCode());
        }
    }

    /**
     * The guard in the script leaves pages without a window.onRefresh function unchanged.
     */
    public void runJSMethodOnRefresh() {
        FragmentWebLoadingBase fragmentWebLoadingBase = this.mFragmentWebViewLoading;
        if (fragmentWebLoadingBase != null) {
            fragmentWebLoadingBase.runJSMethod("javascript:if(window.onRefresh){onRefresh()}");
        }
    }

    /**
     * Ignored when the fragment or the parameters are null; once set, these parameters decide the
     * back key, the up arrow and the finish behaviour.
     */
    public void setBackControlParams(JSBackControlParams jSBackControlParams) {
        FragmentWebLoadingBase fragmentWebLoadingBase = this.mFragmentWebViewLoading;
        if (fragmentWebLoadingBase != null && jSBackControlParams != null) {
            fragmentWebLoadingBase.setJSBackControlParams(jSBackControlParams);
        }
    }

    public void setContainerBg(int color) {
        FrameLayout frameLayout = this.mFragmentContainer;
        if (frameLayout != null) {
            frameLayout.setBackgroundColor(color);
        }
    }

    protected void setNavigationBar() {
        // navigation_mode 2 is gesture navigation
        boolean isGestureNavigation = Settings.Secure.getInt(getContentResolver(), "navigation_mode", 0) == 2;
        // The setting is read first but acts only with a translucent bar; under gesture navigation
        // the window lays out behind the navigation bar, which becomes transparent with no
        // enforced contrast.
        if (!this.mIsNeedRedrawTranslucentBar) {
            return;
        }
        if (isGestureNavigation) {
            getWindow().getDecorView().setSystemUiVisibility(5888);
            getWindow().setNavigationBarContrastEnforced(false);
            getWindow().setNavigationBarColor(0);
        }
    }

    /**
     * Applied after every finish, including from finishNoAnim, which then overrides it again.
     */
    protected void setNoOverridePendingTransition() {
        overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_close_slide_exit);
    }

    public void setPhoto(Photoer photoer) {
        this.mPhotoer = photoer;
    }

    /**
     * Does nothing before the fragment and its web view exist.
     */
    public void showKeyboard() {
        FragmentWebLoadingBase fragmentWebLoadingBase = this.mFragmentWebViewLoading;
        if (fragmentWebLoadingBase != null && fragmentWebLoadingBase.getWebView() != null) {
            KeyboardUtils.showSoftInput(this.mFragmentWebViewLoading.getWebView());
        }
    }

    /**
     * All showLoading overloads end in the String, OnCancelListener, boolean version. The
     * resource-id overloads show nothing for ids of zero or less, and the forms without a flag
     * default to cancelable.
     */
    public void showLoading() {
        showLoading(R.string.loading_content, null);
    }

    public void showLoading(int resId) {
        showLoading(resId, null);
    }

    /**
     * Requires initFragment to have created the fragment. Existing arguments are kept and extended
     * with the URL and the intent's delegate. The transaction is added to the back stack and
     * committed allowing state loss, so it does not throw if state was already saved.
     */
    protected void showWebViewFragment() {
        if (TextUtils.isEmpty(this.url) && !canShowEmptyWeb()) {
            Log.e(TAG, "url is empty.");
            finish();
            return;
        }
        Bundle arguments = this.mFragmentWebViewLoading.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString(FragmentWebLoadingBase.WEB_VIEW_INIT_URL, this.url);
        arguments.putSerializable("KEY_DELEGATE", getIntent().getSerializableExtra("KEY_DELEGATE"));
        this.mFragmentWebViewLoading.setArguments(arguments);
        FragmentTransaction fragmentTransactionBeginTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransactionBeginTransaction.replace(R.id.activity_fragment_frame_layout, this.mFragmentWebViewLoading).addToBackStack(null);
        fragmentTransactionBeginTransaction.commitAllowingStateLoss();
        afterFragmentShowed();
    }

    public void showLoading(int resId, DialogInterface.OnCancelListener onCancelListener) {
        if (resId > 0) {
            showLoading(getString(resId), onCancelListener);
        }
    }

    public void showLoading(int resId, DialogInterface.OnCancelListener onCancelListener, boolean cancelable) {
        if (resId > 0) {
            showLoading(getString(resId), onCancelListener, cancelable);
        }
    }

    public void showLoading(String title, DialogInterface.OnCancelListener onCancelListener) {
        showLoading(title, onCancelListener, true);
    }

    /**
     * The activity creates one dialog lazily and reuses it; title, cancelable flag and cancel
     * listener are replaced on each call, so a null listener clears the previous one. Calls made
     * while finishing are ignored, and exceptions from show are printed rather than thrown.
     */
    public void showLoading(String title, DialogInterface.OnCancelListener onCancelListener, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (this.mLoadingDialog == null) {
            this.mLoadingDialog = new LoadingDialog(this);
        }
        this.mLoadingDialog.setTitle(title);
        this.mLoadingDialog.setCancelable(cancelable);
        this.mLoadingDialog.setOnCancelListener(onCancelListener);
        GrayLayoutUtils.setDialogGrayLayout(this.mLoadingDialog);
        if (this.mLoadingDialog.isShowing() || isFinishing()) {
            return;
        }
        try {
            this.mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading(boolean cancelable) {
        showLoading(R.string.loading_content, null, cancelable);
    }

    /**
     * Applies a title event from the page. Colors arrive as hex without "#", so "FF0000" becomes
     * "#FF0000" for Color.parseColor, and invalid values are logged and skipped. Parsed title and
     * icon colors are stored so BarFadeInListener can restore them when the bar fades out.
     */
    public void updateActionBar(JSClientTitleEvent jSClientTitleEvent) {
        // A title from the intent wins; the page title is used only when none was given and titles
        // are shown.
        if (TextUtils.isEmpty(this.mTitle) && this.showTitle) {
            setTitle(jSClientTitleEvent.title);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar == null) {
            return;
        }
        if (this.toolbar != null) {
            if ("true".equalsIgnoreCase(jSClientTitleEvent.mUseCenterTitle)) {
                if (this.toolbar.getVisibility() == 0) {
                    this.toolbar.setIsTitleCenterStyle(true);
                }
                if (this.toolbar.getVisibility() == 0) {
                    this.toolbar.setIsTitleCenterStyle(true);
                }
            } else {
                if (this.toolbar.getVisibility() == 0) {
                    this.toolbar.setIsTitleCenterStyle(false);
                }
                if (this.toolbar.getVisibility() == 0) {
                    this.toolbar.setIsTitleCenterStyle(false);
                }
            }
            // A hidden title gets a fully transparent text color instead of being removed.
            if (!this.showTitle) {
                this.toolbar.setTitleTextColor(getResources().getColor(R.color.color_00000000));
            }
        }
        if (!TextUtils.isEmpty(jSClientTitleEvent.homeAsUpIndicatorUrl)) {
            ContextUtils.isValidContext(this);
        }
        if (JSClientTitleEvent.needResetHomeAsUpIndicator(jSClientTitleEvent.homeAsUpIndicatorColor)) {
            String colorHex = "#" + jSClientTitleEvent.homeAsUpIndicatorColor;
            Log.d(TAG, "Toolbar color :" + colorHex);
            try {
                int iconColor = Color.parseColor(colorHex);
                this.homeAsUpIndicatorColor = iconColor;
                ViewGroup viewGroup = this.toolbar;
                if (viewGroup != null && viewGroup.getVisibility() == 0) {
                    this.toolbar.setIconColor(iconColor);
                }
                ViewGroup viewGroup2 = this.toolbar;
                if (viewGroup2 != null && viewGroup2.getVisibility() == 0) {
                    this.toolbar.setIconColor(iconColor);
                }
            } catch (IllegalArgumentException e) {
                Log.d(TAG, e.toString());
            }
        }
        FragmentWebLoadingBase fragmentWebLoadingBase = this.mFragmentWebViewLoading;
        // The up arrow needs both the page's request and permission from the back-control
        // parameters. The back menu item shows only when the page asks for no back icon, and it is
        // enabled only if it has a title.
        boolean canGoBack = fragmentWebLoadingBase == null || fragmentWebLoadingBase.getJsBackControlParams().isCanGoBack();
        supportActionBar.setDisplayHomeAsUpEnabled(jSClientTitleEvent.isNeedBackIcon && canGoBack);
        supportActionBar.setHomeButtonEnabled(false);
        MenuItem menuItem = this.mMenuItemBack;
        if (menuItem != null) {
            menuItem.setVisible(!jSClientTitleEvent.isNeedBackIcon);
            if (TextUtils.isEmpty(this.mMenuItemBack.getTitle())) {
                this.mMenuItemBack.setEnabled(false);
            } else {
                this.mMenuItemBack.setEnabled(this.mMenuItemBack.isVisible());
            }
        }
        MenuItem menuItem2 = this.mMenuItemNext;
        if (menuItem2 != null) {
            // The if/else below sets the final enabled state: the button is disabled only when
            // mRightButtonEnable is "false" in any case.
            menuItem2.setEnabled((TextUtils.isEmpty(jSClientTitleEvent.menuIconUrl) && TextUtils.isEmpty(jSClientTitleEvent.nextText)) ? false : true);
            if ("false".equalsIgnoreCase(jSClientTitleEvent.mRightButtonEnable)) {
                this.mMenuItemNext.setEnabled(false);
            } else {
                this.mMenuItemNext.setEnabled(true);
            }
            // An icon URL makes the item visible; without one, visibility follows nextText, which
            // also becomes the item title.
            if (!TextUtils.isEmpty(jSClientTitleEvent.menuIconUrl)) {
                this.mMenuItemNext.setVisible(!TextUtils.isEmpty(jSClientTitleEvent.menuIconUrl));
            } else {
                this.mMenuItemNext.setVisible(!TextUtils.isEmpty(jSClientTitleEvent.nextText));
                this.mMenuItemNext.setTitle(jSClientTitleEvent.nextText);
            }
            if (this.mMenuItemNext.isVisible()) {
                // Tapping the item calls window.next in the page when that function exists, and
                // the click counts as handled either way.
                this.mMenuItemNext.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem3) {
                        if (WebviewLoadingActivity.this.mFragmentWebViewLoading != null) {
                            WebviewLoadingActivity.this.mFragmentWebViewLoading.runJSMethod("javascript:if(window.next){next()}");
                            return true;
                        }
                        return true;
                    }
                });
            }
        }
        if (!TextUtils.isEmpty(jSClientTitleEvent.titleColor)) {
            try {
                int parsedTitleColor = Color.parseColor("#" + jSClientTitleEvent.titleColor);
                this.titleColor = parsedTitleColor;
                ViewGroup viewGroup3 = this.toolbar;
                if (viewGroup3 != null && viewGroup3.getVisibility() == 0) {
                    this.toolbar.setTitleTextColor(parsedTitleColor);
                }
                ViewGroup viewGroup4 = this.toolbar;
                if (viewGroup4 != null && viewGroup4.getVisibility() == 0) {
                    this.toolbar.setTitleTextColor(parsedTitleColor);
                }
            } catch (IllegalArgumentException e) {
                Log.d(TAG, e.toString());
            }
        }
        // Action bar visibility follows isToolbarBgShow, and show or hide is called only when the
        // state actually changes.
        if (jSClientTitleEvent.isToolbarBgShow && !supportActionBar.isShowing()) {
            supportActionBar.show();
        }
        if (!jSClientTitleEvent.isToolbarBgShow && supportActionBar.isShowing()) {
            supportActionBar.hide();
        }
        // A bar color replaces the status bar tint; statusbarTint then picks dark or light icons,
        // and any other value leaves them as they are.
        if (!TextUtils.isEmpty(jSClientTitleEvent.mTranslucentBarColor)) {
            try {
                TranslucentBarUtil.generateTintBar(this, Color.parseColor("#" + jSClientTitleEvent.mTranslucentBarColor));
            } catch (IllegalArgumentException e) {
                Log.d(TAG, e.toString());
            }
        }
        if (JSClientTitleEvent.statusbarToDark(jSClientTitleEvent.statusbarTint)) {
            TranslucentBarUtil.toStatusbarDark(getWindow());
        } else if (JSClientTitleEvent.statusbarToLight(jSClientTitleEvent.statusbarTint)) {
            TranslucentBarUtil.toStatusbarLight(getWindow());
        }
    }

    /**
     * A non-empty value makes finish redirect to returnToSpecificPage; it is cleared before use.
     */
    private String mBackKeyWord;
    protected MenuItem mMenuItemBack = null;
    protected String url;
    protected FrameLayout mFragmentContainer = null;
    private boolean isStatusBarBlack = false;
    private boolean mRightButtonEnable = true;
    private boolean showTitle;
    private boolean showOnKeyguard = false;
    protected boolean mIsNeedRedrawTranslucentBar = false;
    private boolean mUseCenterTitle = false;
    private boolean isBarFadeIn = false;
    /**
     * True while the dark status bar and black toolbar colors set by BarFadeInListener are active.
     */
    private boolean isStatusBarChange = false;
    private boolean mMenuHomeFinish = false;
    private boolean isHideBar = false;
    private boolean isTranslucentBg = false;
    protected String mTitle;
    protected NearToolbar toolbar = null;
    protected FragmentWebLoadingBase mFragmentWebViewLoading = null;
    protected MenuItem mMenuItemNext = null;
    /**
     * Guards the one-time fold observer registration in onResume.
     */
    private boolean isFirstLoad = true;
    /**
     * 0 means the page sent no color, and BarFadeInListener then falls back to white; the same
     * holds for homeAsUpIndicatorColor.
     */
    private int titleColor = 0;
    private int homeAsUpIndicatorColor = 0;
    private boolean showTitleLine;
    private Photoer mPhotoer = null;
    private LoadingDialog mLoadingDialog = null;
    /**
     * Static, so it holds pages from every instance in the process: initData pushes, onDestroy
     * removes and returnToSpecificPage pops.
     */
    private static Stack<WebviewLoadingActivity> mWebStack = new Stack<>();
}
