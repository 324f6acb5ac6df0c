/*
 * A horizontal ad pendant that inflates its data-binding layout into itself and exposes imgUrl and
 * content as LiveData for the layout to show. setAdvertInfo either hides the view when the info is
 * null, or shows it, registers exposure reporting, fills the LiveData and installs a click
 * handler. A click first asks the user service for a login when the ad requires one, then
 * navigates to the ad link. Click tracking is sent from the navigation callback.
 */
package com.heytap.store.homemodule.widget

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.home.R
import com.heytap.store.home.databinding.PfHomeCardPendantLayoutBinding
import com.heytap.store.homemodule.data.AdvertPendantInfo
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.homemodule.statistics.trackAdClick
import com.heytap.store.homemodule.utils.navigateWithCallback
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import kotlin.jvm.JvmOverloads

/**
 * 首页通用卡片广告挂件
 */
class HomeCardPendantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {
    /**
     * attachToRoot is true, so the inflated layout becomes this view's children. This property is
     * initialised before the init block, which depends on it.
     */
    var mBinding: PfHomeCardPendantLayoutBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.pf_home_card_pendant_layout,
        this,
        true
    )

    /**
     * The binding only observes these LiveData values when the lifecycleOwner set in init is
     * non-null, which means the context must be a LifecycleOwner.
     */
    val imgUrl = MutableLiveData<String>()
    val content = MutableLiveData<String>()

    init {
        mBinding.pendantView = this
        isClickable = true
        mBinding.lifecycleOwner = context as? LifecycleOwner
        orientation = HORIZONTAL
        // Stays GONE until setAdvertInfo receives non-null info.
        visibility = GONE
        background = context.resources.getDrawable(R.drawable.pf_home_card_pendant_bg)
        val horizontalPadding = DisplayUtil.dip2px(6f)
        val bottomPadding = DisplayUtil.dip2px(3f)
        // Padding is 6dp left, 3dp top and bottom, and 8dp right.
        setPadding(
            /*left = */horizontalPadding,
            /*top = */bottomPadding,
            /*right = */DisplayUtil.dip2px(8f),
            /*bottom = */bottomPadding
        )
        // On API 29 and later, force dark is turned off so the pendant background keeps its
        // colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
    }

    private val textPaint: TextPaint by lazy {
        TextPaint()
    }
    private val maxTextWidth: Int by lazy {
        DisplayUtil.dip2px(72f)
    }

    /**
     * The context is cast to Activity, so this view must be created with an Activity context. The
     * click is reported through the lastMethod callback passed to navigateWithCallback.
     */
    private fun jumpToPendantLink(
        advertPendantInfo: AdvertPendantInfo,
        module: String? = "",
        moduleCode: String? = "",
        omsId: String = "",
        weight: Int = -999999
    ) {
        navigateWithCallback(context as Activity, advertPendantInfo.pendantLinks, lastMethod = {
            trackAdClick(
                moduleName = module ?: "",
                moduleId = moduleCode ?: "",
                adPosition = "999",
                adName = advertPendantInfo.id ?: "",
                adTitle = advertPendantInfo.pendantText ?: "",
                adUrl = advertPendantInfo.pendantLinks ?: "",
                code = omsId,
                weight = weight.toString(),
            )
        })
    }

    /**
     * Clearing the listener stops a hidden pendant from still reacting with a previous ad's click.
     */
    private fun hidePendant() {
        visibility = GONE
        setOnClickListener(null)
    }

    /**
     * Measures text at 11sp and returns the longest prefix narrower than maxTextWidth, with no
     * ellipsis. If the first 5 characters fit and 6 do not, count stops at 6 and 5 characters are
     * returned. If the whole text fits, it is returned unchanged. If even one character is too
     * wide, the result is empty.
     */
    private fun truncateText(text: String?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        var count = 1
        textPaint.textSize = DisplayUtil.sp2px(context, 11f).toFloat()
        for (i in text.indices) {
            if (textPaint.measureText(text.substring(0, count)) < maxTextWidth) count++ else break
        }
        return text.substring(0, count - 1)
    }

    fun setAdvertInfo(
        advertPendantInfo: AdvertPendantInfo?,
        module: String? = "",
        moduleCode: String? = "",
        omsId: String = "",
        weight: Int = -999999
    ) {
        if (advertPendantInfo != null) {
            visibility = VISIBLE
            // Exposure uses the same module, position "999" and weight values as click tracking.
            attachHomeExposure(
                this,
                module = module ?: "",
                moduleCode = moduleCode ?: "",
                adPosition = "999",
                adName = advertPendantInfo.pendantText ?: "",
                adId = advertPendantInfo.id ?: "",
                pageUrl = advertPendantInfo.pendantLinks ?: "",
                weight = weight,
            )
            this.imgUrl.value = advertPendantInfo.pendantIcon
            this.content.value = truncateText(advertPendantInfo.pendantText)
            // Each call replaces the previous listener, and the new one captures the current info.
            setOnClickListener {
                // A null pendantLogin counts as not required. If the router cannot provide the
                // user service, or login fails, the click does nothing.
                if (advertPendantInfo.pendantLogin == true) {
                    val account =
                        HTAliasRouter.getInstance().navigation(IStoreUserService::class.java) as IStoreUserService?
                    account?.loginIfNeeded(
                        needLogin = true,
                        loginCallBack = object : LoginCallBack {
                            override fun loginSuccess(account: AccountInfo) {
                                jumpToPendantLink(
                                    advertPendantInfo,
                                    module,
                                    moduleCode,
                                    omsId,
                                    weight
                                )
                            }

                            override fun loginFailed() {
                            }

                        }
                    )
                } else {
                    jumpToPendantLink(
                        advertPendantInfo,
                        module,
                        moduleCode,
                        omsId,
                        weight
                    )
                }
            }
        } else {
            hidePendant()
        }
    }
}
