/*
 * Binds a ResourceForm to a ProductVideoControl inside a RecyclerView row, giving it the video url
 * and a cover image url. When the host is an AppCompatActivity, the control is registered as a
 * lifecycle observer in init. play and pause change the control's state only once the control
 * reports it is ready.
 */
package com.oppo.store.product.adapter.viewhodler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.controller.ProductVideoControl
import com.oppo.store.product.R
import com.oppo.store.protobuf.ResourceForm
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.oppo.store.widget.ProductVideoPlayActivity

class ProductVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var videoLayout: View = itemView.findViewById<View>(R.id.gallery_video_layout)
    /**
     * Built with the row's context before init runs, so init can register it and set the
     * full-screen activity.
     */
    private val control: ProductVideoControl = ProductVideoControl(videoLayout, itemView.context,null)

    fun bind(form: ResourceForm?) {
        form?.let {
            control.setMode(0)
            // The cover comes from jsonUrl, then from previewImage, then falls back to an empty
            // string; a form with only previewImage "p.jpg" gives "p.jpg".
            val imageUrl = if (it.jsonUrl.isNullOrEmpty()) {
                if (it.previewImage.isNullOrEmpty()) {
                    ""
                } else{
                    it.previewImage
                }
            } else {
                it.jsonUrl
            }
            val videoUrl = it.url
            val videoParameter = ""
            control.setVideoData(videoUrl, imageUrl, videoParameter)
        }

        // type is never reassigned in this class, so the first label is used.
        val param = if (type == 4) "图文" else "参数"
        ProductStatisticsUtils.getInstance().bindExposure(itemView,param,layoutPosition.toString())

    }
    private var type: Int = 4
    init {
        // Registration happens only for an AppCompatActivity host; any other context leaves the
        // control unobserved.
        if (itemView.context is AppCompatActivity) {
            control.let {
                (itemView.context as AppCompatActivity).lifecycle.addObserver(it)
            }
        }
        control.setFullScreenActivity(ProductVideoPlayActivity::class.java)
    }

    companion object {
        fun create(parent: ViewGroup): ProductVideoHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.product_gallery_video_view_holder,parent,false)
            return ProductVideoHolder(itemView)
        }
    }

    fun play() {
        // A control that is not ready ignores the call, so calling it early has no effect.
        if (control.isReady()){
            control.changeState(1)
        }
    }

    fun pause() {
        if (control.isReady()){
            control.changeState(2)
        }
    }

}
