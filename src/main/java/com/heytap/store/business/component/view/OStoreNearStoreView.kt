/*
 * A card that shows the nearest store, with a background image, a header, and the store's name,
 * hours, labels and distance, or a no-content placeholder when those are missing. bindData keeps
 * the info object, checks location permission, and then either renders it or starts location
 * lookup. startLocation gets coordinates, fetchShopInfo requests store data and writes the result
 * into the shared storeInfo and locationParams, and bindStoreInfo draws it. The isGetPermission
 * and isGetStoreMsg flags on storeInfo, which the async callbacks change in place, decide both
 * what is shown and what a tap on the card does.
 */
package com.heytap.store.business.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.setForceDarkAllowed
import com.heytap.store.business.component.R
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetNearStoreLayoutBinding
import com.heytap.store.business.component.entity.LocationParamsInfo
import com.heytap.store.business.component.entity.OStoreNearStoreInfo
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.OStoreImageSizeUtil
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.utils.fetchNearStoreInfo
import com.heytap.store.business.component.utils.requestLocation
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.permission.PermissionCallback
import com.heytap.store.platform.permission.PermissionsGather
import com.heytap.store.platform.permission.checkPermissions
import com.heytap.store.platform.permission.requestLocationPermissionsWithCallback
import com.heytap.store.platform.tools.SizeUtils
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 附近门店组件
 * @see com.heytap.store.business.component.utils.clipToRoundRect
 */
class OStoreNearStoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),IOStoreView<PfHeytapBusinessWidgetNearStoreLayoutBinding>  {
    /**
     * Assigned once in init from the inflated layout; the null checks elsewhere only guard its
     * nullable type.
     */
    private val binding:PfHeytapBusinessWidgetNearStoreLayoutBinding?
    private var storeInfo: OStoreNearStoreInfo? = null
    /**
     * Receives a position, the current location parameters and whether store data is loaded; card
     * taps pass 8, and header taps pass the header's own position with false.
     */
    var mClickAction: ((adapterPosition :Int, params :LocationParamsInfo?,isClickStore:Boolean) -> Unit)? = null
    /**
     * Stays null until the first fetchShopInfo call, so callbacks fired before any location lookup
     * receive null.
     */
    private var locationParams: LocationParamsInfo? = null
    override val viewBinding: PfHeytapBusinessWidgetNearStoreLayoutBinding?
        get() = binding
    init {
        binding = PfHeytapBusinessWidgetNearStoreLayoutBinding.inflate(LayoutInflater.from(context), this)
        // Reads the header title margins from XML attributes, with 0 when an attribute is not set.
        val att = context.obtainStyledAttributes(
            attrs, R.styleable.OStoreNearStoreView
        )
        if(att!=null) {
            val minTitleHorizontalMargin =
                (att.getDimension(
                    R.styleable.OStoreNearStoreView_header_titleText_startMargin,
                    0f
                )).toInt()
            val maxTitleHorizontalMargin =
                (att.getDimension(R.styleable.OStoreNearStoreView_header_moreText_endMargin, 0f)).toInt()
            // Applies the start margin to the header's left title and the end margin to its "more"
            // title so both line up with the card edges.
            val lp01 =
                binding?.header?.viewBinding?.leftTitle?.layoutParams as LayoutParams?
            lp01?.marginStart = minTitleHorizontalMargin
            val lp02 =
                binding?.header?.viewBinding?.moreTitle?.layoutParams as LayoutParams?
            lp02?.marginEnd = maxTitleHorizontalMargin

        }
        // Opts this view out of forced dark rendering; each label view gets the same call in
        // createLabelView.
        setForceDarkAllowed(false,this)
    }

