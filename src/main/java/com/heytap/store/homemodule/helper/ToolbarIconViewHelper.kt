/*
 * Wires the home page toolbar icons held in an optional view binding: the message counter, the
 * cart counter and the top-left ad icon. On construction it turns on message-count animation,
 * makes a message tap log a statistic and then require login before opening the message screen,
 * and sets the ad icon's start margin for the screen size. Callers then push unread counts, the ad
 * data (bindData, which routes through bindClick and bindIcon) and light or dark style changes.
 * With a null binding all view work is skipped, though setUnreadCount still reports its count. The
 * context is cast to Activity whenever a screen is opened.
 */
package com.heytap.store.homemodule.helper

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.interceptor.IInterceptor
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.view.MessageViewCallback
import com.heytap.store.base.core.view.ToolbarCustomIconView
import com.heytap.store.home.databinding.PfHomeRootFragmentLayoutBinding
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.LoadStep
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

/**
 *   @introduction :首页工具栏图标的绑定：消息、购物车图标以及左上角广告图标
 */
class ToolbarIconViewHelper(context: Context, binding: com.heytap.store.home.databinding.PfHomeRootFragmentLayoutBinding?) {
    /**
     * Kept so the click listeners set up later can start screens from it.
     */
    private val context:Context
    private val binding:PfHomeRootFragmentLayoutBinding?

    init {
        this.context=context
        this.binding=binding
        binding?.messageCountView?.setNeedAnim(true)
        binding?.messageCountView?.setCallback(object : MessageViewCallback{
            override fun onClick(msgCount: Long) {
                // Logged on every tap, before the login check and whatever its result.
                StatisticsUtil.clickMessageOrSearch(11, 0, msgCount)
                val service: IStoreUserService? =
                    HTAliasRouter.getInstance().getProvider(IStoreUserService::class.java)
                // Only a successful login opens the message screen; a failed login leaves the user
                // where they are.
                service?.loginIfNeeded(true, object : LoginCallBack {
                    override fun loginSuccess(account: AccountInfo) {
                        var sourceName:String=StatisticsUtil.getSourceName(0)
                        // Requires the helper's context to be an Activity.
                        ActivityStartUtil.startMessageActivity(context as Activity,sourceName)
                    }

                    override fun loginFailed() {

                    }
                })
            }
        })
        // Public, so callers can run it again to reapply the margin.
        adjustMarginStart()
    }

    /**
     * The link is read once, when the listener is set. A tap with an empty link does nothing and
     * logs nothing. When the interceptor is non-null it is handed to the deep link interpreter,
     * and the ad click statistic is logged after the link is handed over.
     */
    private fun bindClick(iInterceptor: IInterceptor?, item: HomeItemDetail, view: View?, moduleName: String, seq: Int) {
        val link = item.link
        view?.setOnClickListener {
            if (!TextUtils.isEmpty(link)) {
                val deepLinkInterpreter = DeepLinkInterpreter(link, iInterceptor)
                deepLinkInterpreter.operate(context as Activity, null)

                //埋点
                val data = SensorsBean()
                data.setValue("adId", item.id)
                data.setValue("adName", item.title)
                data.setValue("module", moduleName)
                data.setValue("weight", seq)
                // The transparent field is sent only when it has content.
                if (item.transparent.isNotEmpty()) {
                    data.setValue("transparent", item.transparent)
                }
                StatisticsUtil.sensorsStatistics("storeapp_ad_clk", data)
            }
        }
    }

