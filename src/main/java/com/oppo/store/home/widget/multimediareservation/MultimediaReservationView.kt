/*
 * Shows a home-page card with a top media view and an optional bottom area that holds a second
 * media view and a reservation button. bindData sets the display mode from the product's media
 * type and media list, wires the click handlers and, in mode 3, styles the reservation button and
 * people count from the product's subscribe data. Tapping the button runs reserve, which
 * debounces, tracks an event, checks login through UserCenterProxy and then calls
 * ProductModel.reserveProduct. A success or an already-booked reply goes to markBooked, which
 * updates the shared subscribe object, redraws the button and count, and may show a dialog.
 * bindData must run before any reservation or media click, because those paths dereference product
 * with !!.
 */
package com.oppo.store.home.widget.multimediareservation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.http.HttpResultSubscriber
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.bean.SubscribeBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.entity.MediaInfo
import com.oppo.store.entity.NewProduct
import com.oppo.store.entity.NewProductSubscribe
import com.oppo.store.home.R
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.model.ProductModel
import com.oppo.store.protobuf.Operation
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.LogUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.widget.createTwoButtonDialog
import com.oppo.store.widget.multimedia.MultimediaView
import com.oppo.widget.theme.OnThemeChangedListener
import com.oppo.widget.theme.ThemeHelper
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class MultimediaReservationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr), OnThemeChangedListener {

    /**
     * Values of mediaType: 1 shows only the top media, 2 adds the bottom media, and 3 adds the
     * bottom media plus the reservation controls.
     */
    companion object {
        const val MEDIA_TYPE_SINGLE = 1
        const val MEDIA_TYPE_DOUBLE = 2
        const val MEDIA_TYPE_RESERVATION = 3
    }

    var mTopMultimediaView: MultimediaView
    private var bottomFeature: BottomFeature
    private var backgroundImage: ImageView
    private var actionWrap: RelativeLayout
    private var titleLayout: HomeProductHeaderLayout
    /**
     * tabName and moduleName feed StoreExposureUtils.getModulePlace for tracking. moduleCode and
     * positionIndex go straight into the tracked events, so callers should set all four before the
     * user can click.
     */
    var tabName: String = ""
    var moduleName: String = ""
    var moduleCode: Int = -1
    var positionIndex: Int = 0

    private var product: NewProduct? = null
    /**
     * Time of the last accepted reservation tap. It is updated only after the debounce and booked
     * checks pass.
     */
    private var lastClickTime: Long = 0L
    /**
     * The reservation-result dialog currently shown. It is kept so markBooked can dismiss it
     * before building a new one, and both dialog buttons reset it to null.
     */
    private var dialog: Dialog? = null
    /**
     * Created lazily on the first successful login callback, then reused for later reservations.
     */
    private var productModel: ProductModel? = null

    /**
     * Display mode (see the companion constants). bindData normalises it into 1..3 and may lower
     * it to 1 when the media list cannot fill two slots.
     */
    private var mediaType = 1
    /**
     * Sent with every reserve request; nothing in this class changes it.
     */
    private var reserveSource = "1"

    private val logTag = MultimediaReservationView::class.simpleName
    private val numberFormat = DecimalFormat("0.00")


    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.home_multimedia_reservation_layout, this, true)

        backgroundImage = findViewById(R.id.top_back_pic)
        mTopMultimediaView = findViewById(R.id.top_multimedia)
        bottomFeature = findViewById(R.id.reservation_bottom_feature)
        actionWrap = findViewById(R.id.multimedia_action_wrap)
        titleLayout = findViewById(R.id.reservation_title)
        // Clips the action area to rounded corners with a 30px radius. The outline is computed
        // from the view's current size, so it follows later layout changes.
        actionWrap.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 30f)
            }
        }
        actionWrap.clipToOutline = true

        // One listener instance is shared by the top media view and the bottom one.
        val videoRePlayListener = object : MultimediaView.VideoRePlayListener {
            override fun onRePlay() {
            }
        }
        mTopMultimediaView.videoRePlayListener = videoRePlayListener
        bottomFeature.findViewById<MultimediaView>(R.id.bottom_multimedia).videoRePlayListener = videoRePlayListener
        // HALF_UP makes 12.345 format as "12.35"; DecimalFormat rounds HALF_EVEN by default.
        numberFormat.roundingMode = RoundingMode.HALF_UP
    }

    /**
     * 更新预约人数
     */
    private fun updateReservationPeopleCount() {
        // Requires product and its subscribe to be non-null. It is reached from bindData only when
        // subscribe exists, and from markBooked.
        val sb = product!!.subscribe!!
        val bookNum = sb.bookNum

        // Zero or a negative count gives an empty string, so no count text is shown.
        val count = if (bookNum <= 0) {
            ""
        } else {
            val bookNumStr =
                if (bookNum < 100000) bookNum.toString() else {
                    val number =
                        numberFormat.format(bookNum.toDouble() / 10000f).run {
                            removeSuffix(
                                    when {
                                        endsWith(".00") -> ""
                                        endsWith("0") -> ""
                                        else -> ""
                                    }
                            )
                        } + resources.getString(R.string.ten_thousand)
                    number
                }

            String.format(resources.getString(R.string.has_some_people_reservated), "$bookNumStr")
        }
        bottomFeature.setReservationPeopleCount(count)
    }

    private fun reserve() {
        // Ignores a tap within 2000 ms of the last accepted one. Taps on an already booked button
        // return before the timestamp is written, so they do not restart the window.
        if (System.currentTimeMillis() - lastClickTime < TimeUnit.SECONDS.toMillis(2)) {
            return
        }

        val sb = product!!.subscribe!!
        if (isSubscribeBooked(sb)) {
            return
        }

        lastClickTime = System.currentTimeMillis()

        // Built once and reused below for the ReserveSuccess event, so both events carry the same
        // fields.
        val info = SensorsBean().apply {
            setValue("module", "")
            setValue("reserve_type", "")
            setValue("product_ID_SPU", product!!.subscribe!!.goodsSpuId)
            setValue("product_ID", product!!.subscribe!!.skuId)
            setValue("first_category", product!!.subscribe!!.firstCategory)//一级分类
            setValue("second_category", product!!.subscribe!!.secondCategory)//二级分类
            setValue("module_code", moduleCode)
            setValue("reserve_place", StoreExposureUtils.getModulePlace(context, tabName, moduleName))
        }
        StatisticsUtil.trackEvent("ReserveClick", info)

        UserCenterProxy.getInstance().checkLogin(true, object : ILoginCallback {
            override fun onLoginSuccessed() {
                if (productModel == null) {
                    productModel = ProductModel()
                }
                // The request is keyed by the subscribe skuId as a string, together with
                // reserveSource.
                productModel!!.reserveProduct(product!!.subscribe!!.skuId.toString(), reserveSource, object : HttpResultSubscriber<Operation?>() {
                    // Network failure: shows a toast through the application context, resets the
                    // booked state to unbooked and redraws the button colours.
                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        val context: Context = ContextGetter.getContext()
                        ToastUtil.show(context, ContextGetter.getContext().resources.getString(R.string.reservation_failed_try_again_later))
                        if (product != null) {
                            val sb: NewProductSubscribe? = product!!.subscribe
                            sb?.isBooked = SubscribeBean.STATE_UNBOOKED
                        }
                        setReservationBtnColor(product!!)
                        LogUtil.logErrorAlways(logTag, "")
                        e?.printStackTrace()
                    }

                    override fun onSuccess(operation: Operation?) {
                        if (operation != null) {
                            // A missing code or any code other than 200 counts as a rejection, and
                            // the error message decides what happens next.
                            if (operation.meta.code == null || operation.meta.code != 200) {
                                val msg: String? = operation.meta.errorMessage
                                if (!TextUtils.isEmpty(msg)) {
                                    // The already-booked reply is handled like a success without a
                                    // dialog. markBooked(false) still marks the item booked, adds
                                    // one to bookNum and redraws the controls.
                                    if (msg!!.contains("您已经预约过了")) {
                                        markBooked(false)
                                    } else {
                                        // Any other rejection resets the state and shows the
                                        // server message, then returns without the success event
                                        // or a redraw.
                                        if (product != null) {
                                            val sb: NewProductSubscribe? = product!!.subscribe
                                            sb?.isBooked = SubscribeBean.STATE_UNBOOKED
                                        }
                                        ToastUtil.show(ContextGetter.getContext(), msg)
                                        return
                                    }
                                } else {
                                    // A rejection with an empty message returns silently.
                                    return
                                }
                            } else {
                                markBooked(true)
                            }
                            // Reached both after a 200 reply and after the already-booked reply.
                            StatisticsUtil.trackEvent("ReserveSuccess", info)
                        }
                    }
                })
            }

            // A failed login check leaves the item unbooked and redraws the button colours.
            override fun onLoginFailed() {
                product!!.subscribe!!.isBooked = SubscribeBean.STATE_UNBOOKED
                setReservationBtnColor(product!!)
                LogUtil.logWarnAlways(logTag, "登录校验失败,预约不成功")
            }
        })
    }

    /**
     * A booked item gets a flat grey fill (both gradient ends the same) with grey text. Otherwise
     * the button uses the gradient from getDefaultButtonColors with white text.
     */
    private fun setReservationBtnColor(sMediaFlakeItemDto: NewProduct) {
        var colors = intArrayOf(0, 0)
        var color: Int = resources.getColor(R.color.color_FFFFFF)
        val subscribe: NewProductSubscribe = sMediaFlakeItemDto.subscribe!!

        if (isSubscribeBooked(subscribe)) {
            colors[0] = resources.getColor(R.color.color_F0F0F0)
            colors[1] = colors[0]
            color = resources.getColor(R.color.color_BBC0CB)
        } else {
            colors = getDefaultButtonColors()
        }
        bottomFeature.setReservationBtnTextColor(color)
        bottomFeature.setReservationBtnGradientColors(colors)
    }

    private fun setReservationBtnText(sb: NewProductSubscribe) {
        // Priority: the booked label first, then the server btnText, with the default book-now
        // label when btnText is empty.
        val reservationBtnText = when {
            isSubscribeBooked(sb) -> resources.getString(R.string.booked)
            TextUtils.isEmpty(sb.btnText) -> resources.getString(R.string.book_now)
            else -> sb.btnText
        }
        bottomFeature.setReservationBtnText(reservationBtnText)
    }

    private fun setTitle(homeDataBean: HomeDataBean) {
        // The header row is hidden when headerInfo is null; otherwise it is bound with the current
        // tabName.
        if (homeDataBean.headerInfo == null) {
            titleLayout.visibility = View.GONE
        } else {
            titleLayout.visibility = View.VISIBLE
            titleLayout.bind(homeDataBean, tabName)
        }
    }

    private fun isSubscribeBooked(sb: NewProductSubscribe): Boolean {
        // Only STATE_BOOKED counts as booked; every other value is treated as not booked.
        return sb.isBooked == SubscribeBean.STATE_BOOKED
    }

    private fun onMediaClick(info: MediaInfo) {
        // An empty skipLink means no tracking and no navigation. The Activity cast requires the
        // view to have been inflated with an Activity context.
        if (!TextUtils.isEmpty(info.skipLink)) {
            val bean = SensorsBean()
            bean.setValue("module", StoreExposureUtils.getModulePlace(context, tabName, moduleName))
            bean.setValue("adPosition", positionIndex)
            bean.setValue("module_code", moduleCode)
            val subscribe = product!!.subscribe
            if (subscribe != null) {
                bean.setValue("", subscribe.skuId)
            }
            bean.setValue("attach", if (info.type == 1) "" else "")
            StatisticsUtil.trackEvent("storeapp_ad_clk", bean)
            DeepLinkInterpreter(info.skipLink).navigate(context as Activity, null)
        }
    }

    /**
     * btnColor is expected as "start,end", e.g. "#FF0000,#00FF00". A value without a comma or with
     * fewer than two parts keeps both resource defaults, and parts after the second are ignored.
     * Each part falls back to its own default if it fails to parse.
     */
    private fun getDefaultButtonColors(): IntArray {
        var color0 = context.resources.getColor(R.color.reservation_btn_default_start_color)
        var color1 = context.resources.getColor(R.color.reservation_btn_default_end_color)

        if (product != null && product!!.subscribe != null) {
            val colorStr = product!!.subscribe!!.btnColor
            if (colorStr != null && colorStr.contains(",")) {
                val colorArray = colorStr.split(",")
                if (colorArray.size > 1) {
                    color0 = parseColorOrDefault(colorArray[0], color0)
                    color1 = parseColorOrDefault(colorArray[1], color1)
                }
            }
        }
        return intArrayOf(color0, color1)
    }

    /**
     * Updates the shared subscribe object in place and adds one to bookNum locally, so the count
     * reflects the reservation without a refetch. With toast false it returns after the redraw and
     * shows no dialog.
     */
    private fun markBooked(toast: Boolean) {
        val subscribe = product!!.subscribe!!
        subscribe.isBooked = SubscribeBean.STATE_BOOKED
        subscribe.bookNum = subscribe.bookNum + 1
        setReservationBtnColor(product!!)
        setReservationBtnText(product!!.subscribe!!)
        updateReservationPeopleCount()
        // Dismisses any earlier dialog before a new one is created, so two result dialogs are not
        // stacked.
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
        if (!toast) {
            return
        }
        // The go-to-page button is offered only when both skipLink and bookedBtnText are
        // non-empty. Otherwise its text is empty and the other button reads "understood" instead
        // of "close".
        val canGotoPage = !(TextUtils.isEmpty(product!!.subscribe!!.skipLink) || TextUtils.isEmpty(product!!.subscribe!!.bookedBtnText))
        dialog = createTwoButtonDialog(context as Activity,
                product!!.subscribe!!.bookedText,
                if (canGotoPage) product!!.subscribe!!.bookedBtnText else "",
                { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is cleared before navigating, so a later markBooked does not
                    // dismiss a dialog that is already closed.
                    this@MultimediaReservationView.dialog = null
                    DeepLinkInterpreter(product!!.subscribe!!.skipLink).navigate(this@MultimediaReservationView.context as Activity, null)
                },
                if (canGotoPage) context.getString(R.string.close) else context.getString(R.string.understood),
                { dialog, _ ->
                    dialog.dismiss()
                    this@MultimediaReservationView.dialog = null
                }
        )
        dialog?.show()
    }

    /**
     * Color.parseColor throws on formats it does not recognise. The error is logged and the
     * caller's fallback colour is returned instead.
     */
    private fun parseColorOrDefault(colorStr: String, defaultColor: Int): Int {
        return try {
            Color.parseColor(colorStr)
        } catch (ignore: Exception) {
            LogUtil.logErrorAlways(MultimediaReservationView::class.java.name, "解析颜色出错")
            ignore.printStackTrace()
            defaultColor
        }
    }

    /**
     * Starts both media views whether or not the bottom area is visible.
     */
    fun startVideos() {
        mTopMultimediaView.play()
        bottomFeature.findViewById<MultimediaView>(R.id.bottom_multimedia).play()
    }

    /**
     * Pauses only the views that report they are playing.
     */
    fun pauseVideos() {
        if (mTopMultimediaView.isPlaying()) {
            mTopMultimediaView.pause()
        }

        if (bottomFeature.findViewById<MultimediaView>(R.id.bottom_multimedia).isPlaying()) {
            bottomFeature.findViewById<MultimediaView>(R.id.bottom_multimedia).pause()
        }
    }

    /**
     * Any exception while colouring the title row is logged and swallowed, so a theme change
     * cannot crash the card.
     */
    override fun onThemeSelected(theme: String?) {
        try {
            titleLayout.setTitleColor(theme)
            titleLayout.setMoreColor(theme)
        } catch (e: Exception) { //防一下数组越界
            LogUtil.logDebugTagged(logTag, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

    /**
     * Theme id lookup and theme changes are delegated to ThemeHelper, with this view as the
     * target.
     */
    override fun getThemeId(): String? = ThemeHelper.getThemeId(this)

    override fun onThemeChanged(theme: String?) {
        ThemeHelper.onThemeChanged(this, theme)
    }

    fun setBackgroundPic(url: String) {
        ImageLoader.load(url, backgroundImage)
    }

    /**
     * True if either media view is playing, the bottom one included even when its area is hidden.
     */
    fun hasPlayingVideo(): Boolean {
        return mTopMultimediaView.isPlaying() || bottomFeature.findViewById<MultimediaView>(R.id.bottom_multimedia).isPlaying()
    }

    /**
     * Binds the title first, so the header updates even when the method returns early because the
     * media list is null.
     */
    fun bindData(newProduct: NewProduct, homeDataBean: HomeDataBean) {
        setTitle(homeDataBean)
        product = newProduct
        if (product == null) return
        // Any media type outside 1..3 falls back to 1.
        mediaType = if (newProduct.mediaType >= 1 && newProduct.mediaType <= 3) newProduct.mediaType else 1
        // A null media list returns here, leaving the media views with whatever they showed
        // before.
        val mediaList = product!!.mediaList ?: return
        // Modes 2 and 3 need two media items. With fewer than two items, or when both items have
        // type 1, the card drops to mode 1. For example, type 3 with one item shows only the top
        // media.
        if (mediaType > 1) {
            when {
                mediaList.size < 2 -> mediaType = 1
                mediaList[0].type == 1 && mediaList[1].type == 1 -> mediaType = 1
            }
        }
        mTopMultimediaView.setData(mediaList[0])

        // The click handlers capture this media list, so clicks after a later bindData use the
        // newer list only once it is rebound.
        mTopMultimediaView.setOnClickListener { onMediaClick(mediaList[0]) }
        if (mediaType == 1) {
            bottomFeature.visibility = View.GONE
        } else {
            bottomFeature.visibility = View.VISIBLE
            bottomFeature.setOnClickListener { onMediaClick(mediaList[1]) }
            bottomFeature.findViewById<MultimediaView>(R.id.bottom_multimedia).setData(mediaList[1])

            when (mediaType) {
                2 -> {
                    bottomFeature.setReservationAcctionVisibilty(View.GONE)
                }

                3 -> {
                    val sb = newProduct.subscribe
                    if (sb != null) {
                        bottomFeature.setReservationAcctionVisibilty(View.VISIBLE)
                        setReservationBtnColor(newProduct)

                        //预约位置
                        val btnBias: Float = when (sb.cardGravity) {
                            // Only CARD_GRAVITY_CNETER centres the button; any other gravity value
                            // places it to the right.
                            SubscribeBean.CARD_GRAVITY_CNETER -> {
                                BottomFeature.BIAS_CENTER
                            }
                            else -> {
                                BottomFeature.BIAS_RIGHT
                            }
                        }
                        bottomFeature.setReservationBtnBias(btnBias)

                        // Every tap goes through reserve, which applies the debounce and booked
                        // checks before any request.
                        bottomFeature.setReservationBtnOnClickListener { reserve() }


                        setReservationBtnText(sb)

                        //更新预约人数
                        updateReservationPeopleCount()

                        // advanceColor is optional. An unparseable value falls back to the
                        // reservation_people_count_text_color resource.
                        if (!TextUtils.isEmpty(sb.advanceColor)) {
                            val peopleCountTextColor = sb.advanceColor
                            val color = parseColorOrDefault(peopleCountTextColor,resources.getColor(R.color.reservation_people_count_text_color))
                            bottomFeature.setReservationPeopleCountColor(color)
                        }
                    } else {
                        // Mode 3 without subscribe data hides the reservation controls and looks
                        // like mode 2.
                        bottomFeature.setReservationAcctionVisibilty(View.GONE)
                    }
                }
            }
        }
    }
}
