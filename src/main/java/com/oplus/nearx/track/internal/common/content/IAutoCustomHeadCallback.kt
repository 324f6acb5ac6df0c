package com.oplus.nearx.track.internal.common.content

import org.json.JSONObject

/**
 * Gives the common head fields of the auto-track SDK; asked again for every tracked event.
 */
interface IAutoCustomHeadCallback {
    fun getAutoCustomHeadValue(): JSONObject
}
