package com.oppo.store.web;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.heytap.store.base.core.http.HttpUtils;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.app.HostDomainCenter;
import com.heytap.store.base.core.util.calendar.CalendarProxy;
import com.heytap.store.base.core.util.calendar.ICalendarStatuCallBack;
import com.heytap.store.base.core.util.dialog.CalendarDialog;
import com.heytap.store.base.widget.view.DisMissTypeListener;
import com.heytap.store.base.widget.view.LoadingDialog;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.web.bean.ClientTitleBean;
import com.oppo.store.web.bean.NavigationWidgetBean;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil;
import com.oppo.store.web.jsbridge.jscalljava.HeyTapJSInterfaceManager;
import com.oppo.store.web.presenter.WebRequestPresenter;
import com.oppo.store.web.widget.ScrollInterceptWebView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBrowserFragment extends Fragment implements View.OnTouchListener, WebViewNavigationMaintainer.IJavaCallJsInterface, BaseMvpView {
    private static final String TAG;
    protected boolean isNeedOpenByNewBrowser = false;
    protected boolean isNoToolbar = false;
    /**
     * webview的容器
     */
    protected LinearLayout mWebviewContainer;
    protected String mReceivedUrl;
    /**
     * 此值用于记录当前的URL
     */
    protected String mCurrentUrl;
    protected Boolean mTransparent;
    protected ViewGroup contentViewGroup;
    protected WebViewNavigationMaintainer webViewNavigationMaintainer;
    private NavigationWidgetBean navigationWidgetBean;
    /**
     * webview
     */
    public ScrollInterceptWebView mWebView;
    /**
     * 标签是否需要登录
     */
    private boolean isNeedLogin = false;
    private JavaCallJs mCheckLocationPermissionCb;
    private WebBrowserDialog mWebBrowserDialog;
    private WebRequestPresenter requestPresenter;
    private ConstraintLayout browserToolbar;
    HeyTapJSInterfaceManager heyTapJSInterfaceManager;
    private Context mContext;
    private String menuTitle;
    String mWebviewTitle;
    private String finishTitle;
    private LoadingDialog loadingDialog;
    private boolean isShowNagevtion;
    private boolean isShangxiang;//是否上箱
    private boolean hasWindowVideo;
    private boolean isSetTitle;
    private boolean isSetMenu;
    boolean isGradientNav;
    private String color;
    private String shareId;
    private String rightIconText;
    private String rightIconTextCallbackId;
    private String rightIconTextUrl;
    private TextView webCartText;
    private boolean AppbarStatuHide;
    private ProgressBar mProgressBar;
    private String[] tabStrings;
    private ImageView divider_line;
    private Handler mHandler;
    private boolean isJsBack;
    private int miniProgram;//跳什么样的小程序
    private int flag;

    public void setAppbarStatu(boolean statu) {
        // Ignored until attached with views in place; in that case the status is not stored
        // either.
        if (!isAdded() || mWebviewContainer == null || browserToolbar == null || getActivity() == null) {
            return;
        }
        AppbarStatuHide = statu;
        if (null != webViewNavigationMaintainer) {
            webViewNavigationMaintainer.setAppbarStatus(getActivity(), mWebviewContainer, statu);
        }
    }

    public void setCalendarRemind(String calendarJson, JavaCallJs javaCallJs) {
        if (!isAdded()) {
            return;
        }
        if (requestPresenter != null) {
            requestPresenter.setCalendarJson(calendarJson);
        }
        // flag records which path started the permission check: 1 here, 3 from the calendar
        // dialog's open button.
        flag = 1;//发送检查权限通知
        checkCalendarPermission();
    }

    public void setCheckLocationPermissionCb(JavaCallJs checkLocationPermissionCb) {
        mCheckLocationPermissionCb = checkLocationPermissionCb;
    }

    public void setH5Title(String title) {
        if (!isAdded()) {
            return;
        }
        if (getActivity() != null)
            getActivity().setTitle(title);
    }

    public void setIntegralValue(String value) {
        if (!isAdded()) {
            return;
        }
        if (null != webViewNavigationMaintainer) {
            webViewNavigationMaintainer.setIntegralValue(mCurrentUrl, mReceivedUrl);
        }
    }

    public void setLayoutPadding() {
        if (!isAdded()) {
            return;
        }
        // Top padding equals the status bar height, and the bottom reserves tab_host_height for
        // the tab bar.
        if (isNeedOpenByNewBrowser && mWebviewContainer != null) {
            if (isNeedOpenByNewBrowser) {
                int statusBarHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext());
                contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), statusBarHeight, contentViewGroup.getPaddingRight(), mWebviewContainer.getPaddingBottom());
            }
            int tabHeight = getResources().getDimensionPixelSize(com.oppo.store.base.R.dimen.tab_host_height);
            mWebviewContainer.setPadding(0, 0, 0, tabHeight);
        }
        // On this device all padding is replaced, clearing the left, right and bottom values set
        // above.
        if (isNeedOpenByNewBrowser && "R7s".equals(Build.DEVICE)) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext());
            contentViewGroup.setPadding(0, statusBarHeight, 0, 0);
        }
    }
    public void setMenu(boolean isTrue, ClientTitleBean clientTitleBean) {
        if (getActivity() == null) {
            return;
        }
        LogUtils.INSTANCE.debug(TAG, "setMenu");
        isSetTitle = true;
        isSetMenu = true;
        miniProgram = clientTitleBean.getMiniProgram();
        if (!TextUtils.isEmpty(clientTitleBean.getBackgroundColor())) {
            try {
                // The value is trimmed and prefixed, so "f5f5f5 " becomes "#f5f5f5"; any exception
                // while building it falls back to "#F5F5F5".
                color = "#" + clientTitleBean.getBackgroundColor().trim();
            } catch (Exception e) {
                color = "#F5F5F5";
            }
            if (COUIDarkModeUtil.b(getActivity())) {//暗黑模式下判断顶部颜色值是否是ffffff，是的话替换为000000
                // The comparison is case-sensitive, so only lowercase "#ffffff" is replaced.
                if (TextUtils.equals("#ffffff", color)) {
                    color = "#000000";
                }
            }
        } else {
            if (COUIDarkModeUtil.b(getActivity())) {
                color = "#000000";
            } else {
                color = "#F5F5F5";
            }

        }
        // mTransparent is unboxed here and must be set before setMenu. Color.parseColor rejects
        // anything that is not a valid color string, such as "#12", by throwing.
        if (!mTransparent)
            contentViewGroup.setBackgroundColor(Color.parseColor(color));
        rightIconTextCallbackId = clientTitleBean.getRightIconTextCallbackId();
        rightIconTextUrl = clientTitleBean.getRightIconUrl();
        shareId = clientTitleBean.getShareId();
        menuTitle = clientTitleBean.getTitle();
        rightIconText = clientTitleBean.getRightIconText();
        hasWindowVideo = clientTitleBean.isHasWindowVideo();
        isGradientNav = clientTitleBean.isGradientNav();
        if (TextUtils.isEmpty(clientTitleBean.getTitle())) {
            isSetTitle = false;
        }
        // 0 and 8 are the values of View.VISIBLE and View.GONE.
        int backFlag = clientTitleBean.isNeedBackIcon() ? 0 : 8;//拿到当前返回键显示的状态
        if (navigationWidgetBean != null) {
            if (navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                if (!TextUtils.isEmpty(menuTitle)) {//如果下发的title不为空，给Text设置，为空，随网页走
                    navigationWidgetBean.setWebBrowerBackTitleString(menuTitle + getShowOfflineTitleSubFix());
                }
            }
            if (navigationWidgetBean.getmWebBrowerBack() != null) {
                // Browse-mode URLs always hide the back button, whatever isNeedBackIcon says.
                if (isBrowseModeUrl()) {
                    navigationWidgetBean.getmWebBrowerBack().setVisibility(View.GONE);
                } else {
                    navigationWidgetBean.getmWebBrowerBack().setVisibility(backFlag);
                }
            }
        }
        // Tab titles are split on "/", so "A/B/C" gives three tabs. Tab content also turns the
        // normal navigation off.
        if (!TextUtils.isEmpty(clientTitleBean.getTabContent())) {
            isShangxiang = true;
            isShowNagevtion = false;
            String titles = clientTitleBean.getTabContent();
            tabStrings = titles.split("/");
        } else {
            isShangxiang = false;
            isShowNagevtion = true;
        }
        // The toolbar is rebuilt from navigationWidgetBean before the menu is applied. Custom
        // clicks are bound only when the maintainer exists.
        if (null != webViewNavigationMaintainer) {
            webViewNavigationMaintainer.dynamicChangeWebviewToolbar(navigationWidgetBean);
            webViewNavigationMaintainer.setMenu(getActivity(), mCurrentUrl, color, isTrue, mWebviewContainer, mProgressBar, browserToolbar, clientTitleBean);
            setCustomClick();
        }

        // A gradient bar drops the top padding and starts with the title fully transparent; a
        // normal bar keeps the title opaque.
        if (isGradientNav) {
            synchronized (WebBrowserFragment.class) {
                if (contentViewGroup != null) {
                    contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), 0, contentViewGroup.getPaddingRight(), contentViewGroup.getPaddingBottom());
                }
            }

            if (navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                navigationWidgetBean.getmWebBrowerBackTitel().setAlpha(0f);
            }
        } else {
            if (navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                navigationWidgetBean.getmWebBrowerBackTitel().setAlpha(1f);
            }
            if (COUIDarkModeUtil.b(getActivity())) {
                // These three activities keep their padding. TCAudienceActivity and
                // TransparentWebBrowserActivity get no top padding without a toolbar; all others
                // get the status bar height.
                if (!("ProductDetailActivity").equals(getActivity().getClass().getSimpleName()) && !("MainActivity").equals(getActivity().getClass().getSimpleName()) && !("SobotChatActivity").equals(getActivity().getClass().getSimpleName())) {
                    synchronized (WebBrowserFragment.class) {
                        if (("TCAudienceActivity").equals(getActivity().getClass().getSimpleName()) || ("TransparentWebBrowserActivity").equals(getActivity().getClass().getSimpleName())) {
                            if (isNoToolbar) {
                                if (contentViewGroup != null) {
                                    contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), 0, contentViewGroup.getPaddingRight(), contentViewGroup.getPaddingBottom());
                                }
                            } else {
                                if (contentViewGroup != null) {
                                    contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), DisplayUtil.getStatusBarHeight(getActivity()), contentViewGroup.getPaddingRight(), contentViewGroup.getPaddingBottom());
                                }
                            }
                        } else {
                            if (contentViewGroup != null) {
                                contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), DisplayUtil.getStatusBarHeight(getActivity()), contentViewGroup.getPaddingRight(), contentViewGroup.getPaddingBottom());
                            }
                        }
                    }
                }
            }
        }
    }

    protected void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    protected void setNeedOpenByNewBrowser(boolean needOpenByNewBrowser) {
        isNeedOpenByNewBrowser = needOpenByNewBrowser;
    }

    public void setNoToolbar(boolean noToolbar) {
        isNoToolbar = noToolbar;
    }

    /**
     * isJsBack is one-shot: the first title after it is set updates the toolbar, then it is
     * cleared.
     */
    protected void setReceivedTitle(WebView view, String title) {
        this.mWebviewTitle = title;
        LogUtils.INSTANCE.debug(TAG, "mWebviewTitle=" + mWebviewTitle);
        if (isJsBack) {
            isJsBack = false;
            setToolbarTitle();
        } else {
            // Pages from mp.weixin.qq.com always refresh the toolbar title from the page title.
            if (null != mCurrentUrl && mCurrentUrl.contains("https://mp.weixin.qq.com/")) {
                setToolbarTitle();
            } else if (null != mReceivedUrl && mReceivedUrl.contains("https://mp.weixin.qq.com/")) {
                setToolbarTitle();
            }
            if (null != navigationWidgetBean && navigationWidgetBean.getmWebBrowerBackTitel() != null && title != null) {
                if (null != mCurrentUrl && mCurrentUrl.contains("https://oneplus.sobot.com")) {
                    navigationWidgetBean.setWebBrowerBackTitleString(title + getShowOfflineTitleSubFix());
                }
            }

        }

        // Titles containing "https" are skipped here. mReceivedUrl must be non-null whenever a
        // non-empty title arrives.
        if (!TextUtils.isEmpty(title) && !title.contains("https") && mReceivedUrl.contains("oppo.soboten.com")) {
            if (navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                navigationWidgetBean.setWebBrowerBackTitleString(title + getShowOfflineTitleSubFix());
            }
        }
    }


    private void getPosterUrl() {
        // initWorkerThread runs first because the overload receives mHandler.
        initWorkerThread();
        getPosterUrl(mHandler);
    }

    public void setTitle() {
        if (!isAdded()) {
            return;
        }
        if (null != webCartText) {
            webCartText.setVisibility(View.VISIBLE);
        }

        if (null != divider_line) {
            divider_line.setVisibility(View.VISIBLE);
        }
    }

    public void setVersionValue() {
        if (!isAdded()) {
            return;
        }
        if (!"".equals(mReceivedUrl) && getActivity() != null) {
            if (null != mWebView) {
                JavaCallJsUtil.setVersionValue(mWebView);
            }
        }
    }

    public void showCalendarRemind() {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (null != mWebBrowserDialog) {
            mWebBrowserDialog.showCalendarDialog(getActivity(), mWebView, new CalendarDialog.OnOpenClick() {
                @Override
                public void click(View view) {
                    // Marks this check as coming from the dialog before the permission check runs.
                    WebBrowserFragment.setFlag(WebBrowserFragment.this, 3);
                    WebBrowserFragment.invokeCheckCalendarPermission(WebBrowserFragment.this);
                }

                @Override
                public void close(View view) {

                }
            });
        }
    }

    public void showCalendarRemindAlert(JavaCallJs cb) {
        if (!isAdded()) {
            return;
        }
        showCalendarRemind();
    }

    /**
     * A single dialog is reused. Each call replaces its listener, so only the latest
     * jsCallbackMethodName hears the dismissal.
     */
    public void showLoadingDialog(String content, String dialogUrl, String dialogImgUrl, int durationTime, boolean cancelable, String jsCallbackMethodName) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(requireContext());
        }
        loadingDialog.setText(content, dialogUrl, dialogImgUrl, durationTime);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setFinishListener(new DisMissTypeListener() {

            @Override
            public void cancel(int disType) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("canceled", disType);
                    // The dismissal type goes back as "canceled" with code 0 and an empty message.
                    // A JSONException drops the callback.
                    heyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", jsonObject);
                } catch (JSONException e) {
                }
            }
        });
        // Calling again while showing only updates text and listener, so the dialog is not shown
        // twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void updataScore(String scoreStr) {
        if (isAdded()) {
            if (null != webViewNavigationMaintainer) {
                webViewNavigationMaintainer.updataScore(scoreStr);
            }
        }
    }

    /**
     * Cookies are written only after the privacy flag is stored as true and the host passes
     * HostDomainCenter's check; otherwise the attempt is logged and nothing is written.
     */
    private void setCookie(final String hrefurl) {
        //权限校验
        if (!SpUtil.getBoolean("privacy_statu", false)) {
            LogUtils.INSTANCE.warn(TAG, "写入cookie没有通过cta检测,地址: " + hrefurl);
            return;
        }
        if (!HostDomainCenter.allowWebViewActivity(hrefurl)) {
            LogUtils.INSTANCE.warn(TAG, "写入cookie没有通过白名单检测,地址: " + hrefurl);
            return;
        }
        if (!HttpUtils.isPrivacyUrl(hrefurl)) {
            HttpUtils.setDefaultCookieAsync(hrefurl, getActivity());
        }

        // A privacy URL gets neither cookie, and a CCB back URL keeps only the default cookie set
        // above; every other URL also gets the token cookie.
        if (HttpUtils.isPrivacyUrl(hrefurl) || HttpUtils.isCCBBackUrl(hrefurl)) {
            return;
        }
        HttpUtils.setCookieWithToken(hrefurl, getActivity());
    }

    /**
     * Consumes every touch so events never reach the views underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * The field is assigned before the event is posted. The event carries the URL together with
     * whether the page finished loading, under "webview_url_changed".
     */
    private void updateCurrentUrl(String url, boolean isLoadFinish) {
        this.mCurrentUrl = url;
        LogUtils.INSTANCE.debug(TAG, "CurrentUrl changed : url = " + url);
        RxBus.get().post(new RxBus.Event("webview_url_changed", new Pair<>(url, isLoadFinish)));
    }

    /**
     * 获取日历提醒信息
     */
    private void getCalendarRemind(ICalendarStatuCallBack callback) {
        // With no stored calendar JSON, the callback is called directly with code 300, so callers
        // must pass a non-null callback on that path.
        String calendarJson = requestPresenter != null ? requestPresenter.getCalendarJson() : null;
        if (!TextUtils.isEmpty(calendarJson)) {
            CalendarProxy.getInstance().getCalendarRemind(mContext, calendarJson, new ICalendarStatuCallBack() {
                @Override
                public void onFail(int errCode, String err) {
                    if (callback != null) {
                        callback.onFail(errCode, err);
                    }
                }

                @Override
                public void onSuccess(String res) {
                    if (callback != null) {
                        callback.onSuccess(res);
                    }
                }
            });
        } else {
            callback.onFail(300, getResources().getString(com.oppo.store.web.browser.R.string.webbrowser_calendar_insert_title));
        }
    }

    /**
     * Title priority: menuTitle, then finishTitle, then a valid WebView title, then a valid stored
     * title, else "". Page titles are used only for URLs starting with "http".
     */
    private void setTitle(WebView webView, String nowUrl) {
        if (navigationWidgetBean != null) {
            String title;
            if (TextUtils.isEmpty(menuTitle)) {
                if (!TextUtils.isEmpty(finishTitle)) {
                    title = finishTitle;
                } else if (navigationWidgetBean != null && !TextUtils.isEmpty(nowUrl) && (nowUrl.startsWith("http") || nowUrl.startsWith("https"))) {
                    if (webView != null && isTitleValid(webView.getTitle())) {
                        title = webView.getTitle();
                    } else if (!TextUtils.isEmpty(mWebviewTitle) && isTitleValid(mWebviewTitle)) {
                        title = mWebviewTitle;
                    } else {
                        title = "";
                    }
                } else {
                    title = "";
                }
            } else {
                title = menuTitle;
            }
            // Online-service hosts always show the fixed online-service string instead of the
            // computed title.
            if (!TextUtils.isEmpty(nowUrl) && (nowUrl.contains("https://olss-online.oppo.com") || nowUrl.contains("https://www.sobot.com") || nowUrl.contains("https://www.echatsoft.com"))) {
                if (navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                    navigationWidgetBean.setWebBrowerBackTitleString(getString(com.oppo.store.web.browser.R.string.webbrowser_online_service));
                }
            } else {
                if (navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                    if (title != null) {
                        navigationWidgetBean.setWebBrowerBackTitleString(title + getShowOfflineTitleSubFix());
                    }
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