    /**
     * Does nothing while storeInfo is null, so taps before the first bindData are ignored.
     */
    private fun onStoreClick(v: View) {
        storeInfo?.let {
            if (!it.isGetPermission) {
                // A context that is not an AppCompatActivity means no dialog and no permission
                // request, so the tap has no effect.
                val activity = v.context as? AppCompatActivity
                if (activity != null) {
                    PermissionDialog.checkLocationDialog(activity, object : PermissionDialog.DialogCallBack {
                        override fun onConfirm() {
                            // Only confirming the explanation dialog requests the permission;
                            // cancelling leaves the card as it is.
                            requestLocationPermission(v.context as? AppCompatActivity)
                        }
                        override fun onCancel() {
                        }
                    })
                }
            } else {
                // With permission granted, the tap always reaches mClickAction, and the flag tells
                // the caller whether a store was found.
                if (it.isGetStoreMsg) {
                    mClickAction?.invoke(8, locationParams, true)
                } else {
                    mClickAction?.invoke(8, locationParams, false)
                }
            }
        }
    }

    /**
     * Shows store details only when permission is granted and store data is loaded; any other
     * state hides every detail view and shows noContent.
     */
    private fun bindStoreInfo(it: OStoreNearStoreInfo?) {
        if (binding != null && it != null) {
            if (it.isGetPermission && it.isGetStoreMsg) {
                //门店名称
                if (it.storeName.isNullOrEmpty()) {
                    this.hideView(binding!!.name)
                } else {
                    this.showView(binding!!.name)
                    binding!!.name.text = it.storeName
                }
                //营业时间
                if (it.startTime.isNullOrEmpty() || it.endTime.isNullOrEmpty()) {
                    // INVISIBLE keeps the time row's space in the layout, while the other missing
                    // fields use GONE.
                    binding!!.time.visibility = View.INVISIBLE
                } else {
                    this.showView(binding!!.time)
                    binding!!.time.text =
                        "营业时间：" + it.startTime + "~" + it.endTime
                }
                //标签
                if (it.label != null) {
                    this.showView(binding!!.labelLayout)
                    // Clearing first stops labels from piling up when the same card is bound more
                    // than once.
                    binding!!.labelLayout.removeAllViews()
                    // Only the first three tags become labels; five tags give three labels, and an
                    // empty list leaves the container visible but empty.
                    it.label!!.let { tags ->
                        for (n in 0 until minOf(tags.size, 3)) {
                            binding!!.labelLayout.addView(createLabelView(tags[n]))
                        }
                    }

                } else {
                    this.hideView(binding!!.labelLayout)
                }
                if (it.distance.isNullOrEmpty()) {
                    this.hideView(binding!!.distance)
                    this.hideView(binding!!.locationIcon)
                } else {
                    this.showView(binding!!.distance)
                    this.showView(binding!!.locationIcon)
                    // distance was already shortened by formatDistance, for example "2.3" shown as
                    // "2.3km".
                    binding!!.distance.text = it.distance + "km"
                }
                this.hideView(binding!!.noContent)

            } else {
                this.hideView(binding!!.name)
                this.hideView(binding!!.distance)
                this.hideView(binding!!.locationIcon)
                this.hideView(binding!!.time)
                this.hideView(binding!!.labelLayout)
                this.showView(binding!!.noContent)
            }
        }
    }

