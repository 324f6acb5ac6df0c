/*
 * Final class with no members.
 */
package com.heytap.store.platform.share;

public final class ShareUtils {
}
