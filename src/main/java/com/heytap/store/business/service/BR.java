package com.heytap.store.business.service;

/**
 * Binding property ids of this module's layouts. _all (0) means every property of the bound object
 * changed.
 */
public class BR {
  public static final int _all = 0;

  public static final int onclick = 1;
}
