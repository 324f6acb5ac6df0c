/*
 * JavaScript bridge for the credits web page shown in CreditWebFragment. Each exposed method first
 * checks WebUrlChecker.isSafe on mWebView and does nothing, or returns an empty string, when the
 * check fails. Methods that touch views or the account SDK post their work to mWebView so it runs
 * on the UI thread, since bridge calls arrive off that thread. login records state on the fragment
 * and then asks AccountAgent for a token or a re-sign-in, with replies going to mHandler.
 * renderMenu stores menu data for the fragment's options menu.
 */
package com.heytap.uccreditlib.web;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.creditslib.WebUrlChecker;
import com.heytap.uccreditlib.R;
import com.heytap.uccreditlib.helper.CreditConstants;
import com.heytap.uccreditlib.helper.CreditsHelper;
import com.heytap.uccreditlib.internal.CreditWebFragment;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.util.UwsClipboardUtil;
import com.platform.usercenter.uws.view.UwsCheckWebView;

public class DuibaJsInterface  {
    public UwsCheckWebView mWebView;
    public CreditWebFragment mWebFragment;
    /**
     * Passed to AccountAgent, which delivers the login results to it.
     */
    public Handler mHandler;
    public DuibaJsInterface(CreditWebFragment webFragment, UwsCheckWebView webView, Handler handler) {
        this.mWebFragment = webFragment;
        this.mWebView = webView;
        this.mHandler = handler;
    }
    @JavascriptInterface
    public void login() {
        UCLogUtil.i("CreditSdk", "JS login()");
        // The fragment check, the URL check and mWebView.getUrl all run inside the posted task, on
        // the UI thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                UCLogUtil.i("CreditSdk", "JS onLoginClick()");
                if (mWebFragment == null) {
                    return;
                }
                if(!WebUrlChecker.isSafe(mWebView)) {
                    return;
                }
                // The request flag and the current page URL are stored on the fragment before the
                // request, so they are already set when a reply reaches mHandler.
                mWebFragment.mIsReqLogin = true;
                mWebFragment.mUrlString = mWebView.getUrl();
                // With no stored token, a fresh token is requested; with one present, a re-sign-in
                // is requested instead.
                if(TextUtils.isEmpty(CreditsHelper.getToken(mWebFragment.getActivity(), CreditConstants.APP_CODE))) {
                    AccountAgent.reqToken(mWebFragment.getActivity(), mHandler, CreditConstants.APP_CODE);
                } else {
                    AccountAgent.reqReSignin(mWebFragment.getActivity(), mHandler, CreditConstants.APP_CODE);
                }
            }
        });
    }

    @JavascriptInterface
    public void renderMenu(String data) {
        // Runs directly on the bridge thread. The isAdded check keeps getActivity from being null
        // below.
        if (mWebFragment == null || !mWebFragment.isAdded()) {
            return;
        }
        if(!WebUrlChecker.isSafe(mWebView)) {
            return;
        }
        mWebFragment.mMenuData = data;
        // Invalidating the menu makes the activity rebuild it, so the stored mMenuData can be read
        // again.
        mWebFragment.getActivity().invalidateOptionsMenu();
    }

    @JavascriptInterface
    public void domLoadFinish(final String data) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if(mWebFragment != null && mWebFragment.mErrorView != null) {
                    if(!WebUrlChecker.isSafe(mWebView)) {
                        return;
                    }
                    // Only ends the loading state if the error view is still loading, so repeated
                    // calls are harmless.
                    if (mWebFragment.mErrorView.isLoading()) {
                        mWebFragment.mErrorView.endLoading();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void copyCode(final String data) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if(!WebUrlChecker.isSafe(mWebView)) {
                    return;
                }
                // Null or empty data is ignored. The toast uses the application context.
                if(!TextUtils.isEmpty(data) && mWebFragment != null && mWebFragment.isAdded()) {
                    UwsClipboardUtil.setClipboardText(mWebFragment.getActivity(), data);
                    Toast.makeText(mWebFragment.getActivity().getApplicationContext(), mWebFragment.getResources().getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @JavascriptInterface
    public String getFromPkgName(){
        // Returns an empty string rather than null when the check fails, so the page always
        // receives a string.
        if(!WebUrlChecker.isSafe(mWebView)) {
            return "";
        }
        return mWebView.getContext().getPackageName();
    }
    @JavascriptInterface
    public String getFromAppCode(){
        if(!WebUrlChecker.isSafe(mWebView)) {
            return "";
        }
        return CreditConstants.APP_CODE;
    }
}
