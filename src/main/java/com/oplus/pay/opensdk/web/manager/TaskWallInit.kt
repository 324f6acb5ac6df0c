/*
 * Registers generated JS bridge handlers, the web container's set first and then the task-wall
 * set; any Throwable from the second set is only logged, so the method still returns normally.
 */
package com.oplus.pay.opensdk.web.manager

import com.oplus.opensdk.web.container.comunication.jsbridge.paysdk_web.GeneratedWebContainerJsbRegister
import com.oplus.pay.opensdk.taskwall.util.WebPayLogUtil

object TaskWallInit {

    fun initJsbRegister() {
        // web container框架jsb
        GeneratedWebContainerJsbRegister.init()
        // taskwall项目jsb
        try {
            // The full package path is needed because this class has the same simple name as the
            // imported one.
            com.oplus.opensdk.web.container.comunication.jsbridge.paysdk_taskwall.GeneratedWebContainerJsbRegister.init()
        } catch (e: Throwable) {
            WebPayLogUtil.e("TaskWallInit JsbRegister.init() error")
        }
    }
}
