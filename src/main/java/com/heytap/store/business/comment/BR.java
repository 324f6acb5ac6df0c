/*
 * Gives each data-binding variable name a fixed integer id. DataBinderMapperImpl maps ids 0 to 10
 * back to these names.
 */
package com.heytap.store.business.comment;

public class BR {
  public static final int clickListener = 1;

  public static final int commentResultViewModel = 2;

  public static final int data = 3;

  public static final int editViewModel = 4;

  public static final int entranceViewModel = 5;

  public static final int observableComment = 6;

  public static final int reviewedCommentDetailViewModel = 7;

  public static final int rightButtonText = 8;

  public static final int title = 9;

  public static final int viewModel = 10;

  /**
   * Id 0 is listed as "_all" in the mapper's reverse table.
   */
  public static final int _all = 0;

  /**
   * Ids 11 to 17 have no name in the mapper's reverse table, so converting them gives null.
   */
  public static final int brId11 = 11;

  public static final int brId12 = 12;

  public static final int brId13 = 13;

  public static final int brId14 = 14;

  public static final int brId15 = 15;

  public static final int brId16 = 16;

  public static final int brId17 = 17;
}
