/*
 * Binds the pay JS method syncPackageStatus to an executor that adds no code of its own.
 */
package com.oplus.pay.opensdk.taskwall.jsapi

import com.oplus.web.container.annotation.JsApi
import com.oplus.web.container.comunication.jsapi.BaseJsApiExecutor

@JsApi(method = "syncPackageStatus", product = "pay")
class PaySyncPackageStatusExecute : BaseJsApiExecutor()
