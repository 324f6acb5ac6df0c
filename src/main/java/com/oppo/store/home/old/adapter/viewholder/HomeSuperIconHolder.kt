/*
 * Lays out a row of banner images side by side in a LinearLayout, sized so the row spans the
 * screen width while keeping the images' combined aspect ratio, and opens a banner's deep link on
 * tap while reporting click analytics. bindData reuses existing SimpleDraweeView children by
 * index, adds missing ones and removes extras. When every banner declares a width, weights and row
 * height are computed from those sizes at once. Otherwise a Fresco listener collects the loaded
 * image widths and applies them after the last image arrives. Clicks find their banner through the
 * index stored in the view tag.
 */
package com.oppo.store.home.old.adapter.viewholder

import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.home.R
import com.oppo.store.home.model.typewithvalue.TypeWithValue
import com.oppo.store.home.util.ThemeUtils
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.protobuf.BannerDetails
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean

class HomeSuperIconHolder(itemRootView: View) : BaseRViewHolder<TypeWithValue<List<BannerDetails>>>(itemRootView),
    View.OnClickListener {

    private val container = itemRootView as LinearLayout

    override fun bindData(itemValue: TypeWithValue<List<BannerDetails>>) {
        if (data === itemValue) {
            return
        } else {
            super.bindData(itemValue)
        }

        if (TextUtils.isEmpty(ThemeUtils.getInstance().getBackgroundColor())) {
            itemView.setBackgroundColor(context.resources.getColor(R.color.store_white))
        } else {
            itemView.setBackgroundColor(0)
        }
        // widthSum ends as the sum of declared widths, or 0 if any banner declares width 0, which
        // switches to measuring loaded images. Example: widths 300, 200 and 500 with a first-item
        // height of 200 give widthSum 1000. The row height is then screenWidth × 0.2 (216 px at
        // 1080), and the weights are 0.3, 0.2 and 0.5.
        var widthSum = 0
        val count = itemValue.value.size
        val widths = arrayOfNulls<Int>(count)
        val height = itemValue.value[0].imageSize[1]
        for (i in 0 until itemValue.value.size) {
            val imageSize = itemValue.value[i].imageSize
            if (imageSize[0] == 0) {
                widthSum = 0
                break
            } else {
                widthSum += imageSize[0]
            }
        }
        if (widthSum > 0) {
            container.layoutParams.height =
                (DisplayUtil.getScreenWidth(context) * (height.toFloat() / widthSum)).toInt()
        }
        // Counts loaded images in the listener path. It is compared with count before being
        // incremented, so the relayout runs in the callback where it equals count.
        var loadedCount = 1
        for (index in 0 until itemValue.value.size) {
            val itemData = itemValue.value[index]
            val iv = if (container.childCount > index) {
                container.getChildAt(index) as SimpleDraweeView
            } else {
                SimpleDraweeView(context)
            }
            // Width 0 with a weight lets LinearLayout split the full row width by weight; height
            // -1 is MATCH_PARENT.
            val layoutP = LinearLayout.LayoutParams(0, -1)
            layoutP.weight = if (widthSum > 0) itemData.imageSize[0].toFloat() / widthSum else 1f
            iv.layoutParams = layoutP
            iv.tag = index
            iv.setOnClickListener(this)
            // Without known image widths, weights and height are computed once every image has loaded
            FrescoEngine.load(itemData.url).setScaleType(ScalingUtils.ScaleType.a).setAutoPlayAnimations(true).into(iv,
                if (widthSum == 0) {
                    object : BaseControllerListener<ImageInfo>() {
                        override fun onFinalImageSet(
                            id: String?,
                            imageInfo: ImageInfo?,
                            anim: Animatable?
                        ) {
                            super.onFinalImageSet(id, imageInfo, anim)
                            widths[index] = imageInfo!!.width
                            widthSum += imageInfo.width
                            if (loadedCount == count) {
                                for (iw in 0 until itemValue.value.size) {
                                    val lp =
                                        container.getChildAt(iw).layoutParams as LinearLayout.LayoutParams
                                    lp.weight = widths[iw]!!.toFloat() / widthSum
                                }
                                // The row height here comes from the image that finished loading
                                // last, not necessarily the first banner.
                                val h = imageInfo.height
                                val fraction = h.toFloat() / widthSum
                                container.layoutParams.height =
                                    (DisplayUtil.getScreenWidth(context) * fraction).toInt()
                                container.requestLayout()
                            }
                            loadedCount++
                        }
                    }
                } else {
                    null
                }
            )
            // Only newly created views lack a parent; reused children are already attached.
            if (iv.parent == null) {
                container.addView(iv)
            }
        }
        // Drops leftover children from a previous, longer list so only count images remain.
        if (container.childCount > count) {
            container.removeViews(count, container.childCount - count)
        }
    }

    override fun onClick(v: View?) {
        val index = v?.tag as Int
        val item = (data.value as MutableList<*>)[index] as BannerDetails
        ViewUtil.getActivity(context)?.let {
            // A login interceptor is attached only when isLogin is 1; otherwise the link opens
            // without one. Navigation is skipped if no Activity is found for the context.
            DeepLinkInterpreter(item.link, when (item.isLogin) {
                1 -> LoginInterceptor()
                else -> null
            }
            ).navigation(it, null)
        }
        // Each click reports two analytics events, both carrying the banner id and its position.
        StatisticsBean("301108", "802")
            .setType("0").setModule("super").setAdPosition(index.toString())
            .setAdId("${item.id}").report()
        val sb = SensorsBean()
        sb.setValue("module", "首页-超品")
        sb.setValue("adId", "${item.id}")
        sb.setValue("adName", item.title)
        sb.setValue("adPosition", index.toString())
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sb)
    }

}
