/*
 * Builds a title bar row from a back image, a title and an action image inside a content layout,
 * and implements IUnifiedCommentTitleBarView so callers can set the title, action icons, click
 * callbacks and theme. Two flags hold the look. darkMode is set by switchThemeMode, which applies
 * light or night drawables and colors and then reapplies the transparent look when transparent is
 * set. setTransparent(false) restores the stored theme by calling switchThemeMode again.
 * setActionBtnRes only stores the icon ids, so the action icon changes on the next theme or
 * transparency call. The bar consumes every touch it receives.
 */
package com.heytap.unified.unified_topic.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.unified.comment.base.common.widget.title_bar.IUnifiedCommentTitleBarView
import com.heytap.unified.unified_topic.R

class UnifiedTopicTitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), IUnifiedCommentTitleBarView,
    View.OnTouchListener {

    private lateinit var backImage: ImageView

    private lateinit var titleText: TextView

    private lateinit var actionImage: ImageView

    private lateinit var contentLayout: RelativeLayout

    /**
     * Null until setActionBtnRes is called; while null, the theme and transparency code leave the
     * action image as it is.
     */
    private var defaultActionRes: Int?=null

    private var darkActionRes: Int?=null

    /**
     * The fixed listeners set in bindViews call this lambda, so a new lambda takes effect without
     * re-registering, and a click does nothing while it is null.
     */
    private var backClickListener: ((View) -> Unit)? = null

    private var actionClickListener: ((View) -> Unit)? = null

    private var transparent = false

    private var darkMode = false

    /**
     * Created lazily by findCachedView; clearViewCache does nothing while it is still null.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.unified_topic_title_bar_view, this)
        bindViews(view)
    }

    /**
     * Exposes the inner title TextView so callers can style it directly.
     */
    val titleView: TextView
        get() {
            return titleText
        }

    private fun bindViews(v: View) {
        backImage = v.findViewById(R.id.img_back)
        titleText = v.findViewById(R.id.tv_title)
        actionImage = v.findViewById(R.id.img_action)
        contentLayout = v.findViewById(R.id.rl_content)
        backImage.setOnClickListener {
            backClickListener?.invoke(it)
        }
        actionImage.setOnClickListener {
            actionClickListener?.invoke(it)
        }
        // Consume touches so they don't reach views underneath the title bar
        setOnTouchListener(this)
        // Starts in light mode. No action resources are set yet, so the action image keeps
        // whatever the inflated layout gives it.
        switchThemeMode(true)
    }

    /**
     * Drops any fixed height and padding so the content layout sizes to its children.
     */
    fun resetContentHeight() {
        contentLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentLayout.setPadding(0, 0, 0, 0)
    }

    override fun hideActionBtn() {
        actionImage.visibility = View.GONE
    }

    override fun setActionBtnRes(defaultRes: Int, darkModeRes: Int) {
        this.defaultActionRes = defaultRes
        this.darkActionRes = darkModeRes
    }

    override fun setOnActionClickListener(listener: (View) -> Unit) {
        this.actionClickListener = listener
    }

    override fun setOnBackClickListener(listener: (View) -> Unit) {
        this.backClickListener = listener
    }

    /**
     * Removes the END_OF rule and the start margin and centers the title horizontally; the layout
     * params object is changed in place.
     */
    override fun setTitleAlignCenter() {
        val layoutParams = titleText.layoutParams as RelativeLayout.LayoutParams
        layoutParams.marginStart = 0
        layoutParams.removeRule(RelativeLayout.END_OF)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    }

    override fun setTitleString(title: String) {
        titleText.text = title
    }

    fun setTransparent(transparent: Boolean) {
        if (transparent) {
            this.transparent = true
            // Transparent mode always uses the night back icon and the dark action icon, whatever
            // the current theme.
            contentLayout.setBackgroundColor(Color.TRANSPARENT)
            backImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unified_bg_title_back_night
                )
            )
            darkActionRes?.let {
                actionImage.setImageResource(it)
            }
        } else {
            this.transparent = false
            // Passes the stored light-mode flag, for example darkMode true leads to
            // switchThemeMode(false) and the night colors return.
            switchThemeMode(!darkMode)
        }
    }

    override fun switchThemeMode(isLightMode: Boolean) {
        // Stored as the inverse so setTransparent(false) can restore the same theme later.
        darkMode = !isLightMode
        if (isLightMode) {
            backImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unified_bg_title_back_default
                )
            )
            contentLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.unified_title_bar_content_color
                )
            )
            titleText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.unified_topic_title_bar_title_color
                )
            )
            defaultActionRes?.let {
                actionImage.setImageResource(it)
            }
        } else {
            backImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unified_bg_title_back_night
                )
            )
            contentLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.unified_title_bar_content_color_night
                )
            )
            titleText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.unified_topic_title_bar_title_color_night
                )
            )
            darkActionRes?.let {
                actionImage.setImageResource(it)
            }
        }
        // A transparent bar keeps its transparent look regardless of theme
        if (transparent) {
            // setTransparent(true) does not call switchThemeMode, so this call cannot recurse.
            setTransparent(true)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returning true consumes the touch, so the event is not handed on to the views under the
        // title bar.
        return true
    }

    fun clearViewCache() {
        viewCache?.clear()
    }


    fun findCachedView(resId: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        // A null result is written back as null, so missing ids are looked up again on every call.
        if (null == view) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    /**
     * The bar itself serves as the content view for callers of the interface.
     */
    override fun getContentView(): View {
        return this
    }


}
