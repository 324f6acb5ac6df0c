/*
 * Shows a Lottie animation loaded from a ResourceForm's jsonUrl in a RecyclerView row, looping
 * without end, and registers exposure statistics for the row on every bind.
 */
package com.oppo.store.product.adapter.viewhodler

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.oppo.store.product.R
import com.oppo.store.protobuf.ResourceForm
import com.oppo.store.util.exposure.ProductStatisticsUtils

private const val TAG = "ProductLottieHolder"

class ProductLottieHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var lottieView:LottieAnimationView = itemView.findViewById<LottieAnimationView>(R.id.lottie_img)
    /**
     * Never reassigned in this class, so the label picked in bind is always the one for 4.
     */
    private var type: Int = 4

    fun bind(form: ResourceForm?) {
        Log.d(TAG, "onBind LottieAnimationView: ")
        try {
            // A null or empty jsonUrl leaves the view as it was; any exception during setup is
            // printed and swallowed, so exposure is still bound below.
            if (!TextUtils.isEmpty(form?.jsonUrl)){
                lottieView.repeatCount = LottieDrawable.INFINITE
                lottieView.setAnimationFromUrl(form?.jsonUrl)
                lottieView.m(true)
                lottieView.v()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val param = if (type == 4) "图文" else "参数"
        ProductStatisticsUtils.getInstance().bindExposure(itemView,param,layoutPosition.toString())

    }

    companion object{
        fun create(parent: ViewGroup): ProductLottieHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.lottie_img_layout,parent,false)
            return ProductLottieHolder(itemView)
        }
    }

}
