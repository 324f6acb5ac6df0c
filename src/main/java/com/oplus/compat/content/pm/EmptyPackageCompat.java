/*
 * Declares a final class with no fields or methods.
 */
package com.oplus.compat.content.pm;

public final class EmptyPackageCompat {
}
