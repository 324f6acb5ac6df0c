package com.oppo.store.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.connectivity.NetworkMonitor;
import com.heytap.store.base.core.connectivity.NetworkObserver;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.util.CommonUtil;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.calendar.ICalendarStatuCallBack;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavCallbackImpl;
import com.heytap.store.base.core.util.permission.PermissionDialog;
import com.heytap.store.base.core.util.permission.PermissionUtil;
import com.heytap.store.base.widget.state.view.OStoreStateView;
import com.heytap.store.business.marketingpopup.service.MarketingPopupServiceUtil;
import com.heytap.store.business.marketingpopup.service.callback.IMarketingSceneChangeListener;
import com.heytap.store.business.rn.service.IRNService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.share.ShareModel;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.usercenter.login.ILoginCallback;
import com.oppo.store.web.bean.NavigationWidgetBean;
import com.oppo.store.web.delegate.offline.WebOfflinePackLock;
import com.oppo.store.web.jsbridge.TopRightControlBean;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil;
import com.oppo.store.web.presenter.WebRequestPresenter;
import com.oppo.store.web.widget.ScrollInterceptWebView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import java.util.Map;

/**
 * Hosts an H5 page in a ScrollInterceptWebView. It forwards permission and activity results, the
 * page's visibility, pinch gestures and scroll-driven toolbar changes back to the page through the
 * JS bridge.
 */
public class WebBrowserFragment extends Fragment implements WebViewNavigationMaintainer.IJavaCallJsInterface, BaseMvpView, View.OnTouchListener {
    /**
     * Values of flag that pick the action after the calendar permission (request code 106) is
     * granted.
     */
    private static final int FLAG_INSERT_CALENDAR = 1;
    private static final int FLAG_INSERT_CALENDAR1 = 3;
    private static final int FLAG_LOAD_REMIND_STATU = 2;
    /**
     * Touch modes for onTouch: MODE_DRAG after the first finger, MODE_ZOOM once a second finger
     * lands more than 10 px away, MODE_NON after any extra finger lifts.
     */
    private static final int MODE_DRAG = 1;
    private static final int MODE_NON = 0;
    private static final int MODE_ZOOM = 2;
    private static final String TAG;
    private boolean AppbarStatuHide;
    private ShareModel shareModel;
    private ConstraintLayout browserToolbar;
    private boolean firstSet;
    private float firstHeight;

    private JavaCallJs mCheckLocationPermissionCb;
    protected boolean isNeedOpenByNewBrowser = false;
    float dst;
    private Context mContext;

    private boolean isLoadCredit;
    private boolean isGoto;
    private int mode;
    private NavigationWidgetBean navigationWidgetBean;
    private float currentHeight;
    private boolean isShangxiang;
    boolean isGradientNav;
    private boolean hasWindowVideo;
    private float mTotalDy;
    /**
     * 判断webview 是否已经在显示
     */
    private boolean mWebViewVisible;
    String isWeixinPayUrl;
    boolean isWinxinPay;
    /**
     * 地理位置回调
     */
    GeolocationPermissions.Callback callback;
    String origin;
    boolean pageIsPaused;
    private WBH5FaceVerifyHelper faceVerifyHelper;

    private JavaCallJs mJavaCallJs;
    private TopRightControlBean mTRControlBean;
    private String rightIconTextUrl;
    private WebRequestPresenter requestPresenter;
    private boolean mHasBeenOnPause;

    protected ViewGroup contentViewGroup;

    /**
     * 生态营销上报需要的字段
     */
    private String mUrlPath;
    private Map<String, String> mParamjsonMap;

    IRNService rnService;

    private String color;

    protected OStoreStateView mLoadingView;

    public ScrollInterceptWebView mWebView;

    private String marketingPageRouterPath;

    protected SystemBarTintManager mSystemBarTintManager;
    private boolean tabFlag = true;
    private int flag;
    private boolean isShowNagevtion;
    private float webViewCurrentHeight;
    protected String mCurrentUrl, mReceivedUrl;

