/*
 * Declares the two steps of a push strategy: check decides from context, configuration and stored
 * data whether to report, and pushData sends the report.
 */
package com.heytap.okhttp.extension.hubble

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig

interface IDaoCheckStrategy {

    fun check(
            context: Context?,
            heyCenter: HeyCenter?,
            statConfig: HttpStatConfig?,
            logger: Logger)

    fun pushData(
            context: Context?,
            statConfig: HttpStatConfig?,
            logger: Logger)

}
