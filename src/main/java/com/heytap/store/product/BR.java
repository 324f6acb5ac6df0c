package com.heytap.store.product;

/**
 * Property ids of the data-binding variables that this module's layouts declare, as the binding
 * classes of the module read them. Id 0 is reserved for a change to every property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int a = 1;

  public static final int activityView = 2;

  public static final int b = 3;

  public static final int bean = 4;

  public static final int changeNew = 5;

  public static final int click = 6;

  public static final int clickListener = 7;

  public static final int data = 8;

  public static final int delegate = 9;

  public static final int e = 10;

  public static final int goodsParam = 11;

  public static final int holder = 12;

  public static final int integralPriceBar = 13;

  public static final int priceBarView = 14;

  public static final int priceView = 15;

  public static final int proxy = 16;

  public static final int recentBrowse = 17;

  public static final int trendingData = 18;

  public static final int view = 19;

  public static final int viewHolder = 20;

  public static final int viewModel = 21;

  public static final int vipViewHolder = 22;

  public static final int vm = 23;
}
