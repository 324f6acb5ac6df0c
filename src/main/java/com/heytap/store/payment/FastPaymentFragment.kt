/*
 * Runs a checkout screen for one order serial: it loads the available payment methods through the
 * activity-scoped PaymentModel, shows them in a PaymentsAdapter, and records the current choice in
 * a single shared PayParams. The observers registered in createViewModel drive the UI. The list
 * observer builds the adapter, then fills the price and countdown from the adapter's default
 * selection. Tapping the pay button requests a prepay order, and the prepay observer passes the
 * result to the strategy that PayStrategyFactory selects for the current payMethod. The paying
 * flag blocks repeated requests until one of the response observers clears it, and a CountTime
 * timer raises the timeout dialog when the deadline passes.
 */
package com.heytap.store.payment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.PathInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.listener.NoFastClickListener
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.view.dialog.CommonBottomDialog
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.databinding.FastFragmentPaymentBinding
import com.heytap.store.payment.adapter.PaymentsAdapter
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.data.PaymentsListBean
import com.heytap.store.payment.service.StorePayServiceImpl
import com.heytap.store.payment.strategy.PayStrategyFactory
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.payment.utils.Util
import com.heytap.store.payment.utils.reportCashRegister
import com.heytap.store.payment.utils.reportCashRegisterClick
import com.heytap.store.payment.utils.reportModuleClick
import com.heytap.store.payment.utils.reportPageLeave
import com.heytap.store.payment.utils.experimentId
import com.heytap.store.payment.viewmodels.PaymentModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FastPaymentFragment : StoreBaseFragment<PaymentModel, FastFragmentPaymentBinding>() {
    /**
     * Fallback order serial, used only when the host intent has no "serial" extra.
     */
    private val defaultSerial = "220124178383615779"
    private var serial: String? = null
    private var listBean: PaymentsListBean? = null

    /**
     * Destination opened by exitPaymentPage; the iconLink observer replaces this default.
     */
    private var orderListUrl: String = "https://store.example/cn/app/order/list?type=2&us=wode"

    var adapter: PaymentsAdapter? = null

    /**
     * Created at most once in bindPaymentData and cancelled in onDestroy.
     */
    private var countTimer: CountTime? = null
    /**
     * Mutable request state shared by the selection callback, the pay button, the prepay observer,
     * onActivityResult and onResume; each of them reads or overwrites its payMethod and its other
     * fields.
     */
    private var payParams = PayParams()

    /**
     * Written on each timer tick with the milliseconds left.
     */
    private var remainingTime = 0L
    /**
     * Together with pauseTime, lets onResume measure how long the page was away.
     */
    private var resumeTime = 0L
    private var pauseTime = 0L
    private var paying = false
    /**
     * Records whether the per-installment line is shown, so the show and hide animations run only
     * when the state actually changes.
     */
    private var perDayVisible = false
    /**
     * Set here and used as the base for the cash-register report in bindPaymentData and the
     * page-leave report in onDestroy.
     */
    private var startTime = 0L

    override fun createViewModel(): PaymentModel {
        startTime = System.currentTimeMillis()
        // Activity scope means the host activity and this fragment observe the same LiveData
        // instances.
        val activityViewModel = getActivityScopeViewModel(PaymentModel::class.java)
        // The order of these steps matters: bindListData creates the adapter, and bindPaymentData
        // reads the selected form from that adapter 150 ms later. The cash-register report
        // subtracts the same 150 ms.
        activityViewModel.paymentsList.observe(this) {
            listBean = it
            handleExecuteNewPlan()
            bindListData(it)
            binding?.recyclerView?.postDelayed({ bindPaymentData(it) }, 150L)
            hideLoadingView()
        }
        activityViewModel.errorMessage.observe(this) {
            paying = false
            // A null adapter means no list has been bound yet. The first such error triggers one
            // silent reload; any later error shows the error view and hides the pay button.
            if (adapter == null) {
                if (retryCount == 0) {
                    reload()
                    retryCount++
                    return@observe
                }
                if (activity is FastPaymentsActivity) {
                    val errLayout =
                        view?.findViewById<View>(com.heytap.store.base.core.R.id.base_error_layout)
                    errLayout?.background = ColorDrawable(Color.TRANSPARENT)
                }
                when (it) {
                    CommonConfig.pageNetErrorStr -> showNetWorkErrorView()
                    CommonConfig.pageErrorStr -> showErrorView()
                    else -> showNetWorkErrorView()
                }
                binding?.toPayButton?.visibility = View.GONE
            }
            // Generic page errors and null only change the page state; any other message is also
            // shown as a toast.
            if (it == null || it == CommonConfig.pageNetErrorStr || it == CommonConfig.pageErrorStr) {
                return@observe
            }
            ToastUtils.show(it)
            // This is the order-payment-timeout message, which additionally raises the timeout
            // dialog.
            if ("订单支付超时" == it) {
                showTipDialog(
                    "温馨提示",
                    "订单已超时，请重新下单",
                    "完成"
                )
            }
        }
        activityViewModel.loginExpired.observe(this) {
            ToastUtils.show(it)
            paying = false
        }
        activityViewModel.iconLink.observe(this) {
            orderListUrl = it
        }
        activityViewModel.prepayOrder.observe(this) {
            paying = false
            // resolvePayMsg runs on every response, but its result is only used when the response
            // carries data.
            val shouldPay = Util.resolvePayMsg(payParams, it.data)
            // With no data, the error message decides the outcome. Either spelling of "order
            // already paid" makes the selected strategy query the payment result instead of
            // starting a payment.
            if (TextUtils.isEmpty(it.data)) {
                val msg = it.errorMessage ?: ""
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg)
                }
                if ("订单已支付" == msg || "订单已经支付" == msg) {
                    val service = PayStrategyFactory.instance
                        .selectService(payParams.payMethod)
                    service?.queryPayResult(payParams.serial)
                }
                return@observe
            }
            // A cancelled order gets the same timeout dialog.
            if ("订单已取消" == it.data) {
                showTipDialog(
                    "温馨提示",
                    "订单已超时，请重新下单",
                    "完成"
                )
                return@observe
            }
            if ("订单已支付" == it.data) {
                ToastUtils.show(it.data)
                val service = PayStrategyFactory.instance
                    .selectService(payParams.payMethod)
                service?.queryPayResult(payParams.serial)
                return@observe
            }
            // The resolved message takes priority over the raw data; an empty string is used only
            // when both are null.
            payParams.payMsg = if (shouldPay != null) {
                shouldPay
            } else if (it.data != null) {
                it.data.toString()
            } else {
                ""
            }
            // If the fragment has been detached there is no activity, and the payment is dropped.
            val activity = activity ?: return@observe
            val service =
                PayStrategyFactory.instance.selectService(payParams.payMethod)
            service?.pay(activity, payParams)
        }
        activityViewModel.amounts.observe(this) {
            // The list must hold at least two elements: index 0 goes to latitude and index 1 to
            // longitude.
            payParams.latitude = it[0].toString()
            payParams.longitude = it[1].toString()
        }
        return activityViewModel
    }

    /**
     * Reverses showPayAnimation: the second line slides 7 dp down while the first line shrinks and
     * fades to zero, both over 200 ms with the same easing curve.
     */
    private fun hidePayAnimation() {
        val interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
        val animator = ObjectAnimator.ofFloat(
            binding?.textViewSecond, "translationY", 0f,
            DisplayUtil.dip2px(7f).toFloat()
        )
        animator.interpolator = interpolator
        animator.duration = 200
        animator.start()
        val animatorSet = AnimatorSet()
        val animator1 = ObjectAnimator.ofFloat(binding?.textViewFirst, "scaleY", 1f, 0f)
        val animator3 = ObjectAnimator.ofFloat(binding?.textViewFirst, "scaleX", 1f, 0f)
        val animator5 = ObjectAnimator.ofFloat(binding?.textViewFirst, "alpha", 1f, 0f)
        animatorSet.interpolator = interpolator
        animatorSet.playTogether(animator1, animator3, animator5)
        animatorSet.setDuration(200).start()
    }

    /**
     * The second line slides up from 7 dp below its resting place while the first line scales and
     * fades in from zero.
     */
    private fun showPayAnimation() {
        val interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
        val animator = ObjectAnimator.ofFloat(
            binding?.textViewSecond, "translationY",
            DisplayUtil.dip2px(7f).toFloat(), 0f
        )
        animator.interpolator = interpolator
        animator.duration = 200
        animator.start()
        val animatorSet = AnimatorSet()
        val animator1 = ObjectAnimator.ofFloat(binding?.textViewFirst, "scaleY", 0f, 1f)
        val animator3 = ObjectAnimator.ofFloat(binding?.textViewFirst, "scaleX", 0f, 1f)
        val animator5 = ObjectAnimator.ofFloat(binding?.textViewFirst, "alpha", 0f, 1f)
        animatorSet.interpolator = interpolator
        animatorSet.playTogether(animator1, animator3, animator5)
        animatorSet.setDuration(200).start()
    }

    /**
     * Incremented only in the error observer, so the automatic retry happens at most once for each
     * fragment instance.
     */
    private var retryCount = 0

    /**
     * Runs on every list delivery and builds a new adapter each time, so a reload resets the
     * selection to whatever the new data marks as selected. The isAdded guard matters because
     * requireContext throws when the fragment is detached.
     */
    private fun bindListData(data: PaymentsListBean) {
        if (!isAdded) return
        // Top and bottom padding depend on the host: 32/20 dp inside FastPaymentsActivity and
        // 21/23 dp otherwise.
        binding?.constraintContainer?.setPadding(
            0,
            if (activity is FastPaymentsActivity) DisplayUtil.dip2px(32f) else DisplayUtil.dip2px(
                21f
            ),
            0,
            if (activity is FastPaymentsActivity) DisplayUtil.dip2px(20f) else DisplayUtil.dip2px(23f)
        )
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        adapter = PaymentsAdapter()
        binding?.recyclerView?.adapter = adapter
        adapter?.setDetails(data)
        // The list gets 6 dp of bottom padding only when the adapter has items.
        adapter?.run {
            binding?.recyclerView?.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, if (itemCount > 0) DisplayUtil.dip2px(6f) else 0)
            }
        }
        adapter?.setListener(object : PaymentsAdapter.OnItemClickLitener {
            override fun onPaymentSelected(
                payForm: PaymentsListBean.DetailsBean.PaymentListFormBean,
                fenQiParams: PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean?
            ) {
                // The selection is first copied into payParams, and the button label is then
                // rebuilt from the same form and installment parameters.
                Util.fillPayParams(payForm, fenQiParams, payParams)
                if (UrlConfig.DEBUG) {
                    Log.d("payTest", "select pay:${GsonUtils.toJson(payParams)}")
                }
                // For a new-user installment the button-name argument is passed blank.
                val isHeyTapNewPay =
                    Util.isInstallmentNewUserPay(payForm.paymentCode, payForm.heytapStatus)

                updatePayInfo(
                    Util.getPayMethodAlias(
                        payForm.paymentCode,
                        if (isHeyTapNewPay) "" else Util.getPayButtonName(payForm, fenQiParams),
                        isHeyTapNewPay,
                        !payForm.paymentCodeButtonName.isNullOrEmpty()
                    ), Util.formatPrice(payForm.amount),
                    Util.getInstallmentTitle(payParams, fenQiParams)
                )
            }

            override fun onPayFormClick(payForm: PaymentsListBean.DetailsBean.PaymentListFormBean) {
                // needReload is cleared on the next resume that reloads. onResume reloads after an
                // absence of more than 3 s whether or not this flag is set.
                viewModel.clickTieButton(payParams.serial)
                needReload = true //标记需要请求业务接口
                // The HEYTAP_FQ_PAY code opens the installment SDK flow; every other code
                // navigates to its jumpUrl through the router.
                if (PayType.HEYTAP_FQ_PAY.payMethod == payForm.paymentCode) {
                    StorePayServiceImpl().startHeytapFqPay(requireActivity(), payForm.jumpUrl, payForm.sdk)
                } else {
                    HTAliasRouter.getInstance().navigate(payForm.jumpUrl, requireContext())
                }
            }

            override fun onDetailClick(payForm: PaymentsListBean.DetailsBean.PaymentListFormBean) {
                val payInfoFragment = PayInfoFragment()
                var urlJump = ""
                // Takes the unionUrl of the first selected installment form. The labelled run lets
                // the return leave the forEach loop early.
                if (payForm.fenQiParamsForms.isNullOrEmpty().not())
                    run breaking@{
                        payForm.fenQiParamsForms.forEach {
                            if (it.selected) {
                                urlJump = it.unionUrl ?: ""
                                return@breaking
                            }
                        }
                    }
                // Only UP_PAY forms get the UnionPay installment label.
                var payTag: String =
                    if (PayType.UP_PAY.payMethod == payForm.paymentCode) "云闪付分期" else {
                        ""
                    }
                payInfoFragment.conVertData(urlJump, payForm.activityRule, payTag)
                bottomDialog = CommonBottomDialog(payInfoFragment)
                bottomDialog?.setFixedHeight(false)
                bottomDialog?.setCloseButton(false)
                // Screens taller than 580 dp get a fixed 540 dp sheet; shorter screens get the
                // screen height minus 40 dp. For example, a 500 dp screen gives a 460 dp sheet.
                val height =
                    if (DisplayUtil.getScreenHeight(activity) > DisplayUtil.dip2px(580f)) {
                        DisplayUtil.dip2px(540f)
                    } else {
                        DisplayUtil.getScreenHeight(activity) - DisplayUtil.dip2px(40f)
                    }
                bottomDialog?.setHeight(height)
                bottomDialog?.showDialog(getActivity())
                // The detail page closes the sheet through this callback.
                payInfoFragment.clickListener = {
                    bottomDialog?.hideDialog()
                }
            }
        })

        // 按屏幕类型设置支付按钮宽度
        var firstBtnWidth: Float? = null
        // Only these three screen-type values set a width; any other value keeps the width from
        // the layout.
        when (OStoreScreenAdapterUtil.getScreenType(requireActivity())) {
            600 -> {
                firstBtnWidth = 320f
            }
            300 -> {
                firstBtnWidth = 296f
            }
            840 -> {
                firstBtnWidth = 344f
            }
        }
        firstBtnWidth?.run {
            binding?.toPayButton?.layoutParams?.width = DisplayUtil.dip2px(this)
        }

        binding?.toPayButton?.visibility = View.VISIBLE
        binding?.toPayButton?.setOnClickListener(object : NoFastClickListener(500L) {
            override fun onNoFastClick(v: View?) {
                if (UrlConfig.DEBUG) {
                    Log.d("payTest", "click to pay:${GsonUtils.toJson(payParams)}")
                }
                // Prevents a second prepay request while one is in flight; each response observer
                // resets the flag.
                if (paying) {
                    return
                }
                paying = true
                // Cached data is cleared before the click is reported and the recommended method
                // is updated.
                payParams.clearCacheData()
                reportCashRegisterClick(payParams)
                Util.updateRecommendPayMethod(requireActivity(), payParams)
                // A UnionPay installment recommended for the app, when the UnionPay app is not
                // installed, goes through the mini-program route instead.
                if (Util.isUPInstallmentPay(payParams)
                    && payParams.lastRecommendPayMethod == "app"
                    && !Util.isUnionPayInstalled(requireActivity())
                ) {
                    // When qiShu is "1", the mini-program route is taken without the tips dialog.
                    // Otherwise the dialog asks first, and declining resets paying so the button
                    // works again.
                    if (payParams.qiShu == "1") //这里如果是全款支付的时候则不用弹窗提醒
                    {
                        payWithMiniProgram(payParams)
                    } else {
                        Util.showUPFQPayTips(requireActivity()) {
                            if (it) {
                                payWithMiniProgram(payParams)
                            } else {
                                paying = false
                            }
                        }
                    }
                    return
                }
                // The normal path: the prepay observer continues the flow.
                viewModel.loadPrepayOrder(payParams.toMap())
            }
        })
    }

    // 退出支付逻辑
    private fun exitPaymentPage() {
        // A finishBack extra of either the string "true" or boolean true skips the order-list
        // navigation. The activity finishes in both cases.
        if (!("true" == requireActivity().intent?.getStringExtra("finishBack")
                ?: false
                    || (requireActivity().intent?.getBooleanExtra("finishBack", false) ?: false))
        ) {
            HTAliasRouter.getInstance().navigate(
                orderListUrl,
                requireContext()
            )
        }
        requireActivity().finish()
    }

    //小程序方式分期支付
    private fun payWithMiniProgram(params: PayParams) {
        // Only the request map gets a blank qiShu and fqType "2"; payParams keeps its own qiShu,
        // while lastRecommendPayMethod is changed on payParams itself.
        params.lastRecommendPayMethod = "miniprogram"
        val map = params.toMap()
        map["qiShu"] = ""
        map["fqType"] = "2"
        viewModel.loadPrepayOrder(map)
    }

    @SuppressLint("SetTextI18n")
    private fun updatePayInfo(payName: String, orderPrice: String, perDayAmount: String) {
        binding?.textViewSecond?.text = "$payName ¥ $orderPrice"
        payParams.btnName = payName
        if (perDayAmount.isNotEmpty()) {
            binding?.textViewFirst?.text = perDayAmount
            if (!perDayVisible) {
                showPayAnimation()
                perDayVisible = true
            }
        } else {
            if (perDayVisible) {
                hidePayAnimation()
                perDayVisible = false
            }
        }
    }

    /**
     * Set by a pay-form click and reset on the next resume that reloads.
     */
    private var needReload: Boolean = false

    /**
     * Publishes the experiment group id to the top-level experimentId, with null stored as an
     * empty string. applyNewPlan is called only when the host is PaymentActivity and the flag is
     * true.
     */
    private fun handleExecuteNewPlan() {
        val executeNewPlan = listBean?.data?.executeNewPlan ?: false
        val experimentId = listBean?.data?.experimentGroupId
        com.heytap.store.payment.utils.experimentId = experimentId ?: ""
        if (activity is PaymentActivity) {
            if (executeNewPlan) {
                (activity as PaymentActivity).applyNewPlan()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindPaymentData(data: PaymentsListBean) {
        var expireTime =
            Util.parseDateToMillis(data.data.endTime)
        var nowTime = Util.parseDateToMillis(data.data.nowTime)

        payParams.startTime = nowTime
        payParams.endTime = expireTime
        // The price is split into two parts. For example, a total of 100 with a secondFee of 30
        // gives firstPrice 70 and lastPrice 30.
        payParams.firstPrice = data.data.totalAmount - data.data.secondFee
        payParams.lastPrice = data.data.secondFee
        payParams.amount = data.data.totalAmount

        // This relies on bindListData having already created the adapter in the same observer
        // call.
        val firstPayForm = adapter?.getSelectedPayForm()!!
        val fenQiParamsForm =
            adapter?.getSelectedFenQiParams(adapter?.getSelectedHolder())
        if (UrlConfig.DEBUG) {
            Log.d("payTest", "default select firstPayForm:$firstPayForm,fenQiParamsForm:$fenQiParamsForm")
        }
        Util.fillPayParams(firstPayForm, fenQiParamsForm, payParams)
        val expectPayAmount = Util.formatPrice(payParams.amount)
        // The formatted price is split at the dot. For example, "1299.50" shows "1299" in the
        // third view and ".50" in the fourth; a price with no dot hides the fourth view.
        if (!TextUtils.isEmpty(expectPayAmount)){
            if (expectPayAmount.contains(".")){
                val expectPayAmountArray = expectPayAmount.split("\\.".toRegex()).toTypedArray()
                if (expectPayAmountArray.isNotEmpty()){
                    binding?.textViewThird?.text = expectPayAmountArray[0]
                }
                if (expectPayAmountArray.size > 1){
                    binding?.textViewFourth?.visibility = View.VISIBLE
                    binding?.textViewFourth?.text = ".${expectPayAmountArray[1]}"
                }
            }else{
                binding?.textViewThird?.text = expectPayAmount
                binding?.textViewFourth?.visibility = View.GONE
            }
        }
        binding?.textViewThird?.paint?.setFakeBoldText(true)
        binding?.textViewFourth?.paint?.setFakeBoldText(true)
        binding?.textViewFifth?.visibility = View.VISIBLE
        binding?.textViewFifth?.paint?.setFakeBoldText(true)
        // The countdown is endTime minus nowTime in milliseconds, both taken from the server data.
        // A timer is started only when none exists yet, so later reloads refresh the text but keep
        // the first timer's deadline.
        val countTime = (expireTime - nowTime)
        if (countTime >= 1) {
            binding?.textViewSixth?.text = "支付剩余时间  ${Util.formatDuration(countTime)}"
            if (countTimer == null) {
                countTimer = CountTime(countTime, 1000)
                countTimer!!.start()
            }
        } else {
            showTipDialog(
                "温馨提示",
                "订单已超时，请重新下单",
                "完成"
            )
        }

        if (UrlConfig.DEBUG) {
            Log.d("payTest", "支付信息:$payParams")
        }
        // Records the initially selected method.
        payParams.defaultMethod = payParams.payMethod
        val fenQiParamsForms = firstPayForm.fenQiParamsForms
        // Picks the selected installment, otherwise the first one, otherwise null. It is used only
        // for the button name, while the installment title uses the adapter's fenQiParamsForm.
        var tempFenQiParamsForm =
            if (fenQiParamsForms.isNullOrEmpty()) {
                null
            } else {
                fenQiParamsForms.firstOrNull { it.selected } ?: fenQiParamsForms.firstOrNull()
            }

        val isSDKNewUserPay = Util.isInstallmentNewUserPay(firstPayForm.paymentCode, firstPayForm.heytapStatus)

        updatePayInfo(
            Util.getPayMethodAlias(
                firstPayForm.paymentCode,
                if (isSDKNewUserPay) "" else Util.getPayButtonName(
                    firstPayForm,
                    tempFenQiParamsForm
                ),
                isSDKNewUserPay, !firstPayForm.paymentCodeButtonName.isNullOrEmpty()
            ), expectPayAmount,
            Util.getInstallmentTitle(payParams, fenQiParamsForm)
        )

        //上报
        data.data.paymentListsForm?.apply {
            // The load duration is reported in seconds, excluding the 150 ms post delay. For
            // example, 2150 ms after startTime is reported as 2.0.
            reportCashRegister(
                payParams,
                (System.currentTimeMillis() - startTime - 150) / 1000f,
                "",
                this@apply
            )
        }
    }

    /**
     * 订单超时的弹窗
     */
    private fun showTipDialog(dialogTitle: String, dialogMessage: String, dialogconfirmText: String) {
        // FastPaymentsActivity handles the timeout itself. Any other host gets a non-cancelable
        // dialog whose button reports the click, leaves the payment page and dismisses the dialog.
        if (requireActivity().isFinishing) return
        if (activity is FastPaymentsActivity) {
            (activity as FastPaymentsActivity).onOrderTimeout()
        } else {
            val builder = COUIAlertDialogBuilder(requireContext())
            builder.setTitle(dialogTitle)
            builder.setMessage(dialogMessage)
            builder.setPositiveButton(dialogconfirmText) { dialog, which ->
                reportModuleClick("弹窗-订单超时确定")
                exitPaymentPage()
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            builder.setCancelable(false)
            builder.show()
        }
    }

    override val layoutId: Int get() {
        return com.heytap.store.R.layout.fast_fragment_payment
    }

    private var bottomDialog: CommonBottomDialog? = null
    /**
     * The result is forwarded to whichever strategy matches the payMethod selected at that moment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val service =
            PayStrategyFactory.instance.selectService(payParams.payMethod)
        service?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The detail bottom sheet is closed on configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (bottomDialog != null) {
            bottomDialog?.hideDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        serial = activity?.intent?.getStringExtra("serial") ?: defaultSerial
        payParams.serial = serial!!
        // The source label depends on which activity hosts the fragment.
        payParams.source = if (activity is FastPaymentsActivity) "订单列表收银台" else "普通收银台"
        val channel = activity?.intent?.getStringExtra("channel") ?: ""
        payParams.channel = channel
        // 渠道标记：有标记传标记，没标记传空字符串
        if (UrlConfig.DEBUG) {
            Log.d("payTest", "get intent serial:$serial,channel:$channel")
        }
        val userCenterVersion = Util.userCenterVersion
        val walletVersion = Util.walletVersion
        // First load of the list; reload repeats this call with the stored serial and channel.
        viewModel.loadPaymentList(serial!!, walletVersion = walletVersion, userCenterVersion = userCenterVersion, channel = channel)
        viewModel.loadIcons()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports the time spent on the page in whole seconds, then releases the pay services and
        // stops the countdown.
        reportPageLeave((System.currentTimeMillis() - startTime) / 1000)
        PayStrategyFactory.instance.destroyServices()
        if (countTimer != null) {
            countTimer!!.cancel()
        }
    }

    override fun onPause() {
        super.onPause()
        pauseTime = System.currentTimeMillis()
        if (UrlConfig.DEBUG) {
            Log.d("payTest", "paymentActivity onPause")
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        // The first resume is skipped because pauseTime is still 0. For example, a pause at 10,000
        // ms and a resume at 14,000 ms is 4,000 ms away, which is more than 3,000, so the list
        // reloads and the current pay service is told about the resume.
        if (pauseTime != 0L && resumeTime - pauseTime > 3000) {
            if (needReload) {
                if (UrlConfig.DEBUG) {
                    Log.d("payTest", "paymentActivity reload")
                }
                reload()
                needReload = false
            } else {
                reload()
            }
            val payService =
                PayStrategyFactory.instance.selectService(payParams.payMethod)
            payService?.onResume()
        }
        if (UrlConfig.DEBUG) {
            Log.d("payTest", "paymentActivity onResume")
        }
    }

    override fun reload() {
        super.reload()
        val userCenterVersion = Util.userCenterVersion
        val walletVersion = Util.walletVersion
        // Uses the serial read in onCreate and the channel stored in payParams.
        viewModel.loadPaymentList(serial!!, walletVersion = walletVersion, userCenterVersion = userCenterVersion, channel = payParams.channel)
    }

    override val needLoadingView: Boolean get() {
        return true
    }

    override val scene: String get() = "Page_Payment"

    /**
     * Ticks every second to refresh the remaining-time text. When it finishes, it raises the same
     * timeout dialog; as an inner class it can reach the fragment's binding and dialog methods.
     */
    inner class CountTime(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            showTipDialog(
                "温馨提示",
                "订单已超时，请重新下单",
                "确定"
            )
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            remainingTime = millisUntilFinished
            binding?.textViewSixth?.text = "支付剩余时间  ${Util.formatDuration(millisUntilFinished)}"
        }
    }

}
