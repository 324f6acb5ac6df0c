/*
 * Hosts the activity page by adding an ActionFragment into action_layout, while this activity owns
 * the toolbar, app bar and status bar appearance. onInitToolBar hides the base constraint layout,
 * styles the bar, reads the launch intent through initIntentData and only then adds the fragment,
 * so the fragment arguments carry the parsed code, jump source, link and expanded flag. Later,
 * updateToolbarAlpha, setTitle and showMessage adjust the toolbar using the isExpanded and
 * jumpSource fields set up during intent parsing.
 */
package com.oppo.store.action.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.ContextGetter;
import com.oppo.store.action.R;
import com.oppo.store.action.adapter.ActionMainAdapter;
import com.oppo.store.action.presenter.ActionPresenter;
import com.oppo.store.action.presenter.IActionContact;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.FragmentUtils;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.exposure.ExposureUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.List;

/**
 * Function: 活动页面
 **/

@RouteNode(path = "/action_page")
public class ActionActivity extends BaseActivity implements IActionContact.View, ActionFragment.IFragmentCallBack {


    private static final String TAG = "ActionActivity";
    private Context context;
    private RecyclerView recyclerView;
    private ActionMainAdapter adapter;
    private ActionPresenter presenter;
    private View emptyView;
    private RelativeLayout contentLayout;

    /**
     * Activity code from the "code" extra, passed unchanged into the fragment bundle.
     */
    private String code;
    /**
     * Entry type from the "jump_source" extra, defaulting to 1. Values 2 and 3 force the collapsed
     * look, 2 also lets setTitle replace the title, and 3 sends a page-view event.
     */
    private int jumpSource;
    /**
     * Starts empty, but initIntentData overwrites it with the extra, and getStringExtra returns
     * null when the extra is absent.
     */
    private String originalLink = "";

    private NearToolbar toolbar;
    /**
     * When true the bar stays opaque white at full alpha; when false it starts transparent and
     * fades through updateToolbarAlpha.
     */
    private boolean isExpanded;

    /**
     * Must run after initIntentData, because the bundle copies the fields that method fills.
     */
    private void addFragment() {

        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("jump_source", jumpSource);
        bundle.putString("original_link", originalLink);
        bundle.putBoolean("isExpanded", isExpanded);
        ActionFragment f = ActionFragment.newInstance(bundle);
        FragmentUtils.addFragment(this, R.id.action_layout, f, false);
    }

    /**
     * Only the go-home button is handled: it opens the store index deep link and finishes this
     * page.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.action_go_home) {
            new DeepLinkInterpreter("shopapp://www.shop.example/app/store/index?tab1=0").open(this, null);
            finish();
        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        SystemUiHelper.initStatusBar(this);
        setContentView(R.layout.action_main_activity);
    }


    @Override
    protected void onInitToolBar(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        super.onInitToolBar(appBarLayout, toolbar);
        if (getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }

        if (toolbar != null) {
            this.toolbar = toolbar;
        }
        this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.base_back_arrow_white));
        SystemUiHelper.setStatusBarLightMode(!NearDarkModeUtil.b(this), this);

        if (getAppBar() != null) {
            getAppBar().setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0);
        }
        if (getAppBar() != null) {
            getAppBar().setBackgroundColor(Color.TRANSPARENT);
        }
        contentLayout = (RelativeLayout) this.findViewById(R.id.action_layout);
        // initIntentData also applies the starting toolbar alpha, which needs the toolbar
        // reference stored above.
        initIntentData();
        addFragment();
    }

    /**
     * Called only for the expanded state, where the bar is opaque, so the content is pushed below
     * both the status bar and the toolbar.
     */
    private void setStatusBarPadding() {

        // Adds the toolbar's height once it has been measured, after the first layout pass.
        final int statusBar = SystemUiHelper.getStatusBarHeight(ContextGetter.getContext());
        if (this.toolbar != null)
            this.toolbar.post(() -> {
                if (contentLayout != null)
                    contentLayout.setPadding(0, statusBar + toolbar.getMeasuredHeight(), 0, 0);
            });
        // Applied at once; the posted runnable above runs later from the message queue and
        // overwrites this with the larger padding.
        if (contentLayout != null)
            contentLayout.setPadding(0, statusBar, 0, 0);
    }

    @Override
    public void updateToolbarAlpha(float alpha, boolean isSlideUp) {
        // In the expanded state scrolling cannot fade the bar: it is pinned to full opacity
        // whatever alpha is reported.
        if (isExpanded) {
            setToolbarAlpha(1, false);
        } else {
            setToolbarAlpha(alpha, isSlideUp);
        }
    }

