/*
 * Declares a log tag that is visible only within this file.
 */
package com.heytap.store.homemodule.delegate

private const val TAG = "HomeFloatingAdsController"
