package com.heytap.store.home;

/**
 * Integer ids, one per bindable name of the home module, with 0 taken by _all. Ids 0 to 4 are the
 * names com.heytap.store.home.DataBinderMapperImpl lists; adData, i and pendantView are the
 * variables of the bottom ad, floating ad and card pendant layouts as their binding classes name them.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int model = 2;

  public static final int onclick = 3;

  public static final int viewModel = 4;

  public static final int adData = 5;

  public static final int i = 6;

  public static final int pendantView = 7;
}
