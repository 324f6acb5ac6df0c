/*
 * Loads report reasons and submits reports through the repository, feeding results into the shared
 * screen state and into one-off effects. getReportReasons fills the state with the reason list.
 * updateCheckState rewrites that list so that only the reason with the matching id is selected.
 * submitReport toasts the server message and raises submitSuccess for a code of 200.
 */
package com.oppo.community.feature.post.viewmodel.report

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.post.data.PostDetailRepository
import com.oppo.community.feature.post.data.bean.ReportSubmitBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PostReportViewModel(private val repository: PostDetailRepository) :
    BusinessViewModel<PostReportContract.State, PostReportContract.Effect>() {

    companion object {
        private const val CODE_SUCCESS = 200
    }

    /**
     * Set only on a code-200 response and never cleared in this class.
     */
    private val _submitSuccess = MutableStateFlow(false)

    fun getReportReasons() {
        viewModelScope.launch {
            // Each emitted result, loading included, replaces both fields, so reportInfo always
            // follows the latest emission's items.
            repository.getReportReasons().asNormalResultDefault().collectLatest { result ->
                setState {
                    copy(
                        result = result,
                        reportInfo = result.getDataOrNull()?.items
                    )
                }
            }
        }
    }

    val submitSuccess: StateFlow<Boolean>
        get() = _submitSuccess.asStateFlow()

    override fun createInitialState(): PostReportContract.State {
        return PostReportContract.State()
    }

    fun submitReport(requestBean: ReportSubmitBean) {
        viewModelScope.launch {
            repository.createReport(requestBean).asNormalResultDefault().collectLatest { result ->
                if (result is Result.Success) {
                    // Any successful response toasts its message; a body code of 500 still shows
                    // msg but leaves submitSuccess false.
                    sendEffect { PostReportContract.Effect.ShowToast(result.data.msg) }
                    if (result.data.code == CODE_SUCCESS) {
                        _submitSuccess.value = true
                    }
                }
            }
        }
    }

    // Marks only the reason with the given id as checked
    fun updateCheckState(reasonId: Long) {
        // Does nothing before the reasons load; otherwise ids [1,2,3] with reasonId 2 give
        // selected [false,true,false] in a new list, so the state sees a change.
        currentState.reportInfo?.let { reportReasons ->
            val mutableList = reportReasons.toMutableList()
            reportReasons.forEachIndexed { index, postReportReasonBean ->
                if (postReportReasonBean.id == reasonId) {
                    mutableList.set(index, postReportReasonBean.copy(selected = true))
                } else {
                    mutableList.set(index, postReportReasonBean.copy(selected = false))
                }
            }
            setState { copy(reportInfo = mutableList.toList()) }
        }
    }
}
