/*
 * Supplies the tab pages for a fragment pager, with the page count and titles taken from tabList.
 * Position 0 gives the praise page, 1 the comment page, and any other position the about-me page,
 * so the list order must match this mapping. Only the current page is resumed.
 */
package com.oppo.community.feature.msgnotify.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MsgNotifyFragmentAdapter(
    fragmentManager: FragmentManager,
    tabList: List<String>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val tabs = tabList

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                MsgPraiseFragment.create()
            }
            1 -> {
                MsgCommentFragment.create()
            }
            else -> {
                MsgAboutMeFragment.newInstance()
            }
        }

    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position]
    }

}
