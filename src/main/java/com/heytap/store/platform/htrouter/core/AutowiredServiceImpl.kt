/*
 * For each instance, looks up a generated injector whose name is the class name plus the Autowired
 * suffix. The injector is built once with its no-argument constructor, cached by class name and
 * then asked to inject the instance.
 */
package com.heytap.store.platform.htrouter.core

import android.content.Context
import android.util.Log
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.facade.service.AutoWiredService
import com.heytap.store.platform.htrouter.facade.template.ISyringe

/**
 * Fills fields through the "<Class>$$HTRouter$$Autowired" injector of the instance's class, when
 * one exists.
 */
@Route(path = "/htrouter/service/autowired")
class AutowiredServiceImpl : AutoWiredService {
    private val classCache = HashMap<String, ISyringe>()
    private val blackList = HashSet<String>()

    override fun autowire(instance: Any?) {
        if (instance == null) return
        val className = instance.javaClass.name
        if (blackList.contains(className)) return
        // Any failure to find, build or cast the injector puts the class on blackList, so later
        // calls for it return at once. A failure inside inject is only logged, and the cached
        // injector is tried again on the next call.
        try {
            val syringe = classCache[className]
                ?: (Class.forName(className + SUFFIX_AUTOWIRED).getConstructor().newInstance() as ISyringe).also {
                    classCache[className] = it
                }
            try {
                syringe.inject(instance)
            } catch (e: Exception) {
                Log.e("HTRouter", "Autowired inject failed for $className", e)
            }
        } catch (e: Exception) {
            blackList.add(className) // This instance need not autowired.
        }
    }

    override fun init(context: Context?) {
    }

    companion object {
        private const val SUFFIX_AUTOWIRED = "\$\$HTRouter\$\$Autowired"
    }
}
