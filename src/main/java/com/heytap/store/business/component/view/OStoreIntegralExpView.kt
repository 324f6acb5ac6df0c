/*
 * Shows a horizontal list of reward items for one position id, with an optional header, and lets a
 * logged-in user open or claim each item. bindData stores the entity and callbacks, then
 * getInfoLists fetches the item list and hands it to showInfoList, which builds or refills the
 * adapter and restarts the shared timer. A claim goes through drawIntegralExpForNet and ends in a
 * forced reloadInfoLists. updateVisibility hides the whole view whenever the stored list is empty,
 * and it reports the result through dataCallback.
 */
package com.heytap.store.business.component.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.CountDownTimerUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.OStoreIntegralExpAdapter
import com.heytap.store.business.component.api.OStoreComponentApi
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetIntegralExpLayoutBinding
import com.heytap.store.business.component.entity.IntegralExpEntity
import com.heytap.store.business.component.entity.IntegralExpInfoEntity
import com.heytap.store.business.component.itemdecration.OStoreLineaHorizontalItemDecoration
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.IntegralExpDialogHelper
import com.heytap.store.homemodule.utils.navigateWithCallback
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class OStoreIntegralExpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IOStoreView<PfHeytapBusinessWidgetIntegralExpLayoutBinding> {
    /**
     * Assigned once in init by inflating the layout into this view. It is nullable only because
     * the interface declares it that way.
     */
    override val viewBinding: PfHeytapBusinessWidgetIntegralExpLayoutBinding?

    private var countDownTimer: CountDownTimerUtil? = null
    /**
     * Receives an event code, an item position and the item: 11 for an item click after login, 12
     * for a finished claim request, and the header's own click type with position -1 and a null
     * item.
     */
    private var clickAction: ((Int?, Int?, IntegralExpInfoEntity?) -> Unit)? = null
    /**
     * Called with true when the stored list has items and false when it is empty, each time
     * visibility is recomputed.
     */
    private var dataCallback: ((Boolean) -> Unit)? = null
    private var adapter: OStoreIntegralExpAdapter? = null
    /**
     * Milliseconds added since the last startCountDown, which resets it to 0. The adapter receives
     * it through setPassTime.
     */
    private var elapsedMillis = 0L
    /**
     * Makes sure the layout manager and spacing decoration are set up only on the first list shown
     * for this view instance.
     */
    private var decorationInitialized = false
    /**
     * Data from the last response with code 200. Visibility and the skip check in getInfoLists
     * both read it, so a failed request keeps the previous list.
     */
    private var infoList: List<IntegralExpInfoEntity>? = null
    /**
     * Pad-window state at the last fetch. When it changes, the next list gets a new adapter
     * instead of resetData.
     */
    private var lastPadWindow = false
    /**
     * Id of the last requested list. reloadInfoLists re-requests it.
     */
    private var currentActivityId: String? = null
    private var integralExpEntity: IntegralExpEntity? = null
    private var bindListener: IOStoreCompentBindListener? = null

    init {
        viewBinding = PfHeytapBusinessWidgetIntegralExpLayoutBinding.inflate(LayoutInflater.from(context), this)

        context.obtainStyledAttributes(
            attrs, R.styleable.OStoreIntegralExpView
        )?.apply {
            // -1 marks an attribute that is absent. The dimension is truncated to whole pixels,
            // and a margin is applied only when the attribute was set.
            val titleStartMargin = getDimension(R.styleable.OStoreIntegralExpView_header_titleText_startMargin, -1f).toInt()
            val moreEndMargin = getDimension(R.styleable.OStoreIntegralExpView_header_moreText_endMargin, -1f).toInt()

            if (titleStartMargin != -1) {
                viewBinding?.storeHeader?.viewBinding?.leftTitle?.layoutParams?.run {
                    (this as LayoutParams).marginStart = titleStartMargin
                }
            }
            if (moreEndMargin != -1) {
                viewBinding?.storeHeader?.viewBinding?.moreTitle?.layoutParams?.run {
                    (this as LayoutParams).marginEnd = moreEndMargin
                }
            }
        }

        // Starts as a non-null value, so reloadInfoLists always calls getInfoLists, even before
        // bindData.
        currentActivityId = ""
    }

    /**
     * Replaces any previous adapter with one built on the given list, or on an empty list for
     * null. It wires the click and bind listeners and attaches the adapter to the recycler.
     */
    private fun createNewAdapter(list: MutableList<IntegralExpInfoEntity>?) {
        adapter = null
        adapter = OStoreIntegralExpAdapter(list ?: arrayListOf()).apply {
            // An activity-id click forces a reload, but only while the host Activity is neither
            // finishing nor destroyed.
            registerActivityIdClickListener { activityId ->
                if (context != null && context is Activity && !(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                    reloadInfoLists()
                }
            }
            // Item clicks need a login first. With drawStatus 0 the item's jumpLink is opened and
            // code 11 is reported from the navigation callback. Otherwise a claim is sent and 11
            // is reported at once, before the claim result arrives. An item without an activityId
            // does nothing here.
            registerClickListener { position, intergralExpEntity ->
                intergralExpEntity?.apply {
                    val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                    userService?.loginIfNeeded(true, object : LoginCallBack {
                        override fun loginSuccess(account: AccountInfo) {
                            if (drawStatus == 0) {
                                if (context is Activity) {
                                    (context as Activity).navigateWithCallback(this@apply.jumpLink) {
                                        clickAction?.invoke(11, position, intergralExpEntity)
                                    }
                                }

                            } else {
                                intergralExpEntity.activityId?.let { it1 ->
                                    drawIntegralExp(it1, position, intergralExpEntity)
                                    clickAction?.invoke(11, position, intergralExpEntity)
                                }
                            }
                        }

                        // A failed or cancelled login reports no event.
                        override fun loginFailed() {}
                    })

                }

            }
            // The listener is captured when the adapter is created. A listener passed to a later
            // bindData reaches the adapter only when a new adapter is built.
            registerBindListener(bindListener)
            viewBinding?.recycler?.adapter = this
        }
    }

    private fun drawIntegralExp(activityId: String, position: Int, intergralExpEntity: IntegralExpInfoEntity?) {
        drawIntegralExpForNet(activityId, position, intergralExpEntity)
    }

    private fun drawIntegralExpForNet(activityId: String, position: Int, intergralExpEntity: IntegralExpInfoEntity?) {
        // linkedMapOf keeps key order, so the body is e.g.
        // {"activityId":"A1","scene":"new_app_credit_expand"} for id A1.
        val json = GsonUtils.toJsonString(
            linkedMapOf(
                "activityId" to activityId,
                "scene" to "new_app_credit_expand"
            )
        )
        val body = RequestBody.create("application/json".toMediaType(), json)

        // The first lambda handles a failed request: it marks the item, shows a toast and reports
        // 12, and it does not reload the list.
        RetrofitManager.createService(OStoreComponentApi::class.java).receiveIntegralExp(body).request(null, {
            intergralExpEntity?.getResultMessage = "领取失败-积分膨胀获取失败，请尝试重新领取"
            ToastUtils.show("积分膨胀获取失败，请尝试重新领取")
            clickAction?.invoke(12, position, intergralExpEntity)
        }) {
            // For code 200, items with expandType 1 show the server message. Other items open the
            // reward dialog with the returned data id and the item's jumpLink.
            if (it.code == 200) {
                if (intergralExpEntity?.expandType == 1) {
                    ToastUtils.show(it.message)
                } else {
                    showRewardDialog(it.data, intergralExpEntity?.jumpLink ?: "")
                }
                intergralExpEntity?.getResultMessage = "领取成功"
            } else {
                // For any other code, the server message is appended to the failure text and also
                // shown as a toast.
                intergralExpEntity?.getResultMessage = "领取失败-" + it.message
                ToastUtils.show(it.message)
            }
            // Code 12 is reported for both server outcomes, and then a forced refetch refreshes
            // the item states.
            clickAction?.invoke(12, position, intergralExpEntity)
            reloadInfoLists()
        }
    }

    private fun getInfoLists(activityId: String?, isForce: Boolean = false) {
        val isPadWindow = DisplayUtil.isPadWindow()
        // A refetch is skipped only if the same id is asked for again, a list is already held,
        // isForce is false and the pad-window state has not changed. For example, a second
        // non-forced call with the same id and 3 items held returns here.
        val shouldSkipRefresh = currentActivityId == activityId && !infoList.isNullOrEmpty() && !isForce && (lastPadWindow == isPadWindow)

        if (shouldSkipRefresh) {
            return
        }

        // This must be computed before lastPadWindow is overwritten on the next line.
        val isNeedChangeLayout = lastPadWindow != isPadWindow
        lastPadWindow = isPadWindow
        currentActivityId = activityId

        // With a null id nothing is requested and visibility is left unchanged.
        activityId?.run {
            // A network error only recomputes visibility from the list already held.
            RetrofitManager.createService(OStoreComponentApi::class.java).getIntegralExpInfoList(this).request(null, {
                updateVisibility()
            }) {
                if (it?.code == 200) {
                    infoList = it.data
                    // Names from the entity's nameMap override activityName for items whose
                    // activityId appears as a key.
                    if (integralExpEntity?.nameMap != null && !infoList.isNullOrEmpty()) {
                        infoList?.forEach { item ->
                            if (integralExpEntity?.nameMap?.containsKey(item.activityId) == true) {
                                item.activityName = integralExpEntity?.nameMap?.get(item.activityId) ?: ""
                            }
                        }
                    }

                    showInfoList(infoList, isNeedChangeLayout)
                }
                updateVisibility()

            }
        }
    }

    private fun showInfoList(list: List<IntegralExpInfoEntity>?, isNeedChangeLayout: Boolean) {
        if (!decorationInitialized) {
            decorationInitialized = true
            // Runs once and sets a horizontal LinearLayoutManager plus a decoration built from 4dp
            // in pixels and a screen-dependent distance passed twice.
            viewBinding?.recycler?.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // remove any decorations left on the recycler before adding the spacing one
                if (itemDecorationCount != 0) {
                    for (i in 0..itemDecorationCount) {
                        removeItemDecorationAt(i)
                    }
                }
                addItemDecoration(
                    OStoreLineaHorizontalItemDecoration(
                        DisplayUtil.dip2px(4f),
                        OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(context),
                        OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(context)
                    )
                )
            }
        }

        // A new adapter is built for the first list or after a pad-window change. Otherwise the
        // existing adapter is refilled with resetData.
        if (adapter == null || isNeedChangeLayout) {
            createNewAdapter(list as MutableList<IntegralExpInfoEntity>?)
        } else {
            adapter?.apply {
                resetData(list as MutableList<IntegralExpInfoEntity>?)
            }
        }
        // Each list shown restarts the timer from zero.
        startCountDown(list)
    }

    private fun updateVisibility() {
        // Visibility depends on the stored list, not on any single response.
        if (infoList.isNullOrEmpty()) {
            dataCallback?.invoke(false)
            visibility = View.GONE
        } else {
            dataCallback?.invoke(true)
            visibility = View.VISIBLE
        }
    }

    private fun showRewardDialog(id: Int?, jumpLink: String) {
        // No dialog appears for a null id or when the host Activity is finishing.
        id?.run {
            if (context is Activity && !(context as Activity).isFinishing) {
                IntegralExpDialogHelper.showDialog(context as Activity, id, jumpLink)
            }
        }
    }

    /**
     * The timer runs as long as the largest positive releaseStartTime minus currentTime. For
     * remaining times of 5000, 12000 and -3000 it runs 12000 ms. If no item has time left, the
     * duration is 0.
     */
    private fun startCountDown(showList: List<IntegralExpInfoEntity>?) {
        countDownTimer?.cancel()
        var largestRemainingTime = 0L
        showList?.forEach { item ->
            val remainingTime = item.releaseStartTime - item.currentTime
            if (remainingTime > largestRemainingTime) {
                largestRemainingTime = remainingTime
            }
        }
        elapsedMillis = 0L
        countDownTimer = CountDownTimerUtil(largestRemainingTime, 1000, object : CountDownTimerUtil.OnCounterDownListener {
            override fun onCountDownTick(millisUntilFinished: Long?) {}
            override fun onCountDownFinish() {}
            // Each call adds the 1000 ms interval and pushes the total to the adapter. With no
            // adapter, the timer stops itself.
            override fun onCountDownStart() {
                if (adapter == null) {
                    countDownTimer?.cancel()
                } else {
                    elapsedMillis += 1000
                    adapter?.setPassTime(elapsedMillis)
                }
            }
        }).apply {
            start()
        }
    }

    /**
     * isForce defaults to true, so a bind refetches unless the caller passes false. The header is
     * reset and every callback is replaced before any check runs.
     */
    fun bindData(
        positioEntity: IntegralExpEntity? = null,
        isForce: Boolean = true,
        bindingListener: IOStoreCompentBindListener? = null,
        clickAction: ((Int?, Int?, IntegralExpInfoEntity?) -> Unit)? = null,
        getDataCallback: ((Boolean) -> Unit)? = null
    ) {
        viewBinding?.storeHeader?.reset()
        this.integralExpEntity = positioEntity
        this.dataCallback = getDataCallback
        this.clickAction = clickAction
        this.bindListener = bindingListener

        // With no id, nothing is requested, and visibility follows whatever list is still stored
        // from earlier.
        if (positioEntity?.id.isNullOrEmpty()) {
            updateVisibility()
            return
        }

        if (positioEntity?.headerInfo == null) {
            viewBinding?.storeHeader?.visibility = GONE
        } else {
            viewBinding?.storeHeader?.visibility = VISIBLE
            viewBinding?.storeHeader?.headerInfo = positioEntity?.headerInfo
            // Header clicks are forwarded with position -1 and no item.
            viewBinding?.storeHeader?.mClickAction = { clickType ->
                clickAction?.invoke(clickType, -1, null)
            }
        }

        (viewBinding?.recycler?.layoutParams as? LayoutParams)?.let { params ->
            params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin)
            // Only the recycler's top margin is cleared, and the left, right and bottom margins
            // are kept.
            viewBinding?.recycler?.layoutParams = params
        }
        viewBinding?.storeHeader?.headerInfo = positioEntity?.headerInfo

        getInfoLists(positioEntity?.id ?: "", isForce)
    }


    /**
     * Stops the timer. It restarts only when a list is shown again.
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    /**
     * Forced refetch of the last requested id. It is also run after each claim response.
     */
    fun reloadInfoLists() {
        currentActivityId?.let { getInfoLists(it, true) }
    }

}
