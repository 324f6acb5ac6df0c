/*
 * Reads the current uid for reporting a reply. The value comes from the SpUtil key
 * "community_uid". Because type is always Long::class, only the getLong branch runs.
 */
package com.oppo.community.feature.post.ui.video

import android.content.Context

import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.prefs.PreferenceStorage

import kotlin.reflect.KClass

private suspend fun reportReplyInVideoCurrentUid(context: Context): Long {
    PreferenceStorage(context)
    // Reads the stored uid by its requested type; only the Long branch applies here
    val type: KClass<*> = Long::class
    return when (type) {
        Int::class -> SpUtil.getInt("community_uid", 0) as Long
        Double::class -> SpUtil.getDouble("community_uid", 0.0) as Long
        String::class -> SpUtil.getString("community_uid", "") as Long
        Boolean::class -> SpUtil.getBoolean("community_uid", false) as Long
        Float::class -> SpUtil.getFloat("community_uid", 0.0f) as Long
        // A missing key gives 0L, so callers get zero instead of null when no uid is saved.
        Long::class -> SpUtil.getLong("community_uid", 0L)
        Set::class -> SpUtil.getSet("community_uid") as Long
        else -> throw IllegalArgumentException("This type can't be saved into Datastore")
    }
}
