package com.oppo.community.feature.home.data.bean

import androidx.annotation.Keep
import kotlin.jvm.JvmOverloads

/**
 * 文件说明:  圈子列表数据实体
 */
@Keep
data class RankCircleBean @JvmOverloads constructor(
    val id: Long = 0,
    val avatar: String? = "https://cdn.pixabay.com/photo/2017/05/09/03/46/alberta-2297204__480.jpg",
    val name: String? = "摄影圈",
    val description: String? = "",
    val joinerCount: Int = 0,
)
