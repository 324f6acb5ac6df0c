/*
 * Renders the credits home page as a list of sections whose view type comes from each item's
 * `type`. Type 1 creates a top banner holder and type 2 a nested category tab holder; other types
 * fall back to the base adapter. The created holders are kept in fields so callers can reach the
 * banner list, refresh the banners, and expose the current child list through `INestView`. Each
 * holder creation registers a layout listener on the parent that resizes the holder when the
 * parent's size changes, and replaces any listener registered earlier for that section.
 */
package com.heytap.store.business.marketing.adapter.interal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.BarUtils
import com.heytap.store.base.widget.recycler.INestView
import com.heytap.store.base.widget.recycler.NestedSlidingRecyclerView
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.adapter.viewholder.ActionNestedCategoryViewHolder
import com.heytap.store.business.marketing.bean.CreditHomeBean
import com.heytap.store.business.marketing.listener.IIntergalReturnTopListener
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.SizeUtils

class CreditsPageAdapter(
	val fragmentManager: FragmentManager,
	private val returnTopListener: IIntergalReturnTopListener? = null
) :
	BaseQuickAdapter<CreditHomeBean, BaseViewHolder>(R.layout.pf_marketing_integral_banner_item_view)
	, INestView
{

	// Calls `onSizeChanged` only when the laid-out width or height differs from the last one seen.
	// The stored size starts at 0×0, so the first non-empty layout always fires. A repeated
	// 1080×2340 layout fires once only.
	private abstract class MyOnLayoutChangeListener : View.OnLayoutChangeListener {

		private var lastWidth = 0

		private var lastHeight = 0

		private fun isSizeChanged(newWidth: Int, newHeight: Int): Boolean {
			return newWidth != lastWidth || newHeight != lastHeight
		}

		abstract fun onSizeChanged()

		override fun onLayoutChange(
			v: View?,
			left: Int,
			top: Int,
			right: Int,
			bottom: Int,
			oldLeft: Int,
			oldTop: Int,
			oldRight: Int,
			oldBottom: Int
		) {
			val newWidth = right - left
			val newHeight = bottom - top
			if (isSizeChanged(newWidth, newHeight)) {
				lastWidth = newWidth
				lastHeight = newHeight
				onSizeChanged()
			}
		}
	}


	var topBannerViewHolder: TopBannerViewHolder? = null
	var categoryViewHolder: ActionNestedCategoryViewHolder? = null
	private var topBannerLayoutListener: View.OnLayoutChangeListener? = null
	private var categoryLayoutListener: View.OnLayoutChangeListener? = null
	// Computed once: 50dp plus the status bar height, minus 2px. For example, at density 3 with a
	// 96px status bar this gives 150 + 96 − 2 = 244.
	private val recommendTopMargin: Int by lazy {
		SizeUtils.dp2px(50f) + BarUtils.getStatusBarHeight() - 2
	}

	// The category section takes the parent's height minus that margin, e.g. 2340 − 244 = 2096 px.
	private fun calculateHeight(viewGroup: ViewGroup): Int {
		return viewGroup.height - (recommendTopMargin)
	}

	fun getTopRecyclerView(): NestedSlidingRecyclerView? {
		return topBannerViewHolder?.bannerList
	}

	fun refreshTopBanner() {
		topBannerViewHolder?.refreshData()
	}

	override fun convert(holder: BaseViewHolder, item: CreditHomeBean) {
		when (holder) {
			is TopBannerViewHolder -> {
				// Content binding is chosen by the holder's class, not by the item's type.
				holder.setBanners(item.banner)
			}
			is ActionNestedCategoryViewHolder -> {
				item.tab?.let { holder.bindData(it) }
			}
		}
	}

	override fun getCurrentChildRv(): ChildRecyclerView? {
		return categoryViewHolder?.getCurrentRecyclerView()
	}

	override fun getDefItemViewType(position: Int): Int {
		if (position in data.indices) {
			// A null type maps to 0, which matches neither custom case and so uses the base
			// holder.
			return data[position].type ?: 0
		}
		return super.getDefItemViewType(position)
	}

	override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
		when (viewType) {
			// top banner
			1 -> {
				topBannerViewHolder = TopBannerViewHolder.create(parent)
				topBannerViewHolder?.let {
					// The previous listener is dropped first, so recreating the holder does not
					// stack resize listeners on the parent.
					topBannerLayoutListener?.let { old -> parent.removeOnLayoutChangeListener(old) }
					topBannerLayoutListener = object : MyOnLayoutChangeListener() {
						override fun onSizeChanged() {
							val width = DeviceUtils.getScreenWidth()
							// Resets the banner row to the current screen width whenever the
							// parent's size changes.
							topBannerViewHolder?.itemView?.layoutParams?.width = width
							topBannerViewHolder?.itemView?.requestLayout()
						}
					}.also { listener -> parent.addOnLayoutChangeListener(listener) }
					return it
				}
			}
			// category tabs
			2 -> {
				// The same top margin is passed to the category holder, so its own layout agrees
				// with the height computed here.
				categoryViewHolder = ActionNestedCategoryViewHolder(
					LayoutInflater.from(parent.context).inflate(R.layout.pf_marketing_credits_category_layout, parent, false),
					fragmentManager,
					returnTopListener,
					recommendTopMargin
				)
				categoryViewHolder?.let {
					categoryLayoutListener?.let { old -> parent.removeOnLayoutChangeListener(old) }
					categoryLayoutListener = object : MyOnLayoutChangeListener() {
						override fun onSizeChanged() {
							// If the item view has no layout params yet, new
							// match-parent/wrap-content params are created before the height is
							// set.
							val layoutParams = categoryViewHolder?.itemView?.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
							layoutParams.height = calculateHeight(parent)
							categoryViewHolder?.itemView?.layoutParams = layoutParams
						}
					}.also { listener -> parent.addOnLayoutChangeListener(listener) }
					return it
				}
			}
		}
		return super.onCreateDefViewHolder(parent, viewType)
	}


}
