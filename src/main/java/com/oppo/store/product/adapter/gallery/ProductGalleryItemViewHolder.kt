/*
 * Holds one image page of the gallery, sized to the screen width or the scaled display width.
 * loadImage loads the resource's url at the given position into the image view.
 */
package com.oppo.store.product.adapter.gallery

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.ContextGetter
import com.oppo.store.product.R
import com.oppo.store.protobuf.ResourceForm
import com.oppo.store.util.DisplayUtil

private const val TAG = "ProductGalleryItemViewH"

class ProductGalleryItemViewHolder constructor(context: Context) :
	RecyclerView.ViewHolder(View.inflate(context, R.layout.product_gallery_item_view_holder, null)) {

	val imageView: ImageView

	init {
		imageView = itemView.findViewById(R.id.iv_gallery_item)
		val displayWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext())
		// On a scaled display the width is the screen width times the display scale, rounded down
		// by toInt.
		imageView.layoutParams.width = if (DisplayUtil.isScaledDisplay()) {
			(displayWidth * DisplayUtil.getDisplayScale()).toInt()
		} else {
			displayWidth
		}
	}

	fun loadImage(resourceList: List<ResourceForm>?, position: Int) {
		if (position < 0) return
		// An out-of-range position, a null or empty list, or a missing url all result in an empty
		// url being passed to the image loader.
		val url: String = if (!resourceList.isNullOrEmpty() && 0 <= position && resourceList.size > position) {
			val resource = resourceList[position]
			if (resource?.url.isNullOrEmpty()) {
				""
			} else {
				resource!!.url!!
			}
		} else {
			""
		}
		ImageLoader.load(url, imageView)
	}

	fun recycle() {


	}


}
