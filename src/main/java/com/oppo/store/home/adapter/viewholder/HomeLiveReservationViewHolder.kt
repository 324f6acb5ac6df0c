/*
 * Shows a live-stream card on the home page. It has a header, a cover, a title, a time line and
 * one button whose label tracks the card state: reserve, reserved, go to look, or live with a view
 * count. bind takes the first detail's LiveInfoForm, sets colors and calls bindLiveForm, which
 * loads the cover, runs bindLiveInfo to pick the state and reports exposure. Before the start, a
 * one-second countdown updates the time text and later switches the button to living. Button
 * clicks reserve through LiveEntranceModel and then show a dialog; other clicks open the stream's
 * deep link.
 */
package com.oppo.store.home.adapter.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Outline
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.Consumer
import com.airbnb.lottie.LottieAnimationView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.ContextGetter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.entity.HomeDataBean
import com.oppo.store.entity.LiveInfoForm
import com.oppo.store.home.R
import com.oppo.store.home.widget.HomeProductHeaderLayout
import com.oppo.store.model.LiveEntranceModel
import com.oppo.store.util.CommonUtil
import com.oppo.store.util.CountDownTimerUtil
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.FirstInNotifyUtil
import com.oppo.store.util.LiveRepoMgrCommon
import com.oppo.store.util.LogUtil
import com.oppo.store.util.StringUtil
import com.oppo.store.util.TimeUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.widget.buildGoToLookDialog
import com.oppo.store.widget.buildReserveDialog
import com.oppo.widget.theme.OnThemeChangedListener

const val REFRESH_INTERVAL_MS = 600000
const val STATE_OFF = 0
const val STATE_ON = 1

class HomeLiveReservationViewHolder(itemView: View, private var tabName: String = "") : BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener {
    private val streamingAnim: LottieAnimationView = itemView.findViewById(R.id.live_stream_streaming_anim)
    private val waveAnim: LottieAnimationView = itemView.findViewById(R.id.live_stream_wave_anim)
    private val liveIcon: ImageView = itemView.findViewById(R.id.live_icon)
    private val liveTitle: TextView = itemView.findViewById(R.id.live_title_1)
    private val liveBtnTxt: TextView = itemView.findViewById(R.id.live_bt_txt)
    private val liveDate: TextView = itemView.findViewById(R.id.live_date)
    private val liveBtn: View = itemView.findViewById(R.id.live_bt)
    private val liveCard: View = itemView.findViewById(R.id.card_appoint)
    private val headerLayout: HomeProductHeaderLayout = itemView.findViewById(R.id.head_layout)
    /**
     * One timer per holder; bindLiveInfo and startCountDown cancel the previous one before
     * starting over, so a recycled holder stops ticking for an old stream.
     */
    private var countDownTimerUtil: CountDownTimerUtil? = null
    private var liveInfoForm: LiveInfoForm? = null
    /**
     * Kept so the dialog's own button callbacks can dismiss it and clear the reference.
     */
    private var currentDialog: Dialog? = null
    /**
     * Replaced in init once tabName is known and again in bind with the bean title; it is passed
     * to every report call.
     */
    private var module = StoreExposureUtils.buildModuleName(itemView.context, "直播卡片")
    private var moduleCode = ""
    var liveType = "0"
    private var sourceId = ""
    private val entranceModel = LiveEntranceModel()
    private val reservationText = ContextGetter.getContext().getString(R.string.reservation)
    private val reservedText = ContextGetter.getContext().getString(R.string.reserved)
    private val goToLookText = ContextGetter.getContext().getString(R.string.go_to_look)
    /**
     * The button branch compares the shown label with the reserve text, so the action follows
     * whatever updateButtonState last set. In any other state the button calls
     * itemView.callOnClick, which re-enters this listener with the item view and opens the live
     * link like a card click.
     */
    private val clickListener = View.OnClickListener { v: View ->
        if (v == liveBtn) {
            if (reservationText == liveBtnTxt.text) {
                val link = liveInfoForm?.link ?: ""
                val title = liveInfoForm?.title ?: ""
                val roomId = liveInfoForm?.roomId?.toString()
                val steamId = liveInfoForm?.steamId?.toString()
                LiveRepoMgrCommon.reportReservedClick(link, title,
                        roomId,steamId, module, liveType,sourceId, link)
                reserveLive(v)
            } else {
                itemView.callOnClick()
            }
        } else {
            liveInfoForm?.let { liveForm ->
                LiveRepoMgrCommon.reportLiveClick(module,liveType,liveForm.roomId.toString(),
                    liveForm.title,liveForm.steamId.toString()
                    ,getStatusText(liveForm.status ?: 0)
                    ,liveForm.steamId.toString(), sourceId, liveForm.link,moduleCode)
                // Without a link the click is still reported but nothing opens; the cast requires
                // the holder's context to be an Activity.
                if (!liveForm.link.isNullOrEmpty()) {
                    DeepLinkInterpreter(liveForm.link).open(context as Activity,null)
                }
            }
        }
    }

