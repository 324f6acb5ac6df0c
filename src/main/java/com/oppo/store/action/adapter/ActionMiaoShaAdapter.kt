/*
 * Recycler adapter for seckill goods items. It holds one shared round bean, set from outside, and
 * hands it to each view holder before binding that holder's item.
 */
package com.oppo.store.action.adapter

import com.oppo.store.action.R
import com.oppo.store.action.adapter.viewholder.ActionMiaoShaViewHolder
import com.oppo.store.action.model.bean.MiaoShaRoundBean
import com.oppo.store.adater.BaseRVAdapter
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail

class ActionMiaoShaAdapter(data: ArrayList<SeckillGoodsDetail>) : BaseRVAdapter<SeckillGoodsDetail, ActionMiaoShaViewHolder>(R.layout.action_miao_sha_item, data) {

    private var mRoundBean: MiaoShaRoundBean? = null

    fun getRoundBean(): MiaoShaRoundBean? {
        return mRoundBean
    }

    fun setRoundBean(it:MiaoShaRoundBean?){
        mRoundBean = it
    }

    override fun convert(holder: ActionMiaoShaViewHolder, item: SeckillGoodsDetail?) {
        // The round bean is assigned first so bindData can read it, and a null item throws at the
        // next line.
        holder.roundBean = mRoundBean
        holder.bindData(item!!)
    }

}
