/*
 * Fills a map supplied by the caller with bridge handlers, pairing each string key with a newly
 * built handler object so that code holding the map can later find a handler by key. The single
 * register method is the only entry point; it reads nothing, keeps no fields, and its only effect
 * is the puts. The first thirty keys are plain names, while the remaining forty-nine carry a
 * JsPrompt_ prefix that matches their class names, which keeps the two families apart even where
 * they share a base name. The map must be filled before any lookup, and if several loaders fill
 * one map, the last put of a key replaces earlier ones.
 */
package com.heytap.store.platform.jsbridge.jsbridges;

import com.heytap.store.platform.jsbridge.template.IJsBridge;
import com.heytap.store.platform.jsbridge.template.IJsBridgeLoader;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_abortWebBrowserMode;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_actionAfterClose;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_buildSignHeaders;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_changeServicePageDevice;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_clipboard;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_deviceFingerprint;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_enablePush;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_getLocation;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_getLocationStatus;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_goPay;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_guardianConfirm;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_heytapPay;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_hideLoadingDialog;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_jumpToSpecifyApp;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_marketingStatusChange;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_onFMPDetected;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_onHide;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_onLCPDetected;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_openBlackCardPayment;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_openBrowser;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_scanCode;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_setFullScreenOrientationModel;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_showDialog;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_showLoadingDialog;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_showNavigationBar;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_showToast;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_sobotAction;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_sobotService;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_supportedBridge;
import com.oppo.store.webview.jsbridge.jscalljava.newJsBridge.JsBridge_supportedPayment;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_CalendarRemind;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_analyzeDeepLink;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_changeClientStatusType;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_changeScoreValue;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_checkAppInstalled;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_checkLocationPermission;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_controlNativeTitle;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_controlTopRightBtn;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_customWebviewNavigation;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_deleteCalendarRemind;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_download;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_getAppVersion;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_getCalendarRemind;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_getClientContext;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_getLocation;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_getNetworkType;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_getToken;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_goBack;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_h5Statistics;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_hideAppBar;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_isWebViewShow;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_jsGetNavigationPermission;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_login;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_navigationCallJs;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_navigationCallJsVersion;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_notifyClientEventValue;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_onDomLoadFinish;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_onFinish;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_onFinishAll;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_onStartSmsCode;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_onUpdate;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_openBrowser;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_openNavigation;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_openPaymentsPage;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_refresh;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_returnToSpecificPage;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_saveProductSkuId;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_setClientTitle;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_showCalendarRemindAlert;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_showClientDialog;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_showDialog;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_showShareDialog;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_showToast;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_startActivity;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_statisticsDCS;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_statisticsStartPage;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_supportedBridge;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_updateRecyclePhoneView;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPrompt_wexinOAuth;

import java.util.Map;

/**
 * Holds no state of its own, so one instance can run register any number of times; each call
 * builds a fresh set of handler objects, and because Map.put replaces the value for an existing
 * key, a second call on the same map swaps every entry for a new instance rather than adding
 * duplicates.
 */
