package com.heytap.store.message;

/**
 * Integer ids, one per bindable name of the message module, with 0 taken by _all. The ids match the
 * names com.heytap.store.message.DataBinderMapperImpl lists.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int onclick = 2;

  /**
   * The name the message activity and fragment bindings use for their onclick variable (setOnclick);
   * it is the same id as onclick.
   */
  public static final int k = onclick;
}
