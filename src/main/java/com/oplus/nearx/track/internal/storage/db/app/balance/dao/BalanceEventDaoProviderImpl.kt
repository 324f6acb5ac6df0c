/*
 * Fixes the content URI for every provider call made by BaseBalanceEventDaoProviderImpl to
 * BalanceEventContract.getBalanceContentUri(). All other behaviour is inherited.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.Context
import android.net.Uri
import com.oplus.nearx.track.internal.storage.db.interfaces.BalanceEventContract

internal class BalanceEventDaoProviderImpl(private val appId: Long, private val context: Context) :
    BaseBalanceEventDaoProviderImpl(appId, context) {
    override fun getContentUri(): Uri {
        return BalanceEventContract.getBalanceContentUri()
    }
}
