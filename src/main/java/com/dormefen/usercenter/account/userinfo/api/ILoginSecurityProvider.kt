/*
 * Declares an ARouter IProvider service that exposes login-security page, status, token and config
 * lookups as LiveData streams of Resource-wrapped strings, plus an enabled flag.
 */
package com.dormefen.usercenter.account.userinfo.api

import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

interface ILoginSecurityProvider : IProvider {

    fun loadSecurityPage(location: String): LiveData<Resource<String>>

    fun getSecurityStatus(): LiveData<Resource<String>>

    fun observeSecurityEnabled(): LiveData<Boolean>

    fun getSecurityToken(): LiveData<Resource<String>>

    fun getSecurityConfig(): LiveData<Resource<String>>
}
