package com.heytap.store.content;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.heytap.store.content";
  public static final String buildType = "release";
  public static final String buildHash = "PLACEHOLDER_APP_ID";
  public static final String buildSeries = "2";
  public static final String appKey = "PLACEHOLDER_APP_KEY";
  public static final String buildNumber = "103";
}
