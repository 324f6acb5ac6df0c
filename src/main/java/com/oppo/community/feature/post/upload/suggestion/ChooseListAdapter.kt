/*
 * Binds each suggestion type to a row. The checkbox is checked when selectList contains the item,
 * which by SuggestTypeBean.equals means a matching id; a null selectList leaves every row
 * unchecked.
 */
package com.oppo.community.feature.post.upload.suggestion

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.community.feature.post.R

class ChooseListAdapter(list: List<SuggestTypeBean>, private var selectList : List<SuggestTypeBean>?) : BaseQuickAdapter<SuggestTypeBean, BaseViewHolder>(R.layout.choose_seggest_item_view, list) {

    override fun convert(helper: BaseViewHolder, item: SuggestTypeBean) {
        helper.setChecked(R.id.cb_state, selectList?.contains(item) ?: false)
        helper.setText(R.id.tv_type, item.type)

    }
}
