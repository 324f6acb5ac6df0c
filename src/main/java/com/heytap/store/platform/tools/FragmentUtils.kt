/*
 * Wraps common FragmentManager transactions in single calls that quietly skip a null manager or
 * fragment; the many overloads all reach add or replace with default tags and flags. add swaps out
 * whatever fragment already holds the given tag, adds the fragment only when it is not yet added,
 * and then shows or hides it. Every transaction is committed with commitAllowingStateLoss, so it
 * also runs after the host has saved its state, but the change can be lost if that state is later
 * restored.
 */
package com.heytap.store.platform.tools

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment transactions in one call. "isHide" puts the fragment in hidden.
 */
object FragmentUtils {

    @JvmStatic
    @JvmOverloads
    fun add(fm: FragmentManager?, fragment: Fragment?, containerId: Int, tag: String? = null, isHide: Boolean = false) {
        if (fm == null || fragment == null) return
        val ft = fm.beginTransaction()
        // Only an explicit tag is looked up. With no tag nothing is removed, and the fragment is
        // added under its class name.
        val old = if (tag != null) fm.findFragmentByTag(tag) else null
        // For example, add(fm, f, id, "home") while another fragment is tagged "home" removes that
        // one and adds f in the same transaction.
        if (old != null && old != fragment) ft.remove(old)
        // A fragment that is already added is not added again, so calling add for it only changes
        // its visibility.
        if (!fragment.isAdded) ft.add(containerId, fragment, tag ?: fragment.javaClass.name)
        if (isHide) ft.hide(fragment) else ft.show(fragment)
        ft.commitAllowingStateLoss()
    }

    @JvmStatic
    fun add(fm: FragmentManager?, fragment: Fragment?, containerId: Int, isHide: Boolean) =
        add(fm, fragment, containerId, null, isHide)

    @JvmStatic
    @JvmOverloads
    fun addFragment(fm: FragmentManager?, fragment: Fragment?, containerId: Int, tag: String? = null, isHide: Boolean = false) =
        add(fm, fragment, containerId, tag, isHide)

    @JvmStatic
    fun addFragment(fm: FragmentManager?, fragment: Fragment?, containerId: Int, isHide: Boolean) =
        add(fm, fragment, containerId, null, isHide)

    @JvmStatic
    fun addFragmentWithTag(fm: FragmentManager?, fragment: Fragment?, containerId: Int, tag: String?) =
        add(fm, fragment, containerId, tag, false)

    @JvmStatic
    @JvmOverloads
    fun replace(fm: FragmentManager?, fragment: Fragment?, containerId: Int, tag: String? = null, addToBackStack: Boolean = false) {
        if (fm == null || fragment == null) return
        // With no tag the fragment is tagged with its class name, but the back stack entry is
        // named with the given tag, which may be null.
        val ft = fm.beginTransaction().replace(containerId, fragment, tag ?: fragment.javaClass.name)
        if (addToBackStack) ft.addToBackStack(tag)
        ft.commitAllowingStateLoss()
    }

    @JvmStatic
    fun replace(fm: FragmentManager?, fragment: Fragment?, containerId: Int, addToBackStack: Boolean) =
        replace(fm, fragment, containerId, null, addToBackStack)

    @JvmStatic
    @JvmOverloads
    fun replaceFragment(fm: FragmentManager?, fragment: Fragment?, containerId: Int, addToBackStack: Boolean = false) =
        replace(fm, fragment, containerId, null, addToBackStack)

    @JvmStatic
    fun loadFragment(fm: FragmentManager?, fragment: Fragment?, containerId: Int) =
        replace(fm, fragment, containerId, null, false)

    @JvmStatic
    fun showFragment(fragment: Fragment?) {
        // Fragments that are not added are skipped, since they have no parent manager to run the
        // transaction.
        val fm = fragment?.takeIf { it.isAdded }?.parentFragmentManager ?: return
        fm.beginTransaction().show(fragment).commitAllowingStateLoss()
    }

    @JvmStatic
    fun hideFragment(fragment: Fragment?) {
        val fm = fragment?.takeIf { it.isAdded }?.parentFragmentManager ?: return
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss()
    }

    @JvmStatic
    fun removeFragment(fragment: Fragment?) {
        val fm = fragment?.takeIf { it.isAdded }?.parentFragmentManager ?: return
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    @JvmStatic
    fun removeAll(fm: FragmentManager?) {
        if (fm == null) return
        val ft = fm.beginTransaction()
        // Removes every fragment the manager currently lists, all in one transaction.
        fm.fragments.forEach { ft.remove(it) }
        ft.commitAllowingStateLoss()
    }

    /**
     * Drop the fragments the manager restored from saved state.
     */
    @JvmStatic
    fun reloadFragmentManager(fm: FragmentManager?) = removeAll(fm)
}
