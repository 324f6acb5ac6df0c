/*
 * Supplies one ProductListContentFragment per product detail entry to a ViewPager2, creating each
 * fragment from its position alone. The page count follows the list last passed to
 * setProductDetails, which replaces its contents and notifies a full change.
 */
package com.heytap.store.product.category.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.heytap.store.product.category.ProductListContentFragment
import com.heytap.store.product.common.data.ProductDetailsBean

class ProductListPagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {
    private val productDetails = mutableListOf<ProductDetailsBean>()
    private val fragments = SparseArray<Fragment>()

    override fun createFragment(position: Int): Fragment {
        // Fragments are cached by position, so a repeated request returns the same instance.
        return if (fragments[position] != null) {
            fragments[position]
        } else {
            val productListContentFragment = ProductListContentFragment.newInstance(position)
            fragments.put(position, productListContentFragment)
            productListContentFragment
        }
    }

    override fun getItemCount(): Int = productDetails.size

    fun setProductDetails(dataList: List<ProductDetailsBean>) {
        productDetails.clear()
        productDetails.addAll(dataList)
        notifyDataSetChanged()
    }

}
