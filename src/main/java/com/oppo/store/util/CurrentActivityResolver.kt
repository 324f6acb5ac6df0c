/*
 * Chooses an Activity to host UI. It prefers the one the context already is, when that is still
 * usable, and otherwise falls back to the top activity tracked by ActivityCollectionManager. For
 * dialogs, a deep-link interpreter result is replaced by scanning the manager's private activity
 * list, through reflection, from the end towards the start.
 */
package com.oppo.store.util

import android.app.Activity
import android.content.Context
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.deeplink.DeepLinkInterpreterActivity
import java.lang.reflect.Field

/**
 * 获取当前最有效 Activity。
 */
class CurrentActivityResolver {
    companion object {
        private const val TAG = "AuthActivityResolver"

        /** 判断 Activity 是否可用：非空、未 finishing、未 destroyed。 */
        fun isActivityUsable(a: Activity?): Boolean {
            if (a == null) return false
            if (a.isFinishing) return false
            return !a.isDestroyed
        }

        /**
         * 若传入的 context 是可用的 Activity 则直接使用；
         * 否则回退到 [ActivityCollectionManager.getTopActivity]，栈顶也不可用时返回 null。
         */
        fun resolveActivity(context: Context?): Activity? {
            if (context == null) return null
            // A non-Activity context, such as an application context, goes straight to the
            // top-activity fallback without the warning below.
            var direct: Activity? = null
            direct = if(context is Activity){
                context
            }else{
                null
            }
            if (direct != null && (isActivityUsable(direct))) return direct
            if(direct != null){
                LogUtils.logWarning(TAG, "resolveActivity: direct Activity invalid, try topActivity")
            }
            // The top activity may be null; isActivityUsable then fails and null is returned.
            return ActivityCollectionManager.getInstance().topActivity.takeIf { isActivityUsable(it) }
        }

        /**
         * 解析结果为 DeepLinkInterpreterActivity 时，沿栈向下查找可用且非 DeepLink 的 Activity；找不到返回 null。
         * 解析结果不是 DeepLinkInterpreterActivity 时直接使用。
         */
        fun resolveActivityForDialog(context: Context?): Activity? {
            val resolved = resolveActivity(context) ?: return null
            if (resolved !is DeepLinkInterpreterActivity) {
                return resolved
            }
            // The scan already returns only usable activities, so takeIf passes whatever it found.
            // When nothing is found, the run block logs a warning and yields null.
            return findTopUsableActivityExcluding(DeepLinkInterpreterActivity::class.java).takeIf { isActivityUsable(it) }
                ?: run {
                    LogUtils.logWarning(TAG, "resolveActivityForDialog: top is DeepLinkInterpreterActivity but no usable activity below")
                    null
                }
        }

        /** 反射取 Activity 栈最顶层可用且不被 excludeClass 匹配的页。 */
        private fun findTopUsableActivityExcluding(excludeClass: Class<*>): Activity? {
            try {
                val instance = ActivityCollectionManager.getInstance()
                // Relies on the private field name "mActivities". A missing field throws, and the
                // catch turns that into a logged warning and null.
                val declaredField: Field = instance.javaClass.getDeclaredField("mActivities")
                declaredField.isAccessible = true
                // as? checks only that the value is a MutableList, not its element types. A
                // non-Activity element would fail at the read below and end up in the catch.
                val activities = declaredField[instance] as? MutableList<Activity> ?: return null
                // Walking the indices in reverse treats the last list element as the top of the
                // stack.
                for (i in activities.indices.reversed()) {
                    val activity = activities[i]
                    if (excludeClass.isInstance(activity)) continue
                    if (isActivityUsable(activity)) return activity
                }
            } catch (e: Exception) {
                LogUtils.logWarning(TAG, "findTopUsableActivityExcluding: ${e.message}")
            }
            return null
        }
    }
}
