/*
 * Receives pass-through push messages; IPushContainer implements it to fan them out.
 */
package com.heytap.store.platform.push

import android.content.Context

interface IPassThroughHandler {

    /**
     * 透传消息的业务处理
     */
    fun handlePassThroughMessage(context: Context, pushPassThroughMessage: PushPassThroughMessage)

}
