/*
 * Handles a tap on a product detail tab. It logs an analytics label for the tab, then scrolls the
 * fragment's list to that tab's section and loads recommendations when the target calls for it.
 */
package com.oppo.store.product.ui

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.oppo.store.product.R
import com.oppo.store.util.exposure.ProductStatisticsUtils

internal class TabLayoutClickListener(private val tab: TabLayout.Tab, private val fragment: ProductDetailFragment) : View.OnClickListener {
    
    override fun onClick(view: View) {
        val tabLayout: TabLayout = fragment.requireView().findViewById(R.id.product_tab_layout)
        // Taps are ignored while the tab layout is fully transparent.
        if (tabLayout.alpha == 0F) return
        
        tab.select()
        val description: String = when (tab.position) {
            0 -> "导航栏-商品"
            1 -> "导航栏-评论"
            2 -> "导航栏-详情"
            3 -> "导航栏-${tab.text}"
            else -> "导航栏-商品"
        }
        ProductStatisticsUtils.instance.trackClick(description, "", "")
        //点击了相关商品 第一次加载流程
        if (tab.position == 3 && fragment.isFirstLoadFlag()) {
            fragment.adapter.loadRecommend()
            fragment.applyScroll(fragment.adapter.getPositionByType(8))
            return
        }
        fragment.pendingRefresh = false
        // Tab indexes are not item types: tab 2 scrolls to type 3. Tab 3 uses recommendPosition
        // and sets pendingRefresh, which every other tab clears.
        val position = when (tab.position) {
            0 -> fragment.adapter.getPositionByType(0)
            1 -> fragment.adapter.getPositionByType(1)
            2 -> fragment.adapter.getPositionByType(3)
            3 -> {
                fragment.pendingRefresh = true
                fragment.recommendPosition
            }
            else -> tab.position
        }
        fragment.applyScroll(position, true)
        // Targets of item type 9 and above trigger a recommendation load, but position 0 never
        // does.
        if (position > 0 && fragment.adapter.getItemViewType(position) >= 9) {
            fragment.adapter.loadRecommend()
        }
    }
}
