// Stand-in for the ByteDance DyPay SDK app-market helper (not served by any registry): opens market links with a VIEW intent.
package com.ss.android.dypay.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object MarketUtils {
    /** Market link for the Douyin app; empty when none is configured. */
    @JvmStatic
    var marketUrl: String = ""

    @JvmStatic
    fun openMarket(activity: Activity, url: String): Boolean {
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun openDefaultMarket(activity: Activity, newTask: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ss.android.ugc.aweme"))
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
