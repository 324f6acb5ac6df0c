/*
 * Serves JavaScript bridge calls from a web page. Each annotated public method takes the page's
 * JSON arguments and a callback id, does native work such as signing request headers, reading the
 * clipboard, locating the device, scanning, paying or verifying a guardian, and answers through
 * the shared manager with a status code, most often 0 for success and 1 for failure. The host
 * view's context, unwrapped from a MutableContextWrapper when needed, is the state most handlers
 * share, and it is cast to Activity for UI work. Many handlers finish later: on a worker thread,
 * on the main looper, in a listener, or after one RxBus event posted elsewhere.
 */
package com.oppo.store.webview.jsbridge.jscalljava.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.dpback.BackViewHelper;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.FirstInNotifyUtil;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.RiskControlUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.permission.PermissionDialog;
import com.heytap.store.base.core.util.permission.PermissionUtil;
import com.heytap.store.base.core.util.thread.AppThreadExecutor;
import com.heytap.store.business.rn.service.IRNService;
import com.heytap.store.pay.IStorePayService;
import com.heytap.store.pay.PayCallBack;
import com.heytap.store.platform.barcode.IScanCallback;
import com.heytap.store.platform.barcode.ScanScheduler;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.location.base.ILocation;
import com.heytap.store.platform.location.base.entity.LocationInfo;
import com.heytap.store.platform.location.base.listener.LocationListener;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.VerifyBack;
import com.oppo.store.util.thread.MainLooper;
import com.oppo.store.webview.TransparentWebBrowserActivity2;
import com.oppo.store.webview.jsbridge.jscalljava.HeyTapJSInterfaceManager;
import com.oppo.store.webview.util.OnLineCustomServiceProxy;
import com.oppo.store.webview.jsbridge.JSBridgeInterface;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseHeyTapBusinessJSInterface {

    private static final String TAG = "BaseHeyTapBusinessJSInterface";

    /**
     * Supplies the host view whose context the handlers use and receives the results sent back to
     * the page; it is set once in the constructor.
     */
    private final HeyTapJSInterfaceManager jsInterfaceManager;

    public BaseHeyTapBusinessJSInterface(HeyTapJSInterfaceManager jsInterfaceManager) {
        this.jsInterfaceManager = jsInterfaceManager;
    }

    /**
     * Returns the context the host view was created with. A MutableContextWrapper is unwrapped so
     * callers get the context underneath, which handlers cast to Activity for dialogs, starting
     * activities and orientation changes; any other context is returned as is.
     */
    private Context getBaseContext() {
        Context context = jsInterfaceManager.getHostView().getContext();
        if (context instanceof MutableContextWrapper) {
            return ((MutableContextWrapper) context).getBaseContext();
        } else
            return context;
    }

    /**
     * 签名
     *
     * @param data
     * @param callbackId
     */
    @JSBridgeInterface
    public void buildSignHeaders(final JSONObject data, final String callbackId) {
        // Signing is refused when the stored privacy flag is false or was never written (default
        // false). In that case, and on null data, no callback is sent, so the page gets no reply.
        boolean agree = SpUtil.getBoolean("privacy_statu", false);
        if (data == null || !agree) {
            return;
        }
        // Signing runs as a normal background task, and the callbacks below are issued from that
        // worker thread.
        AppThreadExecutor.getInstance().executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    jsInterfaceManager.callback(callbackId, 1, "h5 data is empty");
                    return;
                }

                String url = data.optString("url");
                if (TextUtils.isEmpty(url)) {
                    jsInterfaceManager.callback(callbackId, 1, "url is empty");
                    return;
                }

                String header = data.optString("header");
                Map<String, String> headerContextSet = new HashMap<>();
                // The header field is a JSON object string. Each entry is turned into a string
                // pair with String.valueOf, so a numeric 1 becomes "1" and a null value becomes
                // "null". If the parse yields null, the map stays empty.
                Map headerSet = GsonUtils.jsonToObject(header, Map.class);
                if (headerSet != null) {
                    for (Object key : headerSet.keySet()) {
                        headerContextSet.put(String.valueOf(key), String.valueOf(headerSet.get(key)));
                    }
                }

                String body = data.optString("body");
                // A body that is not valid JSON is treated as a query string: it is appended to
                // the URL and the body is cleared. For example, url a/b with body x=1 becomes
                // a/b?x=1, and a/b?y=2 becomes a/b?y=2&x=1. A JSON body is kept as the body.
                if (!TextUtils.isEmpty(body) && !GsonUtils.isJSONValid(body)) {
                    if (url.contains("?")) {
                        url = url + "&" + body;
                    } else {
                        url = url + "?" + body;
                    }
                    body = "";
                }

                String type = data.optString("type");
                // The method type is upper-cased, so get and GET sign alike. A missing type gives
                // the empty string from optString.
                Map<String, String> headers = RiskControlUtil.getCommonSignHeaders(ContextGetterUtils.b.a(), type.toUpperCase(), body, url, headerContextSet);
                if (headers.isEmpty()) {
                    jsInterfaceManager.callback(callbackId, 1, "get sign header is empty");
                    return;
                }
                // Each returned header becomes one key of the response object.
                JSONObject response = new JSONObject(headers);
                jsInterfaceManager.callbackWithData(callbackId, 0, "", response);
            }
        });
    }

    /**
     * 切换服务页设备
     *
     * @param data
     * @param callbackId
     */
    @JSBridgeInterface
    public void changeServicePageDevice(JSONObject data, String callbackId) {
        if (data == null) {
            return;
        }
        // Forwards the whole data object as the payload. Nothing is sent back to the page, and the
        // call is dropped when the service result is null.
        IRNService rnService = HTAliasRouter.B().E(IRNService.class);
        if (rnService != null) {
            rnService.e2("servicePageUpdateCurrentDevice", "ServicePageView", "data", data, null);
        }

    }

    /**
     * 获取剪切板文本
     *
     * @param data
     * @param callbackId
     */
    @JSBridgeInterface
    public void clipboard(JSONObject data, String callbackId) {
        if (data == null) {
            return;
        }
        // The clipboard is read on the calling thread and only the reply is posted to the main
        // looper. The runnable captures the text, so the page gets the content as it was at call
        // time.
        String text = DeviceInfoUtil.getClipboardContent(getBaseContext());
        MainLooper.a().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject textObj = new JSONObject();
                    textObj.put("text", text);
                    jsInterfaceManager.callbackWithData(callbackId, 0, "", textObj);
                } catch (JSONException e) {
                    jsInterfaceManager.callback(callbackId, 1, e.getMessage());
                }
            }
        });
    }

    /**
     * 设备指纹生成
     *
     * @param data
     * @param callbackId
     */
    @JSBridgeInterface
    public void deviceFingerprint(JSONObject data, String callbackId) {
        // The same privacy gate as in buildSignHeaders: with the flag off, or with null data, the
        // page gets no reply.
        boolean agree = SpUtil.getBoolean("privacy_statu", false);
        if (data == null || !agree) {
            return;
        }
        // The token request starts from the main thread. On success the value is returned under
        // the key fp. On failure the provider's own error code and message are passed through
        // unchanged, so codes other than 0 and 1 can reach the page.
        MainLooper.a().post(new Runnable() {
            @Override
            public void run() {

                RiskControlUtil.getToken(getBaseContext(), new RiskControlUtil.IRiskResultCallback() {

                    @Override
                    public void onSuccess(@NotNull String fp) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("fp", fp);
                            jsInterfaceManager.callbackWithData(callbackId, 0, "", object);
                        } catch (JSONException e) {
                            jsInterfaceManager.callback(callbackId, 1, e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @NotNull String msg) {
                        jsInterfaceManager.callback(callbackId, errorCode, msg);
                    }
                });
            }
        });
    }


    /**
     * 获取推送信息
     *
     * @param data
     * @param callbackId
     */
    @JSBridgeInterface
    public void enablePush(JSONObject data, String callbackId) {
        // The arguments are only logged. The reply is enable 1 when notifications are enabled and
        // 0 otherwise.
        LogUtils.o.n("enablePush invoke data is " + data);
        try {
            JSONObject res = new JSONObject();
            if (FirstInNotifyUtil.isNotificationEnabled(getBaseContext())) {
                res.put("enable", 1);
            } else {
                res.put("enable", 0);
            }
            jsInterfaceManager.callbackWithData(callbackId, 0, "", res);
        } catch (Exception e) {
            jsInterfaceManager.callback(callbackId, 1, e.getMessage());
        }
    }

    /**
     * 定位状态查询
     *
     * @param data
     * @param callbackId
     */
    @JSBridgeInterface
    public void getLocationStatus(JSONObject data, String callbackId) {
        try {
            // The status is inverted relative to the boolean: 0 means the location permission is
            // held and 1 means it is not. This handler does not ask for the permission.
            boolean locationPermissionStatus = PermissionUtil.checkLocationPermission();
            JSONObject json = new JSONObject();
            json.put("status", locationPermissionStatus ? 0 : 1);
            jsInterfaceManager.callbackWithData(callbackId, 0, "", json);
        } catch (JSONException e) {
            jsInterfaceManager.callback(callbackId, 1, e.getMessage());
        }
    }

    /**
     * 定位
     *
     * @param data
     * @param callbackId
     */
    @JSBridgeInterface
    public void getLocation(JSONObject data, String callbackId) {
        final Activity currentActivity = (Activity) getBaseContext();
        // There are three paths. If the check passes and a provider is on, a location fix is
        // requested. If the check passes but both providers are off, a settings dialog is shown.
        // If the check fails, the handler waits for a one-shot RxBus grant or cancel event.
        if (PermissionDialog.reCheckLocationPermission(currentActivity, 11, null)) {
            LocationManager locationManager = (LocationManager) currentActivity.getSystemService(Context.LOCATION_SERVICE);
            boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isOpenLocation = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // The dialog appears only when both the GPS and network providers are off; either one
            // being on is enough to request a fix. Because the dialog is not cancelable, one of
            // its two buttons must close it, and both reply with code 1 and the message cancel.
            if (!isOpenGPS && !isOpenLocation) {
                NearAlertDialogBuilder locationBuilder = new NearAlertDialogBuilder(currentActivity);
                locationBuilder.setTitle(currentActivity.getString(R.string.gps_location_dialog_context))
                        .setPositiveButton("开启设置", new DialogInterface.OnClickListener() { // 可以设置button的监听器
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Even after opening the settings screen the page gets a cancel
                                // reply, because this path reads no location. The page has to call
                                // again once a provider is on.
                                currentActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                jsInterfaceManager.callback(callbackId, 1, "cancel");
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("禁止", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jsInterfaceManager.callback(callbackId, 1, "cancel");
                                dialog.dismiss();
                            }
                        }).setCancelable(false).show();
            } else {
                // If the service result is null, no callback is sent.
                ILocation iLocation = HTAliasRouter.B().E(ILocation.class);
                if (iLocation != null) {
                    // The service is initialised with the context from ContextGetterUtils before
                    // the listener is passed in.
                    iLocation.init(ContextGetterUtils.b.a());
                    iLocation.I2(new LocationListener<LocationInfo>() {//获取定位信息回调

                        @Override
                        public void onSuccess(LocationInfo info) {
                            JSONObject locationInfo = new JSONObject();
                            try {
                                // type is always 0 here, and lat and lng come straight from the
                                // LocationInfo.
                                locationInfo.put("type", 0);
                                locationInfo.put("lat", info.getLatitude());
                                locationInfo.put("lng", info.getLongitude());
                                jsInterfaceManager.callbackWithData(callbackId, 0, "", locationInfo);
                            } catch (JSONException e) {
                                jsInterfaceManager.callback(callbackId, 1, e.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String msg) {
                            // The provider's error code is replaced with 1; only its message
                            // reaches the page.
                            jsInterfaceManager.callback(callbackId, 1, msg);
                        }
                    });
                }
            }
        } else {
            // take(1) ends the subscription after the first location_granted or location_cancel
            // event, so a later event cannot run this callback again. On a grant the whole method
            // runs again with the same arguments, so the permission and provider checks are
            // repeated.
            RxBus.get().register(RxBus.Event.class)
                    .filter(event -> event.tag.equals("location_granted") || event.tag.equals("location_cancel"))
                    .take(1)
                    .subscribe(new Consumer<RxBus.Event>() {
                        @Override
                        public void accept(RxBus.Event event) throws Exception {
                            if (event.tag.equals("location_granted")) {
                                getLocation(data, callbackId);
                            } else if (event.tag.equals("location_cancel")) {
                                jsInterfaceManager.callback(callbackId, 1, "cancel");
                            }
                        }
                    });
        }
    }

    /**
     * 支付接口
     *
     * @param data
     * @param callbackId
     */
    @JSBridgeInterface
    public void goPay(JSONObject data, String callbackId) {
        // Returns without any reply when the pay service result is null or there is no context.
        IStorePayService payService = HTAliasRouter.B().E(IStorePayService.class);
        if (payService == null || getBaseContext() == null) {
            return;
        }
        //支付方式
        String payType = data.optString("paymentType");
        String serial = data.optString("serial");
        String payResultData = data.optString("resultData");
        String qiShu = data.optString("qiShu");
        // fqType defaults to 2 and isFree to 0 when the page leaves them out.
        int fqType = data.optInt("fqType", 2);
        int isFree = data.optInt("isFree", 0);
        JSONArray banks = data.optJSONArray("recommendation");
        List<String> recommendedBankList = new ArrayList<>();
        // The recommendation entries are copied as strings. Any exception during the copy is
        // swallowed, and the entries added so far are kept, possibly none.
        try {
            for (int i = 0; i < banks.length(); i++ ) {
                recommendedBankList.add(banks.getString(i));
            }
        } catch (Exception e) {

        }
        // The pay result arrives through this lambda and is forwarded, with the callback id, to
        // sendPayResult.
        payService.a0((Activity) getBaseContext(), serial, payType, payResultData, qiShu, fqType, isFree, recommendedBankList,
                (i, map) -> sendPayResult(callbackId, i, map));
    }

    /**
     * Maps the numeric pay status to text: a match with PayCallBack.a.c() gives SUCCESS, a match
     * with PayCallBack.a.a() gives PROC, and anything else gives FAIL. A non-empty link entry in
     * the map is added as link. The reply always carries code 0, so the page must read status, not
     * the code, to detect a failure.
     */
    private void sendPayResult(String callbackId, int status, Map map) {
        JSONObject result = null;
        try {
            JSONObject jsonObject = new JSONObject();
            result = jsonObject;
            if (status == PayCallBack.a.c()) {
                jsonObject.put("status", "SUCCESS");
            } else if (status == PayCallBack.a.a()) {
                jsonObject.put("status", "PROC");
            } else {
                jsonObject.put("status", "FAIL");
            }

            // Exceptions while building the object are swallowed. result already points to the
            // object, so the page still receives whatever fields were set before the exception.
            if (!TextUtils.isEmpty(((CharSequence) map.get("link")))) {
                jsonObject.put("link", map.get("link"));
            }
        } catch (Exception exception) {

        }
        jsInterfaceManager.callbackWithData(callbackId, 0, "", result);
    }

    /**
     * 扫码
     *
     * @param data
     * @param callbackId
     */
    @JSBridgeInterface
    public void scanCode(JSONObject data, String callbackId) {
        if (null == data) {
            return;
        }
        // The callback is registered before the scan is started with the activity. A null or empty
        // code is sent as an empty string, and after a reply the callback is cleared by passing
        // null.
        ScanScheduler scheduler = ScanScheduler.a();
        scheduler.i(new IScanCallback() {
            @Override
            public void onCall(String code) {
                try {
                    JSONObject object = new JSONObject();
                    if (TextUtils.isEmpty(code)) {
                        object.put("code", "");
                    } else {
                        object.put("code", code);
                    }
                    jsInterfaceManager.callbackWithData(callbackId, 0, "", object);
                    scheduler.i(null);
                } catch (Exception e) {
                    jsInterfaceManager.callback(callbackId, 1, e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        // Unwraps the context the same way getBaseContext does, then casts it to Activity to start
        // the scan.
        Context context = jsInterfaceManager.getHostView().getContext();
        if (context instanceof MutableContextWrapper) {
            context = ((MutableContextWrapper) context).getBaseContext();
        }
        scheduler.g((Activity) context);
    }

    @JSBridgeInterface
    public void marketingStatusChange(JSONObject jsonObject, String callBackId) {
        // Posts the page's object on RxBus under marketingStatusChange for other listeners; no
        // reply is sent.
        RxBus.get().post(new RxBus.Event("marketingStatusChange", jsonObject));
    }

    @JSBridgeInterface
    public void openBrowser(JSONObject jsonObject, String callBackId) {
        if (jsonObject == null) {
            return;
        }
        try {
            // The URL is passed unchanged to an ACTION_VIEW intent, so the system chooses the app
            // that handles it. A missing url returns with no reply, and any exception, such as
            // having no matching activity, is only printed.
            String url = jsonObject.optString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Context context = getBaseContext();
            Intent it = new Intent();
            it.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);//将字符串转换成URI
            it.setData(uri);//给it设置URL数据
            context.startActivity(it);//启动intent
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转黑卡支付
     *
     * @param data
     * @param callbackId
     */
    @JSBridgeInterface
    @SuppressLint("CheckResult")
    public void openBlackCardPayment(JSONObject data, String callbackId) {
        if (null == data) {
            return;
        }
        Context context = getBaseContext();
        if (context != null) {
            // Opens the payment page through a transparent route and then waits for one
            // notifyPayResult event. Its payload is cast to int: 1 replies with code 0 and any
            // other value with code 1, both with an empty object.
            HTAliasRouter.B().E(IRNService.class).z((Activity) context, "storeapp://www.store" +
                    ".example/app/store/local_rn/member/blackCardPay?transparentBg=true", "");
            RxBus.get().register(RxBus.Event.class).filter(events -> events.tag.equals("notifyPayResult")).take(1).subscribe(new Consumer<RxBus.Event>() {
                @Override
                public void accept(RxBus.Event events) {
                    if (events.tag.equals("notifyPayResult")) {
                        int resultCode = (int) events.o;
                        if (resultCode == 1) {
                            jsInterfaceManager.callbackWithData(callbackId, 0, "", new JSONObject());
                        } else {
                            jsInterfaceManager.callbackWithData(callbackId, 1, "", new JSONObject());
                        }
                    }
                }
            });
        }

    }

    /**
     * HeyTap支付
     *
     * @param data
     * @param callbackId
     */
    @JSBridgeInterface
    @SuppressLint("CheckResult")
    public void heytapPay(JSONObject data, String callbackId) {

        if (null == data) {
            return;
        }
        // The url field is passed to the pay service as the first value and the form field as the
        // second.
        String vipNumber = data.optString("url");
        String vipCardID = data.optString("form");

        IStorePayService payService = HTAliasRouter.B().E(IStorePayService.class);
        Context context = getBaseContext();
        if (payService != null && context != null) {
            payService.i1(((Activity) context), vipNumber, vipCardID);
            // Waits for exactly one heytapResponse event. Its payload is returned with code 0 when
            // it is a JSONObject; otherwise an empty object is sent, still with code 0.
            RxBus.get().register(RxBus.Event.class)
                    .filter(events -> events.tag.equals("heytapResponse"))
                    .take(1)
                    .subscribe(new Consumer<RxBus.Event>() {
                        @Override
                        public void accept(RxBus.Event events) {
                            if (events.tag.equals("heytapResponse")) {
                                JSONObject errortoH5 = new JSONObject();
                                if (events.o instanceof JSONObject) {
                                    errortoH5 = (JSONObject) events.o;
                                }
                                jsInterfaceManager.callbackWithData(callbackId, 0, "", errortoH5);
                            }
                        }
                    });
        }
    }

    /**
     * 设置全屏方向
     *
     * @param data
     * @param callbackId
     */
    @JSBridgeInterface
    public void setFullScreenOrientationModel(JSONObject data, String callbackId) {
        // isLandScape true locks the activity to landscape, and false or absent locks it to
        // portrait. No reply is sent.
        boolean isLandScape = data.optBoolean("isLandScape", false);
        Context context = getBaseContext();
        if (isLandScape) {// 横屏
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {// 竖屏
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 关闭二级webview接口
     *
     * @param jsonObject
     * @param callbackId
     */
    @JSBridgeInterface
    public void abortWebBrowseMode(JSONObject jsonObject, String callbackId) {
        if (jsonObject == null) {
            return;
        }
        // Replies with success first, then posts exitBrowseDialog with the stored back deep link,
        // or with the store index link when none is stored. The listener for that event performs
        // the navigation.
        jsInterfaceManager.callbackWithData(callbackId, 0, "", new JSONObject());
        BackViewHelper.Companion companion = BackViewHelper.Companion;
        String navigation = !TextUtils.isEmpty(companion.getBackAPPDeepLink()) ? companion.getBackAPPDeepLink() : "storeapp://www.store.example/app/store/index";
        RxBus.get().post(new RxBus.Event("exitBrowseDialog", navigation));
    }

    @JSBridgeInterface
    public void sobotService(JSONObject jsonObject, String callbackId) {
        if (jsonObject == null) {
            return;
        }

        // Forwards the whole object as a JSON string to the customer service proxy. Null input
        // returns early, and no reply is sent.
        OnLineCustomServiceProxy.c().d(jsonObject.toString());
    }

    @JSBridgeInterface
    public void sobotAction(JSONObject jsonObject, String callbackId) {
        if (jsonObject == null) {
            return;
        }

        // Forwards the object as a JSON string like sobotService, but through the proxy's other
        // method; no reply is sent.
        OnLineCustomServiceProxy.c().g(jsonObject.toString());
    }

    /**
     * 监护人验证
     *
     * @param jsonObject
     * @param callbackId
     */
    @JSBridgeInterface
    public void guardianConfirm(JSONObject jsonObject, String callbackId) {
        IStoreUserService userService = HTAliasRouter.B().E(IStoreUserService.class);
        if (userService != null) {
            // Success is recognised only by the exact string VERIFY_RESULT_CODE_SUCCESS, and the
            // second value is then returned as ticket. Any other result is sent back as the
            // message with code 1.
            userService.m((Activity) getBaseContext(), new VerifyBack() {
                @Override
                public void callBack(@NotNull String s, @NotNull String s1) {
                    if ("VERIFY_RESULT_CODE_SUCCESS".equals(s)) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("ticket", s1);
                            jsInterfaceManager.callbackWithData(callbackId, 0, "", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        jsInterfaceManager.callback(callbackId, 1, s);
                    }
                }
            });
        } else {
            jsInterfaceManager.callback(callbackId, 1, "userService is null");
        }
    }

    /**
     * 关闭底部弹层
     *
     * @param jsonObject
     * @param callbackId
     */
    @JSBridgeInterface
    public void onHide(JSONObject jsonObject, String callbackId) {
        // Acts only when the host is a TransparentWebBrowserActivity2; anywhere else nothing
        // happens. No reply is sent either way.
        Context context = getBaseContext();
        if (context instanceof TransparentWebBrowserActivity2) {
            ((TransparentWebBrowserActivity2) context).hideContainer();
        }
    }

    @JSBridgeInterface
    public void actionAfterClose(JSONObject jsonObject, String callbackId) {
        Context context = getBaseContext();
        // addAddress and editAddress both post the data under the addAddress tag, so listeners
        // cannot tell them apart. deleteAddress posts under its own tag, and any other action
        // posts nothing. The activity is then finished whatever the action was.
        String type = jsonObject.optString("action", "");
        if (type.equals("addAddress") || type.equals("editAddress")) {
            JSONObject data = jsonObject.optJSONObject("data");
            RxBus.get().post(new RxBus.Event("addAddress", data));
        } else if (type.equals("deleteAddress")) {
            JSONObject data = jsonObject.optJSONObject("data");
            RxBus.get().post(new RxBus.Event("deleteAddress", data));
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

}
