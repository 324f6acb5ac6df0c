package com.oppo.community.core.service.services

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Both open the list for typeId. Use the ForResult variant when the caller needs the result
 * through its launcher.
 */
interface MsgNotifyService : CommunityProvider {
    /**
     * 跳转消息列表
     * @param context Context
     * @param typeId Long
     */
    fun launchMsgNotifyList(context: Context, typeId: Long)

    /**
     * 跳转消息列表
     * @param context Context
     * @param typeId Long
     * @param launcher ActivityResultLauncher<Intent>
     */
    fun launchMsgNotifyListForResult(
        context: Context,
        typeId: Long,
        launcher: ActivityResultLauncher<Intent>
    )
}
