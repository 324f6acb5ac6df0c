/*
 * Hosts a credits-redemption page: it makes the toolbar transparent, reads routing extras from the
 * launching intent and adds a CreditsRootFragment built from those extras and a callback. The
 * fragment reports the user's credit balance, an error or its scroll progress through
 * creditCallback, which rewrites the toolbar's menu text and tint. appBarOffset is shared state,
 * so text colour chosen when a balance arrives matches the current scroll position. Tapping the
 * menu item starts login or opens the credits page depending on creditsText. A login-state
 * listener, added in onCreate and removed in onDestroy, asks the fragment to reload credits after
 * a successful login.
 */
package com.oppo.store.action.ui.integral;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.ContextGetter;
import com.oppo.store.action.R;
import com.oppo.store.action.ui.integral.newpoint.CreditsRootFragment;
import com.oppo.store.action.ui.integral.newpoint.IResponseCredit;
import com.oppo.store.action.util.CreditsPageTrackKt;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.db.entity.bean.CreditCallbackEntity;
import com.oppo.store.usercenter.OnLoginStateChangedListenerImp;
import com.oppo.store.usercenter.UcCreditProxy;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.FragmentUtils;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.heytap.store.business.marketing.widget.IMenuItemClickListener;
import com.heytap.store.business.marketing.widget.NearToolbarMaintainer;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.jetbrains.annotations.NotNull;

@RouteNode(path = "/integral_page")
public class IntegralActivity extends BaseActivity implements IMenuItemClickListener {

    /**
     * Also serves as the key for the login-state listener, so onDestroy removes the same entry
     * onCreate added.
     */
    private static final String TAG = "IntegralActivity";
    private String originalLink = "";
    private String pageCode;
    private int jumpSource;
    private NearToolbarMaintainer toolbarMaintainer;
    private CreditsRootFragment creditsFragment;
    private Drawable backArrowDrawable;
    /**
     * Latest scroll progress from the fragment; below 0.45 the menu text is white, otherwise black
     * (0.3 gives white, 0.6 gives black).
     */
    private float appBarOffset = 0;
    private boolean isExpanded;
    /**
     * Holds the menu text; openCreditsOrLogin compares it with the action_my_credits string to
     * choose between login and the credits page.
     */
    private String creditsText = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUiHelper.initStatusBar(this);
        setContentView(R.layout.action_integral_activity);
        // Paired with removal in onDestroy so the listener never outlives this activity.
        UserCenterProxy.getInstance().addLoginStateListener(TAG, loginStateListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserCenterProxy.getInstance().removeLoginStateListener(TAG);
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout appBar, NearToolbar toolbar) {
        super.onInitToolBar(appBar, toolbar);

        // Hides the base layout's own bar and title so only the toolbar driven by
        // toolbarMaintainer shows over the fragment.
        if (getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }
        getToolbarTitle().setVisibility(View.GONE);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        appBar.setBackgroundColor(Color.TRANSPARENT);
        // Created here and used by the callbacks without null checks, so it must exist before the
        // fragment is added at the end of this method.
        toolbarMaintainer = new NearToolbarMaintainer(toolbar);
        toolbarMaintainer.setTitle("积分抵现");
        toolbarMaintainer.setMenuItemClickListener(this);
        backArrowDrawable = getDrawable(R.drawable.base_back_arrow_white);
        // The arrow is tinted white to stand out on the transparent bar and kept in a field so
        // scroll updates can recolour it.
        if (backArrowDrawable != null && getToolbar() != null) {
            backArrowDrawable.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
            getToolbar().setTitleTextColor(Color.TRANSPARENT);
            getToolbar().setNavigationIcon(backArrowDrawable);
        }
        // Must run before addCreditsFragment, which packs the fields filled here into the
        // fragment's bundle.
        initIntentData();
        addCreditsFragment();
    }

    private final IResponseCredit creditCallback = new IResponseCredit() {
        @Override
        public void onSuccess(@NotNull CreditCallbackEntity result) {
            // String concatenation turns the amount into menu text, e.g. 1200 becomes "1200".
            creditsText = "" + result.getAmount();
            toolbarMaintainer.setMenuType(105);
            // Colour follows the current offset so the text stays readable if the page is already
            // scrolled when the balance arrives.
            int textColor = ContextGetter.getContext().getResources().getColor(appBarOffset < 0.45f ? R.color.store_white : R.color.store_black);
            toolbarMaintainer.setMenuText(creditsText, textColor);
        }

        @Override
        public void onError(Exception e) {
            // Only this exact not-logged-in message switches the menu to the login prompt; any
            // other error or null leaves the menu as it was.
            if (e != null && "获取积分失败,用户未登陆".equals(e.getMessage())) {
                // Setting creditsText to this string is what makes a later menu tap start login
                // instead of opening the credits page.
                creditsText = getString(R.string.action_my_credits);
                toolbarMaintainer.setMenuType(103);
                int textColor = ContextGetter.getContext().getResources().getColor(appBarOffset < 0.45f ? R.color.store_white : R.color.store_black);
                toolbarMaintainer.setMenuText(creditsText, textColor);
            }
        }

        @Override
        @SuppressLint("NewApi")
        public void onScrollProgress(float progress) {
            // Stored before the app-bar check so later balance text still picks its colour from
            // the newest progress.
            appBarOffset = progress;
            if (getAppBar() != null) {
                toolbarMaintainer.updateByScrollProgress(progress, backArrowDrawable);
                // Local copy of the base class's tint manager, null-checked so the status bar
                // follows the same progress as the toolbar only when a manager exists.
                final SystemBarTintManager tintManager = mSystemBarTintManager;
                if (tintManager != null) {
                    SystemUiHelper.setStatusBarTint(IntegralActivity.this, tintManager, progress);
                }
            }
        }
    };


