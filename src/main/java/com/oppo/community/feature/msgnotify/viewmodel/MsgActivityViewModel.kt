package com.oppo.community.feature.msgnotify.viewmodel

import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.msgnotify.data.MsgNotifyRepository

/**
 * View model of the notice screen itself; the lists live in the view models of its tabs.
 */
class MsgActivityViewModel(
    private val repository: MsgNotifyRepository
) : BusinessViewModel<MsgActivityContract.State, MsgActivityContract.Effect>() {

    override fun createInitialState(): MsgActivityContract.State = MsgActivityContract.State()
}
