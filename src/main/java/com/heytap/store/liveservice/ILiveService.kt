package com.heytap.store.liveservice

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.heytap.store.liveservice.widget.ILiveWidget
import com.heytap.store.platform.htrouter.facade.template.IProvider

interface ILiveService : IProvider {
    fun initLiveSdk(context: Context)
    /**
     * The return type is nullable, so callers must handle a null widget before attaching it.
     */
    fun createLiveWidget(context: Context): ILiveWidget?
    fun observeLiveStatus():MutableLiveData<Boolean>

    /**
     * Whether the live float window is showing; null when the service does not track it.
     */
    val floatWindowShowData: MutableLiveData<Boolean>?
        get() = null
}
