/*
 * Builds the personal-page header by inflating one data-bound layout into itself. It then forwards
 * each piece of data, callback and refresh request to the child views held by that binding: the
 * VIP cards, the secondary info view, the black-card view, the member view and the order view. The
 * device check picks, once at construction, which of the two VIP cards is visible.
 * setSignButtonInfo repeats that check so its data reaches the shown card. Each child is reached
 * through a safe call, so a layout without that child turns the matching call into a no-op.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.business.component.entity.MemBerEntity
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalOwnHeaderViewBinding
import com.heytap.store.business.personal.own.config.ConfigUtil
import com.heytap.store.business.personal.own.data.entity.AssetsFrom
import com.heytap.store.business.personal.own.data.entity.BlackVipInfo
import com.heytap.store.business.personal.own.data.entity.OrderInfo
import com.heytap.store.business.personal.own.data.entity.SignButtonInfo
import com.heytap.store.business.personal.own.data.entity.UserDetailForm
import com.heytap.store.business.personal.own.data.protobuf.TypeCount
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.platform.sdk.center.sdk.mvvm.model.data.AcInfo
import org.json.JSONObject

class OwnHeaderView : FrameLayout {

    /**
     * Assigned in initView during construction, and every member reads it, so no member may be
     * called before the constructor has finished.
     */
    private lateinit var binding: PfPersonalOwnHeaderViewBinding

    constructor(context: Context) : this(context, null, 0) {

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {

    }

    /**
     * Both shorter constructors delegate to this one with null attributes and style 0, so initView
     * runs exactly once for any instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        // attachToParent is true, so the inflated layout becomes a child of this FrameLayout
        // rather than being returned detached.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_personal_own_header_view,
            this, true
        )
        // Only the card that matches the device is made visible, and only the HeyTap card gets its
        // own initView call here.
        if (UserCenterProxyUtils.isSupportHeyTapDevice()) {
            binding.heyTapVipCard?.visibility = View.VISIBLE
            binding.customVipCard?.visibility = View.GONE
            binding.heyTapVipCard?.initView()
        } else {
            binding.heyTapVipCard?.visibility = View.GONE
            binding.customVipCard?.visibility = View.VISIBLE
        }
        if (GlobalParams.isCommunityAPP()){
            binding.orderView?.visibility = View.GONE
        }
        refreshMargins()
    }

    fun refreshSecondaryViews() {
        binding.secondaryInfoView?.initViews()
        binding.orderView?.initViews()

        // The community app always hides the order area
        var hidden = ConfigUtil.isUserOrderHidden()
        // The order area is hidden when the configuration hides orders or in the community app,
        // and is otherwise set visible again, so a later call can undo an earlier hide.
        binding.orderView?.visibility =
            if (hidden || GlobalParams.isCommunityAPP()) View.GONE else View.VISIBLE
    }

    // 刷新间隔区域
    fun refreshMargins() {
        binding.heyTapVipCard?.applyCardPadding()
        binding.customVipCard?.applyCardMargin()
        binding.secondaryInfoView?.setMarginInList()
        binding.blackCardView?.setMarginInList()
        binding.memberCarView?.setMarginInList()
        binding.orderView?.setMarginInList()
    }

    /**
     * 清除数据
     */
    fun clearData() {
        // Nulls go through the regular setters so each child handles its own empty state. Order
        // counts have no setter-based reset and use resetCounts instead. The null member call
        // records no exposure.
        setUserData(null)
        setCoupon(null)
        setCredit(null)
        setGrowth(null)
        setBlackVipInfo(null)
        setMemberInfo(null)
        binding.orderView?.resetCounts()
    }

    fun refreshOrderView() {
        binding.orderView?.cancelCountDown()
    }

    fun refreshVipAccount() {
        binding.heyTapVipCard?.refreshVipAccountTask()
    }

    /**
     * 上报VIP信息
     */
    fun reportVipInfo(vipInfo: AcInfo?) {
        // Returns without reporting anything when there is no info or its VIP type list is null or
        // empty.
        if (vipInfo == null || NullObjectUtil.isNullOrEmpty(vipInfo.vipTypes)) {
            return
        }
        val vipTypeArray: List<AcInfo.VipType> = vipInfo.vipTypes!!
        // Sends one profile update per VIP type, and any empty field is sent as "-1". For example,
        // a type with vipCode "A" and an empty expireDays gives vipcode "A" and expire_days "-1".
        // A failure in one entry is reported and printed, and the loop goes on with the next type.
        for (i in vipTypeArray.indices) {
            try {
                val vipInfoJson = JSONObject()
                vipInfoJson.put("isvip", vipInfo.isVip)
                vipInfoJson.put(
                    "vipcode", if (TextUtils.isEmpty(vipInfo.vipTypes.get(i).vipCode)) "-1"
                    else vipInfo.vipTypes.get(i).vipCode
                )
                vipInfoJson.put(
                    "vipname", if (TextUtils.isEmpty(vipInfo.vipTypes.get(i).vipName)) "-1"
                    else vipInfo.vipTypes.get(i).vipName
                )
                vipInfoJson.put(
                    "expire_time", if (TextUtils.isEmpty(vipInfo.vipTypes.get(i).expireTime)) "-1"
                    else vipInfo.vipTypes.get(i).expireTime
                )
                vipInfoJson.put(
                    "expire_days", if (TextUtils.isEmpty(vipInfo.vipTypes.get(i).expireDays)) "-1"
                    else vipInfo.vipTypes.get(i).expireDays
                )
                StatisticsUtil.profileSet(vipInfoJson)
            } catch (e: Exception) {
                e.reportError()
                e.printStackTrace()
            }
        }
    }

    /**
     * The header background image's current laid-out height. View.getHeight returns 0 until the
     * view has been laid out.
     */
    val headerBgHeight: Int
        get() = binding.headBgImage.height

    fun setOrderCount(bean: TypeCount?) {
        binding.orderView?.setData(bean)
    }

    fun setOrderList(list: MutableList<OrderInfo>?) {
        binding.orderView?.setProducts(list)
    }

    fun setSignButtonInfo(bean: SignButtonInfo?) {
        // Uses the same device check as initView, so the sign-button data reaches whichever card
        // is visible.
        if (UserCenterProxyUtils.isSupportHeyTapDevice()) {
            binding.heyTapVipCard?.updateSignButtonInfo(bean)
        } else {
            binding.customVipCard?.bindSignButtonInfo(bean)
        }
    }

    fun setBlackVipInfo(info: BlackVipInfo?) {
        binding.blackCardView?.setData(info)
    }

    fun setCoupon(bean: AssetsFrom?) {
        binding.secondaryInfoView?.setCoupon(bean)
    }

    fun setCredit(bean: AssetsFrom?) {
        binding.secondaryInfoView?.setCredit(bean)
    }

    fun setGrowth(bean: AssetsFrom?) {
        binding.secondaryInfoView?.setGrowth(bean)
    }

    fun setHeyTapVipCardCallBack(callback: MyHeyTapVipCardNew.Callback) {
        binding.heyTapVipCard?.callback = callback
    }

    fun setLoginStatus(isLogin: Boolean) {
        binding.heyTapVipCard?.setLoginStatus(isLogin)
    }

    fun setMemberInfo(info: MemBerEntity?) {
        // Exposure is tracked only for a non-null entity, titled with its title.
        info?.let {
            DataReortUtil.trackModuleTrack(
                null,
                DataReortUtil.buildMyPath("会员中心"),
                resourceName = it.title
            )
        }
        binding.memberCarView?.run {
            // The click callback navigates, with this header's context, to the link of the entity
            // it receives. It then reports the click under the same module path used for the
            // exposure.
            bindData(info) {
                RouterUtil.navigation(context = this@OwnHeaderView.context, it?.link)
                DataReortUtil.trackModuleClick(
                    modulePath = DataReortUtil.buildMyPath("会员中心"),
                    resourceName = it?.title
                )
            }
        }
    }

    fun setOwnOrderCallback(callback: OwnOrderView.Callback) {
        binding.orderView?.callback = callback
    }

    fun setOwnSecondaryInfoViewCallback(callback: OwnSecondaryInfoViewCallback) {
        binding.secondaryInfoView?.callback = callback
    }

    fun setUserData(user: UserDetailForm?) {
        binding.customVipCard?.setData(user)
    }
}
