/*
 * Embeds a web view from WebEngineHelper, always built with the SYSTEM engine type, inside a
 * FrameLayout, so layouts can host it as an ordinary view. Every constructor runs the FrameLayout
 * super constructor first and then initWebView, which creates the engine view and adds its Android
 * view as a child; getWebView hands back the engine-level wrapper.
 */
package com.oplus.web.container.engine.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.LifecycleOwner;

import com.oplus.web.container.engine.IWebView;
import com.oplus.web.container.engine.WebEngineHelper;

public class ContainerSdkWebView extends FrameLayout {

    private IWebView webView;

    public ContainerSdkWebView(Context context) {
        super(context);
        initWebView(context, null);
    }

    private void initWebView(Context context, AttributeSet attrs) {
        // The context is cast to LifecycleOwner, so inflating or constructing this view from a
        // context that is not one throws ClassCastException.
        webView = WebEngineHelper.createWebView(context, WebEngineHelper.EngineType.SYSTEM, (LifecycleOwner) context);
        addView(webView.getWebView());
    }

    public IWebView getWebView() {
        return webView;
    }

    public ContainerSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context, attrs);
    }

    public ContainerSdkWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ContainerSdkWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebView(context, attrs);
    }
}
