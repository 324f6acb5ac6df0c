package com.heytap.store.homemodule.statistics

import com.heytap.store.business.livevideo.utils.LiveReportMgr

/**
 * Statistics of the home live cards: the 预约 button tap, a booking that went through, and a tap on
 * the card that opens the live room.
 */
object HomeLiveRepoMgrCommon {

    fun trackBookClick(
        source: String?, liveTitle: String?, liveId: String?, streamId: String?,
        reservePlace: String?, adPosition: String?, attach: String?, attach2: String?
    ) {
        LiveReportMgr.reportReserveClick(source, liveTitle, liveId, streamId, reservePlace, adPosition, attach, attach2)
    }

    fun trackBookSuccess(
        source: String?, liveTitle: String?, liveId: String?, streamId: String?,
        reservePlace: String?, adPosition: String?, attach: String?, attach2: String?
    ) {
        LiveReportMgr.reportReserveSuccess(source, liveTitle, liveId, streamId, reservePlace, adPosition, attach, attach2)
    }

    /** The card tap is an ad click of the live module: the room is the ad, its state goes in attach. */
    fun trackLiveClick(
        module: String, adPosition: String, liveId: String, liveTitle: String?, streamId: String,
        liveStatus: String, attach2: String, moduleTitle: String, link: String?,
        moduleCode: String, omsId: String, weight: Int
    ) {
        trackAdClickDetail(
            module = module,
            moduleCode = moduleCode,
            adPosition = adPosition,
            adId = liveId,
            adName = liveTitle ?: "",
            attach = liveStatus,
            attach2 = attach2,
            page_url = link ?: "",
            omsId = omsId,
            weight = weight,
            others = listOf(Pair("stream_ID", streamId), Pair("module_title", moduleTitle))
        )
    }
}
