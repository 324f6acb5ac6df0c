/*
 * Holds a banner item view. When that view is an ImageView on API 29 or later, it turns off force
 * dark so the banner keeps its own colors.
 */
package com.heytap.store.business.livevideo.adapter.holder

import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class LiveAdBannerHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    var imageView: ImageView? = null


    init {
        imageView = itemView as? ImageView
        if (Build.VERSION.SDK_INT >= 29 && (imageView != null)) {
            imageView?.isForceDarkAllowed = false;
        }
    }
}
