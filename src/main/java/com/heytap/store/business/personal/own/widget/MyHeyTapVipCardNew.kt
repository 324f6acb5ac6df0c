package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.data.entity.SignButtonInfo
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.heytap.store.usercenter.UserCenterCLickCallBack
import com.heytap.usercenter.accountsdk.AccountAgent
import com.platform.sdk.center.sdk.mvvm.model.data.AcAccount
import com.platform.sdk.center.sdk.mvvm.model.data.AcInfo
import com.platform.sdk.center.sdk.mvvm.view.ui.HeyTapVipCard
import com.platform.sdk.center.statistic.AcStatisticMethod
import kotlin.math.min

class MyHeyTapVipCardNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HeyTapVipCard(context, attrs) {

    //是不是登录了
    var logined = false

    var callback: Callback? = null
    var signButtonInfo: SignButtonInfo? = null

    /**
     * Runs only on a supported device whose account agent does not report a guest. Otherwise it
     * does nothing: no login request and no statistic. When it runs, the click statistic below is
     * recorded whatever the login result is.
     */
    override fun reqVipAccountTask() {
        if(UserCenterProxyUtils.isSupportHeyTapDevice() && !AccountAgent.isGuest(context)) {
            UserCenterProxyUtils.reqLogin(object : LoginCallBack{
                override fun loginSuccess(account: AccountInfo) {
                    // An account with no token falls back to the base class's request. An account
                    // with a token goes through refreshVipAccountTask, which checks the device
                    // support again.
                    if (account.getToken().isNullOrEmpty()) {
                        super@MyHeyTapVipCardNew.reqVipAccountTask()
                    } else {
                        refreshVipAccountTask()
                    }
                }

                override fun loginFailed() {
                }
            })
            // 记录登录行为_点击
            AcStatisticMethod.clickLogin(context)
        }
    }

    /**
     * On unsupported devices a refresh does nothing, so the card keeps whatever UI it already
     * shows.
     */
    override fun refreshVipAccountTask() {
        if(UserCenterProxyUtils.isSupportHeyTapDevice()) {
            super.refreshVipAccountTask()
        }
    }

    override fun refreshVipAccountUI(acAccount: AcAccount?) {
        super.refreshVipAccountUI(acAccount)
    }

    fun initView() {

        // Starts from the logged-out look. A null vipInfo skips the icon clearing and only applies
        // the text-button padding and style.
        setUnLoginUI(null)

        mAccountInfoView?.mUserName?.setTextSize(16f)

        val height = DisplayUtil.dip2px(25f)
        // LinearLayout.LayoutParams extends MarginLayoutParams, so the cast holds. setLoginUI may
        // later overwrite this width and height with sizes taken from the sign-in picture.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height) as ViewGroup.MarginLayoutParams
        layoutParams.marginEnd = 0
        mAccountInfoView?.mImageBtnSignIn?.imageView?.apply {
            setLayoutParams(layoutParams)
        }
        mAccountInfoView?.mImageBtnSignIn?.imageView?.apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // Reads the base class's mIsLogin at click time. A logged-in click tracks the sign-in ad
        // and routes to signButtonInfo's link, which may be null. A logged-out click tracks a
        // login click and opens login.
        setSignInBtnClickListener {
            if (mIsLogin) {
                DataReortUtil.trackAdClick(signButtonInfo?.title, signButtonInfo?.link)
                DataReortUtil.trackAssetModuleClick("99", "签到")
                RouterUtil.navigation(context, signButtonInfo?.link)
            } else {
                DataReortUtil.trackAssetModuleClick("99", "登录")
                UserCenterProxyUtils.toLogin()
            }
        }

        // The ?. skips the refresh when no IStoreUserService is registered with the router, but
        // the click is still tracked.
        setAvatarClickListener {
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.refreshAccount()
            DataReortUtil.trackInfoModuleClick("99", "我的头像")
        }

        // Name-plate clicks are tracked with an empty module id and the plate text.
        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.addUserCenterClickListener(object : UserCenterCLickCallBack {
            override fun onNamePlateClick(namePlate: String) {
                DataReortUtil.trackInfoModuleClick("", namePlate)
            }

            override fun onAccountClick() {
            }
        })
    }

    fun applyCardPadding() {
        // The dimension is truncated to whole pixels and applied as horizontal padding only.
        val margin = ResourcesUtils.getDimension(R.dimen.pf_personal_own_vip_card_margin).toInt()
        mAccountInfoView?.setPadding(
            margin,
            0,
            margin,
            0
        )
    }

