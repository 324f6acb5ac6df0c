/*
 * Shows a warranty card in a FrameLayout, driven by bindInfo. When the info's switch_ is false the
 * whole view is hidden. Otherwise the text comes from the first details entry and the state from
 * its expired flag, or the caller's state is used when there are no details. updateCardState
 * toggles three layout groups and the error text, and calls setWarrantyCardEnable to load a
 * matching background. Views are cached from the data binding in init, and one binding click
 * listener routes taps by view id.
 */
package com.heytap.store.business.service.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil

import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.business.service.R
import com.heytap.store.business.service.data.protobuf.EicCardDetails
import com.heytap.store.business.service.data.protobuf.EicCardInfo
import com.heytap.store.business.service.databinding.PfServiceWarrantyCardLayoutBinding
import com.heytap.store.business.service.utils.DataReortUtil
import com.heytap.store.business.service.utils.RouterUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.SizeUtils

class WarrantyCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Values 0 to 5 accepted by bindInfo's state argument and updateCardState; a value outside
     * this range matches no visibility branch.
     */
    companion object {
        /**
         * 默认
         */
        val STATE_DEFAULT: Int = 0

        /**
         * 加载中
         */
        val STATE_LOADING: Int = 1

        /**
         * 生效中
         */
        val STATE_IN_EFFECT: Int = 2

        /**
         * 系统维护
         */
        val STATE_NO_CARD: Int = 3

        /**
         * 过期
         */
        val STATE_EXPIRED: Int = 4

        /**
         * 隐藏保修卡
         */
        val STATE_MAINTENANCE: Int = 5
    }

    /**
     * Receives the state background from setWarrantyCardEnable, and a tap on it opens jumpLink.
     */
    private lateinit var mWarrantyCard: ImageView

    //卡状态
    private lateinit var mModeWarrantyCardState: TextView

    //手机型号
    private lateinit var mPhoneName: TextView

    //系统维护
    private lateinit var mTvSystemMaintenance: TextView

    //保修期日期上方title
    private lateinit var mPeriodTitle: TextView

    //IMEI
    private lateinit var mImei: TextView

    //保修期时间
    private lateinit var mWarrantyPeriod: TextView

    //详情内容 group
    private lateinit var mCardContentGp: Group

    //详情加载 group
    private lateinit var mCardLoadingGp: Group

    //激活卡 group
    private lateinit var mActivationCardGp: Group

    /**
     * Overwritten on every bindInfo call from info.link, so it becomes null when info is null and
     * a card tap then does nothing.
     */
    private var jumpLink: String? = null

    private lateinit var binding: PfServiceWarrantyCardLayoutBinding

    // 点击回调
    var callback: OnWarrantyCardViewCallback? = null

    /**
     * 更新卡信息
     *
     * @param state 卡状态
     */
    private fun updateCardState(state: Int) {

        // Made visible first because the STATE_MAINTENANCE branch hides it; without this reset,
        // any later state would keep the card hidden.
        mWarrantyCard.visibility = View.VISIBLE
        setWarrantyCardEnable(state)
        // Each branch sets all three groups and the error text, so nothing from the previous state
        // stays visible. An unknown state only shows the card and sets the default background.
        if (state == STATE_DEFAULT) {
            mCardLoadingGp.visibility = View.GONE
            mCardContentGp.visibility = View.GONE
            mActivationCardGp.visibility = View.VISIBLE
            mTvSystemMaintenance.visibility = View.GONE
        } else if (state == STATE_LOADING) {
            mActivationCardGp.visibility = View.GONE
            mCardContentGp.visibility = View.GONE
            mCardLoadingGp.visibility = View.VISIBLE
            mTvSystemMaintenance.visibility = View.GONE
        } else if (state == STATE_IN_EFFECT || state == STATE_EXPIRED) {
            mActivationCardGp.visibility = View.GONE
            mCardLoadingGp.visibility = View.GONE
            mCardContentGp.visibility = View.VISIBLE
            // The phone name sits inside the content group but is toggled on its own, because
            // STATE_NO_CARD shows the content without it.
            mPhoneName.visibility = VISIBLE
            mTvSystemMaintenance.visibility = View.GONE
            if (state == STATE_EXPIRED) {
                mModeWarrantyCardState.text = context.getString(R.string.pf_service_card_invalid)
            } else {
                mModeWarrantyCardState.text = context.getString(R.string.pf_service_card_in_effect)
            }
        } else if (state == STATE_NO_CARD) {
            mActivationCardGp.visibility = View.GONE
            mCardLoadingGp.visibility = View.GONE
            mCardContentGp.visibility = View.VISIBLE
            mPhoneName.visibility = GONE
            mTvSystemMaintenance.visibility = VISIBLE
            // STATE_NO_CARD shows fixed literal text for the period instead of data from details.
            mWarrantyPeriod.text = "0000-00-00"
            // When DeviceInfoUtil.hasQ() is true, the IMEI field shows fixed text; otherwise the
            // value comes from DeviceUtils.getImei.
            if (DeviceInfoUtil.hasQ()) {
                mImei.text = "00000000000000"
            } else {
                mImei.text = DeviceUtils.getImei(context)
            }
        } else if (state == STATE_MAINTENANCE) {
            mWarrantyCard.visibility = View.GONE
            mActivationCardGp.visibility = View.GONE
            mCardLoadingGp.visibility = View.GONE
            mCardContentGp.visibility = View.GONE
            mTvSystemMaintenance.visibility = View.GONE
        }
    }

    /**
     * Runs before any other method so that every lateinit view field and binding is assigned
     * before bindInfo or a click can use them.
     */
    init {
        initView()
    }

    /**
     * 初始化
     *
     */
    private fun initView() {
        // attachToRoot is true, so the inflated layout is added as a child of this FrameLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_service_warranty_card_layout,
            this,
            true
        )

        // The layout wires this listener to its clickable views, and onViewClick tells them apart
        // by id.
        binding.onclick = View.OnClickListener { v ->
            onViewClick(v)
        }

        mWarrantyCard = binding.sdWarrantyCard
        mModeWarrantyCardState = binding.tvModeWarrantyCardState
        mPhoneName = binding.tvPhoneName
        mTvSystemMaintenance = binding.tvWarrantyCardErrorState
        mPeriodTitle = binding.tvWarrantyPeriod
        mWarrantyPeriod = binding.tvWarrantyPeriodDate
        mImei = binding.tvPhoneImei
        mCardContentGp = binding.gpWarrantyAndImeiContainer
        mCardLoadingGp = binding.gpCardLoading
        mActivationCardGp = binding.gpActivationWarrantyCardContainer
    }

    /**
     * 卡点击
     *
     * @param view 视图
     */
    private fun onViewClick(view: View) {
        when (view.id) {
            R.id.sd_warranty_card -> {
                jumpLink?.let { RouterUtil.navigate(context, it) }
            }

            R.id.tv_activation_card_btn -> {
                callback?.onClick(view.id)
            }

            // Copies whatever the IMEI field currently shows, which may be the details IMEI or the
            // text set in the STATE_NO_CARD branch.
            R.id.tv_copy -> {
                DeviceInfoUtil.copyText(context, mImei.text.toString())
                //上报复制IMEI
                DataReortUtil.reportCopyImei()
                ToastUtil.show(
                    ContextGetterUtils.getContext(),
                    R.string.pf_service_imei_copy
                )
            }
        }
    }

    /**
     * 根据不同状态设置卡的背景
     *
     * @param state 卡状态
     */
    private fun setWarrantyCardEnable(state: Int) {
        // STATE_DEFAULT, STATE_LOADING, STATE_MAINTENANCE and unknown states keep the default
        // background. IN_EFFECT and NO_CARD share the effect image, and EXPIRED gets its own
        // image.
        var imgSrc = R.drawable.pf_service_warranty_bg_default
        if (state != STATE_DEFAULT) {
            if (state == STATE_IN_EFFECT || state == STATE_NO_CARD) {
                imgSrc = R.drawable.pf_service_warranty_bg_effect
            } else if (state == STATE_EXPIRED) {
                imgSrc = R.drawable.pf_service_warranty_bg_expired
            }
        }
        ImageLoader.load(context, imgSrc)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .cornerRadius(SizeUtils.dp2px(12f))
            .loadWithListener(mWarrantyCard)
    }


    /**
     * 设置界面显示信息
     *
     * @param info 授保详情
     */
    private fun setWarrantyCardInfo(info: EicCardDetails) {

        // A null model counts as length 0. For example, a 14-character model sets the size to 20f,
        // while a 13-character model keeps the layout's size. Nothing here resets the size once it
        // has been set.
        val len = info.custModel?.length ?: 0
        if (len >= 14) {
            mPhoneName.textSize = 20f
        }
        mPhoneName.text = info.custModel
        // For example, extendWarrantyDay 30 moves the end time into the title after two spaces and
        // shows "(含延保30天)" below it. A value of 0 or less puts only the end time below the plain
        // title.
        if (info.extendWarrantyDay > 0) {
            mPeriodTitle.text = "保修期至  ${info.warrantyEndTime}"
            mWarrantyPeriod.text = "(含延保${info.extendWarrantyDay}天)"
        } else {
            mPeriodTitle.text = "保修期至"
            mWarrantyPeriod.text = info.warrantyEndTime
        }
        mImei.text = info.imei

        //上报服务时间
        DataReortUtil.reportWarrantyTime(info.warrantyStartTime, info.warrantyEndTime)
    }

    /**
     * 绑定保修卡信息
     *
     * @param info  保修卡信息
     * @param state 无详情数据时显示的卡状态
     */
    fun bindInfo(info: EicCardInfo?, state: Int = STATE_DEFAULT) {
        // A null info or a true switch_ shows the card. Only an explicit false hides it.
        val enableMaintain: Boolean = info?.switch_ ?: true
        jumpLink = info?.link
        if (enableMaintain) {
            binding.layoutWarrantyCard.visibility = VISIBLE
            this.visibility = VISIBLE
            //具体信息是否有数据
            val hasDetails: Boolean =
                info != null && info.details != null && info.details.isNotEmpty()
            // With details present, the state argument is ignored and the first entry's expired
            // flag picks STATE_EXPIRED or STATE_IN_EFFECT.
            if (hasDetails) {
                // Only the first details entry is displayed. The text is filled before
                // updateCardState changes visibility.
                setWarrantyCardInfo(info!!.details[0])
                if (info.details[0].expired) {
                    updateCardState(STATE_EXPIRED)
                } else {
                    updateCardState(STATE_IN_EFFECT)
                }
            } else {
                // Without details, no text is filled, so labels keep earlier values except those
                // the chosen state branch overwrites.
                updateCardState(state)
            }
        } else {
            binding.layoutWarrantyCard.visibility = GONE
            this.visibility = GONE
        }
    }

}
