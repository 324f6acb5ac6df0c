/*
 * Shows an events page by hosting one StoreRecommendSubFragment and fading the app bar over it as
 * the content scrolls. onCreate autowires intent extras into the fields, and addFragment packs
 * them into the fragment's arguments or finishes the activity when no code id was passed.
 * setupToolbar reads isFullScreen, which addFragment sets from isExpanded and which is true until
 * then. selectFragment turns a scroll distance into an alpha for the bar background, divider and
 * title. currentAlpha holds the last alpha, so the status bar mode is switched only when the 0.8
 * threshold is crossed or a switch is forced.
 */
package com.oppo.store.home.store;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.luojilab.component.componentlib.service.AutowiredService;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.home.ITopBarThemeState;
import com.oppo.store.home.R;
import com.oppo.store.home.HomeActivityHelper;
import com.oppo.store.home.util.HomeDisplayUtilsKt;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.FragmentUtils;
import com.oppo.store.util.IThemeProvider;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.oppo.store.util.statistics.IStatisticsInfo;

@RouteNode(path = "/events_page")
public class StoreEventsActivity  extends BaseActivity implements ITopBarThemeState, IStatisticsInfo {
    private static final String LOG_TAG = "StoreEventsActivity";
    private static final float ALPHA_THRESHOLD = 0.8f;
    /**
     * Only the exact string "0" turns full-screen off; null, empty or any other value keeps it on.
     */
    private static final String EXPANDED_OFF_VALUE = "0";
    /**
     * Converted to pixels once, when the class loads; scrolling this far makes the bar fully
     * opaque.
     */
    private static final float SCROLL_RANGE = DisplayUtil.dpToPx(200);
    @Autowired(name = "code")
    String omsId = "";
    @Autowired(name = "theme")
    String themeId = "";
    @Autowired(name = "title")
    String tabName = "";
    /**
     * 页面展开，default:展开，0:不展开
     */
    @Autowired(name = "isExpanded")
    String isExpanded = "";
    @Autowired(name = "section")
    String recommendAction = "";

