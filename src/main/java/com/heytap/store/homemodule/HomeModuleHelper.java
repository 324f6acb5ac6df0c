/*
 * An empty final class with no members, state or behaviour.
 */
package com.heytap.store.homemodule;

public final class HomeModuleHelper {
}
