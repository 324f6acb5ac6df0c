/*
 * One pipeline step turning input into a Result, keyed by configId.
 */
package com.heytap.baselib.cloudctrl.database

import java.io.IOException

interface ICloudStepTask<in In, out Out> {

    @Throws(IOException::class)
    fun process(inData: In): Result<Out>

    fun configId(): String
}
