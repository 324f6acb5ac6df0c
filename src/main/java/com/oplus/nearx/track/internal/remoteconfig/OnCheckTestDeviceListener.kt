/*
 * Callback that receives whether the device counts as a test device.
 */
package com.oplus.nearx.track.internal.remoteconfig

interface OnCheckTestDeviceListener {
    fun onCheckTestDevice(isTestDevice: Boolean)
}
