/*
 * Implements a component whose init ignores its context and nullable engine, while private
 * constants hold a server base URL and the class's log tag.
 */
package com.platform.usercenter.verify

import android.content.Context

import com.platform.usercenter.components.HtEngine
import com.platform.usercenter.components.provider.IComponent

class VerifyComponent : IComponent {

    override fun init(context: Context, engine: HtEngine?) {
    }

    companion object {
        private const val SERVER_URL = "https://client-uc.example/@account/"
        private val TAG = VerifyComponent::class.java.simpleName
    }
}
