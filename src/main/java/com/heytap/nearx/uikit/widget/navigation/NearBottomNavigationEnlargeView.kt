/*
 * A bottom navigation bar that links a BottomNavigationMenu to an EnlargeNavigationMenuView
 * through a NavigationPresenter, so menu contents are pushed into the view by updateMenuView. A
 * selection goes to the menu builder's callback. The callback checks whether the item's order
 * matches the enlarge index, switches the content frame background between the tab and enlarge
 * resources, and notifies the enlarge listener. It then calls either the reselect listener or the
 * selected listener. The enlarge flag is saved in a Bundle inside SavedState together with the
 * presenter states, and it is applied again on restore and on configuration change. Two 100 ms
 * alpha fades report their end through enterHideListener.
 */
package com.heytap.nearx.uikit.widget.navigation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuView
import androidx.customview.view.AbsSavedState
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenu

class NearBottomNavigationEnlargeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.NearBottomNavigationViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * setAnimationType reacts only to the show and hide values, and the public getters expose them.
   * MENU_PRESENTER_ID is the id given to the presenter in init.
   */
  companion object {
    private val ANIMATION_SHOW = 1
    private val ANIMATION_HIDE = 2
    private val MENU_PRESENTER_ID = 3
    val ANIMATION_SHOW_TYPE: Int
      get() = ANIMATION_SHOW
    val ANIMATION_HIDE_TYPE: Int
      get() = ANIMATION_HIDE
  }

  private var showAnimator: Animator?=null
  private var hideAnimator: Animator?=null
  private var itemSelectedListener: OnNavigationItemSelectedListener? = null
  private var itemReselectedListener: OnNavigationItemReselectedListener? = null
  private var enterHideListener: OnNavigationEnterHideListener? = null
  private var enlargeCheckListener: OnEnlargeCheckListener? = null
  /**
   * True when the last selected item's order equals menuView.enlargeItemIndex.
   * updateEnlargeBackground uses it to choose the background, and it is saved under
   * "isCheckEnlarge".
   */
  private var checkEnlarge = false
  private var dividerView: ImageView ?=null// 分割线

  private val shownAlpha = 1.0f
  /**
   * Read once in initAnimators, so changing it afterwards does not affect the animators already
   * built.
   */
  private var hiddenAlpha = 0f

  private val presenter = NavigationPresenter()
  private val menuInflater: MenuInflater by lazy { SupportMenuInflater(context) }

  private  var contentFrame: FrameLayout ?=null
  /**
   * A var because setMenuBuilder can replace the menu after construction.
   */
  private var menuBuilder: MenuBuilder
  private val menuView: BottomNavigationMenuView
  /**
   * getResourceId defaults to 0, so after init both ids are non-null even when the attribute is
   * missing. setBackgroundResource(0) then removes the frame's background instead of setting one.
   */
  private var tabBackgroundRes: Int? = null
  private var enlargeBackgroundRes: Int? = null

  private val menuCallback: MenuBuilder.Callback

  init {

    // The layout must be inflated into this view before findViewById can locate fl_content.
    LayoutInflater.from(context).inflate(R.layout.nx_bottom_navigation_enlarge, this)
    setWillNotDraw(false)
    contentFrame = findViewById(R.id.fl_content)
    // This typed array is read until the recycle call below; any attribute read must stay above
    // that call.
    val a = context.obtainStyledAttributes(attrs, R.styleable.NearBottomNavigationView, defStyleAttr, 0)

    menuBuilder = BottomNavigationMenu(context)
    menuView = EnlargeNavigationMenuView(context)
    val layoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      .apply {
        gravity = Gravity.BOTTOM
      }
    menuView.layoutParams = layoutParams
    // Wiring order: the presenter gets the view and its id, the view gets the presenter, and the
    // builder registers it. Only then does initForMenu bind the presenter to the menu.
    presenter.setMenuView(menuView)
    presenter.setId(MENU_PRESENTER_ID)
    menuView.setPresenter(presenter)
    menuBuilder.addMenuPresenter(presenter)
    presenter.initForMenu(getContext(), menuBuilder)

    clipChildren = false
    clipToPadding = false

    if (a.hasValue(R.styleable.NearBottomNavigationView_nxIconColor)) {
      menuView.setIconTintList(a.getColorStateList(R.styleable.NearBottomNavigationView_nxIconColor))
    }
    if (a.hasValue(R.styleable.NearBottomNavigationView_nxTextColor)) {
      menuView.setItemTextColor(a.getColorStateList(R.styleable.NearBottomNavigationView_nxTextColor))
    }
    // Item height comes from the enlarge dimension resource, not from a styled attribute.
    val enlargeHeight = resources.getDimensionPixelSize(R.dimen.nx_navigation_enlarge_height)
    val defaultTextSize = resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_tip_text_size)
    val textSize = a.getDimensionPixelSize(R.styleable.NearBottomNavigationView_nxTextSize, defaultTextSize)
    // The tip type defaults to -1 and the number to 0. They are used only when a menu attribute
    // exists, and initTips runs after inflateMenu so the items already exist.
    val tipType = a.getInteger(R.styleable.NearBottomNavigationView_nxTipsType, -1)
    val tipNumber = a.getInteger(R.styleable.NearBottomNavigationView_nxTipsNumber, 0)
    menuView.setItemTextSize(textSize)
    menuView.setItemHeight(enlargeHeight)

    if (a.hasValue(R.styleable.NearBottomNavigationView_nxMenu)) {
      val menuResId = a.getResourceId(R.styleable.NearBottomNavigationView_nxMenu, 0)
      inflateMenu(menuResId)
      menuView.initTips(tipNumber,tipType)
    }

    tabBackgroundRes = a.getResourceId(R.styleable.NearBottomNavigationView_nxTabNavigationViewBg,0)
    enlargeBackgroundRes = a.getResourceId(R.styleable.NearBottomNavigationView_nxEnlargeNavigationViewBg, 0)

    // The content frame gets the tab background only when nothing has set a background on this
    // view itself.
    if (background == null) {
      if (tabBackgroundRes != null) {
        contentFrame?.setBackgroundResource(tabBackgroundRes!!)
      }
    }

        a.recycle()

    menuCallback = object : MenuBuilder.Callback {
      override fun onMenuModeChange(menu: MenuBuilder) {
      }

      // Example: with enlargeItemIndex 2 and an item whose order is 2, checkEnlarge becomes true
      // and the enlarge background is applied. The enlarge listener fires before the reselect
      // check, so it also fires on a reselect. A reselect counts only when a reselect listener is
      // set and the id equals the current selection; that path returns true.
      override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        checkEnlarge = menuView.enlargeItemIndex == item.order
        this@NearBottomNavigationEnlargeView.updateEnlargeBackground()

        enlargeCheckListener?.onEnlargeCheckChanged(menuView.enlargeItemIndex == item.order)
        if (itemReselectedListener != null && item.itemId == getSelectedItemId()) {
          itemReselectedListener?.onNavigationItemReselected(item)
          return true
        } else {
          menuView.selectItem(item)
          // The selected listener's result is negated (true becomes false). With no listener the
          // callback returns false.
          return itemSelectedListener?.onNavigationItemSelected(item)?.not() ?: false
        }
      }
    }
    menuBuilder.setCallback(menuCallback)

    addView(menuView,layoutParams)

    // The animators are built last; they read the alpha fields, which are initialised before this
    // init block runs.
    initAnimators()

  }

  /**
   * Both animators fade this view's alpha linearly over 100 ms. An Android animator also calls
   * onAnimationEnd after a cancel, so onShown or onHidden still fires when a fade is interrupted.
   */
  private fun initAnimators() {
    showAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, hiddenAlpha, shownAlpha).apply {
      this.interpolator = LinearInterpolator()
      this.duration = 100
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
          enterHideListener?.onShown()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
      })
    }

    hideAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, shownAlpha, hiddenAlpha).apply {
      this.interpolator = LinearInterpolator()
      this.duration = 100
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
          enterHideListener?.onHidden()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
      })
    }

  }

  fun getItemBackgroundResource() = menuView.itemBackgroundRes

  fun getItemIconTintList() = menuView.iconTintList

  fun getItemTextColor() = menuView.itemTextColor

  fun getMaxItemCount() = BottomNavigationMenu.getMaxItemCount()

  fun getMenu(): Menu = menuBuilder

  @IdRes
  fun getSelectedItemId() = menuView.selectedItemId

  fun getItemView(item: MenuItem): MenuView.ItemView? {
    return menuView.getItemView(item)
  }

  fun setItemPosition(position: Int) {
    menuView.setItemPosition(position);
  }

  /**
   * The new menu gets this view's callback only if it is a BottomNavigationMenu without one; any
   * other MenuBuilder keeps its own callback. The presenter is then bound to the new menu and the
   * view is fully updated.
   */
  fun setMenuBuilder(context: Context, bottomNavigationMenu: MenuBuilder) {
    if (bottomNavigationMenu is BottomNavigationMenu) {
      val callback = bottomNavigationMenu.getCallback()
      if (callback == null) bottomNavigationMenu.setCallback(menuCallback)
    }
    this.menuBuilder = bottomNavigationMenu

    presenter.initForMenu(context, bottomNavigationMenu)
    menuView.setPresenter(presenter)
    menuBuilder.addMenuPresenter(presenter)
    presenter.updateMenuView(true)
  }

  /**
   * Called from the selection callback, on restore and on configuration change. The layout reset,
   * and the restore plus text-colour reapply, run only on API 29 (Q) and above. The background
   * swap happens on every API level.
   */
  fun updateEnlargeBackground() {
    if (checkEnlarge) {
        resetLayout()
        enlargeBackgroundRes?.let {
          contentFrame?.setBackgroundResource(it)
        }

    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        menuView.restoreLayout()
        menuView.setItemTextColor(getItemTextColor())
      }
      tabBackgroundRes?.let {
        contentFrame?.setBackgroundResource(it)
      }
    }

  }

  fun refreshMenuItems() {
    menuView.refreshMenuItems()
  }

  /**
   * Updates are suspended so that adding each item does not rebuild the view, then forced once at
   * the end. Existing items are cleared first, so inflating a 4-item menu twice leaves 4 items,
   * not 8.
   */
  fun inflateMenu(resId: Int) {
    presenter.setUpdateSuspended(true)
    if (menuBuilder.size() > 0) {
      menuBuilder.clear()
      menuView.removeAllItems()
    }
    menuInflater.inflate(resId, menuBuilder)
    presenter.setUpdateSuspended(false)
    presenter.updateMenuView(true)
  }

  /**
   * This and the other showTips and showTipsText overloads only forward their arguments to the
   * menu view.
   */
  fun showTips(index: Int, number: Int, tipType: Int) {
    menuView.showTips(index, number,tipType)
  }

  fun showTips(index: Int, number: Int, tipType: Int, leftMargin: Int, topMargin: Int, textSize: Int, textRadius: Int) {
    menuView.showTips(index, number,tipType,leftMargin,topMargin,textSize,textRadius)
  }

  fun showTips(index: Int, number: Int, tipType: Int, width: Int, height: Int, leftMargin: Int, topMargin: Int, textSize: Int, textRadius: Int){
    menuView.showTips(index, number,tipType,width,height,leftMargin,topMargin,textSize,textRadius)
  }

  fun showTipsText(index: Int, tipText: String, tipType: Int) {
    menuView.showTipsText(index, tipText,tipType)
  }

  fun showTipsText(index: Int, dotText: String, tipType: Int, leftMargin: Int, topMargin: Int, textSize: Int, textRadius: Int) {
    menuView.showTipsText(index, dotText,tipType,leftMargin,topMargin,textSize,textRadius)
  }

  fun showTipsText(index: Int, dotText: String, tipType: Int, width: Int, height: Int, leftMargin: Int, topMargin: Int, textSize: Int, textRadius: Int) {
    menuView.showTipsText(index, dotText,tipType,width,height,leftMargin,topMargin,textSize,textRadius)
  }

  /**
   * Restores the super state, then the enlarge flag (reapplying the background at once), then the
   * presenter states. Any exception is printed and swallowed, so a failed restore leaves the view
   * in whatever state it had reached.
   */
  override fun onRestoreInstanceState(state: Parcelable) {
    try {
      if (state is SavedState) {
        super.onRestoreInstanceState(state.superState)
        val bundle = state.bundle

        bundle?.let {
          checkEnlarge = it.getBoolean("isCheckEnlarge", false)
          updateEnlargeBackground()
        }

        menuBuilder.restorePresenterStates(state.bundle!!)

      } else {
        super.onRestoreInstanceState(state)
      }
    } catch (error: Exception) {
      error.printStackTrace()
    }
  }

  /**
   * Returns null when the superclass saves nothing. Otherwise the bundle holds the enlarge flag
   * plus every presenter's state.
   */
  override fun onSaveInstanceState(): Parcelable? {
    var absSavedState = super.onSaveInstanceState()

    return absSavedState?.let {
      SavedState(it).apply {
        bundle = Bundle().apply {
          putBoolean("isCheckEnlarge", checkEnlarge)
        }

        menuBuilder.savePresenterStates(bundle)
      }
    }

  }

  /**
   * Backgrounds and layout are applied again because resources may resolve differently under the
   * new configuration.
   */
  override fun onConfigurationChanged(newConfig: Configuration?) {
    super.onConfigurationChanged(newConfig)
    updateEnlargeBackground()
  }

  fun resetLayout() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      menuView.resetLayout()
    }
  }

  fun setUpdateSuspended(updateSuspended: Boolean) {
    presenter.setUpdateSuspended(updateSuspended)
  }

  fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
    itemSelectedListener = listener
  }

  fun setOnNavigationItemReselectedListener(listener: OnNavigationItemReselectedListener?) {
    itemReselectedListener = listener
  }

  fun setOnAnimatorListener(listener: OnNavigationEnterHideListener) {
    enterHideListener = listener
  }

  fun setOnEnlargeCheckListener(listener: OnEnlargeCheckListener) {
    enlargeCheckListener = listener
  }

  fun setItemBackgroundAt(@DrawableRes resId:Int,index:Int){
      menuView.setItemBackgroundAt(resId,index)
  }

  fun setItemBackgroundResource(@DrawableRes resId: Int) {
    menuView.setItemBackgroundRes(resId)
  }

  fun setItemIconTintList(tint: ColorStateList?) {
    menuView.setIconTintList(tint)
  }

  fun setItemTextColor(textColor: ColorStateList?) {
    menuView.setItemTextColor(textColor)
  }

  fun setNeedTextAnim(needTextAnim: Boolean) {
    menuView.setNeedTextAnim(needTextAnim)
  }

  /**
   * Values other than the two types are ignored. Each fade starts from its fixed start alpha
   * whatever the current alpha is, so hiding an already hidden bar briefly shows it again at full
   * alpha.
   */
  fun setAnimationType(type: Int) {
    if (type == ANIMATION_SHOW) {
      showAnimator!!.start()
    } else if (type == ANIMATION_HIDE) {
      hideAnimator!!.start()
    }
  }

  /**
   * menuView is always created as an EnlargeNavigationMenuView, so this check always passes. Both
   * indexes are set, and the item index is what the selection callback compares against
   * item.order.
   */
  fun setEnlargeIndex(enlargeIndex: Int) {
    if (menuView is EnlargeNavigationMenuView) {
      (menuView as EnlargeNavigationMenuView).apply {
        setEnlargeIndex(enlargeIndex)
        setEnlargeItemIndex(enlargeIndex)
      }
    }
  }

  fun setDividerColor(color: Int) {
    dividerView?.setBackgroundResource(color)
  }

  interface OnEnlargeCheckListener {
    fun onEnlargeCheckChanged(isCheck: Boolean)
  }

  interface OnNavigationItemSelectedListener {
    fun onNavigationItemSelected(item: MenuItem): Boolean
  }

  interface OnNavigationItemReselectedListener {
    fun onNavigationItemReselected(item: MenuItem)
  }

  interface OnNavigationEnterHideListener {
    fun onHidden()
    fun onShown()
  }

  /**
   * The parcel layout is the superclass state followed by the bundle. Both parcel constructors
   * read the bundle after the superclass has read its part, matching writeToParcel.
   */
  class SavedState : AbsSavedState {
    var bundle: Bundle? = null

    constructor(superState: Parcelable) : super(superState)

    constructor(superState: Parcel) : super(superState) {
      bundle = superState.readBundle(SavedState::class.java.getClassLoader())
    }

    constructor(source: Parcel, loader: ClassLoader) : super(source, loader) {
      readFromParcel(source, loader)
    }

    private fun readFromParcel(parcel: Parcel, loader: ClassLoader) {
      bundle = parcel.readBundle(SavedState::class.java.getClassLoader())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      super.writeToParcel(dest, flags)
      dest.writeBundle(bundle)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
        override fun createFromParcel(parcel: Parcel, loader: ClassLoader): SavedState {
          return SavedState(parcel, loader)
        }

        override fun createFromParcel(parcel: Parcel): SavedState {
          return SavedState(parcel)
        }

        override fun newArray(size: Int): Array<SavedState?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

}
