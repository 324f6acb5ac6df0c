/*
 * Builds the right-hand content of a toolbar for one of several menu types and recolours the
 * toolbar as the page scrolls. setMenuType first removes the earlier content and then inflates a
 * menu resource, adds a centred ImageView, or adds a points layout. The type decides whether
 * setText and getCurrentText work on the inflated menuItem or on textView. applyScrollAlpha uses
 * 0.45 as the threshold between a light style and a dark style for text, icon tint and title. A
 * single stored menuClickListener serves both the menu items and the points layout.
 */
package com.heytap.store.business.marketing.widget

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.toolbar.COUIToolbar
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.util.MarketingContextGetter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils

private const val TAG = "NearToolbarMaintainer"

class NearToolbarMaintainer(val toolbar: COUIToolbar) {
    private var menuItem: MenuItem? = null
    private var iconView: ImageView? = null
    private var rightIconView: ImageView? = null
    private var textView: TextView? = null
    private var pointsView: LinearLayout? = null


    /**
     * Holds the default type code, but no menu is inflated until setMenuType is called.
     */
    private var menuType = TYPE_SHARE

    private var menuClickListener: IMenuItemClickListener? = null


    fun setNavigationIcon(iconRes: Int) {
        toolbar?.setNavigationIcon(iconRes)
    }

    fun setNavigationIcon(icon: Drawable) {
        toolbar?.navigationIcon = icon
    }


    fun setMenuType(menuType: Int) {
        this.menuType = menuType
        // Clears the earlier content first, so that switching types does not stack icon views,
        // points layouts or menu items.
        cleanMenu()
        when (menuType) {
            TYPE_TITLE -> {

            }
            TYPE_SHARE -> {
                toolbar?.inflateMenu(R.menu.pf_marketing_share_menu)
            }
            TYPE_ICON_TEXT -> {
                toolbar?.inflateMenu(R.menu.pf_marketing_icon_text_menu)
                menuItem = toolbar?.menu?.findItem(R.id.right_text)
            }
            TYPE_SINGLE_TEXT -> {
                toolbar?.inflateMenu(R.menu.pf_marketing_single_text_menu)
                menuItem = toolbar?.menu?.findItem(R.id.right_single_text)
            }

            TYPE_ICON -> {
                // 图标类型
                addIconView()
            }

            // Puts the centred icon view and the single-text menu item on the toolbar together.
            TYPE_SINGLE_TEXT_CENTER->{
                addIconView()
                toolbar?.inflateMenu(R.menu.pf_marketing_single_text_menu)
                menuItem = toolbar?.menu?.findItem(R.id.right_single_text)             }

            TYPE_CUSTOM_TEXT -> {
                //自定义样式
                addPointsRedeemView()
            }
            else -> {

            }
        }
    }


    /**
     * Removes the view currently held in iconView and the points layout, then the inflated menu items.
     */
    private fun cleanMenu() {
        Log.d(TAG, "cleanMenu: $iconView")
        // The added views are removed before the menu is cleared; pointsView is reset to null,
        // while iconView keeps its reference.
        iconView?.let {
            toolbar?.removeView(it)
        }
        pointsView?.let {
            toolbar?.removeView(it)
        }
        pointsView = null
        toolbar?.menu?.clear()
    }

    private fun addIconView() {
        // Replaces any earlier reference. The WRAP_CONTENT size with CENTER gravity places the
        // icon in the middle of the toolbar.
        iconView = ImageView(toolbar?.context)
        var lp = COUIToolbar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER
        iconView?.layoutParams = lp
        toolbar?.addView(iconView)

    }

    private fun addPointsRedeemView() {
        val linearLayout = LinearLayout(toolbar?.context)
        linearLayout.gravity = Gravity.CENTER_VERTICAL
        linearLayout.orientation = LinearLayout.HORIZONTAL

        // This local shadows the iconView field, so it is not tracked on its own and leaves
        // together with the layout through pointsView.
        val iconView = ImageView(toolbar?.context)
        iconView.setImageResource(R.drawable.right_sign_icon)
        linearLayout.addView(iconView)


        textView = TextView(toolbar?.context)
        textView?.text = "积分抵现"
        textView?.setPadding(SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(8f), 0)
        linearLayout.addView(textView)
        // The listener is read at click time, so a listener bound after this view is built still
        // receives the click, with menuType as its argument.
        linearLayout.setOnClickListener {
            menuClickListener?.onMenuItemClick(menuType)
        }
        pointsView = linearLayout
        toolbar?.addView(linearLayout)
    }

