/*
 * Pages the circle detail tabs, with one fragment for each entry in tabList. Type 3 gets the
 * suggestion list and every other type gets the post flow; each fragment receives the circle id,
 * tab id and position. setPrimaryItem records the shown fragment and its tab for
 * getCurrentFragment and getCurrentPlate, and both return null until the pager first calls it.
 */
package com.oppo.community.feature.circle.ui.detail.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.oppo.community.feature.circle.data.bean.CircleDetailPlateDataBean
import com.oppo.community.feature.circle.ui.detail.CircleDetailFlowFragment
import com.oppo.community.feature.circle.ui.detail.CircleSuggestListFragment

/**
 * 帖子列表Fragment分页适配器
 */
class CircleDetailFragmentNewAdapter(
    fragmentManager: FragmentManager,
    private val circleId: Long,
    private val tabList: List<CircleDetailPlateDataBean>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
    // 记录当前板块
    internal var currentPlate: CircleDetailPlateDataBean? = null

    internal var currentFragment: Fragment? = null


    /**
     * 创建fragment
     */
    override fun getItem(position: Int): Fragment {
        // The pager asks only for positions below getCount, which is tabList.size, so the index
        // stays in range.
        return when (tabList[position].type) {
            3 -> {
                CircleSuggestListFragment.newInstance(
                    circleId,
                    tabList[position].id,
                    position
                )
            }
            else -> {
                CircleDetailFlowFragment.newInstance(
                    circleId,
                    tabList[position].id,
                    position
                )
            }
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // The pager passes back the object returned by instantiateItem, which for a
        // FragmentStatePagerAdapter is the Fragment from getItem, so the cast holds.
        currentFragment = obj as Fragment
        currentPlate = tabList[position]
    }

    public fun getCurrentFragment(): Fragment? {
        return currentFragment
    }

    /**
     * 获取选项卡数量
     */
    override fun getCount(): Int {
        return tabList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabList[position].name
    }

    public fun getCurrentPlate(): CircleDetailPlateDataBean? {
        return currentPlate
    }
}
