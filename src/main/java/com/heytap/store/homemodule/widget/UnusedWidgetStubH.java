/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.heytap.store.homemodule.widget;

public final class UnusedWidgetStubH {
}
