/*
 * Shows the member's coupon, points and growth summary, and routes taps on each item to its page.
 * The owner supplies data through setCoupon, setCredit and setGrowth. These fill the texts, store
 * the coupon name and links that onClick reads later, and report an exposure event for each
 * module. Clicks reach onClick through the data-bound onclick handler and are throttled against
 * fast double taps. Each click reports a module click, and coupon and points taps also send a
 * statistics event whose code is chosen in the when branch.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalOwnSecondaryInfoViewBinding
import com.heytap.store.business.personal.own.config.ConfigUtil
import com.heytap.store.business.personal.own.data.entity.AssetsFrom
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.util.DoubleUtils
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.LoginCallBack

class OwnSecondaryInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout<PfPersonalOwnSecondaryInfoViewBinding>(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.pf_personal_own_secondary_info_view
    var callback: OwnSecondaryInfoViewCallback? = null
    var counponLink: String? = null
    var recycleLink: String? = null
    var growthLink: String? = null
    /**
     * Coupon title set by setCoupon; when it is non-empty, onClick appends it to the coupon link
     * as the title query parameter.
     */
    var mCouponName: String = ""

    init {
        inflateBinding()
        // Binds this view as the layout's click handler, so taps on the bound ids arrive in
        // onClick below.
        binding.onclick = this
    }

    override fun initViews() {
        // Each text view gets an empty text plus a ConfigUtil value; the pairs are coupon 1/2,
        // points 5/6 and growth 4/3, with infoText4 as the title and infoText3 as the value.
        setTvConfig(
            binding.infoText1,
            "",
            ConfigUtil.getCouponText()
        )
        setTvConfig(
            binding.infoText2,
            "",
            ConfigUtil.getCouponNum()
        )
        setTvConfig(
            binding.infoText5,
            "",
            ConfigUtil.getPointText()
        )
        setTvConfig(
            binding.infoText6,
            "",
            ConfigUtil.getPointNum()
        )
        setTvConfig(
            binding.infoText4,
            "",
            ConfigUtil.getWalletPayText()
        )
        setTvConfig(
            binding.infoText3,
            "",
            ConfigUtil.getWalletPayNum()
        )
    }

    override fun onClick(v: View) {
        // Ignores a tap that follows the previous one too quickly, so a double tap opens only one
        // page.
        if (DoubleUtils.isFastDoubleClick()) {
            return
        }
        // Statistics code for the final event; it stays null for growth, so that branch sends no
        // StatisticsBean.
        var data: String? = null
        when (v.id) {
            R.id.own_coupon_value,
            R.id.own_coupon_text -> {
                // A null or empty link falls back to the fixed default coupon page.
                if (TextUtils.isEmpty(counponLink)) {
                    counponLink = "https://store.example/cn/app/coupon/index?t=1&us=wode"
                }
                var link: String? = counponLink
                // pass the coupon name on as the page title
                if (mCouponName.isNotEmpty() && link!!.contains("?")) {
                    link += "&title=$mCouponName"
                } else if (mCouponName.isNotEmpty() && !link!!.contains("?")) {
                    link += "?title=$mCouponName"
                }
                RouterUtil.navigation(
                    context,
                    link
                )
                DataReortUtil.trackAssetModuleClick(
                    "0",
                    "卡券"
                )
                data = "303"
            }

            R.id.own_reward_points_value,
            R.id.own_reward_points_text -> {
                // Points need a network: when offline, a toast is shown and the method returns
                // before any tracking or statistics.
                if (ConnectivityManagerProxy.isAvailable(context)) {
                    // Only a successful login opens the credit history; the click tracking and the
                    // code below run whatever the login result.
                    UserCenterProxyUtils.isLoginAsync(
                        true,
                        object : LoginCallBack {
                            override fun loginSuccess(account: AccountInfo) {
                                UserCenterProxyUtils.startCreditHistoryActivity(context)
                            }

                            override fun loginFailed() {

                            }
                        })
                    DataReortUtil.trackAssetModuleClick(
                        "1",
                        "积分"
                    )
                    data = "305"
                } else {
                    ToastUtils.show(CommonConfig.getToastNoNetStr())
                    return
                }
            }

            R.id.own_growth_value,
            R.id.own_growth_value_text -> {
                // As with points, navigation waits for login success, but no connectivity check is
                // made here.
                UserCenterProxyUtils.isLoginAsync(true, object : LoginCallBack {
                    override fun loginSuccess(account: AccountInfo) {
                        RouterUtil.navigation(
                            context,
                            growthLink
                        )
                    }

                    override fun loginFailed() {
                    }
                })
                DataReortUtil.trackAssetModuleClick(
                    "2",
                    "成长值"
                )
            }
        }
        data?.let {
            StatisticsBean("301103", it).statistics()
        }
    }

    fun setCoupon(bean: AssetsFrom?) {
        // A null bean shows "--" and leaves the title, name and link unchanged; a bean with null
        // text shows "0".
        if (null == bean) {
            binding?.infoText2?.text = "--"
        } else {
            mCouponName = bean.title
            binding.infoText1.text = bean.title
            binding?.infoText2?.text = bean.text ?: "0"
            counponLink = bean.link
            DataReortUtil.trackAssetModuleExposure("0", "卡券")
        }
    }

    fun setCredit(bean: AssetsFrom?) {
        if (null == bean) {
            binding?.infoText6?.text = "--"
        } else {
            binding.infoText5.text = bean.title
            binding?.infoText6?.text = bean.text ?: "0"
            DataReortUtil.trackAssetModuleExposure("1", "积分")
            try {
                // Non-numeric text such as "1.5" becomes 0; any exception from the setter is
                // reported and not rethrown.
                StatisticsUtil.setUserIntegral(bean.text?.toIntOrNull() ?: 0)
            } catch (e: Exception) {
                e.reportException()
                e.printStackTrace()
            }
        }
    }

    fun setGrowth(bean: AssetsFrom?) {
        if (null == bean) {
            binding?.infoText3?.text = "--"
        } else {
            binding.infoText4.text = bean.title
            binding?.infoText3?.text = bean.text ?: "0"
            growthLink = bean.link
            DataReortUtil.trackAssetModuleExposure("2", "成长值")
        }
    }
}
