/*
 * Keeps a web view's navigation and native title bar in step with the page. It records visited
 * URLs on a stack, decides what the back and close keys do, styles the title bar from a
 * ClientTitleBean, and passes login results and session tokens back to page scripts. Back and
 * close go first to the page script through notifyJsBackEvent and notifyJsCloseEvent, and only an
 * answer other than "true" falls through to the native back or close path.
 * dynamicChangeWebviewToolbar has to run before setMenu and setAppbarStatus, which return early
 * while no widget bean is set; setMenu leaves isShangxiang, isBg, isWhite, isSetDark and color_2
 * for setAppbarStatus to read. mLoginJsCallBack holds a pending page callback from doLogin until a
 * login result answers it, and recyle drops it together with the URL stack.
 */
package com.oppo.store.web;

import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.util.CommonUtil;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.FirstInNotifyUtil;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.NullObjectUtil;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.deeplink.PatternUtil;
import com.heytap.store.pay.IStorePayService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.platform.tools.SizeUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.bean.CreditCallbackEntity;
import com.oppo.store.db.entity.bean.JsCreditBean;
import com.oppo.store.usercenter.R;
import com.oppo.store.usercenter.UcCreditProxy;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.web.bean.ClientTitleBean;
import com.oppo.store.web.bean.NavigationWidgetBean;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewNavigationMaintainer {
    private static String[] restrictedUrls;
    /**
     * Final and set once by the constructor; every history, load and script call in this class
     * goes through it, so several methods check it for null first.
     */
    private final WebView mWebView;
    private JavaCallJs mLoginJsCallBack;
    private IJavaCallJsInterface mIJavaCallJsInterface;
    /**
     * The newest URL sits at the top, and handleShoppingProcess reads entries by index from the
     * top down. recyle sets it to null, after which push, pop and size act as if the stack were
     * empty.
     */
    private Stack<String> historyUrlStack;
    /**
     * nativeHandleBackEvent compares this against the original URL of the newest back/forward
     * entry, and a match closes the page instead of going back.
     */
    protected String mReceivedUrl;
    /**
     * Set by setMenu when the title or URL matches the product index pattern, or when tab content
     * is given. While true, the toolbar is hidden and setAppbarStatus adds no top padding to the
     * root.
     */
    private boolean isShangxiang = false;
    /**
     * True only when all three channels of the parsed background colour are above 230. It selects
     * dark icons and black text, and setMenu forces it to false when a background image is shown
     * or night mode is on.
     */
    private boolean isWhite = false;
    /**
     * Stored by setMenu; while true, setAppbarStatus leaves the status bar colour alone when the
     * toolbar comes back.
     */
    private boolean isSetDark = false;
    /**
     * Holds the background colour that was passed to setMenu, before any dark override, so
     * setAppbarStatus can recolour the status bar later.
     */
    private String color_2 = null;
    /**
     * Red, green and blue channels of the last background colour that parsed in setMenu; the
     * lightness test reads them.
     */
    private int R_Value;
    private int G_Value;
    private int B_Value;
    /**
     * Copied from the title data; when true, the status bar is painted black rather than the page
     * colour.
     */
    private boolean hasWindowVideo = false;
    private String[] tabStrings = null;
    /**
     * Created the first time setMenu or setAppbarStatus needs it and shared by both from then on.
     */
    protected SystemBarTintManager mSystemBarTintManager;
    /**
     * True while the title bar shows a background image; setAppbarStatus and the padding branch in
     * setMenu read it.
     */
    private boolean isBg=false;

    /**
     * Bundle of title-bar views set by dynamicChangeWebviewToolbar; nearly every UI method here
     * needs it and returns early while it is null.
     */
    private NavigationWidgetBean navigationWidgetBean;

    /**
     * Acts only on a change of state: entering fullscreen while the toolbar is visible hides it
     * and zeroes the root padding, and leaving fullscreen while it is gone shows it again and
     * restores padding. The other two combinations leave every view as it is.
     */
    public void setAppbarStatus(FragmentActivity activity, LinearLayout root, boolean isFullscreen) {

        if (navigationWidgetBean == null || root == null) {
            return;
        }

        // Stays 0 unless the activity is a WebBrowserActivity, so the paddings below then hold
        // only the 50dp toolbar height.
        int navigationBarHeight = 0;
        if (activity instanceof WebBrowserActivity) {
            navigationBarHeight = ((WebBrowserActivity) activity).getNavigationScreenTypeHeight(activity);
        }

        int isVisiable = navigationWidgetBean.getmToolbarLayoutWebview().getVisibility();
        if (isFullscreen && isVisiable == View.VISIBLE) {
            root.setPadding(0, 0, 0, 0);
            navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.GONE);
        } else if (!isFullscreen && isVisiable == View.GONE) {
            // The tint manager is needed below only when returning from fullscreen, so it is
            // created lazily here.
            navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.VISIBLE);
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = new SystemBarTintManager(activity);
            }
            // Restores the toolbar offset only when the root has none. For example, 50dp on a 3x
            // screen is 150px, and with a 0px navigation bar the top padding becomes 150px.
            if (!isShangxiang && root.getPaddingTop() == 0) {
                root.setPadding(0, DisplayUtil.dip2px(ContextGetter.getApplication(), 50) + navigationBarHeight, 0, 0);
            }
            // With a background image the padding is set again: night mode uses 50dp alone,
            // otherwise the status bar height and the navigation bar height are added, matching
            // what setMenu applied.
            if (isBg) {
                boolean b = COUIDarkModeUtil.b(activity);
                if (b) {
                    root.setPadding(0, DisplayUtil.dip2px(ContextGetter.getApplication(), 50), 0, 0);
                } else {
                    final int statusHeight = DisplayUtil.getStatusBarHeight(activity);
                    root.setPadding(0, statusHeight + DisplayUtil.dip2px(ContextGetter.getApplication(), 50) + navigationBarHeight, 0, 0);
                }
                SystemUiHelper.setActivityTranslucent(activity);

            } else {
                // Without an image, the status bar is recoloured with the stored color_2 unless
                // the dark override was requested.
                if (!isSetDark) {
                    SystemUiHelper.setStatusBarWebView(activity, mSystemBarTintManager, 1, color_2);
                }
                if (!COUIDarkModeUtil.b(activity)) {
                    SystemUiHelper.setActivityTranslucent3(activity);
                }
            }
        }
    }

    /**
     * Shows a score in the right-hand text. An empty score is ignored, and both the text view and
     * the sign icon must exist before anything changes.
     */
    public void updataScore(String score) {
        if (navigationWidgetBean == null || navigationWidgetBean.getmWebBrowerRightText() == null) {
            return;
        }
        if (TextUtils.isEmpty(score) || navigationWidgetBean.getmWebBrowerRightSignIcon() == null) {
            return;
        }
        navigationWidgetBean.getmWebBrowerRightText().setText(score);
        navigationWidgetBean.getmWebBrowerRightSignIcon().setVisibility(View.VISIBLE);
        try {
            // Values above 999999 are replaced by a string resource: "1200000" shows the resource,
            // "999999" shows itself. A value that isn't a number throws here, is swallowed, and
            // keeps its raw text.
            if (Integer.valueOf(score) > 999999) {
                navigationWidgetBean.getmWebBrowerRightText().setText(com.oppo.store.web.browser.R.string.webbrowser_million);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 登录结果及页面刷新的通知回调
     */
    public interface IJavaCallJsInterface {
        /**
         * handleLoginResult calls this with the page URL after a login succeeds and with
         * "about:blank" after one fails.
         */
        void onResLoginNotifyH5(String topUrl);

        /**
         * token2SessionSyncJs calls this before it starts its own login call, not after that call
         * succeeds.
         */
        void onLoginSuccess();

        /**
         * Called only after a login inside token2SessionSyncJs succeeds and the caller asked for a
         * reload.
         */
        void onReloadH5();
    }

    /**
     * H5登录回调jsbridge
     *
     * @param isReloadH5 true 刷新H5,false 不刷新H5
     */
    private void token2SessionSyncJs(final JavaCallJs jsCallback, final boolean isReloadH5) {
        // Runs after doLogin's first login has already succeeded; the listener hears about it
        // before the second login call below is made.
        if (mIJavaCallJsInterface != null) {
            mIJavaCallJsInterface.onLoginSuccess();
        }
        mLoginJsCallBack = jsCallback;
        // The second login's success hands the session token to the same page callback through
        // getToken, then asks the listener to reload if requested.
        UserCenterProxy.getInstance().login(true, new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                getToken(jsCallback);
                if (!isReloadH5) {
                    return;
                }
                if (mIJavaCallJsInterface != null) {
                    mIJavaCallJsInterface.onReloadH5();
                }
            }

            @Override
            public void onLoginFailed() {
            }
        });
    }

    /**
     * View.setForceDarkAllowed exists only from Android 10 (API 29), so older versions skip the
     * call and keep their defaults.
     */
    private void setForceDarkAllowed(WebView webView) {
        if (null == webView) {
            return;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            webView.setForceDarkAllowed(false);
        }
    }

    /**
     * 返回到上一个不同于当前页且不是支付页的历史记录,没有时关闭页面
     *
     * @param activity a
     */
    private void smartGoBack(AppCompatActivity activity) {
        // Walks back from offset -1 and skips entries that equal the current URL or contain either
        // of two fixed host strings; the first other entry becomes the target. With history [A, B,
        // A] and the current entry last, offset -1 gives B, which differs, so it goes back one
        // step.
        WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
        String currentUrl = mWebView.getUrl();
        int loadIndex = -1;
        while (mWebView.canGoBackOrForward(loadIndex)) {
            // Entries are read relative to the current index, so the offset is counted from the
            // current page, not from the end of the list.
            WebHistoryItem historyItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() + loadIndex);
            String historyUrl = historyItem.getUrl();
            if (currentUrl.equals(historyUrl) || historyUrl.contains("tenpay.com") || historyUrl.contains("alipay.com")) {
                loadIndex -= 1;
                // When the offset reaches minus the list size, the URL stack is cleared and the
                // activity is closed. For example, history [A, A] with current A moves the offset
                // from -1 to -2, and 2 + -2 = 0.
                if (webBackForwardList.getSize() + loadIndex == 0) {
                    clearCacheHistory();
                    WebViewNavigationMaintainer.nativeHandleCloseEvent(activity, mWebView);
                }
            } else {
                // A single goBackOrForward call with the accumulated offset skips every rejected
                // entry at once.
                mWebView.goBackOrForward(loadIndex);
                break;
            }
        }
    }

    /**
     * 点击关闭按钮,直接关闭页面
     */
    public static void nativeHandleCloseEvent(AppCompatActivity activity, View mWebView) {
        // Finishes the activity and then hides the soft keyboard for the given view; the notify
        // methods call this path too.
        activity.finish();
        CommonUtil.hideKeyboard(activity, mWebView);
    }

    /**
     * js调用java方法,通知登录
     */

    public void doLogin(final JavaCallJs jsCallback, final boolean isReloadH5) {
        // The callback is stored before login starts so that handleLoginResult can still answer it
        // later. On success the flow moves on to token2SessionSyncJs; on failure the page is told
        // false and the stored callback is dropped.
        mLoginJsCallBack = jsCallback;
        UserCenterProxy.getInstance().loginWithCallback(new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                token2SessionSyncJs(jsCallback, isReloadH5);
            }

            @Override
            public void onLoginFailed() {
                JavaCallJs.invokeJsCallback(jsCallback, false, null, null);
                if (mLoginJsCallBack != null) {
                    mLoginJsCallBack = null;
                }
            }
        });
    }

    /**
     * The URL stack starts out empty; nothing is pushed until a caller uses pushHistoryUrl.
     */
    public WebViewNavigationMaintainer(WebView mWebView) {
        this.mWebView = mWebView;
        historyUrlStack = new Stack<>();
    }

    /**
     * 推入历史浏览记录
     */
    public void pushHistoryUrl(String url) {
        // After recyle has nulled the stack, pushes are silently dropped.
        if (null == historyUrlStack) {
            return;
        }
        historyUrlStack.push(url);
        for (int i = 0; i < historyUrlStack.size(); i++) {
        }
    }

    /**
     * 推出历史浏览记录
     */
    public String popHistoryUrl() {
        // Returns null on an empty or nulled stack rather than throwing EmptyStackException, which
        // lets handleShoppingProcess pop more times than there are entries.
        if (null == historyUrlStack || historyUrlStack.isEmpty()) {
            return null;
        }
        return historyUrlStack.pop();
    }

    /**
     * Reports 0 once recyle has nulled the stack.
     */
    public int getHistoryUrlSize() {
        if (historyUrlStack != null) {
            return historyUrlStack.size();
        } else {
            return 0;
        }
    }

    /**
     * 页面跳转时,判断是否处于商品流程,处理页面跳转需要进行的特殊操作
     *
     * @param activity
     */
    private boolean handleShoppingProcess(AppCompatActivity activity) {
        // Looks at the top of the URL stack (the current page) and, for some order-flow pages,
        // jumps to an earlier page itself. It returns true when it took the back action, so
        // nativeHandleBackEvent skips its plain goBack. cache and historyUrlStack are the same
        // object.
        Stack<String> cache = historyUrlStack;
        // Returning false on an empty stack means the caller falls back to a normal web view
        // goBack.
        if (NullObjectUtil.isNullOrEmpty(cache)) {
            return false;
        }
        if (mWebView == null) {
            return false;
        }

        boolean foundItem = false;
        // By default the trailing loop pops from the top down to index size - 2, which removes two
        // entries; a match moves this bound to the matched index.
        int popTo = historyUrlStack.size() - 2;
        // Payment page on top: the search runs from just below the top toward the bottom for an
        // order detail, order list, cart or product page. Example: stack [cart, products/12.html,
        // orders/5/payments] matches at index 1, loads that URL after clearing the web view
        // history, and the final loop pops indexes 2 and 1, leaving [cart].
        if (PatternUtil.find(cache.get(cache.size() - 1), "/orders/[0-9]+/payments[\\s\\S]*")) {
            for (int i = historyUrlStack.size() - 2; i >= 0; i--) {
                if (PatternUtil.find(historyUrlStack.get(i), "/orders/[0-9]+/show[\\s\\S]*")
                        || PatternUtil.find(historyUrlStack.get(i), "/orders$")
                        || PatternUtil.find(historyUrlStack.get(i), "/orders\\?type=[0-9]+[\\s\\S]*")
                        || PatternUtil.find(historyUrlStack.get(i), "/cart$")
                        || PatternUtil.find(historyUrlStack.get(i), "/products/[0-9]+.html[\\s\\S]*")) {
                    foundItem = true;
                    popTo = i;
                    //删除历史记录;
                    mWebView.clearHistory();
                    String loadUrl = historyUrlStack.get(i);
                    JSHookAop.loadUrl(mWebView, loadUrl);
                    mWebView.loadUrl(loadUrl);
                    break;
                }
            }
            // With no earlier match, the stack is cleared and the page is closed. foundItem
            // becomes true so the caller doesn't also go back, and the trailing loop then pops
            // from an empty stack, which only yields nulls.
            if (!foundItem) {
                //关闭页面
                clearCacheHistory();
                WebViewNavigationMaintainer.nativeHandleCloseEvent(activity, mWebView);
                foundItem = true;
            }
        } else if (PatternUtil.find(cache.get(cache.size() - 1), "/orders/[0-9]+/processing[\\s\\S]*")) {
            // Same candidates as the payment case, but no match simply returns false with popTo
            // left at size - 2, so the caller does a plain goBack.
            for (int i = historyUrlStack.size() - 2; i >= 0; i--) {
                if (PatternUtil.find(historyUrlStack.get(i), "/orders/[0-9]+/show[\\s\\S]*")
                        || PatternUtil.find(historyUrlStack.get(i), "/orders$")
                        || PatternUtil.find(historyUrlStack.get(i), "/orders\\?type=[0-9]+[\\s\\S]*")
                        || PatternUtil.find(historyUrlStack.get(i), "/cart$")
                        || PatternUtil.find(historyUrlStack.get(i), "/products/[0-9]+.html[\\s\\S]*")) {
                    foundItem = true;
                    popTo = i;
                    //删除历史记录;
                    mWebView.clearHistory();
                    String loadUrl = historyUrlStack.get(i);
                    JSHookAop.loadUrl(mWebView, loadUrl);
                    mWebView.loadUrl(loadUrl);
                    break;
                }
            }

        } else if (PatternUtil.find(cache.get(cache.size() - 1), "/orders/[0-9]+/show[\\s\\S]*")) {
            // From an order detail page, the search goes back to the nearest earlier payment page,
            // not to a list or cart.
            for (int i = historyUrlStack.size() - 2; i >= 0; i--) {
                if (PatternUtil.find(historyUrlStack.get(i), "/orders/[0-9]+/payments[\\s\\S]*")) {
                    foundItem = true;
                    popTo = i;
                    //删除历史记录;
                    mWebView.clearHistory();
                    String loadUrl = historyUrlStack.get(i);
                    JSHookAop.loadUrl(mWebView, loadUrl);
                    mWebView.loadUrl(loadUrl);
                    break;
                }
            }
        } else {
            PatternUtil.find(cache.get(cache.size() - 1), "news/detail");
            // On a confirmation page the activity finishes, and the method still returns false.
            if (PatternUtil.find(cache.get(cache.size() - 1), "/orders/[0-9]+/confirmation[\\s\\S]*")) {
                activity.finish();
            } else {
                // When the top URL contains a fixed host prefix, the stored "serial" value is read
                // asynchronously. This method returns false before that read finishes.
                final boolean contains = cache.get(cache.size() - 1).contains("https://ibsbjstar.ccb.com.cn/");
                // Only a non-empty serial starts a payment through IStorePayService and finishes
                // the activity; an empty one does nothing.
                SpUtil.getStringAsync("serial", "", new SpUtil.SpResultSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (contains) {
                            if (!TextUtils.isEmpty(s)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("serial", s);
                                IStorePayService iStorePayService = HTAliasRouter.getInstance().getService(IStorePayService.class);
                                if (iStorePayService != null) {
                                    iStorePayService.startPayByChannel(activity, s, "", new Bundle());
                                }
                                activity.finish();
                            }
                        }
                    }
                });
            }
        }
        // 移除之后的历史记录
        for (int i = historyUrlStack.size() - 1; i >= popTo; i--) {
            // Pops size - popTo entries. For example, size 4 with popTo 2 pops indexes 3 and 2.
            popHistoryUrl();
        }
        // True when a matching page was loaded or the page was closed after a payment page with no
        // match.
        return foundItem;
    }


    /**
     * dynamicChangeWebviewToolbar webview外层绑定的导航栏控件
     */
    public void dynamicChangeWebviewToolbar(NavigationWidgetBean bean) {
        // Replaces the widget bean; setMenu, setAppbarStatus, updataScore and
        // notifyClientEventValue read whichever bean was set last.
        this.navigationWidgetBean = bean;
    }

    /**
     * 处理回退事件；
     */
    public boolean nativeHandleBackEvent(AppCompatActivity activity) {
        if (historyUrlStack != null) {
            LogUtils.INSTANCE.e("Lorvan", "historyUrlStack.isEmpty()==" + historyUrlStack.isEmpty());
        }
        // A blank original URL means there is nothing to return to, so the page closes at once.
        if (mWebView != null && "about:blank".equals(mWebView.getOriginalUrl())) {
            clearCacheHistory();
            WebViewNavigationMaintainer.nativeHandleCloseEvent(activity, mWebView);
        } else {
            // The activity has to be a WebBrowserActivity here, since it is cast without a check.
            // A web view that cannot go back, or one inside a view pager, takes the close branch.
            if (mWebView != null && mWebView.canGoBack() && !((WebBrowserActivity) activity).isViewPagerWeb) {
                WebBackForwardList backForwardList = mWebView.copyBackForwardList();
                // This check runs only for a web view whose context is a MutableContextWrapper. It
                // looks at the newest entry (index size - 1, e.g. 2 for a 3-entry list), not at
                // the current one.
                if (backForwardList != null && mWebView.getContext() instanceof MutableContextWrapper) {
                    int index = backForwardList.getSize() - 1;
                    if (index >= 0) {
                        WebHistoryItem webHistoryItem = backForwardList.getItemAtIndex(index);
                        String originalUrl = webHistoryItem.getOriginalUrl();
                        // If that entry's original URL is the received URL or blank, the page
                        // closes instead of going back.
                        if (originalUrl.equals(mReceivedUrl) || originalUrl.equals("about:blank")) {
                            clearCacheHistory();
                            WebViewNavigationMaintainer.nativeHandleCloseEvent(activity, mWebView);
                            return true;
                        }
                    }
                }
                LogUtils.INSTANCE.e("Lorvan", "backForwardList: url ");
                // The order-flow handling gets the first chance; a plain goBack and a menu refresh
                // happen only when it declines.
                if (!handleShoppingProcess(activity)) {
                    mWebView.goBack();
                    activity.supportInvalidateOptionsMenu();
                }
                if (backForwardList != null) {
                    for (int i = 0; i < backForwardList.getSize(); i++) {
                        LogUtils.INSTANCE.e("Lorvan", "backForwardList: url[" + i + "]= " + backForwardList.getItemAtIndex(i).getUrl());
                    }
                }
            } else {
                LogUtils.INSTANCE.e("Lorvan", "backForwardList: url 2");
                clearCacheHistory();
                WebViewNavigationMaintainer.nativeHandleCloseEvent(activity, mWebView);
            }
        }
        // Returns true on every path, so the caller always treats the key as consumed.
        return true;
    }

    /**
     * 收到H5界面,触发js方法,可以相应通知,如处理相应逻辑
     */
    public boolean notifyJsBackEvent(final AppCompatActivity activity) {
        // Without a web view the page closes and false is returned, so the caller knows the script
        // was not asked.
        if (mWebView == null) {
            WebViewNavigationMaintainer.nativeHandleCloseEvent(activity, mWebView);
            return false;
        }

        // Sends {"status":"success","code":"backKey","originalUrl":...}. A put failure is only
        // printed, and the object is sent with whatever keys it already holds.
        JSONObject object = new JSONObject();
        try {
            object.put("status", "success");
            object.put("code", "backKey");
            object.put("originalUrl", mWebView.getOriginalUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The script's answer arrives asynchronously; only the exact string "true" means the page
        // handled back itself.
        JavaCallJs.javaCallJs(mWebView, "OPPO_MODULE_FN['app'].onKeyEvent", object, new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                // A null or any other answer, such as "false", runs the native back path on this
                // same instance.
                if (value == null || !value.equals("true")) {
                    WebViewNavigationMaintainer.this.nativeHandleBackEvent(activity);
                }
            }
        });
        // Returns true before the script answers, because that decision is made later in the
        // callback.
        return true;
    }

    /**
     * 收到H5界面,触发js方法,可以相应通知,如处理相应逻辑
     */
    public boolean notifyJsCloseEvent(final AppCompatActivity activity) {
        // Same as notifyJsBackEvent but with the code "closeKey", and the native fallback clears
        // the URL stack and closes instead of going back.
        if (mWebView == null) {
            clearCacheHistory();
            WebViewNavigationMaintainer.nativeHandleCloseEvent(activity, mWebView);
            return false;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("status", "success");
            object.put("code", "closeKey");
            object.put("originalUrl", mWebView.getOriginalUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JavaCallJs.javaCallJs(mWebView, "OPPO_MODULE_FN['app'].onKeyEvent", object, new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                // Anything but "true" from the script clears the URL stack and closes; "true"
                // leaves the page open.
                if (value == null || !value.equals("true")) {
                    clearCacheHistory();
                    WebViewNavigationMaintainer.nativeHandleCloseEvent(activity, mWebView);
                }
            }
        });
        return true;
    }


    /**
     * 配合js api 使用
     */
    public void notifyClientEventValue(String tabIndex) {
        // Selects a tab by an index sent from the page; a value that isn't a number is dropped by
        // the catch below.
        LogUtils.INSTANCE.d("Tessaly", "tabIndex" + tabIndex);
        if (navigationWidgetBean != null && navigationWidgetBean.getTab() != null) {
            try {
                Integer tabIndexInt = Integer.valueOf(tabIndex);
                if (navigationWidgetBean.getTab().getTabCount() >= tabIndexInt) {
                    navigationWidgetBean.getTab().getTabAt(tabIndexInt).select();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 清除缓存url
     */
    @SuppressWarnings("UnusedDeclaration")
    public void clearCacheHistory() {
        // Empties the stack but keeps the object, so later pushes still work, unlike after recyle.
        if (null != historyUrlStack) {
            historyUrlStack.clear();
        }
    }

    /**
     * Sends the current session token to a page callback as {"token": ...}. A JSON failure sends
     * false instead.
     */
    private void getToken(JavaCallJs jsCallback) {
        String token = UserCenterProxy.getInstance().getSessionToken();
        JSONObject jsonObject = new JSONObject();
        try {
            // With a null token, org.json's put removes the name, so the page then gets an object
            // without a token key.
            jsonObject.put("token", token);
            JavaCallJs.invokeJsCallback(jsCallback, true, jsonObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
            JavaCallJs.invokeJsCallback(jsCallback, false, null, null);
        }

    }


    /**
     * Applies a page's title description to the native title bar: status bar colour, tabs or
     * title, right-hand text, icons or custom actions, background image, paddings and text
     * colours. It returns at once if any view argument, the data or the widget bean is null.
     */
    public void setMenu(FragmentActivity activity, String url, String bg, final boolean isSetDark, LinearLayout mActivityRoot,
                        ProgressBar mProgressBar, ConstraintLayout mTitleWebview, ClientTitleBean data) {

        if (activity == null || mActivityRoot == null || mProgressBar == null ||
                mTitleWebview == null || data == null || navigationWidgetBean == null) {
            return;
        }
        // The product test looks at the title first and falls back to the URL only when the title
        // doesn't match.
        if (!(isShangxiang = PatternUtil.find(data.getTitle(), "/product/index[\\s\\S]*"))) {
            isShangxiang = PatternUtil.find(url, "/product/index[\\s\\S]*");
        }
        // color_2 keeps the colour as given, so the dark override below changes only the local
        // copy used in this call.
        bg = this.color_2 = bg;
        int navigationBarHeight = 0;
        if (activity instanceof WebBrowserActivity) {
            navigationBarHeight = ((WebBrowserActivity) activity).getNavigationScreenTypeHeight(activity);
        }

        // In night mode the app bar is padded down by the status bar height; otherwise its padding
        // is removed.
        boolean isNightmode = COUIDarkModeUtil.b(activity);
        if (isNightmode) {
            navigationWidgetBean.getAppBar()
                    .setPadding(0, DisplayUtil.getStatusBarHeight(activity), 0, 0);
        } else {
            navigationWidgetBean.getAppBar().setPadding(0, 0, 0, 0);
        }
        if (isSetDark) {
            bg = "#000000";
        }
        this.isSetDark = isSetDark;

        // An empty colour skips the status-bar and lightness work, and the rest of the method
        // still runs.
        if (!TextUtils.isEmpty(bg)) {
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = new SystemBarTintManager(activity);
            }
            // A product page with a colour zeroes the root padding and returns, so none of the
            // tab, icon, text-colour or custom-action work below is done for it.
            if (isShangxiang) {

                mActivityRoot.setPadding(0, 0, 0, 0);
                return;
            } else {
                hasWindowVideo = data.isHasWindowVideo();

                // Pages with a windowed video get a black status bar whatever the page colour is.
                if(hasWindowVideo){
                    //针对全屏视频页面状态栏和导航栏改成黑色
                    SystemUiHelper.setStatusBarWebView(activity, mSystemBarTintManager, 1, "#000000");
                }else {
                    SystemUiHelper.setStatusBarWebView(activity, mSystemBarTintManager, 1, bg);
                }

                // 根据背景色判断是否为浅色
                try {
                    // Example: "#F5F5F5" gives 245 for each channel, so isWhite becomes true;
                    // "#FFFFE0" has blue 224, so it becomes false. If parsing throws, isWhite
                    // keeps its value from the previous call.
                    R_Value = Color.red(Color.parseColor(bg));
                    G_Value = Color.green(Color.parseColor(bg));
                    B_Value = Color.blue(Color.parseColor(bg));
                    if (R_Value <= 230 || G_Value <= 230 || B_Value <= 230) {
                        isWhite = false;
                    } else {
                        isWhite = true;
                    }
                } catch (Exception e) {
                }
            }
        }
        // Tab content makes the page count as a product page, which hides the toolbar and shows
        // the title view further down.
        if (!TextUtils.isEmpty(data.getTabContent())) {
            isShangxiang = true;
            // "A/B" yields two tabs and shows the tab strip; "A" yields one tab and uses A as the
            // title. "/" splits into an empty array, so the title is shown with no text set.
            tabStrings = data.getTabContent().split("/");
            if (tabStrings.length > 1) {
                navigationWidgetBean.getmWebBrowerBackTitel().setVisibility(View.GONE);
                navigationWidgetBean.getmWebBrowerBackTab().setVisibility(View.VISIBLE);
            } else {
                navigationWidgetBean.getmWebBrowerBackTitel().setVisibility(View.VISIBLE);
                if (tabStrings.length == 1) {
                    navigationWidgetBean.setWebBrowerBackTitleString(tabStrings[0]);
                }
                navigationWidgetBean.getmWebBrowerBackTab().setVisibility(View.GONE);
            }
            // Old tabs are removed first so that repeated calls don't pile up duplicates.
            if (navigationWidgetBean.getTab().getTabCount() > 0) {
                navigationWidgetBean.getTab().removeAllTabs();
            }
            for (String ss : tabStrings) {
                navigationWidgetBean.getTab().addTab(navigationWidgetBean.getTab().newTab().setText(ss));
            }

        } else {
            navigationWidgetBean.getmWebBrowerBackTitel().setVisibility(View.VISIBLE);
            navigationWidgetBean.getmWebBrowerBackTab().setVisibility(View.GONE);
            isShangxiang = false;
        }
        // Right-hand text hides the right icon. On the task centre page with an icon URL, the
        // title gets 45dp of right padding and the sign icon is shown.
        if (!TextUtils.isEmpty(data.getRightIconText())) {
            navigationWidgetBean.getmWebBrowerRightIcon().setVisibility(View.GONE);
            navigationWidgetBean.getmWebBrowerRightText().setVisibility(View.VISIBLE);
            navigationWidgetBean.getmWebBrowerRightText().setText(data.getRightIconText());
            // mWebView.getUrl() must not be null at this point, because contains is called on it.
            if (!TextUtils.isEmpty(data.getRightIconUrl()) && mWebView.getUrl().contains("taskCenter/index")) {
                TextView textView = navigationWidgetBean.getmWebBrowerBackTitel();
                if (textView != null) {
                    textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(),
                            SizeUtils.INSTANCE.dp2px(45f), textView.getPaddingBottom());
                }

                navigationWidgetBean.getmWebBrowerRightSignIcon().setVisibility(View.VISIBLE);
                String scroe = data.getRightIconText();
                try {
                    // The same million cap as updataScore: values above 999999 show the resource
                    // string, and non-numbers keep their raw text.
                    if (Integer.valueOf(scroe) > 999999) {
                        navigationWidgetBean.getmWebBrowerRightText().setText(com.oppo.store.web.browser.R.string.webbrowser_million);
                    }
                } catch (Exception e) {
                }
            } else {
                navigationWidgetBean.getmWebBrowerRightSignIcon().setVisibility(View.GONE);
            }

        } else {
            // Without right text, the 45dp title padding added on a task centre page is reset to
            // 0.
            TextView textView = navigationWidgetBean.getmWebBrowerBackTitel();
            if (textView != null) {
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(),
                        0, textView.getPaddingBottom());
            }

            navigationWidgetBean.getmWebBrowerRightText().setVisibility(View.GONE);
            navigationWidgetBean.getmWebBrowerRightSignIcon().setVisibility(View.GONE);
        }
        // Product or tab pages put the progress bar flush at the top; other pages push it below
        // the toolbar.
        if (isShangxiang) {
            //设置进度条的上下左右分别距离商机框的间距
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mProgressBar.setLayoutParams(layoutParams);

            navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.GONE);
            mTitleWebview.setVisibility(View.VISIBLE);
        } else {
            navigationWidgetBean.getmWebBrowerBackTitel().setVisibility(View.VISIBLE);
            navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.VISIBLE);
            mTitleWebview.setVisibility(View.GONE);
            //设置进度条的上下左右分别距离头部工具栏的间距
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();
            // The top margin is the toolbar's measured height plus the navigation bar height.
            // Before the first layout pass the measured height is 0, so the margin is then only
            // the navigation bar height.
            layoutParams.setMargins(0, navigationWidgetBean.getmToolbarLayoutWebview().getMeasuredHeight() + navigationBarHeight, 0, 0);
            mProgressBar.setLayoutParams(layoutParams);
        }
        // 工具栏背景图显示控制
        if (!TextUtils.isEmpty(data.getBackgroundImage())) {
            // With a background image, the status bar tint is reset and the toolbar turns
            // transparent so the image can show through.
            if (mSystemBarTintManager != null) {
                SystemUiHelper.setStatusBarTint(activity, mSystemBarTintManager, 0);
            }
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            final int statusHeight = DisplayUtil.getStatusBarHeight(activity);
            // The image view's height is the status bar plus 50dp; for example, 72px + 150px on a
            // 3x screen gives 222px.
            layoutParams.height = statusHeight + DisplayUtil.dip2px(ContextGetter.getApplication(), 50);
            navigationWidgetBean.getmToolbarLayoutWebview().setBackgroundResource(com.oppo.store.base.R.color.transparent);
            navigationWidgetBean.getWebBrowerBg().setLayoutParams(layoutParams);
            navigationWidgetBean.getWebBrowerBg().setVisibility(View.VISIBLE);
            // isBg is set here so that setAppbarStatus applies the same image-mode padding when
            // fullscreen ends.
            isBg = true;
            navigationWidgetBean.getAppBar().setPadding(0, 0, 0, 0);
            if (isNightmode) {
                mActivityRoot.setPadding(0, DisplayUtil.dip2px(ContextGetter.getApplication(), 50), 0, 0);
            } else {
                mActivityRoot.setPadding(0, statusHeight + DisplayUtil.dip2px(ContextGetter.getApplication(), 50) + navigationBarHeight, 0, 0);
            }
            ImageLoader.loadImage(data.getBackgroundImage(),
                    navigationWidgetBean.getWebBrowerBg());

        } else {
            // Without an image, the root gets the 50dp toolbar offset plus the navigation bar
            // height.
            navigationWidgetBean.getWebBrowerBg().setVisibility(View.GONE);
            // Below Android 10 (API 29), a page that had an image before also gets 50dp of bottom
            // padding; isBg is cleared afterwards, so this applies to a single call.
            if (isBg && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                mActivityRoot.setPadding(0, DisplayUtil.dip2px(ContextGetter.getApplication(), 50) + navigationBarHeight, 0, DisplayUtil.dip2px(ContextGetter.getApplication(), 50));
            } else {
                mActivityRoot.setPadding(0, DisplayUtil.dip2px(ContextGetter.getApplication(), 50) + navigationBarHeight, 0, 0);
            }
            // The translucent window setup is skipped in night mode and on product index URLs.
            if (!isNightmode && !PatternUtil.find(url, "/product/index[\\s\\S]*")) {
                SystemUiHelper.setActivityTranslucent3(activity);
            }
            isBg = false;
            // An empty or invalid colour throws here and leaves the toolbar background unchanged.
            try {
                navigationWidgetBean.getmToolbarLayoutWebview().setBackgroundColor(Color.parseColor(bg));
            } catch (Exception e) {
            }
        }
        // Image backgrounds and night mode are treated as dark, so white text and light-on-dark
        // assets are chosen below.
        if (isBg || isNightmode) {
            isWhite = false;
        }
        /**
         * data.isNeedRightIcon() 为true时显示关闭或分享按钮；否则外部h5显示关闭按钮，自己客户端的h5不显示
         */
        if (data.isNeedRightIcon()) {
            // On a non-product page with no share id, a close icon is used, and it is shown only
            // while the right text is hidden so the two never appear together.
            if (!isShangxiang && TextUtils.isEmpty(data.getShareId())) {
                navigationWidgetBean.getmWebBrowerRightIcon().setImageResource(com.oppo.store.base.R.drawable.ic_web_close_dark);

                if (navigationWidgetBean.getmWebBrowerRightText().getVisibility() == View.GONE) {
                    navigationWidgetBean.getmWebBrowerRightIcon().setVisibility(View.VISIBLE);
                } else {
                    navigationWidgetBean.getmWebBrowerRightIcon().setVisibility(View.GONE);
                }
            } else {
                // A gradient bar uses a round share icon resized to 30dp square; otherwise the
                // share icon follows isWhite.
                if (data.isGradientNav()) {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    if (sdkVersion >= Build.VERSION_CODES.Q) {
                        navigationWidgetBean.getmWebBrowerRightIcon().setForceDarkAllowed(false);
                    }
                    navigationWidgetBean.getmWebBrowerRightIcon().setImageResource(com.heytap.store.base.core.R.drawable.icon_roundbg_share);
                    int w_h = DisplayUtil.dip2px(30);
                    navigationWidgetBean.getmWebBrowerRightIcon().getLayoutParams().height = w_h;
                    navigationWidgetBean.getmWebBrowerRightIcon().getLayoutParams().width = w_h;
                } else {
                    navigationWidgetBean.getmWebBrowerRightIcon().setImageResource(isWhite ? com.heytap.store.base.core.R.drawable.toolbar_share : com.heytap.store.base.core.R.drawable.share_dark);
                }
                navigationWidgetBean.getmWebBrowerRightIcon().setVisibility(View.VISIBLE);
            }
        } else {
            // 外部页面显示关闭，内部页面默认不显示
            if (!TextUtils.isEmpty(url)) {
                // The host is compared with five fixed host substrings. A match hides the right
                // icon, and any other host, or a URL with no host, shows a close icon.
                String host = Uri.parse(url).getHost();
                if (!(host != null && (
                        host.contains("store.oppo.com")
                                || host.contains("hd.oppo.com")
                                || host.contains("events.oppo.com")
                                || host.contains("dsfs.oppo.com")
                                || host.contains("afs.opposhop.cn")))) {

                    navigationWidgetBean.getmWebBrowerRightIcon().setImageResource(com.oppo.store.base.R.drawable.ic_web_close_dark);
                    navigationWidgetBean.getmWebBrowerRightIcon().setVisibility(View.VISIBLE);
                } else {
                    navigationWidgetBean.getmWebBrowerRightIcon().setVisibility(View.GONE);
                }
            } else {
                // An empty URL is treated like an outside page and shows the close icon.
                navigationWidgetBean.getmWebBrowerRightIcon().setImageResource(com.oppo.store.base.R.drawable.ic_web_close_dark);
                navigationWidgetBean.getmWebBrowerRightIcon().setVisibility(View.VISIBLE);

            }
        }
        // A gradient bar gets a 30dp round back button and hides the progress bar, keeping its
        // space.
        if (data.isGradientNav()) {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                navigationWidgetBean.getmWebBrowerBack().setForceDarkAllowed(false);
            }
            navigationWidgetBean.getmWebBrowerBack().setImageResource(com.heytap.store.base.core.R.drawable.icon_roundbg_back);
            int w_h = DisplayUtil.dip2px(30);
            navigationWidgetBean.getmWebBrowerBack().getLayoutParams().height = w_h;
            navigationWidgetBean.getmWebBrowerBack().getLayoutParams().width = w_h;
            mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            // The back arrow is chosen from night mode and isWhite; the two non-white cases use
            // the same drawable.
            if (isNightmode) {
                navigationWidgetBean.getmWebBrowerBack().setImageResource(isWhite ? com.heytap.store.base.core.R.drawable.base_back_arrow_white : com.heytap.store.base.core.R.drawable.base_back_arrow);
            } else {
                navigationWidgetBean.getmWebBrowerBack().setImageResource(isWhite ? com.heytap.store.base.core.R.drawable.base_back_arrow_dart : com.heytap.store.base.core.R.drawable.base_back_arrow);
            }

        }
        // Light backgrounds get black title and right text with grey tabs; all other cases get
        // white. The selected tab colour comes from the theme in both cases.
        if (isWhite) {
            navigationWidgetBean.getmWebBrowerBackTitel().setTextColor(Color.parseColor("#000000"));
            navigationWidgetBean.getmWebBrowerRightText().setTextColor(Color.parseColor("#000000"));
            navigationWidgetBean.getTab().setTabTextColors(Color.parseColor("#666666"), activity.getResources().getColor(com.oppo.store.base.R.color
                    .theme_color));
        } else {
            navigationWidgetBean.getmWebBrowerBackTitel().setTextColor(Color.parseColor("#ffffff"));
            navigationWidgetBean.getmWebBrowerRightText().setTextColor(Color.parseColor("#ffffff"));
            navigationWidgetBean.getTab().setTabTextColors(Color.parseColor("#ffffff"), activity.getResources().getColor(com.oppo.store.base.R.color.theme_color));
        }

        // Lets the activity adjust its app bar padding for the gradient mode before this method
        // changes the paddings below.
        if (activity instanceof WebBrowserActivity) {
            ((WebBrowserActivity) activity).checkAppBarPadding(data.isGradientNav());
        }

        // A gradient bar lays the content under a transparent app bar: the app bar is padded by
        // the status bar height and the root padding is cleared.
        if (data.isGradientNav()) {
            navigationWidgetBean.getAppBar().setPadding(0, DisplayUtil.getStatusBarHeight(activity), 0, 0);
            View abl = activity.findViewById(com.heytap.store.base.core.R.id.abl);
            // mutate gives this view its own drawable state, so setting alpha 0 doesn't change
            // other views that share the same background drawable.
            abl.getBackground().mutate().setAlpha(0);
            activity.findViewById(com.heytap.store.base.core.R.id.base_toolbar_layout_webview).setBackgroundColor(activity.getResources().getColor(com.oppo.store.base.R.color.transparent));
            abl.setPadding(0, DisplayUtil.getStatusBarHeight(ContextGetter.getContext()), 0, 0);
            mActivityRoot.setPadding(0, 0, 0, 0);
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = new SystemBarTintManager(activity);
            }
            SystemUiHelper.setStatusBarTint(activity, mSystemBarTintManager, 0);
            boolean isDarktheme = COUIDarkModeUtil.b(activity);
            if (isDarktheme) {
                SystemUiHelper.setStatusBarTextWhite(activity);
            }
        } else {
            // Without a gradient, paddings are reset only when the decor view's UI flags differ
            // from the flags the activity recorded.
            int systemUiFlag = activity.getWindow().getDecorView().getSystemUiVisibility();
            if (activity instanceof WebBrowserActivity) {
                if (((WebBrowserActivity)activity).currentSystemUiVisibility != systemUiFlag) {
                    navigationWidgetBean.getAppBar().setPadding(0, 0, 0, 0);
                    activity.findViewById(com.heytap.store.base.core.R.id.abl).setPadding(0, 0, 0, 0);
                    ((WebBrowserActivity) activity).resetSystemUiVisibility();
                }
            }
        }

        // Custom actions are rebuilt from scratch on each call; when any exist, the stock right
        // text and icons are hidden.
        navigationWidgetBean.getmWebCustom().removeAllViews();
        if (data.getRightAction() != null && data.getRightAction().size() > 0) {
            navigationWidgetBean.getmWebBrowerRightText().setVisibility(View.GONE);
            navigationWidgetBean.getmWebBrowerRightIcon().setVisibility(View.GONE);
            navigationWidgetBean.getmWebBrowerRightSignIcon().setVisibility(View.GONE);
            navigationWidgetBean.getmWebCustom().setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getRightAction().size(); i++) {
                ClientTitleBean.RightActionBean rightBean = (ClientTitleBean.RightActionBean) data.getRightAction().get(i);
                if (rightBean != null) {
                    int padding = DisplayUtil.dip2px(6);
                    // An icon needs a grey URL on a gradient bar, or else both a light and a dark
                    // URL; an action with only one of those two gets no icon.
                    boolean hasIcon =
                            (data.isGradientNav() && !TextUtils.isEmpty(rightBean.getIconGrey()))//灰色icon
                                    || (!TextUtils.isEmpty(rightBean.getIconLight()) && !TextUtils.isEmpty(rightBean.getIconDark())); // 或普通icon
                    boolean hasText = !TextUtils.isEmpty(rightBean.getText());
                    if (hasIcon) {
                        ImageView icon = new ImageView(navigationWidgetBean.getmWebCustom().getContext());
                        // The callback id is put in the view's tag on both the icon and the text,
                        // which gives click handling a way to find which action was tapped.
                        icon.setTag(rightBean.getCallbackId());
                        if (data.isGradientNav() && !TextUtils.isEmpty(rightBean.getIconGrey())) {
                            ImageLoader.load(rightBean.getIconGrey()).into(icon);
                        } else if (isWhite) {
                            ImageLoader.load(rightBean.getIconLight()).into(icon);
                        } else {
                            ImageLoader.load(rightBean.getIconDark()).into(icon);
                        }
                        // Layout params are read only after addView, because the parent assigns
                        // them when the view is added.
                        navigationWidgetBean.getmWebCustom().addView(icon);

                        int dp10 = DisplayUtil.dip2px(10);
                        // Padding is 6dp on the left and 10dp top and bottom; the right side gets
                        // 6dp only when no text follows.
                        icon.setPadding(padding, dp10, hasText ? 0 : padding, dp10);
                        icon.getLayoutParams().height = DisplayUtil.dip2px(50);
                        // The width is 36dp, plus 6dp when there is no text; for example, at 3x
                        // that is 108px, or 126px without text.
                        icon.getLayoutParams().width = DisplayUtil.dip2px(36) + (hasText ? 0 : padding);
                    }

                    if (hasText) {
                        TextView tab = new TextView(navigationWidgetBean.getmWebCustom().getContext());
                        tab.setTextSize(14);
                        tab.setText(rightBean.getText());
                        tab.setGravity(Gravity.CENTER);
                        tab.setTypeface(Typeface.create("sans-serif-medium", 0));
                        tab.setLines(1);
                        tab.setTag(rightBean.getCallbackId());
                        try {
                            if (isWhite) {
                                // A missing or invalid colour throws inside this try, and the text
                                // keeps its default colour.
                                tab.setTextColor(Color.parseColor(rightBean.getColorLight()));
                            } else {
                                tab.setTextColor(Color.parseColor(rightBean.getColorDark()));
                            }
                        } catch (Exception e) {
                        }
                        navigationWidgetBean.getmWebCustom().addView(tab);

                        tab.getLayoutParams().height = DisplayUtil.dip2px(50);
                        // Text gets 6dp on the right and, only when there is no icon before it,
                        // 6dp on the left.
                        tab.setPadding(hasIcon ? 0 : padding, 0, padding, 0);
                    }
                }
            }
        } else {
            // With no actions, the custom container is hidden, and it is left empty by the
            // removeAllViews call above.
            navigationWidgetBean.getmWebCustom().setVisibility(View.GONE);
        }

    }

    /**
     * 设置积分
     *
     * @param url
     * @param originalUrl
     */
    public void setIntegralValue(String url, String originalUrl) {
        // Returns unless the URL, the original URL or the web view's current URL contains
        // "taskCenter/index". url and originalUrl must not be null, because contains is called on
        // them.
        if (("".equals(url) || !url.contains("taskCenter/index"))
                && ("".equals(originalUrl) || !originalUrl.contains("taskCenter/index"))
                && (mWebView == null || !mWebView.getUrl().contains("taskCenter/index"))) {
            return;
        }
        // The sign-in info request runs asynchronously, and a failure is ignored.
        UcCreditProxy.getInstance().getSignInfo(ContextGetter.getContext(), new UcCreditProxy.IntegralCallback() {
            @Override
            public void onSuccess(int code, CreditCallbackEntity entity) {
                boolean isNotification = FirstInNotifyUtil.isNotificationEnabled(ContextGetter.getContext());
                // The notification state is sent as "1" when notifications are enabled and "2"
                // otherwise.
                int inNotify = 0;
                if (isNotification) {
                    inNotify = 1;
                } else {
                    inNotify = 2;
                }
                JsCreditBean integralBean = new JsCreditBean();
                integralBean.setCredit(null);
                integralBean.setStates(inNotify + "");
                String jsonStr = GsonUtils.toJsonString(integralBean);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonStr);
                    entity.getAmount();
                    // The page's getIntegral function receives the JSON of the bean; the script's
                    // return value is not used.
                    if (mWebView != null) {
                        JavaCallJs.javaCallJs(mWebView, "OPPO_MODULE_FN['app'].getIntegral", jsonObject, new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object value) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Answers the page after a login attempt. url must not be null, since contains is called on it
     * before anything else.
     */
    public void handleLoginResult(final String url, boolean needReloadOrNot, final boolean isAction) {
        // For the task centre or a requested reload, the listener is told the URL after login
        // succeeds, and a second login call then sends the token to the stored page callback.
        if (url.contains("taskCenter/index") || needReloadOrNot) {
            UserCenterProxy.getInstance().login(false, new ILoginCallback() {
                @Override
                public void onLoginSuccessed() {
                    if (mIJavaCallJsInterface != null) {
                        mIJavaCallJsInterface.onResLoginNotifyH5(url);
                    }
                    UserCenterProxy.getInstance().login(false, new ILoginCallback() {
                        @Override
                        public void onLoginSuccessed() {
                            getToken(mLoginJsCallBack);
                        }
                        @Override
                        public void onLoginFailed() {
                        }
                    });
                }
                @Override
                public void onLoginFailed() {
                    // On failure the listener gets "about:blank", and any stored callback is told
                    // false with the localized login-failure message before it is dropped.
                    if (mIJavaCallJsInterface != null) {
                        mIJavaCallJsInterface.onResLoginNotifyH5("about:blank");
                    }
                    if (mLoginJsCallBack != null) {
                        JavaCallJs.invokeJsCallback(mLoginJsCallBack, false, null, ContextGetter.getContext().getResources().getString(R.string.login_fail_get_userinfo));
                        mLoginJsCallBack = null;
                    }
                }
            });
        } else {
            UserCenterProxy.getInstance().login(false, new ILoginCallback() {
                @Override
                public void onLoginSuccessed() {
                    // In the other branch, the listener hears about success only for an
                    // action-driven login with a non-empty URL and a live web view.
                    if (mWebView != null && !TextUtils.isEmpty(url) && isAction) {
                        if (mIJavaCallJsInterface != null) {
                            mIJavaCallJsInterface.onResLoginNotifyH5(url);
                        }
                    }
                }

                @Override
                public void onLoginFailed() {
                    if (mIJavaCallJsInterface != null) {
                        mIJavaCallJsInterface.onResLoginNotifyH5("about:blank");
                    }
                }
            });
            // A pending page callback gets its token, or a failure message, through a separate
            // login call.
            if (mLoginJsCallBack != null) {
                UserCenterProxy.getInstance().login(false, new ILoginCallback() {

                    @Override
                    public void onLoginSuccessed() {
                        getToken(mLoginJsCallBack);
                    }

                    @Override
                    public void onLoginFailed() {
                        JavaCallJs.invokeJsCallback(mLoginJsCallBack, false, null, ContextGetter.getContext().getResources().getString(R.string.login_fail_get_userinfo));
                    }
                });
                if (mLoginJsCallBack != null) {
                    mLoginJsCallBack = null;
                }
            }
        }
    }

    /**
     * Empties the URL stack and then sets it to null, so later push, pop and size calls act as if
     * it were empty; any pending page callback is dropped too.
     */
    void recyle() {
        if (historyUrlStack != null) {
            clearCacheHistory();
        }
        historyUrlStack = null;
        if (mLoginJsCallBack != null) {
            mLoginJsCallBack = null;
        }
    }

    /**
     * Only Android 10 (API 29) and above are touched. A light app theme disallows force dark; a
     * dark theme turns it on only for a WebView whose user agent reports Chrome 77 or newer.
     */
    public void setWebviewForceDark(String userAgent) {
        boolean isFitWebSDK = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mWebView == null) {
                return;
            }
            if (!CommonUtil.isDarkTheme()) {
                setForceDarkAllowed(mWebView);
            } else {
                try {
                    // The major version is the text after "Chrome/" up to the first dot. For
                    // example, "Chrome/83.0.4103.106 Mobile" gives "83", which is at least 77, so
                    // force dark is turned on.
                    if (!TextUtils.isEmpty(userAgent) && userAgent.contains("Chrome/")) {
                        String[] userAgentArr = userAgent.split("Chrome/");
                        if (userAgentArr != null && userAgentArr.length >= 2) {
                            String httpUserAgent = userAgentArr[1];
                            if (!TextUtils.isEmpty(httpUserAgent)
                                    && httpUserAgent.contains(".")) {
                                String[] httpUserAgentArr = httpUserAgent.split("\\.");
                                if (httpUserAgentArr != null && httpUserAgentArr.length > 0) {
                                    String httpVersion = httpUserAgentArr[0];
                                    if (!TextUtils.isEmpty(httpVersion)) {
                                        // Text that isn't a number, such as "Chrome/x.1", throws
                                        // into the catch below and leaves isFitWebSDK false, so
                                        // force dark is disallowed.
                                        int version = Integer.valueOf(httpVersion);
                                        if (version >= 77) {
                                            isFitWebSDK = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                if (isFitWebSDK) {
                    mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
                } else {
                    setForceDarkAllowed(mWebView);
                }
            }
        }
    }

    /**
     * The listener receives onLoginSuccess, onReloadH5 and onResLoginNotifyH5 calls; while it is
     * null those calls are skipped.
     */
    public void setIJavaCallJsInterface(IJavaCallJsInterface javaCallJsInterface) {
        this.mIJavaCallJsInterface = javaCallJsInterface;
    }
}
