/*
 * Carries an IM message code and an optional payload as a StoreLiveMessage.
 */
package com.heytap.store.business.livevideo.mlvb

class StoreImMessage(val messageCode: Int, val args: Any? = null) : StoreLiveMessage()
