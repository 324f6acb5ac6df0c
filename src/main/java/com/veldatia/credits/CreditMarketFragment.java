/*
 * Hosts the credit market page in a fragment and drives navigation between stacked
 * CreditMarketNewActivity screens from markers embedded in URLs. dealParam resolves the start URL
 * from arguments, cached config or the market host, and on first load wraps "redirect" URLs in an
 * auto-login request. onViewCreated then calls startLoad when the network is up.
 * shouldOverrideUrlByCredit inspects each navigation and finishes, collapses or opens activities,
 * or flags sibling fragments through the static activityStack. resumeWebView runs on resume and
 * when the fragment is shown, and reloads a flagged page or calls the page's onDBNewOpenBack hook.
 */
package com.veldatia.credits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.heytap.webpro.core.WebProChromeClient;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.utils.WebProUrlWrapper;
import com.platform.usercenter.credits.UCCreditAgent;
import com.platform.usercenter.credits.core.base.CreditWebExtFragment;
import com.platform.usercenter.credits.data.CreditUrlProvider;
import com.platform.usercenter.credits.sdk.CreditConstant;
import com.platform.usercenter.credits.ui.CreditMarketNewActivity;
import com.platform.usercenter.mctools.McBaseApp;
import com.platform.usercenter.mctools.datastructure.StringUtil;
import com.platform.usercenter.mctools.log.McLogUtil;
import com.platform.usercenter.mctools.net.NetInfoHelper;
import com.platform.usercenter.membersdk.visit.annotation.VisitPage;
import com.platform.usercenter.mws.view.web_client.MwsWebViewChromeClient;
import com.platform.usercenter.support.util.FlexibleActivityUtil;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Stack;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("PMD.TooManyMethods")
@VisitPage(pageType = "native_webview", ignore = true)
public class CreditMarketFragment extends CreditWebExtFragment {

    /**
     * Used as flexiblePosition when a URL carries no flexiblePosition parameter.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Stays true until startLoad first loads a URL; dealParam rewrites "redirect" URLs into
     * auto-login only while it is true.
     */
    public boolean firstLoad = true;

    /**
     * 跳转active后还原重新reload
     */
    public Boolean needReload;

    /**
     * 跳转active重新刷新
     */
    public Boolean needRefresh = needReload = false;

    /**
     * Set by dealParam from the arguments, defaulting to PAGE_TYPE_DEFAULT; getMarketUrl and
     * onActivityResult branch on it.
     */
    public String pageType = "";

    /**
     * Requests for a new window open the URL in a new market activity, passed in a bundle under
     * "url"; empty URLs are ignored.
     */
    public MwsWebViewChromeClient chromeClient = new MwsWebViewChromeClient(this) {
        @Override
        public void onOpenNewWebView(WebView webView, String url) {
            if (StringUtil.isEmpty(url)) {
                return;
            }
            Bundle bundleArgs = new Bundle();
            bundleArgs.putString("url", url);
            UCCreditAgent.startCreditMarketActivity(CreditMarketFragment.this.getContext(),
                    bundleArgs);
        }
    };

    @Override
    public void realOpenWebView(JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        // Every "dbnewopen" marker becomes "none", so the launched URL no longer matches the
        // dbnewopen branch of shouldOverrideUrlByCredit; for example "...?dbnewopen" becomes
        // "...?none".
        String url = jsApiObject.getString("url").replace("dbnewopen", "none");
        Bundle prop = new Bundle();
        prop.putString("url", url);
        CreditSdkLauncher.startMarketByDeeplink(getActivity(), prop);
    }

    @Override
    @NonNull
    public WebProChromeClient onCreateWebChromeClient() {
        return chromeClient;
    }

