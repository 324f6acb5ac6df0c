package com.heytap.unified.comment.web;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.heytap.unified.comment.web";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = -1;

  public static final String VERSION_NAME = "";
}
