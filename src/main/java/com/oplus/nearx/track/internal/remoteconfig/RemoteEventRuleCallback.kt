/*
 * Single-method callback a caller implements to hear of event rule updates.
 */
package com.oplus.nearx.track.internal.remoteconfig

interface RemoteEventRuleCallback {

    fun onEventRuleUpdated()
}