    /**
     * Handles the navigation markers the market embeds in its URLs.
     */
    @Override
    public boolean shouldOverrideUrlByCredit(WebView webView, final String url) {
        McLogUtil.i("UcCreditSdk", "shouldOverrideUrlByCredit url:" + url);
        // The URL this fragment loaded itself returns false, so the WebView loads it normally and
        // it is not re-dispatched.
        if (mUrlString.equals(url)) {
            return false;
        }

        Stack<CreditMarketNewActivity> stack = CreditMarketNewActivity.activityStack;
        // Markers are matched by substring, and "dbbackrootrefresh" contains "dbbackroot" while
        // all the back markers contain "dbback". The longer markers must therefore be tested
        // first, or they would fall into the plain dbback branch.
        if (url.contains("dbbackrefresh")) {
            String newUrl = url.replace("dbbackrefresh", "none");
            Intent intent = new Intent();
            intent.putExtra("url", newUrl);
            // Hands the URL back to the opener with result code 100; onActivityResult loads it
            // when the request code was also 100.
            getActivity().setResult(100, intent);
            getActivity().finish();
            return true;
        } else if (url.contains("dbbackrootrefresh")) {
            String newUrl = url.replace("dbbackrootrefresh", "none");
            // Both root markers take the same path through closeMarketStack.
            closeMarketStack();
            return true;
        } else if (url.contains("dbbackroot")) {
            String newUrl = url.replace("dbbackroot", "none");
            closeMarketStack();
            return true;
        } else if (url.contains("autologin") && null != stack
                && stack.size() > 1) {
            // With more than one market activity open, the fragment of every other activity (told
            // apart by hashCode) is flagged needReload, so it reloads on its next resume.
            // Returning false lets this WebView follow the auto-login URL itself.
            final int size = stack.size();
            for (int i = 0; i < size; i++) {
                if (stack.get(i).hashCode() != getActivity().hashCode()) {
                    CreditMarketFragment creditMarketFragment = stack.get(i).marketFragment;
                    if (null != creditMarketFragment) {
                        creditMarketFragment.needReload = true;
                    }
                }
            }
            return false;
        } else if (url.contains("dbback")) {
            String newUrl = url.replace("dbback", "none");
            // Plain dbback closes only the current activity.
            getActivity().finish();
            return true;
        } else if (url.contains("isFlexibleActivity")) {
            // With isFlexibleActivity=true the URL opens in a new CreditMarketNewActivity through
            // FlexibleActivityUtil, using the position and descendant flag from the query. Any
            // other value goes to the superclass.
            WebProUrlWrapper webProUrlWrapper = WebProUrlWrapper.parse(url);
            String isFlexible = webProUrlWrapper.getQueryParameter("isFlexibleActivity");
            if (TextUtils.equals(isFlexible, "true")) {
                //打开新活动页面
                Intent intent = new Intent();
                intent.setClass(getActivity(), CreditMarketNewActivity.class);
                intent.putExtra("url", url);
                String positionParam = webProUrlWrapper.getQueryParameter("flexiblePosition");
                // An absent flexiblePosition gives 0, and "2" gives 2.
                int flexiblePosition = TextUtils.isEmpty(positionParam) ? DEFAULT_FLAG
                        : Integer.parseInt(positionParam);
                boolean isDescendant = TextUtils.equals(
                        webProUrlWrapper.getQueryParameter("isDescendant"),
                        "true");
                FlexibleActivityUtil.startActivity(getActivity(), intent, flexiblePosition,
                        isDescendant);
                return true;
            }
            return super.shouldOverrideUrlByCredit(webView, url);
        } else if (url.contains("dbnewopen")) {
            // The URL is wrapped as {"url": url} in a JsApiObject and handed to onOpenWebView. A
            // JSONException is only logged, which leaves the object without a url.
            JSONObject object = new JSONObject();
            try {
                object.put("url", url);
            } catch (JSONException e) {
                McLogUtil.e("CreditMarketFragment", e);
            }
            JsApiObject jsApiObject = new JsApiObject(object);
            onOpenWebView(jsApiObject, null);
            return true;
        }
        // URLs that match no marker are left to the superclass.
        return super.shouldOverrideUrlByCredit(webView, url);
    }

