package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import com.heytap.nearx.uikit.widget.NearToolbar

/*
* Toolbar的占位间隔
* */
internal interface NearToolbarDelegate {

     fun setMenuPaddingEnd(mMenuView: ActionMenuView, paddingEnd: Int)

     fun initAttributes(nearToolbar: NearToolbar, a: TypedArray, attrs: AttributeSet)

     /**
      * Gets the centered-title flag and the RTL flag, so placement can differ by both.
      */
     fun adjustMenuPosition(mMenuView: ActionMenuView, mIsTitleCenterStyle: Boolean, isRtl: Boolean)

     /**
      * adjust ActionMenuView's top position in container
      * @param mMenuView
      *
      * @param defValue The original top padding of [mMenuView] is [defValue].
      *
      * @return Return new top value.
      * */
     fun getMenuTopPadding(mMenuView: ActionMenuView, defValue: Int): Int

     /**
      * adjust ActionMenuView's end padding in container
      * @param mMenuView
      *
      * @param defValue The original end padding of [mMenuView] is [defValue].
      *
      * @return Return new end padding value.
      * */
     fun getMenuEndPadding(mMenuView: ActionMenuView, defValue: Int): Int

     /**
      * adjust ActionMenuView's end margin  in container
      * @param mMenuView
      *
      * @param defValue The original end margin of [mMenuView] is [defValue].
      *
      * @return Return new end margin value.
      * */
     fun getMenuMargin(mMenuView: ActionMenuView, defValue: Int): Int

     /**
      * Adjust ActionMenuView's start padding in container.
      * @param mMenuView
      *
      * @param defValue The original start padding of [mMenuView] is [defValue].
      *
      * @return Return new start padding value.
      * */
     fun getMenuStartPadding(mMenuView: ActionMenuView, defValue: Int): Int

     /**
      * Takes no arguments, so the margin comes only from the implementation's own state.
      */
     fun getNavigationMarginStart(): Int

     /**
      * The second parameter is a Resources object despite being named color.
      */
     fun setNavigationIconTint(icon: Drawable, color: Resources)

     /**
      * Receives the left edge and the left content inset and returns the inset to lay out with.
      */
     fun getLeftInset(context: Context, left: Int, contentInsetLeft: Int): Int

     /**
      * Receives the right edge, the width, the right padding and the right content inset, and
      * returns the inset for that side.
      */
     fun getRightInset(context: Context, right: Int, width: Int, paddingRight: Int, contentInsetRight: Int): Int

     fun adjustNavigationButton(view: ImageButton, displayMetrics: DisplayMetrics)

     fun adjustSubtitle(mSubtitleTextView: TextView)

     fun layoutMenu(mMenuView: ActionMenuView)

     fun applyLayoutParams(lp: NearToolbar.LayoutParams, displayMetrics: DisplayMetrics)
}
