/*
 * Supplies a ViewPager2 with one CategoryListContentFragment per CategoryInfoVO. Each fragment
 * gets that entry's codes, name and sortVO, plus the secondCategoryCode shared by all pages.
 * updateData replaces the list and empties the fragment cache before notifying. getNameAt gives a
 * page's name, or an empty string when the position is out of range.
 */
package com.heytap.store.product.category.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.heytap.store.product.category.CategoryListContentFragment
import com.heytap.store.product.category.data.CategoryInfoVO

class CategoryListPagerAdapter(fm: FragmentActivity,private val secondCategoryCode:String) : FragmentStateAdapter(fm) {
    private var fragments: SparseArray<Fragment> = SparseArray()

    private var categoryList: MutableList<CategoryInfoVO> = mutableListOf()

    override fun createFragment(position: Int): Fragment {
        // Created fragments are cached by position and returned on later calls; updateData
        // clears this cache.
        if (fragments.get(position)!=null) {
            return fragments.get(position)
        }
        // A position past the list still yields a fragment, with an empty code, name and
        // first-level code and a null sortVO.
        val fragment: Fragment = CategoryListContentFragment.newInstance(
            index = position,
            code = categoryList.getOrNull(position)?.categoryCode ?: "",
            name = categoryList.getOrNull(position)?.name ?: "",
            firstCategoryCode = categoryList.getOrNull(position)?.firstLevelCode ?: "",
            secondCategoryCode = secondCategoryCode,
            sortVO = categoryList.getOrNull(position)?.sortVO
        )
        fragments.put(position, fragment)
        return fragment
    }

   override fun getItemCount() = categoryList.size

    fun getNameAt(pos:Int) = categoryList.getOrNull(pos)?.name?: ""

    fun updateData(dataList: List<CategoryInfoVO>){
        categoryList.clear()
        categoryList.addAll(dataList)
        // Without this, a position would get back the fragment built for the old list's entry at
        // that index.
        fragments.clear()
        notifyDataSetChanged()
    }
}
