/*
 * Queued task that decides whether a module may upload. On the first run for a checker with no
 * state, it asks the server for the module's health, stores the result on the checker and caches a
 * copy in shared preferences. It then grants the upload at once when the level is HEALTH. Any
 * other level goes to the trouble config fetch, and this task and the state are handed to an
 * ApplyForUploadTimeoutObserver.
 */
package com.heytap.nearx.track.internal.common.troublectrl

import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.getLogger
import com.heytap.nearx.track.internal.storage.SharePreHelper
import com.heytap.nearx.track.internal.upload.net.RequestHelper
import org.json.JSONObject

internal class ApplyForUploadTask(private val checker: HealthChecker, private val payLoad:String
                         , private val callback: (Boolean)->Unit, private val timeInSecond :Int)
    : QueueTask.TaskRunnable() {

    override fun run() {
        // Only a checker with no state triggers the network check; later tasks reuse
        // checker.healthState as it stands.
        if (checker.healthState == null) {
            val requestHealthState = RequestHelper.requestHealthCheck(checker.moduleId, payLoad)
            checker.healthState = requestHealthState
            getLogger().debug("HealthChecker", "applyForUpload: result=[${checker.healthState}]")
            //记录一份请求结果
            SharePreHelper.sharePreIO.putString("health_check_cache_" + checker.moduleId,
                    JSONObject().apply {
                        // The cached JSON holds health_level and lastCheckTime under a key ending
                        // in the module id, so each module keeps its own entry; with storage
                        // disabled the write goes to the no-op store.
                        put("health_level", requestHealthState.healthLevel.value())
                        put("lastCheckTime", requestHealthState.lastCheckTime)
                    }.toString())
        }
        // Non-null here because the branch above fills it in when it was missing.
        val  state = checker.healthState!!
        if (state.healthLevel != HealthLevel.HEALTH) {
            // This path calls neither the callback nor finish() itself; the observer receives this
            // task and the current state.
            SDKConfigService.instance.fetchTroubleConfig(state.healthLevel, ApplyForUploadTimeoutObserver(this, state))
        } else {
            this.callback(true)
            this.finish()
        }

    }

}
