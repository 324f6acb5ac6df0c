package com.heytap.store.apm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Helpers for building unmodifiable lists that reject null elements.
 */
public final class UnmodifiableLists {
  public static List fromArray(Object[] elems) {
    ArrayList list = new ArrayList<>(elems.length);
    for (Object o : elems) {
      // A null element throws here, and the partly filled list is discarded.
      Objects.requireNonNull(o);
      list.add(o);
    }

    // The list is a copy, so later changes to elems do not affect it.
    return Collections.unmodifiableList(list);
  }
}
