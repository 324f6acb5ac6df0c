/*
 * Handles the page's getLocation request. It checks location permission, waits for the permission
 * outcome when needed, checks the system location providers and finally returns latitude and
 * longitude. When PermissionDialog.reCheckLocationPermission returns false, execute subscribes to
 * RxBus events and returns, and a location_granted event re-enters execute from the top. Cancels
 * reach the page as code 1, rejections as PERMISSION_REJECTED_CODE (2) and the rejection dialog's
 * positive button as SETTINGS_DECLINED_CODE (3). A fix is sent with code 0 and {type, lat, lng},
 * and the data field hideModal suppresses the rejection dialog.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.provider.Settings
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.R
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.location.base.ILocation
import com.heytap.store.platform.location.base.entity.LocationInfo
import com.heytap.store.platform.location.base.listener.LocationListener
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil
import com.oppo.store.webview.util.unwrapContext
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject

/**
 * Request code passed to PermissionDialog.reCheckLocationPermission.
 */
const val LOCATION_REQUEST_CODE = 100
/**
 * Callback code sent when location permission is refused, either directly or through the rejection
 * dialog's negative button.
 */
const val PERMISSION_REJECTED_CODE = 2
/**
 * Callback code sent when the rejection dialog's positive button is pressed.
 */
const val SETTINGS_DECLINED_CODE = 3

@JsBridge(jsMethodName = "getLocation")
class JsBridge_getLocation : IJsBridge {

