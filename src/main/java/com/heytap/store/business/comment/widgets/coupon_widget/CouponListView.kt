/*
 * The view creates its own CouponViewModel and adapter, and builds the list in code with no layout
 * resource. Its LiveData observers are added on attach and removed on detach, so loads and claim
 * results reach the view only while it is on screen. A coupon click starts a claim and sends a
 * click report right away. The claim result then flows back through claimObserver to update the
 * row and, on failure, to tell the user. The tracking fields hold whatever the setters last gave
 * and go into every click report.
 */
package com.heytap.store.business.comment.widgets.coupon_widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.comment.utils.reportElementClick
import com.heytap.store.business.comment.widgets.coupon_widget.data.CouponViewModel
import com.heytap.store.business.comment.widgets.coupon_widget.data.GetCouponResult
import com.heytap.store.business.comment.widgets.coupon_widget.data.LocalCouponInfo

/**
 * Coupon list block: loads the coupons through its own CouponViewModel, shows them with
 * CouponListAdapter, claims a coupon on click and reports the click with the track info set on it.
 * With no coupons (or a failed load) the block is hidden.
 */
class CouponListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Made directly by the view rather than by a provider, so it lives exactly as long as this
     * view.
     */
    private val viewModel = CouponViewModel()
    private val couponAdapter = CouponListAdapter()
    private val recyclerView = RecyclerView(context)

    /**
     * The tracking fields default to empty, and reports carry empty strings until the host calls
     * the setters.
     */
    private var pageId: String = ""
    private var pageName: String = ""
    private var moduleId: String = ""
    private var module: String = ""
    private var positionId: String = ""
    private var elementId: String = ""
    private var elementName: String = ""

    private val couponsObserver = Observer<List<LocalCouponInfo>?> { list ->
        couponAdapter.setCouponList(list ?: emptyList())
        visibility = if (list.isNullOrEmpty()) GONE else VISIBLE
    }

    private val claimObserver = Observer<GetCouponResult?> { result ->
        result?.let {
            // The adapter updates the coupon's state for both successful and failed claims.
            couponAdapter.updateCouponState(it)
            // A failed claim shows the server's message: in its dialog when it asks for one
            // (the link's button only with both a text and a link), else as a toast.
            if (it.success) return@let
            if (it.showDialog) showClaimDialog(it) else ToastUtil.show(context, it.errorMessage)
        }
    }

    private fun showClaimDialog(result: GetCouponResult) {
        val builder = COUIAlertDialogBuilder(context)
            .setTitle(result.errorMessage)
            .setNegativeButton(result.negativeText) { dialog, _ -> dialog.dismiss() }
        // isNotBlank means a link or text made only of spaces also leaves the positive button off.
        if (result.link.isNotBlank() && result.positiveText.isNotBlank()) {
            builder.setPositiveButton(result.positiveText) { dialog, _ ->
                DeeplinkHelper.navigation(context, result.link)
                dialog.dismiss()
            }
        }
        builder.show()
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, the list's rows scroll with the surrounding page.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = couponAdapter
        // Wrap-content height lets the block grow to fit every coupon.
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The claim and the report both happen on each click, before the result is known, and the
        // report adds the coupon's activity id as coupon_id.
        couponAdapter.itemClickCallback = { info ->
            viewModel.claimCoupon(info.code, info.couponActivityId, info.couponMid)
            reportElementClick(
                pageId, pageName, moduleId, module, positionId, elementId, elementName,
                listOf("coupon_id" to info.couponActivityId.toString())
            )
        }
    }

    fun setPageId(pageId: String) { this.pageId = pageId }

    fun setPageName(pageName: String) { this.pageName = pageName }

    fun setModuleId(moduleId: String) { this.moduleId = moduleId }

    fun setModule(module: String) { this.module = module }

    fun setPositionId(positionId: String) { this.positionId = positionId }

    fun setElementId(elementId: String) { this.elementId = elementId }

    fun setElementName(elementName: String) { this.elementName = elementName }

    /**
     * Requests the coupon list; the result arrives through the observers while attached.
     */
    fun loadCoupons() {
        // A repeat call sends a new request, and its result replaces what the observers last
        // showed.
        viewModel.loadCoupons()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is used because this view has no lifecycle owner, so each one must be
        // paired with the removal in onDetachedFromWindow.
        viewModel.getCouponsLiveData().observeForever(couponsObserver)
        viewModel.getClaimResultLiveData().observeForever(claimObserver)
    }

    override fun onDetachedFromWindow() {
        // Removing both observers stops results from reaching a detached view and lets the view be
        // freed.
        viewModel.getCouponsLiveData().removeObserver(couponsObserver)
        viewModel.getClaimResultLiveData().removeObserver(claimObserver)
        // The observers are removed before the framework's own detach work.
        super.onDetachedFromWindow()
    }
}
