package com.oppo.community.feature.usercenter.data.bean.reponseVo

import androidx.annotation.Keep

/**
 * @ClassName UserVisitorsResponseVo
 * @Description 用户访客信息
 */
@Keep
data class UserVisitorsResponseVo(
    val total: Long = 0,    // 总的访客数量
    val today: Long = 0,    // 今日访客数量
    val historys: List<UserVisitorInfoBean>,
    val hasNext: Int = 0,   // 是否有下一页
) {
    /**
     * 用户基本信息
     */
    @Keep
    data class UserVisitorInfoBean(
        val uid: Long,    // 访客uid
        val nickname: String? = "",     // 访客昵称
        val gender: String,    // 访客性别
        val age: Int,   // 访客年龄
        val province: String?,  // 省份
        val city: String?,  // 城市
        val district: String?,  // 區縣
        val isTalent: Int,  // 是否达人
        val isOfficial: Int,    // 是否官方账号
        val followText: String?,    // 關注文字
        val relation: Int = 0,  // 关注关系
        val avatarUrl: String?,
        val isNew: Int = 0 // 是否是新访客
    )
}
