package com.heytap.store.homemodule.model

import com.heytap.store.homemodule.data.DeviceRecycleBean
import com.heytap.store.platform.tools.GsonUtils
import io.reactivex.Observable

/**
 * 旧机回收: asks the recycle service what the user's phone is worth, for the recycle module (834)
 * of the home page. The request (signed, per environment) is the store's own; its answer is read
 * into the home module's bean, which has the same JSON fields.
 */
class RecyclerDeviceModel {

    fun fetchRecycleData(channelId: String): Observable<DeviceRecycleBean> {
        return com.oppo.store.model.RecyclerDeviceModel().queryDeviceRecycle(channelId)
            .map { GsonUtils.fromJson(GsonUtils.toJson(it), DeviceRecycleBean::class.java) }
    }
}
