/*
 * Runs a request and, when the response code is 1403, closes the login page, waits for
 * getNickname2 to return a new value, stores it as feedssession in the params and runs the request
 * once more.
 */
package com.heytap.unifiedcomment.webservice

import com.heytap.unified.login_framework.UnifiedLoginProxy

class SessionExpiredProcessor {

    companion object {
        inline fun <T : BaseResponse> executeWithSessionRetry(
            param: UnifiedRequestParam,
            action: () -> T?
        ): T? {
            var response = action.invoke()
            if (response != null && response is BaseResponse && response.code == 1403) {
                val nickname =
                    UnifiedLoginProxy.getLogin().getNickname2()
                UnifiedLoginProxy.getLogin().closeLoginPage()
                // Polls at most 25 times at 200 ms, about 5 seconds, blocking the caller; the
                // retry runs even if the value never changed.
                var i = 0
                while (nickname == UnifiedLoginProxy
                        .getLogin().getNickname2() && i < 25
                ) {
                    Thread.sleep(200)
                    i++
                }
                param.put(
                    "feedssession",
                    UnifiedLoginProxy.getLogin().getNickname2()
                )
                response = action.invoke()
            }
            return response
        }

    }
}
