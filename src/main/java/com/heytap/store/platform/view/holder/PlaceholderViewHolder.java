/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.heytap.store.platform.view.holder;

public final class PlaceholderViewHolder {
}
