/*
 * Singleton reservation service that sends reserve or cancel requests and reservation-status
 * queries through one lazily built repository, handling every response on the Android main thread.
 * For a reserve request answered with code 200 and non-null data, it turns the returned actions
 * into tasks and runs them as a chain. Only after that chain finishes does it pass the caller a
 * result of 1, 2 or 0. Other responses, null bodies and network failures show a toast and report
 * 0. Status queries check the activity id first, then forward either 200 with the body or -1 with
 * a message.
 */
package com.heytap.store.business.reserve

import android.app.Activity
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.task.OStoreActionTaskChain
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.business.reserve.callback.IReserveActionResultCallBack
import com.heytap.store.business.reserve.callback.IReserveInfoCallBack
import com.heytap.store.business.reserve.entity.BaseResponseData
import com.heytap.store.business.reserve.entity.ReserveActionEntity
import com.heytap.store.business.reserve.entity.ReserveActionResultInfo
import com.heytap.store.business.reserve.entity.ReserveInfoEntity
import com.heytap.store.business.reserve.entity.ReserveRequestData
import com.heytap.store.business.reserve.entity.ReserveStatusRequestData
import com.heytap.store.business.reserve.service.IOStoreReserveService
import com.heytap.store.business.reserve.util.ReserveReportUtil
import com.heytap.store.business.reserve.util.ReserveTaskCreator
import com.heytap.store.business.reserve.viewmodel.ReserveRepository
import com.heytap.store.platform.tools.ContextGetterUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Being a Kotlin object, the single repository instance is shared by every caller.
 */
object OStoreReserveManager : IOStoreReserveService {

    /**
     * 预约数据请求仓库
     */
    private val reserveRepository: ReserveRepository by lazy { ReserveRepository() }


    /**
     * 执行延迟操作
     */
    private fun reserveSuccess(context: Activity, actions: List<ReserveActionEntity>?, onCompleteCallBack: () -> Unit) {
        // A null or empty action list completes at once, so the result callback still fires when
        // there is nothing to run.
        if (actions.isNullOrEmpty()) {
            onCompleteCallBack()
        } else {
            // Tasks that ReserveTaskCreator returns as null are dropped before the chain starts,
            // and the chain invokes the completion lambda when it ends.
            val taskList = actions.map { ReserveTaskCreator.createTask(context, it) }
            OStoreActionTaskChain(taskList.filterNotNull()) {
                onCompleteCallBack()
            }.start()
        }
    }

    /**
     * 展示通用错误文案
     */
    private fun showToast(msg: String?) {
        // A null message falls back to the localized reservation-failed string resource.
        val toastMsg = msg ?: ContextGetterUtils.getContext().resources.getString(R.string.pf_heytap_reserve_reservation_failed_try_again_later)
        ToastUtil.show(ContextGetterUtils.getContext(), toastMsg)
    }


    override fun reserve(activity: Activity, reserveRequestData: ReserveRequestData?, callback: IReserveActionResultCallBack?) {
        // A null request returns silently and the callback is never invoked.
        if (reserveRequestData == null) {
            return
        }
        //预约 or 取消预约
        val reserveType = reserveRequestData.reserveType

        //需要获取的额外字段
        val reserveMaterialsList = reserveRequestData.reserveMaterialsList
        // A missing activity id, channel or component is sent to the repository as an empty string
        // rather than null.
        val activityId = reserveRequestData.activityId ?: ""
        val activityName = reserveRequestData.activityName

        //埋点字段
        val reserveChannel = reserveRequestData.reserveChannel ?: ""
        val reserveComp = reserveRequestData.reserveComp ?: ""


        // Observing on the main thread lets the toast and callbacks touch the UI.
        reserveRepository.reserveActivity(reserveType, reserveMaterialsList, activityId, reserveChannel, reserveComp).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<BaseResponseData<ReserveActionResultInfo>>() {
                    override fun onSuccess(actionEntity: BaseResponseData<ReserveActionResultInfo>?) {

                        if (actionEntity != null) {
                            // Success needs both code 200 and non-null data; any other code, such
                            // as 500, goes to the generic error branch with the body still passed
                            // along.
                            if (actionEntity.code == 200 && actionEntity.data != null) {
                                //预约成功后才执行的操作
                                reserveSuccess(activity, actionEntity.data!!.actions) {
                                    //操作完成后 才回调成功接口
                                    actionEntity.data!!.let {
                                        // statActivityByType 1:成功 2:已经预约 0:失败
                                        val statActivityByType = when {
                                            // Checks run in order, so if both flags are true the
                                            // result is 1, not 2.
                                            it.reserveSuccess -> {
                                                1
                                            }
                                            it.alreadyReserveSuccess -> {
                                                2
                                            }
                                            else -> {
                                                0
                                            }
                                        }
                                        callback?.onActionResult(statActivityByType, actionEntity)
                                    }
                                }
                                //预约成功 进行预约成功统计
                                if (actionEntity.data!!.reserveSuccess) {
                                    // This statistic is sent as soon as the task chain has been
                                    // started, without waiting for the actions to finish, and only
                                    // when reportData is present.
                                    val reportData = reserveRequestData.reportData
                                    if (reportData != null) {
                                        ReserveReportUtil.reportReserveSuccess(reportData)
                                    }
                                }
                            } else {
                                // 进行通用错误处理
                                callback?.onActionResult(0, actionEntity)
                                // The caller is given the error body before the toast is shown,
                                // which uses the server message if there is one.
                                showToast(actionEntity.errorMessage)
                            }
                        } else {
                            // A null body counts as a failure and gets the default message.
                            showToast(null)
                            callback?.onActionResult(0, null)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        // After the base subscriber's own failure handling runs, the same default
                        // toast and result 0 follow.
                        super.onFailure(e)
                        //进行通用错误处理
                        showToast(null)
                        callback?.onActionResult(0, null)
                    }
                })
    }


    override fun queryReserveInfo(reserveStatusRequestData: ReserveStatusRequestData, callback: IReserveInfoCallBack?) {


        val realActivityId = reserveStatusRequestData.activityId
        // A null or empty id reports -1 at once, without making a network request.
        if (realActivityId.isNullOrEmpty()) {
            callback?.onInfoResult(-1, "activityId isNullOrEmpty")
            return
        }

        reserveRepository.getReserveInfo(realActivityId, reserveStatusRequestData.reserveType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<BaseResponseData<ReserveInfoEntity>>() {
                    override fun onSuccess(entity: BaseResponseData<ReserveInfoEntity>?) {

                        if (entity != null) {
                            // The first argument is always 200 here, whatever code the body
                            // carries, and a null body produces no callback at all.
                            callback?.onInfoResult(200, entity)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        // A null throwable is passed on as the text "null".
                        callback?.onInfoResult(-1, e.toString())
                    }
                })

    }

}
