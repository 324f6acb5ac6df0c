/*
 * Declares a final class with no members, so it offers no helpers.
 */
package com.oplus.pay.opensdk.taskwall.util;

public final class TaskWallUtils {
}
