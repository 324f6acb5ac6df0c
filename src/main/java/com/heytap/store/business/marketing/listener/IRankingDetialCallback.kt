/*
 * Declares one callback method that takes no arguments and returns nothing, for implementers to
 * override.
 */
package com.heytap.store.business.marketing.listener

interface IRankingDetialCallback {
    fun onRankingDetailUpdate();
}
