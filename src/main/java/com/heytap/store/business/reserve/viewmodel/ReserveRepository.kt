/*
 * Builds JSON request bodies for reservation status queries and reservation submissions and sends
 * them through a lazily created Retrofit API. Both methods return Observables already subscribed
 * on the IO scheduler, so the network work runs off the main thread and callers choose where to
 * observe the result.
 */
package com.heytap.store.business.reserve.viewmodel

import com.heytap.network.RetrofitManager
import com.heytap.store.business.reserve.api.OStoreReserveApi
import com.heytap.store.business.reserve.entity.BaseResponseData
import com.heytap.store.business.reserve.entity.ReserveActionResultInfo
import com.heytap.store.business.reserve.entity.ReserveInfoEntity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class ReserveRepository {

    /**
     * Created on first use, then shared by both methods.
     */
    private val reserveApi: OStoreReserveApi by lazy {
        RetrofitManager.createService(OStoreReserveApi::class.java)
    }

    fun getReserveInfo(activityId: String, reserveType: Int): Observable<BaseResponseData<ReserveInfoEntity>> {
        val json = JSONObject()
        json.put("activityId",activityId)
        json.put("reserveType",reserveType)
        // Example: activityId "a1" and reserveType 2 give the body
        // {"activityId":"a1","reserveType":2}.
        val body = json.toString().toRequestBody("application/json".toMediaType())

        return  reserveApi.queryReserveMaterialsCountAndStatus(body).subscribeOn(Schedulers.io())
    }

    fun reserveActivity(reserveType:Int,reserveMaterialsList: List<String>?,activityId:String?,reserveChannel:String?,reserveComp:String?):Observable<BaseResponseData<ReserveActionResultInfo>>{
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        // A null list still sends reserveMaterialsList, as an empty array.
        reserveMaterialsList?.forEach {
            jsonArray.put(it)
        }
        jsonObject.put("reserveType",reserveType)
        jsonObject.put("reserveMaterialsList",jsonArray)
        // org.json's put drops the key when the value is null, so a null activityId,
        // reserveChannel or reserveComp is left out of the body rather than sent as null.
        jsonObject.put("activityId",activityId)
        jsonObject.put("reserveChannel",reserveChannel)
        jsonObject.put("reserveComp",reserveComp)
        val body = jsonObject.toString().toRequestBody("application/json".toMediaType())
        return reserveApi.reserveMaterials(body).subscribeOn(Schedulers.io())
    }
}
