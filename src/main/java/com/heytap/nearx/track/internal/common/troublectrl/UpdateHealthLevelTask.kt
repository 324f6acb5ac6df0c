/*
 * Queued task that applies a new health state to a checker. With no current state, the new one is
 * stored and the task finishes at once. Otherwise it fetches the trouble config through an
 * UpdateHealthLevelTimeoutObserver, which gets the old state and whether the level changes; this
 * path neither replaces the state nor finishes.
 */
package com.heytap.nearx.track.internal.common.troublectrl

import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.queuetask.QueueTask

internal class UpdateHealthLevelTask(private val checker: HealthChecker, private val newState: HealthChecker.HealthState)
    : QueueTask.TaskRunnable() {
    override fun run() {
        val state = checker.healthState
        if (state == null) {
            checker.healthState = newState  //如果旧的为空，则直接更换
            this.finish()
        } else {
            // opt is true only when the levels differ, for example HEALTH replaced by any other
            // level; the fetch uses the old level, not the new one.
            val opt = state.healthLevel != newState.healthLevel
            val updateHealthObserver = UpdateHealthLevelTimeoutObserver(this, opt, state)
            SDKConfigService.instance.fetchTroubleConfig(state.healthLevel, updateHealthObserver)
        }

    }

}
