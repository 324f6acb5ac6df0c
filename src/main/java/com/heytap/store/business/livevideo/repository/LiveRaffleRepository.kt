/*
 * Forwards raffle page config, winner list and join requests to a LiveRaffleService proxy created
 * lazily on first use, returning each call's Observable for the caller to subscribe to.
 */
package com.heytap.store.business.livevideo.repository

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.livevideo.api.LiveRaffleService
import com.heytap.store.business.livevideo.bean.RaffleJoinResponse
import com.heytap.store.business.livevideo.bean.RafflePageConfig
import com.heytap.store.business.livevideo.bean.RaffleWinnerResponse

import io.reactivex.Observable

class LiveRaffleRepository {

    private val liveRaffleService: LiveRaffleService by lazy {
        HTStoreFacade.instance.getNetworkProxy().createService(
            LiveRaffleService::class.java
        )
    }

    fun getLiveRaffleInfo(streamCode: String): Observable<RafflePageConfig> {
        return liveRaffleService.getRafflePageConfig(streamCode)
    }

    fun getRaffleWinners(
        raffleId: Long?,
        liveRaffleId: Long?,
    ): Observable<RaffleWinnerResponse> {
        // Null ids are handed to the service as null; nothing here validates them.
        return liveRaffleService.getRaffleWinners(
            raffleId, liveRaffleId,
        )
    }

    fun joinRaffle(
        constToken: String,
        streamCode: String?,
        raffleId: Long?,
        liveRaffleId: Long?,
    ): Observable<RaffleJoinResponse> {
        // Argument order must match the service signature: token, stream code, raffleId, then
        // liveRaffleId.
        return liveRaffleService.joinRaffle(
            constToken, streamCode, raffleId, liveRaffleId,
        )
    }
}
