/*
 * Extends the SDK vip card so that a logged-in user sees a server-supplied sign-in image button
 * and a logged-out user sees a padded text button that starts login. updateSignButton stores new
 * SignButtonInfo and re-runs setLoginUI with the cached vipInfo. setLoginUI sizes the image view
 * from the picture's original pixel size and then delegates to the base class. The logined flag is
 * written by setLoginStatus, by setLogined, or by refreshVipAccountUI in split-window mode, and
 * the click handler reads it to choose between opening the link and starting login.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.data.entity.SignButtonInfo
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.own.utils.UserCenterProxyUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.heytap.vip.sdk.mvvm.model.data.VIPAccount
import com.heytap.vip.sdk.mvvm.model.data.VIPInfo
import com.heytap.vip.sdk.mvvm.view.ui.HeyTapVipCard
import com.vip.VipTrackHelper

class MyHeyTapVipCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HeyTapVipCard(context, attrs) {
    /**
     * Notified only from refreshVipAccountUI, when the window is a real split window and the base
     * login state differs from logined.
     */
    var callback: Callback? = null

    var signButtonInfo: SignButtonInfo? = null

    /**
     * Kept apart from the base class's mIsLogin. Outside split-window mode it changes only through
     * the two public setters.
     */
    private var logined: Boolean = false

    fun applyCardMargin() {
        val horPadding = ResourcesUtils.getDimension(R.dimen.pf_personal_own_vip_card_margin)
        mAccountInfoView?.setPadding(horPadding.toInt(), 0, horPadding.toInt(), 0)
    }

    fun isLogined(): Boolean {
        return logined
    }

    /**
     * Starts from the logged-out UI with no vip info. It then gives the sign-in image a fixed 25dp
     * height, a wrap-content width and no end margin.
     */
    fun initView() {
        setUnLoginUI(null)


        mAccountInfoView?.mUserName?.setTextSize(16f)
        val height = DisplayUtil.dip2px(25f)
        val params = LinearLayout.LayoutParams(-2, height)
        params.marginEnd = (0)
        mAccountInfoView?.mImageBtnSignIn?.imageView?.layoutParams = params
        mAccountInfoView?.mImageBtnSignIn?.imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        // When logged in, the click reports and opens signButtonInfo's link. Otherwise it sends a
        // module click event and starts login.
        setSignInBtnClickListener {
            if (logined) {
                DataReortUtil.reportSignClick(signButtonInfo?.title, signButtonInfo?.link)
                RouterUtil.openLink(context, signButtonInfo?.link)
            } else {
                StatisticsUtil.sensorsStatistics("storeapp_module_clk", SensorsBean().apply {
                    setValue("module", "我的-登录")
                    setValue("first_lvl_path", "个人中心页")
                    setValue("second_lvl_path", "")
                })
                UserCenterProxyUtils.login()
            }
        }
        setAvatarClickListener {
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.openAccountCenter()
            StatisticsUtil.sensorsStatistics("storeapp_module_clk", SensorsBean().apply {
                setValue("module", "我的-头像")
                setValue("first_lvl_path", "个人中心页")
                setValue("second_lvl_path", "")
            })
        }
    }


    //此入参仅用于判定是否刷新签到按钮，设置到view中
    fun updateSignButton(bean: SignButtonInfo?) {
        // A null bean leaves the current button unchanged, so a null can never clear it.
        if (bean == null) {
            return
        }
        // The comparison uses equals, so a bean with equal content is skipped and no repeat
        // exposure is reported.
        if (signButtonInfo != bean) {
            signButtonInfo = bean
            // The UI is reapplied only if an account with vipInfo is already cached. Otherwise the
            // stored bean is used on the next setLoginUI call.
            mVipAccount?.vipInfo?.apply {
                setLoginUI(this)
            }
            // This is the same pic-and-link condition that shows the image button, with an extra
            // check for netData.
            if (signButtonInfo?.netData == true
                && !signButtonInfo?.pic.isNullOrEmpty()
                && !signButtonInfo?.link.isNullOrEmpty()
            ) {
                DataReortUtil.reportSignExposure(
                    signButtonInfo?.title,
                    signButtonInfo?.link
                )
            }

        }
    }

    /**
     * When logged in, the refresh waits for a non-empty token. When logged out, it refreshes only
     * if no login is pending.
     */
    override fun refreshVipAccountTask() {
        if (UserCenterProxyUtils.isLogin()) {
            if (!UserCenterProxyUtils.getToken().isNullOrEmpty()) {
                super.refreshVipAccountTask()
            }
        } else if (!UserCenterProxyUtils.isLoginPending()) {
            super.refreshVipAccountTask()
        }
    }

    override fun refreshVipAccountUI(vipAccount: VIPAccount?) {
        super.refreshVipAccountUI(vipAccount)
        // Compares after super has updated mIsLogin, so the callback fires once for each change
        // and not on every refresh.
        if (DisplayUtil.isRealSpitWindow() && logined != mIsLogin) {
            logined = mIsLogin
            callback?.onLoginStatusChanged()
        }
    }

    /**
     * Does not call super. It registers a login callback that re-runs the gated refresh after a
     * successful login, then tracks.
     */
    override fun reqVipAccountTask() {
        UserCenterProxyUtils.registerLoginCallback(object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                refreshVipAccountTask()
            }

            override fun loginFailed() {

            }
        })
        VipTrackHelper.track(
            context
        )
    }

    /**
     * The argument is ignored, so the bottom view stays disabled.
     */
    override fun setBottomViewEnable(enable: Boolean) {
        // 底部视图始终不可用
        super.setBottomViewEnable(false)
    }

    fun setLoginStatus(isLogin: Boolean) {
        logined = isLogin
    }

    override fun setLoginUI(vipInfo: VIPInfo?) {

        // 当后台下发了签到样式时，按图片尺寸调整签到按钮图片View的宽高
        if (vipInfo?.button?.buttonIcon.isNullOrEmpty() && vipInfo?.button == null) {
            vipInfo?.button = VIPInfo.ButtonInfo()
        }
        vipInfo?.button?.buttonIcon = signButtonInfo?.pic
        if (!signButtonInfo?.pic.isNullOrEmpty() && !signButtonInfo?.link.isNullOrEmpty()) {
            var width =
                ImageSizeUtil.getImageOriginalWight(signButtonInfo?.pic)
            var height =
                ImageSizeUtil.getImageOriginalHeight(signButtonInfo?.pic)

            // The picture is treated as 3x. For example, a 216px-wide picture gives a 72dp width.
            // Height uses the same rule capped at 50dp, so 180px gives 60dp, which is capped to
            // 50dp.
            if (width > 0) {//3x图 按3倍缩放
                val layoutParams =
                    mAccountInfoView?.mImageBtnSignIn?.imageView?.layoutParams
                layoutParams?.width = (SizeUtils.dp2px(width.toFloat() / 3))
            }
            if (height > 0) {
                val layoutParams =
                    mAccountInfoView?.mImageBtnSignIn?.imageView?.layoutParams
                layoutParams?.height = (SizeUtils.dp2px(Math.min(50f, height.toFloat() / 3)))
            }
        }

        super.setLoginUI(vipInfo)

        // Runs after super so these settings win. The image-only button hides its text and drops
        // its padding.
        if (!signButtonInfo?.pic.isNullOrEmpty() && !signButtonInfo?.link.isNullOrEmpty()) {
            mAccountInfoView?.setShowSignButton(true)
            mAccountInfoView?.mImageBtnSignIn?.textView?.visibility = View.GONE
            mAccountInfoView?.mImageBtnSignIn?.setPadding(0, 0, 0, 0)
            setSignInBtnStyle(
                DisplayUtil.dip2px(14f),
                0,
                Color.parseColor("#FFFFFF")
            )
        } else {
            mAccountInfoView?.setShowSignButton(false)
        }
    }

    fun setLogined(logined: Boolean) {
        this.logined = logined
    }

    override fun setUnLoginUI(vipInfo: VIPInfo?) {
        // The icon is blanked before super, so the logged-out button does not carry a leftover
        // sign-in image.
        if (!vipInfo?.button?.buttonIcon.isNullOrEmpty()) {
            // 置空
            vipInfo?.button?.buttonIcon = ""
        }
        super.setUnLoginUI(vipInfo)
        // Undoes what setLoginUI changed: the text is shown again and the padding is restored to
        // 12dp horizontal and 4dp vertical.
        mAccountInfoView?.mImageBtnSignIn?.textView?.visibility = View.VISIBLE
        mAccountInfoView?.mImageBtnSignIn?.setPadding(
            DisplayUtil.dip2px(12f),
            DisplayUtil.dip2px(4f),
            DisplayUtil.dip2px(12f),
            DisplayUtil.dip2px(4f)
        );
        setSignInBtnStyle(
            DisplayUtil.dip2px(14f),
            Color.parseColor("#F43131"),
            Color.parseColor("#FFFFFF")
        )

    }

    interface Callback {
        fun onLoginStatusChanged()
    }
}
