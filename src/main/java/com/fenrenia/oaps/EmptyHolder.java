/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenrenia.oaps;

public final class EmptyHolder {
}
