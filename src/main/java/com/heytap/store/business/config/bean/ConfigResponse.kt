/*
 * A config response whose data payload stays a raw Gson JsonObject, settable only inside the
 * class.
 */
package com.heytap.store.business.config.bean

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
class ConfigResponse: ConfigBaseResponseData() {

    var data: JsonObject? = null
        private set

}
