package com.heytap.store.platform.htrouter.facade.service

import android.content.Context
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * Pretreatment service, runs before navigation.
 */
interface PretreatmentService : IProvider {
    /**
     * Do something before navigation.
     *
     * @return if need navigation.
     */
    fun onPretreatment(context: Context?, postcard: Postcard): Boolean
}
