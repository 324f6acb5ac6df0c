/*
 * Declares an empty final class with no fields or methods.
 */
package com.heytap.store.homemodule.view;

public final class ViewPlaceholder {
}
