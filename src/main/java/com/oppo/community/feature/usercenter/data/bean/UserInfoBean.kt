package com.oppo.community.feature.usercenter.data.bean

import androidx.annotation.Keep

/**
 * description：用户详情实体类
 */
@Keep
data class UserInfoBean @JvmOverloads constructor(
    val uid: Long = 0,
    val tail: String? = "",
    val nickname: String? = "",
    val avatar: String? = "",
    // 简介
    val signature: String? = "",
    // 关注
    val followed: Int = 0,
    // 被关注
    val follower: Int = 0,
    //发布主题数
    val threads: Int? = 0,
    //被点赞数
    val arePraise: Int = 0,
    //访客数
    val visitor: Int = 0,
    //是否是开发者：
    val specialGroup: String? = "",
    //当前用户与关注用户之间的关系（0，无任何关系，1，已关注对方，2，对方已关注自己，3，互相关注）
    var relation: Int = 0,
    //点赞新增数
    val praiseUnread: Int = 0,
    //关注新增数
    val followerUnread: Int = 0,
    //访客新增数
    val visitorUnread: Int = 0,

    //用户主页权限信息
    val homePagePermission: HomePagePermission? = null,
    /**
     * 用户标签
     */
    val userSmallLabel: UserSmallLabel? = null,

    ) {
    /**
     * selfAlreadyPraised has no default value, so every construction must pass it. Unlike the
     * outer class, this class therefore has no no-argument constructor.
     */
    @Keep
    data class HomePagePermission(
        //自己是否被关注 是 关注 否 未关注
        val favorited: Int = 0,
        //自己是否被点赞 是 是 否 否
        val alreadyPraised: Int = 0,
        // 自己是否关注他人 是 关注 否 未关注
        val selfFavorited: Int = 0,
        // 自己是否点赞他人 是 是 否 否
        val selfAlreadyPraised: Int
    )
    /**
     * Every field here is non-null and defaults to an empty string or 0. A label built without
     * arguments therefore has no text, avatar or link.
     */
    @Keep
    data class UserSmallLabel(
        val name: String = "",
        val type: Int = 0,
        val avatar: String = "",
        val jumpLink: String = ""
    )
}
