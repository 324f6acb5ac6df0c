package com.heytap.store.business.marketing.adapter.seckill

import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.adapter.viewholder.SeckillListViewHolder
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail
import com.oppo.store.action.model.bean.MiaoShaRoundBean

/**
 * Goods of one seckill round. The round is handed to every holder on bind, so a recycled holder
 * never keeps an older round.
 */
class SeckillListAdapter(data: ArrayList<SeckillGoodsDetail>) :
    BaseQuickAdapter<SeckillGoodsDetail, SeckillListViewHolder>(R.layout.pf_marketing_seckill_item, data) {

    private var roundBean: MiaoShaRoundBean? = null

    fun getRoundBean(): MiaoShaRoundBean? {
        return roundBean
    }

    fun setRoundBean(bean: MiaoShaRoundBean?) {
        roundBean = bean
    }

    override fun convert(holder: SeckillListViewHolder, item: SeckillGoodsDetail) {
        holder.roundBean = roundBean
        holder.bindData(item)
    }
}
