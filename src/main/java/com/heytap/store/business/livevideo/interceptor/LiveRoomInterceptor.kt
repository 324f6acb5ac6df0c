/*
 * Watches router navigations while DisplayUtil.isRealSpitWindow() reports true. When the target
 * path ends in "/live", it stores the URL in lastLiveUrl and broadcasts a room-change intent that
 * carries the postcard's extras. Failures in that step are reported and printed, and navigation
 * then goes on through the callback.
 */
package com.heytap.store.business.livevideo.interceptor

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Interceptor
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback
import com.heytap.store.platform.htrouter.facade.template.IInterceptor
import com.heytap.store.platform.htrouter.launcher.business.getOriginUrl

@Interceptor(priority = 3)
class LiveRoomInterceptor : IInterceptor {

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (DisplayUtil.isRealSpitWindow()) {
            try {
                val url = postcard?.getOriginUrl() ?: ""
                val uri = Uri.parse(url)
                val path = uri.path
                val bundle = postcard?.bundle
                if (path?.endsWith("/live") == true) {
                    lastLiveUrl = url
                    val intent = Intent("oppo.live.room.change.code")
                    if(bundle != null){
                        bundle.keySet()?.forEach{
                            // Every key is read with getString, so bundle values that are not
                            // Strings arrive as null extras.
                            intent.putExtra(it, bundle.getString(it))
                        }
                    }
                    postcard?.context?.sendBroadcast(intent)
                }
            }catch (e: Exception){
                reportException(e)
                e.printStackTrace()
            }
        }
        // This runs after the try, so routing proceeds even if the broadcast step threw; a null
        // postcard gets no callback at all.
        if (postcard != null) {
            callback?.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {
    }

    companion object {
        /**
         * Updated by process with the latest URL whose path ends in /live; it starts as null.
         */
        var lastLiveUrl: String? = null
    }
}
