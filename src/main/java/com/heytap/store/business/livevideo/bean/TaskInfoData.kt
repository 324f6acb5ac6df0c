/*
 * Holds nullable task fields, and getStatus and getType turn the raw Int status and type codes
 * into TaskStatus and TaskType enums.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class TaskInfoData(

    /**
     * /任务ID
     */
     var taskId :Long? = null,
    /**
     * 任务名称
     */
     var taskName: String? = null,
    /**
     * 任务类型
     */
     var taskType: Int? = null,
    /**
     * 任务状态
     */
    var taskStatus: Int? = null,
    /**
     * 任务满足条件
     */
     var taskCondition: String? = null,
    /**
     * 任务描述
     */
    var taskDesc: String? = null,
    var taskPrefixDesc: String? = null){


    /**
     * Null or unknown codes give UNFINISHED; for example, 1 gives FINISHED and 5 gives UNFINISHED.
     */
    fun getStatus():TaskStatus{
        return TaskStatus.findTabByOrdinal(taskStatus)
    }
    /**
     * Null or unmatched codes give COMMENT; for example, 6 gives SHOP.
     */
    fun getType():TaskType{
        return  TaskType.findTabByOrdinal(taskType)
    }
}
