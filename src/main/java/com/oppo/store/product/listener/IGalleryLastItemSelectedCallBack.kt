/*
 * Gallery callbacks: one for reaching the last item, with its view, and one for any page
 * selection.
 */
package com.oppo.store.product.listener

import android.view.View

interface IGalleryLastItemSelectedCallBack {
    /**
     * 滑动到最后一个
     */
    fun onItemSelected(position: Int, view: View)

    /**
     * 页面被选择
     */
    fun onPageSelected(position: Int)
}
