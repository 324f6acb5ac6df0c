/*
 * Hosts an auto-looping product carousel with a dot indicator for one grid cell. Construction ties
 * the banner to the activity lifecycle. bindProductDetail builds a fresh carousel adapter, sizes
 * the banner by grid type, screen size and whether a grid frame is drawn, and shows the indicator
 * only for two or more products. setupPageChangeListener, startBanner, stopBanner and
 * resetCurrentItem then drive paging, and each newly selected page fades in over one second.
 */
package com.heytap.store.business.component.adapter.viewholder

import android.view.View
import android.view.animation.AlphaAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.banner.Banner
import com.heytap.store.base.widget.banner.listener.OnPageChangeListener
import com.heytap.store.base.widget.recycler.BannerIndicatorView
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.ProductLatticeCarouseBannerAadapter
import com.heytap.store.business.component.entity.ProductLatticeDetail
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.component.utils.viewpager2.AlphaViewPageTransformer

class ProductGridCarouselViewHolder(
    itemView: View,
    private val itemType: Int,
    private var foldWindowPad: Boolean
) :
    RecyclerView.ViewHolder(itemView) {
    private val banner: Banner<ProductLatticeDetail, ProductLatticeCarouseBannerAadapter> =
        itemView.findViewById(R.id.banner)
    private val indicatorView: BannerIndicatorView =
        itemView.findViewById(R.id.indicator_product)


    init {
        indicatorView.setDarkColor(itemView.context)
        banner.isAutoLoop(true)
        // The item view's context must be an AppCompatActivity, otherwise this cast throws during
        // construction.
        banner.addBannerLifecycleObserver(itemView.context as AppCompatActivity)

    }

    fun setupPageChangeListener() {
        // With fewer than two real pages there is nothing to page between, so no dots or listener
        // are set up.
        if (banner.realCount < 2) {
            return
        }
        indicatorView.setDotsCount(banner.realCount)
        banner.apply {
            addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    indicatorView.onPageSelected(position)
                    try {
                        // Looks up the page through the RecyclerView that ViewPager2 holds as its
                        // first child; a page that is not laid out yields null and is skipped.
                        val childView = banner.viewPager2.getChildAt(0)
                        val recyclerView = childView as? RecyclerView
                        val view: View? = recyclerView?.layoutManager?.findViewByPosition(position)
                        view?.let { holder ->
                            val alphaAnimation = AlphaAnimation(0f, 1f)
                            alphaAnimation.duration = 1000
                            holder.startAnimation(alphaAnimation)
                        }
                    } catch (e: Exception) {
                        // Animation errors are reported instead of interrupting page selection.
                        e.reportError()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    fun bindProductDetail(
        productDetail: ProductLatticeDetail?,
        isHaveGrid: Boolean,
        clickAction: ((Int, Long, Int) -> Unit)? = null,
        bindListener: IOStoreCompentBindListener? = null
    ) {
        // A null product leaves the holder as it was last bound.
        productDetail ?: return
        if (isHaveGrid) {
            // Only framed cells get rounded corners, using the base item radius.
            clipToRoundRect(
                itemView,
                itemView.context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_base_item_radius)
            )
        }
        val adapter = ProductLatticeCarouseBannerAadapter(
            productDetail.gridType,
            isHaveGrid,
            productDetail.childDetails ?: ArrayList(),
            productDetail.id,
            productDetail.sourcePosition,
            foldWindowPad,
        )
        // A null parentId becomes -1, so a click of (1, null, 3) calls clickAction(1, -1, 3);
        // without clickAction the callback stays null.
        adapter.clickCallback = clickAction?.let { action ->
            { type: Int, parentId: Long?, pos: Int -> action(type, parentId ?: -1L, pos) }
        }
        adapter.bindListener = bindListener
        val layoutParams = banner.layoutParams
        val marginLayoutParams = layoutParams as? ConstraintLayout.LayoutParams
        // Sizes change only when the banner sits in a ConstraintLayout; otherwise its layout
        // params are left as they are.
        marginLayoutParams?.let {
            // Grid types 2 and 4 use the shorter card; on screens that are not small, both
            // dimensions are fixed at 180 by 200 dp.
            if (productDetail.gridType == 4
                || productDetail.gridType == 2
            ) {
                if (itemView.context.isNotSmallScreen()) {
                    // 宽高 180*200
                    marginLayoutParams.width =
                        DisplayUtil.dip2px(180f)
                    marginLayoutParams.height =
                        DisplayUtil.dip2px(200f)
                } else {
                    // On small screens only the height changes: 180 dp (180.5 on fold devices)
                    // without a frame, and 184 dp with one.
                    if (!isHaveGrid) {
                        // 折叠屏 高 180.5dp
                        marginLayoutParams.height =
                            DisplayUtil.dip2px(
                                if (DisplayUtil.isFoldDevice()) {
                                    180.5f
                                } else {
                                    180f
                                }
                            )
                    } else {
                        marginLayoutParams.height = DisplayUtil.dip2px(184f)
                    }
                }
            } else {
                // Other grid types are taller: 270 dp (270.5 on fold devices) without a frame, and
                // 278 dp with one.
                if (!isHaveGrid) {
                    // 折叠屏 高 270.5dp
                    marginLayoutParams.height = DisplayUtil.dip2px(
                        if (DisplayUtil.isFoldDevice()) {
                            270.5f
                        } else {
                            270f
                        }
                    )
                } else {
                    marginLayoutParams.height = DisplayUtil.dip2px(278f)
                }

            }
        }
        banner.setAdapter(adapter)
        // The indicator is hidden for zero or one child product, including when childDetails is
        // null.
        if ((banner == null || (productDetail.childDetails?.size ?: 0) < 2)) {
            indicatorView.visibility = View.GONE
        } else {
            indicatorView.visibility = View.VISIBLE
            indicatorView.bindBanner(banner!!)
        }
        // Each bind sets a new alpha page transformer on the inner ViewPager2.
        banner.viewPager2.setPageTransformer(AlphaViewPageTransformer())
    }

    fun startBanner() {
        banner.start()
    }

    fun stopBanner() {
        banner.stop()
    }

    fun getItemType(): Int {
        return itemType
    }

    fun getFoldWindowPad(): Boolean {
        return foldWindowPad
    }

    fun setFoldWindowPad(value: Boolean) {
        foldWindowPad = value
    }

    fun resetCurrentItem() {
        // Jumps to the banner's current item without smooth scrolling, putting the pager back on
        // that position.
        banner.viewPager2.setCurrentItem(banner.currentItem, false)
    }
}
