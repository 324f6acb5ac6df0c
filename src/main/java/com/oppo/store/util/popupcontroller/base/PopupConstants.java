/*
 * Declares an empty final class with no members.
 */
package com.oppo.store.util.popupcontroller.base;

public final class PopupConstants {
}
