package com.heytap.store.business.component.listener

import android.view.View

/**
 * @Description 首页组件绑定监听器
 */
interface IOStoreCompentBindListener {


    /**
     *  组件包装类bind监听
     *
     *  @param itemView  实际组件绑定的view视图
     *  @param type  组件类型：同模型管理id
     *  @param position  组件位置
     *  @param id  组件id
     *  @param data 具体组件数据 特殊处理情况使用 包括不限于广告曝光
     */
    fun onComponentBind(itemView: View, type: Int, position: Int, id: Long, data: Any? = null)
}
