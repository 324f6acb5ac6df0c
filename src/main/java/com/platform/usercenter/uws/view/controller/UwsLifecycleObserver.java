/*
 * Forwards the host fragment's pause, resume and stop events to the page shown in its web view.
 * For each event it first runs a guarded JavaScript snippet that calls the page's handler only if
 * the page defines one, then asks the fragment to call its injected JS function of the matching
 * name. The fragment and its web view are both held through soft references taken at construction,
 * so each lifecycle callback first checks that the web view can still be reached, and scripts are
 * always posted to the UI thread.
 */
package com.platform.usercenter.uws.view.controller;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

import java.lang.ref.SoftReference;

/**
 * Description : 生命周期控制类
 */
public class UwsLifecycleObserver implements DefaultLifecycleObserver {

    private SoftReference<UwsCheckWebView> mWebViewReference = null;
    private SoftReference<UwsWebExtFragment> mFragmentReference = null;

    public UwsLifecycleObserver(UwsWebExtFragment webFragment) {
        mFragmentReference = new SoftReference<>(webFragment);
        // The web view is read from the fragment once, here, so if the fragment later assigns a
        // different mWebView this observer keeps pointing at the first one.
        mWebViewReference = new SoftReference<>(webFragment.mWebView);
    }

    /**
     * 调用注入的JS function 通知 JS
     *
     * @param functionName functionName
     */
    protected void callJsFunction(final String functionName) {
        // Does nothing when the fragment has been reclaimed; no arguments are passed to the JS
        // function.
        if ((mFragmentReference != null) && mFragmentReference.get() != null) {
            mFragmentReference.get().callJsFunction(functionName, null);
        }
    }

    protected boolean isJSMethod(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("javascript:");
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if ((mWebViewReference != null) && mWebViewReference.get() != null) {
            runJSMethod("javascript:if(window.onUCPause){onUCPause()}");
            callJsFunction("onUCPause");
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Resume is forwarded only while the fragment's root view is VISIBLE, so a page in a
        // hidden fragment is not told it resumed.
        if ((mWebViewReference != null) && (mWebViewReference.get() != null) && (mFragmentReference.get().mRootView
                .getVisibility() == View.VISIBLE)) {
            runJSMethod("javascript:if(window.resume){resume()}");
            callJsFunction("onResume");
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if ((mWebViewReference != null) && mWebViewReference.get() != null) {
            runJSMethod("javascript:if(window.onUCStop){onUCStop()}");
            callJsFunction("onUCStop");
        }
    }


    public void runJSMethod(final String url) {
        if ((mWebViewReference == null) || mWebViewReference.get() == null) {
            return;
        }
        // The reachability check runs on the calling thread, but the script itself is posted to
        // the UI thread because WebView calls must be made there.
        BackgroundExecutor.runOnUiThread(() -> {
            // On API 19 and above the snippet runs through evaluateJavascript with no result
            // callback; on older versions it is loaded as a javascript: URL, and only if it has
            // that prefix.
            if (Build.VERSION.SDK_INT >= 19) {
                mWebViewReference.get().evaluateJavascript(url, null);
            } else {
                if (isJSMethod(url)) {
                    mWebViewReference.get().loadUrl(url);
                }
            }
        });

    }
}
