/*
 * Shows the store's account header card, a wrapped HeyTapAccountInfoView that switches between a
 * logged-out prompt and a logged-in profile with identity icons and a sign-in button. After
 * inflation, initViews looks up the inner view, applies the logged-out look and attaches click
 * listeners. Those listeners read the shared loggedIn flag, which only resetToLoggedOut (false)
 * and setLoinUI (true) change. Callers then push data through setData, bindSignButtonInfo and
 * updateIdentityIcons. Every update goes through nullable calls on mAccountInfoView, so nothing
 * happens until initViews has assigned it.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.data.entity.IdentityInfoVO
import com.heytap.store.business.personal.own.data.entity.SignButtonInfo
import com.heytap.store.business.personal.own.data.entity.UserDetailForm
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.usercenter.IStoreUserService
import com.platform.sdk.center.widget.HeyTapAccountInfoView

class CustomHeyTapVipCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null until initViews finds the header_layout child; until then every method here
     * changes nothing on screen.
     */
    var mAccountInfoView: HeyTapAccountInfoView? = null
    var userDetailForm: UserDetailForm? = null
    var signButtonInfo: SignButtonInfo? = null
    /**
     * Read by the card, sign-button and avatar click listeners to choose between refreshing the
     * account and starting login.
     */
    private var loggedIn = false

    //第三方按钮回调
    var mThirdBtnListener: View.OnClickListener? = null

    /**
     * Holds the ImageViews built for the current identity list, in the same order as identities,
     * so icon URLs can be matched by index.
     */
    private val iconViews: MutableList<ImageView> = mutableListOf()

    /**
     * A private copy of the last identity list that was shown, compared with new input to skip
     * rebuilding the icons when nothing changed.
     */
    private val identities: MutableList<IdentityInfoVO> = mutableListOf()

    init {
        // The layout is inflated into this FrameLayout, but child lookups wait for initViews.
        inflate(context, R.layout.pf_personal_custom_heytap_vip_card, this)
    }

    fun applyCardMargin() {
        // The same dimension is used as left and right padding on the inner view; top and bottom
        // are set to zero.
        val margin = ResourcesUtils.getDimension(R.dimen.pf_personal_own_vip_card_margin).toInt()
        mAccountInfoView?.setPadding(margin, 0, margin, 0)
    }

    fun initViews() {
        mAccountInfoView = findViewById(R.id.header_layout)
        // This runs before any user data arrives, so the card starts in the logged-out look with
        // the text-style sign button.
        resetToLoggedOut()
        mAccountInfoView?.mUserName?.textSize = 16f
        mAccountInfoView?.mUnLoginDefaultText?.textSize = 14f
        mAccountInfoView?.setOnClickListener {
            if (loggedIn) {
                //登陆态走刷新
                val userService: IStoreUserService? =
                    HTAliasRouter.getInstance().findService(IStoreUserService::class.java)
                // A missing service gives null, and the click then does nothing.
                userService?.refreshAccount()
            } else {
                //非登陆态去登录
                UserCenterProxyUtils.toLogin()
            }
        }
        //设置签到按钮样式
        val signImageHeight = DisplayUtil.dip2px(25f)
        // Width wraps the image and the height is fixed at 25dp until updateSignButton resizes it
        // from the image's own size.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, signImageHeight
        )
        layoutParams.marginEnd = 0
        mAccountInfoView?.mImageBtnSignIn?.imageView?.layoutParams = layoutParams
        mAccountInfoView?.mImageBtnSignIn?.imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        mAccountInfoView?.mBtnSignIn?.visibility = GONE
        mAccountInfoView?.mImageBtnSignIn?.visibility = VISIBLE
        // Logged out, the button shows the login text, which matches its click going to login
        // instead of sign-in.
        mAccountInfoView?.mImageBtnSignIn?.setText(
            resources.getString(com.platform.sdk.center.R.string.vip_login)
        )
        mAccountInfoView?.mImageBtnSignIn?.setTextSize(
            resources.getDimension(com.platform.sdk.center.R.dimen.account_center_13sp)
        )
        mAccountInfoView?.mImageBtnSignIn?.setOnClickListener {
            //签到是已登陆状态，未登陆应该走登陆
            if (loggedIn) {
                // The title and link come from the last value accepted by bindSignButtonInfo and
                // can be null if none has been bound.
                val title = signButtonInfo?.title
                //签到点击上报
                DataReortUtil.trackAdClick(title, signButtonInfo?.link)
                //点击数据上报
                DataReortUtil.trackAssetModuleClick("99", "签到")
                //打开签到页面
                RouterUtil.navigation(getContext(), signButtonInfo?.link)
            } else {
                // Uses the same "99" position as the sign-in event but a different label, so login
                // clicks are reported apart from sign-in clicks.
                DataReortUtil.trackAssetModuleClick("99", "登录")
                UserCenterProxyUtils.toLogin()
            }
        }
        // 未登录态点击头像去登录
        mAccountInfoView?.mUserAvatar?.setOnClickListener {
            if (loggedIn) {
                val userService: IStoreUserService? =
                    HTAliasRouter.getInstance().findService(IStoreUserService::class.java)
                userService?.refreshAccount()
                //点击数据上报
                DataReortUtil.trackInfoModuleClick("99", "我的头像")
            } else {
                UserCenterProxyUtils.toLogin()
            }
        }
    }

    /**
     * 重置为未登录展示模式
     */
    fun resetToLoggedOut() {
        // Clearing the flag first means any click after this call goes to login.
        loggedIn = false
        mAccountInfoView?.mUserName?.setText(com.platform.sdk.center.R.string.login_account)
        mAccountInfoView?.mUserAvatar?.setImageResource(com.platform.sdk.center.R.drawable.account_center_head_default_new)
        mAccountInfoView?.mAccount?.visibility = GONE
        mAccountInfoView?.mUnLoginDefaultText?.setText(com.platform.sdk.center.R.string.get_enjoy_more_quality_services)
        mAccountInfoView?.mUnLoginDefaultText?.visibility = VISIBLE
        mAccountInfoView?.setShowLogoView(false)
        // Passing null picks the padded text style, not the image style.
        updateSignButton(null)
    }

    /**
     * 设置身份图标
     */
    fun updateIdentityIcons(identities: List<IdentityInfoVO>) {
        // List equality compares size and then each element in order, so a list with equal
        // contents skips the rebuild and keeps the existing views and listeners.
        if (this.identities != identities) {
            this.identities.clear()
            this.identities.addAll(identities)
            iconViews.clear()
            // An empty list clears both stores, and the container is then emptied.
            for ((index, identity) in identities.withIndex()) {
                val iconView = ImageView(context)
                // Each icon is 19dp high with a 5dp gap after it, and its width wraps the loaded
                // image.
                val layoutParams = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    com.platform.usercenter.tools.ui.DisplayUtil.dp2px(context, 19f)
                ).apply {
                    marginEnd = com.platform.usercenter.tools.ui.DisplayUtil.dp2px(context, 5f)
                }
                iconView.layoutParams = layoutParams
                iconView.scaleType = ImageView.ScaleType.FIT_CENTER
                iconView.setOnClickListener {
                    RouterUtil.navigation(context, identity.link)
                    // The reported position is one-based: the first icon reports
                    // formatPosition(1), and a null link is reported as an empty string.
                    DataReortUtil.trackInfoModuleClick(
                        DataReortUtil.formatPosition(index + 1),
                        identity.link ?: ""
                    )
                }
                iconViews.add(iconView)
            }
            mAccountInfoView?.mMultiIconView?.removeAllViews()
            for (iconView in iconViews) {
                mAccountInfoView?.mMultiIconView?.addView(iconView)
            }
            // Images load only after all views are in the container, and each one uses the URL at
            // the same index; a null icon URL loads an empty string.
            iconViews.forEachIndexed { index: Int, element: ImageView ->
                val picUrl = identities[index].icon ?: ""
                ImageLoader.load(picUrl).loadInto(element)
            }
        }
        // This runs on every call, even when the list was unchanged and no views were rebuilt.
        mAccountInfoView?.setShowLogoView(true)
    }

    /**
     * 签到按钮设置主缺省样式还是图片样式
     */
    fun bindSignButtonInfo(bean: SignButtonInfo?) {
        // A null bean returns early, so the button keeps its last style rather than being cleared.
        if (bean == null) return
        //数据发生变更才进行重新绑定
        if (this.signButtonInfo != bean) {
            this.signButtonInfo = bean
            updateSignButton(bean)
            //这是网络状态下的签到标识
            if (signButtonInfo?.netData == true) {
                // Exposure is reported only for network data where both pic and link are
                // non-empty, and only when the bean differs from the last one, so binding the same
                // value twice reports it once.
                if (signButtonInfo?.pic.isNullOrEmpty().not()
                    && signButtonInfo?.link.isNullOrEmpty().not()
                ) {
                    //前提pic不为空，link不为空的情况，才是曝光
                    val title = signButtonInfo?.title
                    //签到曝光上报
                    DataReortUtil.trackAdExposure(title, signButtonInfo?.link)
                    DataReortUtil.trackAssetModuleExposure("99", "签到")
                }
            }
        }
    }

    /**
     * A non-null info gives the image style when both pic and link are non-empty and hides the
     * button otherwise; null gives the padded text style.
     */
    fun updateSignButton(info: SignButtonInfo?) {
        if (info != null) {
            //设置动态大小
            if (!signButtonInfo?.pic.isNullOrEmpty()) {
                if (!signButtonInfo?.link.isNullOrEmpty()) {
                    // The size is read from the stored signButtonInfo, not from the info argument.
                    val originalWidth = ImageSizeUtil.getImageOriginalWight(signButtonInfo?.pic)
                    val originalHeight =
                        ImageSizeUtil.getImageOriginalHeight(signButtonInfo?.pic)
                    //按原图的三分之一换算尺寸，高度最多50
                    if (originalWidth > 0) {
                        // Example: a 150×120 image becomes 50dp wide and 40dp high; a 300×210
                        // image gives 70dp, which is capped to 50dp high. A size that is not
                        // positive keeps the current layout value.
                        mAccountInfoView?.mImageBtnSignIn?.imageView?.layoutParams?.width =
                            SizeUtils.dp2px(originalWidth.toFloat() / 3.toFloat())
                    }
                    if (originalHeight > 0) {
                        mAccountInfoView?.mImageBtnSignIn?.imageView?.layoutParams?.height =
                            SizeUtils.dp2px((originalHeight.toFloat() / 3.toFloat()).coerceAtMost(50f))
                    }
                }
            }
            if (info.pic.isNullOrEmpty().not()) {
                if (info.link.isNullOrEmpty().not()) {
                    mAccountInfoView?.mImageBtnSignIn?.imageView?.let {
                        ImageLoader.load(
                            info.pic ?: ""
                        ).loadInto(it)
                    }
                    mAccountInfoView?.mImageBtnSignIn?.visibility = VISIBLE
                    mAccountInfoView?.mImageBtnSignIn?.imageView?.visibility = VISIBLE
                    mAccountInfoView?.mImageBtnSignIn?.textView?.visibility = GONE
                    // Padding is removed so the image fills the button; the text style puts
                    // padding back.
                    mAccountInfoView?.mImageBtnSignIn?.setPadding(0, 0, 0, 0)
                    // The image style passes 0 as the second argument, where the text style passes
                    // the brand color.
                    mAccountInfoView?.setSignBtnStyle(
                        DisplayUtil.dip2px(14f),
                        0,
                        ContextCompat.getColor(context, R.color.oui_color_text_on_color_white)
                    )
                } else {
                    mAccountInfoView?.mImageBtnSignIn?.visibility = GONE
                }
            } else {
                mAccountInfoView?.mImageBtnSignIn?.visibility = GONE
            }
        } else {
            mAccountInfoView?.mImageBtnSignIn?.visibility = VISIBLE
            mAccountInfoView?.mImageBtnSignIn?.textView?.visibility = VISIBLE
            mAccountInfoView?.mImageBtnSignIn?.imageView?.visibility = GONE
            // The padding is 12dp horizontally and 4dp vertically around the text label.
            mAccountInfoView?.mImageBtnSignIn?.setPadding(
                DisplayUtil.dip2px(12f),
                DisplayUtil.dip2px(4f),
                DisplayUtil.dip2px(12f),
                DisplayUtil.dip2px(4f)
            )
            mAccountInfoView?.setSignBtnStyle(
                DisplayUtil.dip2px(14f),
                ResourcesUtils.getColor(R.color.oui_color_brand_normal),
                ContextCompat.getColor(context, R.color.oui_color_text_on_color_white)
            )
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This callback fires when the card comes from an XML layout; a card built in code must
        // call initViews itself.
        initViews()
    }

    fun setData(user: UserDetailForm?) {
        userDetailForm = user
        // A null user means logged out, and the stored userDetailForm is set to null too.
        if (user != null) {
            setLoinUI(user)
        } else {
            resetToLoggedOut()
        }
    }

    /**
     * Sets loggedIn before anything else, so clicks made during the rest of this update already
     * take the logged-in path.
     */
    fun setLoinUI(user: UserDetailForm) {
        loggedIn = true
        mAccountInfoView?.mUserName?.text = user.userName
        val avatarUrl = user.avatarDefault
        // A null or empty avatar URL falls back to the same default image that the logged-out
        // state uses.
        if (avatarUrl.isNullOrEmpty()) {
            mAccountInfoView?.mUserAvatar?.setImageResource(com.platform.sdk.center.R.drawable.account_center_head_default_new)
        } else {
            mAccountInfoView?.mUserAvatar?.let {
                ImageLoader.load(avatarUrl)
                    .loadInto(it)
            }
        }
        val identities = user.identities
        if (identities.isNullOrEmpty()) {
            mAccountInfoView?.mAccount?.visibility = VISIBLE
            var accountText = user.accountName ?: ""
            // Example: "abc" becomes "账号:abc", "账号abc" stays as it is, and an empty name stays
            // empty while the account line is still shown.
            if (accountText.isNotEmpty() && !accountText.startsWith("账号")) {
                accountText = "账号:$accountText"
            }
            mAccountInfoView?.mAccount?.text = accountText
            mAccountInfoView?.mUnLoginDefaultText?.visibility = GONE
            mAccountInfoView?.setShowLogoView(false)
        } else {
            mAccountInfoView?.mAccount?.visibility = GONE
            mAccountInfoView?.mUnLoginDefaultText?.visibility = GONE
            // The let only handles the nullable type, because this branch already has a non-empty
            // list.
            identities?.let { updateIdentityIcons(it) }
        }
        // The sign button is shown again from the stored info, because resetToLoggedOut left it in
        // text style; if nothing was ever bound, the text style stays.
        updateSignButton(signButtonInfo)
    }
}
