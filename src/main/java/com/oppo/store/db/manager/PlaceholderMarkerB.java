/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.oppo.store.db.manager;

public final class PlaceholderMarkerB {
  }
