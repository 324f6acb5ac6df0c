/*
 * Builds the user-center pager pages for one uid. Tab 0 is the flow list, tab 1 collections, and
 * every later position a praise list. The page count and titles come only from tabList, so with
 * five titles, positions 2, 3 and 4 would all be praise pages. Only the visible page is resumed.
 */
package com.oppo.community.feature.usercenter.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.oppo.community.feature.usercenter.ui.UserCollectFragment
import com.oppo.community.feature.usercenter.ui.UserFlowFragment
import com.oppo.community.feature.usercenter.ui.UserPraiseFragment

class UserCenterFragmentAdapter(
    fragmentManager: FragmentManager,
    private val tabList: List<String>,
    private val uid: Long,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> UserFlowFragment.newInstance(uid)
            // Collections and praises get fixed permission values here, unlike the other-user
            // adapter, which reads them from homePagePermission.
            1 -> UserCollectFragment.newInstance(userId = uid, permission = 1, userSelfPermission = 3)
            else -> UserPraiseFragment.newInstance(userId = uid, permission = 1, userSelfPermission = 3)
        }
    }

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabList[position]
    }
}
