package com.heytap.store.business.marketing.bean.ranking

/**
 * One load result of the ranking detail: status 1 = no goods, 2 = failed, 3 = goods to show
 * (RankingDetialViewModel's STATUS_ constants); msg may carry the failure Throwable.
 */
data class LoadStatusInfo(var status: Int, var msg: Any?)
