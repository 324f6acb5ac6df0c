/*
 * Binds one ResourceForm as a full-width image row in a RecyclerView and opens the form's deep
 * link when the row is tapped. bind stores the form, sizes the ImageView from the dimensions
 * ImageSizeUtil reports for the url, loads the image and registers exposure statistics. The click
 * listener is set once in init and reads the stored form at tap time, so it always uses the most
 * recent bind.
 */
package com.oppo.store.product.adapter.viewhodler

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.ResizeOptions
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.product.R
import com.oppo.store.protobuf.ResourceForm
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ImageSizeUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils

private const val TAG = "ProductImageHolder"

class ProductImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var imageView: ImageView = itemView.findViewById<ImageView>(R.id.iv_param)
    private var resourceForm: ResourceForm? = null

    /**
     * type only chooses the exposure label: the default 4 gives the first label and any other
     * value gives the second.
     */
    fun bind(form: ResourceForm?, type : Int = 4) {
        this.resourceForm = form
        // size is read as [width, height]; a zero in either slot means the dimensions are unknown.
        val size = ImageSizeUtil.getImageSize(form?.url)
        LogUtil.logDebugTagged(TAG,"onBind image w : ${size[0]}")
        LogUtil.logDebugTagged(TAG,"onBind image h : ${size[1]}")
        // With unknown dimensions the layout params stay untouched, and the loader is asked to
        // resize to the screen width and ResizeOptions' default height.
        if (size[0]==0 || size[1]==0){
            val resizeOptions = ResizeOptions(0, 0)
            val width = DisplayUtil.getScreenWidth(imageView.context)
            resizeOptions.setSize(width, ResizeOptions.getDefaultSize())
            val options = ImageLoader.load(form?.url!!)
                .resize(
                    resizeOptions
                )

            options.into(imageView)

        }else{
            // With known dimensions the view takes the screen width and a height that keeps the
            // image's ratio; a 750x1500 image on a 1080 px wide screen gives 1500/750*1080 = 2160.
            imageView.layoutParams.width = DisplayUtil.getScreenWidth(imageView.context)
            imageView.layoutParams.height=
                (size[1].toFloat()/size[0]*imageView.layoutParams.width).toInt()
            ImageLoader.loadImage(form?.url!!,imageView)
        }

        val param = if (type == 4) "图文" else "参数"
        // layoutPosition is passed as a string to identify the row for exposure.
        ProductStatisticsUtils.getInstance().bindExposure(itemView,param,layoutPosition.toString())

    }

    companion object {
        /**
         * attachToRoot is false so that RecyclerView, not the inflater, adds the view to parent.
         */
        fun create(parent: ViewGroup): ProductImageHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.image_view_layout, parent, false)
            return ProductImageHolder(itemView)
        }
    }

    init {
        itemView.setOnClickListener {
            // Copies the field into a local so the null check and the link read see the same form;
            // navigation happens only for a non-empty link, and the statistics item is recorded
            // only then.
            val resourceForm = resourceForm
            if (resourceForm != null && !TextUtils.isEmpty(resourceForm.link)){
                DeepLinkInterpreter(resourceForm.link)
                    .navigation( itemView.context  as Activity, null)

                ProductStatisticsUtils.getInstance().item("图文广告", "", "")
            }
        }
    }

}
