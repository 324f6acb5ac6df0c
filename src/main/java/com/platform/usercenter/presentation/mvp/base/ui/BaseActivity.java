/*
 * Base screen that every subclass builds into a shared frame: a toolbar inside an app bar, a
 * content container and a network-error view, all from activity_base. onCreate wires that frame
 * and the status bar first, then inflates the subclass layout from getContentResource into the
 * container, then calls init. Fragments are swapped into the same container by replaceFragment.
 * One loading dialog is created on first use, reused afterwards and dismissed in onDestroy.
 * Home-key listening is opt-in through registerHomeKeyPress and unRegisterHomeKeyPress.
 */
package com.platform.usercenter.presentation.mvp.base.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.data.common.R;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;
import com.platform.usercenter.utils.DayNightThemeUtils;
import com.platform.usercenter.utils.TranslucentBarUtil;

/**
 * Base Activity
 * <p>
 * 包含状态栏的处理
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements HomeKeyDispacherHelper.HomeKeyDispatcherListener {

    /**
     * Set once during onCreate by initFromPush.
     */
    protected boolean mIsFromPush = false;

    /**
     * Holds the subclass layout and the fragments swapped in by replaceFragment.
     */
    protected FrameLayout mContentLayout;

    protected NearAppBarLayout mColorAppBarLayout;

    protected NearToolbar mToolbar;

    protected NetStatusErrorView mErrorView;

    /**
     * Created lazily by showLoading and reused for every later call.
     */
    private Dialog mLoadingDialog;

    private HomeKeyDispacherHelper mHomeKeyDispacherHelper;


    private void initFromPush() {
        // Either the boolean extra or an action equal to the same string marks the launch as
        // coming from a push.
        mIsFromPush = getIntent().getBooleanExtra("com.veldatia.action.activity.FROM_PUSH", false) || "com.veldatia.action.activity.FROM_PUSH".equals(getIntent().getAction());
    }

    /**
     * Needs activity_base to be set already, because every view here is looked up by id.
     * getSupportActionBar is non-null only after setSupportActionBar.
     */
    private void initToolBarView() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // getWindowTitle returns a String, so the String overload below runs, which sets the
        // toolbar title.
        setTitle(getWindowTitle());

        mContentLayout = findViewById(R.id.container);
        mErrorView = findViewById(R.id.error_loading_view);

        mColorAppBarLayout = findViewById(R.id.app_bar_layout);
        // Posted so it runs after layout, when the app bar has a measured height. The top padding
        // equals the bar height to keep content below the bar. setClipToPadding(false) lets
        // scrolled content draw in the padded area beneath the bar.
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int bottomLimit = mColorAppBarLayout.getMeasuredHeight();
                int offsetLimit = bottomLimit - 0;
                if (getAddPaddingView() != null) {
                    getAddPaddingView().setPadding(0, offsetLimit, 0, 0);
                    getAddPaddingView().setClipToPadding(false);
                } else {
                    mContentLayout.setPadding(0, offsetLimit, 0, 0);
                    mContentLayout.setClipToPadding(false);
                }
            }
        });
        // The blur view is the same view that receives the padding: getAddPaddingView when
        // overridden, otherwise the container.
        if (getAddPaddingView() != null) {
            mColorAppBarLayout.setBlurView(getAddPaddingView());
        } else {
            mColorAppBarLayout.setBlurView(mContentLayout);
        }
        mToolbar.m();
    }

    private void setStatusBar() {
        Window window = getWindow();
        // From Lollipop on, the window draws under a transparent status bar. The app bar is padded
        // by the status bar height so the toolbar is not covered. This relies on initToolBarView
        // having set mColorAppBarLayout.
        if (Version.hasL()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarHeight(this), 0, 0);
        }
        // The status bar text color follows the day/night status on every version.
        TranslucentBarUtil.setStatusBarTextColor(window, DayNightThemeUtils.getDarkLightStatus(getApplicationContext()));
    }

    protected String getWindowTitle() {
        CharSequence title = getTitle();
        if (TextUtils.isEmpty(title)) {
            // A null or empty title becomes "".
            return "";
        }
        return title.toString();
    }

    protected ViewGroup getAddPaddingView() {
        // Subclasses return a view here to take the app-bar padding and blur in place of
        // mContentLayout.
        return null;
    }

    protected void hideDivider() {
        mToolbar.m();
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                // Unlike hideLoading, exceptions from dismiss are caught here, which is why
                // onDestroy uses this variant.
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLoading() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    @Override
    public void onBackPressed() {
        // Closes the whole activity, so fragments that replaceFragment placed on the back stack
        // are not popped one at a time.
        finish();
    }

    /**
     * onCreate
     * <p>
     * 生命周期方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the toolbar, status bar and content inflation all need the views from
        // this layout. init runs last, so subclasses see a fully built screen.
        setContentView(R.layout.activity_base);
        initToolBarView();
        setStatusBar();
        NearThemeOverlay.d().a(this);
        initFromPush();
        int contentResource = getContentResource();
        setContentResource(contentResource);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Dismissed before destruction so the dialog's window does not outlive the activity.
        hideLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onHomeKeyPress() {
        //home 按键按下时调用
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow enabled in initToolBarView finishes the activity, and the event
            // still reaches super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String resultPermissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, resultPermissions, grantResults);
        // Results are forwarded to the shared PermissionsManager after normal handling.
        PermissionsManager.getInstance().notifyPermissionsChange(resultPermissions, grantResults);
    }

    /**
     * 注册Home按键监听
     */
    protected void registerHomeKeyPress() {
        // Each call makes a new helper, and unRegisterHomeKeyPress only affects the latest one.
        mHomeKeyDispacherHelper = new HomeKeyDispacherHelper(this);
        mHomeKeyDispacherHelper.registerHomeKeyPress(this);
    }

    public void replaceFragment(int resourceId, Fragment fragment, boolean showAnim, boolean insertToStack, Bundle arguments) {
        if (null != fragment) {
            if (null != arguments) {
                fragment.setArguments(arguments);
            }
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            try {
                if (showAnim) {
                    // The four animations are enter, exit, pop-enter and pop-exit, in that order.
                    transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
                }
                // 0 selects the shared container, which is what every switch method passes.
                resourceId = resourceId == 0 ? R.id.container : resourceId;
                if (insertToStack) {
                    transaction.replace(resourceId, fragment).addToBackStack(null);
                } else {
                    transaction.replace(resourceId, fragment);
                }
                // Allows committing after state is saved without throwing, at the cost of the
                // change being lost if the state is restored.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setAppBarVisibility(final int visibility) {
        UCLogUtil.d("appbarLayout set visibility:" + visibility);
        // Before onCreate has found the views, the call only logs and returns.
        if (mColorAppBarLayout == null || mContentLayout == null) {
            UCLogUtil.d("appbarLayout or contentLayout is null");
            return;
        }
        mColorAppBarLayout.setVisibility(visibility);

        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int bottomLimit = mColorAppBarLayout.getMeasuredHeight();
                // Only GONE removes the padding. INVISIBLE keeps it, because the bar still takes
                // up space. This pads getAddPaddingView when it is overridden, otherwise
                // mContentLayout.
                int offset = visibility == View.GONE ? 0 : bottomLimit - 0;
                ViewGroup paddingView = getAddPaddingView() != null ? getAddPaddingView() : mContentLayout;
                paddingView.setPadding(0, offset, 0, 0);
            }
        });
    }

    protected void setContentResource(int contentResId) {
        // The default getContentResource returns 0, which means nothing is inflated. A layout is
        // attached as a child of the container.
        if (mContentLayout != null && contentResId != 0) {
            getLayoutInflater().inflate(contentResId, mContentLayout);
        }
    }

    protected void setNavigationDivider(Drawable divider) {

    }

    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
        mToolbar.setIsTitleCenterStyle(isTitleCenterStyle);
    }

    public void setNavigationIcon(int icon) {
        mToolbar.setNavigationIcon(icon);
    }

    public void setSubtitle(String subtitle) {
        mToolbar.setSubtitle(subtitle);
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
        // The divider is set only for a non-empty title; setNavigationDivider does nothing here
        // unless overridden.
        if (!TextUtils.isEmpty(title)) {
            setNavigationDivider(getResources().getDrawable(R.drawable.nx_navigation_linear_divider));
        }
    }

    /**
     * 显示对话框
     */
    public void showLoading() {
        // The default title is the library loading string, with no cancel listener.
        showLoading(R.string.NXcolor_loading_view_access_string, null);
    }

    public boolean showNetErrorToast() {
        // Returns true only when a toast was shown, that is, when there is no network and the
        // activity is not finishing.
        if (!isFinishing() && !NetInfoHelper.isConnectNet(this)) {
            CustomToast.showToast(BaseActivity.this, R.string.network_status_tips_no_connect);
            return true;
        }
        return false;
    }

    public void switchFirst(Fragment fragment, Bundle arguments) {
        if (fragment == null) {
            // With no fragment, the error view replaces the content area. Otherwise the fragment
            // goes in without animation but still onto the back stack.
            mErrorView.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
        } else {
            replaceFragment(0, fragment, false, true, arguments);
        }
    }

    public void switchFragment(Fragment fragment) {
        replaceFragment(0, fragment, true, true, null);
    }

    public void switchFragment(Fragment fragment, Bundle arguments) {
        replaceFragment(0, fragment, true, true, arguments);
    }

    protected void unRegisterHomeKeyPress() {
        if (mHomeKeyDispacherHelper != null) {
            mHomeKeyDispacherHelper.unRegisterHomeKeyPress(this);
        }
    }

    @LayoutRes
    protected int getContentResource() {
        return 0;
    }

    /**
     * 初始化数据
     */
    protected void init() {
        // optional
    }

    public void showLoading(int resId, DialogInterface.OnCancelListener listener) {
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new NearRotatingSpinnerDialog(this);
            }

            // A resId of 0 or below leaves whatever title the dialog already had. The cancel
            // listener is replaced on every call, and null clears it.
            if (resId > 0) {
                mLoadingDialog.setTitle(getString(resId));
            }
            mLoadingDialog.setOnCancelListener(listener);
            // isFinishing is checked again and show is wrapped in try so a closing window cannot
            // crash the call.
            if (!mLoadingDialog.isShowing() && !isFinishing()) {
                try {
                    mLoadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