    @Override
    public boolean isTop() {
        Activity activity = getActivity();
        if (activity instanceof CreditMarketNewActivity) {
            return true;
        }
        return getUserVisibleHint();
    }

    /**
     * 跳转主击逻辑 1. 新活动栈数量是否唯一，唯一刷新栈back 2. if else -> reload back ，标记后在onResume 中做onBack 操作（刷新页面）
     */
    public void closeMarketStack() {
        // Does nothing unless hosted by CreditMarketNewActivity with a non-null stack.
        if (getActivity() instanceof CreditMarketNewActivity) {
            Stack<CreditMarketNewActivity> stack = CreditMarketNewActivity.activityStack;
            if (null != stack) {
                final int size = stack.size();
                // With one activity, a fresh CreditMarketNewActivity flagged as first load starts
                // without animation, this one finishes, and overridePendingTransition(0, 0)
                // suppresses the exit animation.
                if (size == 1) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CreditMarketNewActivity.class);
                    intent.putExtra("extra_key_is_market_first_load", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent, 100);
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    // Stack is Vector-backed, so get(0) is the oldest entry and pop removes the
                    // newest. The bottom fragment is flagged needRefresh, then tempSize - 1 pops
                    // finish every activity above it; with 4 activities, 3 are finished and the
                    // bottom one stays.
                    CreditMarketFragment creditMarketFragment = stack.get(0).marketFragment;
                    if (null != creditMarketFragment) {
                        creditMarketFragment.needRefresh = true;
                    }
                    if (getActivity() instanceof CreditMarketNewActivity) {
                        stack = CreditMarketNewActivity.activityStack;
                        if (null != stack) {
                            final int tempSize = stack.size();
                            for (int i = 0; i < tempSize - 1; i++) {
                                stack.pop().finish();
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the default page type reacts. When the result code equals the request code, for
        // example 100 from the dbbackrefresh branch with request 100, the returned url becomes
        // mUrlString and is loaded. Exceptions, including those from a null data intent, are
        // logged.
        if (pageType.equals(CreditConstant.PAGE_TYPE_DEFAULT)) {
            if (resultCode == requestCode) {
                try {
                    String curState = data.getStringExtra("url");
                    if (!TextUtils.isEmpty(curState)) {
                        mUrlString = curState;
                        JSHookAop.loadUrl(mWebView, curState);
                        mWebView.loadUrl(curState);
                    }
                } catch (Exception e) {
                    McLogUtil.e("CreditMarketFragment", e);
                }
            }
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Forces light mode on the host's AppCompat delegate on every attach, so the page never
        // follows the system dark mode.
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatDelegate appCompatDelegate = ((AppCompatActivity) getActivity()).getDelegate();
            appCompatDelegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CreditInitHelper.initRegion();
    }

    @Override
    public void dealParam() {
        Bundle arguments = getArguments();
        // Without arguments the method returns before super.dealParam, leaving pageType and
        // mUrlString untouched; onViewCreated also skips loading in that case.
        if (arguments == null) {
            return;
        }
        super.dealParam();
        pageType = arguments.getString(CreditConstant.CREDIT_TAB_PAGE_TYPE_KEY);
        if (TextUtils.isEmpty(pageType)) {
            pageType = CreditConstant.PAGE_TYPE_DEFAULT;
        }
        mUseDefaultLoad = false;

        // pageType is already set at this point, which getMarketUrl needs because it branches on
        // it.
        if (TextUtils.isEmpty(mUrlString)) {
            mUrlString = getMarketUrl();
        }

        String url = mUrlString;
        // This second check covers getMarketUrl itself returning an empty string.
        if (TextUtils.isEmpty(url)) {
            url = getMarketUrl();
        } else if (firstLoad && url.toLowerCase().startsWith("redirect")) {
            // 自动登录.
            String autoLoginUrl = CreditSpHelper.getLastConfigUrl("creditMarketAutoLoginUrl");
            // A cached auto-login URL wins; otherwise one is built from the market host.
            if (!TextUtils.isEmpty(autoLoginUrl)) {
                url = autoLoginUrl;
                McLogUtil.d("UcCreditSdk", "h5 fixed getCreditsAutoLogin:" + url);
            } else {
                // With host H and url "redirect:/p", the result is
                // H/api/v2/autoLogin?currentUrl=redirect%3A%2Fp. If encoding throws, the URL ends
                // at "?" with no currentUrl.
                StringBuffer builder = new StringBuffer(
                        CreditUrlProvider.getCreditsMarketHost());
                builder.append("/api/v2/autoLogin?");
                try {
                    String tempUrl = URLEncoder.encode(url, "UTF-8");
                    builder.append("currentUrl=");
                    builder.append(tempUrl);
                    McLogUtil.d("UcCreditSdk", builder.toString());
                } catch (UnsupportedEncodingException e) {
                    McLogUtil.e("UcCreditSdk", e);
                }
                url = builder.toString();
            }
        }

        mUrlString = url;
        // mOriUrl keeps the resolved start URL next to mUrlString.
        mOriUrl = mUrlString;
        McLogUtil.d("credit2.5.0.0", "mUrlString:" + mUrlString);
    }


    public String getMarketUrl() {
        String url;
        // The VIP tab reads the cached "creditMarketTabUrl" and other page types read
        // "creditMarketIndexUrl". Either falls back to the bare market host when its cached value
        // is empty.
        if (pageType.equals(CreditConstant.PAGE_TYPE_VIP_TAB)) {
            String tabUrl = CreditSpHelper.getLastConfigUrl("creditMarketTabUrl");
            if (!TextUtils.isEmpty(tabUrl)) {
                url = tabUrl;
                McLogUtil.d("UcCreditSdk", "h5 fixed getCreditsMarketHost tab:" + url);
            } else {
                url = CreditUrlProvider.getCreditsMarketHost();
            }
        } else {
            String indexUrl = CreditSpHelper.getLastConfigUrl("creditMarketIndexUrl");
            if (!TextUtils.isEmpty(indexUrl)) {
                url = indexUrl;
                McLogUtil.d("UcCreditSdk", "h5 fixed getCreditsMarketHost:" + url);
            } else {
                url = CreditUrlProvider.getCreditsMarketHost();
            }
        }

        return url;
    }


    @Override
    public void onViewCreated(@NonNull final View view,
            @androidx.annotation.Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is loaded.
        if (getArguments() == null) {
            return;
        }
        // When offline, the error view ends with this code instead of loading. startLoad is not
        // called, so firstLoad stays true.
        if (!NetInfoHelper.isConnectNet(McBaseApp.getContext())) {
            mErrorView.endLoading(-9860002);
        } else {
            startLoad();
        }
    }

    @Override
    public void startLoad() {
        // Returns before clearing firstLoad when there is no WebView.
        if (mWebView == null) {
            return;
        }
        McLogUtil.i("CreditMarketFragment", "mIsFirstLoad=" + firstLoad);
        if (firstLoad) {
            // Clearing firstLoad before loading stops later dealParam calls from turning
            // "redirect" URLs into auto-login requests.
            firstLoad = false;
            JSHookAop.loadUrl(mWebView, mUrlString);
            mWebView.loadUrl(mUrlString);
        } else {
            JSHookAop.loadUrl(mWebView, mUrlString);
            mWebView.loadUrl(mUrlString);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the WebView and frees its memory once the fragment stops.
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.freeMemory();
        }
    }

    public void resumeWebView() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        // needReload, set by another fragment's autologin branch, causes one full reload and is
        // then cleared. Otherwise the page's onDBNewOpenBack runs only if the page defines it, and
        // JsEvaluateCallback logs the result.
        if (needReload) {
            mWebView.reload();
            needReload = false;
        } else {
            mWebView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}",
                    new JsEvaluateCallback());
        }
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        // Runs only when the fragment becomes visible, not when it is hidden.
        if (!hide) {
            resumeWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume also runs resumeWebView, so a pending reload happens even without a
        // hidden-state change.
        resumeWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
