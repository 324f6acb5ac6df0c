/*
 * Lays out a row of banner images inside the root LinearLayout so that the row spans the screen
 * width. Each image gets a weight equal to its share of the total width, and the row's height
 * comes from the image aspect ratio. If every banner reports a non-zero width in imageSize, the
 * weights and height are computed before loading. Otherwise weights start equal, and a Fresco
 * listener gathers the real widths as the images load, then recomputes the weights and height once
 * the last one arrives. Child views are reused by position, and a tap reads the index from the
 * view tag to open the deep link and send analytics.
 */
package com.oppo.store.home.adapter.viewholder

import android.app.Activity
import android.graphics.Color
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
import com.oppo.store.home.util.ThemeInfo
import com.oppo.store.home.util.ThemeUtils
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.protobuf.BannerDetails
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean

/**
 * 超级图标
 */
class HomeSuperIconHolder(itemRootView: View) : BaseRViewHolder<TypeWithValue<List<BannerDetails>>>(itemRootView), View.OnClickListener {
    /**
     * The holder requires its root view to be a LinearLayout; the image views are its children.
     */
    private var iconLayout: LinearLayout? = itemRootView as LinearLayout

    /**
     * The early return on the same object also skips the theme background update.
     */
    override fun bindData(itemValue: TypeWithValue<List<BannerDetails>>) {
        //相同数据不重复绑定
        if (data === itemValue) return
        super.bindData(itemValue)
        val itemUI: ThemeInfo = ThemeUtils.getThemeInfo()
        if (TextUtils.isEmpty(itemUI.pageBackground)) {
            itemView.setBackgroundColor(context.resources.getColor(R.color.store_white))
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
        // The first banner's imageSize[1] gives the height for the whole row, so the list must not
        // be empty.
        val bannerDetails = itemValue.value[0]
        var totalWidth = 0
        val count: Int = itemValue.value.size
        val widthArray = arrayOfNulls<Int>(count)
        // Starts at 1 so that it equals count when the last image finishes loading.
        var loadCounts = 1
        val imageHeight: Int = bannerDetails!!.imageSize!![1]
        // Sums the declared widths. Any zero width resets the total to 0 and stops the loop, which
        // switches to measuring widths on load.
        for (i in itemValue.value.indices) {
            val size = itemValue.value[i].imageSize
            if (size!![0] == 0) {
                totalWidth = 0
                break
            }
            totalWidth += size[0]
        }
        //提前计算布局高度
        if (totalWidth > 0) {
            // Height is screen width × image height ÷ total width. For example, a 1080 screen with
            // images 360 and 720 wide and 200 high gives a height of 200 and weights of 1/3 and
            // 2/3.
            iconLayout!!.getLayoutParams().height = (DisplayUtil.getScreenWidth(context) * (imageHeight.toFloat() / totalWidth)).toInt()
        }
        for ((position, item) in itemValue.value.withIndex()) {
            // Reuses the child already at this index, or creates a new view.
            val targetDraweeView: SimpleDraweeView? = if (iconLayout!!.childCount > position) {
                iconLayout!!.getChildAt(position) as SimpleDraweeView
            } else {
                SimpleDraweeView(context)
            }
            // Zero width plus a weight lets the LinearLayout split its width; -1 is MATCH_PARENT
            // for the height.
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(0, -1)
            if (totalWidth > 0) {
                params.weight = item!!.imageSize!![0] / totalWidth.toFloat()
            } else {
                params.weight = 1f
            }
            targetDraweeView!!.setLayoutParams(params)
            // The index stored here is read back in onClick.
            targetDraweeView.setTag(position)
            targetDraweeView.setOnClickListener(this)
            // The load listener is attached only when the widths were not known in advance.
            FrescoEngine.load(item.url).setScaleType(ScalingUtils.ScaleType.a).setAutoPlayAnimations(true).into(targetDraweeView, if (totalWidth == 0) object : BaseControllerListener<ImageInfo?>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // On this path totalWidth starts at 0 and collects the loaded widths.
                    widthArray[position] = imageInfo?.width!!
                    totalWidth += imageInfo?.width!!
                    // After the last load, every child's weight is set from its loaded width.
                    if (loadCounts == count) {
                        //刷新界面参数
                        for (i in itemValue.value.indices) {
                            val iconView = iconLayout!!.getChildAt(i)
                            val layoutParams: LinearLayout.LayoutParams = iconView.layoutParams as LinearLayout.LayoutParams
                            layoutParams.weight = widthArray[i]!! / totalWidth.toFloat()
                        }
                        // The row height uses the height of the image that finished last.
                        val imageRatio: Float = imageInfo?.height!! / totalWidth.toFloat()
                        iconLayout!!.layoutParams.height = (DisplayUtil.getScreenWidth(context) * imageRatio).toInt()
                        iconLayout!!.requestLayout()
                    }
                    loadCounts++
                }
            } else {
                null
            })
            // Only newly created views are added; reused ones are already attached.
            if (targetDraweeView.getParent() == null) {
                iconLayout!!.addView(targetDraweeView)
            }
        }
        // Removes leftover children when the new list is shorter than the previous one.
        if (iconLayout!!.childCount > count) {
            iconLayout!!.removeViews(count, iconLayout!!.childCount - count)
        }
    }

    public override fun onClick(v: View?) {
        val position = v?.tag as Int
        val bannerDetails: BannerDetails? = data.value[position]
        // 处理banner点击
        val activity: Activity? = ViewUtil.getActivity(context)
        if (activity != null) {
            // The login interceptor is added only when isLogin is exactly 1.
            DeepLinkInterpreter(bannerDetails!!.link, if (bannerDetails.isLogin != null && bannerDetails.isLogin == 1) LoginInterceptor() else null).navigate(activity, null)
        }
        // Sends a StatisticsBean click with module "super", then a sensors "storeapp_ad_clk" event
        // with a fixed module name.
        StatisticsBean("301108", "802")
                .setStatus("0")
                .setModule("super")
                .setPosition(position.toString())
                .setAdId(bannerDetails!!.id.toString()).send()
        val mSensorsBean = SensorsBean()
        mSensorsBean.setValue("module", "首页-超品")
        mSensorsBean.setValue("adId", bannerDetails.id.toString())
        mSensorsBean.setValue("adName", bannerDetails.title)
        mSensorsBean.setValue("adPosition", position.toString())
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", mSensorsBean)
    }
}
