/*
 * Builds FragmentStateAdapters for ViewPager2 from a page count and a position-to-fragment
 * function, bound to either a fragment's child FragmentManager or an activity's
 * supportFragmentManager, each paired with its owner's lifecycle. It also looks up a page's
 * fragment by the tag the adapter gives it. With lazy loading on, the RecyclerView caches every
 * page's view holder instead of recycling it.
 */
package com.oppo.community.core.common.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * 提供便捷的创建 FragmentStateAdapter 的方法
 *
 * 开启懒加载时，设置 RecyclerView.itemViewCacheSize 为 item 数量，即缓存所有 item viewholder
 */
fun Fragment.createFragmentStateAdapter(
    itemCount: Int,
    isLazyLoading: Boolean = false,
    block: (Int) -> Fragment
): FragmentStateAdapter {
    return createStateAdapter(childFragmentManager, lifecycle, itemCount, isLazyLoading, block)
}

/**
 * The returned page is the array element itself, so each position always maps to the same
 * pre-built Fragment instance.
 */
fun Fragment.createFragmentArrayStateAdapter(fragments: Array<Fragment>, isLazyLoading: Boolean = false) =
    createFragmentStateAdapter(fragments.size, isLazyLoading) { fragments[it] }

fun FragmentActivity.createActivityStateAdapter(
    itemCount: Int,
    isLazyLoading: Boolean = false,
    block: (Int) -> Fragment
): FragmentStateAdapter {
    return createStateAdapter(supportFragmentManager, lifecycle, itemCount, isLazyLoading, block)
}

fun FragmentActivity.createActivityArrayStateAdapter(
    fragments: Array<Fragment>,
    isLazyLoading: Boolean = false
) = createActivityStateAdapter(fragments.size, isLazyLoading) { fragments[it] }

/**
 * itemCount is captured once; the adapter never sees later changes, so a new adapter is needed for
 * a different page count.
 */
fun createStateAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    itemCount: Int,
    isLazyLoading: Boolean = false,
    block: (Int) -> Fragment
): FragmentStateAdapter {
    return object : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount() = itemCount

        override fun createFragment(position: Int): Fragment {
            return block(position)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // 当需要开启懒加载时，将 item view cache size 设置为 item 的数量
            if (isLazyLoading) {
                // With a cache size equal to the page count, e.g. 4 pages, all 4 view holders stay
                // cached, so pages scrolled off screen are not recycled.
                recyclerView.setItemViewCacheSize(itemCount)
            }
        }
    }
}

/**
 * 获取当前 ViewPager2 position 处的 fragment 实例对象
 */
fun <T : Fragment> ViewPager2.findPageFragment(
    fragmentManager: FragmentManager,
    position: Int
): T? {
    // FragmentStateAdapter tags each fragment "f" plus its item id, and the default item id equals
    // the position, so this finds a page only if it was created and id equals position.
    return fragmentManager.findFragmentByTag("f$position") as T?
}
