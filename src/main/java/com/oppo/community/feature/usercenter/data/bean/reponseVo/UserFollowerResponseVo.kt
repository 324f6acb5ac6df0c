package com.oppo.community.feature.usercenter.data.bean.reponseVo

import androidx.annotation.Keep

/**
 * @ClassName UserFollowerResponseVo
 * @Description 用户关注数粉丝数信息
 */
@Keep
data class UserFollowerResponseVo(
    val rows: List<UserFollowerInfoBean>,
    val hasNext: Int = 0,// 是否有下一页
) {
    /**
     * 用户基本信息
     */
    @Keep
    data class UserFollowerInfoBean(
        val uid: Long, //用户id
        val nickname: String? = "",     // 用户昵称
        val gender: Int,    // 用户性别
        val age: Int,   // 用户年龄
        val province: String?,  // 用户省份
        val city: String?,  // 用户城市
        val district: String?,  // 用户区县
        val isTalent: Int,  // 是否达人
        val isOfficial: Int,    // 是否官方账号
        val followText: String?,    //关注文字
        val isFollowed: Int = 0,    // 是否已关注
        val avatarUrl: String = ""
    )
}
