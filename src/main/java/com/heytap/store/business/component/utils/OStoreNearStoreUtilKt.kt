/*
 * Helpers for the store-locator component: they fetch nearby-store data through a Retrofit
 * service, check whether the GPS provider is on, show a confirm dialog built from a config lambda,
 * and request the device location. The dialog path fills an OStoreComponentDialogConfig and hands
 * its texts to a COUIAlertDialogBuilder. It routes each button click to a private handler that
 * runs the configured action, dismisses the dialog and then tracks the click. Location is
 * requested from an ILocation service resolved through HTAliasRouter, and the result goes to the
 * caller's lambda. The functions share no state.
 */
package com.heytap.store.business.component.utils

import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.network.RetrofitManager
import com.heytap.store.business.component.api.OStoreComponentApi
import com.heytap.store.business.component.data.BaseResponseData
import com.heytap.store.business.component.entity.OStoreComponentDialogConfig
import com.heytap.store.business.component.entity.OStoreNearStoreNetInfo
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.location.base.ILocation
import com.heytap.store.platform.location.base.config.BaseLocationConfig
import com.heytap.store.platform.location.base.entity.LocationInfo
import com.heytap.store.platform.location.base.listener.LocationListener
import com.heytap.store.platform.location.config.LocationConfig
import com.heytap.store.platform.tools.ContextGetterUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import io.reactivex.Observable

fun fetchNearStoreInfo(
    lng: String,
    lat: String,
    province: String,
    city: String,
): Observable<BaseResponseData<OStoreNearStoreNetInfo>> {
    // A new service instance is created on every call, and the coordinates and region are passed
    // through as the given strings.
    return RetrofitManager.createService(OStoreComponentApi::class.java)
        .getNearStoreInfo(lng, lat, province, city)
}

fun isGpsEnabled(): Boolean {
    val locationManager = ContextGetterUtils.getApplication().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    // Returns false when the system location service is missing or is not a LocationManager, so
    // callers cannot tell that case apart from GPS being switched off.
    return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
}


fun showConfirmDialog(context: Context, init: OStoreComponentDialogConfig.() -> Unit) {
    // The caller's lambda fills a fresh config, so any field it does not set keeps the config
    // class's default.
    val config = OStoreComponentDialogConfig().apply(init)

    val builder = COUIAlertDialogBuilder(context).apply {
        E0(config.windowGravity)

        // The title and each button are added only when their text is non-empty; the message is
        // always set, even when it is empty.
        if (config.title.isNotEmpty())
            setTitle(config.title)

        setMessage(config.message)

        if (config.positiveText.isNotEmpty())
            setPositiveButton(config.positiveText) { dialog, which ->
                onPositiveClick(config, dialog, which)
            }

        if (config.negativeText.isNotEmpty())
            setNegativeButton(config.negativeText) { dialog, which ->
                onNegativeClick(config, dialog, which)
            }
    }

    builder.show()
}

// Runs the positive action, closes the dialog and reports the click
@SensorsDataInstrumented
private fun onPositiveClick(config: OStoreComponentDialogConfig, dialog: DialogInterface, which: Int) {
    config.positiveAction.invoke()
    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
}

// Runs the negative action, closes the dialog and reports the click
@SensorsDataInstrumented
private fun onNegativeClick(config: OStoreComponentDialogConfig, dialog: DialogInterface, which: Int) {
    config.negativeAction.invoke()
    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
}

/**
 * Request location; [init] receives null when locating fails
 */
fun requestLocation(init: LocationInfo?.() -> Unit) {
    // If the router returns no ILocation, the ?. chain stops here and init is never invoked,
    // neither with a result nor with null.
    HTAliasRouter.getInstance().navigation(ILocation::class.java)?.apply {
        initLocation(
            ContextGetterUtils.getApplication(),
            LocationConfig().apply {
                setLocationType(BaseLocationConfig.LocationType.Hight_Accuracy)
                setInterval(3000)
                setTimeout(5000)
                setOnceLocation(true)
                setNeedAddress(true)
            }
        )
    }?.startLocation(object : LocationListener<LocationInfo> {
        // apply returns the ILocation itself, so startLocation runs on the instance just
        // initialised; a null info from onSuccess is passed to init unchanged.
        override fun onSuccess(info: LocationInfo?) {
            init.invoke(info)
        }

        override fun onFailed(errorCode: Int, errorInfo: String) {
            init.invoke(null)
        }
    })
}
