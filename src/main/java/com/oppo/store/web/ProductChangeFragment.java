/*
 * A web fragment shown as a bottom product-configuration panel inside a layout passed to init.
 * init binds the panel's views and click handlers, close slides the panel out and then hides the
 * layout, and customWebviewNavigation toggles a mask over the panel's navigation bar. The isHidden
 * flag set there decides whether taps on the grey background close the panel through the host
 * activity or ask the page to close its alert. changeUrl is seeded in onStart and updated on
 * navigation, so a link to the same path reloads the page instead. init must run before
 * customWebviewNavigation, which uses the views without null checks.
 */
package com.oppo.store.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.oppo.store.ContextGetter;
import com.oppo.store.web.bean.ClientTitleBean;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil;
import com.oppo.store.webview.listener.IChangeWebCallbackListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.Map;

/**
 * 产品配置的Fragment
 */
public class ProductChangeFragment extends WebBrowserFragment {

    private View mChangeLayout;
    private TextView mBackTitle;
    private ConstraintLayout mChangeBottom;
    private View mProductChangeBgGrey;
    private ImageView iv_web_close;
    private ImageView back;
    private View mChangeNavigationMantle;
    /**
     * True means the navigation mask is not shown. It starts true, so grey-background taps close
     * through the activity until the page reports otherwise.
     */
    private boolean isHidden = true;

    private String changeUrl = "";

    public void init(View changeLayout) {
        mChangeLayout = changeLayout;
        back = changeLayout.findViewById(com.oppo.store.web.browser.R.id.iv_web_back);
        iv_web_close = changeLayout.findViewById(com.oppo.store.web.browser.R.id.iv_web_close);
        mBackTitle = changeLayout.findViewById(com.oppo.store.web.browser.R.id.web_back_title);
        mChangeBottom = changeLayout.findViewById(com.oppo.store.web.browser.R.id.product_change_bottom);
        mProductChangeBgGrey = changeLayout.findViewById(com.oppo.store.web.browser.R.id.product_change_bg_grey);
        mChangeNavigationMantle = changeLayout.findViewById(com.oppo.store.web.browser.R.id.change_navigation_mantle);

        // The close icon drawable depends on the result of COUIDarkModeUtil.b for the app context.
        if (COUIDarkModeUtil.b(ContextGetter.getContext())) {
            iv_web_close.setImageResource(com.heytap.store.base.core.R.drawable.close_light);
        } else {
            iv_web_close.setImageResource(com.heytap.store.base.core.R.drawable.close_dark);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Back first walks the web history and closes the panel only when there is no page
                // to go back to.
                if (null != mWebView && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    close();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_web_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mChangeNavigationMantle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Mask taps act only while the mask is shown, and they ask the page to close its
                // alert rather than closing the panel.
                if (!isHidden) {
                    JavaCallJsUtil.notifyCloseAlert(mWebView);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mProductChangeBgGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 导航栏未被遮罩时回调给活动关闭弹窗，否则通知h5关闭弹框
                if (isHidden) {
                    // If the host activity does not implement the listener, the tap only records
                    // the click.
                    if (getActivity() != null && getActivity() instanceof IChangeWebCallbackListener) {
                        IChangeWebCallbackListener listener = (IChangeWebCallbackListener) getActivity();
                        listener.closecustomWebviewDialog(v);
                    }
                } else {
                    JavaCallJsUtil.notifyCloseAlert(mWebView);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 关闭产品配置弹窗
     */
    private void close() {
        Animation bottomDialogOut = AnimationUtils.loadAnimation(getContext(),
                com.oppo.store.base.R.anim.anim_bottom_dialog_out);
        if (mChangeBottom != null) {
            mChangeBottom.startAnimation(bottomDialogOut);
        }
        if (mChangeLayout != null) {
            // The 150 ms delay lets the slide-out animation play before the layout is gone. The
            // runnable checks the field again when it runs.
            mChangeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mChangeLayout != null) {
                        mChangeLayout.setVisibility(View.GONE);
                    }
                }
            }, 150);
        }
    }

    /**
     * Does nothing when there is no web view. Otherwise it loads the URL and then runs a
     * JavaScript URL that calls window.location.reload(true). Each WebView.loadUrl is preceded by
     * a JSHookAop.loadUrl call with the same arguments.
     */
    public void load(String url) {
        if (mWebView != null) {
            JSHookAop.loadUrl(mWebView,url);
            mWebView.loadUrl(url);
            JSHookAop.loadUrl(mWebView,"javascript:window.location.reload(true)");
            mWebView.loadUrl("javascript:window.location.reload(true)");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records the URL the fragment received, so the first navigation check has a path to
        // compare against.
        changeUrl = this.mReceivedUrl;
    }

    @Override
    public void setMenu(boolean showOperateBox, ClientTitleBean clientTitleBean) {
        super.setMenu(showOperateBox, clientTitleBean);
        // The back title changes only for a non-empty title, so an empty one keeps the previous
        // text.
        if (clientTitleBean != null && !TextUtils.isEmpty(clientTitleBean.getTitle())) {
            if (mBackTitle != null) {
                mBackTitle.setText(clientTitleBean.getTitle());
            }
        }
    }

    @Override
    protected boolean handleShouldOverrideUrlLoading(WebView webView, String url, Map<String, String> headers) {
        if (!TextUtils.isEmpty(changeUrl) && !TextUtils.isEmpty(url)) {
            // Only the part before the first '?' is compared. For example, changeUrl "page?id=1"
            // and url "page?id=2" both give "page", so the current page is reloaded, the new query
            // is not loaded, true consumes the navigation, and changeUrl stays as it was.
            String oldArray[] = changeUrl.split("\\?");
            String newArrayStr[] = url.split("\\?");
            if (TextUtils.equals(oldArray[0], newArrayStr[0])) {
                webView.reload();
                return true;
            }
        }
        // A different path, or an empty value on either side, updates changeUrl and falls through
        // to the default handling.
        changeUrl = url;
        return super.handleShouldOverrideUrlLoading(webView, url, headers);
    }

    @Override
    protected void setReceivedTitle(WebView webView, String title) {
        super.setReceivedTitle(webView, title);
        // Titles containing "https" are skipped, so a URL reported as the title never replaces the
        // back title.
        if (title != null && !title.contains("https")) {
            if (mBackTitle != null) {
                mBackTitle.setText(title);
            }
        }
    }

    /**
     * f becomes the mask alpha in both branches. A flag of false shows the mask and disables back
     * and close, so only the page can dismiss its alert. A flag of true hides the mask and enables
     * them again.
     */
    public void customWebviewNavigation(float f, Boolean flag) {
        isHidden = flag;
        if (isHidden) {
            mChangeNavigationMantle.setAlpha(f);
            iv_web_close.setEnabled(true);
            back.setEnabled(true);
            mChangeNavigationMantle.setVisibility(View.GONE);
        } else {
            iv_web_close.setEnabled(false);
            mChangeNavigationMantle.setAlpha(f);
            back.setEnabled(false);
            mChangeNavigationMantle.setVisibility(View.VISIBLE);
        }
    }
}