    //--------------------------------
    //   设置 toolbar透明度
    //--------------------------------
    private void setToolbarAlpha(float alpha, boolean isSlideUp) {
        // Chooses between two looks: a white bar whose opacity follows alpha, or a transparent bar
        // at full alpha.
        boolean isRedWhite;

        // True when alpha is above 0.3 while sliding up, or at least 0.3 otherwise. For example,
        // 0.3 gives false sliding up but true sliding down, 0.5 is always true and 0.2 always
        // false.
        if (alpha > 0.3 && isSlideUp || !(alpha < 0.3) && !isSlideUp) {
            isRedWhite = true;
        } else {
            isRedWhite = false;
        }
        if (isRedWhite) {
            // The tint manager is created lazily on first use and then reused by both branches.
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = new SystemBarTintManager(this);
            }
            SystemUiHelper.setStatusBarAlpha(this, mSystemBarTintManager, alpha);

        } else {
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = new SystemBarTintManager(this);
            }
            // In the transparent look the status bar tint is cleared to 0 regardless of alpha.
            SystemUiHelper.setStatusBarAlpha(this, mSystemBarTintManager, 0);
        }

        // All three views are required; without a title view the bar colors and alpha are left as
        // they were.
        if (mAppBar != null && toolbar != null && getToolbarTitle() != null) {

            Log.d(TAG, "setToolbarAlpha: " + isRedWhite);
            if (isRedWhite) {
                mAppBar.setBackgroundColor(getResources().getColor(R.color.store_white));
                toolbar.setBackgroundColor(getResources().getColor(R.color.store_white));
                mAppBar.setAlpha(alpha);
                toolbar.setAlpha(alpha);
                toolbar.u(getResources().getDrawable(R.drawable.base_back_arrow_dart), false);
            } else {
                // Full alpha here because the transparent color already hides the background; a
                // low alpha left over from the white look would also fade the toolbar contents.
                mAppBar.setAlpha(1);
                toolbar.setAlpha(1);
                mAppBar.setBackgroundColor(getResources().getColor(R.color.store_base_transparent));
                toolbar.setBackgroundColor(getResources().getColor(R.color.store_base_transparent));
                toolbar.u(getResources().getDrawable(R.drawable.base_back_arrow_white), false);
            }
            // The title follows alpha in both looks, so alpha 0 hides it even on the transparent
            // bar.
            if (getToolbarTitle() != null) {
                getToolbarTitle().setAlpha(alpha);
            }
        }
    }

    @Override
    public void setTitle(final @Nullable String title) {
        // Only jumpSource 2 lets callers replace the title; other sources keep the intent title or
        // the default.
        if (jumpSource == 2) {
            if (getToolbarTitle() != null) getToolbarTitle().setText(title);
        }
    }

    @Override
    public void showMessage(@Nullable String title, @Nullable String code, boolean isExpanded) {

        // Only the flag is kept; it changes how later updateToolbarAlpha calls behave, not the
        // current toolbar state.
        this.isExpanded = isExpanded;
    }

    @Override
    public void showTopImage(ProductDetailsBean productDetailsBean, int background, int backAlpha, int position, boolean isExpanded) {


    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending exposure data is flushed each time the page leaves the foreground.
        ExposureUtil.getInstance().flush();
    }

    @Override
    public void showProducts(List<ProductDetailsBean> channelProducts) {
        // A null or empty list leaves the adapter untouched and shows the empty view, if one
        // exists.
        if (channelProducts != null && channelProducts.size() > 0) {
            adapter.setList(channelProducts);
            return;
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    private void requestData(String activityCode) {
        // Skips the load when there is no presenter or the code is empty.
        if (presenter != null && !TextUtils.isEmpty(activityCode)) {
            presenter.loadActionByCode(activityCode, 1);
        }
    }

    @Override
    public void netWorkChangeStatus() {
        super.netWorkChangeStatus();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        String isExpand = intent.getStringExtra("isExpanded");
        jumpSource = intent.getIntExtra("jump_source", 1);
        originalLink = intent.getStringExtra("original_link");
        // A missing extra or any value other than "1" means expanded. For example, "1" gives
        // false, while "0" or no extra gives true.
        isExpanded = TextUtils.isEmpty(isExpand) || !"1".equals(isExpand);
        // Entries 2 and 3 always start collapsed, whatever the extra says.
        if (jumpSource == 2 || jumpSource == 3) {
            isExpanded = false;
        }
        // Expanded pages get content padding and an opaque bar at once; collapsed pages start with
        // a fully transparent bar.
        if (isExpanded) {
            setStatusBarPadding();
            setToolbarAlpha(1, false);
        } else {
            setToolbarAlpha(0, false);
        }

        // The target label only feeds the debug log below. Entry 3 also reports a page-view event
        // carrying the original link.
        String target = "";
        if (jumpSource == 1) {
            target = "原生活动页";
        } else if (jumpSource == 2) {
            target = "机型推荐页";
        } else if (jumpSource == 3) {
            SensorsBean bean = new SensorsBean();
            bean.setValue("activity_url", originalLink);
            bean.setValue("page_title", "积分抵现");
            StatisticsUtil.trackSensorsEvent("ActivityPageView", bean);
            target = "积分抵扣页";
        }

        LogUtil.debug("ActionActivity", "打开:" + target);
        String bgColor = intent.getStringExtra("bgcolor");

        String utm_source = intent.getStringExtra("utm_source");
        String utm_medium = intent.getStringExtra("utm_medium");

        String title = intent.getStringExtra("title");

        // An intent title is shown as given. Otherwise a default title is set, kept at alpha 0 in
        // the collapsed state until setToolbarAlpha raises it.
        if (!TextUtils.isEmpty(title)) {
            if (getToolbarTitle() != null) getToolbarTitle().setText(title);

        } else {
            if (getToolbarTitle() != null) {
                getToolbarTitle().setText("详情");
                if (!isExpanded) getToolbarTitle().setAlpha(0);
            }
        }

        if (!TextUtils.isEmpty(utm_source)) {
            TextUtils.isEmpty(utm_medium);
        }
    }
}
