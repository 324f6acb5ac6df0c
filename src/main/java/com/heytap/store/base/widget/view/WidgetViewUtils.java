/*
 * Declares a final class with no declared members.
 */
package com.heytap.store.base.widget.view;

public final class WidgetViewUtils {
}
