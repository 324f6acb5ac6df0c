/*
 * Fills the main toolbar's left or right icon slot from the first entry of an icon list and wires
 * its click. bindIcons checks the list and the first entry's link, then picks the slot by type:
 * 10001 uses the right icon, 10000 the left, and any other type does nothing. setDeepLinkClick
 * opens the link, through a LoginInterceptor when the entry's isLogin is true, and logs a click
 * event tagged with a module string. bindIcon shows an animation from jsonUrl if present, else a
 * gif or static image from url, else hides the view. With noDelay false, visibility of a shown
 * icon is left unchanged.
 */
package com.oppo.store.helper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.oppo.store.databinding.MainToolBarLayoutBinding
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.interceptor.IInterceptor
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.view.ToolbarCustomIconView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.R
import com.oppo.store.db.entity.bean.IconsDetailsBean

class AnnounceViewHelper(private val context: Context, private val toolBarBinding: MainToolBarLayoutBinding?) {
    /**
     * A null view is skipped; an empty deepLink makes the click do nothing and log no event.
     */
    private fun setDeepLinkClick(
            interceptor: IInterceptor?,
            deepLink: String, imageView: View?, pageId:String
    ) {
        if (imageView == null) {
            return
        }
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(deepLink)) {
                    val deepLinkInterpreter = DeepLinkInterpreter(deepLink,interceptor)
                    deepLinkInterpreter.operate(context as Activity, null)
                    val sensorsBean = SensorsBean()
                    sensorsBean.setValue("module", pageId)
                    // The event is logged after the link is handed to the interpreter.
                    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
                }
            }
        })
    }

    /**
     * Does nothing, so empty or link-less input leaves both toolbar icons as they were.
     */
    private fun onEmpty() {}

    private fun bindIcon(
        imageView: ToolbarCustomIconView,
        isHomePageBg: Boolean,
        darkMode: Boolean,
        iconsDetail: IconsDetailsBean,
        noDelay: Boolean
    ) {
        val jsonUrl = iconsDetail.jsonUrl
        // A jsonUrl takes priority over url; the animation view is shown and the image view
        // hidden.
        if (!TextUtils.isEmpty(jsonUrl)) {
            imageView.mStyle = 2
            imageView.mDefaultUrl = jsonUrl
            imageView.mAnimView.visibility = View.VISIBLE
            imageView.mImageView.visibility = View.INVISIBLE

            imageView.mAnimView.loop(true)
            imageView.mAnimView.setAnimationFromUrl(jsonUrl)
            imageView.mAnimView.playAnimation()
            imageView.mAnimView.repeatCount = -1
            if (noDelay) {
                imageView.visibility = View.VISIBLE
            }
        } else {
            val imageUrl = iconsDetail.url
            if (!TextUtils.isEmpty(imageUrl)) {
                // The check is case-sensitive and anywhere in the URL, so "a.GIF" goes the
                // static-image route.
                if (imageUrl.contains(".gif")) {
                    imageView.mDefaultUrl = imageUrl
                    imageView.mStyle = 1
                    ImageLoader.loadGif(imageUrl, imageView.mImageView)
                } else {
                    imageView.loadImageDrawable(
                            isHomePageBg,
                            darkMode,
                            imageUrl,
                            iconsDetail.clickUrl,
                            false
                    )
                }

                imageView.mAnimView.visibility = View.INVISIBLE
                imageView.mImageView.visibility = View.VISIBLE
                if (noDelay) {
                    imageView.visibility = View.VISIBLE
                }
            } else {
                // With neither URL the icon is hidden even when noDelay is true.
                imageView.visibility = View.GONE
            }
        }
    }

    fun bindIcons(
        icons: List<IconsDetailsBean>?,
        type: Int,
        noDelay: Boolean
    ) {
        if (icons == null || icons.isEmpty()) {
            onEmpty()
            return
        }
        // Only the first entry is used; later entries are ignored.
        val detail1 = icons[0]
        val link1 = detail1.link
        if (link1.isNullOrEmpty()) {
            onEmpty()
            return
        }
        val isLogin = detail1.isLogin
        when  (type){
            10001 -> {
                toolBarBinding?.toolbarRightIcon?.let {
                    // An interceptor is added only when isLogin is exactly true; null or false
                    // opens the link directly.
                    val flag =
                        if(isLogin == true) {
                            LoginInterceptor()
                        } else {
                            null
                        }
                    setDeepLinkClick(
                        flag,
                        link1,
                        it,
                       context.resources.getString(R.string.statistics_home_right_top_ad)
                    )
                    // The dark-mode flag is read at bind time, so a later theme change needs
                    // another bindIcons call.
                    bindIcon(
                        it,
                        false,
                        NearDarkModeUtil.isDarkModeEnabled(context),
                        icons[0],
                        noDelay
                    )
                    onEmpty()
                }
            }
            // Same as the right slot but with the left module string.
            10000 -> {
                toolBarBinding?.toolbarLeftIcon?.let {
                    val flag =
                        if(isLogin == true) {
                            LoginInterceptor()
                        } else {
                            null
                        }
                    setDeepLinkClick(
                        flag,
                        link1,
                        it,
                       context.resources.getString(R.string.statistics_home_left_top_ad)
                    )
                    bindIcon(
                        it,
                        false,
                        NearDarkModeUtil.isDarkModeEnabled(context),
                        icons[0],
                        noDelay
                    )
                }
            }
        }
    }
}
