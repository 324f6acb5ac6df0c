package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

/**
 * @param id                        id
 * @param name                      圈子名称
 * @param avatar                    圈子头像
 * @param backgroundImage           圈子封面
 * @param description               圈子描述
 * @param weight                    权重
 * @param ownerUid                  圈主id
 * @param nickname                  圈主名称
 * @param ownerAvatar               圈主头像
 * @param status                    状态
 * @param joinStatus                加入状态
 * @param type                      类型
 * @param createTime                创建时间
 * @param updateTime                更新时间
 * @param circleMembersCount        用户总数
 * @param circlePlateBaseVOS        板块列表
 */
@Keep
data class CircleDetailHeaderResponseBean @JvmOverloads constructor(
    val id: Long = 0,
    val name: String = "",
    val avatar: String = "",
    val backgroundImage: String = "",
    val description: String = "",
    val weight: Int = 0,
    val ownerUid: Long = 0,
    val nickname: String = "",
    val ownerAvatar: String = "",
    val status: Int = 0,
    var joinStatus: Int = 0,
    val type: Int = 0,
    val createTime: String = "",
    val updateTime: String = "",
    val circleMembersCount: Long = 0,
    val circlePlateBaseVOS: List<CircleDetailPlateDataBean>? = listOf(),
    val realmeAccessVO: RealmeAccessVO? = null
)