    /**
     * Picks one of three display styles. A non-empty picJson plays as a looping animation from its
     * URL (style 2). Otherwise pic is loaded as an image: "a.gif" gives style 1 and "a.png" gives
     * style 0. With neither value set, the whole view becomes GONE.
     */
    private fun bindIcon(
        toolbarCustomIconView: ToolbarCustomIconView,
        switchRight: Boolean,
        darkMode: Boolean,
        item: HomeItemDetail
    ) {
        var picJson = item.picJson
        if (!TextUtils.isEmpty(picJson)) {
            toolbarCustomIconView.mStyle = 2
            toolbarCustomIconView.mDefaultUrl = picJson
            val layoutParams: ViewGroup.LayoutParams? = toolbarCustomIconView.mAnimView?.layoutParams
            // Lets the animation view size itself to its content.
            layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            toolbarCustomIconView.mAnimView.setVisibility(View.VISIBLE)
            // The image view is hidden but still takes part in layout.
            toolbarCustomIconView.mImageView.setVisibility(View.INVISIBLE)
            toolbarCustomIconView.mAnimView.loop(true)
            toolbarCustomIconView.mAnimView.setAnimationFromUrl(picJson)
            toolbarCustomIconView.mAnimView.playAnimation()
            toolbarCustomIconView.mAnimView.setRepeatCount(ValueAnimator.INFINITE)
        } else {
            val icon = item.pic
            if (!TextUtils.isEmpty(icon)) {
                // Matches ".gif" anywhere in the URL, including a query string.
                if (icon.contains(".gif")) {
                    toolbarCustomIconView.mStyle = 1
                } else {
                    toolbarCustomIconView.mStyle = 0
                }
                toolbarCustomIconView.mDefaultUrl = icon
                val imageLoadStep: LoadStep =
                    ImageLoader.load(icon).scaleType(ImageView.ScaleType.CENTER_INSIDE)
                imageLoadStep.loadInto(toolbarCustomIconView.mImageView)

                toolbarCustomIconView.mAnimView.setVisibility(View.INVISIBLE)
                toolbarCustomIconView.mImageView.setVisibility(View.VISIBLE)
            } else {
                // Overrides the VISIBLE that bindData sets just before this call.
                toolbarCustomIconView?.visibility=View.GONE
            }
        }
    }

    /**
     * 根据屏幕尺寸，调整左上角icon左侧间距（对大尺寸重新适配的处理逻辑）
     */
    fun adjustMarginStart() {
        // Only ConstraintLayout params are adjusted; with any other kind of params the margin
        // stays as it is.
        val RightToLeftParams = binding?.topBarIcon?.layoutParams
        if (RightToLeftParams is ConstraintLayout.LayoutParams) {
            if (OStoreScreenAdapterUtil.isSmallScreen(context)) {
                RightToLeftParams.marginStart = DisplayUtil.dip2px(12f)
            } else {
                RightToLeftParams.marginStart = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(context)
            }
            // Set again so the view picks up the changed margin.
            binding?.topBarIcon?.setLayoutParams(RightToLeftParams)
        }

    }

    fun resetMessageAnim()
    {
        binding?.messageCountView?.resetAnim()
    }

    fun setUnreadCount(unreadNum:Long)
    {
        binding?.messageCountView?.setData(unreadNum)
        // Long.toInt keeps only the low 32 bits, so counts above Int.MAX_VALUE reach statistics
        // changed.
        StatisticsUtil.setUnreadMessage(unreadNum.toInt())
    }

    fun bindData(homeDataBean: HomeDataBean?)
    {
        // Only the first detail is used. A null bean, a null list or an empty list changes
        // nothing, so the icon keeps its earlier state.
        var item=homeDataBean?.details?.getOrNull(0)
        if(item!=null)
        {
            binding?.topBarIcon?.visibility=View.VISIBLE
            val isLogin = item.isLogin
            var iInterceptor: IInterceptor? = null
            // When login is required, the link is opened through a login interceptor.
            if (isLogin) {
                iInterceptor = LoginInterceptor()
            }
            binding?.topBarIcon?.apply {
                // seq is logged as the ad's weight.
                bindClick(iInterceptor, item, this, "首页-推荐-左上角广告", homeDataBean?.seq!!)
                bindIcon(this, false, COUIDarkModeUtil.b(this@ToolbarIconViewHelper.context), item)
            }
        }
    }

    fun updateStyle(isLightStyle: Boolean)
    {
        // Restyles only the message and cart views; the ad icon is left as it is.
        binding?.messageCountView?.updateMessageView(isLightStyle)
        binding?.cartCountView?.updateCartCountView(isLightStyle)
    }


}
