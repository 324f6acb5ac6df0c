package com.heytap.store.platform.location.base

import android.content.Context
import android.content.Intent
import com.heytap.store.platform.htrouter.facade.template.IProvider
import com.heytap.store.platform.location.base.config.BaseLocationConfig
import com.heytap.store.platform.location.base.entity.LocationInfo
import com.heytap.store.platform.location.base.listener.LocationListener

/**
 * Location service, handed out by the router (HTAliasRouter.getService(ILocation::class.java)).
 */
interface ILocation : IProvider {

    /**
     * Set up the service; a null config takes the defaults of the implementation.
     */
    fun init(context: Context, config: BaseLocationConfig?)

    fun isGpsEnabled(): Boolean

    /**
     * The location saved by the last fix ([LocationListener.onSuccess] with null when none).
     */
    fun getCachedLocation(listener: LocationListener<LocationInfo>?)

    fun saveLocation(locationInfo: LocationInfo?)

    fun startLocation(listener: LocationListener<LocationInfo>)

    fun stop()

    fun release()

    /**
     * Intent that opens a map app to navigate to the point, or null when none can.
     */
    fun buildNavigationIntent(latitude: String, longitude: String): Intent?
}
