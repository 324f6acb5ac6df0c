/*
 * Callbacks a user card raises for a card tap and for taps on its follow button.
 */
package com.heytap.store.business.component.widget.recommend.user.listener

import com.heytap.store.business.component.widget.recommend.user.bean.UserBean

interface IUserActionListener {
    // 点击卡片
    fun onItemClick(bean: UserBean)

    // 点击关注
    fun onFollow(bean: UserBean)

    // 点击取关
    fun onFollowed(bean: UserBean)
}
