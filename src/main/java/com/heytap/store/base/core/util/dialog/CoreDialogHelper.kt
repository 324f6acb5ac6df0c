/*
 * Shows a notification-permission guide dialog only while app notifications are disabled, and
 * reports its appearance and button clicks as tracking events. showMessagePermissionGuide lays the
 * caller's options over default texts, passes them to CoreDialogUtil.showAlertDialog, and on a
 * button press opens settings or records the click through msgPermGuideTrack. msgPermGuideTrack
 * adds fixed popup name and type fields to the caller's parameters, and track converts any map
 * into a JSONObject sent to the facade's track proxy.
 */
package com.heytap.store.base.core.util.dialog

import android.app.Activity
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.base.core.util.GotoSettingsUtil
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.track.EventData
import org.json.JSONObject

object CoreDialogHelper {

    fun showMessagePermissionGuide(activity: Activity?, param: MutableMap<String, Any?>, option: MutableMap<String, Any?>, callback: ((type: String) -> (Unit))? = null): Boolean {
        val hasPermission = FirstInNotifyUtil.isNotificationEnabled(ContextGetterUtils.getContext())
        // The return value is true whenever notifications are off, even if showAlertDialog then
        // skips a null or finishing activity.
        if (!hasPermission) {
            val mergeOption: MutableMap<String, Any?> = mutableMapOf(
                Pair("title", "预约成功"),
                Pair("positive", "去开启"),
                Pair("negative", "知道了"),
                Pair("cancelable", false)
            )
            // Caller entries override the defaults, so passing cancelable = true lets the user
            // dismiss the dialog.
            option.forEach {
                mergeOption[it.key] = it.value
            }

            CoreDialogUtil.showAlertDialog(activity, mergeOption) { type ->
                callback?.invoke(type)
                // The callback runs first for every type; a cancel only reaches the callback and
                // records no click.
                if (type == CoreDialogUtil.TYPE_POSITIVE) {
                    GotoSettingsUtil.goToSettings(ContextGetterUtils.getContext())
                    // This writes into the caller's own map, so the element keys remain in it
                    // after the click.
                    param["element_id"] = "01"
                    param["element_name"] = mergeOption["positive"]
                    msgPermGuideTrack("PopClick", param)
                }
                else if (type == CoreDialogUtil.TYPE_NEGATIVE) {
                    param["element_id"] = "03"
                    param["element_name"] = mergeOption["negative"]
                    msgPermGuideTrack("PopClick", param)
                }
            }
            // Recorded as soon as the dialog is requested, since showAlertDialog posts its work to
            // the UI thread.
            msgPermGuideTrack("PopView", param)
        }
        return !hasPermission
    }

    fun msgPermGuideTrack(event: String, param: Map<String, Any?>) {
        val extApi = LinkedHashMap<String, Any?>()
        extApi["popups_name"] = "开启通知权限弹窗"
        extApi["popups_type"] = "商城权限弹窗"
        val kv = HashMap<Any?, Any?>(param.size)
        for ((key, value) in param) {
            // Each parameter is copied into extApi, so a caller key named popups_name or
            // popups_type replaces the fixed value.
            kv[extApi.put(key, value)] = value
        }
        track(event, extApi)
    }

    fun track(event: String, param: Map<String, Any?>) {
        val jValue = JSONObject()
        val map = HashMap<Any?, Any?>(param.size)
        for ((key, value) in param) {
            // JSONObject.put with a null value removes the key, so null parameters never reach the
            // event.
            map[jValue.put(key, value)] = value
        }
        val data = EventData<JSONObject>()
        data.value = jValue
        // If no proxy is registered under index 0, the event is dropped.
        HTStoreFacade.getInstance().getTrackProxy(0)?.trackEvent(event, data)
    }
}