    init {
        module = StoreExposureUtils.buildModuleName(itemView.context, tabName, "直播预约")
        itemView.setOnClickListener(clickListener)
        liveBtn.setOnClickListener(clickListener)
        waveAnim.imageAssetsFolder = "images/"
    }

    private fun bindLiveInfo(liveForm: LiveInfoForm) {
        val isBooked = liveInfoForm?.isBooked ?: 0
        val plantStartTime = liveForm.planStartTime ?: 0L
        val nowTime = liveForm.nowTime ?: 0L
        var state = 0
        val status = liveForm.status ?: 0
        countDownTimerUtil?.cancel()
        countDownTimerUtil = null
        // Status 1 takes the living branch, the same value onFinishCallBack sets when the
        // countdown ends; the account goes in the title slot and the stream title in the date
        // slot.
        if (status == 1) {
            liveTitle.text = liveForm.account ?: ""
            liveDate.text = liveForm.title ?: ""
            state = STATE_LIVING
        } else {
            liveTitle.text = liveForm.title ?: ""
            val timeType = TimeUtil.getRelativeTimeType(plantStartTime, nowTime)
            // timeType 1 gets a running countdown; other types show a fixed relative time, and an
            // empty text falls back to the living label.
            if (timeType != 1) {
                val text = TimeUtil.getRelativeTimeText(plantStartTime, nowTime)
                liveDate.text = text
                if (TextUtils.isEmpty(text)) {
                    liveDate.text = "正在直播中"
                }
            } else {
                startCountDown(plantStartTime, nowTime)
            }
            // With the start 700000 ms after now, a booked stream shows reserved and an unbooked
            // one keeps state 0, the reserve button. At 300000, or with any start already past,
            // the interval is below 600000 and the state is STATE_ENDED.
            val timeInterval = plantStartTime - nowTime
            // less than ten minutes before the start
            if (timeInterval < 600000) {
                state = STATE_ENDED
            } else if (isBooked == 1) {
                state = STATE_RESERVED
            }
        }
        updateButtonState(state)
    }

    /**
     * Only a non-empty streamCode sends a request. For result 10 the card is marked reserved,
     * success is reported and the go-to-look dialog opens. Result 2 shows a failure toast, and
     * STATE_NEED_SHOW_DIALOG shows the reminder dialog. Null or any other value changes nothing.
     */
    private fun reserveLive(v: View) {
        val streamCode = liveInfoForm?.streamCode ?: ""
        if (streamCode.isNotEmpty()) {
            entranceModel.reserve(streamCode, Consumer<Int?> { integer: Int? ->
                // 10: the reservation succeeded
                if (integer != null && integer == 10) {
                    updateButtonState(STATE_RESERVED)
                    val link = liveInfoForm?.link ?: ""
                    val title = liveInfoForm?.title ?: ""
                    val roomId = liveInfoForm?.roomId?.toString() ?: ""
                    val steamId = liveInfoForm?.steamId?.toString() ?: ""
                    LiveRepoMgrCommon.reportReserveSuccess(link,title,roomId,steamId
                        ,module,
                            "0",sourceId,link)
                    showGoToLookDialog(context)
                } else if (integer != null && integer == 2) {
                    ToastUtil.showToast(ContextGetter.getContext(), "预约失败，请稍后重试")
                } else if (integer != null && integer == STATE_NEED_SHOW_DIALOG) {
                    showReserveDialog(context)
                }
            })
        }
    }

