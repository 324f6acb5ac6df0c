/*
 * Rewrites outgoing requests with a signed URL, first switching CommunityGlobalParams to release
 * or non-release from the stored community environment ordinal.
 */
package com.oppo.community.core.common.network.paramsEncryption

import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.appContext
import kotlinx.coroutines.runBlocking
import okhttp3.Request

class ParamsPackA : EncryptAble {

    companion object {
        @Suppress("unused")
        fun create(): EncryptAble {
            return ParamsPackA()
        }
    }

    override fun encrypt(oriRequest: Request): Request {
        val url = oriRequest.url.toString()

        // runBlocking bridges the suspend preference read into this synchronous method and blocks
        // the calling thread; an unset key reads as 0 and so counts as release.
        val communityOrdinal = runBlocking {
            val storage = PreferenceStorage(appContext())
            storage.getValue<Int>("community_env_key")
        }
        // environment ordinal 0 means release
        CommunityGlobalParams.setRelease(communityOrdinal == 0)

        // Only the URL changes; method, headers and body are carried over by newBuilder.
        return oriRequest.newBuilder()
                .url(CommunityGlobalParams.signRequest(oriRequest.url.newBuilder()))
                .build()
    }
}
