/*
 * Shows a product's coupon list in a bottom sheet and updates each coupon's button state after a
 * claim attempt. setPreferentials stores the list and feeds the CouponAdapter. showPanel builds
 * the BottomSheetPanel around the RecyclerView once and shows it. onReceiveResult maps a claim
 * response onto the coupon at the given position, hands the list back to the adapter and reports
 * failures; the STATUS_ constants are the buttonStatus values it writes.
 */
package com.oppo.store.product.helper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.ContextGetter
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.product.R
import com.oppo.store.product.adapter.CouponAdapter
import com.oppo.store.product.mvp.model.bean.PreferentialBean
import com.oppo.store.protobuf.Operation
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.oppo.widget.BottomSheetPanel
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager

/**
 * Values for PreferentialBean.buttonStatus; this class only ever writes 1 and 2.
 */
const val STATUS_DEFAULT = 0
const val STATUS_RECEIVED = 1
const val STATUS_UNAVAILABLE = 2

class ProductDetailCouponHelper(private val context: Context, itemClickListener: CouponAdapter.OnItemClickListener) {

    private var bottomSheetPanel: BottomSheetPanel? = null
    private var preferentials: List<PreferentialBean>? = null
    private val adapter: CouponAdapter by lazy {
        CouponAdapter()
    }
    private val recyclerView: RecyclerView by lazy {
        val recyclerView = RecyclerView(context)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.layoutParams = layoutParams
        val paddingH = DisplayUtil.dpToPx(17f)
        recyclerView.setPadding(paddingH, 0, paddingH, 0)
        return@lazy recyclerView
    }

    /**
     * A button flagged as unable to receive just closes the sheet. Any other button opens its url
     * through DeepLinkInterpreter, which casts context to Activity, so the helper must be built
     * with an Activity context.
     */
    private val buttonClickListener: CouponAdapter.OnButtonClickListener =
        object : CouponAdapter.OnButtonClickListener {
            override fun onButtonClick(url: String?, isUnableToReceive: Boolean) {
                if (isUnableToReceive) {
                    bottomSheetPanel?.dismiss()
                } else {
                    DeepLinkInterpreter(url).open(context as Activity, null)
                }
            }
        }

    /**
     * Both lazy properties are first touched here, so the adapter and RecyclerView are created
     * with the helper rather than on the first showPanel.
     */
    init {
        adapter.setOnItemClickListener(itemClickListener)
        adapter.setOnButtonClickListener(buttonClickListener)
        recyclerView.layoutManager = CrashCatchLinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * position indexes the list last given to setPreferentials. An out-of-range position or a null
     * list gives a null bean: toasts still show, but no status changes. Only a non-empty status,
     * from a 403 or a non-empty errorMessage, is reported; a 200 is not.
     */
    fun onReceiveResult(data: Operation, position: Int) {
        val meta = data.meta
        meta ?: return

        val bean: PreferentialBean? = preferentials?.getOrNull(position)
        var status: String = ""

        when (meta.code) {
            200 -> {
                ToastUtil.show(ContextGetter.getContext(), "优惠券领取成功")
                bean?.buttonStatus = STATUS_RECEIVED
            }
            403 -> {
                status = context.getString(R.string.login_state_invalidate)
                ToastUtil.showRes(ContextGetter.getContext(), R.string.login_state_invalidate)
            }
            else -> {
                if (!TextUtils.isEmpty(data.meta.errorMessage)) {
                    status = data.meta.errorMessage
                    ToastUtil.show(ContextGetter.getContext(), data.meta.errorMessage)
                }
                // Example: errorType coupons_not_start leaves the button as it was, while any
                // unlisted type marks it unavailable.
                when (data.meta.errorType) {
                    "coupons_is_draw" -> bean?.buttonStatus = STATUS_RECEIVED
                    "coupons_not_start" -> {
                    }
                    "coupons_not_exist" -> {
                    }
                    else -> bean?.buttonStatus = STATUS_UNAVAILABLE
                }
            }
        }

        // The beans were changed in place, so passing the same list back gives the adapter the
        // updated states.
        adapter.setData(preferentials)

        if (!TextUtils.isEmpty(status)) {
            ProductStatisticsUtils.instance.reportEvent(
                eventName = "领取优惠券",
                errorCode = status
            )
        }
    }

    /**
     * The panel is built once and reused, so later calls only show it again over the current list.
     */
    fun showPanel() {
        if (bottomSheetPanel == null) {
            bottomSheetPanel = BottomSheetPanel.Builder(context)
                .setTitle("优惠说明")
                .setContentView(recyclerView)
                .setBackground(ContextCompat.getDrawable(context, R.drawable.coupon_dialog_bg))
                .build()
        }
        bottomSheetPanel?.show()
    }

    /**
     * The list is kept for onReceiveResult's position lookup, so the positions it receives must
     * match this list.
     */
    fun setPreferentials(preferentials: List<PreferentialBean>?) {
        adapter.setData(preferentials)
        this.preferentials = preferentials
    }

}
