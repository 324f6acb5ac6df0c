/*
 * Shows a pop-up list next to a trigger view, from which the user picks one string, either by
 * tapping the trigger and then an item or by long-pressing the trigger and sliding. The items and
 * the first selected index come from XML attributes or from setAdapter and setSelectIndex. The
 * adapter is attached to the inner NearSelectListView only on the first window focus change, once
 * window positions can be measured. setClickView routes the trigger's touches to showList, which
 * positions, recolors and fades in the view. The list reports the release through onFingerUp,
 * which writes the choice into the trigger's label, notifies onSelectChangeListener and fades the
 * view out.
 */
package com.heytap.nearx.uikit.widget.slideselect

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.slideselect.AnimationListenerAdapter
import com.heytap.nearx.uikit.internal.widget.slideselect.OnFingerUpListener
import com.heytap.nearx.uikit.internal.widget.slideselect.OnSelectChangeListener
import com.heytap.nearx.uikit.internal.widget.slideselect.SlideSelectorAdapter
import com.heytap.nearx.uikit.log.NearLog
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearThemeUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Calendar

class NearSlideSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), OnFingerUpListener {
    /**
     * Set once applyAdapter has attached the adapter, so that later focus changes do not reattach
     * it.
     */
    private var adapterSet: Boolean = false
    private var clickView: View? = null
    /**
     * True while a long press is being dragged; showList returns early while it is set, so
     * repeated moves do not restart the fade or recoloring.
     */
    private var isSliding: Boolean = false
    private var itemHeight: Int = 0
    private var clickViewHeight: Int = 0
    var list_view: NearSelectListView? = null
    var onSelectChangeListener: OnSelectChangeListener? = null
    /**
     * Index of the chosen item, highlighted by showList; it is replaced only by a real selection
     * in onFingerUp or by setSelectIndex.
     */
    private var selectIndex: Int = 0
    /**
     * Set by longPressedThread once the press has lasted MAX milliseconds, and cleared on every
     * ACTION_DOWN.
     */
    private var longPressed: Boolean = false
    private var pressTime: Long = 0L
    private var adapter: ArrayAdapter<String>? = null
    private val handler = Handler(Looper.getMainLooper())
    private val longPressedThread = LongPressedThread()

