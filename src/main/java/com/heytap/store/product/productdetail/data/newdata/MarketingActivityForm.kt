package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * 右侧促销: the marketing activities of a sku; each is null when the sku is not in it. The detail
 * page reports the first present one in the order reduce, deposit, flashSale, crowdFunding, pingou.
 */
@Keep
data class MarketingActivityForm(
    val reduce: ReduceActivityForm? = null,// 立减
    val deposit: DepositActivityForm? = null,// 定金预售
    val flashSale: FlashSaleActivityForm? = null,// 秒杀
    val crowdFunding: CrowdFundingActivityForm? = null,// 众筹
    val pingou: PingouActivityForm? = null,// 拼团
    val heytap: HeytapDiscountForm? = null,// 会员折扣
)
