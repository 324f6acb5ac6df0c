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
            repository.userTask.collectLatest { collectUserTask(it) }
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
                .collectLatest { collectOtherUserInfo(it) }
        }
    }


    fun getUserInfo() {
        viewModelScope.launch {
            repository.getUserInfo()
                .asResult()
                .collectLatest { collectUserInfo(it) }
        }
    }

    fun report() {
        viewModelScope.launch {
            repository.report()
                .asResult()
                .collectLatest { collectReportResult(it) }
        }
    }

    fun addVisitor(uid: Long) {
        viewModelScope.launch {
            repository.addVisitor(uid).asNormalResult()
                .collectLatest { handleAddVisitorResult(it) }
        }
    }

    fun changeSignature(signature: String, is_feed: Int) {
        viewModelScope.launch {
            val flow = repository.changeSignature(signature, is_feed)
                .asNormalResult()
            // The request is only collected while user info is loaded
            currentState.user?.let {
                // The copy holds the new signature before the server answers; the collector gets
                // both the updated user and the raw text.
                flow.collectLatest { result -> handleChangeSignatureResult(result, it.copy(signature = signature), signature) }
            }
        }
    }

    fun addFollow(old: Int) {
        // The user is read at call time, so the task works on that snapshot even if state changes
        // before the coroutine runs; with no loaded user nothing happens.
        currentState.user?.apply {
            viewModelScope.launch {
                followUser(this@apply)
            }
        }
    }

    fun cancelFollow(old: Int) {
        currentState.user?.apply {
            viewModelScope.launch {
                unfollowUser(this@apply)
            }
        }
    }

    fun observerFollowState(uid: Long) {
        viewModelScope.launch {
            observeFollowState(uid)
        }
    }

    fun updateFansTips() {
        viewModelScope.launch {
            // Only the local copy's count is zeroed; with no loaded user the call does nothing.
            currentState.user?.copy(followerUnread = 0)?.apply {
                applyTransform(FansTipsStateUpdate(this))
            }
        }
    }

    fun updateVisitorTips() {
        viewModelScope.launch {
            currentState.user?.copy(visitorUnread = 0)?.apply {
                applyTransform(VisitorTipsTransform(this))
            }
        }
    }

    fun updatePraiseTips() {
        viewModelScope.launch {
            currentState.user?.copy(praiseUnread = 0)?.apply {
                applyTransform(PraiseTipsTransform(this))
            }
        }
    }

    fun updateFollowCount() {
        viewModelScope.launch {
            // Every call starts another collection that lasts until viewModelScope is cancelled.
            CommunityStateObserver.userFollowFlow.collectLatest { FollowStateHandler(this@UserCenterViewModel)(it) }
        }
    }


    override fun createInitialState(): UserCenterContract.State = UserCenterContract.State()

}
