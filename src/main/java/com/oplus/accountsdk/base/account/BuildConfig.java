package com.oplus.accountsdk.base.account;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.oplus.accountsdk.base.account";
  public static final String buildType = "release";
  public static final String versionName = "3.0.9-2eb51b8";
}
