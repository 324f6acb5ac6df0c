/*
 * Wires statistics for one screen: a handler is built from the context, lifecycle owner and
 * parameter LiveData, then registered with ObserveStatEvent under the private bus key so events
 * posted there reach it.
 */
package com.heytap.unified_stat_impl

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.stat.IUnifiedStatInit
import com.heytap.unified.statistic.observe.ObserveStatEvent

class UnifiedStatInit : IUnifiedStatInit<MutableLiveData<BaseParam>> {

    override fun initStatObserve(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        baseParam: MutableLiveData<BaseParam>,
        privateBusKey: String,
        code: Int
    ) {
        val handle = UnifiedStatHandler(context, lifecycleOwner, baseParam)
        ObserveStatEvent.registerHandlers(handle, privateBusKey)
    }
}
