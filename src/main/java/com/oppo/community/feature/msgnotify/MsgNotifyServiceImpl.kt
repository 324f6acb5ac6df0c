/*
 * Exposes the message-notification screen to other modules under a router path. It forwards each
 * launch request to MsgNotifyActivity and hands over the feature's Koin module so the host can
 * load it. init does no setup.
 */
package com.oppo.community.feature.msgnotify

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.community.core.service.services.MsgNotifyService
import com.oppo.community.feature.msgnotify.ui.MsgNotifyActivity
import org.koin.core.module.Module

@Route(path = "/message/notify")
class MsgNotifyServiceImpl : MsgNotifyService {
    override fun init(context: Context?) {
    }

    override fun launchMsgNotifyList(context: Context, typeId: Long) {
        MsgNotifyActivity.launch(context, typeId)
    }

    override fun launchMsgNotifyListForResult(
        context: Context,
        typeId: Long,
        launcher: ActivityResultLauncher<Intent>
    ) {
        MsgNotifyActivity.launchForResult(context, typeId, launcher)
    }

    override fun getKoinModules(): List<Module> {
        // Until the host loads this module, Koin cannot resolve the repository or view models
        // declared in msgNotifyModule.
        return listOf(msgNotifyModule)
    }
}
