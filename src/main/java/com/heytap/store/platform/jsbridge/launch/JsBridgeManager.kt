/*
 * A lazily created singleton that fills a shared name-to-bridge map by loading loader classes by
 * name through reflection. On its first call, init runs loadLoaders, and each loader class that
 * resolves and constructs registers its bridges into the map. If no loader loads, init throws and
 * leaves the manager uninitialized, so a later call tries again.
 */
package com.heytap.store.platform.jsbridge.launch

import android.app.Application
import android.util.Log
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridgeLoader

internal class JsBridgeManager private constructor() {
    companion object {
        const val TAG = "JsBridgeManager"
        /**
         * By default, lazy initializes under a lock, so concurrent first calls all get the same
         * instance.
         */
        private val instanceLazy = lazy {
            JsBridgeManager()
        }

        fun getInstance(): JsBridgeManager {
            return instanceLazy.value
        }
    }

    private var initialized = false

    private var loaderFound = false

    private var appContext: Application? = null

    val bridges = mutableMapOf<String, IJsBridge>()

    private fun getBridgeMap(): Map<String, IJsBridge> {
        if (!initialized) {
            throw RuntimeException("JsBridgeManager has not init!")
        }
        return bridges
    }

    private fun loadLoaders() {
        loaderFound = false
        // auto generation
        loadLoader("com.heytap.store.platform.jsbridge.jsbridges.JsBridge\$\$Loader\$\$1779433223002")
        loadLoader("com.heytap.store.platform.jsbridge.jsbridges.JsBridge\$\$Loader\$\$1778242704516")
        loadLoader("com.heytap.store.platform.jsbridge.jsbridges.JsBridge\$\$Loader\$\$1778325448902")
        // auto generation end
    }

    private fun loadLoader(className: String) {
        if (className.isNotEmpty()) {
            try {
                val clazzLoaderName = Class.forName(className)
                val bridgeLoader = clazzLoaderName.getConstructor().newInstance()
                if (bridgeLoader is IJsBridgeLoader) {
                    bridgeLoader.register(bridges)
                }
                // This is set whenever construction succeeds, even if the instance is not an
                // IJsBridgeLoader. In that case init succeeds with nothing registered.
                loaderFound = true
            } catch (e: Exception) {
            }
        }
    }

    fun init(context: Application) {
        if (!initialized) {
            Log.d(TAG,"JsBridgeManager init")
            loadLoaders()
            if (!loaderFound) {
                throw RuntimeException("Not register jsbridge loader by JsBridge Plugin...")
            }
            // This is reached only after some loader was found, and getBridgeMap throws until it
            // is set.
            initialized = true
        }
    }
}
