/*
 * Adds nothing to FragmentStateAdapter but the choice of host that owns the page fragments.
 */
package com.heytap.nearx.uikit.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * NearX 的 ViewPager2 页面适配器：每页一个 Fragment，由子类的 createFragment/getItemCount 提供，
 * 页面的创建、保存与恢复交给 [FragmentStateAdapter]。
 */
abstract class NearFragmentStateAdapter : FragmentStateAdapter {

    /**
     * Pages go into the activity's support fragment manager and follow its lifecycle.
     */
    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)

    /**
     * Pages go into the fragment's child fragment manager and follow its lifecycle.
     */
    constructor(fragment: Fragment) : super(fragment)

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(fragmentManager, lifecycle)
}
