/*
 * Shows one product card as a background image, a top media view and an optional bottom feature
 * holding a second media view and a reservation button. setData stores the product and picks a
 * display mode from its mediaType and media list, which decides whether the bottom part and its
 * reservation controls are visible. The reservation path runs from the button through
 * doReservation, a login check and ProductModel.reserveProduct, while applyBookedState repaints
 * the button, bumps the count and shows a result dialog. These share the product, dialog and
 * lastClickTime fields. The playback control methods act on both media views, and replay or stop
 * events from either view become statistics events.
 */
package com.oppo.store.home.old.adapter.multimediareservation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Outline
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.db.entity.bean.MediaInfoBean
import com.oppo.store.db.entity.bean.NewProductBean
import com.oppo.store.db.entity.bean.SubscribeBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.home.R
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.model.ProductModel
import com.oppo.store.usercenter.UserCenterProxy
import com.oppo.store.usercenter.login.ILoginCallback
import com.oppo.store.util.LogUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.widget.buildStoreDialog
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

/**
 * 负责多媒体组件和预约组件的展示，这里分为两部分，
 * 一部分是背景图，另外一个部分是主视图
 */
class MultimediaReservationView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null)
    /**
     * Passes -1 as defStyleAttr when no style attribute is given.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    /**
     * Display modes that setData picks from mediaType; values outside 1..3 fall back to
     * VIEW_TYPE_SINGLE.
     */
    companion object {
        const val VIEW_TYPE_SINGLE = 1
        const val VIEW_TYPE_DUAL = 2
        const val VIEW_TYPE_RESERVATION = 3
    }

    private val tag: String? = MultimediaReservationView::class.simpleName
    var mTabName: String = ""
    var mModuleName: String = "预约"

    private var mediaMode: Int = VIEW_TYPE_SINGLE
    /**
     * Timestamp of the last reservation attempt, used for a two-second click debounce.
     */
    private var lastClickTime: Long = 0
    private var backgroundView: SimpleDraweeView
    private var topMultimedia: MultimediaView
    private var bottomFeature: BottomFeature
    private var actionWrap: RelativeLayout
    /**
     * Set by setData. Most private methods dereference it with !!, so they must only run after
     * setData.
     */
    private var product: NewProductBean? = null
    private var productModel: ProductModel? = null
    /**
     * Fixed quantity passed to every reserveProduct call.
     */
    private var quantity = "1"
    /**
     * The booking result dialog currently shown, if any. It is reset to null on every dismissal so
     * the next one can replace it.
     */
    private var dialog: Dialog ? = null;
    /**
     * Two-decimal format, switched to HALF_UP in init. It is shared by the people count and by
     * playback-time statistics.
     */
    private val decimalFormat: DecimalFormat = DecimalFormat("0.00")

    init {
        // Attaches the layout to this view, so the findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.home_old_layout_multimedia_reservation, this, true)
        backgroundView = findViewById(R.id.home_old_top_back_pic)
        topMultimedia = findViewById(R.id.home_old_top_multimedia)
        bottomFeature = findViewById(R.id.home_old_reservation_bottom_feature)
        actionWrap= findViewById(R.id.home_old_multimedia_action_wrap)
        // The outline provider plus clipToOutline clip the action area to a rounded shape.
        actionWrap.outlineProvider= ActionWrapOutlineProvider()
        actionWrap.clipToOutline=true;
        // One listener serves both media views, so replay and stop events from either are reported
        // the same way.
        val listener = object: MultimediaView.VideoRePlayOrStopPlayListener {
            override fun onVideoRePlayOrStop(multimediaView: MultimediaView, isReplay: Boolean) {
                reportModuleClick(multimediaView, isReplay)
            }
        }
        topMultimedia.setVideoRePlayListener(listener)
        bottomFeature.findViewById<MultimediaView>(R.id.home_old_bottom_multimedia).setVideoRePlayListener(listener)
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP)
    }

    /**
     * Builds the "N people reserved" label from bookNum. Up to 99999 the raw number is used. From
     * 100000 up the count is shown in units of ten thousand with trailing zeros trimmed: 150000
     * gives "15.00" then "15", 125000 gives "12.50" then "12.5", and 123456 gives "12.35". A null
     * or non-positive count sends an empty string, which clears the label.
     */
    private fun updateReservationPeopleCount() {
        var peopleCount = ""
        if (product!!.subscribeBean.bookNum != null && product!!.subscribeBean.bookNum > 0) {
            val formatCount = if (product!!.subscribeBean.bookNum < 100000) {
                product!!.subscribeBean.bookNum.toString()
            } else {
                val countStr = decimalFormat.format(product!!.subscribeBean.bookNum.toDouble() / 10000f)
                (if (countStr.contains(".00")) {
                    countStr.removeSuffix(".00")
                } else if (countStr.contains("0")){
                    countStr.removeSuffix("0")
                } else {
                    countStr
                }) + resources.getString(R.string.ten_thousand)
            }
            peopleCount = String.format(context.resources.getString(R.string.has_some_people_reservated), formatCount)
        }
        bottomFeature.setReservationPeopleCount(peopleCount)
    }

    /**
     * attach holds the full duration when the video is replaying, and otherwise the current
     * playback position. attach2 is always the duration.
     */
    private fun reportModuleClick(view: MultimediaView, isReplay: Boolean) {
        val bean = SensorsBean()
        bean.setValue("module", StoreExposureUtils.buildModuleName(context, mTabName, "视频"))
        if (isReplay) {
            bean.setValue("attach", decimalFormat.format(view.duration))
        } else {
            bean.setValue("attach", decimalFormat.format(view.currentPlaybackTime))
        }
        bean.setValue("attach2", decimalFormat.format(view.duration))
        StatisticsUtil.reportEvent("storeapp_module_clk", bean)

    }

    /**
     * A second tap within two seconds of the last attempt is ignored. Taps on an already reserved
     * product do nothing and do not refresh the timestamp.
     */
    private fun doReservation() {
        if (System.currentTimeMillis() - lastClickTime < TimeUnit.SECONDS.toMillis(2)) {
            return
        }

        if (!isReserved(product!!.subscribeBean)) {
            // The timestamp is recorded before the login check, so the debounce also covers the
            // time login takes.
            lastClickTime = System.currentTimeMillis()
            val bean = SensorsBean()
            bean.setValue("module", "商品")
            bean.setValue("reserve_type", "短信预约")
            bean.setValue("product_ID_SPU", product!!.subscribeBean.goodsSpuId.toLong())
            bean.setValue("product_ID", product!!.subscribeBean.skuId.toLong())
            bean.setValue("first_category", product!!.subscribeBean.firstCategory)
            bean.setValue("second_category", product!!.subscribeBean.secondCategory)
            bean.setValue("reserve_place", StoreExposureUtils.buildModuleName(context, mTabName, mModuleName))
            StatisticsUtil.reportEvent("ReserveClick", bean)


            // 登录
            UserCenterProxy.getInstance().checkLogin(true, object : ILoginCallback<String> {
                // The ProductModel is created lazily on the first successful login and then
                // reused. The SKU, the fixed quantity and this statistics bean go to
                // BookingCallback together with this view.
                override fun onLoginSuccessed(arg: String?) {
                    if (null == productModel) {
                        productModel = ProductModel()
                    }
                    productModel!!.reserveProduct(product!!.subscribeBean.skuId.toString(), quantity,
                            BookingCallback(this@MultimediaReservationView, bean))
                }

                // Resets the booked flag and repaints the button so it shows the unreserved look
                // again.
                override fun onLoginFailed() {
                    product!!.subscribeBean.isBooked = SubscribeBean.STATE_UNBOOKED
                    setReservationBtnColor(product!!)
                    LogUtil.printLog(tag, "登录校验失败,预约不成功")
                }
            })
        }
    }

    /**
     * A null isBooked counts as not reserved.
     */
    private fun isReserved(sb: SubscribeBean) : Boolean {
        return sb.isBooked != null && sb.isBooked == SubscribeBean.STATE_BOOKED
    }

    /**
     * Does nothing when skipLink is empty. Otherwise it reports an ad click, with adId only when
     * the SKU id exists and media type 1 labelled as video, and then navigates. The view's context
     * must be an Activity for the cast.
     */
    private fun openMediaLink(bean: MediaInfoBean) {
        if (!TextUtils.isEmpty(bean.skipLink)) {
            val sb = SensorsBean()
            sb.setValue("module", StoreExposureUtils.buildModuleName(context, mTabName, "视频组件"))
            sb.setValue("adPosition", 0)
            if (product!!.subscribeBean != null && product!!.subscribeBean.skuId != null) {
                sb.setValue("adId", product!!.subscribeBean.skuId.toLong())
            }
            sb.setValue("attach", if (bean.type == 1) "视频" else "图片")
            StatisticsUtil.reportEvent("storeapp_ad_clk", sb)
            DeepLinkInterpreter(bean.skipLink).navigate(this.context as Activity, null)
        }
    }

    /**
     * btnColor is a comma-separated pair, for example "#FF0000,#00FF00". With fewer than two
     * parts, or a null value (split of "" gives one part), both resource defaults are kept. Each
     * part falls back on its own, so "bad,#00FF00" gives the default start color and a green end.
     */
    private fun getButtonGradientColors() : IntArray {
        var colorStart = context.resources.getColor(R.color.reservation_btn_default_start_color)
        var colorEnd =  context.resources.getColor(R.color.reservation_btn_default_end_color)
        if (product != null && product!!.subscribeBean != null) {
            val colorArr = if (product!!.subscribeBean.btnColor != null) product!!.subscribeBean.btnColor.split(",") else "".split(",")
            if (colorArr.size > 1) {
                colorStart = parseColorOrDefault(colorArr[0], colorStart)
                colorEnd = parseColorOrDefault(colorArr[1], colorEnd)
            }
        }
        return intArrayOf(colorStart, colorEnd);
    }

    /**
     * A reserved product gets a flat grey gradient with grey text. Otherwise the button gets the
     * configured or default gradient with white text.
     */
    private fun setReservationBtnColor(np: NewProductBean) {
        var gradientColors = intArrayOf(0, 0)
        var textColor = context.resources.getColor(R.color.color_FFFFFF)
        if (isReserved(np.subscribeBean)) {
            val grey = context.resources.getColor(R.color.color_F0F0F0)
            gradientColors = intArrayOf(grey, grey)
            textColor = context.resources.getColor(R.color.color_BBC0CB)
        } else {
            gradientColors = getButtonGradientColors()
        }
        bottomFeature.setReservationBtnTextColor(textColor)
        bottomFeature.setReservationBtnGradientColors(gradientColors)
    }

    /**
     * Text precedence: "booked" when reserved, then the default "book now" when btnText is empty,
     * then the server's btnText.
     */
    private fun setReservtionBtnText(sb: SubscribeBean) {
        bottomFeature.setReservationBtnText(if (isReserved(sb)) {
            context.resources.getString(R.string.booked)
        } else if (TextUtils.isEmpty(sb.btnText)) {
            context.resources.getString(R.string.book_now)
        } else {
            sb.btnText
        })
    }

    /**
     * Rounds the action area using the view's height as the corner radius, which makes the short
     * ends fully round.
     */
    private class ActionWrapOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline!!.setRoundRect(0, 0, view!!.width, view!!.height, view!!.height.toFloat())
        }
    }

    /**
     * Marks the product booked and counts one more booking, starting at 1 when bookNum is null. It
     * then refreshes the button and the count and dismisses any earlier dialog. When toastMsg is
     * false it stops there, before building a new dialog.
     */
    private fun applyBookedState(toastMsg: Boolean) {
        product!!.subscribeBean.isBooked = SubscribeBean.STATE_BOOKED
        if (product!!.subscribeBean.bookNum == null) {
            product!!.subscribeBean.bookNum = 1
        } else {
            product!!.subscribeBean.bookNum =  product!!.subscribeBean.bookNum + 1
        }
        setReservationBtnColor(product!!)
        setReservtionBtnText(product!!.subscribeBean)
        updateReservationPeopleCount()
        dialog?.dismiss()
        dialog = null
        if (!toastMsg) {
            return;
        }
        // The jump button appears only when both a link and a label for it exist. Otherwise the
        // positive text is empty and the other button reads "understood" instead of "close".
        val shouldToSkipPage = !TextUtils.isEmpty(product!!.subscribeBean.skipLink) &&
                !TextUtils.isEmpty(product!!.subscribeBean.bookedBtnText)
        dialog = buildStoreDialog((this.context as Activity),
                product!!.subscribeBean.bookedText,
                if (shouldToSkipPage) product!!.subscribeBean.bookedBtnText else "",
            DialogInterface.OnClickListener { di, i ->
                       di.dismiss()
                       // Clears the field before navigating, so the dialog is not dismissed a
                       // second time later.
                       dialog = null
                       DeepLinkInterpreter(product!!.subscribeBean.skipLink)
                               .navigate(this.context as Activity, null)
                }, if (shouldToSkipPage) context.getString(R.string.close) else context.getString(R.string.understood),
            DialogInterface.OnClickListener { di, i ->
                    di.dismiss()
                    dialog = null
                }
        )
        dialog?.show()
    }

    /**
     * Color.parseColor throws on strings it cannot read. The exception is logged and the given
     * default is returned.
     */
    private fun parseColorOrDefault(colorCode: String, default: Int) : Int {
        try {
          return  Color.parseColor(colorCode)
        } catch (e: java.lang.Exception) {
            LogUtil.e(MultimediaReservationView::class.java.name, "解析颜色出错")
            e.printStackTrace()
            return default
        }
    }

    /**
     * 对组件进行设置，上面的多媒体组件和下面的组件使用同一份数据一起设置
     */
    fun setData(newProduct: NewProductBean) {
        // The product is stored before rendering so that later clicks and booking callbacks read
        // this data.
        product = newProduct
        newProduct?.run {
            // A null background URL is passed as an empty string.
            FrescoEngine.load(newProduct.getBackgroudUrl() ?: "").into(backgroundView)
           // Clamps mediaType to the three modes, for example 5 becomes VIEW_TYPE_SINGLE.
           mediaMode = if (newProduct!!.mediaType >= VIEW_TYPE_SINGLE && newProduct!!.mediaType <= VIEW_TYPE_RESERVATION ) { newProduct.mediaType } else { VIEW_TYPE_SINGLE }
            if (mediaMode > VIEW_TYPE_SINGLE) {
                // The two-part modes need at least two media entries that are not both of type 1.
                // For example, mode 3 with two type-1 entries drops back to single, which hides
                // the bottom part.
                if (newProduct.mediaInnfoBeanList.size < 2 ||
                    newProduct.mediaInnfoBeanList[0].type == 1 && newProduct.mediaInnfoBeanList[1].type == 1) {
                    mediaMode = VIEW_TYPE_SINGLE
                }
            }

            // The top view always shows the first entry, so the media list must not be empty.
            topMultimedia.setData(newProduct.mediaInnfoBeanList[0])
            topMultimedia.setOnClickListener {
                // 外层图片或者视频点击跳转
                openMediaLink(newProduct.mediaInnfoBeanList[0]);
            }

            if (mediaMode == VIEW_TYPE_SINGLE) {
                bottomFeature.visibility = View.GONE
            } else {
                bottomFeature.visibility = View.VISIBLE
                bottomFeature.setOnClickListener {
                    // 底部图片或者视频点击跳转
                    openMediaLink(newProduct.mediaInnfoBeanList[1])
                }
                // The bottom media view shows the second entry, whose presence the mode check
                // above has confirmed.
                bottomFeature.findViewById<MultimediaView>(R.id.home_old_bottom_multimedia)
                        .setData(newProduct!!.mediaInnfoBeanList[1])

                when (mediaMode) {
                    VIEW_TYPE_DUAL -> { /*  双列视频或图片，不显示预约 */
                        bottomFeature.setReservationAcctionVisibilty(View.GONE)
                    }

                    VIEW_TYPE_RESERVATION -> { /*  双列视频或图片，带预约 */
                        newProduct.run {
                            val sb = newProduct.subscribeBean;
                            // Without a subscribeBean the reservation mode behaves like the plain
                            // two-part mode, with the action area hidden.
                            if (sb != null) {
                                bottomFeature.setReservationAcctionVisibilty(View.VISIBLE)
                                setReservationBtnColor(newProduct)
                                // The button is centred only when cardGravity equals the center
                                // constant; any other value, including null, aligns it right.
                                bottomFeature.setReservationBtnBias(if (sb.cardGravity != null && sb.cardGravity == SubscribeBean.CARD_GRAVITY_CNETER) {
                                    BottomFeature.getBiasCenter()
                                } else {
                                    BottomFeature.getBiasRight()
                                })
                                // 设置预约点击事件
                                bottomFeature.setReservationBtnOnClickListener {
                                            doReservation()
                                }
                                setReservtionBtnText(sb)
                                updateReservationPeopleCount()
                                // A custom count color applies only when advanceColor is set,
                                // falling back to the resource color if it cannot be parsed.
                                if (!TextUtils.isEmpty(sb.advanceColor)) {
                                    bottomFeature.setReservationPeopleCountColor(parseColorOrDefault(sb.advanceColor,
                                            context.resources.getColor(R.color.reservation_people_count_text_color)))
                                }
                            } else {
                                bottomFeature.setReservationAcctionVisibilty(View.GONE)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 暂停多媒体组件
     */
    fun pauseMedia() {
        // Pauses both views even when the bottom feature is hidden.
        topMultimedia.pause()
        bottomFeature.findViewById<MultimediaView>(R.id.home_old_bottom_multimedia).pause()
    }

    /**
     * 开始播放多媒体组件
     */
    fun startMedia() {
        topMultimedia.play()
        bottomFeature.findViewById<MultimediaView>(R.id.home_old_bottom_multimedia).play()
    }

    /**
     * 停止多媒体组件。
     * 注意 :
     * 如果底部的多媒体也在播放，也会停止掉底部的。
     */
    fun stopMediaPlayback() {
        // Each view that is still playing first reports its current position as a stop event, then
        // stops.
        if (topMultimedia.isPlaying()) {
            reportModuleClick(topMultimedia, false)
            topMultimedia.stop()
        }
        if (bottomFeature.findViewById<MultimediaView>(R.id.home_old_bottom_multimedia).isPlaying()) {
            reportModuleClick(bottomFeature.findViewById(R.id.home_old_bottom_multimedia), false)
            bottomFeature.findViewById<MultimediaView>(R.id.home_old_bottom_multimedia).stop()
        }
    }

    fun isMediaPlaying() : Boolean {
        // True when either the top or the bottom view is playing.
        return topMultimedia.isPlaying() || bottomFeature.findViewById<MultimediaView>(R.id.home_old_bottom_multimedia).isPlaying()
    }
}
