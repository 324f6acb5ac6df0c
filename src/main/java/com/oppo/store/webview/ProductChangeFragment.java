/*
 * Shows a web page in a bottom panel with its own back button, close button, title and a mantle
 * over those buttons. init binds the panel's views and click handlers and must run before
 * customWebviewNavigation, which uses those views. Titles from the page or from a title bean are
 * copied to the panel title. A navigation to the same path as the last URL reloads the page
 * instead. Closing plays a slide-out animation and then hides the panel.
 */
package com.oppo.store.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.oppo.store.ContextGetter;
import com.oppo.store.webview.bean.ClientTitleBean;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil;
import com.oppo.store.webview.listener.IChangeWebCallbackListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.Map;

public class ProductChangeFragment extends WebBrowserFragment2 {
    private ImageView backButton2;
    private View productView;
    private ConstraintLayout bottomLayout;
    private View bgGrey;
    private View navigationMantle;
    private TextView titleView;
    private ImageView closeButton;
    /**
     * Last URL seen, compared only by the part before '?'; seeded from receivedUrl in onStart.
     */
    private String lastUrl2 = "";
    /**
     * True: the panel's buttons work normally. False: the mantle covers them and taps on it are
     * forwarded to the page.
     */
    private boolean customNavigationEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        lastUrl2 = receivedUrl;
    }

    /**
     * The panel is set to GONE 150 ms later, so the dismiss animation can play first; the fragment
     * itself stays.
     */
    private void close(){
        Animation dismiss = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_dialog_out);
        if (bottomLayout != null){
            bottomLayout.startAnimation(dismiss);
        }
        if (productView !=null){
            productView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (productView != null){
                        productView.setVisibility(View.GONE);
                    }
                }
            },150);
        }
    }

    /**
     *
     * @param alpha 背景的透明度
     * @param enableCustom 为true时导航按钮可用, 遮罩隐藏
     */
    public void customWebviewNavigation(float alpha,Boolean enableCustom){
        // enableCustom must not be null, since it is unboxed here. Example: (0.5f, false) disables
        // both buttons and shows the mantle at half alpha, and taps on it then go to the page
        // through notifyNavigationClick.
        customNavigationEnabled = enableCustom;
        if (enableCustom){
            navigationMantle.setAlpha(alpha);
            closeButton.setEnabled(true);
            backButton2.setEnabled(true);
            navigationMantle.setVisibility(View.GONE);
        }else {
            closeButton.setEnabled(false);
            navigationMantle.setAlpha(alpha);
            backButton2.setEnabled(false);
            navigationMantle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void applyTitleBean(boolean needJsCallBack, ClientTitleBean clientTitleBean) {
        super.applyTitleBean(needJsCallBack, clientTitleBean);
        // An empty title leaves the current panel title unchanged.
        if (clientTitleBean != null && !TextUtils.isEmpty(clientTitleBean.getTitle())){
            if (titleView != null){
                titleView.setText(clientTitleBean.getTitle());
            }
        }
    }

    @Override
    protected void setReceivedTitle(WebView webView, String title) {
        super.setReceivedTitle(webView, title);
        // A title containing "https", such as a page URL used as its title, is not copied to the
        // panel.
        if (title != null && !title.contains("https")){
            if (titleView != null){
                titleView.setText(title);
            }
        }
    }

    @Override
    protected boolean handleShouldOverrideUrlLoading(WebView view, String url, Map<String, String> headers) {
        if (!TextUtils.isEmpty(lastUrl2) && !TextUtils.isEmpty(url)) {
            String[] split1 = lastUrl2.split("\\?");
            String[] split2 = url.split("\\?");
            if (TextUtils.equals(split1[0],split2[0])) {
                view.reload();
                return true;
            }
        }
        lastUrl2 = url;
        return super.handleShouldOverrideUrlLoading(view, url, headers);
    }

    public void init(View view) {
        productView = view;
        backButton2 = view.findViewById(R.id.iv_web_back);
        closeButton = view.findViewById(R.id.iv_web_close);
        titleView = view.findViewById(R.id.web_back_title);
        bottomLayout = view.findViewById(R.id.product_change_bottom);
        bgGrey = view.findViewById(R.id.product_change_bg_grey);
        navigationMantle = view.findViewById(R.id.change_navigation_mantle);
        if (COUIDarkModeUtil.b(ContextGetter.getContext())){
            closeButton.setImageResource(com.heytap.store.base.core.R.drawable.close_light);
        }else {
            closeButton.setImageResource(com.heytap.store.base.core.R.drawable.close_dark);
        }

        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Back steps through the WebView's history first and closes the panel only when no
                // history is left.
                if (webView != null && webView.canGoBack()){
                    webView.goBack();
                }else {
                    close();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        navigationMantle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!customNavigationEnabled){
                    JavaCallJsUtil.notifyNavigationClick(webView);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bgGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With custom navigation on, a tap on the grey background asks the host activity
                // to close the dialog, and only if it implements the listener; otherwise the tap
                // goes to the page.
                if (customNavigationEnabled){
                    if (getActivity() !=null && getActivity() instanceof IChangeWebCallbackListener){
                        ((IChangeWebCallbackListener)getActivity()).closecustomWebviewDialog(v);
                    }
                }else {
                    JavaCallJsUtil.notifyNavigationClick(webView);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Each loadUrl is preceded by a JSHookAop.loadUrl call with the same arguments. After the URL
     * is loaded, a javascript: URL runs window.location.reload(true) in the page.
     */
    public void load(String url) {
        if (webView != null) {
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
            JSHookAop.loadUrl(webView, "javascript:window.location.reload(true)");
            webView.loadUrl("javascript:window.location.reload(true)");
        }
    }
}
