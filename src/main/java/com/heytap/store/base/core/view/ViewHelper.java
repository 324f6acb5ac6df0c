/*
 * A final class with no fields or methods, so it holds nothing.
 */
package com.heytap.store.base.core.view;

public final class ViewHelper {
}
