/*
 * Supplies the two-tab circle discovery pager: page count and titles come from tabList, while each
 * page's fragment is chosen by position alone, so tabList must list its titles in the fixed page
 * order (my circles, then all circles).
 */
package com.oppo.community.feature.circle.ui.discovery.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.oppo.community.feature.circle.ui.discovery.DiscoveryAllCircleFragment
import com.oppo.community.feature.circle.ui.discovery.DiscoveryMyCircleFragment

/**
 * 圈子发现页，我的圈子，全部圈子
 */
class DiscoveryCircleFragmentAdapter(
    fragmentManager: FragmentManager,
    private val tabList: List<String>
) : FragmentStatePagerAdapter(
    fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    override fun getCount(): Int {
        return tabList.size
    }

    /**
     * Position 0 gives the my-circles page and 1 the all-circles page; any other position also
     * falls back to all circles, so a tabList longer than two repeats that page.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return DiscoveryMyCircleFragment.newInstance()
            1 -> return DiscoveryAllCircleFragment.newInstance()
        }
        return DiscoveryAllCircleFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabList[position]
    }
}
