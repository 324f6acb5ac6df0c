package com.heytap.store.platform.trackdomestic

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.oplus.nearx.track.TrackApi
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The ids and fields OBus events carry in the SA format: the anonymous id, the Android id and the
 * first-day flag, the stored ones kept in one preferences file.
 */
object TrackUtil {

    private const val PREFS = "store_track_domestic"
    private const val KEY_ANONYMOUS_ID = "anonymous_id"
    private const val KEY_FIRST_DAY = "first_day"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Fields every OBus event of this app carries: the package and the version name. */
    fun buildDefaultHead(context: Context): JSONObject {
        val head = JSONObject()
        head.put("_sa_app_id", context.packageName)
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            head.put("_sa_app_version", info.versionName ?: "")
        } catch (e: Exception) {
            head.put("_sa_app_version", "")
        }
        return head
    }

    /** True on the day the first event was tracked on this device. */
    fun isFirstDay(context: Context): Boolean {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val prefs = prefs(context)
        val firstDay = prefs.getString(KEY_FIRST_DAY, null)
        if (firstDay == null) {
            prefs.edit().putString(KEY_FIRST_DAY, today).apply()
            return true
        }
        return firstDay == today
    }

    /** A random id made once per install. */
    @Synchronized
    fun getAnonymousId(context: Context): String {
        val prefs = prefs(context)
        var id = prefs.getString(KEY_ANONYMOUS_ID, null)
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_ANONYMOUS_ID, id).apply()
        }
        return id
    }

    /** The id an event carries when no one is signed in: the anonymous id. */
    fun getDistinctId(context: Context): String = getAnonymousId(context)

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String? =
        try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }

    /** Hands the login id to the OBus instance of appId; its logout clears it. */
    @Suppress("UNUSED_PARAMETER")
    fun login(context: Context, appId: Long, userId: String) {
        TrackApi.getInstance(appId).setUserId(userId)
    }

    /** Copies every field of from into into, replacing fields of the same name. */
    fun mergeJson(from: JSONObject, into: JSONObject) {
        val keys = from.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            into.put(key, from.opt(key))
        }
    }
}
