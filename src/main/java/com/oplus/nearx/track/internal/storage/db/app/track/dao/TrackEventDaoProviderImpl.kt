/*
 * Sends all event DAO calls from BaseEventDaoProviderImpl to the content URI that
 * TrackEventContract.getEventContentUri returns.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.Context
import android.net.Uri
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackEventContract

internal class TrackEventDaoProviderImpl(private val appId: Long, private val context: Context) : BaseEventDaoProviderImpl(appId, context) {

    override fun getEventUri(): Uri {
        return TrackEventContract.getEventContentUri()
    }
}
