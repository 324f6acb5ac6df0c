/*
 * Shows a bottom dialog listing preferential and coupon rows in a RecyclerView, with a full-width
 * action button that closes it. Row data, padding requests, dismiss requests and row state changes
 * all come from LiveData on an activity-scoped PreferentialViewModel, so other code drives the
 * dialog by posting values there. loadData must run before any of this works, because it wires the
 * adapter, styles the button and registers every observer. When padding is requested and the whole
 * list fits, the last row gets top padding so it sits just above the button.
 */
package com.heytap.store.product.productdetail.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.PreferentialCouponViewHolder
import com.heytap.store.product.productdetail.base.StoreBaseDialogFragment
import com.heytap.store.product.productdetail.viewmodel.PreferentialViewModel
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel

class PreferentialDialogFragment : StoreBaseDialogFragment<PreferentialViewModel, PfProductProductDetailDialogPreferentialBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_dialog_preferential
    }

    override fun createViewModel(): PreferentialViewModel {
        // Comes from the activity scope rather than the dialog's own, so LiveData values set by
        // other code on the same activity reach these observers.
        return getActivityScopeViewModel(PreferentialViewModel::class.java)
    }

    /**
     * Lazy, so the activity-scoped main view model is only looked up when the first coupon row
     * action needs it.
     */
    private val activityViewModel by lazy {
        getActivityScopeViewModel(ProductDetailMainViewModel::class.java)
    }

    override fun loadData() {
        val adapter = CommonAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Pill-shaped background: a 22dp corner radius, converted to pixels, with a solid fill.
        binding.tvAction.background = GradientDrawable().apply {
            cornerRadius = SizeUtils.dp2pxF(22f) / 1f
            setColor(Color.parseColor("#F34141"))
        }
        binding.tvAction.setOnClickListener(this::onCloseClick)

        // Pad windows get a wider button (280dp against 220dp). Only the width in the existing
        // ConstraintLayout params is changed.
        val width = if (DisplayUtil.isPadWindow()) {
            SizeUtils.dp2px(280)
        } else {
            SizeUtils.dp2px(220)
        }
        val layoutParams = binding.tvAction.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = width

        // A null list is turned into an empty one in submitList, so clearing the LiveData empties
        // the list instead of failing.
        viewModel.models.observe(this, Observer {
            submitList(adapter, it)
        })

        viewModel.requestPadding.observe(this, this::onPaddingRequested)

        viewModel.requestDismiss.observe(this, this::onDismissRequested)

        // Each value is (adapter position, new state). See onItemStateChanged for how it is
        // routed.
        viewModel.actionPosition.observe(this, { onItemStateChanged(adapter, it) })
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun submitList(adapter: CommonAdapter, list: List<ViewHolderProxy>?) {
        adapter.replaceData(list ?: emptyList())
    }

    private fun onPaddingRequested(isShow: Boolean?) {
        if (isShow == true) {
            postAdjustLastItemPadding()
        }
    }

    private fun onDismissRequested(isDismiss: Boolean?) {
        if (isDismiss == true) {
            dismiss()
        }
    }

    private fun onItemStateChanged(commonAdapter: CommonAdapter, update: Pair<Int, Int>?) {
        if (update == null) {
            return
        }
        val (position, state) = update
        // The pair (0, 1) is handed to the activity view model instead of changing a row, and the
        // adapter is not notified.
        if (position == 0 && state == 1) {
            activityViewModel.attachCouponAvailableClick()
            return
        }
        // Only PreferentialCouponViewHolder rows take the state. notifyItemChanged still runs for
        // other row types or a missing position, which just rebinds that row.
        commonAdapter.get(position)?.let {
            if (it is PreferentialCouponViewHolder) {
                it.status = state
            }
        }
        commonAdapter.notifyItemChanged(position)
    }

    // 列表完全可见时，给最后一项加顶部内边距，使其靠近底部按钮
    private fun postAdjustLastItemPadding() {
        // Waits 50 ms so the list has laid out before any on-screen positions are read.
        binding.recyclerView.postDelayed({
            adjustLastItemPadding()
        }, 50L)
    }

    private fun adjustLastItemPadding() {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        // Padding is only added when every row is fully visible. A list that scrolls is left
        // alone.
        if (layoutManager.isNotFullyVisible()) {
            return
        }
        val lastIndex = layoutManager.findLastVisibleItemPosition()
        // The target is 54dp above the button's top. For example, with the button at y = 2000 px
        // and 54dp = 162 px, the offset is 1838. A last row starting at y = 1500 then gets 338 px
        // of top padding. A row already below the target gets 0.
        val offset = getScreenY(binding.tvAction) - SizeUtils.dp2px(54)
        val lastView = layoutManager.findViewByPosition(lastIndex) ?: return
        val padding = offset - getScreenY(lastView)
        lastView.setPadding(0, if (padding < 0) 0 else padding, 0, 0)
    }

    private fun getScreenY(view: View): Int {
        return IntArray(2).apply {
            // getLocationOnScreen fills [x, y]. Only y is returned.
            view.getLocationOnScreen(this)
        }[1]
    }

    private fun LinearLayoutManager.isNotFullyVisible(): Boolean {
        val lastCompletelyVisibleItemPosition = findLastCompletelyVisibleItemPosition()
        // For an empty list, the last completely visible position is -1, so the first check passes
        // (-1 + 1 == 0). The first completely visible position is also -1, which is not 0, so the
        // result is true and no padding is applied.
        return (lastCompletelyVisibleItemPosition + 1 != (viewModel.models.value?.size ?: 0)) || (findFirstCompletelyVisibleItemPosition() != 0)
    }
}
