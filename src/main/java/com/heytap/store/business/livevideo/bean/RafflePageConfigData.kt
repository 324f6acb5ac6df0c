/*
 * Holds one raffle activity's page state (ids, timing, join status and count, prizes, winners and
 * a task list) and answers questions about that task list. The helpers find the first stay-time,
 * shop or comment task, check whether it is the only task, and check its status. Each call reads
 * taskInfos again, so the answers always follow whatever list is currently assigned.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class RafflePageConfigData(
    var liveRaffleId: Long? = null,//直播界面的id
    var raffleId: Long? = null,//发起抽奖活动的id
    var activityName: String? = null,//活动名称
    var openTime: Long? = null,//开奖时间
    var currentTime: Long? = null,//当前时间
    var joinCondition: String? = null,//参与条件
    var activityStatus: Int? = null,//活动状态
    var joinStatus: Int? = null,//参与状态
    var joinCount: Long? = null,//参与人数
    var comments: String? = null,
    var type: Int? = null,
    var raffleAwardVOS: List<RaffleItem>? = null,
    var raffleWinnerLogVOs: List<RaffleWinnerLog>? = null,//中奖名单
    var raffleRulePage: String? = null,
    var taskInfos: List<TaskInfoData>? = null,//任务列表
    var joinConditions: List<String>? = null,//参与条件
    var styleInfo: StyleConfig? = null,//样式信息

) {
    /**
     * If several stay-time tasks exist, the first one is used; the value is null when the list is
     * null or holds no stay-time task.
     */
    val stayTask: TaskInfoData?
        get() = taskInfos?.firstOrNull { it.getType() == TaskType.STAY_TIME }

    // 是否只有浏览任务需要完成
    val isSingleStayTask: Boolean
        get() = taskInfos?.size == 1 && taskInfos?.firstOrNull()?.getType() == TaskType.STAY_TIME

    // 浏览任务是否未完成
    fun hasStayTaskUnfinished(): Boolean {
        // Returns false both when no stay task exists and when its status is anything other than
        // UNFINISHED, so it is not simply the opposite of isStayTaskFinished.
        return taskInfos?.firstOrNull { it.getType() == TaskType.STAY_TIME }?.getStatus() == TaskStatus.UNFINISHED
    }

    // 检查浏览任务是否完成
    fun isStayTaskFinished(): Boolean {
        // 如果没有浏览任务，则认为已完成
        return taskInfos?.find { it.getType() == TaskType.STAY_TIME }?.let { it.getStatus() == TaskStatus.FINISHED } ?: true
    }

    // 获取商城任务
    fun getShopTask(): TaskInfoData? {
        return taskInfos?.firstOrNull { it.getType() == TaskType.SHOP }
    }

    // 获取评论任务
    fun getCommentTask(): TaskInfoData? {
        return taskInfos?.firstOrNull { it.getType() == TaskType.COMMENT }
    }

    // 判断是否只有商城任务
    fun isSingleShopTask(): Boolean {
        // Needs exactly one task in the list; a null list compares null with 1 and gives false.
        return taskInfos?.size == 1 && taskInfos?.firstOrNull()?.getType() == TaskType.SHOP
    }

    // 判断是否只有评论任务
    fun isSingleCommentTask(): Boolean {
        return taskInfos?.size == 1 && taskInfos?.firstOrNull()?.getType() == TaskType.COMMENT
    }

    // 评论任务是否未完成
    fun hasCommentTaskUnfinished(): Boolean {
        return taskInfos?.firstOrNull { it.getType() == TaskType.COMMENT }?.getStatus() == TaskStatus.UNFINISHED
    }

    // 商城任务是否未完成
    fun hasShopTaskUnfinished(): Boolean {
        return taskInfos?.firstOrNull { it.getType() == TaskType.SHOP }?.getStatus() == TaskStatus.UNFINISHED
    }

    // 商城任务是否完成
    fun isShopTaskFinished(): Boolean {
        // A missing shop task counts as finished and gives true, the same as for the stay task.
        return taskInfos?.find { it.getType() == TaskType.SHOP }?.let { it.getStatus() == TaskStatus.FINISHED } ?: true
    }

    // 检查评论任务是否完成
    fun isCommentTaskFinished(): Boolean {
        return taskInfos?.find { it.getType() == TaskType.COMMENT }?.let { it.getStatus() == TaskStatus.FINISHED } ?: true
    }

    // 检查整体任务是否全部完成
    fun isAllTaskFinished(): Boolean {
        val totalTasks = taskInfos?.size ?: 0
        // Counts the raw taskStatus value 1 instead of going through getStatus.
        val finishedTasks = taskInfos?.count { it.taskStatus == 1 } ?: 0
        // A null or empty list gives 0 == 0 and returns true; three tasks with two at status 1
        // returns false.
        return finishedTasks == totalTasks
    }
}
