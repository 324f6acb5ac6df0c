package com.heytap.unified.comment.inner.android_impl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.unified.comment.inner.android_impl";
  public static final String BUILD_TYPE = "release";
  public static final int FLAVOR_VERSION = -1;
  public static final int VERSION_CODE = 113;
  public static final String FLAVOR = "";
}
