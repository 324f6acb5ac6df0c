package com.oppo.community.feature.usercenter.viewmodel

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.feature.usercenter.data.UserCenterRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserCenterViewModel(
    private val repository: UserCenterRepository
) : BusinessViewModel<UserCenterContract.State, UserCenterContract.Effect>() {

    /**
     * Starts collecting user tasks when the view model is created, so task updates are observed
     * even if no load method is ever called.
     */
    init {
        registerUserTaskFlow()
    }

    private fun registerUserTaskFlow() {
        viewModelScope.launch {
            // collectLatest cancels the collector still handling an earlier task value as soon as
            // a newer one arrives.
            repository.userTask.collectLatest(userTaskCollector())
        }
    }

    companion object {
        //关注(自己关注他人)
        const val STATUS_UNFOLLOWED = 1

        ///已关注
        const val STATUS_FOLLOWED = 2
    }


    /**
     * Each call launches its own collection, so overlapping calls for different uids do not cancel
     * each other and both can deliver results.
     */
    fun getOtherUserInfo(uid: Long) {
        viewModelScope.launch {
            repository.getOtherUserInfo(uid)
                .asResult()
                .collectLatest(getOtherUserInfoCollector())
        }
    }


    fun getUserInfo() {
        viewModelScope.launch {
            repository.getUserInfo()
                .asResult()
                .collectLatest(getUserInfoCollector())
        }
    }

    fun report() {
        viewModelScope.launch {
            repository.report()
                .asResult()
                .collectLatest(reportCollector())
        }
    }

    fun addVisitor(uid: Long) {
        viewModelScope.launch {
            repository.addVisitor(uid).asNormalResult()
                .collectLatest(addVisitorCollector())
        }
    }

    fun changeSignature(signature: String, is_feed: Int) {
        viewModelScope.launch {
            val flow = repository.changeSignature(signature, is_feed)
                .asNormalResult()
            // The request is only collected while user info is loaded
            pState().userAlt?.let {
                // The copy holds the new signature before the server answers; the collector gets
                // both the updated user and the raw text.
                flow.collectLatest(changeSignatureCollector(it.copy(signature = signature), signature))
            }
        }
    }

    fun addFollow(old: Int) {
        // The user is read at call time, so the task works on that snapshot even if state changes
        // before the coroutine runs; with no loaded user nothing happens.
        pState().userAlt?.apply {
            viewModelScope.launch {
                addFollowTask(this@apply)
            }
        }
    }

    fun cancelFollow(old: Int) {
        pState().userAlt?.apply {
            viewModelScope.launch {
                cancelFollowTask(this@apply)
            }
        }
    }

    fun observerFollowState(uid: Long) {
        viewModelScope.launch {
            observeFollowStateTask(uid)
        }
    }

    fun updateFansTips() {
        viewModelScope.launch {
            // Only the local copy's count is zeroed; with no loaded user the call does nothing.
            pState().userAlt?.copy(fansTips = 0)?.apply {
                applyTransform(updateFansTipsTransform(this))
            }
        }
    }

    fun updateVisitorTips() {
        viewModelScope.launch {
            pState().userAlt?.copy(visitorTips = 0)?.apply {
                applyTransform(updateVisitorTipsTransform(this))
            }
        }
    }

    fun updatePraiseTips() {
        viewModelScope.launch {
            pState().userAlt?.copy(praiseTips = 0)?.apply {
                applyTransform(updatePraiseTipsTransform(this))
            }
        }
    }

    fun updateFollowCount() {
        viewModelScope.launch {
            // Every call starts another collection that lasts until viewModelScope is cancelled.
            CommunityStateObserver.userFollowFlow.collectLatest(updateFollowCountCollector())
        }
    }


    override fun createInitialState(): UserCenterContract.State = UserCenterContract.State()

}
