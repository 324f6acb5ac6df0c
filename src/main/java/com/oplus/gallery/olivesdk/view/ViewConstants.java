/*
 * Declares an empty final class with no constants or methods.
 */
package com.oplus.gallery.olivesdk.view;

public final class ViewConstants {
}