public class JsBridge$$Loader$$1778242704516 implements IJsBridgeLoader {
  /**
   * Fulfils the IJsBridgeLoader contract, so a caller can drive this class through that interface
   * without knowing its name; the map argument must be non-null and must accept put, otherwise the
   * first put throws NullPointerException or UnsupportedOperationException and no entry is added.
   */
  @Override
  public void register(Map<String, IJsBridge> map) {
    // The key is the lookup string, not the class name: it reads abortWebBrowseMode while the
    // handler class is JsBridge_abortWebBrowserMode, so a lookup must match the key exactly, case
    // included, as String keys compare. The plain keys in this first group run in alphabetical
    // order.
    map.put("abortWebBrowseMode", new JsBridge_abortWebBrowserMode());
    map.put("actionAfterClose", new JsBridge_actionAfterClose());
    map.put("buildSignHeaders", new JsBridge_buildSignHeaders());
    map.put("changeServicePageDevice", new JsBridge_changeServicePageDevice());
    map.put("clipboard", new JsBridge_clipboard());
    map.put("deviceFingerprint", new JsBridge_deviceFingerprint());
    map.put("enablePush", new JsBridge_enablePush());
    // The bare getLocation key and JsPrompt_getLocation further down are different keys, so both
    // handlers sit in the map side by side; dropping the prefix from the later key would make that
    // put overwrite this handler.
    map.put("getLocation", new JsBridge_getLocation());
    map.put("getLocationStatus", new JsBridge_getLocationStatus());
    map.put("goPay", new JsBridge_goPay());
    map.put("guardianConfirm", new JsBridge_guardianConfirm());
    map.put("heytapPay", new JsBridge_heytapPay());
    map.put("hideLoadingDialog", new JsBridge_hideLoadingDialog());
    map.put("jumpToSpecifyApp", new JsBridge_jumpToSpecifyApp());
    map.put("marketingStatusChange", new JsBridge_marketingStatusChange());
    map.put("onFMPDetected", new JsBridge_onFMPDetected());
    map.put("onHide", new JsBridge_onHide());
    map.put("onLCPDetected", new JsBridge_onLCPDetected());
    map.put("openBlackCardPayment", new JsBridge_openBlackCardPayment());
    // openBrowser, like showDialog, showToast and supportedBridge below, has a JsPrompt_ twin
    // later in this method, and each pair stays separate only because of that prefix.
    map.put("openBrowser", new JsBridge_openBrowser());
    map.put("scanCode", new JsBridge_scanCode());
    map.put("setFullScreenOrientationModel", new JsBridge_setFullScreenOrientationModel());
    map.put("showDialog", new JsBridge_showDialog());
    map.put("showLoadingDialog", new JsBridge_showLoadingDialog());
    map.put("showNavigationBar", new JsBridge_showNavigationBar());
    map.put("showToast", new JsBridge_showToast());
    map.put("sobotAction", new JsBridge_sobotAction());
    map.put("sobotService", new JsBridge_sobotService());
    map.put("supportedBridge", new JsBridge_supportedBridge());
    // This is the last of the thirty plain keys; every put after this line uses the JsPrompt_
    // prefix, so a new handler belongs in the group whose key style its lookups use.
    map.put("supportedPayment", new JsBridge_supportedPayment());
    // From here on, each key is the simple class name of its handler, so for this group the key
    // can be read off the import. The entries run alphabetically by the text after the prefix,
    // ignoring case, which is why CalendarRemind follows analyzeDeepLink. This order matters to
    // lookups only if two puts share a key, and none here do.
    map.put("JsPrompt_analyzeDeepLink", new JsPrompt_analyzeDeepLink());
    // The capital C is part of the key, so JsPrompt_CalendarRemind is the only string that reaches
    // this handler, and a lookup for JsPrompt_calendarRemind finds no entry.
    map.put("JsPrompt_CalendarRemind", new JsPrompt_CalendarRemind());
    map.put("JsPrompt_changeClientStatusType", new JsPrompt_changeClientStatusType());
    map.put("JsPrompt_changeScoreValue", new JsPrompt_changeScoreValue());
    map.put("JsPrompt_checkAppInstalled", new JsPrompt_checkAppInstalled());
    map.put("JsPrompt_checkLocationPermission", new JsPrompt_checkLocationPermission());
    map.put("JsPrompt_controlNativeTitle", new JsPrompt_controlNativeTitle());
    map.put("JsPrompt_controlTopRightBtn", new JsPrompt_controlTopRightBtn());
    map.put("JsPrompt_customWebviewNavigation", new JsPrompt_customWebviewNavigation());
    map.put("JsPrompt_deleteCalendarRemind", new JsPrompt_deleteCalendarRemind());
    map.put("JsPrompt_download", new JsPrompt_download());
    map.put("JsPrompt_getAppVersion", new JsPrompt_getAppVersion());
    map.put("JsPrompt_getCalendarRemind", new JsPrompt_getCalendarRemind());
    map.put("JsPrompt_getClientContext", new JsPrompt_getClientContext());
    map.put("JsPrompt_getLocation", new JsPrompt_getLocation());
    map.put("JsPrompt_getNetworkType", new JsPrompt_getNetworkType());
    map.put("JsPrompt_getToken", new JsPrompt_getToken());
    map.put("JsPrompt_goBack", new JsPrompt_goBack());
    map.put("JsPrompt_h5Statistics", new JsPrompt_h5Statistics());
    map.put("JsPrompt_hideAppBar", new JsPrompt_hideAppBar());
    map.put("JsPrompt_isWebViewShow", new JsPrompt_isWebViewShow());
    map.put("JsPrompt_jsGetNavigationPermission", new JsPrompt_jsGetNavigationPermission());
    map.put("JsPrompt_login", new JsPrompt_login());
    map.put("JsPrompt_navigationCallJs", new JsPrompt_navigationCallJs());
    map.put("JsPrompt_navigationCallJsVersion", new JsPrompt_navigationCallJsVersion());
    map.put("JsPrompt_notifyClientEventValue", new JsPrompt_notifyClientEventValue());
    map.put("JsPrompt_onDomLoadFinish", new JsPrompt_onDomLoadFinish());
    // JsPrompt_onFinish and JsPrompt_onFinishAll are distinct keys; map lookup matches whole
    // strings, so the shorter key never stands in for the longer one.
    map.put("JsPrompt_onFinish", new JsPrompt_onFinish());
    map.put("JsPrompt_onFinishAll", new JsPrompt_onFinishAll());
    map.put("JsPrompt_onStartSmsCode", new JsPrompt_onStartSmsCode());
    map.put("JsPrompt_onUpdate", new JsPrompt_onUpdate());
    map.put("JsPrompt_openBrowser", new JsPrompt_openBrowser());
    map.put("JsPrompt_openNavigation", new JsPrompt_openNavigation());
    map.put("JsPrompt_openPaymentsPage", new JsPrompt_openPaymentsPage());
    map.put("JsPrompt_refresh", new JsPrompt_refresh());
    map.put("JsPrompt_returnToSpecificPage", new JsPrompt_returnToSpecificPage());
    map.put("JsPrompt_saveProductSkuId", new JsPrompt_saveProductSkuId());
    map.put("JsPrompt_setClientTitle", new JsPrompt_setClientTitle());
    map.put("JsPrompt_showCalendarRemindAlert", new JsPrompt_showCalendarRemindAlert());
    map.put("JsPrompt_showClientDialog", new JsPrompt_showClientDialog());
    map.put("JsPrompt_showDialog", new JsPrompt_showDialog());
    map.put("JsPrompt_showShareDialog", new JsPrompt_showShareDialog());
    map.put("JsPrompt_showToast", new JsPrompt_showToast());
    map.put("JsPrompt_startActivity", new JsPrompt_startActivity());
    map.put("JsPrompt_statisticsDCS", new JsPrompt_statisticsDCS());
    map.put("JsPrompt_statisticsStartPage", new JsPrompt_statisticsStartPage());
    map.put("JsPrompt_supportedBridge", new JsPrompt_supportedBridge());
    map.put("JsPrompt_updateRecyclePhoneView", new JsPrompt_updateRecyclePhoneView());
    // This is the final put. Once register returns, the map holds these seventy-nine keys plus
    // whatever it held before, and any earlier value stored under one of these keys has been
    // replaced.
    map.put("JsPrompt_wexinOAuth", new JsPrompt_wexinOAuth());
  }
}
