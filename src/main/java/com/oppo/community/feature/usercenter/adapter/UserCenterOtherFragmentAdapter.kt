/*
 * Builds the pager for another user's center with the same layout as the self version. Tab 0 is
 * the flow list, tab 1 collections and any later position praises. The permission pairs passed to
 * the collect and praise pages come from homePagePermission as it stands when each fragment is
 * created. The page count and titles follow tabList alone.
 */
package com.oppo.community.feature.usercenter.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean
import com.oppo.community.feature.usercenter.ui.UserCollectFragment
import com.oppo.community.feature.usercenter.ui.UserFlowFragment
import com.oppo.community.feature.usercenter.ui.UserPraiseFragment

class UserCenterOtherFragmentAdapter(
    fragmentManager: FragmentManager,
    private val tabList: List<String>,
    private val uid: Long,
    private var homePagePermission: UserInfoBean.HomePagePermission
) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> UserFlowFragment.newInstance(uid)
            // Favorited and selfFavorited go to the collect page; alreadyPraised and
            // selfAlreadyPraised go to the praise page at every position from 2 up.
            1 -> UserCollectFragment.newInstance(
                userId = uid,
                permission = homePagePermission.favorited,
                userSelfPermission = homePagePermission.selfFavorited
            )
            else -> UserPraiseFragment.newInstance(
                userId = uid,
                permission = homePagePermission.alreadyPraised,
                userSelfPermission = homePagePermission.selfAlreadyPraised
            )
        }
    }

    override fun getCount(): Int {
        return tabList.size
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun getPageTitle(position: Int): CharSequence {
        return tabList[position]
    }
}
