/*
 * Joins stat handling and exception handling, and adds a method that builds a TaskStat for one
 * update config item.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.api.ExceptionHandler
import com.oplus.nearx.cloudconfig.api.StatHandler
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.stat.TaskStat

internal interface ILogic : StatHandler, ExceptionHandler {

    fun createStat(config: UpdateConfigItem): TaskStat
}
