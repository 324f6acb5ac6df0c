package com.heytap.store.business.marketingpopup.impl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.store.business.marketingpopup.impl";
  public static final String BUILD_TYPE = "release";
}
