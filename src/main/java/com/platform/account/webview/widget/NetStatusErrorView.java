/*
 * Shows either a loading animation or an error state over its area, inside a RelativeLayout
 * inflated from a layout resource. Callers switch between them with showLoading, updateErrorState,
 * setStatus and hide. Which mode is current is recorded only in the visibility of this view and of
 * its two children: the empty-state view and the loading container. Both constructors run
 * initViews before returning, so the child fields are set before any public method can be called.
 */
package com.platform.account.webview.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.garberex.appcompat.emptyview.EmptyStateAnimView;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.account.webview.R;
import com.platform.account.webview.util.AccountLogUtil;
import com.platform.account.webview.util.DisplayUtil;
import com.platform.account.webview.util.NoNetworkUtil;

/**
 * Description:网路状态错误提示控件
 */
public class NetStatusErrorView extends RelativeLayout {

    /**
     * Animation source is chosen once in initViews from the night-mode setting and is not updated
     * later if the configuration changes.
     */
    private LottieAnimationView loadingAnimView;
    private static final String TAG = "NetStatusErrorView";
    private COUIEmptyStateView emptyStateView;
    private LinearLayout errorLoadingView;

    public NetStatusErrorView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Every child field is assigned here, so the public methods rely on this having run. The
     * loading animation view is looked up inside the loading container, not directly on this view.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_net_status_error_view, this);
        emptyStateView = findViewById(R.id.coui_empty_state_view);
        errorLoadingView = findViewById(R.id.error_loading_view);
        loadingAnimView = errorLoadingView.findViewById(R.id.error_loading_progress_anim);
        errorLoadingView.setClickable(false);
        loadingAnimView.setVisibility(VISIBLE);

        //init loading
        if (H5ThemeHelper.isNightMode(getContext().getResources().getConfiguration())) {
            loadingAnimView.setAnimation(R.raw.nx_loading_night);
        } else {
            loadingAnimView.setAnimation(R.raw.nx_loading);
        }
    }

    public NetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Status 4, -2, 5 or 6 gets a static image in the theme's variant. Any other status plays a
     * JSON no-network animation, light or dark by theme. If the layout has no animation view, only
     * a log line is written and no image or animation is set.
     */
    private void showErrorImageOrAnim(int status) {
        clearAnimation();
        EmptyStateAnimView animView = emptyStateView.findViewById(R.id.empty_view_anim);
        if (animView == null) {
            AccountLogUtil.log(TAG, "showErrorImgOrAnim animView is null");
            return;
        }
        // these status codes show a static image instead of the no-network animation
        if (4 == status || -2 == status
                || 5 == status || 6 == status) {
            if ( DisplayUtil.isLightTheme(getContext())) {
                animView.setImageResource(R.drawable.ac_world_clocks);
            } else {
                animView.setImageResource(R.drawable.ac_world_clocks_night);
            }
        } else {
            String animName = DisplayUtil.isLightTheme(getContext()) ?
                    "nx_no_network_light.json" : "nx_no_network_dark.json";
            animView.setAnimation(animName);
            animView.D();
        }

    }

    /**
     * Passing isLoading true takes the branch that only hides this view and makes it
     * non-clickable, so the -1 status is never read.
     */
    public void hide() {
        setStatus(true, -1);
    }


    public void setStatus(boolean isLoading, int status) {
        updateErrorState(isLoading, status, "");
    }

    /**
     * Statuses 1 and 3 are replaced from live connectivity before display. For example, status 1
     * while connected becomes 0, and status 1 while offline becomes 3. Other codes pass through
     * unchanged.
     */
    public void updateErrorState(boolean isLoading, int status, String message) {
        loadingAnimView.C();
        if (isLoading) {
            setClickable(false);
            setVisibility(GONE);
        } else {
            //show server error or other error msg
            setBackgroundResource(R.color.web_sdk_navigation_bar_color);
            if (status == 3 || status == 1) {
                //判断是否有网络连接
                if (NoNetworkUtil.isNetworkConnected(getContext())) {
                    status = 0;
                } else {
                    status = 3;
                }
            }
            showErrorState(status, message);
        }
    }

    /**
     * Title fallback order: the caller's message, then NoNetworkUtil's text for the status, then
     * the fixed no-connection string.
     */
    private void showErrorState(int status, String message) {
        if (TextUtils.isEmpty(message)) {
            message = NoNetworkUtil.getErrorMessage(getContext(), status);
        }
        if (!TextUtils.isEmpty(message)) {
            emptyStateView.setTitleText(message);
        } else {
            emptyStateView.setTitleText(R.string.network_status_tips_no_connect);
        }
        setClickable(true);
        setVisibility(VISIBLE);
        emptyStateView.setVisibility(VISIBLE);
        errorLoadingView.setVisibility(GONE);
        showErrorImageOrAnim(status);
    }

    public void showLoading() {
        // Does nothing while loading is already showing.
        if (isLoadingShowing()){
            return;
        }
        setVisibility(VISIBLE);
        setClickable(false);
        emptyStateView.setVisibility(GONE);
        errorLoadingView.setVisibility(VISIBLE);
        loadingAnimView.D();
    }

    @Override
    public void clearAnimation() {
        emptyStateView.b();
    }

    /**
     * Returns true only when this view is visible and the loading container is showing rather than
     * the error state.
     */
    public boolean isLoadingShowing() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        return errorLoadingView.getVisibility() == VISIBLE;
    }
}
