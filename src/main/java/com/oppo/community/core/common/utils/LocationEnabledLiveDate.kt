/*
 * Exposes whether the GPS provider is enabled as observable data. Becoming active reads the
 * current state and registers a provider-change receiver on the app context; becoming inactive
 * unregisters it. Each broadcast re-reads the state.
 */
package com.oppo.community.core.common.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

class LocationEnabledLiveDate : LiveData<Boolean>() {

    /**
     * Skips equal values, so broadcasts that leave the GPS state unchanged do not notify
     * observers.
     */
    override fun setValue(value: Boolean?) {
        if (this.value != value) {
            super.setValue(value)
        }
    }

    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            value =
                ContextCompat.getSystemService(appContext(), LocationManager::class.java)
                    ?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        }
    }

    override fun onActive() {
        val isEnabled = ContextCompat.getSystemService(appContext(), LocationManager::class.java)
            ?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        // Set before registering so observers get the current state even if no broadcast arrives.
        value = isEnabled

        appContext().registerReceiver(locationReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    override fun onInactive() {
        appContext().unregisterReceiver(locationReceiver)
    }
}
