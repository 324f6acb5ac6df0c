package com.heytap.store.business.component.widget.pk

/**
 * Both percentages default to 50, so a vote with no data yet shows an even split.
 */
data class PkEntity(
    //题目
    var title: String = "",
    //题目描述
    var content: String = "",
    //左选项
    var leftOption: String = "",
    //右选项
    var rightOption: String = "",
    //左选项百分比
    var leftPercentage : Float = 50F,
    //右选项百分比
    var rightPercentage : Float = 50F,
    //开始时间
    var startTime: Long = 0,
    //结束时间
    var endTime: Long = 0,
    //总投票人数
    var totalNum: Long = 0L,
    //背景图片
    var bgImage: String = "",
    //背景颜色
    var bgColor: String = "",
    //当前用户左侧是否已经投票
    var hasLeftVote: Boolean = false,
    //当前用户右侧是否已经投票
    var hasRightVote: Boolean = false
)
