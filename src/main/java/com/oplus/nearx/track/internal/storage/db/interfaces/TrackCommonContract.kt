/*
 * Holds the contract for the common-config ContentProvider: one content URI derived from the app's
 * package name, and for each entity the method names and bundle keys that
 * TrackCommonDaoProviderImpl passes to ContentResolver.call. These strings are the only link
 * between caller and provider, so renaming one side without the other breaks the call.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * @Description ContentProvider 调用协议类.
 */
internal class TrackCommonContract {

    companion object {

        private val packageName = GlobalConfigHelper.getContext().packageName

        private val authority = "$packageName.Track.TrackCommonProvider"

        /**
         * Parsed once when the companion is initialized and returned unchanged by getContentUri.
         */
        private val contentUri = Uri.parse("content://$authority")

        fun getContentUri(): Uri {
            return contentUri
        }
    }

    internal class AppIds {
        companion object {
            const val saveAppIdsName = "saveAppIds"
            const val queryAppIdsName = "queryAppIds"
            /**
             * appIdsKey carries the JSON request when saving, while appIdsArrayKey carries the
             * long-array reply to a query.
             */
            const val appIdsKey = "appIds"
            const val appIdsArrayKey = "appIdsArray"
        }
    }

    internal class AppConfig {
        companion object {
            const val saveAppConfigName = "saveAppConfig"
            const val saveCustomHeadName = "saveCustomHead"
            const val queryAppConfigName = "queryAppConfig"
            const val appIdKey = "appId"
            const val appConfigKey = "appConfig"
            /**
             * Same string as appConfigKey; one is read from the request Bundle and the other from
             * the reply Bundle, so they never collide.
             */
            const val appConfigJsonKey = "appConfig"
        }
    }
}
