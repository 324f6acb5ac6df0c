/*
 * Supplies a ViewPager with one TopicCategoryFragment page per category in tabList. Each tab is
 * titled with its category name, and every page gets the same select flag.
 */
package com.oppo.community.feature.topic.ui.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.oppo.community.feature.topic.data.bean.TopicCategoryBean

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages below the resumed state, so only
 * the shown category page gets onResume.
 */
class CategoryFragmentStateAdapter(
    fragmentManager: FragmentManager,
    private val tabList: List<TopicCategoryBean>,
    private val select: Boolean
) :
    FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return tabList.size
    }

    /**
     * Positions index straight into tabList, so the page order follows the list order.
     */
    override fun getItem(position: Int): Fragment {
        return TopicCategoryFragment.newInstance(
            tabList[position].id,
            select,
            tabList[position].name
        )
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabList[position].name
    }
}
