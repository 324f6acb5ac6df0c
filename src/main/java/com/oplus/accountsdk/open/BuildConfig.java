package com.oplus.accountsdk.open;

public final class BuildConfig {
  public static final boolean debug = false;

  public static final String libraryPackageName = "com.oplus.accountsdk.open";

  public static final String buildType = "release";

  public static final int versionCode = 30000;

  public static final String gitVersionName = "3.0.0-d064615";

  public static final String versionName = "3.0.0";
}
