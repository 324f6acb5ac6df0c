/*
 * Forwards app-id and app-config storage requests to a ContentProvider through
 * ContentResolver.call, using the URI, method names and bundle keys from TrackCommonContract. Save
 * operations turn the entity into a single JSON string under one bundle key and ignore the
 * returned Bundle. Query operations read a long array or a JSON string back from the returned
 * Bundle. Every call catches any Throwable and logs it at debug level; save methods then return
 * silently and query methods return null, so a caller cannot tell a provider failure from absent
 * data.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.ext.getLongArrayOrNull
import com.oplus.nearx.track.internal.ext.getStringOrNull
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackCommonContract
import com.oplus.nearx.track.internal.utils.logger

/**
 * @Description ContentProvider AppConfig 通信代理类.
 */
internal class TrackCommonDaoProviderImpl(private val context: Context) : TrackCommonDao {

    companion object {
        private const val TAG = "TrackCommonDaoRemoteProxy"
    }

    override fun saveAppIds(appIds: AppIds) {

        try {
            val bundle = Bundle().apply {
                // The whole AppIds object travels as one JSON string, so the provider must parse
                // it with the matching AppIds JSON format.
                putString(TrackCommonContract.AppIds.appIdsKey, AppIds.toJson(appIds).toString())
            }
            context.contentResolver.call(
                TrackCommonContract.getContentUri(),
                TrackCommonContract.AppIds.saveAppIdsName,
                null,
                bundle
            )
        } catch (th: Throwable) {
            logger.d(TAG, "saveAppIds: error=$th")
        }
    }

    override fun queryAppIds(): Array<Long>? {

        return try {

            // No extras are sent: the method name alone selects the query on the provider side.
            val resultBundle = context.contentResolver.call(
                TrackCommonContract.getContentUri(),
                TrackCommonContract.AppIds.queryAppIdsName,
                null,
                null
            )

            // A null result Bundle and a missing array key both yield null; the primitive
            // LongArray is boxed with toTypedArray to match the Array<Long> return type.
            resultBundle?.let {
                val appIds =
                    it.getLongArrayOrNull(TrackCommonContract.AppIds.appIdsArrayKey)
                        ?.toTypedArray()
                // This label returns from the let lambda only, so appIds becomes the value of the
                // try expression rather than leaving the function early.
                return@let appIds
            }
        } catch (th: Throwable) {
            logger.d(TAG, "queryAppIds: error=$th")
            null
        }

    }

    override fun saveAppConfig(appConfig: AppConfig) {
        try {
            val bundle = Bundle().apply {
                putString(TrackCommonContract.AppConfig.appConfigKey, AppConfig.toJson(appConfig).toString())
            }
            context.contentResolver.call(
                TrackCommonContract.getContentUri(),
                TrackCommonContract.AppConfig.saveAppConfigName,
                null,
                bundle
            )
        } catch (e: Throwable) {
            logger.d(TAG, "saveAppConfig: error=$e")
        }
    }

    /**
     * Builds the same JSON payload under the same key as saveAppConfig; only the provider method
     * name differs, so the provider alone decides how the two requests are handled.
     */
    override fun saveCustomHead(appConfig: AppConfig) {
        try {
            val bundle = Bundle().apply {
                putString(TrackCommonContract.AppConfig.appConfigKey, AppConfig.toJson(appConfig).toString())
            }
            context.contentResolver.call(
                TrackCommonContract.getContentUri(),
                TrackCommonContract.AppConfig.saveCustomHeadName,
                null,
                bundle
            )
        } catch (e: Throwable) {
            logger.d(TAG, "saveCustomHead: error=$e")
        }
    }

    override fun queryAppConfig(appId: Long): AppConfig? {

        return try {

            // The app id is the only request parameter; for appId 1001 the extras hold appIdKey
            // mapped to 1001L.
            val bundle = Bundle().apply { putLong(TrackCommonContract.AppConfig.appIdKey, appId) }

            val resultBundle = context.contentResolver.call(
                TrackCommonContract.getContentUri(),
                TrackCommonContract.AppConfig.queryAppConfigName,
                null,
                bundle
            )
            resultBundle?.let {
                // The reply key has the same string value as the request key appConfigKey; a
                // missing key gives null without calling fromJson.
                it.getStringOrNull(TrackCommonContract.AppConfig.appConfigJsonKey)?.let { it1 ->
                    AppConfig.fromJson(it1)
                }
            }
        } catch (th: Throwable) {
            // Failures inside AppConfig.fromJson are caught here too, because the parsing runs
            // inside the try.
            logger.d(TAG, "queryAppConfig: error=$th")
            null
        }
    }
}
