package com.heytap.store.homemodule.model

import androidx.core.util.Consumer
import com.heytap.store.home.R
import com.heytap.store.homemodule.utils.getResString

/**
 * 直播预约 of the home live cards: signs the user in when needed and books the stream through the
 * store's live model. The callback hears whether the booking went through and the message to show.
 */
class LiveEntranceModel {

    private val model = com.oppo.store.model.LiveEntranceModel()

    fun subscribeLive(streamCode: String, callback: (Boolean, String) -> Unit) {
        model.checkLoginAndSubscribe(streamCode, Consumer { result ->
            val success = result == com.oppo.store.model.LiveEntranceModel.resultSubscribed
            val msg = if (success) {
                getResString(R.string.pf_heytap_business_widget_reserverd_success_content)
            } else {
                getResString(R.string.pf_heytap_reserve_reservation_failed_try_again_later)
            }
            callback(success, msg)
        })
    }
}
