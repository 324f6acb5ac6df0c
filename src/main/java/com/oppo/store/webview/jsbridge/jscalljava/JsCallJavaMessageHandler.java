/*
 * Runs, on the main thread, the commands that web pages send through the JS bridges as Messages,
 * each picked by its `what` value. The handler is created lazily around the activity set at that
 * moment, so `setActivity` must come first. `dispatch` reaches the fragment, the activity, the
 * event bus or the product service, depending on the command. After `release`, queued messages are
 * dropped and any message that still arrives is ignored. Most commands need a fragment and do
 * nothing when none is set.
 */
package com.oppo.store.webview.jsbridge.jscalljava;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.product.service.IProductService;
import com.oppo.community.core.service.web.utils.WeakActivityHandler;
import com.oppo.store.webview.WebBrowserActivity2;
import com.oppo.store.webview.WebBrowserFragment2;
import com.oppo.store.webview.bean.ClientTitleBean;
import com.oppo.store.webview.jsbridge.TopRightControlBean;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.webview.jsbridge.jscalljava2.JSCommondMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the handler that the JS bridges (JSCommondMethod, JsPrompt_*, JavaScriptInterfaceObject) post their
 * messages to, and carries out on the main thread the ones that act on the hosting web fragment.
 */
public class JsCallJavaMessageHandler {

    private static final String TAG = "JsCallJavaMessageHandler";

    /** analyzeDeepLink / analyzeInnerLink: obj holds the link to open. */
    private static final int MSG_ANALYZE_LINK = 0;
    /** hideAppBar: data holds "hide". */
    private static final int MSG_HIDE_APP_BAR = 51;
    /** setClientTitle: data holds the ClientTitleBean "clientTitle". */
    private static final int MSG_SET_CLIENT_TITLE = 2147483645;
    /** login: obj holds the page's callback, data "isRefresh" whether the page reloads after the sign-in. */
    private static final int MSG_LOGIN = 2147483644;
    /** controlTopRightBtn: obj holds the TopRightControlBean. */
    private static final int MSG_TOP_RIGHT_BUTTON = 2147483646;
    /** showShareDialog: obj holds the page's callback, data the share fields. */
    private static final int MSG_SHARE_DIALOG = 2147483643;
    /** checkLocationPermission: obj holds the callback told the result of the location permission request. */
    private static final int MSG_LOCATION_PERMISSION = 41;
    /** download: data holds "url". */
    private static final int MSG_DOWNLOAD = 50;
    /** navigationCallJs: the page asks for its task-center sign-in state. */
    private static final int MSG_NAVIGATION_CALL_JS = 63;
    /** onUpdate: the page changed the cart; the cart count is refreshed. */
    private static final int MSG_UPDATE_CART = 62;
    /** saveProductSkuId: data holds "skuId", recorded in the browsed skus. */
    private static final int MSG_SAVE_SKU_ID = 67;
    /** checkAppInstalled: obj holds the page's callback, data "packageName". */
    private static final int MSG_CHECK_APP_INSTALLED = 73;
    /** navigationCallJsVersion: the page asks for the app version. */
    private static final int MSG_NAVIGATION_CALL_JS_VERSION = 64;
    /** CalendarRemind: data "data" holds the event json. */
    private static final int MSG_CALENDAR_REMIND = 65;
    /** getCalendarRemind: data holds "calendarTitle". */
    private static final int MSG_GET_CALENDAR_REMIND = 68;
    /** showCalendarRemindAlert. */
    private static final int MSG_CALENDAR_REMIND_ALERT = 69;
    /** changeScoreValue: data holds "newScore". */
    private static final int MSG_CHANGE_SCORE = 70;
    /** changeClientStatusType: data holds "statusType" ("light" or dark). */
    private static final int MSG_CLIENT_STATUS_TYPE = 71;
    /** notifyClientEventValue: data holds "notifyClientEventValue", the tab to select. */
    private static final int MSG_CLIENT_EVENT_VALUE = 72;
    /** deleteCalendarRemind: data holds "calendarTitle". */
    private static final int MSG_DELETE_CALENDAR_REMIND = 74;

