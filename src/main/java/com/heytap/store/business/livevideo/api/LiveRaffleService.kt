/*
 * Declares the raffle calls of a live room for Retrofit, each returning an RxJava Observable of
 * its reply bean. The winners, join and task calls identify a raffle by the pair raffleId and
 * liveRaffleId, and the join call also carries a constToken header.
 */
package com.heytap.store.business.livevideo.api

import com.heytap.store.business.livevideo.bean.LiveRaffleTaskStatusResp
import com.heytap.store.business.livevideo.bean.RaffleEntryConfig
import com.heytap.store.business.livevideo.bean.RaffleJoinResponse
import com.heytap.store.business.livevideo.bean.RafflePageConfig
import com.heytap.store.business.livevideo.bean.RaffleWinnerResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The live room's raffle: its entry and page config, joining, the winners list and raffle tasks.
 */
interface LiveRaffleService {

    @GET("/live/app/raffle/entryConfig")
    fun getRaffleEntryConfig(@Query("streamCode") streamCode: String): Observable<RaffleEntryConfig>

    @GET("/live/app/raffle/pageConfig")
    fun getRafflePageConfig(@Query("streamCode") streamCode: String): Observable<RafflePageConfig>

    /**
     * Both ids are nullable, and a null one is left out of the query.
     */
    @GET("/live/app/raffle/winners")
    fun getRaffleWinners(
        @Query("raffleId") raffleId: Long?,
        @Query("liveRaffleId") liveRaffleId: Long?
    ): Observable<RaffleWinnerResponse>

    /**
     * A null streamCode or id is skipped as a form field. The constToken header is non-null, so it
     * is always sent.
     */
    @FormUrlEncoded
    @POST("/live/app/raffle/join")
    fun joinRaffle(
        @Header("constToken") constToken: String,
        @Field("streamCode") streamCode: String?,
        @Field("raffleId") raffleId: Long?,
        @Field("liveRaffleId") liveRaffleId: Long?
    ): Observable<RaffleJoinResponse>

    /**
     * Unlike joinRaffle, every field here is non-null, so a task report always carries the stream
     * code, both raffle ids and the task id.
     */
    @FormUrlEncoded
    @POST("/live/app/raffle/task/finish")
    fun reportRaffleTask(
        @Field("streamCode") streamCode: String,
        @Field("raffleId") raffleId: Long,
        @Field("liveRaffleId") liveRaffleId: Long,
        @Field("taskId") taskId: Long
    ): Observable<LiveRaffleTaskStatusResp>
}
