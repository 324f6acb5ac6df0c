/*
 * Router-provided contract for opening the repair-model screen, exposing the service fragment
 * class and starting a preload.
 */
package com.heytap.store.business.service.service

import android.app.Activity
import com.heytap.store.platform.htrouter.facade.template.IProvider

interface IServiceService : IProvider {
    fun navigateToRepairModel(context: Activity?)
    fun getFragmentClass():Class<*>
    fun preload()
}
