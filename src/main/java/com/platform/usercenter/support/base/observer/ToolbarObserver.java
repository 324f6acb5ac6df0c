/*
 * Wires a page's base toolbar layout into its BaseActivity. The constructor registers the observer
 * on the page lifecycle, then initView must be called with the page's root view. initView looks up
 * the toolbar, content container, app bar and error view, and installs the toolbar as the
 * activity's support action bar. The content container is padded by the app bar's measured height,
 * so content starts below the bar but can still draw under it. The getters return null until
 * initView runs, and stay null when the page declines the base toolbar.
 */
package com.platform.usercenter.support.base.observer;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.platform.usercenter.mctools.os.Version;
import com.platform.usercenter.support.base.BaseActivity;
import com.platform.usercenter.support.base.BaseObserver;
import com.platform.usercenter.support.base.interfaces.IToolbarPage;
import com.platform.usercenter.support.util.FlexibleActivityUtil;
import com.platform.usercenter.support.util.TranslucentBarUtil;
import com.platform.usercenter.ui.R;

public class ToolbarObserver extends BaseObserver {

    private COUIToolbar mToolbar;
    protected ConstraintLayout mContentLayout;
    private AppBarLayout mColorAppBarLayout;
    private BaseActivity mActivity;
    private View statusBar;
    /**
     * Read only inside initView, so it must be set before that call to add status-bar-height top
     * padding to the app bar.
     */
    public boolean mIsNeedRedrawTranslucentBar = false;
    private View mRootView;

    IToolbarPage mToolbarPage;

    public ToolbarObserver(IToolbarPage page) {
        this.mToolbarPage = page;
        this.mActivity = (BaseActivity) page.getActivity();
        mToolbarPage.getLifecycle().addObserver(this);
    }

    public AppBarLayout getColorAppBarLayout() {
        return mColorAppBarLayout;
    }

    public View mNetErrorView;

    /**
     * The unchecked generic cast lets callers assign to any View subtype; a mismatched type fails
     * with ClassCastException at the assignment.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return (T) mRootView.findViewById(id);
    }

    public View getErrorView() {
        return mNetErrorView;
    }

    public COUIToolbar getToolbar() {
        return mToolbar;
    }

    public void initView(View view) {
        // Stored before the early return, so the root view is kept even for pages without the base
        // toolbar.
        this.mRootView = view;
        if (!mToolbarPage.supportBaseToolBar()) {
            return;
        }
        mToolbar = findViewById(R.id.toolbar);
        mContentLayout = findViewById(R.id.container);
        mColorAppBarLayout = findViewById(R.id.abl);
        mNetErrorView = findViewById(R.id.error_loading_view);
        if (mColorAppBarLayout != null) {
            // Posted so the height is read after the bar has been measured; read synchronously it
            // would still be 0 on first layout.
            mColorAppBarLayout.post(() -> {
                final int barHeight = mColorAppBarLayout.getMeasuredHeight();
                mContentLayout.setPadding(0, barHeight, 0, 0);
                mContentLayout.setClipToPadding(false);
            });
        }
        mActivity.setSupportActionBar(mToolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle(mToolbarPage.getPageTitle());
        if (mIsNeedRedrawTranslucentBar && Version.hasL_MR1()) {
            mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarStandardHeight(mActivity), 0, 0);
        }
        initStatusBar();
    }

    /**
     * Only when the page itself is a BaseActivity and the configuration is not a flexible one is
     * the status_bar placeholder shown, sized to the standard status bar height and left
     * transparent.
     */
    private void initStatusBar() {
        final Configuration configuration = mActivity.getResources().getConfiguration();
        final boolean isNormalScreen = !FlexibleActivityUtil.isFlexibleActivity(configuration);
        if (mToolbarPage instanceof BaseActivity && isNormalScreen) {
            statusBar = findViewById(R.id.status_bar);
            statusBar.setVisibility(View.VISIBLE);
            int height = TranslucentBarUtil.getStatusBarStandardHeight(mActivity);
            final AppBarLayout.LayoutParams layout = new AppBarLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            statusBar.setLayoutParams(layout);
            statusBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
