/*
 * Router-registered HomeService that hands out the home fragment and the home feature's Koin
 * module; init does nothing.
 */
package com.oppo.community.feature.home

import android.content.Context
import androidx.fragment.app.Fragment
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.community.core.service.services.HomeService
import com.oppo.community.feature.home.ui.home.HomeContentFragment
import org.koin.core.module.Module

@Route(path = "/home/service")
class HomeServiceImpl : HomeService {
    // Created once and reused for every request
    private val cachedHomeFragment: Fragment by lazy { HomeContentFragment.newInstance() }

    /**
     * No setup is done here, so a null context is accepted.
     */
    override fun init(context: Context?) = Unit

    override fun getHomeFragment(): Fragment = cachedHomeFragment

    /**
     * Exposes homeModule so the host can load these bindings into Koin.
     */
    override fun getKoinModules(): List<Module> = listOf(homeModule)
}