    /**
     * Counts a permission as permanently denied only when it is currently denied and no rationale
     * would be shown. For example, denied with rationale true gives false, and denied with
     * rationale false gives true.
     */
    private fun isPermissionPermanentlyDenied(activity: Activity, permission: String): Boolean {
        val isPermissionDenied = ContextCompat.checkSelfPermission(
            activity, permission
        ) == PackageManager.PERMISSION_DENIED
        val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            activity, permission
        )
        return isPermissionDenied && !shouldShowRationale
    }

    /**
     * Sends PERMISSION_REJECTED_CODE with an empty message, and is shared by the three rejection
     * paths below.
     */
    private fun notifyPermissionRejected(mWebView: WebView, jsCallbackMethodName: String) {
        InvokeJavaScriptUtil
            .callJavaScript(jsCallbackMethodName, PERMISSION_REJECTED_CODE, "", mWebView)
    }

    @SuppressLint("CheckResult")
    override fun execute(mWebView: WebView, data: JSONObject, jsCallbackMethodName: String, extendData: Any?) {
        try {
            // An Activity is needed for the permission checks and dialogs, so any other context
            // ends the call with no callback.
            val activity = mWebView.unwrapContext() as? Activity ?: return

            // hideModal defaults to false, so the rejection dialog is shown unless the page asks
            // otherwise.
            val hideModal = data.optBoolean("hideModal", false)

            val needRequestPermission = PermissionDialog.reCheckLocationPermission(activity, LOCATION_REQUEST_CODE, null)
            // On false the answer is deferred until a permission event arrives on RxBus, and this
            // call returns right after subscribing.
            if (!needRequestPermission) {
                // Wait for the permission result, then drop the subscription
                val observable: Observable<RxBus.Event> = RxBus.get().register(RxBus.Event::class.java)
                // The first permission outcome received unregisters the subscription, so each
                // call handles a single outcome.
                observable.subscribe { event ->
                    if (event.tag != "location_granted" && event.tag != "location_cancel" && event.tag != "location_reject") return@subscribe
                    // Unregistering before handling the outcome means the recursive execute below
                    // starts a fresh subscription while this one no longer listens.
                    RxBus.get().unregister(RxBus.Event::class.java, observable)

                    when (event.tag) {
                        "location_granted" -> {
                            // Re-running execute checks the permission again and, if it now
                            // passes, goes on to the provider check and the location request.
                            execute(mWebView, data, jsCallbackMethodName, extendData)
                        }
                        "location_cancel" -> {
                            InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, "cancel", mWebView)
                        }
                        "location_reject" -> {
                            // Only ACCESS_FINE_LOCATION is checked to decide on permanent denial.
                            val isDeniedForever =
                                isPermissionPermanentlyDenied(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                            if (isDeniedForever) {
                                if (hideModal) {
                                    notifyPermissionRejected(mWebView, jsCallbackMethodName)
                                } else {
                                    val dialogUtil = PermissionDialog()
                                    // Each button press sends one callback, then dismisses the
                                    // dialog and passes the press to SensorsDataAutoTrackHelper.
                                    dialogUtil.showRejectLocationDialog(activity) { dialog, which ->
                                        when (which) {
                                            DialogInterface.BUTTON_NEGATIVE -> notifyPermissionRejected(mWebView, jsCallbackMethodName)
                                            DialogInterface.BUTTON_POSITIVE -> {
                                                InvokeJavaScriptUtil.callJavaScript(
                                                    jsCallbackMethodName, SETTINGS_DECLINED_CODE, "", mWebView
                                                )
                                            }
                                        }
                                        dialog.dismiss()
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                                    }.show()
                                }
                            } else {
                                // A denial that can still be asked again is reported with no
                                // dialog.
                                notifyPermissionRejected(mWebView, jsCallbackMethodName)
                            }
                        }
                    }
                }
                return
            }

            // With permission in place, a location is requested only if the GPS or the network
            // provider is enabled.
            val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsEnable = manager.isProviderEnabled(GPS_PROVIDER)
            val isNetworkEnable = manager.isProviderEnabled(NETWORK_PROVIDER)
            //系统定位没开启,跳转开启提示页
            if (!isGpsEnable && !isNetworkEnable) {
                // The dialog cannot be cancelled, and both buttons send code 1 "cancel", including
                // the one that opens the location settings screen, so the page is not told when
                // location is later enabled.
                COUIAlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.gps_location_dialog_context))
                    .setPositiveButton("开启设置") { dialog1, which ->
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        activity.startActivity(intent)
                        InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, "cancel", mWebView)
                        dialog1.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialog1, which)
                    }
                    .setNegativeButton("禁止") { dialog1, which ->
                        InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, "cancel", mWebView)
                        dialog1.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialog1, which)
                    }
                    .setCancelable(false)
                    .show()
            } else {
                // Without a location service, the call ends with no callback.
                val lbsManager = HTAliasRouter.getInstance().getService(ILocation::class.java)
                    ?: return
                // The location service is initialised with the application context, not the
                // activity, and its default settings (the one-argument init is the router's, which
                // sets nothing up).
                lbsManager.init(ContextGetterUtils.getApp(), null)
                // Each listener outcome produces one callback: code 0 with the fix, or code 1 with
                // the provider's message.
                lbsManager.startLocation(object : LocationListener<LocationInfo> {
                    override fun onSuccess(locationInfo: LocationInfo?) {
                        val jsonObject = JSONObject()
                        try {
                            // type is fixed at 0, and lat and lng are copied from the
                            // LocationInfo.
                            jsonObject.put("type", 0)
                            jsonObject.put("lat", locationInfo!!.latitude)
                            jsonObject.put("lng", locationInfo.longitude)
                            InvokeJavaScriptUtil
                                .postCallJavaScript(jsCallbackMethodName, 0, "", jsonObject, mWebView)

                        } catch (e: JSONException) {
                            InvokeJavaScriptUtil
                                .callJavaScript(jsCallbackMethodName, 1, e.message, mWebView)
                        }
                    }

                    override fun onFailed(code: Int, message: String) {
                        InvokeJavaScriptUtil.callJavaScript(jsCallbackMethodName, 1, message, mWebView)
                    }
                })
            }
        } catch (e: Exception) {
            // Exceptions in the synchronous part are only printed, and the page is not called
            // back.
            e.printStackTrace()
        }
    }
}
