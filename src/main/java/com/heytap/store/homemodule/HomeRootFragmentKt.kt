/*
 * Holds a log tag that is private to this file.
 */
package com.heytap.store.homemodule

private const val TAG = "HomeRootFragment"
