/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.oppo.store;

public final class PlaceholderMarkerA {}
