/*
 * Declares an empty final class with no fields or methods.
 */
package com.heytap.store.homemodule.utils;

public final class UtilsPlaceholder {
}
