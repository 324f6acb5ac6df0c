package com.heytap.nearx.track.internal.storage.db

import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData
import com.heytap.nearx.track.internal.storage.db.dao.ITrackConfigDbIo

// Stores nothing and answers every callback with an empty result
class EmptyTrackConfigDbIo : ITrackConfigDbIo {

    /**
     * Created on first access; lazy's default synchronized mode gives one shared instance.
     */
    companion object {
        val instance: EmptyTrackConfigDbIo by lazy { EmptyTrackConfigDbIo() }
    }

    override fun queryModuleIds(callBack: (Set<Long>?) -> Unit) {
        callBack(null)
    }

    override fun saveModuleId(idData: ModuleIdData, callBack: (() -> Unit)?) {
        callBack?.invoke()
    }

    override fun queryModuleConfig(moduleId: Long, callBack: ((ModuleConfig?) -> Unit)?) {
        callBack?.invoke(null)
    }

    override fun saveModuleConfig(config: ModuleConfig, callBack: (() -> Unit)?) {
        callBack?.invoke()
    }
}
