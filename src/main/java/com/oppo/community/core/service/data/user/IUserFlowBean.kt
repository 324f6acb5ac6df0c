/*
 * Gives user feed items a multi-item type, and each implementer gets TYPE_SECOND unless it
 * overrides it.
 */
package com.oppo.community.core.service.data.user

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 用户feed流 item数据接口
 *
 */
interface IUserFlowBean : MultiItemEntity {

    companion object {
        const val TYPE_FIRST = 1
        const val TYPE_SECOND = 2
    }

    override fun getItemType(): Int {
        return TYPE_SECOND
    }
}