    /**
     * Read only when `getHandler` first builds the handler; calling `setActivity` later does not
     * change the activity that the existing handler refers to.
     */
    private Activity activity;
    /**
     * Null before `setFragment` and after `release`; while null, every fragment command is
     * silently skipped.
     */
    private WebBrowserFragment2 fragment;
    private WeakActivityHandler<Activity> handler;
    /**
     * Once set by `release` it is never cleared, so this object cannot be reused for another page.
     */
    private boolean released;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(WebBrowserFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds the handler on the first call only and returns that same instance afterwards, even
     * after `release`; messages posted to it later still reach `dispatch` and are dropped there.
     */
    public WeakActivityHandler<Activity> getHandler() {
        if (handler == null) {
            handler = new MessageHandler(activity, this);
        }
        return handler;
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Passing null to `removeCallbacksAndMessages` drops every pending message and runnable on the
     * handler, so commands queued before the page closed never run.
     */
    public void release() {
        released = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        fragment = null;
        activity = null;
    }

    /**
     * Called only by `MessageHandler`, and only while its activity reference is still alive;
     * `host` is that activity, which is why the link and install checks can use it without a
     * fragment.
     */
    void dispatch(Activity host, Message msg) {
        if (released) {
            return;
        }
        // Reads the field once so that a whole case works with one fragment value.
        WebBrowserFragment2 target = fragment;
        switch (msg.what) {
            // The link is opened only when `obj` is a non-empty String; any other payload is
            // dropped.
            case MSG_ANALYZE_LINK:
                if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                    new DeepLinkInterpreter((String) msg.obj).operate(host, null);
                }
                break;
            // The flag is inverted: "hide" true calls `setAppbarStatu(false)`, and a missing key
            // reads as false, so the app bar is shown.
            case MSG_HIDE_APP_BAR:
                if (target != null) {
                    target.setAppbarStatu(!msg.getData().getBoolean("hide"));
                }
                break;
            // Unlike the hideAppBar case, the boolean is passed as it is, read under the key that
            // is this command's number written as text.
            case JSCommondMethod.COMMAND_SHOWORHIDE_ACTIONBAR:
                if (target != null) {
                    target.setAppbarStatu(msg.getData().getBoolean(String.valueOf(JSCommondMethod.COMMAND_SHOWORHIDE_ACTIONBAR)));
                }
                break;
            // Works only when the host is a `WebBrowserActivity2` and the bundle holds a
            // `ClientTitleBean`; otherwise nothing happens.
            case MSG_SET_CLIENT_TITLE:
                if (host instanceof WebBrowserActivity2 && msg.getData().getSerializable("clientTitle") instanceof ClientTitleBean) {
                    ((WebBrowserActivity2) host).setClientTitle((ClientTitleBean) msg.getData().getSerializable("clientTitle"));
                }
                break;
            case MSG_LOGIN:
                if (target != null) {
                    target.updateNavigation((JavaCallJs) msg.obj, msg.getData().getBoolean("isRefresh"));
                }
                break;
            case MSG_TOP_RIGHT_BUTTON:
                if (target != null && msg.obj instanceof TopRightControlBean) {
                    target.setTopRightControl((TopRightControlBean) msg.obj);
                }
                break;
            case MSG_SHARE_DIALOG:
                if (target != null) {
                    target.shareFromJs(shareBean(msg.getData()), false, (JavaCallJs) msg.obj);
                }
                break;
            case MSG_LOCATION_PERMISSION:
                if (target != null) {
                    target.applyJavaCallJs((JavaCallJs) msg.obj);
                }
                break;
            case MSG_DOWNLOAD:
                if (target != null) {
                    target.downLoadFile(msg.getData().getString("url"));
                }
                break;
            // Passes an empty string; the fragment decides what the page is told.
            case MSG_NAVIGATION_CALL_JS:
                if (target != null) {
                    target.setIntegralValue("");
                }
                break;
            case MSG_NAVIGATION_CALL_JS_VERSION:
                if (target != null) {
                    target.setVersionValue();
                }
                break;
            // The event JSON is handed over as raw text, with a null second argument.
            case MSG_CALENDAR_REMIND:
                if (target != null) {
                    target.insertCalendarEventJs(msg.getData().getString("data"), null);
                }
                break;
            case MSG_GET_CALENDAR_REMIND:
                if (target != null) {
                    target.getCalendarRemindJs(msg.getData().getString("calendarTitle"), null);
                }
                break;
            case MSG_CALENDAR_REMIND_ALERT:
                if (target != null) {
                    target.showCalendarRemind2(null);
                }
                break;
            case MSG_DELETE_CALENDAR_REMIND:
                if (target != null) {
                    target.deleteCalendarRemind(msg.getData().getString("calendarTitle"), null);
                }
                break;
            case MSG_CHANGE_SCORE:
                if (target != null) {
                    target.updataScore(msg.getData().getString("newScore"));
                }
                break;
            case MSG_CLIENT_STATUS_TYPE:
                // Goes to the activity rather than the fragment, so it still works when no
                // fragment is set.
                if (host instanceof WebBrowserActivity2) {
                    ((WebBrowserActivity2) host).changeNavgationStatu(msg.getData().getString("statusType"));
                }
                break;
            case MSG_CLIENT_EVENT_VALUE:
                if (target != null) {
                    target.notifyClientEventValue(msg.getData().getString("notifyClientEventValue"));
                }
                break;
            // Needs no fragment; it posts the "update_cart_count" event on RxBus with no payload.
            case MSG_UPDATE_CART:
                RxBus.get().post(new RxBus.Event("update_cart_count", null));
                break;
            // Hands the sku id to the `addToCart` method of the product service found through the
            // router. It does nothing when no service is registered.
            case MSG_SAVE_SKU_ID:
                IProductService productService = HTAliasRouter.getInstance().getService(IProductService.class);
                if (productService != null) {
                    productService.addToCart(msg.getData().getString("skuId"));
                }
                break;
            // Answers the page's callback with success and {"content": true|false}. The
            // JSONException can only come from building that object.
            case MSG_CHECK_APP_INSTALLED:
                try {
                    boolean installed = DeviceInfoUtil.hasInstalledApk(host, msg.getData().getString("packageName"));
                    JavaCallJs.sendResult((JavaCallJs) msg.obj, true, new JSONObject().put("content", installed), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Other `what` values are only logged at debug level.
            default:
                // The other bridge commands have no handler on this page yet.
                LogUtils.INSTANCE.d(TAG, "unhandled message " + msg.what);
                break;
        }
    }

    /** The share the page asks for (showShareDialog); an empty rebate means none. */
    private static ShareBean shareBean(Bundle data) {
        // Bundle getters return defaults for missing keys: null for strings, 0 for "platform" and
        // false for "isMiniProgram". These defaults go into the bean unchanged.
        ShareBean bean = new ShareBean();
        bean.setTitle(data.getString("title"));
        bean.setUrl(data.getString("url"));
        bean.setImageUrl(data.getString("picPath"));
        bean.setDesc(data.getString("describe"));
        bean.setPlatform(data.getInt("platform"));
        bean.setMiniProgram(data.getBoolean("isMiniProgram"));
        bean.setMiniProgramUrl(data.getString("miniProgramUrl"));
        bean.setCustomShow(data.getString("customShow"));
        bean.setShareType(data.getString("shareType"));
        bean.setPage_title(data.getString("page_title"));
        bean.setShare_position(data.getString("share_position"));
        bean.setPlainText(data.getString("plainText"));
        // Both a missing and an empty "rebate" become null; for example, "" gives null, while "5"
        // stays "5".
        bean.setRebate(TextUtils.isEmpty(data.getString("rebate")) ? null : data.getString("rebate"));
        return bean;
    }

    /**
     * Keeps `owner` strongly and the activity through `WeakActivityHandler`. When `getReference`
     * returns null, the message is dropped before `dispatch`.
     */
    private static final class MessageHandler extends WeakActivityHandler<Activity> {
        private final JsCallJavaMessageHandler owner;

        MessageHandler(Activity activity, JsCallJavaMessageHandler owner) {
            super(activity);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            Activity host = getReference();
            if (host != null) {
                owner.dispatch(host, msg);
            }
        }
    }
}
