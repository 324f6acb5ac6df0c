package com.heytap.store;

public final class BuildConfig {
  public static final boolean isDebug = false;
  public static final String applicationId = "com.heytap.store";
  public static final String buildType = "release";
  public static final String miniProgramId = "YOUR_MINI_PROGRAM_ID";
}
