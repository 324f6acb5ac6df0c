/*
 * Pooled carrier for event data, made of an optional Android Bundle and a map that is created
 * lazily. Callers get an instance from obtain(), fill it with put(), post it, and call recycle(),
 * which empties both containers and returns the instance to a shared pool of at most 100.
 */
package com.heytap.unifiedstatistic

import android.os.Bundle

/**
 * 描述：用于事件发布时存储并携带数据的容器
 */
class UnifiedDataBundle private constructor() {
    var bundle: Bundle? = null
    var extras: HashMap<String, Any>? = null
        private set
    private var recycled = false

    fun <K> getValue(key: String): K? {
        // The cast is unchecked, so a stored value of another type fails only where the caller
        // uses it.
        return extras?.get(key) as K?
    }

    val isEmpty: Boolean
        get() {
            // The bundle is empty unless either container has entries; for example, a null bundle
            // with one extra is not empty.
            if (bundle != null && bundle!!.size() != 0) return false
            if (extras == null || extras!!.size == 0) return true
            return false
        }

    fun put(key: String, value: Any) {
        if (extras == null) extras = HashMap()
        extras?.put(key, value)
    }

    fun recycle() {
        recycled = true
        if (bundle != null) bundle!!.clear()
        if (extras != null) extras!!.clear()
        release(this)
    }

    // 对象池，回收后的容器可被重复获取
    companion object UnifiedDataBundleProvider {
        private const val MAX_POOL_SIZE = 100
        private val pool: MutableList<UnifiedDataBundle> = ArrayList()

        @Synchronized
        private fun release(bundle: UnifiedDataBundle) {
            pool.add(bundle)
            // Over the cap, the oldest pooled instance is dropped.
            if (pool.size > MAX_POOL_SIZE) pool.removeAt(0)
        }

        @JvmStatic
        @Synchronized
        fun obtain(): UnifiedDataBundle {
            return if (pool.size > 0) pool.removeAt(0) else UnifiedDataBundle()
        }

        /** The pool itself, for callers that reach it as UnifiedDataBundle.PROVIDER. */
        val PROVIDER: UnifiedDataBundleProvider
            get() = this

        /** Same as obtain(). */
        fun getBundle(): UnifiedDataBundle = obtain()

        /** Same as obtain(). */
        fun create(): UnifiedDataBundle = obtain()
    }
}
