package com.heytap.baselib.cloudctrl.database

import java.io.IOException

/**
 * Runs one step, blocking via execute or asynchronously via enqueue. getInput supplies the data
 * the step consumes.
 */
interface IExecutor<In, Out> {

    /**
     * 获取执行器的输入数据场
     */
    fun getInput(): In

    /**
     * Executes immediately and blocks until the result is available.
     *
     * @throws IOException if the execution fails.
     */
    @Throws(IOException::class)
    fun execute(): Result<Out>

    /**
     * Schedules asynchronous execution; [callback] receives the result or the failure.
     */
    fun enqueue(callback: Callback<Out>)

    /**
     * Cancels the execution, if possible.
     */
    fun cancel()

    /**
     * Returns true if this executor has been executed.
     */
    fun isExecuted(): Boolean

}
