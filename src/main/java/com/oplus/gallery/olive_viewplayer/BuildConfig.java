package com.oplus.gallery.olive_viewplayer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.oplus.gallery.olive_viewplayer";
  public static final String BUILD_TYPE = "release";
}
