package com.oppo.store;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.oppo.store";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 406902;
  public static final String VERSION_NAME = "4.69.2";
  public static final String VERSION_NAME_FULL = "4.69.2_e0b27ff154_260522";
  public static final String SIGN_KEY = "YOUR_SIGN_SECRET";
  public static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
  public static final boolean ENABLE_LOG = false;
}
