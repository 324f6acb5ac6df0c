package com.heytap.store.platform.share_domestic;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.store.platform.share_domestic";
  public static final String BUILD_TYPE = "release";
  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
  public static final String QQ_ZONE_APP_ID = "YOUR_QQ_ZONE_APP_ID";
  public static final String TENCENT_APP_KEY = "tencentYOUR_QQ_ZONE_APP_ID";
  public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String WX_MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";
  public static final String WX_PAY_APP_ID = "YOUR_WX_PAY_APP_ID";
}
