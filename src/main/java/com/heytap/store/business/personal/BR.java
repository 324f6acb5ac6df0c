/*
 * Fixed integer ids for the names that this module's data-binding layouts bind, used to tell which
 * variable or property changed.
 */
package com.heytap.store.business.personal;

/**
 * Integer ids, one per bindable name, with 0 taken by _all.
 */
public class BR {
  /**
   * Id 0 stands for every property at once, so the named ids start at 1 and run up to 17 in
   * alphabetical order of their names.
   */
  public static final int _all = 0;

  public static final int click = 1;

  public static final int clickListener = 2;

  public static final int commentResultViewModel = 3;

  public static final int data = 4;

  public static final int dataBean = 5;

  public static final int editViewModel = 6;

  public static final int entranceViewModel = 7;

  public static final int model = 8;

  public static final int observableComment = 9;

  public static final int onclick = 10;

  public static final int recent = 11;

  public static final int reviewedCommentDetailViewModel = 12;

  public static final int rightButtonText = 13;

  public static final int title = 14;

  public static final int trending = 15;

  public static final int view = 16;

  public static final int viewModel = 17;
}
