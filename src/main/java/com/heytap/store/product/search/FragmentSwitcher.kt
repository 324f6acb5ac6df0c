/*
 * Keeps one visible fragment in a container, looking up existing instances by the class's name as
 * tag. switchFragment hides the current one and shows a cached instance or adds a new one, while
 * replaceFragment drops an existing instance and adds a fresh one. currentFragment tracks the
 * shown fragment, and both methods are main-thread only.
 */
package com.heytap.store.product.search

import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.heytap.store.platform.tools.FragmentUtils

class FragmentSwitcher(
    val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int
) {

    var currentFragment: Fragment? = null

    private fun removeFragment(fragment: Fragment?) {
        if (fragment == null) {
            return
        }

        FragmentUtils.removeFragment(fragment)
    }

    inline fun <reified T> findFragment(): T? {
        return fragmentManager.findFragmentByTag(T::class.java.name) as? T
    }

    fun hideFragment(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        FragmentUtils.hideFragment(fragment)
    }

    @MainThread
    fun replaceFragment(clazz: Class<out Fragment>) {
        val tempFragment = fragmentManager.findFragmentByTag(clazz.name)
        if (tempFragment != null) {
            removeFragment(tempFragment)
        }
        FragmentUtils.reloadFragmentManager(fragmentManager)
        // If an instance is still found under the tag after removal, nothing is added and
        // currentFragment stays unchanged.
        val fragment: Fragment? = fragmentManager.findFragmentByTag(clazz.name)
        if (fragment == null) {
            // Reflection needs a public no-argument constructor, or this throws.
            val fragmentAddNew = clazz.newInstance()
            // 移除已有的同类实例后，重新添加并显示新实例
            FragmentUtils.add(fragmentManager, fragmentAddNew, containerId)
            currentFragment = fragmentAddNew
            FragmentUtils.showFragment(fragmentAddNew)
            return
        }
    }

    @MainThread
    fun switchFragment(clazz: Class<out Fragment>) {
        // Null currentFragment fails isInstance, so the first call always proceeds; a subclass
        // instance counts as already shown.
        if (clazz.isInstance(currentFragment)) {
            return
        }

        hideFragment(currentFragment)

        val tempFragment = fragmentManager.findFragmentByTag(clazz.name)
        if (tempFragment == null) {
            val fragment = clazz.newInstance()
            FragmentUtils.add(fragmentManager, fragment, containerId)
            currentFragment = fragment
        } else {
            // Reusing the cached instance keeps its state, unlike replaceFragment.
            FragmentUtils.showFragment(tempFragment)
            currentFragment = tempFragment
        }
    }
}