    /**
     * An unknown state leaves the button as it is; every state except reserved uses the same
     * appointment background.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateButtonState(state: Int) {
        when (state) {
            STATE_RESERVE -> {
                liveBtnTxt.text = reservationText
                streamingAnim.visibility = View.GONE
                waveAnim.visibility = View.GONE
                liveBtn.background = ContextGetter.getContext().getDrawable(R.drawable.ap_bt_bg_appoint)
            }
            STATE_RESERVED -> {
                liveBtnTxt.text = reservedText
                streamingAnim.visibility = View.GONE
                waveAnim.visibility = View.GONE
                liveBtn.background = ContextGetter.getContext().getDrawable(R.drawable.ap_bt_bg_noappoint)
            }
            STATE_ENDED -> {
                liveBtnTxt.text = goToLookText
                streamingAnim.visibility = View.GONE
                waveAnim.visibility = View.GONE
                liveBtn.background = ContextGetter.getContext().getDrawable(R.drawable.ap_bt_bg_appoint)
            }
            STATE_LIVING -> {
                val viewNum = liveInfoForm?.viewNum
                // A missing or empty formatted count shows the go-to-look text without animations;
                // otherwise the count is shown with 9 dp right padding beside the two Lottie
                // views.
                val formatCount = viewNum?.let { CommonUtil.formatViewNum(it.toLong()) }
                when {
                    formatCount.isNullOrEmpty() -> {
                        liveBtnTxt.text = goToLookText
                        streamingAnim.visibility = View.GONE
                        waveAnim.visibility = View.GONE
                    }
                    else -> {
                        liveBtnTxt.text = formatCount
                        liveBtnTxt.setPadding(0, 0, DisplayUtil.dpToPx(9f), 0)
                        streamingAnim.visibility = View.VISIBLE
                        waveAnim.visibility = View.VISIBLE
                    }
                }
                liveBtn.background = ContextGetter.getContext().getDrawable(R.drawable.ap_bt_bg_appoint)
            }
        }
    }
    /**
     * Does nothing unless the context is an Activity. The first button dismisses the dialog and
     * calls FirstInNotifyUtil.markFirstInNotified; the second only dismisses it.
     */
    private fun showReserveDialog(context: Context) {
        if (context !is Activity) return
        val ab: Activity = context
        currentDialog = ab.buildReserveDialog({ dialog: DialogInterface?, which: Int ->
            if (currentDialog != null) {
                currentDialog?.dismiss()
                currentDialog = null
            }
            FirstInNotifyUtil.markFirstInNotified(ab)
        }, { dialog: DialogInterface?, which: Int ->
            if (currentDialog != null) {
                currentDialog?.dismiss()
                currentDialog = null
            }
        })
        currentDialog?.show()
    }

    /**
     * Shows a single-button dialog after a successful reservation and, like showReserveDialog,
     * needs an Activity context.
     */
    private fun showGoToLookDialog(context: Context) {
        if (context !is Activity) return
        val ab: Activity = context
        currentDialog = ab.buildGoToLookDialog({ dialog: DialogInterface?, which: Int ->
            if (currentDialog != null) {
                currentDialog?.dismiss()
                currentDialog = null
            }
        })
        currentDialog?.show()
    }

    /**
     * The timer runs for startTime - curTime ms in one-second steps, and tickTime advances by 1000
     * per tick from the server's nowTime rather than the device clock. Example: start 900000 ms
     * after now; after 300 ticks the remaining time is exactly 600000, not yet below the
     * threshold, and from tick 301 the button shows go to look.
     */
    private fun startCountDown(startTime: Long, curTime: Long) {
        liveDate.text = TimeUtil.getRelativeTimeText(startTime, curTime)
        countDownTimerUtil?.cancel()
        countDownTimerUtil = null
        var tickTime = curTime
        countDownTimerUtil = CountDownTimerUtil(startTime - curTime, 1000L, object : CountDownTimerUtil.OnCounterDownListener {
            override fun onTickCallBack() {
                tickTime += 1000L
                liveDate.text = TimeUtil.getMinuteSecondCountdown(startTime, tickTime)
                val timeInterval = startTime - tickTime
                if (timeInterval < 600000) {
                    updateButtonState(STATE_ENDED)
                }
            }

            override fun onFinishCallBack() {
                // Marks the bound bean's first detail as live, so a later bind of the same bean
                // takes the living branch.
                homeDataBean.details?.get(0)?.liveInfoForm?.status = 1
                liveDate.text = "正在直播中"
                updateButtonState(STATE_LIVING)
            }

            override fun onTickCallBack(millisUntilFinished: Long?) {

            }
        })
        countDownTimerUtil?.start()
    }

