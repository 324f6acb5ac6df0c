/*
 * Declares a final class with no members, holding no state or behavior.
 */
package com.heytap.nearx.uikit.widget.poplist;

public final class PopupListTheme {}
