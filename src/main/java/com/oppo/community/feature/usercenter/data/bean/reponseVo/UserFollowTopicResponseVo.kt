/*
 * Holds a page of followed topics; rows stays null until assigned.
 */
package com.oppo.community.feature.usercenter.data.bean.reponseVo

import androidx.annotation.Keep

@Keep
class UserFollowTopicResponseVo {
    var hasNext: Int = 0
    var rows: List<UserFollowTopicInfoBean>? = null
}