    fun bindLiveForm(liveRoomFormVT: LiveInfoForm) {
        liveRoomFormVT.listPicUrl?.let {
            ImageLoader.load(it).into(liveIcon)
        }
        bindLiveInfo(liveRoomFormVT)
        val exposure = HomeExposureJson()
        exposure.setModule(module)
        exposure.setAdPosition(layoutPosition.toString())
        exposure.setAdId("")
        exposure.setAdName(liveRoomFormVT.title)
        exposure.stream_ID = liveRoomFormVT.streamCode
        exposure.module_code = moduleCode
        StoreExposureUtils.reportExposure(itemView, exposure, null)
    }

    /**
     * Lets callers mark the card reserved by room id; without a bound form it returns at once.
     */
    fun updateIfSameRoom(targetRoomId: Long) {
        val roomId = liveInfoForm?.roomId ?: return
        if (roomId == targetRoomId) {
            updateButtonState(STATE_RESERVED)
        }
    }

    override fun onThemeSelected(s: String?) {
        // Any exception while recoloring the header is logged and swallowed, so this call does not
        // throw.
        try {
            headerLayout.setTitleColor(s)
            headerLayout.setMoreColor(s)
        } catch (e: Exception) {
            LogUtil.logDebugTagged(TAG, "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

    /**
     * A null bean or missing headerInfo hides the header. Only the first detail is used. With no
     * details, the earlier liveInfoForm and views stay as they were. The background color, or the
     * fallback passed to StringUtil.getColor, colors both the button text and the card.
     */
    override fun bind(bean: HomeDataBean?) {
        super.bind(bean)
        if (bean == null || bean.headerInfo == null) {
            headerLayout.visibility = View.GONE
        } else {
            headerLayout.visibility = View.VISIBLE
            headerLayout.bind(bean, tabName)
        }
        if (bean == null) {
            return
        }
        moduleCode = bean.id.toString()
        module = StoreExposureUtils.buildModuleName(itemView.context, tabName, bean.title)
        val detail = bean.details
        if (detail == null || detail.isEmpty()) {
            return
        }
        liveInfoForm = detail[0]?.liveInfoForm
        val bg = StringUtil.getColor(liveInfoForm?.backgroudColor, 0xFFA1B6D0.toInt())
        liveBtnTxt.setTextColor(bg)
        liveCard.setBackgroundColor(bg)
        liveInfoForm?.let { bindLiveForm(it) }
    }

    /**
     * Maps status 0, 1 and 2 to the labels sent with click reports; any other value gives an empty
     * string.
     */
    private fun getStatusText(status: Int): String {
        var statusText = ""
        when(status){
            0 -> statusText = "未开始"
            1 -> statusText = "直播中"
            2 -> statusText = "已结束"
        }
        return statusText
    }

    fun getTabName(): String {
        return tabName
    }

    fun setTabName(tabName: String) {
        this.tabName = tabName
    }

    companion object {
        private const val TAG = "HomeLiveReservationViewHolder"

        // states of the card button
        const val STATE_RESERVE = 0
        const val STATE_RESERVED = 1
        const val STATE_ENDED = 2
        const val STATE_LIVING = 3

        // reservation result asking for the reminder dialog
        const val STATE_NEED_SHOW_DIALOG = 1

        /**
         * Inflates the card without attaching it and gives the card view an 8 dp rounded-rect
         * outline sized from the view's current width and height.
         */
        fun create(parent: ViewGroup, tabName: String): HomeLiveReservationViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_live_reservation, parent, false)
            val holder = HomeLiveReservationViewHolder(view, tabName)
            holder.liveCard.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, DisplayUtil.dpToPx(8f).toFloat())
                }
            }
            return holder
        }
    }
}
