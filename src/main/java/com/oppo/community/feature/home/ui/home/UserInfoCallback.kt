/*
 * Handles the retrofit response for the community user info request. A successful HTTP response
 * whose body code is 200 saves the returned uid under community_uid. A network failure is only
 * logged at error level, tagged with the class name of the first stack frame the logger does not
 * skip.
 */
package com.oppo.community.feature.home.ui.home

import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.account.CommunityNewUserBean
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserInfoCallback : Callback<BaseResponse<CommunityNewUserBean>> {
    override fun onFailure(call: Call<BaseResponse<CommunityNewUserBean>>, t: Throwable) {
        val message = t.message
        val level = LogLevel.error()
        // the tag is taken from the first stack frame that is not skipped by the logger
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        val tag = element?.simpleClassName()
        log(level, tag ?: "", message, null)
    }

    override fun onResponse(
        call: Call<BaseResponse<CommunityNewUserBean>>,
        response: Response<BaseResponse<CommunityNewUserBean>>
    ) {
        // Both checks must pass. An HTTP success that has no body, or whose body carries another
        // code, leaves the stored uid unchanged.
        if (response.isSuccessful && response.body()?.code == 200) {
            val uid = response.body()?.data?.uid
            // A null uid writes nothing. runBlocking makes the write finish before onResponse
            // returns, which blocks the thread retrofit calls back on.
            uid?.let { id ->
                runBlocking {
                    PreferenceStorage(appContext()).putValue(
                        "community_uid",
                        id.toLong()
                    )
                }
            }
        }
    }
}
