/*
 * Declares an empty final class with no members or behavior.
 */
package com.heytap.store.business.rn.utils;

public final class EmptyRnSupport {
}
