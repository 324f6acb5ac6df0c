/*
 * Holds the SDK's Dagger application graph in companion-object state and hands out one
 * VerifySystemAppInject that delegates to it. init builds the graph from the application context
 * and a network module configured with the server URL, static URL and debug flag, then runs
 * GeneratedRegister.init. init must run before applicationComponent or
 * provideVerifySystemBasicComponentFactory is used, because both read a lateinit field that throws
 * until it is set. The instance getter only reports a missing init and still returns an object.
 */
package com.platform.usercenter.sdk.verifysystembasic.di

import android.content.Context
import android.util.Log

import com.platform.usercenter.network.NetworkModule
import com.platform.usercenter.sdk.verifysystembasic.TechnologyTrace
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifySysHeader
import com.platform.usercenter.sdk.verifysystembasic.di.component.ApplicationComponent
import com.platform.usercenter.sdk.verifysystembasic.di.component.DaggerApplicationComponent
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule
import com.platform.usercenter.sdk.verifysystembasic.trace.rumtime.VerifySysAutoTrace
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.verifysystembasic.verifybasic.GeneratedRegister

/**
 * Application 注入封装
 */
class VerifySystemAppInject : VerifySystemAppComponentFactory {
    /**
     * Delegates to the component built by the latest init call, so a second init makes later
     * factories come from the new graph.
     */
    override fun provideVerifySystemBasicComponentFactory(): VerifySystemBasicComponent.Factory {
        return mApplicationComponent.provideVerifySystemBasicComponentFactory()
    }

    companion object {
        const val TAG = "VerifySystemAppInject"
        var INSTANCE: VerifySystemAppInject? = null
        /**
         * Set at the start of init and never cleared; only the instance getter reads it, to report
         * access before initialization.
         */
        var mHasInit = false

        @JvmStatic
        fun init(
            context: Context,
            serverUrl: String,
            staticUrl: String,
            isDebug: Boolean
        ): ApplicationComponent {
            mHasInit = true
            // The component receives the application context rather than the caller's context, so
            // the graph keeps only the process-wide context.
            mApplicationComponent = DaggerApplicationComponent.factory()
                .create(
                    context.applicationContext,
                    VerifySysNetworkModule(
                        NetworkModule.Builder(serverUrl)
                            .setBizHeaderManager(VerifySysHeader()),
                        VerifyClientConfig.Builder(context)
                            .isDebug(isDebug)
                            .serverUrl(serverUrl)
                            .staticUrl(staticUrl)
                            .create()
                    )
                )
            // Runs only after the component is assigned, so anything it triggers that reads
            // applicationComponent finds it set.
            GeneratedRegister.init()
            return mApplicationComponent
        }

        private lateinit var mApplicationComponent: ApplicationComponent
        val instance: VerifySystemAppInject
            get() {
                // A missing init is only reported, by uploading a trace with the current stack and
                // thread name and logging it; the getter still goes on to return an instance.
                if (!mHasInit){
                    VerifySysAutoTrace.get().upload(
                        TechnologyTrace.checkHasInit(
                            Log.getStackTraceString(
                                RuntimeException()
                            ),
                            Thread.currentThread().name, TAG
                        )
                    )
                    UCLogUtil.i(TAG, "mHasInit = false")
                }

                // The outer check skips the lock once INSTANCE exists, and the inner check stops
                // two threads that both saw null from creating two objects.
                if (INSTANCE == null) {
                    synchronized(VerifySystemAppInject::class.java) {
                        if (INSTANCE == null) {
                            INSTANCE = VerifySystemAppInject()
                        }
                    }
                }
                return INSTANCE!!
            }
    }

    val applicationComponent: ApplicationComponent
        get() = mApplicationComponent
}
