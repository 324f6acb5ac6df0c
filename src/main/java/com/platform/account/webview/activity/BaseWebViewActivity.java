/*
 * Hosts a web page either full screen, with a layout and a web fragment, or as a panel whose
 * fragment a subclass supplies. onCreate reads the is_panel and key_result_receiver extras that
 * WebViewManager puts in the launch intent, then takes one of the two branches. In full-screen
 * mode two inset listeners run on separate views: the fragment container gets a bottom margin for
 * the keyboard, and the root view gets padding for the navigation bar. finish reports back through
 * the result receiver before closing.
 */
package com.platform.account.webview.activity;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.webview.extension.activity.WebExtActivity;
import com.oplus.coreapp.appfeature.AppFeatureProviderUtils;
import com.platform.account.webview.R;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.account.webview.util.AccountLogUtil;
import com.platform.account.webview.util.DensityUtil;
import com.platform.account.webview.util.NavigationUtils;
import com.platform.account.webview.util.Version;

/**
 * 网页承载 Activity
 */
@Keep
public abstract class BaseWebViewActivity <T extends BaseWebViewFragment> extends WebExtActivity {
    private static final String TAG = "BaseWebViewActivity";
    // 是否显示为panel
    private boolean mIsPanel = false;
    /**
     * Taken from the launch intent; it is null when the activity was started without the
     * key_result_receiver extra, and finish then only logs.
     */
    private ResultReceiver mResultReceiver;

    /**
     * Set only in the full-screen branch of onCreate; in panel mode it stays null and
     * setMainContentViewPadding does nothing.
     */
    private View mRootView;

    private void fixKeyboardOcclusion(View view) {
        if (view == null) {
            return;
        }
        // The margin is recomputed on every inset dispatch, such as when the keyboard opens or
        // closes. If NavigationUtils.d(this) is false, the navigation bar height is subtracted and
        // clamped at zero: a 900px keyboard over a 120px bar gives a margin of 780, and a hidden
        // keyboard gives max(0 - 120, 0) = 0. If it is true, the margin equals the keyboard inset.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            int bottomInset = imeInsets.bottom;
            if (!NavigationUtils.d(this)) {
                Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                int navigationBarHeight = navigationInsets.bottom;
                bottomInset = Math.max(bottomInset - navigationBarHeight, 0);
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.bottomMargin = bottomInset;
                view.setLayoutParams(marginLayoutParams);
            }
            return insets;
        });
    }

    private void parseParams() {
        // 是否是panel
        mIsPanel = getIntent().getBooleanExtra("is_panel", false);
        mResultReceiver = getIntent().getParcelableExtra("key_result_receiver");
    }

    private void setNavigationStyle() {
        // 关闭导航栏的对比度蒙层
        if (Version.h()) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
    }

    @Override
    public void finish() {
        // Sends result code 0 with an empty Bundle each time finish runs, before super.finish.
        if (getResultReceiver() != null) {
            getResultReceiver().send(0, new Bundle());
        } else {
            AccountLogUtil.error(TAG, "finish, getResultReceiver() is null");
        }
        super.finish();
    }

    public ResultReceiver getResultReceiver() {
        return mResultReceiver;
    }

    public boolean isPanel() {
        return mIsPanel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // parseParams must run before isPanel is checked, and before applyThemeOverlays so that
        // the subclass can read isPanel(); mIsPanel stays false until the intent is read.
        super.onCreate(savedInstanceState);
        // 设置全面屏
        EdgeToEdge.enable(this);
        setNavigationStyle();
        // 解析参数
        parseParams();
        applyThemeOverlays();
        if (isPanel()) {
            // 去掉半透明蒙层
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.web_sdk_transparent));
            showPanelFragment(getSupportFragmentManager(), getIntent().getExtras());
        } else {
            setContentView(R.layout.activity_base_webview);
            View webFragmentContainer = findViewById(R.id.fragment_container_view);
            mRootView = findViewById(R.id.root_view);
            // On recreation the FragmentManager restores the fragment that was already added, so a
            // new one is added only on first creation and two are never stacked.
            if (savedInstanceState == null) {
                showWebViewFragment(getSupportFragmentManager(), R.id.fragment_container_view, getIntent().getExtras());
            }
            fixKeyboardOcclusion(webFragmentContainer);
            setMainContentViewPadding();
        }
    }

    public void setMainContentViewPadding() {
        if (mRootView == null) {
            return;
        }
        // Left, top and right padding always follow the navigation bar insets. The bottom padding
        // keeps the bar inset when NavigationUtils.d(this) is false. When it is true, the inset is
        // kept only if the AppFeatureProviderUtils.t check on TASKBAR_ENABLE returns true and the
        // inset is at least DensityUtil.b(this, 30); otherwise it becomes 0.
        ViewCompat.setOnApplyWindowInsetsListener(mRootView, (view, insets) -> {
            Insets navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            int bottomInset = navigationBarsInsets.bottom;
            if (NavigationUtils.d(this)) {
                // 判断任务栏是否开启
                boolean isTaskbarEnabled = AppFeatureProviderUtils.t(getContentResolver(), "com.android.launcher.TASKBAR_ENABLE");
                // 判断是三键导航没有打开手势
                boolean isThreeKeyNavEnabled = bottomInset >= DensityUtil.b(this, 30);
                // 任务栏开启且导航栏足够高时保留 bottom inset，否则去掉
                if (isTaskbarEnabled && isThreeKeyNavEnabled) {
                    bottomInset = navigationBarsInsets.bottom;
                } else {
                    bottomInset = 0;
                }
            }
            // 根据 padding 来预留空间
            view.setPadding(navigationBarsInsets.left, navigationBarsInsets.top, navigationBarsInsets.right, bottomInset);
            return insets;
        });
    }

    protected abstract void applyThemeOverlays();

    protected abstract void showPanelFragment(FragmentManager fragmentManager, Bundle extras);

    protected abstract T getWebViewFragment();

    /**
     * Both public overloads take the fragment from getWebViewFragment and always request the slide
     * animation; this one targets the default container id.
     */
    public void showWebViewFragment(FragmentManager manager, Bundle args) {
        showWebViewFragment(manager, getWebViewFragment(), R.id.fragment_container_view, args, true);
    }

    public void showWebViewFragment(FragmentManager manager, int resId, Bundle args) {
        showWebViewFragment(manager, getWebViewFragment(), resId, args, true);
    }

    private void showWebViewFragment(FragmentManager manager, Fragment fragment, int resId, Bundle args, boolean needAnimation) {
        if (fragment == null) {
            return;
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        try {
            if (needAnimation) {
                // The argument order is enter, exit, popEnter, popExit, so only the exit and
                // pop-exit steps animate.
                transaction.setCustomAnimations(0, R.anim.webview_slide_in_left, 0, R.anim.webview_slide_out_right);
            }
            transaction.add(resId, fragment);
            // Adding to the back stack lets back navigation pop the fragment.
            // commitAllowingStateLoss commits even after state was saved, and any exception is
            // only printed.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
