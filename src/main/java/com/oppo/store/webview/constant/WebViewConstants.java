/*
 * Collects the string names that the web view code shares. These are config keys together with the
 * names of the fields read from their values, intent extra keys, broadcast action names, and a few
 * package names. Almost all of them are compile-time constants. The exceptions are webTagPrefix
 * and the two extra keys, which are plain mutable statics, so every reader sees whatever was last
 * assigned; setExtras replaces both extra keys together.
 */
package com.oppo.store.webview.constant;

public class WebViewConstants {
  /** Package name of the store app, reported to pages that ask for the client context. */
  public static final String PACKAGE_NAME = "com.oppo.store";
  /**
   * Config keys are paired with the name of the field inside their value, for example
   * REFACTOR_SWITCH_KEY with REFACTOR_VALUE and WHITE_PAGE_RATE_KEY with WHITE_PAGE_RATE_VALUE.
   * The keys after WHITE_PAGE_RATE_VALUE have no paired value name here.
   */
  public static final String REFACTOR_SWITCH_KEY = "WEB_REFACTOR_SWITCH";
  public static final String REFACTOR_VALUE = "refactor";
  public static final String CACHE_POOL_SIZE_KEY = "WEB_CACHE_POOL_SIZE";
  public static final String POOL_SIZE_VALUE = "poolSize";
  public static final String IMAGE_RESOURCE_NATIVE_KEY = "WEB_IMAGE_RESOURCE_NATIVE";
  public static final String IS_NATIVE_VALUE = "isNative";
  public static final String WHITE_PAGE_RATE_KEY = "WHITE_PAGE_RATE";
  public static final String WHITE_PAGE_RATE_VALUE = "whitePageRate";
  public static final String WHITE_PAGE_IGNORE_URL_LIST_KEY = "WHITE_PAGE_IGNORE_URL_LIST";
  public static final String CREDIT_UA_REMOVE_DOMAIN_LIST_KEY = "CREDIT_WEB_UA_REMOVE_DOMAIN_LIST";
  public static final String LOAD_TIME_REPORT_RATE_KEY = "WEB_LOAD_TIME_REPORT_RATE";
  public static final String VIEW_POOL_SIZE_SP_KEY = "SP_KEY_WEB_VIEW_POOL_SIZE";
  public static final String FULL_SCREEN_TRANSPARENT_KEY = "fullScreenTransparent";
  public static final String TRANSPARENT_CLOSE_ROUND_KEY = "transparent_close_round";
  public static final String CACHE_PAGE_URL_KEY = "cache_page_url";

  /**
   * Not final, so any code can change it at runtime, and every later read of the prefix picks up
   * the new value.
   */
  public static String webTagPrefix = "Web_";

  /**
   * Both stay empty strings until setExtras assigns them.
   */
  public static String extraKeyOne = "";
  public static String extraKeyTwo = "";

  /**
   * Assigns both fields in one call and stores null arguments as given; the two writes have no
   * check or synchronization around them.
   */
  public static void setExtras(String one, String two) {
    extraKeyOne = one;
    extraKeyTwo = two;
  }

  public static final String privacyStatusKey = "privacy_statu";
  public static final String urlKey = "url";
  public static final String transparentKey = "transparent";
  public static final String comeFromKey = "key_come_from";
  public static final String openWebAction = "openWeb";
  /**
   * Shared literal for flags passed as the string "1" rather than as a boolean.
   */
  public static final String oneValue = "1";
  public static final String dataFromClickAction = "oppo.intent.action_DATA_FROM_CLICK";
  public static final String needTransparentAnimKey = "need_transparent_anim";
  public static final String nightModeOffKey = "store_app_night_mode_off";
  public static final String loginSuccessAction = "loginSUCCESS";
  public static final String fitSystemWindowsKey = "fitSystemWindows";
  public static final String showProgressBarKey = "showProgressBar";
  public static final String urlOpenByNewBrowserKey = "url_need_open_by_new_browser";
  public static final String wechatPackageName = "com.tencent.mm";
  public static final String locationGrantedKey = "location_granted";
  public static final String locationCancelKey = "location_cancel";
  public static final String locationRejectKey = "location_reject";
  public static final String loginFailAction = "loginFail";
  public static final String showCalendarKey = "is_show_calendar";
  public static final String addCalendarKey = "is_add_calendar";
  public static final String calendarDescriptionKey = "calendar_description";
  public static final String serialKey = "serial";
  public static final String updateCartCountKey = "update_cart_count";
}
