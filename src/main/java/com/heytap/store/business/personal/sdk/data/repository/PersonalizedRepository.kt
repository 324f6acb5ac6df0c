/*
 * Wraps a Retrofit service in methods that query, reset or update a personalization config. In
 * each method a flag picks between a community endpoint and a regular one. Each request is
 * subscribed on the IO scheduler, and the result goes to the caller's subscriber on the Android
 * main thread. Updates send a JSON body that carries only a switch status and a list of closed
 * labels.
 */
package com.heytap.store.business.personal.sdk.data.repository

import com.heytap.network.RetrofitManager
import okhttp3.MediaType.Companion.toMediaType
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.personal.sdk.api.PersonalSdkApiService
import com.heytap.store.business.personal.sdk.data.entity.ComResult
import com.heytap.store.business.personal.sdk.data.entity.PersonalizedConfigResp
import com.heytap.store.business.personal.sdk.data.entity.PersonalizedLabel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class PersonalizedRepository {

  /**
   * The service is created on first use, so nothing is built until one of the request methods
   * runs.
   */
  private val apiService: PersonalSdkApiService by lazy {
    RetrofitManager.createService(PersonalSdkApiService::class.java)
  }

  fun queryPersonalizedConfig(
    isCommunity: Boolean = false,
    observer: HttpResultSubscriber<ComResult<PersonalizedConfigResp>>,
  ) {
    // The if expression returns the chosen observable, so the same scheduler chain applies to
    // either endpoint.
    if (isCommunity) {
      apiService.queryPersonalizedConfigCommunity()
    } else {
      apiService.queryPersonalizedConfig()
    }.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observer)
  }

  fun resetPersonalizedConfig(
    isCommunity: Boolean = false,
    observer: HttpResultSubscriber<ComResult<Boolean>>,
  ) {
    if (isCommunity) {
      apiService.resetPersonalizedConfigCommunity()
    } else {
      apiService.resetPersonalizedConfig()
    }.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observer)
  }

  fun updatePersonalizedConfig(
    isCommunity: Boolean = false,
    switchStatus: Int? = null,
    closeLabelList : List<PersonalizedLabel>? = null,
    observer: HttpResultSubscriber<ComResult<Boolean>>
  ) {
    // Both arguments, including nulls, are copied into a new PersonalizedConfigResp, which is then
    // serialized by GsonUtils as the request payload.
    val body = PersonalizedConfigResp().apply {
      this.switchStatus = switchStatus
      this.closeLabelList = closeLabelList
    }.let {
      RequestBody.create("application/json".toMediaType(), GsonUtils.toJsonString(it))
    }

    if (isCommunity) {
      apiService.updatePersonalizedConfigCommunity(body)
    } else {
      apiService.updatePersonalizedConfig(body)
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer)
  }
}
