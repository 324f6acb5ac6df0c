package com.heytap.store.product_support;

/**
 * Property ids of the data-binding variables that this module's layouts declare, as the binding
 * classes of the module read them. Id 0 is reserved for a change to every property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
