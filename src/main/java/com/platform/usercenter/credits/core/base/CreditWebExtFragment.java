/*
 * Fragment that hosts credit web pages on top of MwsWebExtFragment. onCreate registers a lifecycle
 * observer and reads the URL and push flag from the arguments. getContentView builds the WebView,
 * setWebViewSettings attaches two JavaScript interfaces, and onCreateView loads the URL when
 * default loading is on. Login starts either from a page navigating to the /client/dblogin path or
 * from the JS login callback; both set mIsReqLogin, and onResume then reloads mUrlString once.
 * When the page turns on back interception through vip.setPageConfig, the toolbar arrow and the
 * back key call the page's prevExit instead of leaving.
 */
package com.platform.usercenter.credits.core.base;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.core.ViewReceiver;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.usercenter.credits.ui.observer.CreditWebViewObserver;
import com.platform.usercenter.credits.widget.webview.DuibaJsInterface;
import com.platform.usercenter.credits.widget.webview.old.JSNewInterface;
import com.platform.usercenter.mctools.handler.WeakHandler;
import com.platform.usercenter.mctools.handler.WeakHandlerHelper;
import com.platform.usercenter.mctools.log.McLogUtil;
import com.platform.usercenter.membersdk.visit.UcVisitAgent;
import com.platform.usercenter.mws.view.MwsWebExtFragment;
import com.platform.usercenter.mws.view.web_client.MwsWebViewClient;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.veldatia.credits.AccountHelper2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CreditWebExtFragment extends MwsWebExtFragment {
    private static final String TAG = "CreditWebExtFragment";
    //      页面地址
    public String mUrlString;
    //  原始页面地址
    public String mOriUrl;
    //  是否是通知栏跳进来的
    public boolean mIsFromPush = false;
    /**
     * The message handler ignores every message. The handler is still passed to the JSNewInterface
     * bridge.
     */
    public WeakHandler<CreditWebExtFragment> mHandler = WeakHandlerHelper.getWeakHandler(this, new WebMessageHandler());

    public CreditWebViewObserver mWebObserver;
    /**
     * Built in getContentView and stays null if WebView construction throws.
     */
    public WebView mUcWebView = null;
    //  创建视图时是否自动加载页面
    public boolean mUseDefaultLoad = true;

    public static CreditWebExtFragment newInstance(Bundle bundle) {
        CreditWebExtFragment creditWebExtFragment = new CreditWebExtFragment();
        creditWebExtFragment.setArguments(bundle);
        return creditWebExtFragment;
    }

    /**
     * Called from onCreate. Without arguments it returns before super.dealParam. mOriUrl keeps the
     * starting URL while mUrlString may later change after login. The push flag is true if either
     * the argument flag is set or the host activity's intent action matches. This needs an
     * attached activity.
     */
    @Override
    public void dealParam() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        super.dealParam();
        mUrlString = bundle.getString("url");
        mOriUrl = mUrlString;
        String pushAction = "com.veldatia.action.activity.FROM_PUSH";
        mIsFromPush = bundle.getBoolean(pushAction, false) || pushAction.equals(getActivity().getIntent().getAction());
    }

    /**
     * Returns null when the WebView cannot be created. The height is wrap_content only for the
     * wrap layout type and match_parent otherwise.
     */
    @Override
    public View getContentView() {
        try {
            mUcWebView = new WebView(requireContext());
        } catch (Exception e) {
        }
        if (mUcWebView == null) {
            return null;
        }
        int height = "layout_type_web_wrap_content".equals(mLayoutType) ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        mUcWebView.setLayoutParams(lp);
        mUcWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return mUcWebView;
    }

    @Override
    public String getLayoutType() {
        // Maps any layout type other than the wrap type to the normal one.
        if ("layout_type_web_wrap_content".equals(mLayoutType)) {
            return "layout_type_web_wrap_content";
        } else {
            return "layout_type_normal";
        }
    }

    @Override
    public String getProductId() {
        return com.veldatia.credits.CreditHelper.getSourceTag(getContext());
    }

    /**
     * Client returned by onCreateWebViewClient. Finished pages are reported to the visit agent.
     */
    public MwsWebViewClient ucWebViewClient = new MwsWebViewClient(this) {
        @Override
        public void onPageFinished(@NotNull WebView view, @NotNull String url) {
            super.onPageFinished(view, url);
            UcVisitAgent.getInstance().onH5PageFinish(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(@NotNull WebView view, @Nullable String url) {
            McLogUtil.d(TAG, "shouldOverrideUrlLoading url:" + url);
            // Non-network schemes such as intent: or file: go straight to the parent logic.
            // Network URLs are checked by shouldOverrideUrlByCredit first.
            if (!URLUtil.isNetworkUrl(url)) {
                return super.shouldOverrideUrlLoading(view,url);
            }
            if (shouldOverrideUrlByCredit(view, url)) {
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view,url);
            }
        }
    };

    //    0:正常进入   1：已经登录返回
    public boolean mIsReqLogin = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebObserver = new CreditWebViewObserver();
        addLifecycleObserver(mWebObserver);
        dealParam();
    }

    /**
     * Loads through mWebView only after the parent has built the view, and only when default
     * loading is on and a URL exists.
     */
    @Override
    public void onCreateView(@NotNull ViewGroup view, @Nullable Bundle savedInstanceState, @NotNull ViewReceiver viewReceiver) {
        super.onCreateView(view, savedInstanceState, viewReceiver);
        if (mUseDefaultLoad && !TextUtils.isEmpty(mUrlString)) {
            WebView webView = mWebView;
            String url = mUrlString;
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        McLogUtil.e(TAG, "onResume   mIsReqLogin=" + mIsReqLogin);
        // One-shot reload after a login request. Clearing the flag stops later resumes from
        // reloading again.
        if (mIsReqLogin && !TextUtils.isEmpty(mUrlString)) {
            WebView webView = mWebView;
            String url2 = mUrlString;
            JSHookAop.loadUrl(webView, url2);
            webView.loadUrl(url2);
            mIsReqLogin = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackPressIntercept();
    }

    /**
     * While interception is on, the toolbar arrow calls prevExit and never leaves the page;
     * otherwise it forwards back to the activity when one is attached.
     */
    public void setBackPressIntercept() {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    McLogUtil.e(TAG, "mToolbar mIsInterceptBack = " + mIsInterceptBack);
                    if (mIsInterceptBack) {
                        callJsFunction("prevExit", null);
                    } else {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }
            });
        }

        // Focus is requested so that key events reach the WebView's key listener.
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus();
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of back is consumed, and only while intercepting and isTop is
                // true. Every other event returns false, so default handling continues.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    McLogUtil.e(TAG, "mToolbar mIsInterceptBack = " + mIsInterceptBack);
                    if (mIsInterceptBack && isTop()) {
                        callJsFunction("prevExit", null);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void setWebViewSettings(WebSettings settings) {
        super.setWebViewSettings(settings);
        // Two JavaScript interfaces are registered on mUcWebView under different names, and the
        // observer then receives the same view.
        mUcWebView.addJavascriptInterface(new JSNewInterface(getActivity(), mUcWebView, mHandler, mIsFromPush), "android");
        mUcWebView.addJavascriptInterface(
                new DuibaJsInterface(getActivity(), mUcWebView, new DuibaJsInterface.DuibaJsListener() {
                    @Override
                    public void renderMenu(String str) {

                    }

                    @Override
                    public void login() {
                        // Skips the callback when the fragment is detached, since a sign-in needs
                        // an activity.
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        McLogUtil.i(TAG, "JS login()");
                        // JavaScript interface callbacks run on a WebView background thread, so
                        // the work is posted to the view's thread. The current URL is saved so
                        // onResume reloads the page the user was on.
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                McLogUtil.i(TAG, "JS onLoginClick()");
                                mIsReqLogin = true;
                                mUrlString = mWebView.getUrl();
                                AccountHelper2.reqSignInAccount2(getActivity(), null);
                            }
                        });
                    }

                    @Override
                    public void onDomLoadFinish(WebView webView, String url) {
                        // Ends the error view's loading state once the page reports its DOM as
                        // loaded.
                        if (mErrorView.isLoading()) {
                            mErrorView.endLoading();
                        }
                    }
                }), "duiba_app");
        mWebObserver.a(mUcWebView);
    }

    private boolean isSameUrl(String url, String url2) {
        if (url != null && url2 != null) {
            return url.replace("/", "").equals(url2.replace("/", ""));
        }
        return false;
    }

    public boolean shouldOverrideUrlByCredit(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (!TextUtils.isEmpty(url)) {
            try {
                setForkDark("true".equalsIgnoreCase(new UrlQuerySanitizer(url).getValue("isHTSystemDarkMode")));
            } catch (Exception e) {
            }
        }
        if ("/client/dblogin".equals(uri.getPath())) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mIsReqLogin = true;
                    AccountHelper2.reqSignInAccount2(getActivity(), null);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void realOpenWebView(JsApiObject requestJsApiObject, IJsApiCallback jsApiCallback) {

    }

    @Override
    public int getDefaultToolbarType() {
        return 1;
    }

    @Override
    public void startLoad() {
        // Does nothing when the WebView was not created or no URL is set.
        if (mUcWebView != null && !TextUtils.isEmpty(mUrlString)) {
            WebView webView = mUcWebView;
            String url = mUrlString;
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
    }

    @Override
    public MwsWebViewClient onCreateWebViewClient() {
        return ucWebViewClient;
    }

    //    是否拦截返回键事件
    public boolean mIsInterceptBack = false;

    /**
     * Replies with the push flag as sourceType only while attached; when detached, the callback is
     * not invoked.
     */
    @JsApi(product = "vip", method = "getSourceType")
    public void getSourceType(JsApiObject requestJsApiObject, IJsApiCallback jsApiCallback) {
        if (isAdded()) {
            JSONObject params = new JSONObject();
            try {
                params.put("sourceType", mIsFromPush);
            } catch (JSONException e) {
                McLogUtil.e(TAG, e);
            }
            JsApiResponse.invokeSuccess(jsApiCallback, params);
        }
    }

    /**
     * Each call replaces the intercept flag, and a request without isInterceptBack turns it off.
     * This controls the back handling set in setBackPressIntercept.
     */
    @JsApi(product = "vip", method = "setPageConfig")
    public void vipPageConfig(JsApiObject requestJsApiObject, IJsApiCallback jsApiCallback) {
        mIsInterceptBack = requestJsApiObject.getBoolean("isInterceptBack", false);
        McLogUtil.e(TAG, "vip.setPageConfig() , object = " + requestJsApiObject.toString());
    }

    private static class WebMessageHandler implements WeakHandler.IHandler<CreditWebExtFragment> {
        @Override
        public void handleMessage(CreditWebExtFragment creditWebExtFragment, Message message) {

        }
    }
}
