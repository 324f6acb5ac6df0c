/*
 * Binds one home-feed card for trading in an old device. The header shows only when the bean has
 * header info; a content container is then chosen, made visible and filled. The phone container is
 * present from construction, while the accessories container sits behind a ViewStub that is
 * inflated at most once, on first request. Phone binding loads the product image, builds a
 * multi-styled price line from fixed character offsets, wires clicks to deep links plus click
 * statistics, and reports an exposure event. initLayout runs from init and turns the switch path
 * off, so bindItemClick hides the switch and bindContent returns at once.
 */
package com.oppo.store.home.adapter.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.home.R
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.home.widget.NoInterceptViewPager
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.LogUtil
import com.oppo.store.util.StringUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.homeClickStatistic
import com.oppo.store.util.homeExposureStatistic
import com.oppo.store.widget.InterceptLinearLayout
import com.oppo.widget.theme.OnThemeChangedListener

class HomeRecycleViewHolder(
    view: View,
    private val moduleName: String,
    private val omsId: String
) : BaseRViewHolder<HomeDataBean>(view), OnThemeChangedListener {
    /**
     * Gates the switch button and bindContent; initLayout sets it to false during construction.
     */
    private var phoneVisible = true

    private val container =
        findView<ViewGroup>(R.id.home_store_recycler_item_layout)
    private val headerLayout =
        findView<HomeProductHeaderLayout>(R.id.home_store_recycler_item_title)

    //phone content
    private val phoneContainer =
        findView<ConstraintLayout>(R.id.home_store_recycler_item_phone)
    private val phoneTitle =
        findView<TextView>(R.id.home_store_recycler_item_phone_title)
    private val phoneSwitch =
        findView<TextView>(R.id.home_store_recycler_item_phone_switch)
    private val phoneImage =
        findView<ImageView>(R.id.home_store_recycler_item_phone_image)
    private val phoneLabel =
        findView<TextView>(R.id.home_store_recycler_item_phone_label)
    private val phoneModel =
        findView<TextView>(R.id.home_store_recycler_item_phone_model)
    private val phonePrice =
        findView<TextView>(R.id.home_store_recycler_item_phone_price_info)
    private val phoneButton =
        findView<TextView>(R.id.home_store_recycler_item_phone_btn)

    //accessories content
    private val accessoriesStub =
        findView<ViewStub>(R.id.home_store_recycler_item_accessories_stub)
    private var accessoriesTitle: TextView? = null
    private var accessoriesSwitch: TextView? = null
    private var accessoriesContainer: ConstraintLayout? = null
    private var accessoriesList: RecyclerView? = null
    private var accessoriesListWrapper: InterceptLinearLayout? = null
    private var accessoriesLayoutManager: LinearLayoutManager? = null
    private var accessoriesAdapter: HomeRecyclerAccessoriesAdapter? = null
    /**
     * Guards initAccessories so the ViewStub is inflated only once, since a stub that has left its
     * parent throws on a second inflate.
     */
    private var accessoriesInitialized = false

    private var footerView: View? = null
    /**
     * Tracks which container showContainer last made visible, starting with the phone container.
     */
    private var currentContainer: ViewGroup = phoneContainer

    /**
     * Runs after the view fields above are initialized, so initLayout can use container,
     * phoneTitle and phoneSwitch; placed above them it would read unassigned fields.
     */
    init {
        initLayout()
    }

    /**
     * Order is header, then container visibility, then data: showContainer must come first because
     * the accessories path inflates the stub whose views bindAccessories would use.
     */
    override fun bindData(bean: HomeDataBean?) {
        super.bindData(bean)

        val containerType = getContainerType(false)
        bindHeader(bean)
        showContainer(containerType)
        bindContainerData(containerType)
    }

    private fun bindHeader(bean: HomeDataBean?) {
        // A null bean is treated like missing header info and hides the header.
        if (bean?.headerInfo == null) {
            headerLayout.visibility = View.GONE
        } else {
            headerLayout.visibility = View.VISIBLE
            headerLayout.bind(bean, moduleName)
        }
    }

    /**
     * Builds the footer once and returns the cached view on later calls; sizes are raw pixels: 150
     * wide, full parent height, 30 horizontal padding.
     */
    private fun createFooterView(): View {
        if (footerView == null) {
            val tVFooter = TextView(context)
            tVFooter.gravity = Gravity.CENTER
            tVFooter.maxLines = 2
            tVFooter.text = "查 看\n更 多"
            tVFooter.layoutParams = ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.MATCH_PARENT)
            tVFooter.setPadding(30, 0, 30, 0)
            footerView = tVFooter
        }
        return footerView!!
    }

    /**
     * 获取container type
     */
    private fun getContainerType(needUpdate: Boolean): ContainerType {
        return ContainerType.PHONE
    }

    /**
     * 初始化Accessories 容器
     */
    private fun initAccessories() {
        // inflate swaps the stub for the inflated root; if that root is not a ConstraintLayout, no
        // child views are looked up and the container stays null.
        val inflated = accessoriesStub.inflate()
        val accessories = inflated as? ConstraintLayout
        if (accessories != null) {
            accessoriesTitle = accessories.findViewById(R.id.home_store_recycler_item_accessories_title)
            accessoriesSwitch = accessories.findViewById(R.id.home_store_recycler_item_accessories_switch)
            accessoriesListWrapper =
                accessories.findViewById(R.id.home_store_recycler_item_accessories_list_wrapper)
            accessoriesList = accessories.findViewById(R.id.home_store_recycler_item_accessories_list)
            accessoriesAdapter = HomeRecyclerAccessoriesAdapter()
            accessoriesLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Tags the list under NoInterceptViewPager's exposure tag key, and the wrapper is then
            // handed this horizontal list.
            accessoriesList?.setTag(
                NoInterceptViewPager.EXPOSURE_TAG_KEY,
                "do_not_intercept"
            )
            accessoriesList?.adapter = accessoriesAdapter
            accessoriesList?.setLayoutManager(accessoriesLayoutManager)
            accessoriesListWrapper?.setHorizontalRecyclerView(accessoriesList)
            accessoriesAdapter?.setFooterView(createFooterView(), 0, 0)
        }

        // Assigned even when null, and the flag is set either way, so a failed cast is never
        // retried and showContainer then leaves the phone view showing.
        accessoriesContainer = accessories
        accessoriesInitialized = true
    }

    /**
     * Lazy so each color is resolved once, on first use, after context is available; the gray pair
     * colors the discount suffix.
     */
    private val darkGrayColor: Int by lazy { StringUtil.parseColor("#FF6C6C6C", Color.WHITE) }
    private val lightGrayColor: Int by lazy { StringUtil.parseColor("#FFB3B3B3", Color.BLACK) }
    private val themeColor: Int by lazy { ContextCompat.getColor(context, R.color.base_theme_color) }


    private fun bindPhoneData() {
        // Used only to choose between the two gray colors for the suffix.
        val isDarkMode = NearDarkModeUtil.b(context)
        // With no deviceData the whole block is skipped, so views and click listeners keep
        // whatever an earlier bind set.
        getData()?.deviceData?.let { businessDetail ->
            Glide.with(context).load(businessDetail.productLogo).into(phoneImage)
            phoneModel.text = businessDetail.productName
            // Suffix stays empty unless the discount is positive; discountMoney is inserted as-is,
            // not through formatPrice.
            var suffix = ""
            val price = DecimalFormatUtils.formatPrice(businessDetail.recyclePrice)
            if (businessDetail.discountMoney > 0) {
                suffix = " 含补贴 ¥ ${businessDetail.discountMoney}"
            }
            val payValue = "最高可卖 ¥ $price$suffix"

            // Offsets assume the fixed prefix: a 4-character label at 0..3, then space, yen sign
            // and space at 4..6, with the price starting at 7. Example: price "1299" and discount
            // 100 give a 10-character suffix, so the price spans 7..11 and the suffix 11..21. With
            // no discount, both suffix spans are empty at the end. Changing the prefix text means
            // changing these offsets.
            val spanableString = SpannableStringBuilder(payValue)
            spanableString.setSpan(RelativeSizeSpan(0.75f), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) //最高可卖
            spanableString.setSpan(
                RelativeSizeSpan(0.75f),
                4,
                7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //¥ 符号
            spanableString.setSpan(
                ForegroundColorSpan(themeColor),
                4,
                7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //¥ 符号颜色
            spanableString.setSpan(
                ForegroundColorSpan(themeColor),
                7,
                7 + price.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //最高可卖文案中的价格
            spanableString.setSpan(
                RelativeSizeSpan(0.6f),
                7 + price.length,
                7 + price.length + suffix.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //附加价值
            // Suffix color follows isDarkMode: the darker gray when true, the lighter gray
            // otherwise.
            spanableString.setSpan(
                ForegroundColorSpan(if (isDarkMode) darkGrayColor else lightGrayColor),
                7 + price.length,
                7 + price.length + suffix.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            phonePrice.setText(spanableString)

            // Records the click statistic for both entry points; fromTitle picks productLink as
            // jumpUrl for a tap on the model name, and recycleLink otherwise.
            val openDetail = { fromTitle: Boolean ->
                val elementName: String =
                    StoreExposureUtils.getModuleElementName(context, moduleName, data?.title ?: "")
                homeClickStatistic(
                    extendsTitle = "旧机回收",
                    jumpUrl = if (fromTitle) businessDetail.productLink else businessDetail.recycleLink,
                    modelName = businessDetail.productName,
                    id = data?.id.toString(),
                    serialNumber = "0",
                    elementName = elementName
                )
            }
            // The button forwards to the container's click, so both open the recycle link and log
            // with fromTitle false.
            phoneButton.setOnClickListener {
                container.callOnClick()
            }
            // Listeners are reset on every bind so they capture this bean's links; the cast
            // requires the holder's context to be an Activity.
            container.setOnClickListener {
                DeepLinkInterpreter(businessDetail.recycleLink).navigate(
                    itemView.context as Activity,
                    null
                )
                openDetail.invoke(false)
            }
            phoneModel.setOnClickListener {
                DeepLinkInterpreter(businessDetail.productLink).navigate(
                    itemView.context as Activity,
                    null
                )
                openDetail.invoke(true)
            }
            //曝光埋点
            val showElementName: String =
                StoreExposureUtils.getModuleElementName(context, moduleName, data?.title ?: "")
            // The serial number comes from the position tag on itemView, defaulting to 0 when the
            // tag is absent or not an Int.
            homeExposureStatistic(
                itemView,
                elementName = showElementName,
                id = data?.id.toString(),
                sn = (itemView.getTag(R.id.home_item_pos_key) as? Int ?: 0).toString()
            )
            // While phoneVisible is false, this hides phoneSwitch and clears its listener.
            bindItemClick(phoneSwitch)
        }
    }

    private fun bindAccessories() {

    }

    /**
     * The parameter shadows the holder's itemView; both the visibility and the listener follow
     * phoneVisible.
     */
    private fun bindItemClick(itemView: View?) {
        itemView?.let {
            it.setVisibility(if (phoneVisible) View.VISIBLE else View.GONE)
            it.setOnClickListener(if (phoneVisible) View.OnClickListener { bindContent() } else null)
        }
    }

    /**
     * Returns early whenever phoneVisible is false, which initLayout sets at construction.
     */
    private fun bindContent() {
        if (!phoneVisible) {
            return
        }
        val containerType = getContainerType(true)
        showContainer(containerType)
        bindContainerData(containerType)
    }

    /**
     * The phone case hides the accessories only if they were inflated. The accessories case
     * inflates on first use and switches views only when the inflated root is usable.
     */
    private fun showContainer(type: ContainerType) {
        when (type) {
            ContainerType.PHONE -> {
                phoneContainer.setVisibility(View.VISIBLE)
                accessoriesContainer?.setVisibility(View.GONE)
                currentContainer = phoneContainer
            }

            ContainerType.ACCESSORIES -> {
                if (!accessoriesInitialized) {
                    initAccessories()
                }

                accessoriesContainer?.let {
                    phoneContainer.setVisibility(View.GONE)
                    accessoriesContainer?.setVisibility(View.VISIBLE)
                    currentContainer = it
                }
            }
        }
    }
    private fun bindContainerData(type: ContainerType) {
        when (type) {
            ContainerType.PHONE -> {
                bindPhoneData()
            }

            ContainerType.ACCESSORIES -> {
                bindAccessories()
            }
        }
    }

    /**
     * Fixes the card height to the phone-only dimension, then disables the switch path; if
     * layoutParams is null, the height is left untouched.
     */
    private fun initLayout() {
        (container.layoutParams)?.height =
            context.getResources().getDimensionPixelSize(R.dimen.home_recycler_phone_only_height)
        phoneVisible = false
        phoneTitle?.setVisibility(View.GONE)
        phoneSwitch?.setVisibility(View.GONE)
    }

    /**
     * Any exception from recoloring the header is caught and logged under TAG, so a theme change
     * never throws out of this listener.
     */
    override fun onThemeSelected(selectTheme: String?) {
        try {
            headerLayout.setTitleColor(selectTheme)
            headerLayout.setMoreColor(selectTheme)
        } catch (e: Exception) {
            LogUtil.logDebugTagged(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

    /**
     * Selects which content showContainer reveals and bindContainerData fills.
     */
    enum class ContainerType {
        PHONE,
        ACCESSORIES
    }

    companion object {
        private const val TAG = "HomeRecycleViewHolder"
        private const val DEBUG = true
    }
}
