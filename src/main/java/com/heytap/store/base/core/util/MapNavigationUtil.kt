/*
 * Lets the user open a location link in an installed map app. The given list is narrowed to
 * entries whose package is installed and that have a name. With none left the default link opens;
 * with exactly one, its link opens directly; with several, a dialog lists the names and opens the
 * chosen entry's link. Dialog taps are reported to the analytics tracker.
 */
package com.heytap.store.base.core.util

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.platform.tools.SizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

fun openOtherMap(context: Activity, mapList: List<MapInfo>?, defaultLink: String = "") {
    // A null or empty list skips filtering and opens defaultLink at once.
    if (null == mapList) {
        DeeplinkHelper.navigation(context, defaultLink)
        return
    }
    if (mapList.isEmpty()) {
        DeeplinkHelper.navigation(context, defaultLink)
        return
    }
    val nameList = ArrayList<String>()
    // Filtering runs on a copy, so the caller's list is unchanged; nameList stays index-aligned
    // with infoList because each kept entry adds exactly one name.
    val infoList = mapList.toMutableList()
    val iterator = infoList.iterator()
    while (iterator.hasNext()) {
        val next = iterator.next()
        if (DeviceInfoUtil.checkPackage(context, next.packageName) && !TextUtils.isEmpty(next.name)) {
            nameList.add(next.name.orEmpty())
        } else {
            iterator.remove()
        }
    }
    val titleContent = "请选择地图"
    val title = SpannableStringBuilder(titleContent)
    title.setSpan(
        AbsoluteSizeSpan(SizeUtils.instance.dp2px(12)),
        0,
        titleContent.length,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )
    title.setSpan(ForegroundColorSpan(Color.parseColor("#8C000000")), 0, titleContent.length,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    // For example, three entries with two installed show a two-item dialog, while one installed
    // opens its link with no dialog.
    if (infoList.isEmpty()) {
        DeeplinkHelper.navigation(context, defaultLink)
    } else if (infoList.size == 1) {
        DeeplinkHelper.navigation(context, infoList[0].link)
    } else {
        val builder = COUIAlertDialogBuilder(context)
        builder.setTitle(title)
        builder.setItems(nameList.toTypedArray()) { dialog, which ->
            val mapInfo = infoList[which]
            // Installation is checked again when an item is tapped; if the package is missing
            // then, a toast is shown instead of navigating.
            if (DeviceInfoUtil.checkPackage(context, mapInfo.packageName)) {
                DeeplinkHelper.navigation(context, mapInfo.link)
            } else {
                ToastUtil.show(context, "本设备未安装该软件，无法使用")
            }
            // Item taps and the cancel button both report the dialog and index to the tracker.
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
        builder.setNegativeButton("取消") { dialog, which ->
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
        builder.show()
    }
}
