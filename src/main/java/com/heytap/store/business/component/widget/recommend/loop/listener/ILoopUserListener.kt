/*
 * Callbacks raised from a looped user card, each carrying the bound bean and its banner position.
 */
package com.heytap.store.business.component.widget.recommend.loop.listener

import com.heytap.store.business.component.widget.recommend.user.bean.UserBean

interface ILoopUserListener {
    fun onUserClick(bean: UserBean, position: Int)
    fun onFollowClick(bean: UserBean, position: Int)
    fun onAttentionClick(bean: UserBean, position: Int)
}
