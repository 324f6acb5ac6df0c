/*
 * Remembers the last scroll offset and, through weak references that do not keep fragments alive,
 * the parent and sub fragment it came from. updateRecord always stores the offset but replaces the
 * references only when the pair changes.
 */
package com.oppo.store.helper

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class ChildScrollRecord {
    var scrollY = 0
    var fragmentRef: WeakReference<Fragment> = WeakReference(null)
    var subFragmentRef: WeakReference<Fragment> = WeakReference(null)

    /**
     * @Description: 判断是否在相同的父fragment和子fragment中
     * @param parentFragment 父fragment
     * @param subFragment 子fragment
     * @return 是否在相同的fragment中
     */
    fun isSameFragments(parentFragment: Fragment?, subFragment: Fragment?): Boolean {
        // A pair matches only when the parent is non-null and identical to the stored one. The sub
        // fragment must then be identical or absent on both sides. A null parent never matches,
        // nor does anything after the references are cleared or collected.
        return (parentFragment != null && fragmentRef.get() === parentFragment && subFragment != null && subFragmentRef.get() === subFragment) || (parentFragment != null && fragmentRef.get() === parentFragment && subFragment == null && subFragmentRef.get() == null)
    }

    /**
     * @Description: 清除当前的记录
     */
    fun clearRecords() {
        fragmentRef.clear()
        subFragmentRef.clear()
    }

    /**
     * @Description: 更新父fragment或子fragment
     * @param parentFragment 父fragment
     * @param subFragment 子fragment
     * @param tY 滚动偏移量
     */
    fun updateRecord(parentFragment: Fragment?, subFragment: Fragment?, tY: Int) {
        scrollY = tY
        if (!isSameFragments(parentFragment, subFragment)) {
            fragmentRef = WeakReference(parentFragment)
            subFragmentRef = WeakReference(subFragment)
        }
    }
}