    /**
     * Previous alpha, compared against the new one so that status bar updates fire only on a
     * threshold crossing.
     */
    private float currentAlpha = 0f;
    private boolean isFullScreen = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before addFragment so that omsId and the other fields hold the intent values when
        // the argument bundle is built.
        AutowiredService.Factory.a().autowire(this);
        setContentView(R.layout.home_events_activity);
        SystemUiHelper.initSystemUi(this);
        addFragment();
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout appBar, NearToolbar toolBar) {
        super.onInitToolBar(appBar, toolBar);
        setupToolbar();
    }

    private void addFragment() {

        // isEmpty is true for both null and "", so an absent code extra closes the page without
        // adding a fragment.
        if (TextUtils.isEmpty(omsId)){
            LogUtil.log(LOG_TAG,"addFragment: mOmsId is empty, finish");
            finish();
            return;
        }

        // For example, isExpanded "0" gives false, while null or "1" gives true.
        this.isFullScreen = !EXPANDED_OFF_VALUE.equals(isExpanded);


        Bundle extras = new Bundle();
        extras.putString("oms_id", omsId);
        extras.putString("theme_id", themeId);
        extras.putString("tab_name", tabName);
        extras.putBoolean("disable_pull_down_refresh",true);
        extras.putBoolean("need_goto_top_image", true);
        extras.putBoolean("need_top_bg_image", false);
        extras.putBoolean("is_tab_visible",false);
        extras.putBoolean("need_content_top_padding",false);
        extras.putBoolean("is_full_screen", isFullScreen);
        extras.putString("recommend_action", recommendAction);
        Fragment storeRecommendSubFragment = new StoreRecommendSubFragment();
        storeRecommendSubFragment.setArguments(extras);
        // isFragmentDarkTheme later finds this fragment by the same container id.
        FragmentUtils.addFragment(this, R.id.store_event_fragment_container, storeRecommendSubFragment, false);
    }

    /**
     * Returns false when no fragment is in the container or it does not implement IThemeProvider.
     */
    private boolean isFragmentDarkTheme() {
        Fragment storeRecommendSubFragment =
            getSupportFragmentManager().findFragmentById(R.id.store_event_fragment_container);
        if (storeRecommendSubFragment instanceof IThemeProvider) {
            return ((IThemeProvider) storeRecommendSubFragment).isDarkTheme();
        }
        return false;
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // State is intentionally not saved.
    }

    private void setupToolbar() {
        if (getToolbar() != null) {
            if (Build.VERSION.SDK_INT >= 29) {
                getToolbar().setForceDarkAllowed(false);
            }
            getToolbar().setTitle(tabName);
            getToolbar().setTitleTextColor(ContextCompat.getColor(this, R.color.black_color));
            getToolbar().t(
                R.drawable.home_toolbar_back, false);
        }

        if (getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }

        if (getAppBar()!=null){
            getAppBar().setBackgroundColor(Color.WHITE);
            getAppBar().setElevation(0f);
        }

        // Full-screen starts with a transparent bar over the content; otherwise the bar is opaque
        // and the container is padded by the top-bar height so that content begins below it.
        if (isFullScreen){
            setScrollAlpha(0, true);
        }else {
            setScrollAlpha(1, true);
            findViewById(R.id.store_event_fragment_container).setPadding(0, HomeDisplayUtilsKt.getTopBarHeight(this, false),0, 0);
        }
    }


    /**
     * Delegates to HomeActivityHelper and skips the threshold tracking done in the private
     * two-argument overload.
     */
    @Override
    public void setScrollAlpha(float alpha) {
        HomeActivityHelper.setScrollAlpha(this, alpha);
    }

    /**
     * 根据下滑距离改变背景色透明度，字色深色和浅色切换
     * @param distance 下滑距离
     * @param forceTheme 强制主题
     */
    @Override
    public void selectFragment(Fragment fragment,int distance,boolean forceTheme) {
        if (isFullScreen) {
            // Upward scroll arrives as a negative distance. With SCROLL_RANGE equal to 200dp,
            // -100dp gives 0.5, -300dp gives 1.5 clamped to 1, and any positive distance is
            // clamped to 0. Pages that are not full-screen ignore scrolling.
            setScrollAlpha(Math.min(Math.max(-distance / SCROLL_RANGE, 0), 1), forceTheme);
        }
    }


    private void setScrollAlpha(float alpha, boolean forceTheme) {
        // The color is applied only when the bar already has a background drawable.
        if (getAppBar() != null && getAppBar().getBackground() != null) {
            // The cast truncates the value: alpha 0.5 gives 127.5, so the alpha channel is 127 on
            // white.
            getAppBar().setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
        }

        if (mDividerLine != null) {
            mDividerLine.setVisibility(View.VISIBLE);
            mDividerLine.setAlpha(alpha);
        }

        if (getToolbar() != null && getToolbar().getTitleView() != null) {
            getToolbar().getTitleView().setAlpha(alpha);
        }

        // Going from 0.5 to 0.9 takes the first branch and going from 0.9 to 0.3 takes the second.
        // A move from 0.3 to 0.6 takes neither. With forceTheme set, the branch follows the side
        // alpha lies on, and exactly 0.8 takes the first branch.
        if ((currentAlpha < ALPHA_THRESHOLD || forceTheme) && alpha >= ALPHA_THRESHOLD) {
            updateSystemBarMode(true);
        } else if ((currentAlpha > ALPHA_THRESHOLD || forceTheme) && alpha <= ALPHA_THRESHOLD) {
            updateSystemBarMode(false);
        }
        this.currentAlpha = alpha;
    }

    @Override
    public void resetTheme() {
        HomeActivityHelper.resetTheme(this);
    }

    /**
     * When the bar is opaque, the mode comes from NearDarkModeUtil.b. When the bar is see-through,
     * it follows the hosted fragment's dark-theme flag.
     */
    private void updateSystemBarMode(boolean forceUpdate) {
        if (forceUpdate) {
            SystemUiHelper.updateStatusBarMode(this, mSystemBarTintManager, NearDarkModeUtil.b(this));
        } else {
            SystemUiHelper.updateStatusBarMode(this, mSystemBarTintManager, isFragmentDarkTheme());
        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    @Override
    public String getStatisticsInfo() {
        return "原生活动页";
    }

    @Override
    public void setTabTitles(String[] tabTitles) {
        HomeActivityHelper.setTabTitles(this, tabTitles);
    }
}
