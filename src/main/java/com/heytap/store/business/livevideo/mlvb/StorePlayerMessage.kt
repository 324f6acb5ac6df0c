/*
 * Carries a player event code and an optional payload, with args defaulting to null.
 */
package com.heytap.store.business.livevideo.mlvb

class StorePlayerMessage(val messageCode: Int, val args: Any? = null) : StoreLiveMessage()
