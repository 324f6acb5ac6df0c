package com.example.sfxplayer;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.example.sfxplayer";
  public static final String BUILD_TYPE = "debug";
}
