/*
 * Empty final class with no members, holding no state or behavior.
 */
package com.heytap.store.message.widget;

public final class WidgetPlaceholder {
}