    private Disposable subscription;
    private Observable<RxBus.Event> obServable;

    private final NetworkObserver mNetworkObserver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WebOfflinePackLock.INSTANCE.destroyWbePage();
        mJavaCallJs = null;
        NetworkMonitor.getInstance().delObserver(mNetworkObserver);
        if (requestPresenter != null) {
            requestPresenter.onDestroy();
        }
        // Only in magic-window mode, on the RN order-detail address page, the RN order detail view
        // is told to refresh when this page closes. The service is looked up lazily and skipped if
        // the router has none.
        if (DisplayUtil.isInMagicWindow() && !TextUtils.isEmpty(mReceivedUrl)
                && mReceivedUrl.contains("/cn/app/address/index?type=orderDetail&scene=RN")) {
            if (rnService == null) {
                rnService = HTAliasRouter.getInstance().getService(IRNService.class);
            }
            if (rnService != null) {
                rnService.sendMsgToRnWithoutTag("orderDetailUpdate", "OrderDetailView", "status", "", null);
            }
        }
        // obServable and subscription are set and cleared together, so a non-null obServable is
        // taken to mean subscription is non-null too.
        if (obServable != null) {
            subscription.dispose();
            RxBus.get().unregister(RxBus.Event.class, obServable);
            obServable = null;
            subscription = null;
        }
    }

    /**
     * Forwards results to share and face verification. Each helper is expected to ignore request
     * codes that are not its own.
     */
    public void onFragmentActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareModel != null) {
            shareModel.onActivityResult(requestCode, resultCode, data);
        }
        if (faceVerifyHelper != null) {
            faceVerifyHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onFragmentRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 11 is location, 106 is calendar, 108 is the write prompt, and 10 and 109 go to
        // PermissionUtil. faceVerifyHelper still sees every code after the switch.
        switch (requestCode) {
            case 10:
            case 109:
                PermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
                break;
            case 11: // 定位权限
                // An empty grantResults (cancelled request) answers neither the geolocation
                // callback nor the JS callback.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (callback != null) {
                            // Grants the origin for this request only; retain is false, so WebView
                            // asks again next time.
                            callback.invoke(origin, true, false);
                        }
                        if (mCheckLocationPermissionCb != null) {
                            JavaCallJs.invokeJsCallback(mCheckLocationPermissionCb, true, null, null);
                        }
                        // Both the native geolocation callback and the JS bridge callback are
                        // answered, as either may have started the request.
                        RxBus.get().post(new RxBus.Event("location_granted", ""));
                    } else {
                        new PermissionDialog().showRejectLocationDialog(getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                        RxBus.get().post(new RxBus.Event("location_cancel", ""));
                        if (callback != null) {
                            callback.invoke(origin, false, false);
                        }
                        if (mCheckLocationPermissionCb != null) {
                            JavaCallJs.invokeJsCallback(mCheckLocationPermissionCb, false, null, "The user denied permission.");
                        }
                    }
                }
                break;
            case 106://插入提醒
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The first check is a separate if, not part of the chain. A flag of 1 inserts
                    // the event and skips the other two branches; a flag of 3 or 2 takes exactly
                    // one branch.
                    if (flag == FLAG_INSERT_CALENDAR) {
                        insertCalendarEvent();
                    }
                    if (flag == FLAG_INSERT_CALENDAR1) {
                        insertCalendarEvent1();
                    } else if (flag == FLAG_LOAD_REMIND_STATU) {
                        getCalendarRemind(new ICalendarStatuCallBack() {
                            @Override
                            public void onFail(int errorCode, String errorStatuParam) {
                                // The calendar lookup can finish after the fragment is detached;
                                // without this check, mWebView would be called on a dead page.
                                if (!isAdded()) {
                                    return;
                                }
                                JavaCallJsUtil.setCalendarStatu(false, mWebView);
                            }

                            @Override
                            public void onSuccess(String calendarStatu) {
                                if (!isAdded()) {
                                    return;
                                }
                                // Any non-empty status string counts as "reminder exists".
                                JavaCallJsUtil.setCalendarStatu(!TextUtils.isEmpty(calendarStatu), mWebView);
                            }
                        });
                    }
                } else {
                    new PermissionDialog().showRejectCalenderDialog(getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tells the page the calendar step was closed, with code "300", when
                            // the user dismisses the reject dialog.
                            JavaCallJsUtil.getCalendarJs("300", "close", mWebView);
                            dialog.dismiss();
                        }
                    }).show();

                }
                break;
            case 108:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.showWriteDialog(getActivity());

                }
                break;
        }
        if (faceVerifyHelper != null) {
            faceVerifyHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        callJSVisibleChanged(!hidden);
    }

    @Override
    public void onLoginSuccess() {
        if (requestPresenter != null) {
            requestPresenter.bindSensorsId(mReceivedUrl);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.oppo.store.base.R.id.action_menu4) {
            try {
                if (null != mTRControlBean) {
                    // A showType of 0 makes the top-right button do nothing. Otherwise, a
                    // deep-link URL type of 0 is loaded in this WebView, and other types are
                    // handed to the interpreter.
                    if (mTRControlBean.getShowType() != 0) {
                        DeepLinkInterpreter interpreter = new DeepLinkInterpreter(mTRControlBean.getClickAction());
                        if (interpreter.getDeepLinkCommand().getDeepLinkUrlType() == 0) {
                            // With no network the page is not loaded and the default menu handling
                            // runs instead.
                            if (ConnectivityManagerProxy.checkNetworkState(mContext)) {
                                String clickAction = mTRControlBean.getClickAction();
                                if (null != mWebView) {
                                    JSHookAop.loadUrl(mWebView, clickAction);
                                    mWebView.loadUrl(clickAction);
                                }
                            } else {
                                return super.onOptionsItemSelected(item);
                            }
                        } else {
                            interpreter.operate(getActivity(), new NavCallbackImpl());
                        }
                    }

                } else {
                    return super.onOptionsItemSelected(item);
                }
            } catch (Exception e) {
                DataReportUtilKt.reportException(e);
            }

        } else if (item.getItemId() == com.oppo.store.base.R.id.action_menu5) {
            // A right icon with a URL opens it as a deep link behind a login check; with no URL,
            // the button acts as close and the page is notified.
            if (!TextUtils.isEmpty(rightIconTextUrl)) {
                DeepLinkInterpreter interpreter = new DeepLinkInterpreter(rightIconTextUrl, new LoginInterceptor());
                interpreter.operate(getActivity(), null);
            } else {
                notifyJsCloseEvent();
            }
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
        pageIsPaused = true;
        // Only reports hidden if the page was reported visible.
        if (mWebViewVisible) {
            callJSVisibleChanged(false);
        }
        // Lets onResume tell a return to the page apart from the first resume; the cart reload
        // below depends on it.
        mHasBeenOnPause = true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (getActivity() != null) {
            // Assumes the host activity is an AppCompatActivity; any other host throws a
            // ClassCastException here.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (null != actionBar) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onReloadH5() {
        reloadH5();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onFragmentRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onResLoginNotifyH5(String url) {
        loadUrlByWebView(url, null);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // mReceivedUrl and marketingPageRouterPath must be non-null by the time of onResume
            // and onStop. Marketing pages themselves do not send scene changes.
            if (!mReceivedUrl.contains(marketingPageRouterPath)) {
                IMarketingSceneChangeListener listener = MarketingPopupServiceUtil.INSTANCE.getSceneChangeListener();
                if (listener != null) {
                    FragmentActivity activity = this.getActivity();
                    if (activity != null) {
                        listener.onSceneDismiss(activity, mUrlPath, mParamjsonMap);
                    }
                }
            }
            pageIsPaused = false;
            // A visible loading view means the last load failed; clicking it runs its retry.
            if (null != mLoadingView && mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.callOnClick();
            }
            if (isWinxinPay && !TextUtils.isEmpty(isWeixinPayUrl) &&
                    !isWeixinPayUrl.contains("weixin://wap/pay") && mWebView != null) {

                mWebView.reload();
                isWinxinPay = false;
            } else if (isLoadCredit && !TextUtils.isEmpty(mCurrentUrl) &&
                    mCurrentUrl.contains("taskCenter/index")) {
                mWebView.reload();
                isLoadCredit = false;
            } else if (!TextUtils.isEmpty(mCurrentUrl)
                    && mCurrentUrl.contains("/cn/app/cart/index")
                    && mHasBeenOnPause
                    && !isNeedOpenByNewBrowser) {
                UserCenterProxy.getInstance().login2(new ILoginCallback() {
                    @Override
                    public void onLoginSuccessed() {
                        if (mWebView != null) {
                            mWebView.reload();
                        }
                    }

                    @Override
                    public void onLoginFailed() {

                    }
                });
            }
            if (getActivity() != null) {
                if (isGoto) {
                    setIntegralValue("");
                    isGoto = false;
                }
            }
            if (!mWebViewVisible) {
                callJSVisibleChanged(true);
            }
            // In dark mode a gradient navigation bar draws over the content, so the top padding is
            // set to 0.
            if (isGradientNav && COUIDarkModeUtil.b(getContext())) {
                synchronized (WebBrowserFragment.class) {
                    if (contentViewGroup != null) {
                        contentViewGroup.setPadding(
                                contentViewGroup.getPaddingLeft(), 0, contentViewGroup.getPaddingRight(), contentViewGroup.getPaddingBottom());
                    }
                }
            }
        } catch (Throwable not) {
            throw not;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!mReceivedUrl.contains(marketingPageRouterPath)) {
            IMarketingSceneChangeListener listener = MarketingPopupServiceUtil.INSTANCE.getSceneChangeListener();
            if (listener != null) {
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    listener.onSceneHide(activity, mUrlPath, mParamjsonMap);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // ACTION_MASK strips the pointer index, so a second finger gives ACTION_POINTER_DOWN
            // whatever its index.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 主点按下
                case MotionEvent.ACTION_DOWN:
                    mode = MODE_DRAG;
                    break;
                // 副点按下
                case MotionEvent.ACTION_POINTER_DOWN:
                    dst = CommonUtil.spacing(event);
                    // 如果连续两点距离大于10，则判定为多点模式
                    if (dst > 10f) {
                        mode = MODE_ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = MODE_NON;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_ZOOM) {
                        float newDist = CommonUtil.spacing(event);
                        if (newDist > 10f) {
                            // Each step needs more than 20 px of change in finger spacing. dst is
                            // then reset, so spreading the fingers from 50 to 95 px gives two
                            // zoomIn calls, not one.
                            float scale = (newDist - dst);
                            if (Math.abs(scale) > 20f) {
                                if (newDist > dst) {
                                    mWebView.zoomIn();
                                } else {
                                    mWebView.zoomOut();
                                }
                                dst = CommonUtil.spacing(event);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
        }

        // Always false, so the WebView still gets every touch for its own scrolling and clicks.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setLayoutPadding();
        NetworkMonitor.getInstance().addObserver(mNetworkObserver);
    }

    /**
     * Js调用 刷新页面
     */
    public void reloadH5() {
        // Reloads the page currently shown if there is one, not the URL first given to the
        // fragment.
        if (mWebView != null) {
            LogUtils.INSTANCE.d(TAG, "reloadH5  checkNetBeforeLoadUrl  =" + mReceivedUrl);
            if (!TextUtils.isEmpty(mWebView.getUrl())) {
                checkNetBeforeLoadUrl(mWebView.getUrl());
            } else {
                checkNetBeforeLoadUrl(mReceivedUrl);
            }
        }
    }

    public void reloadWeb() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    protected void scrollChangeUi(int t) {
        // Adds to the scroll total even when the early returns below skip the UI update, so the
        // gradient stays in step with the real scroll offset.
        mTotalDy += t;
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (mWebView == null || browserToolbar == null || navigationWidgetBean == null) {
            return;
        }
        if (!isShangxiang && !isGradientNav) {
            return;
        }
        if (AppbarStatuHide) return;
        webViewCurrentHeight = mWebView.getHeight() + mWebView.getScrollY();
        currentHeight = webViewCurrentHeight;
        // The first height seen becomes the baseline for the 100 px show/hide threshold.
        if (firstSet) {
            firstHeight = currentHeight;
            firstSet = false;
        }
        if (isGradientNav) {
            View mRecyclerview = getActivity().findViewById(com.heytap.store.base.core.R.id.abl);
            // Alpha grows half a step per pixel scrolled. For example, a 310 px scroll gives 155
            // (status bar text turns black), 400 px gives 200 (the bar becomes clickable), and
            // from 510 px on the bar is opaque at 255.
            float alpha = Math.min(mTotalDy / 2, 255);
            mRecyclerview.getBackground().setAlpha((int) alpha);
            if (alpha > 200) {
                mRecyclerview.setClickable(true);
            } else {
                mRecyclerview.setClickable(false);
            }
            // Status bar text color is only switched in light mode; dark mode keeps its own.
            if (!COUIDarkModeUtil.b(getActivity())) {
                if (alpha > 155) {
                    SystemUiHelper.setStatusBarTextBlack(getActivity());
                } else {
                    SystemUiHelper.setStatusBarTextWhite(getActivity());
                }
            }
            if (navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                // The back title fades in over the same 510 px. For example, a 255 px scroll gives
                // 0.5.
                navigationWidgetBean.getmWebBrowerBackTitel().setAlpha(Math.min(mTotalDy / 510, 1));
            }
        } else {
            if (tabFlag) {
                if (t > 0) {
                    // Moving up more than 100 px past the baseline swaps the toolbar for the web
                    // toolbar layout. isShowNagevtion ensures the page and status bar are updated
                    // only on the change, not on every scroll event.
                    if (currentHeight - firstHeight > 100) {//向上滑动超过100时隐藏 ToolBar control
                        browserToolbar.setVisibility(View.GONE);
                        navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.VISIBLE);
                        if (!isShowNagevtion) {
                            JavaCallJsUtil.onNavStyleChange(true, mWebView);
                            if (null == mSystemBarTintManager) {
                                mSystemBarTintManager = new SystemBarTintManager(getActivity());
                            }
                            if (!TextUtils.isEmpty(color)) {
                                SystemUiHelper.setStatusBarWebView(getActivity(), mSystemBarTintManager, 1f, color);
                            }
                        }
                        isShowNagevtion = true;
                    }
                } else {//当发现有往下滑动 那么展示 ToolBar control
                    if (currentHeight - firstHeight < 100) {
                        browserToolbar.setVisibility(View.VISIBLE);
                        navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.GONE);
                        if (isShowNagevtion) {
                            if (hasWindowVideo) {
                                if (null == mSystemBarTintManager) {
                                    mSystemBarTintManager = new SystemBarTintManager(getActivity());
                                }
                                // A page with a window video gets a black status bar back when the
                                // toolbar returns.
                                SystemUiHelper.setStatusBarWebView(getActivity(), mSystemBarTintManager, 1f, "#000000");
                            }
                            JavaCallJsUtil.onNavStyleChange(false, mWebView);
                        }
                        isShowNagevtion = false;
                    }
                }

            }
        }
    }

}