    fun getCurrentText(): String {
        // Returns an empty string when the relevant target is missing, for example for TYPE_TITLE
        // or TYPE_SHARE.
        return if (menuType == TYPE_CUSTOM_TEXT) {
            textView?.text?.toString() ?: ""
        } else {
            menuItem?.title?.toString() ?: ""
        }
    }

    fun applyScrollAlpha(alpha: Float, drawable: Drawable) {
        // 设置文字颜色
        if (alpha < 0.45f) {
            setText(
                    getCurrentText(),
                    MarketingContextGetter.getResource().getColor(R.color.store_white)
            )
        } else {
            setText(
                    getCurrentText(),
                    MarketingContextGetter.getResource().getColor(R.color.store_black)
            )
        }
        val changeColor: Int
        val originalColor: Int
        if (COUIDarkModeUtil.b(toolbar?.context)) {
            // 夜间模式下
            changeColor = Color.argb((alpha * 255).toInt(), 0, 0, 0)
            originalColor = Color.argb((alpha * 255).toInt(), 255, 255, 255)
        } else {
            // 日间模式下
            changeColor = Color.argb((alpha * 255).toInt(), 255, 255, 255)
            originalColor = Color.argb((alpha * 255).toInt(), 0, 0, 0)
        }

        // Uses the same 0.45 threshold as the text. Below it the icon is tinted white and the
        // title is hidden with a transparent colour; from 0.45 on the icon is tinted black and the
        // title turns black.
        if (alpha < 0.45f) {
            // 漂白
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            toolbar?.setTitleTextColor(Color.TRANSPARENT)

        } else {
            drawable.setColorFilter(
                    ContextCompat.getColor(
                            toolbar?.context!!,
                            R.color.black
                    ), PorterDuff.Mode.SRC_ATOP
            )
            toolbar?.setTitleTextColor(Color.BLACK)
        }

        val top: Int = changeColor
        // The background fades in as alpha rises, for example from fully transparent at alpha 0 to
        // opaque at alpha 1.
        toolbar?.setBackgroundColor(top)
    }


    /**
     * For menu types, the colour is applied as a ForegroundColorSpan over the whole title. When no
     * menuItem exists, the call is logged and ignored.
     */
    fun setText(text: String, color: Int = Color.WHITE) {
        if (menuType == TYPE_CUSTOM_TEXT) {
            textView?.text = text
            textView?.setTextColor(color)
        } else {
            if (menuItem == null) {
                LogUtils.d(TAG,"右侧textView为空")
                return
            }
            val menuTitle = SpannableString(text)
            menuTitle.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    menuTitle.length,
                    0
            )

            menuItem?.title = menuTitle
        }
    }

    fun setTitle(title: String) {
        toolbar?.title = title
    }


    fun setTitleCenter(isCenter: Boolean) {
        toolbar?.setIsTitleCenterStyle(isCenter)
    }

    fun loadImage(url: String, imageView: ImageView) {
    }

    fun setIconUrl(url: String) {
    }

    fun setIconResource(iconRes: Int) {
        iconView?.setImageResource(iconRes)
    }

    fun bindMenuItemClick(item: MenuItem, listener: IMenuItemClickListener) {
        // Stores the listener, then calls it immediately with menuType if the item is the share
        // icon or the single-text item. Any other item id only stores the listener.
        menuClickListener = listener
        when (item.itemId) {
            R.id.share_icon -> {
                menuClickListener?.onMenuItemClick(menuType)
            }
            R.id.right_single_text -> {
                menuClickListener?.onMenuItemClick(menuType)
            }
        }
    }

    // 积分抵现按钮的点击
    fun bindPointsClickListener(listener: IMenuItemClickListener) {
        // Also fires the listener immediately when the current type is TYPE_CUSTOM_TEXT. Later
        // taps on the points layout reach the same listener.
        menuClickListener = listener
        if (menuType == TYPE_CUSTOM_TEXT ){
            menuClickListener?.onMenuItemClick(menuType)
        }
    }

    /**
     * These codes are stored in menuType and passed unchanged to IMenuItemClickListener. Codes
     * outside this set leave the toolbar empty after cleanMenu.
     */
    companion object {
        /**
         * 显示标题
         */
        const val TYPE_TITLE = 100

        /**
         * 显示分享icon
         */
        const val TYPE_SHARE = 101

        /**
         * 显示图片+文本
         */
        const val TYPE_ICON_TEXT = 102

        /**
         * 显示文本
         */
        const val TYPE_SINGLE_TEXT = 103

        /***
        *显示单个图标 无点击事件
         */
        const val TYPE_ICON = 104

        // 自定义积分兑换文本按钮
        const val TYPE_CUSTOM_TEXT = 105


        // 文字居中
        const val TYPE_SINGLE_TEXT_CENTER = 111

    }

}
