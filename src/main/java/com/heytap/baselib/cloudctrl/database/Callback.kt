/*
 * Receives an asynchronous step's outcome: a Throwable or a Result.
 */
package com.heytap.baselib.cloudctrl.database

interface Callback<Out> {
    fun onFailure(t: Throwable)

    fun onResult(result: com.heytap.baselib.cloudctrl.database.Result<Out>)
}
