package com.heytap.store.business.livevideo;

/**
 * Integer ids of the live-video module's bindable names, with 0 taken by _all. "a" is the
 * observable field the good-package search layouts watch; viewModel is the layouts' view model.
 */
public class BR {
  public static final int _all = 0;

  public static final int a = 1;

  public static final int viewModel = 2;
}
