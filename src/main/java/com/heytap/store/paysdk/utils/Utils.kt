/*
 * Reads the app's manifest meta-data, checks whether the WeChat or UnionPay apps or any named
 * package are installed, and loads string resources. Absent data turns into false, null or an
 * empty string.
 */
package com.heytap.store.paysdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object Utils {

    private fun readMetaData(context: Context, key: String): Any? {
        val info =
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

        val bundle = info.metaData

        return if (bundle != null && bundle.containsKey(key)) {
            // Branches on the runtime type of the stored value to pick the typed getter; any other
            // type is returned as stored.
            when (bundle.get(key)) {
                is Int -> bundle.getInt(key)
                is Boolean -> bundle.getBoolean(key)
                is String -> bundle.getString(key)
                is Float -> bundle.getFloat(key)
                else -> {
                    bundle.get(key)
                }
            }
        } else {
            Log.d("Utils-getAppMetaInfo", "meta-data 不存在")
            null
        }
    }

    fun getWeChatAppId(context: Context): String {
        // A missing pay_wx_id entry yields an empty string, and a numeric value is turned into
        // text by toString.
        return readMetaData(context, "pay_wx_id")?.toString() ?: ""
    }

    /**
     * @param context
     * @return 是否安装银联App
     */
    fun isUnionPayInstalled(context: Context?): Boolean {
        if (context == null) return false
        return isPackageInstalled(context, "com.unionpay")
    }

    /**
     * @param context
     * @return 是否安装微信
     */
    fun isWeChatInstalled(context: Context?): Boolean {
        if (context == null) return false
        return WXAPIFactory.createWXAPI(
            context,
            null
        ).isWXAppInstalled
    }

    fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
        // A null context or a null or empty package name returns false without asking
        // PackageManager.
        if (context == null || packageName.isNullOrEmpty()) {
            return false
        }
        return try {
            // getApplicationInfo throws NameNotFoundException for an absent package, and that case
            // maps to false.
            context.packageManager.getApplicationInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun getStringOrEmpty(context: Context, resourceId: Int): String {
        return try {
            context.getString(resourceId)
        } catch (ex: Exception) {
            ""
        }
    }
}
