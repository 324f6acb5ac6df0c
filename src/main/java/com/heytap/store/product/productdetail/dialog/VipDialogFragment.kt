/*
 * Shows member promotion levels as a snapping horizontal banner, with the rights of the selected
 * level listed below it. The `memberPromotion` observer filters the levels, fills the banner and
 * scrolls to the current level. It also writes the chosen level into `memberPromotionDetail`,
 * which the scroll listener overwrites whenever the user settles on another page. The
 * `contentData` observer turns promotion details into rows for `rightsAdapter` and sets the hint
 * text from the selected level.
 */
package com.heytap.store.product.productdetail.dialog

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailDialogVipBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.DialogVipBannerViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialGiftViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialViewHolder
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.data.newdata.MemberPromotionDetail
import com.heytap.store.product.productdetail.utils.getCurrentMemberLevelIndex
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.viewmodel.ProductVipViewModel

class VipDialogFragment :
    StoreBaseNearDialogFragment<ProductVipViewModel, PfProductProductDetailDialogVipBinding>() {

    /**
     * Holds one banner row per filtered level, so an adapter position is also an index into that
     * filtered list.
     */
    private val bannerAdapter = CommonAdapter()
    private val rightsAdapter = CommonAdapter()
    /**
     * Makes the banner stop on a single page, and is queried again in the scroll listener to find
     * which page that is.
     */
    private val snapHelper: PagerSnapHelper = PagerSnapHelper()

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_dialog_vip
    }

    override fun createViewModel(): ProductVipViewModel {
        return getActivityScopeViewModel(ProductVipViewModel::class.java)
    }

    override fun loadData() {
        // The radius is 22 dp, converted to pixels with the system display density.
        binding.actionText.setRectRadius(22 * Resources.getSystem().displayMetrics.density)
        // On a pad the button is 280 dp wide; elsewhere the width from the layout is kept.
        if (DisplayUtil.isPad()) {
            val marginLayoutParams = binding.actionText.layoutParams as ConstraintLayout.LayoutParams
            marginLayoutParams.width = SizeUtils.dp2px(280)
        }
        binding.actionText.setFastClickListener {
            dismiss()
        }

        binding.bannerRecyclerView.adapter = bannerAdapter
        snapHelper.attachToRecyclerView(binding.bannerRecyclerView)
        // Selects the member level of the banner page the user snapped to
        binding.bannerRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With no children there is no page to snap to.
                    if (recyclerView.childCount == 0) {
                        return
                    }

                    val layoutManager = recyclerView.layoutManager
                    val snapView = snapHelper.findSnapView(layoutManager) ?: return
                    val position = recyclerView.getChildAdapterPosition(snapView)
                    if (position == RecyclerView.NO_POSITION) {
                        return
                    }

                    (bannerAdapter.data.getOrNull(position) as? DialogVipBannerViewHolder)
                        ?.entity
                        ?.also {
                            viewModel.memberPromotionDetail.value = it
                        }
                }
            }
        })

        binding.recyclerView.adapter = rightsAdapter

        viewModel.memberPromotion.observe(this) { promotion ->
            if (promotion == null) return@observe

            // Null flags count as false.
            val showAllSwitch = promotion.showAllSwitch == true
            val slideSwitch = promotion.slideSwitch == true

            // Levels without rights are dropped. With `showAllSwitch` every remaining level is
            // kept; otherwise only those with status 1. For example, statuses 1, 0, 1 with rights
            // give two banner pages.
            val data = buildList<MemberPromotionDetail> {
                promotion.promotionDetails?.forEach { detail ->
                    if (detail.rights.isNullOrEmpty()) {
                        return@forEach
                    }
                    when {
                        showAllSwitch -> add(detail)
                        !showAllSwitch && detail.status == 1 -> add(detail)
                    }
                }
            }
            // With nothing to show, the banner and the selection stay as they were.
            if (data.isEmpty()) {
                return@observe
            }

            // Posted so `measuredWidth` is known once layout has run. A 1080 px wide list at
            // density 3 gives pages 1080 − 120 = 960 px wide.
            binding.recyclerView.post {
                val bannerWidth =
                    binding.recyclerView.measuredWidth - SizeUtils.dp2px(40)
                bannerAdapter.replaceData(data.map {
                    DialogVipBannerViewHolder(
                        it,
                        bannerWidth
                    )
                })
            }

            // A result of -1 falls back to the first page.
            val selectIndex = promotion.getCurrentMemberLevelIndex().takeIf { it != -1 } ?: 0
            // Horizontal sliding is only allowed when the promotion enables it
            val layoutManager = object :
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return slideSwitch
                }
            }
            binding.bannerRecyclerView.layoutManager = layoutManager
            // Posted rather than run now, so the jump waits until the banner view has processed
            // the new layout manager.
            binding.bannerRecyclerView.post { binding.bannerRecyclerView.scrollToPosition(selectIndex) }

            // The selection is set immediately, before the posted banner fill runs.
            viewModel.memberPromotionDetail.value = data[selectIndex]
        }
        viewModel.contentData.observe(this) { promotionDetails ->
            if (promotionDetails == null) return@observe

            val proxy = mutableListOf<ViewHolderProxy>()
            promotionDetails.forEach {
                // Only type `"gifts"` becomes a gift row with countdown enabled; every other type
                // becomes an expanded preferential row.
                if (it.type == "gifts") {
                    proxy.add(PreferentialGiftViewHolder().apply {
                        additionGoodsList = it.gifts
                        countDownEnabled = true
                    })
                } else {
                    proxy.add(PreferentialViewHolder().apply {
                        promotionDetail = it
                        expanded = true
                    })
                }
            }

            rightsAdapter.replaceData(proxy)
            // With no selected level the hint is left unchanged. A level whose status is not 1
            // reads `"<memberDesc>享N项权益"`, and a level with status 1 reads `"已解锁N项权益"`.
            viewModel.memberPromotionDetail.value?.let { promotionDetail ->
                binding.hintText.text = SpannableStringBuilder().apply {
                    if (promotionDetail.status != 1) {
                        append("${promotionDetail.memberDesc}享")
                    } else {
                        append("已解锁")
                    }
                    // N is the number of rows built, gift rows included; three details therefore
                    // give 3.
                    append("${proxy.size}项权益")
                }.let(::SpannedString)
            }
        }
    }
}
