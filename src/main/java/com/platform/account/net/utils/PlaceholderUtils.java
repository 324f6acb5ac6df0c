/*
 * Declares a final class with no members, so it holds nothing.
 */
package com.platform.account.net.utils;

public final class PlaceholderUtils {

}
