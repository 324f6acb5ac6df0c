/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.heytap.store.business.upgrade.impl.core;

public final class UpgradeCoreHolder {
}
