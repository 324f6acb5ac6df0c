/*
 * Gives the marketing module one shared application context, base context and Resources, each
 * resolved from ContextGetterUtils.getApp() on first use and then reused.
 */
package com.heytap.store.business.marketing.util

import android.content.Context
import android.content.res.Resources
import com.heytap.store.platform.tools.ContextGetterUtils

object MarketingContextGetter {

    private val applicationContextLazy: Lazy<Context> = lazy {
        ContextGetterUtils.getApp().applicationContext
    }

    private val baseContextLazy: Lazy<Context> = lazy {
        ContextGetterUtils.getApp().getBaseContext()
    }

    /**
     * Built from the application context, so the first call here also resolves
     * applicationContextLazy.
     */
    private val resourceLazy: Lazy<Resources> = lazy {
        getApplicationContext().resources
    }


    fun getApplicationContext(): Context {
        return applicationContextLazy.value
    }

    fun getBaseContext(): Context {
        return baseContextLazy.value
    }

    fun getResource(): Resources {
        return resourceLazy.value
    }


}
