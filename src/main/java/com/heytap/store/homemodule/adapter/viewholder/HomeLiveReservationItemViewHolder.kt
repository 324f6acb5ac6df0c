/*
 * Binds a LiveInfoForm into a home-page live-stream card and keeps the card in one of four display
 * states: not booked, booked, started or streaming. bindData records the form and the module
 * names, then bindLiveForm loads the cover image, calls updateViews and reports an exposure event.
 * updateViews estimates the current server time, picks a state and may start a one-second
 * countdown that switches the card to STARTED when it ends. Every click goes through one shared
 * listener: the book button subscribes through LiveEntranceModel, and other clicks open the room
 * link. displayMode is read at bind time, so setDisplayMode must be called before binding.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.util.CommonUtil
import com.heytap.store.base.core.util.CountDownTimerUtil
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.base.core.util.RxBusPostManager
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.business.component.adapter.viewholder.OStoreBaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.LiveInfoForm
import com.heytap.store.homemodule.model.LiveEntranceModel
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.homemodule.statistics.HomeLiveRepoMgrCommon
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.DarkTextColorUtil
import com.heytap.store.homemodule.utils.HomeTimeUtil
import com.heytap.store.homemodule.utils.appContext
import com.heytap.store.homemodule.utils.buildSettingsDialog
import com.heytap.store.homemodule.utils.buildSingleDialog
import com.heytap.store.homemodule.utils.getResString
import com.heytap.store.homemodule.utils.openLink
import com.heytap.store.platform.imageloader.ImageLoader

class HomeLiveReservationItemViewHolder(
    itemView: View,
    var tabName: String = "",
    val omsId: String,
    val weight: Int
) : OStoreBaseRViewHolder<LiveInfoForm>(itemView) {

    /**
     * The views are nullable and every use is null-safe, so a layout without one of these ids
     * still binds.
     */
    private val liveIconView: ImageView? = itemView.findViewById(R.id.live_icon)
    /**
     * Last bound form, read by click handling, reservation and onRoomReserved; while it is null
     * those paths do nothing.
     */
    private var liveInfo: LiveInfoForm? = null
    private val reservationButton: TextView? = itemView.findViewById(R.id.live_reservation_bt)
    private val timeLayout: ConstraintLayout? = itemView.findViewById(R.id.live_time)
    private val liveTitle1View: TextView? = itemView.findViewById(R.id.live_title_1)
    private val liveNumberText: TextView? = itemView.findViewById(R.id.live_number_txt)
    private val liveTitle2View: TextView? = itemView.findViewById(R.id.live_title_2)
    private val liveButton: View? = itemView.findViewById(R.id.live_bt)
    private val liveBtnText: TextView? = itemView.findViewById(R.id.live_bt_txt)
    private val reservationEdText: View? = itemView.findViewById(R.id.live_reservation_ed_txt)
    private val streamingAnimView: LottieAnimationView? = itemView.findViewById(R.id.live_stream_streaming_anim)
    private val waveAnimView: LottieAnimationView? = itemView.findViewById(R.id.live_stream_wave_anim)

    fun getCardAppoint(): View? {
        return cardAppoint
    }

    private val cardAppoint: View? = itemView.findViewById(R.id.card_appoint)
    /**
     * At most one timer is kept, and it is cancelled before any replacement so a recycled holder
     * never keeps ticking for an earlier card.
     */
    private var countDownTimer: CountDownTimerUtil? = null
    private var activeDialog: Dialog? = null
    /**
     * Placeholder module name built from a fixed label; bindData replaces it before any exposure
     * or click tracking uses it.
     */
    private var moduleName: String =
        StoreExposureUtils.getModuleName(itemView.context, "直播卡片")
    var sourceType: String = "0"
    private var moduleTitle: String = ""
    var moduleCode: String = ""
    var tabCode: String = ""

    /**
     * Mode 0 shows the title first and hides the second title line in all four states; any other
     * value shows the account first. The default is 1.
     */
    private var displayMode = 1
    private val liveEntranceModel = LiveEntranceModel()
    /**
     * Resolved once at construction and reused as the STARTED label and as the STREAMING fallback
     * label.
     */
    private val goToLookText = getResString(R.string.pf_home_go_to_look)

    /**
     * Only switching to mode 0 recolours text; switching back to another mode leaves those colours
     * in place.
     */
    fun setDisplayMode(type: Int) {
        displayMode = type
        if (type == 0) applyDarkTextColors()
    }

    /**
     * The Triple is read in the order hour, minute, second.
     */
    fun showCountDown(time: Triple<String, String, String>) {
        timeLayout?.findViewById<TextView>(R.id.hour)?.text = time.first
        timeLayout?.findViewById<TextView>(R.id.minute)?.text = time.second
        timeLayout?.findViewById<TextView>(R.id.second)?.text = time.third
    }

    /**
     * Changes only the views and leaves liveInfo.isBooked untouched, so a later rebind recomputes
     * the state from the form's own flag.
     */
    fun onRoomReserved(roomId: Long) {
        if (liveInfo?.roomId == roomId) {
            applyStatus(LiveStatus.BOOKED)
        }
    }

    override fun bindData(data: LiveInfoForm) {
        // Module names are set before bindLiveForm because the exposure JSON and the click
        // tracking read them.
        moduleName = StoreExposureUtils.getModuleName(itemView.context, tabName, tabCode)
        moduleTitle = StoreExposureUtils.getModuleName(itemView.context, tabName, data.title)
        liveInfo = data
        bindLiveForm(data)
    }

    private fun bindLiveForm(liveRoomFormVT: LiveInfoForm) {
        // With no list picture URL the icon keeps whatever image the recycled view last showed.
        liveRoomFormVT.listPicUrl?.let { url ->
            liveIconView?.let { ImageLoader.from(url).into(it) }
        }
        updateViews(liveRoomFormVT)
        val exposureJson = HomeExposureJson().apply {
            module = moduleName
            // Records the adapter position at bind time as the ad position.
            adPosition = "${layoutPosition}"
            adId = ""
            adName = liveRoomFormVT.title
            stream_ID = liveRoomFormVT.streamCode
            module_code = moduleCode
            code = omsId
            weight = this@HomeLiveReservationItemViewHolder.weight
        }
        StoreExposureUtils.trackExposure(itemView, exposureJson, null)
    }

    private fun updateViews(liveForm: LiveInfoForm) {
        val isBooked = if (liveInfo?.isBooked == 1) 1 else 0
        // A missing or unparseable start time becomes 0, so planStartTime - nowTime is not
        // positive and the card falls through to STARTED.
        var planStartTime = liveForm.planStartTime?.toLongOrNull() ?: 0L
        var nowTime = 0L
        // Adds the realtime that has passed since the form was fetched to the form's server time.
        // Example: form nowTime 100000, 3000 ms elapsed, planStartTime 160000 gives nowTime 103000
        // and a 57000 ms countdown. A zero or negative elapsed difference adds nothing.
        if (liveForm.getDataTime > 0L) {
            nowTime = if (SystemClock.elapsedRealtime() - liveForm.getDataTime > 0L) {
                SystemClock.elapsedRealtime() - liveForm.getDataTime
            } else {
                nowTime
            }
        }
        nowTime += liveForm.nowTime?.toLongOrNull() ?: 0L
        val status = liveForm.status ?: 0
        // The old timer is cancelled first so that its finish callback cannot later force STARTED
        // onto a card that is now streaming or belongs to another room.
        countDownTimer?.cancel()
        countDownTimer = null
        // A null status counts as 0, and every value other than 1 takes the time-based branch.
        when (status) {
            // 1 表示正在直播
            1 -> {
                if (displayMode == 0) {
                    liveTitle1View?.text = liveForm.title ?: ""
                    liveTitle2View?.text = liveForm.account ?: ""
                } else {
                    liveTitle1View?.text = liveForm.account ?: ""
                    liveTitle2View?.text = liveForm.title ?: ""
                }
                applyStatus(LiveStatus.STREAMING)
            }
            else -> {
                if (displayMode == 0) {
                    liveTitle1View?.text = liveForm.title ?: ""
                } else {
                    liveTitle1View?.text = liveForm.account ?: ""
                }
                // A start time still in the future counts down and shows booked or not booked;
                // otherwise the room is treated as already started.
                if (planStartTime - nowTime > 0L) {
                    startCountDown(planStartTime, nowTime)
                    liveTitle2View?.text = HomeTimeUtil.formatDateTime(planStartTime, nowTime)
                    applyStatus(
                        if (isBooked == 1) LiveStatus.BOOKED else LiveStatus.NOT_BOOKED
                    )
                } else {
                    liveTitle2View?.text = "正在直播中"
                    applyStatus(LiveStatus.STARTED)
                }
            }
        }
    }

    /**
     * The first parts are shown at once; after that, each onCountDownStart callback adds 1000 ms
     * to a local copy of nowTime and redraws, and the tick callback is ignored.
     */
    private fun startCountDown(planStartTime: Long, nowTime: Long) {
        showCountDown(HomeTimeUtil.getCountdownParts(planStartTime, nowTime))
        countDownTimer?.cancel()
        countDownTimer = null
        var currentNow = nowTime
        countDownTimer = CountDownTimerUtil(
            planStartTime - nowTime,
            1000L,
            object : CountDownTimerUtil.OnCounterDownListener {
                override fun onCountDownStart() {
                    currentNow += 1000L
                    showCountDown(HomeTimeUtil.getCountdownParts(planStartTime, currentNow))
                }

                override fun onCountDownTick(millisUntilFinished: Long?) {}

                override fun onCountDownFinish() {
                    // When the countdown ends, the bound form is marked as live (status 1), the
                    // clock reads zero and the card switches to STARTED.
                    liveInfo?.status = 1
                    showCountDown(Triple("00", "00", "00"))
                    applyStatus(LiveStatus.STARTED)
                }
            }
        )
        countDownTimer?.start()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun applyStatus(status: Int) {
        when (status) {
            LiveStatus.NOT_BOOKED -> {
                // The click listener compares the button text with this same book string to decide
                // whether a tap reserves.
                reservationButton?.text = getResString(R.string.pf_home_book)
                streamingAnimView?.visibility = View.GONE
                waveAnimView?.visibility = View.GONE
                reservationButton?.visibility = View.VISIBLE
                liveNumberText?.visibility = View.GONE
                liveTitle2View?.visibility = View.VISIBLE
                liveButton?.visibility = View.GONE
                reservationEdText?.visibility = View.GONE
                timeLayout?.visibility = View.VISIBLE
                liveBtnText?.visibility = View.GONE
                if (displayMode == 0) {
                    liveTitle2View?.visibility = View.GONE
                }
            }
            // The button text is not reset here because the button is hidden in this state.
            LiveStatus.BOOKED -> {
                streamingAnimView?.visibility = View.GONE
                waveAnimView?.visibility = View.GONE
                reservationButton?.visibility = View.GONE
                liveNumberText?.visibility = View.GONE
                if (displayMode == 0) {
                    liveTitle2View?.visibility = View.GONE
                }
                liveButton?.visibility = View.GONE
                reservationEdText?.visibility = View.VISIBLE
                timeLayout?.visibility = View.VISIBLE
                liveBtnText?.visibility = View.GONE
            }
            LiveStatus.STARTED -> {
                reservationButton?.text = goToLookText
                streamingAnimView?.visibility = View.GONE
                waveAnimView?.visibility = View.GONE
                reservationButton?.visibility = View.VISIBLE
                liveNumberText?.visibility = View.GONE
                if (displayMode == 0) {
                    liveTitle2View?.visibility = View.GONE
                } else {
                    // INVISIBLE keeps the line's space in layout modes other than 0, whereas GONE
                    // collapses it.
                    liveTitle2View?.visibility = View.INVISIBLE
                }
                liveButton?.visibility = View.GONE
                reservationEdText?.visibility = View.GONE
                timeLayout?.visibility = View.GONE
                liveBtnText?.visibility = View.GONE
            }
            LiveStatus.STREAMING -> {
                streamingAnimView?.visibility = View.VISIBLE
                waveAnimView?.visibility = View.VISIBLE
                reservationButton?.visibility = View.GONE
                liveNumberText?.visibility = View.VISIBLE
                liveTitle2View?.visibility = View.VISIBLE
                liveButton?.visibility = View.VISIBLE
                reservationEdText?.visibility = View.GONE
                timeLayout?.visibility = View.GONE
                liveBtnText?.visibility = View.VISIBLE
                if (displayMode == 0) {
                    liveTitle2View?.visibility = View.GONE
                }
                // A null view count, or an empty formatted count, swaps the viewer count and
                // animations for the go-to-look button.
                val viewNum = liveInfo?.viewNum
                val peopleText = viewNum?.let { CommonUtil.formatLivePeople(it.toLong()) }
                if (peopleText.isNullOrEmpty()) {
                    reservationButton?.visibility = View.VISIBLE
                    reservationButton?.text = goToLookText
                    liveNumberText?.visibility = View.GONE
                    streamingAnimView?.visibility = View.GONE
                    waveAnimView?.visibility = View.GONE
                } else {
                    liveNumberText?.text = peopleText
                    streamingAnimView?.visibility = View.VISIBLE
                    waveAnimView?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun applyDarkTextColors() {
        DarkTextColorUtil.applyDarkTextColor(reservationButton)
        DarkTextColorUtil.applyDarkTextColor(reservationEdText)
        DarkTextColorUtil.applyDarkTextColor(liveBtnText)
        DarkTextColorUtil.applyDarkTextColor(timeLayout?.findViewById<TextView>(R.id.hour))
        DarkTextColorUtil.applyDarkTextColor(timeLayout?.findViewById<TextView>(R.id.minute))
        DarkTextColorUtil.applyDarkTextColor(timeLayout?.findViewById<TextView>(R.id.second))
    }

    private fun showSettingsDialog(context: Context) {
        if (context !is Activity) return
        activeDialog = buildSettingsDialog(
            context,
            { _, _ ->
                activeDialog?.dismiss()
                activeDialog = null
                FirstInNotifyUtil.goToSettings(context)
            },
            { _, _ ->
                activeDialog?.dismiss()
                activeDialog = null
            }
        )
        activeDialog?.show()
    }

    private fun showSingleDialog(context: Context) {
        if (context !is Activity) return
        activeDialog = buildSingleDialog(context) { _, _ ->
            if (activeDialog != null) {
                activeDialog?.dismiss()
                activeDialog = null
            }
        }
        activeDialog?.show()
    }

    /**
     * 预约直播：上报点击并发起预约
     */
    private fun reserveLive() {
        // Click tracking runs before the request, so the tap is recorded whether or not the
        // reservation succeeds.
        val roomId = liveInfo?.roomId?.toString()
        val steamId = liveInfo?.steamId?.toString()
        val deeplink = liveInfo?.link ?: ""
        val title = liveInfo?.title ?: ""

        HomeLiveRepoMgrCommon.trackBookClick(
            deeplink, title, roomId, steamId, moduleName, sourceType, moduleTitle, liveInfo?.link ?: ""
        )
        requestReservation()
    }

    private fun requestReservation() {
        // A null or empty stream code sends no request and shows no toast.
        val code = liveInfo?.streamCode.orEmpty()
        if (code.isNotEmpty()) {
            // On success the card switches to BOOKED, success is tracked and a home subscribe
            // event is posted; the returned message is toasted on success and on failure.
            liveEntranceModel.subscribeLive(code) { success, msg ->
                if (success) {
                    applyStatus(LiveStatus.BOOKED)
                    HomeLiveRepoMgrCommon.trackBookSuccess(
                        liveInfo?.link ?: "", liveInfo?.title ?: "",
                        liveInfo?.roomId?.toString() ?: "",
                        liveInfo?.steamId?.toString() ?: "",
                        moduleName, "0", moduleTitle, liveInfo?.link ?: ""
                    )
                    RxBusPostManager.postHomeSubscribe("直播卡片")
                }
                ToastUtil.show(appContext(), msg)
            }
        }
    }

    // 卡片展示状态
    private object LiveStatus {
        /**
         * These values are the state codes that applyStatus switches on.
         */
        const val NOT_BOOKED = 0
        const val BOOKED = 1
        const val STARTED = 2
        const val STREAMING = 3
    }

    /**
     * The listener is shared by the card, the reservation button and the live button.
     */
    private val clickListener = fun(v: View) {
        if (v == reservationButton) {
            // The button reserves only while it is visible and shows the book label; otherwise the
            // tap is forwarded to itemView.callOnClick, which runs this same listener with the
            // item view and opens the link.
            if (reservationButton?.visibility == View.VISIBLE &&
                reservationButton?.text.toString() == getResString(R.string.pf_home_book)
            ) {
                reserveLive()
            } else {
                itemView.callOnClick()
            }
        } else {
            val liveInfo = liveInfo ?: return
            // Nothing happens when the link is null or empty; click tracking is passed to openLink
            // as its callback.
            if (liveInfo.link?.isNotEmpty() == true) {
                openLink(context as Activity, liveInfo.link) {
                    HomeLiveRepoMgrCommon.trackLiveClick(
                        moduleName, sourceType, "${liveInfo.roomId}", liveInfo.title,
                        liveInfo.steamId.toString(), statusLabel(liveInfo.status ?: 0),
                        liveInfo.steamId.toString(), moduleTitle, liveInfo.link,
                        moduleCode, omsId, weight
                    )
                }
            }
        }
    }

    /**
     * Status codes 0, 1 and 2 get tracking labels; any other value gives an empty string.
     */
    private fun statusLabel(status: Int): String = when (status) {
        0 -> "未开始"
        1 -> "直播中"
        2 -> "已结束"
        else -> ""
    }

    /**
     * clickListener is declared above this block, so it is already initialised when the listeners
     * are registered here; moving init above it would register null.
     */
    init {
        itemView.setOnClickListener(clickListener)
        reservationButton?.setOnClickListener(clickListener)
        liveButton?.setOnClickListener(clickListener)
        // Tells Lottie which asset folder holds the images referenced by the wave animation.
        waveAnimView?.imageAssetsFolder = "images/"
        streamingAnimView?.let { view ->
            if (COUIDarkModeUtil.b(itemView.context)) {
                view.setAnimation("live_streaming_animation.json")
            } else {
                view.setAnimation("live_streaming_animation_black.json")
            }
        }
    }
}
