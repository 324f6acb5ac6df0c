/*
 * A data store that keeps nothing. Bean and account queries call back with null. Insert, remove,
 * overdue deletes and try-count updates report a count of 0 through their optional callback.
 * insertOrUpdateAccount and close do nothing. One lazily created instance is shared through the
 * companion.
 */
package com.heytap.nearx.track.internal.storage.db

import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean
import com.heytap.nearx.track.internal.storage.data.TrackAccountData
import com.heytap.nearx.track.internal.storage.db.dao.ITrackDataDbIO

// Stores nothing and answers every callback with an empty result
class EmptyTrackDataDbIO : ITrackDataDbIO {

    companion object {
        /**
         * Created on first access; lazy's default synchronized mode gives one shared instance.
         */
        val instance: EmptyTrackDataDbIO by lazy { EmptyTrackDataDbIO() }
    }

    override fun <T : ITrackMetaBean> queryTrackMetaBeanList(
        startIndex: Long,
        limit: Int,
        clazz: Class<T>,
        callBack: (List<T>?) -> Unit
    ) {
        callBack(null)
    }

    override fun queryTrackAccountData(
        limit: Int,
        callBack: (List<TrackAccountData>?) -> Unit
    ) {
        callBack(null)
    }

    /**
     * Takes no callback, so there is no result to report.
     */
    override fun insertOrUpdateAccount(trackAccountData: TrackAccountData) {

    }

    override fun insertTrackMetaBeanList(
        beanList: List<ITrackMetaBean>,
        callBack: ((Int) -> Unit)?
    ) {
        // Reports 0 beans inserted, since nothing is stored.
        callBack?.invoke(0)
    }

    override fun removeTrackMetaBeanList(
        beanList: List<ITrackMetaBean>,
        callBack: ((Int) -> Unit)?
    ) {
        callBack?.invoke(0)
    }

    /**
     * Reports 0 deleted rows whatever overdueTime is given.
     */
    override fun deleteOverdueData(overdueTime: Long, callBack: ((Int) -> Unit)?) {
        callBack?.invoke(0)
    }

    override fun deleteOverdueNotCoreData(overdueTime: Long, callBack: ((Int) -> Unit)?) {
        callBack?.invoke(0)
    }

    override fun updateUploadTryCount(
        beanList: List<ITrackMetaBean>,
        callBack: ((Int) -> Unit)?
    ) {
        callBack?.invoke(0)
    }

    override fun close() {
    }
}
