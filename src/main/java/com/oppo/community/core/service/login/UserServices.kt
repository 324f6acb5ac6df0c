/*
 * Retrofit service for the member info request; @Keep keeps the interface through code shrinking
 * so Retrofit can still create it.
 */
package com.oppo.community.core.service.login

import androidx.annotation.Keep
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.account.CommunityNewUserBean
import retrofit2.Call
import retrofit2.http.GET

@Keep
interface UserServices {
    /**
     * pithy表示精简的
     */
    @GET("member/pithy/info")
    fun getUser(): Call<BaseResponse<CommunityNewUserBean>>
}