    private var items: List<String> = emptyList()
    private var topOffset: Int = 0
    private var isAnimating: Boolean = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.NearSlideSelectView)
        for (i in 0 until array.indexCount) {
            val attr = array.getIndex(i)
            if (attr == R.styleable.NearSlideSelectView_nxDataArray) {
                val stringArray = resources.getStringArray(array.getResourceId(attr, 0))
                // The items must be read before initView runs, because initView builds the adapter
                // from them.
                items = listOf(*stringArray)
            } else if (attr == R.styleable.NearSlideSelectView_nxSelectedIndex) {
                selectIndex = array.getInt(attr, 0)
            }
        }
        array.recycle()
        initView(context)
    }

    /**
     * 状态栏高度
     */
    private val statusBarHeight: Int
        get() {
            val resources: Resources = context.getResources()
            // Looks up the platform's own status bar dimension by name; if it cannot be found, the
            // height stays 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            var statusBarHeight = 0
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
            return statusBarHeight
        }


    /**
     * 更新滚动view的位置
     */
    private fun updatePosition() {
        val offset = statusBarHeight
        val height = getHeight() + offset
        val clickPoint = IntArray(2)
        if (clickView != null) {
            clickView!!.getLocationInWindow(clickPoint)
            clickViewHeight = clickView!!.height
        }
        if (adapter is SlideSelectorAdapter) {
            (adapter as SlideSelectorAdapter).itemHeight = itemHeight
        }

        val listPoint = IntArray(2)
        getLocationInWindow(listPoint)
        val centerPointMiddle = height / 2 - itemHeight / 2
        val count = if (adapter == null) 0 else adapter!!.count
        val scrollHeight = count / 2 * itemHeight
        if (clickPoint[1] - clickViewHeight / 2 > centerPointMiddle) {
            val heightBottom = height - clickPoint[1]
            if (heightBottom < scrollHeight) {
                val h = heightBottom / itemHeight
                // There is too little room below, so the list is shifted up so that its last rows
                // end near the trigger. For example, at y 1850, heightBottom is 150, h is 1, and
                // the top is 1850 - 100 - 3*100 = 1450.
                setTopPadding(clickPoint[1] - itemHeight - (count - h - 1) * itemHeight)
            } else {
                setTopPadding(clickPoint[1] - count / 2 * itemHeight)
            }
        } else {
            val heightTop = clickPoint[1] - itemHeight - offset
            if (heightTop < scrollHeight) {
                // There is too little room above, so the top is moved down by whole rows. For
                // example, at y 250 with a status bar of 50, heightTop is 100 < 200, h is 1, and
                // the top is 150.
                val h = (clickPoint[1] - itemHeight) / itemHeight
                setTopPadding(clickPoint[1] - h * itemHeight)
            } else {
                setTopPadding(clickPoint[1] - count / 2 * itemHeight)
            }
        }
    }

    /**
     * 设置滚动view的位置，由于本view为相对布局所以设置滚动view确定控件位置
     */
    private fun setTopPadding(top: Int) {
        val position = Space(context)
        position.minimumHeight = top
        var mtop = top
        // topOffset is subtracted only when the top is larger than it, so the padding never turns
        // negative from this step. A fixed 30 pixels is then added. For example, with topOffset
        // 100, a top of 1300 becomes 1230.
        if (top > topOffset) {
            mtop -= topOffset
        }
        mtop += 30
        setPadding(0, mtop, 0, 0)
    }

    private fun fadeOut() {
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = FADE_ANIMATION_DURATION.toLong()
        animation.interpolator = DecelerateInterpolator()
        // The listener tells the list whether an animation is running, so it can account for the
        // fade.
        animation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animation) {
                isAnimating = true
                list_view?.setAnimationPregress(true)
            }

            override fun onAnimationEnd(animation: Animation) {
                isAnimating = false
                list_view?.setAnimationPregress(false)
            }
        })

        startAnimation(animation)
    }

    private fun initView(context: Context) {
        // The item height, the trigger height and topOffset all start from the same dimension.
        // clickViewHeight is later replaced by the trigger's measured height.
        this.itemHeight = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        this.clickViewHeight = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        this.topOffset = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.nx_secletor_slide_select_list_view, this, true)
        list_view = findViewById<NearSelectListView>(R.id.list_view)
        list_view?.setOnFingerUpListener(this)
        val adapter = SlideSelectorAdapter(
            context,
            R.layout.nx_list_item,
            items,
            itemHeight,
            Gravity.CENTER_VERTICAL
        )
        setAdapter(adapter)
    }


    /**
     * Compares screen coordinates with the view's measured size, with the edges counted as inside,
     * which matches the rawX and rawY values passed by dispatchTouchEvent.
     */
    private fun isTouchInside(v: View?, x: Int, y: Int): Boolean {
        if (v == null) {
            return false
        }
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        val xSmall = location[0]
        val ySmall = location[1]
        val xBig = xSmall + v.measuredWidth
        val yBig = ySmall + v.measuredHeight
        return (y in ySmall..yBig) && (x in xSmall..xBig)
    }

    private fun showList() {
        // The position is recomputed even while sliding, but the recoloring and fade-in run only
        // once per gesture.
        updatePosition()
        if (isSliding) {
            return
        }
        list_view?.isEnabled = true
        list_view?.setBackgroundDrawable(NearDrawableUtil.getDrawable(context, R.color.NXcolor_slide_selector_color_listview_bg))
        visibility = View.VISIBLE
        list_view?.let {
            // Before applyAdapter, the list has no adapter, so the view is made visible without
            // recoloring or fading in.
            val adapter = it.adapter ?: return
            for (i in 0 until adapter.count) {
                // Every row except the selected one gets the default text color. The selected row
                // then gets a transparent background and the theme's primary color.
                if (i != selectIndex) {
                    val checkView = list_view?.getChildAt(i)
                    if (checkView is FrameLayout) {
                        val textView = checkView.getChildAt(0)
                        if (textView is TextView) {
                            textView.setTextColor(getResources().getColor(R.color.NXcolor_select_prefernce_default_tv_color))
                        }
                    }
                }
            }
            list_view?.getChildAt(selectIndex)?.setBackgroundResource(android.R.color.transparent)
            val checkView = list_view?.getChildAt(selectIndex)
            if (checkView is FrameLayout) {
                val textView = checkView.getChildAt(0)
                if (textView is TextView) {
                    textView.setTextColor(NearThemeUtil.getThemeColor(context, R.attr.nxColorPrimary))
                }
            }
            fadeIn()
        }
    }

    private fun fadeIn() {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = DEFAULT_ANIMATION_DURATION.toLong()
        animation.interpolator = AccelerateInterpolator()
        animation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animation) {
                isAnimating = true
                list_view?.setAnimationPregress(true)
            }

            override fun onAnimationEnd(animation: Animation) {
                isAnimating = false
                list_view?.setAnimationPregress(false)
            }
        })

        startAnimation(animation)
    }

    /**
     * Called by the list when the finger is lifted, and by dispatchTouchEvent with -10 when the
     * touch ends outside the list. In that case the view only hides and nothing is selected.
     */
    override fun onFingerUp(mSelectItem: Int) {
        list_view?.isEnabled = false
        isSliding = false
        visibility = View.INVISIBLE
        // Any exception while updating the label or the listener is logged, so hiding and fading
        // out still happen.
        try {
            clickView?.let {
                if (mSelectItem != -10) {
                    val statusLable = it.findViewById<TextView>(R.id.color_statusText_select)
                    if (statusLable != null) {
                        statusLable.setText(adapter?.getItem(mSelectItem))
                    }
                    selectIndex = mSelectItem
                    if (onSelectChangeListener != null) {
                        onSelectChangeListener?.onSelectChanged(mSelectItem, adapter?.getItem(mSelectItem))
                    }
                }
            }
        } catch (e: Exception) {
            NearLog.errorFromThrowable(e)
        }

        fadeOut()
    }

    inner class LongPressedThread : Runnable {
        override fun run() {
            longPressed = true
        }
    }


    /**
     * Touches outside the list are consumed here and never reach views underneath; lifting the
     * finger there dismisses the pop-up.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isTouchInside(list_view, ev.rawX.toInt(), ev.rawY.toInt())) {
            return super.dispatchTouchEvent(ev)
        } else {
            if (ev.action == MotionEvent.ACTION_UP) {
                onFingerUp(-10)
            }
            return true
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Window positions are reliable only after the window gains focus, so the adapter is
        // applied here once.
        if (!adapterSet) {
            applyAdapter()
        }
    }

    /**
     * Does nothing while no adapter is stored; otherwise it computes the position before handing
     * the adapter to the list.
     */
    fun applyAdapter() {
        adapter?.let {
            updatePosition()
            list_view?.adapter = it
            adapterSet = true
        }
    }

    /**
     * 设置数据
     */
    fun setAdapter(adapter: ArrayAdapter<String>) {
        this.adapter = adapter
    }

    /**
     * 设置触发的view
     */
    fun setClickView(colorClickView: View) {
        this.clickView = colorClickView
        // The tap path uses trigger source 1.
        clickView!!.setOnClickListener { v ->
            list_view?.setTriggerSource(1)
            showList()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        clickView!!.setOnTouchListener(OnTouchListener { v, event ->
            when (event.action) {
                // Starts the long-press timer and records the press time, which ACTION_UP uses to
                // tell a tap apart.
                MotionEvent.ACTION_DOWN -> {
                    longPressed = false
                    handler.postDelayed(longPressedThread, MAX)
                    pressTime = Calendar.getInstance().timeInMillis
                    list_view?.isEnabled = true
                }
                MotionEvent.ACTION_UP -> {
                    // 短按松手属于点击事件
                    val duration = Calendar.getInstance().timeInMillis - pressTime
                    // A release within MAX milliseconds counts as a tap: the pending long-press
                    // runnable is cancelled and the list opens in tap mode.
                    if (duration <= MAX) {
                        handler.removeCallbacks(longPressedThread)
                        list_view?.setTriggerSource(1)
                        showList()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves open the list only after the long-press flag is set. The first such
                    // move switches the list to slide mode (source 0) and marks a fresh down.
                    if (longPressed) {
                        if (!isSliding) {
                            list_view?.setTriggerSource(0)
                            list_view?.setFirstDown(true)

                        }
                        showList()
                        isSliding = true
                    }
                }
                else -> {
                }
            }
            //如果想分发到listview需要触发slide类型,目前只有滑动可以触发什么事件
            if (list_view?.getTriggerSource() == 0) {
                if (!isSliding && event.action == MotionEvent.ACTION_MOVE) {
                    list_view?.setFirstDown(true)
                }
                // In slide mode the trigger's own events are forwarded to the list, so the finger
                // drives the selection without lifting. The listener always consumes the event.
                list_view?.onTouchEvent(event)
            }
            true
        })
    }

    fun setColorSlideView(colorClickView: View) {
        setClickView(colorClickView)
    }

    /**
     * Takes effect the next time showList highlights the rows.
     */
    fun setSelectIndex(selectIndex: Int) {
        this.selectIndex = selectIndex
    }


    companion object {
        /**
         * The default animation duration.
         */
        const val DEFAULT_ANIMATION_DURATION: Int = 200

        /**
         * Time in milliseconds after which a press counts as a long press.
         */
        private const val MAX: Long = 500L

        /**
         * The animation duration to use for fading out.
         */
        const val FADE_ANIMATION_DURATION: Int = 200
    }

}
