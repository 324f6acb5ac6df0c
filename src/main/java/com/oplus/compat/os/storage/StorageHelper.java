/*
 * Declares a final, memberless class that cannot be subclassed.
 */
package com.oplus.compat.os.storage;

public final class StorageHelper {
}