    fun updateSignButtonInfo(bean: SignButtonInfo?) {
        if (bean == null) {
            return
        }
        // Relies on SignButtonInfo's equals. An equal bean causes no re-render and no repeated
        // exposure tracking.
        if (signButtonInfo != bean) {
            signButtonInfo = bean
            // Re-renders at once only when a VIP account with info is already loaded. Otherwise
            // the new pic and link appear on the next setLoginUI.
            val vipInfo = mVipAccount?.vipInfo
            if (vipInfo != null) {
                setLoginUI(vipInfo)
            }
            // Uses the same pic and link check that makes setLoginUI show the sign-in button, plus
            // netData, so exposure is only tracked for a button that can appear.
            if (signButtonInfo?.netData == true
                && signButtonInfo?.pic.isNullOrEmpty() == false
                && signButtonInfo?.link.isNullOrEmpty() == false) {
                //曝光
                DataReortUtil.trackAdExposure(signButtonInfo?.title, signButtonInfo?.link)
                DataReortUtil.trackAssetModuleExposure("99", "签到")
            }
        }
    }

    fun setLoginStatus(isLogin: Boolean) {
        logined = isLogin
    }

    override fun setLoginUI(vipInfo: AcInfo?) {
        // Creates a ButtonInfo only when none exists, since a null button also makes the icon
        // check true.
        if (vipInfo?.button?.buttonIcon.isNullOrEmpty() && vipInfo?.button == null) {
            vipInfo?.button = AcInfo.ButtonInfo()
        }
        // The icon always comes from signButtonInfo and becomes null when there is none. The text
        // is fixed and the URL list is emptied.
        vipInfo?.button?.buttonIcon = signButtonInfo?.pic
        vipInfo?.button?.buttonText = "签到"
        vipInfo?.button?.buttonUrl = emptyList()

        if (signButtonInfo?.pic?.isNotEmpty() == true && signButtonInfo?.link?.isNotEmpty() == true) {
            val imgWidth = ImageSizeUtil.getImageOriginalWight(signButtonInfo?.pic)
            val imgHeight = ImageSizeUtil.getImageOriginalHeight(signButtonInfo?.pic)
            // The picture is shown at a third of the size that ImageSizeUtil reports, and the
            // height is capped at 50dp. For example, 240x180 gives a width of 80dp and a height of
            // min(50, 60) = 50dp.
            if (imgWidth > 0) {
                mAccountInfoView?.mImageBtnSignIn?.imageView?.layoutParams?.width = SizeUtils.dp2px(imgWidth / 3F)
            }
            if (imgHeight > 0) {
                mAccountInfoView?.mImageBtnSignIn?.imageView?.layoutParams?.height = SizeUtils.dp2px(min(50F, imgHeight / 3F))
            }
        }

        // The sizes are set first so that the base rendering uses them.
        super.setLoginUI(vipInfo)

        // Shows an image-only button: the background text is hidden, the padding is zero and the
        // background color is 0.
        if (signButtonInfo?.pic?.isNotEmpty() == true && signButtonInfo?.link?.isNotEmpty() == true) {
            mAccountInfoView?.setShowSignButton(true)
            mAccountInfoView?.mImageBtnSignIn?.mBgTextView?.visibility = View.GONE
            mAccountInfoView?.mImageBtnSignIn?.setPadding(0, 0 ,0 ,0)
            setSignInBtnStyle(
                DisplayUtil.dip2px(14F),
                0,
                ContextCompat.getColor(context, R.color.oui_color_text_on_color_white)
            )
        } else {
            mAccountInfoView?.setShowSignButton(false)
        }
    }

    override fun setUnLoginUI(vipInfo: AcInfo?) {
        // A non-empty icon is cleared before the base logged-out rendering. After it, the button
        // is forced back to a text pill with 12dp by 4dp padding and the brand background color.
        if (vipInfo?.button?.buttonIcon.isNullOrEmpty() == false) {
            vipInfo?.button?.buttonIcon = ""
        }
        super.setUnLoginUI(vipInfo)
        mAccountInfoView?.mImageBtnSignIn?.mBgTextView?.visibility = View.VISIBLE
        mAccountInfoView?.mImageBtnSignIn?.mImageView?.visibility = View.GONE
        mAccountInfoView?.mImageBtnSignIn?.setPadding(
            DisplayUtil.dip2px(12F),
            DisplayUtil.dip2px(4F),
            DisplayUtil.dip2px(12F),
            DisplayUtil.dip2px(4F)
        )
        setSignInBtnStyle(
            DisplayUtil.dip2px(14F),
            ResourcesUtils.getColor(R.color.oui_color_brand_normal),
            ContextCompat.getColor(context, R.color.oui_color_text_on_color_white)
        )
    }

    interface Callback {
        fun onCallback()
    }
}
