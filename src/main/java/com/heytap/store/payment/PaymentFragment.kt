/*
 * Runs the checkout screen: it loads the payment-method list for an order serial, shows the price,
 * countdown and a pay button, and starts payment through the selected method. Data flows from the
 * activity-scoped PaymentModel's live data into observers set up in createViewModel. bindListData
 * builds the adapter and click handlers, then updateOrderInfo runs 150 ms later to read the
 * adapter's selection, fill the shared payParams and start the countdown. The pay button requests
 * a prepay order, and its result is handed either to NewPaySDkManager or to the strategy service
 * for payParams.payMethod. The isPaying flag blocks repeat taps until a model result, error or
 * declined prompt clears it.
 */
package com.heytap.store.payment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.animation.PathInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.R
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.listener.NoFastClickListener
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.view.dialog.CommonBottomDialog
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.databinding.FragmentPaymentBinding
import com.heytap.store.payment.adapter.PaymentsAdapter
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.config.PayConfigUtil
import com.heytap.store.payment.data.PaymentsListBean
import com.heytap.store.payment.data.PaymentsListBean.DetailsBean.PaymentListFormBean
import com.heytap.store.payment.data.PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean
import com.heytap.store.payment.service.StorePayServiceImpl
import com.heytap.store.payment.strategy.PayStrategyFactory
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.payment.utils.NewPaySDkManager
import com.heytap.store.payment.utils.Util
import com.heytap.store.payment.utils.reportCashRegister
import com.heytap.store.payment.utils.reportCashRegisterClick
import com.heytap.store.payment.utils.reportModuleClick
import com.heytap.store.payment.utils.reportPageLeave
import com.heytap.store.payment.utils.reportPaySdkFail
import com.heytap.store.payment.utils.reportPopClick
import com.heytap.store.payment.utils.reportPopView
import com.heytap.store.payment.utils.experimentId
import com.heytap.store.payment.viewmodels.PaymentModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.base.core.util.TimeUtil

open class PaymentFragment : StoreBaseFragment<PaymentModel, FragmentPaymentBinding>() {
    /**
     * Counts automatic reloads after a list-load error; only the first error seen before any
     * adapter exists triggers a silent reload instead of an error view.
     */
    private var retryCount = 0
    /**
     * Set when a payment form jumps away to another page; onResume clears it after a long enough
     * pause.
     */
    private var needReloadOnResume = false
    private var serial: String? = null
    private var paymentsListBean: PaymentsListBean? = null
    private var paymentsAdapter: PaymentsAdapter? = null
    /**
     * Created once in updateOrderInfo; the null check there keeps later reloads from restarting
     * the countdown.
     */
    private var countTime: CountTime? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Last value from the countdown's onTick, read by showExitDialog so the exit prompt shows the
     * current remaining time.
     */
    private var remainingMillis: Long = 0
    private var resumeTime: Long = 0
    private var pauseTime: Long = 0
    /**
     * Re-entry guard for the pay button: set on tap and cleared by every model outcome, by no
     * network, or by declining the mini-program prompt.
     */
    private var isPaying: Boolean = false
    /**
     * Tracks whether priceSubText is shown, so updatePayButton animates only when visibility
     * actually changes.
     */
    private var isAmountVisible: Boolean = false
    /**
     * Taken in createViewModel and used as the start for load-time and page-stay reports.
     */
    private var createTime: Long = 0
    private var bottomDialog: CommonBottomDialog? = null
    private val appId = "220124178383615779"
    /**
     * Where finishPaymentPage navigates when not returning from a payment; replaced by the model's
     * iconLink value when that arrives.
     */
    private var payUrl: String = "https://store.example/cn/app/order/list?type=2&us=wode"
    /**
     * One shared parameter object filled by the selection callbacks and updateOrderInfo, then sent
     * to prepay, the pay services and reports.
     */
    private var payParams: PayParams = PayParams()
    /**
     * Re-read from PayConfigUtil on each prepay success; onResume forwards to the strategy service
     * only when this is false.
     */
    private var isNewPay: Boolean = true

    override val layoutId: Int get() {
        return R.layout.fragment_payment
    }

    override val needLoadingView: Boolean get() {
        return true
    }

