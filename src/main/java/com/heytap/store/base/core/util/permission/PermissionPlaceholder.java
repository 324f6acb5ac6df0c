/*
 * Empty final class with no fields or methods, holding no state.
 */
package com.heytap.store.base.core.util.permission;

public final class PermissionPlaceholder {
}
