package com.heytap.store.product.productdetail.data.bean

/**
 * 描述：埋点透传数据类
 **/
data class TransparentBean (
    var section_id:String? = null, //当前区块id
    var scene_id:String? = null, //场景id
    var exp_id:String? = null,  //实验id
    var strategy_id:String? = null,  //策略id
    var retrieve_id:String? = null,  //检索id
    var log_id:String? = null, //可信id
    var adid:String? = null, //广告id
    var transparent:String? = null //透传字段
)