    override val scene: String get() {
        return "Page_Payment"
    }

    /**
     * Runs for 200 ms: the button text slides down 9 dp while the sub-text shrinks and fades to
     * zero, with the same cubic-bezier easing on both animations.
     */
    private fun startHideAnimation() {
        val translateAnimation = ObjectAnimator.ofFloat(
            binding?.payButtonText,
            "translationY",
            0f,
            DisplayUtil.dip2px(9f).toFloat()
        )
        translateAnimation.interpolator = PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f)
        translateAnimation.setDuration(200)
        translateAnimation.start()
        val set = AnimatorSet()
        val hideY = ObjectAnimator.ofFloat(binding?.priceSubText, "scaleY", 1f, 0f)
        val hideX = ObjectAnimator.ofFloat(binding?.priceSubText, "scaleX", 1f, 0f)
        val hideAlpha = ObjectAnimator.ofFloat(binding?.priceSubText, "alpha", 1f, 0f)
        set.interpolator = PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f)
        set.playTogether(hideY, hideX, hideAlpha)
        set.setDuration(200).start()
    }

    /**
     * Mirror of startHideAnimation: the text slides back up 9 dp while the sub-text grows and
     * fades in over 200 ms.
     */
    private fun startShowAnimation() {
        val translateAnimation =
            ObjectAnimator.ofFloat(
                binding?.payButtonText,
                "translationY",
                DisplayUtil.dip2px(9f).toFloat(),
                0f
            )
        translateAnimation.interpolator = PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f)
        translateAnimation.setDuration(200)
        translateAnimation.start()
        val set = AnimatorSet()
        val showY = ObjectAnimator.ofFloat(binding?.priceSubText, "scaleY", 0f, 1f)
        val showX = ObjectAnimator.ofFloat(binding?.priceSubText, "scaleX", 0f, 1f)
        val showAlpha = ObjectAnimator.ofFloat(binding?.priceSubText, "alpha", 0f, 1f)
        set.interpolator = PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f)
        set.playTogether(showY, showX, showAlpha)
        set.setDuration(200).start()
    }

    /**
     * Builds a new adapter on each call, replacing any earlier one, and wires item, detail and
     * pay-button handlers that all write into payParams.
     */
    private fun bindListData(data: PaymentsListBean) {
        // The observer may fire after the fragment is detached; requireContext below would then
        // throw.
        if (!isAdded) {
            return
        }
        // The fast-checkout activity gets 32/20 dp of vertical padding around the price, other
        // hosts get 21/23 dp.
        val topPadding =
            if (activity is FastPaymentsActivity) DisplayUtil.dip2px(32f) else DisplayUtil.dip2px(
                21f
            )
        val bottomPadding =
            if (activity is FastPaymentsActivity) DisplayUtil.dip2px(20f) else DisplayUtil.dip2px(
                23f
            )
        binding?.priceLayout?.setPadding(0, topPadding, 0, bottomPadding)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        paymentsAdapter = PaymentsAdapter()
        binding?.recyclerView?.adapter = paymentsAdapter
        paymentsAdapter?.setDetails(data)
        // 动态调整 RecyclerView 的 paddingBottom，只有在存在 item 时才添加间距
        paymentsAdapter?.let { adapter ->
            binding?.recyclerView?.apply {
                val topPadding = paddingTop
                val rightPadding = paddingRight
                // 列表不为空时底部留出间距，否则为 0
                val newPaddingBottom = if (adapter.getItemCount() > 0) DisplayUtil.dip2px(6f) else 0
                setPadding(paddingLeft, topPadding, rightPadding, newPaddingBottom)
            }
        }

        paymentsAdapter?.setListener(object : PaymentsAdapter.OnItemClickLitener {
            override fun onPayFormClick(payForm: PaymentListFormBean) {
                // Marks the page for reload, because the payment continues on another screen and
                // the order state may change there.
                viewModel.clickTieButton(payParams.serial)
                needReloadOnResume = true
                // The installment code compared here goes through StorePayServiceImpl with the
                // form's jumpUrl and sdk; every other code is opened as a route.
                if (PayType.HEYTAP_FQ_PAY.payMethod == payForm.paymentCode) {
                    //如果是Heytap分期支付需要调用订单支付方支付功能
                    val tempService = StorePayServiceImpl()
                    tempService.openPayPage(requireActivity(), payForm.jumpUrl, payForm.sdk)
                } else {
                    //需要跳转页面进行支付提交
                    HTAliasRouter.instance.navigate(payForm.jumpUrl, requireContext())
                }
            }

            override fun onPaymentSelected(
                payForm: PaymentListFormBean,
                fenQiParams: FenQiParamsFormBean?
            ) {
                // Fills payParams from the chosen form and installment option before the button
                // text is built from it.
                Util.fillPayParams(payForm, fenQiParams, payParams)
                if (UrlConfig.DEBUG) {
                    Log.d("payTest", "select pay:" + GsonUtils.toJson(payParams))
                }
                // For the new-user installment case the button name passed on is empty, so
                // getPayMethodAlias builds the label without it.
                val isHeytapNewUser =
                    Util.isInstallmentNewUserPay(payForm.paymentCode, payForm.heytapStatus)
                updatePayButton(
                    Util.getPayMethodAlias(
                        payForm.paymentCode,
                        if (isHeytapNewUser) "" else Util.getPayButtonName(
                            payForm,
                            fenQiParams
                        ),
                        isHeytapNewUser,
                        !payForm.paymentCodeButtonName.isNullOrEmpty()
                    ),
                    Util.formatPrice(payForm.amount),
                    Util.getInstallmentTitle(payParams, fenQiParams)
                )
            }

            override fun onDetailClick(payForm: PaymentListFormBean) {
                // Stays empty unless an installment option is selected; with options but none
                // selected, firstOrNull gives null and the URL remains empty.
                var unionUrl = ""
                // Only UP_PAY forms get a title on the detail sheet.
                val title = if (payForm.paymentCode == PayType.UP_PAY.payMethod) "云闪付分期" else ""
                val payInfoFragment = PayInfoFragment()
                val fenQiParamsForms = payForm.fenQiParamsForms
                if (fenQiParamsForms != null && fenQiParamsForms.isNotEmpty()) {
                    val fenQiParamsItem = fenQiParamsForms.firstOrNull { it.selected }
                    unionUrl = fenQiParamsItem?.unionUrl ?: ""
                }
                payInfoFragment.conVertData(unionUrl, payForm.activityRule, title)
                bottomDialog = CommonBottomDialog(payInfoFragment)
                bottomDialog?.setFixedHeight(false)
                bottomDialog?.setCloseButton(false)
                // Caps the sheet at 540 dp on screens taller than 580 dp; otherwise screen height
                // minus 40 dp, so a 500 dp screen gives 460 dp.
                val height = if (DisplayUtil.getScreenHeight(activity) > DisplayUtil.dip2px(580f))
                    DisplayUtil.dip2px(540f) else DisplayUtil.getScreenHeight(activity) - DisplayUtil.dip2px(
                    40f
                )
                bottomDialog?.setHeight(height)
                bottomDialog?.showDialog(activity)
                // Closing from inside the detail fragment hides the dialog held in bottomDialog.
                payInfoFragment.clickListener = {
                    bottomDialog?.hideDialog()
                }
            }
        })
        //对按钮进行设置
        val screenType =
            OStoreScreenAdapterUtil.getScreenType(requireActivity())
        // Screen types 300, 600 and 840 get fixed widths of 296, 320 and 344 dp; any other type
        // keeps the layout's width.
        if (screenType == 300) {
            binding?.toPayButton?.layoutParams?.width = DisplayUtil.dip2px(296f)
        } else if (screenType == 600) {
            binding?.toPayButton?.layoutParams?.width = DisplayUtil.dip2px(320f)
        } else if (screenType == 840) {
            binding?.toPayButton?.layoutParams?.width = DisplayUtil.dip2px(344f)
        }
        binding?.toPayButton?.visibility = View.VISIBLE
        // NoFastClickListener(500) filters taps closer than 500 ms; isPaying also blocks taps
        // while a request is in flight.
        binding?.toPayButton?.setOnClickListener(object :
            NoFastClickListener(500) {
            override fun onNoFastClick(v: View?) {
                if (UrlConfig.DEBUG) {
                    Log.d("payTest", "click to pay:" + GsonUtils.toJson(payParams))
                }
                if (isPaying) {
                    return
                }
                // Set before the network check, so the no-network path must reset it to re-enable
                // the button.
                isPaying = true
                if (!DeviceInfoUtil.isNetworkConnected(activity)) {
                    val noNetTip =
                        getString(com.heytap.store.base.core.R.string.base_pull_refresh_no_network)
                    ToastUtils.show(noNetTip)
                    isPaying = false
                    return
                }
                // Clears cached data in payParams, then reports the tap and updates the
                // recommended method before the route is chosen.
                payParams.clearCacheData()
                reportCashRegisterClick(payParams)
                Util.updateRecommendPayMethod(requireActivity(), payParams)
                // Union-pay installment recommended as "app" with the app not installed: one
                // period goes straight to the mini program, more periods ask first; both return
                // before the normal prepay call.
                if (Util.isUPInstallmentPay(payParams)) {
                    if (payParams.lastRecommendPayMethod == "app") {
                        if (!Util.isUnionPayInstalled(requireActivity())) {
                            if (payParams.qiShu == "1") {
                                payByMiniProgram(payParams)
                            } else
                                Util.showUPFQPayTips(requireActivity()) {
                                    // The tip callback decides: accepting continues via the mini
                                    // program, declining clears isPaying so the button works
                                    // again.
                                    if (it)
                                        payByMiniProgram(payParams)
                                    else
                                        isPaying = false
                                }
                            return
                        }
                    }
                }
                viewModel.loadPrepayOrder(payParams.toMap())
            }
        })
    }

    /**
     * The finishBack extra is accepted either as the string "true" or as a boolean true; only
     * without it does the page first open payUrl before finishing.
     */
    private fun finishPaymentPage() {
        val isFromPayBack =
            "true" == requireActivity().getIntent()?.getStringExtra("finishBack") ||
                    (requireActivity().getIntent()?.getBooleanExtra("finishBack", false) ?: false)
        if (!isFromPayBack) {
            HTAliasRouter.instance.navigate(payUrl, requireContext())
        }
        requireActivity().finish()
    }

    /**
     * Marks the method as mini program and, in the map sent to prepay, blanks qiShu and sets
     * fqType to "2".
     */
    private fun payByMiniProgram(payParams: PayParams) {
        payParams.lastRecommendPayMethod = "miniprogram"
        val paramsMap = payParams.toMap()
        paramsMap["qiShu"] = ""
        paramsMap["fqType"] = "2"
        viewModel.loadPrepayOrder(paramsMap)
    }

    /**
     * Always rewrites the button label, for example "name ¥ 99.00", and records the name in
     * payParams.btnName; the sub-text animates only when it switches between empty and non-empty.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePayButton(
        payName: String,
        orderPrice: String,
        perDayAmount: String
    ) {
        binding?.payButtonText?.text = "$payName ¥ $orderPrice"
        payParams.btnName = payName
        if (perDayAmount.isNotEmpty()) {
            binding?.priceSubText?.text = perDayAmount
            if (!isAmountVisible) {
                startShowAnimation()
                isAmountVisible = true
            }
        } else if (isAmountVisible) {
            startHideAnimation()
            isAmountVisible = false
        }
    }

    /**
     * Writes the group id, or an empty string, to the shared experimentId before the list is
     * bound, and switches a PaymentActivity host to the new plan when the server flag is set.
     */
    private fun reportExperimentGroup() {
        val orderDetailExecuteNewPlan =
            paymentsListBean?.data?.orderDetailExecuteNewPlan ?: false
        val experimentGroupId = paymentsListBean?.data?.experimentGroupId
        experimentId = experimentGroupId ?: ""
        if (getActivity() is PaymentActivity && orderDetailExecuteNewPlan) {
            (getActivity() as PaymentActivity).applyNewPlan()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateOrderInfo(data: PaymentsListBean) {
        val orderInfo = data.data
        val endTimeInMillis = Util.parseDateToMillis(orderInfo.endTime)
        val startTimeInMillis = Util.parseDateToMillis(orderInfo.nowTime)
        payParams.startTime = startTimeInMillis
        payParams.endTime = endTimeInMillis
        // The first part is the total minus the second fee: a total of 1000 with secondFee 300
        // gives firstPrice 700 and lastPrice 300.
        payParams.firstPrice = orderInfo.totalAmount - orderInfo.secondFee
        payParams.lastPrice = orderInfo.secondFee
        payParams.amount = orderInfo.totalAmount
        val payFormItem = paymentsAdapter?.getSelectedPayForm()!!
        val fenQiParams = paymentsAdapter?.getSelectedFenQiParams(paymentsAdapter?.getSelectedHolder())
        if (UrlConfig.DEBUG) {
            Log.d(
                "payTest",
                "default select firstPayForm:" + payFormItem.toString() + ",fenQiParamsForm:" + fenQiParams.toString()
            )
        }
        // Fills payParams from the default selection before formatting and before defaultMethod is
        // captured below.
        Util.fillPayParams(payFormItem, fenQiParams, payParams)
        val formattedAmount = Util.formatPrice(payParams.amount)
        if (!TextUtils.isEmpty(formattedAmount)) {
            // Splits on the decimal point: "1299.00" shows "1299" with ".00" in priceEnd; a value
            // without a point hides priceEnd.
            if (formattedAmount.contains(".")) {
                val priceItem = formattedAmount.split("\\.".toRegex())
                if (priceItem.isNotEmpty()) {
                    binding?.price?.text = priceItem[0]
                }
                if (priceItem.size > 1) {
                    binding?.priceEnd?.visibility = View.VISIBLE
                    binding?.priceEnd?.text = "." + priceItem[1]
                }
            } else {
                binding?.price?.text = formattedAmount
                binding?.priceEnd?.visibility = View.GONE
            }
        }
        binding?.price?.paint?.isFakeBoldText = true
        binding?.priceEnd?.paint?.isFakeBoldText = true
        binding?.priceMart?.visibility = View.VISIBLE
        binding?.priceMart?.paint?.isFakeBoldText = true
        // The window comes from the server's end and now times, not the device clock: for example,
        // 10:15:00 to 10:30:00 is 900000 ms, so a 900 s countdown starts.
        val delayTime = endTimeInMillis - startTimeInMillis
        // A zero or negative window means the order has already expired, so the timeout dialog is
        // shown instead of a timer.
        if (delayTime >= 1) {
            binding?.time?.text =
                "支付剩余时间  " + Util.formatDuration(delayTime)
            if (countTime == null) {
                countTime = CountTime(delayTime, 1000)
                countTime!!.start()
            }
        } else {
            showDialog("温馨提示", "订单已超时，请重新下单", "完成")
        }
        if (UrlConfig.DEBUG) {
            Log.d("payTest", "支付信息:$payParams")
        }

        // Saves the method that was preselected when the page loaded.
        payParams.defaultMethod = payParams.payMethod

        val isHeytapNewUser =
            Util.isInstallmentNewUserPay(payFormItem.paymentCode, payFormItem.heytapStatus)
        // Uses the selected installment option, or the first one if none is selected, for the
        // button name; the subtitle still uses the adapter's fenQiParams.
        val fenQiParamsTemp = payFormItem.fenQiParamsForms?.let {
            it.firstOrNull { fenQiParams ->
                fenQiParams.selected
            } ?: it.firstOrNull()
        }
        updatePayButton(
            Util.getPayMethodAlias(
                payFormItem.paymentCode,
                if (isHeytapNewUser) "" else Util.getPayButtonName(
                    payFormItem,
                    fenQiParamsTemp
                ),
                isHeytapNewUser,
                !payFormItem.paymentCodeButtonName.isNullOrEmpty()
            ),
            formattedAmount,
            Util.getInstallmentTitle(payParams, fenQiParams)
        )
        orderInfo.paymentListsForm?.let {
            // Load time in seconds excludes the 150 ms post delay: a call 1650 ms after createTime
            // reports (1650 - 150) / 1000 = 1.5.
            reportCashRegister(
                payParams,
                (System.currentTimeMillis() - createTime - 150) / 1000f,
                "",
                data.data?.paymentListsForm
            )
        }
    }

    /**
     * Skips when there is no live activity; a fast-checkout host handles timeout itself, otherwise
     * a dialog that cannot be cancelled finishes the page on confirm.
     */
    private fun showDialog(
        dialogTitle: String,
        dialogMessage: String,
        dialogconfirmText: String
    ) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        if (requireActivity() is FastPaymentsActivity) {
            (requireActivity() as FastPaymentsActivity).onOrderTimeout()
            return
        }
        val builder = COUIAlertDialogBuilder(requireContext())
        builder.setTitle(dialogTitle)
        builder.setMessage(dialogMessage)
        builder.setPositiveButton(
            dialogconfirmText
        ) { dialog: DialogInterface, _: Int ->
            reportModuleClick("弹窗-订单超时确定")
            finishPaymentPage()
            dialog.dismiss()
        }
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * When the data is missing or executeNewPlan is true, the title comes from the server's retain
     * text with highlighted ranges; otherwise it uses the plain string with a countdown message.
     */
    private fun showExitDialog() {
        var dialogTitle: CharSequence = ""
        var dialogMessage = ""
        var dialogNegativeText = ""
        if (paymentsListBean?.data == null || paymentsListBean?.data!!.executeNewPlan) {
            val orderRetainInfoBean = paymentsListBean?.data?.orderRetainInfo
            val originalDialogTitle =
                orderRetainInfoBean?.text ?: getString(R.string.pay_dialog_title)
            val spannable = SpannableString(originalDialogTitle)
            val highlights =
                orderRetainInfoBean?.location
            if (highlights != null) {
                for (highlightItem in highlights) {
                    val extent = highlightItem.extent
                    val startIndex = highlightItem.startIndex
                    // 高亮区间超出标题长度时停止
                    if (extent + startIndex > spannable.length) {
                        break
                    }
                    val highlightColor =
                        resources.getColor(com.heytap.store.base.core.R.color.oui_color_brand_normal)
                    val colorSpan = ForegroundColorSpan(highlightColor)
                    spannable.setSpan(
                        colorSpan,
                        startIndex,
                        startIndex + extent,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            dialogTitle = spannable
            dialogMessage =
                "支付剩余时间 " + Util.formatDuration(remainingMillis)
            dialogNegativeText = "暂时离开"
        } else {
            dialogTitle = getString(R.string.pay_dialog_title)
            dialogMessage = Util.formatCountdown(remainingMillis)
            dialogNegativeText = "确认离开"
        }
        val builder = COUIAlertDialogBuilder(requireContext())
        builder.setTitle(dialogTitle)
        builder.setMessage(dialogMessage)
        builder.setPositiveButton(
            R.string.pay_dialog_positivebutton
        ) { dialog: DialogInterface, _: Int ->
            reportPopClick("挽留弹窗点击继续支付", payParams)
            dialog.dismiss()
        }
        builder.setNegativeButton(
            dialogNegativeText
        ) { dialog: DialogInterface, _: Int ->
            reportPopClick("挽留弹窗点击暂时离开", payParams)
            finishPaymentPage()
            dialog.dismiss()
            activity?.finish()
        }
        builder.setCancelable(false)
        // Kept so the countdown's onTick can update the message while the dialog is open.
        alertDialog = builder.show()
        reportPopView(payParams)
    }

    /**
     * Ticks about once a second, updating remainingMillis, the time label and any open exit
     * dialog; on finish it swaps the exit dialog for the timeout dialog.
     */
    inner class CountTime(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            remainingMillis = millisUntilFinished
            binding?.time?.text =
                "支付剩余时间  " + Util.formatDuration(millisUntilFinished)
            // True only when data exists and executeNewPlan is false, which matches
            // showExitDialog's else branch, so both use formatCountdown for the same case.
            val isNewPlan = paymentsListBean?.data?.let { !it.executeNewPlan } ?: false
            val dialogMessage = if (isNewPlan) {
                Util.formatCountdown(millisUntilFinished)
            } else {
                "支付剩余时间 " + Util.formatDuration(millisUntilFinished)
            }
            alertDialog?.setMessage(dialogMessage)
        }

        override fun onFinish() {
            if (activity == null || activity!!.isFinishing) {
                return
            }
            alertDialog?.dismiss()
            showDialog("温馨提示", "订单已超时，请重新下单", "确定")
        }
    }

    /**
     * Uses the activity-scoped model, so observers here see results of loads started by onCreate,
     * reload and the pay button.
     */
    override fun createViewModel(): PaymentModel {
        createTime = System.currentTimeMillis()
        val model = getActivityScopeViewModel(
            PaymentModel::class.java
        )
        // List arrival order: experiment report, list binding, a delayed order-info fill, then the
        // loading view is hidden.
        model.paymentsList.observe(this) { data ->
            paymentsListBean = data
            reportExperimentGroup()
            bindListData(data)
            binding?.recyclerView?.postDelayed({ updateOrderInfo(data) }, 150)
            hideLoadingView()
        }
        // Every error clears isPaying. Before any adapter exists, the first error silently reloads
        // and later ones replace the page with an error view and hide the pay button.
        model.errorMessage.observe(this) { error: String? ->
            isPaying = false
            if (paymentsAdapter == null) {
                if (retryCount == 0) {
                    reload()
                    retryCount++
                    return@observe
                }
                // Makes the error layout background transparent when the host is the fast-checkout
                // activity.
                if (activity is FastPaymentsActivity) {
                    view?.findViewById<View>(com.heytap.store.base.core.R.id.base_error_layout)
                        ?.background = ColorDrawable(Color.TRANSPARENT)
                }
                if (error == CommonConfig.pageNetErrorStr) {
                    showNetWorkErrorView()
                } else if (error == CommonConfig.pageErrorStr) {
                    showErrorView()
                } else {
                    showNetWorkErrorView()
                }
                binding?.toPayButton?.visibility = View.GONE
            }
            // The two page-level error strings only select the error view; any other message is
            // also shown as a toast, and the order-payment-timeout text also opens the timeout
            // dialog.
            if (error != null && error != CommonConfig.pageNetErrorStr && error != CommonConfig.pageErrorStr) {
                ToastUtils.show(error)
                if ("订单支付超时" == error) {
                    showDialog("温馨提示", "订单已超时，请重新下单", "完成")
                }
            }
        }
        model.loginExpired.observe(this) { errorMsg ->
            ToastUtils.show(errorMsg)
            isPaying = false
        }
        model.iconLink.observe(this) { url: String -> payUrl = url }
        // Handles the prepay reply: an empty data value shows the error text, the cancelled and
        // already-paid texts are handled here, and any other value is passed to payment.
        model.prepayOrder.observe(this) { result ->
            isPaying = false
            val resultMsg = Util.resolvePayMsg(payParams, result.data)
            val dataMsg = result.data
            if (TextUtils.isEmpty(dataMsg)) {
                val errorMessage =
                    result.errorMessage ?: ""
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.show(errorMessage)
                }
                // An already-paid reply calls cancelPay on the current method's service with the
                // order serial.
                if ("订单已支付" == errorMessage || "订单已经支付" == errorMessage) {
                    val tempService =
                        PayStrategyFactory.instance.selectService(payParams.payMethod)
                    tempService?.cancelPay(payParams.serial)
                }
            } else if ("订单已取消" == result.data) {
                showDialog(
                    "温馨提示",
                    "订单已超时，请重新下单",
                    "完成"
                )
            } else if ("订单已支付" == result.data) {
                ToastUtils.show(result.data)
                val tempService =
                    PayStrategyFactory.instance.selectService(payParams.payMethod)
                tempService?.cancelPay(payParams.serial)
            } else {
                // Prefers the message resolved from payParams and data, falling back to the raw
                // data.
                payParams.payMsg = resultMsg ?: result.data ?: ""
                activity?.let { it1 ->
                    LogUtils.info("payFragment", "isNewPay:$isNewPay")
                    // The log above prints the previous value, because the flag is refreshed from
                    // config only on this line.
                    isNewPay = PayConfigUtil.isNewPaySdkEnabled
                    if (isNewPay) {
                        NewPaySDkManager.toPay(
                            it1,
                            payParams
                        ) { success: Boolean, msg: String ->
                            if (!success) {
                                val tempService =
                                    PayStrategyFactory.instance
                                        .selectService(payParams.payMethod)
                                if (tempService != null) {
                                    tempService.pay(
                                        it1,
                                        payParams
                                    )
                                }
                                val param = mutableMapOf<String, Any>().apply {
                                    val service =
                                        HTAliasRouter
                                            .instance
                                            .getService(IStoreUserService::class.java)
                                    val account: AccountInfo? = service?.getAccountInfo()
                                    put("ssoid", account?.ssoid ?: "")
                                    put(
                                        "appVersion",
                                        DeviceInfoUtil.getApkVersion().toString()
                                    )
                                    val time = TimeUtil.currentDateString()
                                    put("time", time)
                                    put("payFailMsg", msg)
                                }
                                reportPaySdkFail(param)
                            }
                        }
                    } else {
                        val tempService =
                            PayStrategyFactory.instance.selectService(payParams.payMethod)
                        tempService?.pay(it1, payParams)
                    }
                }
            }
        }
        // Index 0 goes to latitude and index 1 to longitude.
        model.amounts.observe(this) { it: DoubleArray? ->
            payParams.latitude = it!![0].toString()
            payParams.longitude = it[1].toString()
        }
        return model
    }

    fun getPaymentsAdapter(): PaymentsAdapter? {
        return paymentsAdapter
    }

    /**
     * Without a bound adapter the page just closes; otherwise the model is reset and the retain
     * dialog is shown.
     */
    fun handleExit() {
        if (paymentsAdapter == null) {
            activity?.finish()
        } else {
            viewModel.reset()
            showExitDialog()
        }
    }

    fun setPaymentsAdapter(paymentsAdapter: PaymentsAdapter?) {
        this.paymentsAdapter = paymentsAdapter
    }

    /**
     * Results from payment pages are passed to the service for the current payMethod.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val tempService =
            PayStrategyFactory.instance.selectService(payParams.payMethod)
        tempService?.handleActivityResult(requestCode, resultCode, data)
    }


    /**
     * Hides the detail sheet so it is not left at a size computed for the old configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        bottomDialog?.hideDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "serial" extra the serial falls back to the appId constant; reload later
        // depends on this value being set here.
        serial = activity?.intent?.getStringExtra("serial") ?: appId
        payParams.serial = serial!!
        payParams.source =
            if (activity is FastPaymentsActivity) "订单列表收银台" else "普通收银台"
        val channel = activity?.intent?.getStringExtra("channel") ?: ""
        payParams.channel = channel
        if (UrlConfig.DEBUG) {
            Log.d("payTest", "get intent serial:" + serial.toString() + ",channel:" + channel)
        }
        val userCenterVersion = Util.userCenterVersion
        val walletVersion = Util.walletVersion
        // Starts the list load whose result reaches the paymentsList observer registered in
        // createViewModel.
        viewModel.loadPaymentList(serial!!, walletVersion = walletVersion, userCenterVersion = userCenterVersion, channel = channel)
        viewModel.loadIcons()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stay time in whole seconds since createTime, reported together with service teardown and
        // cancelling the countdown.
        val useTime = (System.currentTimeMillis() - createTime) / 1000
        reportPageLeave(useTime)
        PayStrategyFactory.instance.destroyServices()
        countTime?.cancel()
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
        // Only a pause longer than 3000 ms triggers a refresh; both branches reload, and
        // needReloadOnResume is cleared only in the first.
        if (pauseTime != 0L && resumeTime - pauseTime > 3000) {
            if (needReloadOnResume) {
                if (UrlConfig.DEBUG) {
                    Log.d("payTest", "paymentActivity reload")
                }
                reload()
                needReloadOnResume = false
            } else {
                reload()
            }
            // With the older pay path, the current strategy service is also told the page came
            // back.
            if (!isNewPay) {
                val tempService =
                    PayStrategyFactory.instance.selectService(payParams.payMethod)
                tempService?.onResume()
            }
        }
        if (UrlConfig.DEBUG) {
            Log.d("payTest", "paymentActivity onResume")
        }
    }

    /**
     * Repeats the onCreate list load with the stored serial and channel, so it must not run before
     * onCreate.
     */
    override fun reload() {
        super.reload()
        val userCenterVersion = Util.userCenterVersion
        val walletVersion = Util.walletVersion
        viewModel.loadPaymentList(serial!!, walletVersion = walletVersion, userCenterVersion = userCenterVersion, channel = payParams.channel)
    }

}
