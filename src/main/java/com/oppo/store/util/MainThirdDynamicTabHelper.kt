/*
 * Chooses the third main tab from one A/B flag. When the member page is enabled, every getter
 * reports the member fragment, member.json and 会员. Otherwise they report the community home
 * fragment, community.json and 发现.
 */
package com.oppo.store.util

import com.oppo.community.discovery.CommunitySdk
import com.oppo.model.AbTestConfigCenter
import com.oppo.store.MemberFragment

object MainThirdDynamicTabHelper {
    /**
     * Read once when the object is initialised and not reassigned here, so later config changes
     * are not seen.
     */
    private var useMemberTab = AbTestConfigCenter.isMemberPageOpen()

    val tabClass: Class<*>
        get() {
            if (useMemberTab) {
                MemberFragment()
                return MemberFragment::class.java
            }
            return CommunitySdk.getHomeFragment().javaClass
        }

    fun getConfigFileName(): String {
        if (useMemberTab) {
            return "member.json"
        }
        return "community.json"
    }

    fun getTabTitle(): String {
        if (useMemberTab) {
            return "会员"
        }
        return "发现"
    }

    val isCommunityTab: Boolean
        get() = !useMemberTab

    val isMemberTab: Boolean
        get() = useMemberTab
}
