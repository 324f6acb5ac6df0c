package com.oppo.community.core.widget.viewholder

import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.ModuleConfigBean

/**
 * 创建 viewholder 的工厂
 */
interface CommunityHolderCreator {
    /**
     * 创建 viewholder 的方法
     *
     * @param parent               the parent
     * @param viewType             the view type
     * @param reportData 上下文
     * @return base r view holder
     */
    fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        reportData: ReportData
    ): BaseRViewHolder<ModuleConfigBean>?
}