    /**
     * Inflated without a parent, so layout params are set by hand: content width, 16dp height and
     * an 8dp end gap between labels.
     */
    private fun createLabelView(content: String): AppCompatTextView {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.pf_heytap_business_widget_item_near_store_label, null) as AppCompatTextView
        setForceDarkAllowed(false,view)
        val lp = LinearLayoutCompat.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(16f)
        )
        lp.setMarginEnd(DisplayUtil.dip2px(8f))
        view.setLayoutParams(lp)
        view.setText(content)
        return view
    }

    /**
     * Null or 0.0 gives an empty string, which bindStoreInfo treats as no distance and hides.
     */
    private fun formatDistance(number: Double?): String {
        if (number == null) return ""
        if (number == 0.0) return ""
        // "0.#" with FLOOR keeps at most one decimal and rounds down: 2.37 gives "2.3", 2.0 gives
        // "2", 0.04 gives "0".
        val df = DecimalFormat("0.#")
        df.roundingMode = RoundingMode.FLOOR //采用向下取整的策略舍弃多余小数位
        return df.format(number)
    }

    @SuppressLint("CheckResult")
    private fun fetchShopInfo(
        lng: String, lat: String, province: String, city: String, isClick: Boolean
    ) {
        // Coordinates are saved before the request, so later callbacks carry them even if the
        // fetch fails or finds no store.
        if (locationParams == null) {
            locationParams = LocationParamsInfo()
        }
        locationParams?.lng = lng
        locationParams?.lat = lat
        locationParams?.province = province
        locationParams?.city = city
        // The lambda that ignores the response marks store data unavailable and rebinds to the
        // placeholder; the other lambda reads the response.
        fetchNearStoreInfo(lng, lat, province, city).request(null, {
            storeInfo?.isGetStoreMsg = false
            bindStoreInfo(storeInfo)
        }, {
            // Only a 200 code with non-null data yields shop info; anything else falls through to
            // the no-store branch.
            val shopInfo = if (it.code == 200 && it.data != null) {
                it.data!!.shopInfoDTO
            } else null
            // A store counts as found only when shopCode is non-empty, and that code becomes
            // shopId in the click parameters.
            if (!shopInfo?.shopCode.isNullOrEmpty()) {
                locationParams?.shopId = shopInfo?.shopCode ?: ""
                storeInfo?.storeName = shopInfo?.name ?: ""
                storeInfo?.startTime = shopInfo?.shopBusinessStart ?: ""
                storeInfo?.endTime = shopInfo?.shopBusinessEnd ?: ""
                storeInfo?.distance = formatDistance(shopInfo?.distance)
                storeInfo?.label = it.data!!.serverList
                storeInfo?.isGetStoreMsg = true
                bindStoreInfo(storeInfo)
                // isClick is true when the lookup started from a tap, so the tap's callback is
                // delivered once the store data is ready.
                if (isClick) {
                    mClickAction?.invoke(8, locationParams,true)
                }
            } else {
                storeInfo?.isGetStoreMsg = false
                bindStoreInfo(storeInfo)
            }
        })
    }

    private fun showRejectLocationDialog2(ctx: AppCompatActivity) {
        // The reject dialog's button just dismisses it.
        PermissionDialog().showRejectLocationDialog(ctx) { dialog, _ -> dialog?.dismiss() }.show()
    }

    private fun hideView(view: View?) {
        view?.visibility = View.GONE
    }

    /**
     * Set when the user permanently denies permission, so a later refreshLocationPermission that
     * finds the permission granted treats the lookup as started by a tap.
     */
    private var clickPending: Boolean = false

    private fun requestLocationPermission(activity: AppCompatActivity?) {
        // Cleared at the start of each request, so only the most recent denial sets it.
        clickPending = false
        activity?.requestLocationPermissionsWithCallback(object : PermissionCallback {
            // Any grant counts, whatever isAllGranted says, and starts a lookup treated as a tap.
            override fun onGranted(permissions: List<String>, isAllGranted: Boolean) {
                storeInfo?.isGetPermission = true
                startLocation(true)
            }

            override fun onDenied(permissions: List<String>, permanentlyDenied: Boolean) {
                // A denial that is not permanent shows nothing and leaves clickPending false.
                if (permanentlyDenied) {
                    clickPending = true
                    showRejectLocationDialog2(activity)
                }
            }
        })
    }

    /**
     * Small screens get a content-height card and a full-width name block with 20dp side padding;
     * larger screens get a fixed 204dp card, a 477dp name block and 43dp/44dp side padding.
     */
    private fun adjustLayoutForScreen() {
        val b = binding ?: return
        if (OStoreScreenAdapterUtil.isSmallScreen(context)) {
            b.clNearStore.layoutParams?.height = LayoutParams.WRAP_CONTENT
            val params = b.nearStoreNameInfo.layoutParams as? LayoutParams
            if (params != null) {
                params.height = LayoutParams.WRAP_CONTENT
                params.width = LayoutParams.MATCH_PARENT
                b.nearStoreNameInfo.setPadding(
                    SizeUtils.dp2px(20f), paddingTop, SizeUtils.dp2px(20f), paddingBottom
                )
            }
        } else {
            b.clNearStore.layoutParams?.height = SizeUtils.dp2px(204f)
            val params = b.nearStoreNameInfo.layoutParams as? LayoutParams
            if (params != null) {
                params.height = LayoutParams.WRAP_CONTENT
                params.width = SizeUtils.dp2px(477f)
                b.nearStoreNameInfo.setPadding(
                    SizeUtils.dp2px(43f), paddingTop, SizeUtils.dp2px(44f), paddingBottom
                )
            }
        }
    }

    private fun showView(view: View?) {
        view?.visibility = View.VISIBLE
    }

    /**
     * Marks permission as granted before lookup; a null location result shows the placeholder
     * instead of fetching.
     */
    private fun startLocation(isClick: Boolean) {
        storeInfo?.isGetPermission = true
        requestLocation({ it ->
            if (it != null) {
                val lng = it.longitude.toString()
                val lat = it.latitude.toString()
                // Missing province or city becomes an empty string before it is passed to
                // fetchShopInfo.
                val province = it.province ?: ""
                val city = it.city ?: ""
                fetchShopInfo(lng, lat, province, city, isClick)
            } else {
                storeInfo?.isGetStoreMsg = false
                bindStoreInfo(storeInfo)
            }
        })
    }

    /**
     * 绑定数据
     * data 附近门店 info
     * clickAction 点击事件
     * iOStoreCompentBindListener 组件绑定监听
     */
    fun bindData(
        data: OStoreNearStoreInfo?,
        clickAction: ((adapterPosition:Int, params:LocationParamsInfo?,isClickStore:Boolean)->Unit)? = null,
        iOStoreCompentBindListener: IOStoreCompentBindListener? = null
    ) {
        // Each call resizes the layout, replaces storeInfo, rounds the card corners at 12dp,
        // recomputes permission, then renders or starts location.
        if (binding == null) return
        adjustLayoutForScreen()
        storeInfo = data
        val layout = binding!!.clNearStore
        clipToRoundRect(layout, DisplayUtil.dip2px(12f))
        val activity = storeInfo?.let { context as? AppCompatActivity }
        // Permission is checked again on every bind; it is false when there is no data or the
        // context is not an AppCompatActivity.
        storeInfo?.isGetPermission = activity?.run { checkPermissions(PermissionsGather.LOCATION) } == true
        this.mClickAction = clickAction
        storeInfo?.let {
            if (it.picUrl != null) {
                val pair =
                    OStoreImageSizeUtil.getImageHeight(it.picUrl!!, this.context)
                // A height of 0 or less leaves the image height unchanged; otherwise small screens
                // use the computed height and larger screens use -1 (match parent).
                if (pair > 0) {
                    if (OStoreScreenAdapterUtil.isSmallScreen(context)) {
                        binding!!.imgNearStoreBg.layoutParams.height = pair
                    } else {
                        binding!!.imgNearStoreBg.layoutParams.height = -1
                    }
                }
                ImageLoader.loadImage(it.picUrl!!, binding!!.imgNearStoreBg)
            }
            // A lookup starts only when permission is granted and no store data is loaded yet;
            // rebinding an object that already holds store data just redraws it.
            if (it.isGetPermission&&!it.isGetStoreMsg){
                startLocation(false)
            }else{
                bindStoreInfo(it)
            }
        }
        storeInfo?.headerInfo?.let {
            binding!!.header.bindData(it)
            // Header taps pass through with the header's position and isClickStore false.
            binding!!.header.setMClickAction {
                mClickAction?.invoke(it, locationParams,false)
            }
        }
        // Notifies the bind listener after the card is drawn or its location lookup has started.
        iOStoreCompentBindListener?.onComponentBind(this, 2, -1, -1L)
        // Set on every bind, replacing the previous listener.
        binding!!.clNearStore.setOnClickListener { onStoreClick(it) }
    }

    /**
     * Acts only when permission was missing before and is granted now; it then starts location and
     * clears clickPending.
     */
    fun refreshLocationPermission() {
        storeInfo?.let {
            if (!it.isGetPermission) {
                val activity = context as? AppCompatActivity
                if (activity?.checkPermissions(PermissionsGather.LOCATION) == true) {
                    storeInfo?.isGetPermission = true
                    startLocation(clickPending)
                    clickPending = false
                }
            }
        }
    }
}