    @Override
    public void onMenuItemClick(int position) {
        openCreditsOrLogin();
    }

    private void openCreditsOrLogin() {
        // Tracked before branching, so both the login and the credits-page paths are counted.
        CreditsPageTrackKt.trackSortClick(3, "", "");
        // Login callbacks are empty; reloading credits after login is handled by
        // loginStateListener.
        if (getString(R.string.action_my_credits).equals(creditsText)) {
            UserCenterProxy.getInstance().login(true, new ILoginCallback() {
                @Override
                public void onLoginSuccessed() {

                }

                @Override
                public void onLoginFailed() {

                }
            });
        } else {
            UcCreditProxy.getInstance().openCreditsPage(this);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The maintainer maps the selected item to this activity's onMenuItemClick; default
        // handling still runs afterwards.
        toolbarMaintainer.onMenuItemSelected(item, this);
        return super.onOptionsItemSelected(item);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        pageCode = intent.getStringExtra("code");
        String isExpandedStr = intent.getStringExtra("isExpanded");
        // Defaults to 1 when the extra is absent.
        jumpSource = intent.getIntExtra("jump_source", 1);
        originalLink = intent.getStringExtra("original_link");
        // isExpanded is false only when the extra is exactly "1"; null, "" or "0" all give true.
        isExpanded = !(!TextUtils.isEmpty(isExpandedStr) && "1".equals(isExpandedStr));
        // Sources 2 and 3 always start collapsed, whatever the extra said.
        if (jumpSource == 2 || jumpSource == 3) {
            isExpanded = false;
        }
        String pageName = "";
        // The page name feeds only the log line; source 3 also sends an ActivityPageView event
        // carrying the original link.
        if (jumpSource == 1) {
            pageName = "原生活动页";
        } else if (jumpSource == 2) {
            pageName = "机型推荐页";
        } else if (jumpSource == 3) {
            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("activity_url", originalLink);
            sensorsBean.setValue("page_title", "积分抵现");
            StatisticsUtil.trackEvent("ActivityPageView", sensorsBean);
            pageName = "积分抵扣页";
        }
        LogUtil.logD("ActionActivity", "打开:" + pageName);

        intent.getStringExtra("bgcolor");
        String utmSource = intent.getStringExtra("utm_source");
        String utmMedium = intent.getStringExtra("utm_medium");
        String title = intent.getStringExtra("title");
        // Without a title extra a default is used, made fully transparent when collapsed.
        if (!TextUtils.isEmpty(title)) {
            if (getToolbarTitle() != null) {
                getToolbarTitle().setText(title);
            }
        } else {
            if (getToolbarTitle() != null) {
                getToolbarTitle().setText("详情");
                if (!isExpanded) {
                    getToolbarTitle().setAlpha(0.0f);
                }
            }
        }
        if (!TextUtils.isEmpty(utmSource)) {
            TextUtils.isEmpty(utmMedium);
        }
    }

    /**
     * The fragment receives the same four values initIntentData read, plus creditCallback, and is
     * placed in main_layout.
     */
    private void addCreditsFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("code", pageCode);
        bundle.putInt("jump_source", jumpSource);
        bundle.putString("original_link", originalLink);
        bundle.putBoolean("isExpanded", isExpanded);
        creditsFragment = CreditsRootFragment.newInstance(bundle, creditCallback);
        FragmentUtils.addFragment(this, R.id.main_layout, creditsFragment, false);
    }

    /**
     * After login it asks the fragment to reload credits; the null check covers login events that
     * arrive before the fragment is added.
     */
    private final OnLoginStateChangedListenerImp loginStateListener = new OnLoginStateChangedListenerImp() {
        @Override
        public void onLoginSuccess() {
            super.onLoginSuccess();
            LogUtil.logD(TAG, "onLoginSuccess: ");
            if (creditsFragment != null) {
                creditsFragment.refreshIntegral();
            }
        }
    };


}
