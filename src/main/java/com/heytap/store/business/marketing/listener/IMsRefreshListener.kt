/*
 * A single-method callback that receives a refresh request tagged with a code string.
 */
package com.heytap.store.business.marketing.listener

interface IMsRefreshListener {
    fun onRefresh(code:String)
}
