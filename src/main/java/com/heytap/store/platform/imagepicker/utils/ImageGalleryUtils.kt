/*
 * Searches a view tree depth-first for a GalleryViewPager, starting from the view passed to
 * traverseViewGroup.
 */
package com.heytap.store.platform.imagepicker.utils

import android.view.View
import android.view.ViewGroup
import com.heytap.store.platform.imagepicker.gallerypager.GalleryViewPager

class ImageGalleryUtils {

    // 递归遍历方法
    fun traverseViewGroup(view: View?): GalleryViewPager? {
        if (view is GalleryViewPager) {
            return view
        } else if (view is ViewGroup) {
            val childCount: Int = view.childCount
            var retViews: GalleryViewPager? = null
            // Children are scanned in order, and each match overwrites retViews, so the last
            // GalleryViewPager found wins; plain views that are not GalleryViewPager are skipped.
            for (i in 0 until childCount) {
                var subView: View? = view.getChildAt(i)
                if (subView is ViewGroup) {
                    subView = traverseViewGroup(subView)
                }
                if (subView == null) {
                    continue
                } else if (subView is GalleryViewPager) {
                    retViews = subView
                }
            }
            return retViews
        }
        return null
    }

}
