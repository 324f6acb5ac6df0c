/*
 * Shows an events page reached through the /events_page route. It reads an id, a title and a
 * status-bar style from the launching Intent, then hosts a StoreRecommendSubFragment for that id.
 * The app bar starts white but fully transparent, with the title hidden. The fragment's scroll
 * callback turns the scroll value into an alpha from 0 to 1 and passes it to updateTitleAlpha.
 * That method fades in the app bar, divider and title, and switches the status-bar mode when the
 * alpha crosses 0.8. In onCreate, readIntent runs before setupSystemUi and addFragment, because
 * both of them read the fields it sets.
 */
package com.oppo.store.home.events;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.home.R;
import com.oppo.store.home.store.StoreRecommendSubFragment;
import com.oppo.store.mvp.view.IScrollListener;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.FragmentUtils;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.oppo.store.util.statistics.IStatisticsInfo;

@RouteNode(path = "/events_page")
public class StoreEventsActivity extends BaseActivity implements IStatisticsInfo {
    private static final String TAG = "StoreEventsActivity";
    private static final String STYLE_LIGHT = "1";
    private static final String STYLE_DARK = "2";
    private static final float ALPHA_THRESHOLD = 0.8f;
    /**
     * This is the scroll value, in pixels, at which the header becomes fully opaque. Larger values
     * clamp to alpha 1.
     */
    private static final float SCROLL_DISTANCE = DisplayUtil.dpToPx(200);

    /**
     * These defaults hold only when there is no Intent. readIntent replaces them with
     * getStringExtra results, which are null for missing extras.
     */
    private String statusBarColor = STYLE_LIGHT;
    private String omsId = "";
    private String title = "";

    /**
     * Stores the last applied alpha, so updateTitleAlpha can detect a crossing of the threshold
     * instead of acting on every scroll step.
     */
    private float currentAlpha = 0f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_events_activity);
        readIntent(getIntent());

        setupSystemUi();
        addFragment();
    }

    private void addFragment() {
        // TextUtils.isEmpty also catches a null id from a missing "code" extra. With no id, the
        // activity closes without adding a fragment.
        if (TextUtils.isEmpty(omsId)) {
            LogUtil.w(TAG, "addFragment: mOmsId is empty, finish");
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("oms_id", omsId);
        bundle.putString("tab_name", title);
        bundle.putBoolean("disable_pull_down_refresh", true);
        bundle.putBoolean("disable_top_bar_theme", true);
        bundle.putBoolean("need_goto_top_image", true);
        Fragment fragment = new StoreRecommendSubFragment(new IScrollListener() {
            @Override
            public void onScrollPositionChanged(int pos) {
                LogUtil.d(TAG, "scrollToPosition pos = " + pos);
                // Because SCROLL_DISTANCE is a float, this is float division. A pos of half the
                // distance gives alpha 0.5, a negative pos clamps to 0, and anything past the
                // distance clamps to 1.
                final float alpha = Math.max(Math.min(pos / SCROLL_DISTANCE, 1.0f), 0.0f);
                updateTitleAlpha(alpha);
            }
        });
        fragment.setArguments(bundle);
        FragmentUtils.addFragment(this, R.id.store_event_fragment_container, fragment, false);
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    private void setupSystemUi() {
        SystemUiHelper.initStatusBar(this);
        // The third argument is true for any style other than "2", including null.
        SystemUiHelper.updateStatusBarMode(this, mSystemBarTintManager, !STYLE_DARK.equals(statusBarColor));
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout mScrollLayout, NearToolbar mToolbar) {
        super.onInitToolBar(mScrollLayout, mToolbar);
        setupToolbar();
    }

    private void setupToolbar() {
        if (getToolbar() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // setForceDarkAllowed exists only from Android 10 (API 29), hence the version
                // check.
                getToolbar().setForceDarkAllowed(false);
            }
            getToolbar().setTitle(title);
            getToolbar().setTitleTextColor(ContextCompat.getColor(this, R.color.black_color));
            getToolbar().q(R.drawable.home_toolbar_back, false);
        }
        if (getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }
        if (getAppBar() != null) {
            getAppBar().setBackgroundColor(Color.WHITE);
            getAppBar().setElevation(0);
        }
        // This replaces the opaque white set just above with fully transparent white, so the
        // header starts hidden until scrolling raises the alpha.
        updateTitleAlpha(0);
    }

    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        omsId = intent.getStringExtra("code");
        title = intent.getStringExtra("title");
        statusBarColor = intent.getStringExtra("statusbar_color");
    }

    private void updateTitleAlpha(float alpha) {
        // The RGB stays white and only the alpha channel changes. For example, alpha 0.5 gives
        // (int)(127.5), which is 127.
        if (getAppBar() != null && getAppBar().getBackground() != null) {
            getAppBar().setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
        }
        if (mDividerLine != null) {
            mDividerLine.setVisibility(View.VISIBLE);
            mDividerLine.setAlpha(alpha);
        }
        if (getToolbar() != null && getToolbar().getTitleView() != null) {
            getToolbar().getTitleView().setAlpha(alpha);
        }
        // The status bar is updated only when the alpha crosses 0.8, not on every call. Going from
        // 0.7 to 0.85 calls updateStatusBar(true) once, and later values above 0.8 call nothing.
        // Reaching exactly 0.8 from below counts as crossing upward. Leaving from exactly 0.8
        // fires neither branch, because currentAlpha must be above 0.8 to cross downward.
        if (currentAlpha < ALPHA_THRESHOLD && alpha >= ALPHA_THRESHOLD) {
            updateStatusBar(true);
        } else if (currentAlpha > ALPHA_THRESHOLD && alpha <= ALPHA_THRESHOLD) {
            updateStatusBar(false);
        }
        currentAlpha = alpha;
    }

    private void updateStatusBar(boolean isDark) {
        if (isDark) {
            // Once the header is mostly opaque, the mode follows NearDarkModeUtil.b rather than
            // the Intent's style.
            SystemUiHelper.updateStatusBarMode(this, mSystemBarTintManager, NearDarkModeUtil.b(this));
        } else {
            // Below the threshold, the mode reverts to the same Intent-based choice that
            // setupSystemUi makes.
            SystemUiHelper.updateStatusBarMode(this, mSystemBarTintManager, !STYLE_DARK.equals(statusBarColor));
        }
    }

    @Override
    public String getPageName() {
        // This is the page name reported through IStatisticsInfo.
        return "原生活动页";
    }
}
