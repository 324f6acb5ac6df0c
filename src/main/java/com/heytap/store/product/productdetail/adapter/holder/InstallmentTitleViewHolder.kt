/*
 * Binds the heading row of the installment dialog and starts installment payment when its tip text
 * or arrow is tapped. bindItem sets a position-dependent top margin and routes both taps to
 * startPayment, which branches on payChannel. Only the heytap channel acts, and only when status
 * is 0 and the view's context is an Activity; it then opens jumpUrl with sdkInfo through the
 * routed pay service.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.app.Activity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.pay.IStorePayService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailDialogInstallmentTitleBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy

/**
 * 分期下显示的标题信息
 * status = 0 时点击可发起分期
 * jumpUrl = 跳去分期的url
 * sdkInfo = 分期sdk的信息
 * */
class InstallmentTitleViewHolder : ViewHolderProxy {

    var title: String = ""

    var subtitle: String = ""

    /**
     * 支付通道
     * - heytap
     * - huabei
     * */
    var payChannel: String = PAY_CHANNEL_HUABEI

    /**
     * The default of 4 means a holder whose status is never set cannot start payment.
     */
    var status: Int = 4

    var displayText: String = ""

    var jumpUrl: String = ""

    var sdkInfo: String = ""

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_dialog_installment_title
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailDialogInstallmentTitleBinding> {
            updateTopMargin(titleLayout, position)

            tvTip.setOnClickListener {
                startPayment(it)
            }

            imgArrow.setOnClickListener {
                startPayment(it)
            }
        }
    }

    private fun updateTopMargin(constraintLayout: ConstraintLayout, position: Int) {
        // The first row sits flush at the top, and every later heading gets a 6 dp gap.
        val topMarginDp = if (position == 0) 0f else 6f
        // Returns without change when the layout is not a direct RecyclerView child.
        val params = constraintLayout.layoutParams as? RecyclerView.LayoutParams ?: return
        params.topMargin = SizeUtils.dp2px(topMarginDp)
        // Reassigning layoutParams makes the view request a new layout with the margin.
        constraintLayout.layoutParams = params
    }

    private fun startPayment(view: View) {
        // Values other than the two constants match no branch and cause no action.
        when (payChannel) {
            PAY_CHANNEL_HUABEI -> {

            }

            PAY_CHANNEL_HEYTAP -> {
                LogUtils.e(
                    "InstallmentTitleViewHolder", """
                                displayText = $displayText   
                                jumpUrl = $jumpUrl
                                sdk = $sdkInfo
                            """.trimIndent()
                )
                // The context check makes the cast below valid, and a null service from the router
                // skips the call.
                if (status == 0 && view.context is Activity) {
                    HTAliasRouter.getInstance().getService(IStorePayService::class.java)
                        ?.openUrl(view.context as Activity, jumpUrl, sdkInfo)
                }
            }
        }
    }
}
