/*
 * Shared base for the web bridge classes. It wraps an optional Bundle in a UnifiedDataBundle and
 * posts it on UnifiedLiveDataBus, addressed by a private bus key and an event name.
 */
package com.heytap.unified.comment.inner.web_impl.def

import android.os.Bundle
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus

/**
 * description : 类名是JS Interface的父类基类
 */
open class BaseJSInterface {

    protected fun postPrivateBusEvent(keyPrivateBus: String, busEvent: String, data: Bundle? = null) {
        val unifiedDataBundle = UnifiedDataBundle.obtain().also {
            it.bundle = data
        }
        postUnifiedDataBundle(keyPrivateBus, busEvent, unifiedDataBundle)
    }

    protected fun postUnifiedDataBundle(
        keyPrivateBus: String,
        busEvent: String,
        dataBundle: UnifiedDataBundle
    ) {
        // postValue can be called from any thread, which matters because JavaScript bridge calls
        // run off the main thread.
        UnifiedLiveDataBus.getInstance()
            .getTypedGroupLiveData(keyPrivateBus, busEvent, UnifiedDataBundle::class.java)
            .postValue(dataBundle)
    }

}
