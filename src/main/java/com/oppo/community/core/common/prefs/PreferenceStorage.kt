/*
 * Wraps SpUtil behind typed suspend calls: getValue picks a getter from the reified type, putValue
 * picks a setter from the value's runtime type, and any other type throws
 * IllegalArgumentException.
 */
package com.oppo.community.core.common.prefs

import android.content.Context
import com.heytap.store.base.core.util.SpUtil

class PreferenceStorage(context: Context) {

	// defaultValue is not used; each type reads with its own fixed default
	suspend inline fun <reified T : Any> getValue(key: String, defaultValue: T? = null): T =
			when (T::class) {
				Int::class -> SpUtil.getInt(key, 0) as T
				Double::class -> SpUtil.getDouble(key, 0.0) as T
				String::class -> SpUtil.getString(key, "") as T
				Boolean::class -> SpUtil.getBoolean(key, false) as T
				Float::class -> SpUtil.getFloat(key, 0f) as T
				Long::class -> SpUtil.getLong(key, 0L) as T
				// Erasure makes any Set match here, so the element type is never checked.
				Set::class -> SpUtil.getSet(key) as T
				else -> throw IllegalArgumentException("This type can't be saved into Datastore")
			}
	
	suspend fun <T : Any> putValue(key: String, data: T) {
		when (data) {
			is Int -> SpUtil.putInt(key, data)
			is Double -> SpUtil.putDouble(key, data)
			is String -> SpUtil.putString(key, data)
			is Boolean -> SpUtil.putBooleanOnBackground(key, data)
			is Float -> SpUtil.putFloat(key, data)
			is Long -> SpUtil.putLong(key, data)
			is Set<*> -> SpUtil.putSet(key, data as Set<String>)
			else -> throw IllegalArgumentException("This type can't be saved into Datastore")
		}
	}

	companion object {
		const val STORAGE_NAME = "community_storage"
	}
}
