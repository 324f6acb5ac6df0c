/*
 * Shows the goods label view only for type 20 with non-empty content, and hides it otherwise.
 */
package com.heytap.store.homemodule.utils

import android.view.View
import com.heytap.store.base.widget.view.OStoreGoodsLabelView

/**
 * 绑定标签
 */
fun setLabel(
    type: Int? = null,
    content: String? = null,
    view: OStoreGoodsLabelView?
){
    if (type == 20 && !content.isNullOrEmpty()){
        view?.visibility = View.VISIBLE
        view?.setText(content)
    }else{
        view?.visibility = View.GONE
    }
}
