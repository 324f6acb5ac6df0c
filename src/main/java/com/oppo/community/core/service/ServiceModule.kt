/*
 * Koin module that registers one shared PreferenceStorage, built from the Android context.
 */
package com.oppo.community.core.service

import com.oppo.community.core.common.prefs.PreferenceStorage
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val serviceModule = module {

    single { PreferenceStorage(androidContext()) }

}
