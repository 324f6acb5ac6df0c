package com.heytap.store.apm;

import java.util.List;

/**
 * Helpers for creation of single item lists.
 */
public final class SingleItemLists {
  public static List ofSingle(Object elem) {
    // A null elem throws NullPointerException. The returned list cannot be modified.
    return UnmodifiableLists.fromArray(new Object[] {elem});
  }
}
