/*
 * Wraps platform location access. It checks whether the GPS provider is enabled, and it requests a
 * single location fix through the routed ILocation service, passing the result or null to a
 * callback.
 */
package com.heytap.store.product.productdetail.utils

import android.content.Context
import android.location.LocationManager
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.location.base.ILocation
import com.heytap.store.platform.location.base.config.BaseLocationConfig
import com.heytap.store.platform.location.base.entity.LocationInfo
import com.heytap.store.platform.location.base.listener.LocationListener
import com.heytap.store.platform.location.config.LocationConfig
import com.heytap.store.platform.tools.ContextGetterUtils

fun isGpsEnabled(): Boolean {
    val locationManager = ContextGetterUtils.getApp().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    // A missing LocationManager is reported as GPS disabled.
    return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
}

fun requestLocation(init: (LocationInfo?) -> Unit) {
    val serverLocation = HTAliasRouter.getInstance().getService(ILocation::class.java)
    // The service is initialised with this one-shot, high-accuracy config before startLocation is
    // called.
    serverLocation?.let {
        val application = ContextGetterUtils.getApp()
        val config = LocationConfig()
        config.locationType = BaseLocationConfig.LocationType.Hight_Accuracy
        config.scanSpan = 3000
        config.timeOut = 5000
        config.isOpenGps = true
        config.isOnceLocation = true
        it.init(application, config)
    }
    // If the router returns no service, neither init nor startLocation runs and the callback is
    // never invoked.
    serverLocation?.startLocation(object : LocationListener<LocationInfo> {
        override fun onSuccess(data: LocationInfo?) {
            init.invoke(data)
        }

        override fun onFailed(errorCode: Int, errorMsg: String) {
            init.invoke(null)
        }
    })
}
