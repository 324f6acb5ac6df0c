/*
 * Hosts a bottom navigation menu inside a FrameLayout. It reads styled attributes, picks one of
 * three menu view variants by navigation type, and wires a BottomNavigationMenu, a
 * NavigationPresenter and that view together. When no background was supplied, it also adds a
 * divider image. Item clicks reach the menu's callback: a reselected current item goes to the
 * reselect listener, and any other item is marked in the view and offered to the selection
 * listener. Most appearance and tips setters forward to the menu view, two alpha animators fade
 * the whole view, and presenter state is kept through a bundle in SavedState.
 */
package com.heytap.nearx.uikit.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuView
import androidx.customview.view.AbsSavedState
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenu
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.EnlargeNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.NavigationPresenter
import com.heytap.nearx.uikit.internal.widget.navigation.TabNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.ToolNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate

open class NearBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.NearBottomNavigationViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Both animators are created by initAnimators at the end of init and are never cleared, which
     * setAnimationType relies on through its non-null assertions.
     */
    private var showAnimator: Animator? = null
    private var hideAnimator: Animator? = null
    private var menuInflater: MenuInflater? = null
    private var dividerBitmap: Bitmap? = null
    private var lastItemIndex = 0
    private var itemSelectedListener: OnNavigationItemSelectedListener? = null
    private var itemReselectedListener: OnNavigationItemReselectedListener? = null
    private var enterHideListener: OnNavigationEnterHideListener? = null
    private var configChangedListener: OnConfigChangedListener? = null
    private var dividerView: ImageView? = null
    /**
     * Endpoints of the ALPHA animations: hide runs from shownAlpha to hiddenAlpha, and show runs
     * the reverse.
     */
    private val hiddenAlpha = 0f
    private val shownAlpha = 1f

    /**
     * Assigned late in init, after any attribute-driven menu inflation; bindMenu installs this
     * same callback on a replacement menu that has none.
     */
    private val combineCallbacks: MenuBuilder.Callback
    private val presenter = NavigationPresenter()

    /**
     * Supplies the default icon-text spacing and the default icon and text tints used when the
     * attributes give none.
     */
    private val delegate = Delegates.createDelegate<NearBottomNavigationViewDelegate>()

    companion object {
        // The only values setAnimationType acts on; callers read them through getFadeInType and
        // getFadeOutType.
        private const val FADE_IN_TYPE = 1

        private const val FADE_OUT_TYPE = 2

        // Mode handed to the presenter once in init.
        private const val DEFAULT_MODE = 3

        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
        private val DISABLED_STATE_SET = intArrayOf(-android.R.attr.state_enabled)

        // Used when nxNavigationType is absent, which selects TabNavigationMenuView.
        private const val DEFAULT_NAVIGATION_TYPE = 1

        fun getFadeInType(): Int = FADE_IN_TYPE

        fun getFadeOutType(): Int = FADE_OUT_TYPE
    }

    /**
     * The inflater is built on the first inflateMenu call and reused afterwards.
     */
    private val menuInflaterLazy: Lazy<MenuInflater> = lazy { MenuInflater(context) }

    /**
     * -1 means no menu has been inflated yet; reloadMenu skips inflation while it stays -1.
     */
    private var currentMenuResId = -1

    private fun getMenuInflater(): MenuInflater = menuInflaterLazy.value

    /**
     * Creates the divider as a full-width ImageView whose height comes from the shadow dimension
     * and keeps it in dividerView. Its layout params have no gravity, so FrameLayout places it at
     * the top-start. Init calls this before adding mMenuView, so the menu view is drawn over it.
     */
    private fun addDividerView(context: Context) {
        val divider = ImageView(context).also {
            dividerView = it
        }
        divider.setImageResource(R.color.NXcolor_navigation_divider)
        val dividerParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                divider.resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_shadow_height)
            )
        divider.layoutParams = dividerParams
        addView(divider)
    }

    /**
     * 0 selects the tool variant, 1 the tab variant, and any other value the enlarge variant. It
     * is read once from attributes and also decides the item height and background defaults.
     */
    private var navigationType: Int? = null

    /**
     * Replaced by bindMenu, so getMenu, selection, and save/restore always act on the most
     * recently bound menu.
     */
    private var menu: MenuBuilder

    val mMenuView: BottomNavigationMenuView

    /**
     * Returns the maximum number of items that can be shown in BottomNavigationView.
     *
     * @return number of allowed items
     */
    val maxItemCount: Int
        get() {
            return BottomNavigationMenu.Companion.getMaxItemCount()
        }

    /**
     * Listener that will be notified when the configuration of the
     * bottomNavigationView changes. Pass null to remove it.
     */
    var onConfigChangedListener: OnConfigChangedListener?
        get() = configChangedListener
        set(value) {
            configChangedListener = value
        }

    /**
     * Set the currently selected menu item to the one referenced by `itemId`.
     *
     * @param itemId Id of a menu item to select
     */
    var selectedItemId: Int
        @IdRes
        get() = mMenuView.getSelectedItemId()
        set(@IdRes itemId) {
            // performItemAction dispatches through the menu callback. If it reports the action
            // handled, for example when a reselect listener fired or a selection listener returned
            // false, the item is not checked here. With no listeners, the callback returns false
            // and the item becomes checked.
            val item = menu.findItem(itemId)
            if (item != null && !menu.performItemAction(item, presenter, 0)) {
                item.isChecked = true
            }
        }

    init {
        setWillNotDraw(false)
        var array =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.NearBottomNavigationView, defStyleAttr, 0
            )
        navigationType = array.getInt(
            R.styleable.NearBottomNavigationView_nxNavigationType,
            DEFAULT_NAVIGATION_TYPE
        )
        // Only TabNavigationMenuView receives this spacing; the other variants ignore it.
        val iconTextSpace = array.getDimension(
            R.styleable.NearBottomNavigationView_nxNavigationIconTextSpace,
            delegate.getDefaultIconTextSpace(context)
        ).toInt()

        menu = BottomNavigationMenu(context)

        // The view is chosen once; later calls such as setEnlargeIndex only work when the matching
        // variant was created here.
        mMenuView = when (navigationType) {
            0 -> ToolNavigationMenuView(context)
            1 -> TabNavigationMenuView(context)
            else -> EnlargeNavigationMenuView(context)
        }

        if (mMenuView is TabNavigationMenuView) {
            (mMenuView as TabNavigationMenuView).setNavigationIconTextSpace(iconTextSpace)
        }
        // Centered WRAP_CONTENT params; the same instance is passed again when the view is added.
        val params =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        mMenuView.layoutParams = params

        // Wiring order: the presenter learns its view, the view learns its presenter, and the menu
        // registers the presenter before initForMenu. This all happens before inflateMenu below,
        // which relies on the presenter to build item views.
        presenter.setBottomNavigationMenuView(mMenuView)
        presenter.setMode(DEFAULT_MODE)
        mMenuView.presenter = presenter
        menu.addMenuPresenter(presenter)
        // Prepare the new menu items
        presenter.initForMenu(getContext(), menu)

        // Lets the menu view and its items draw beyond this layout's bounds.
        setClipChildren(false)
        setClipToPadding(false)

        // An explicit nxIconColor replaces the delegate's default tint; the text color below
        // follows the same rule.
        if (array.hasValue(R.styleable.NearBottomNavigationView_nxIconColor)) {
            mMenuView.setIconTintList(
                array.getColorStateList(
                    R.styleable.NearBottomNavigationView_nxIconColor
                )
            )
        } else {
            delegate.applyDefaultIconTint(mMenuView)
        }

        if (array.hasValue(R.styleable.NearBottomNavigationView_nxTextColor)) {
            mMenuView.setItemTextColor(
                array.getColorStateList(
                    R.styleable.NearBottomNavigationView_nxTextColor
                )
            )
        } else {
            delegate.applyDefaultTextColor(mMenuView)
        }

        // The tool variant uses its own item height; updateItemHeight repeats this choice after
        // configuration changes.
        val defaultItemHeight: Int = if (navigationType == 0) {
            resources.getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_item_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_item_height)
        }

        val defaultTextSize =
            resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_tip_text_size)
        val textSize = array.getDimensionPixelSize(
            R.styleable.NearBottomNavigationView_nxTextSize,
            defaultTextSize
        )
        val fontScale = resources.configuration.fontScale
        // The default background resource, and the attribute value at all, are applied to items
        // only for the tool variant.
        val defaultResId: Int = if (navigationType == 0) {
                R.drawable.nx_color_bottom_tool_navigation_item_bg
            } else {
                0
            }

        val itemBackgroundRes = array.getResourceId(
            R.styleable.NearBottomNavigationView_nxBackground,
            defaultResId
        )
        // Tips default to type -1 with count 0. They are applied only when a menu attribute
        // exists, and only after inflation, so the item views already exist.
        val type =
            array.getInteger(R.styleable.NearBottomNavigationView_nxTipsType, -1)
        val tips =
            array.getInteger(R.styleable.NearBottomNavigationView_nxTipsNumber, 0)

        mMenuView.itemTextSize = textSize

        mMenuView.setItemHeight(defaultItemHeight)
        if (navigationType == 0) {
            mMenuView.itemBackgroundRes = itemBackgroundRes
        }
        if (array.hasValue(R.styleable.NearBottomNavigationView_nxMenu)) {
            currentMenuResId =
                array.getResourceId(R.styleable.NearBottomNavigationView_nxMenu, 0)
            inflateMenu(currentMenuResId)
            mMenuView.initItemTips(tips, type)
        }

        val toolBackground =  array.getResourceId(
            R.styleable.NearBottomNavigationView_nxToolNavigationViewBg,
            0
        )
        val tabBackground =  array.getResourceId(
            R.styleable.NearBottomNavigationView_nxTabNavigationViewBg,
            0
        )

        // background is already set from android:background by the View constructor. A background
        // resource of 0 clears the background. No divider is created when a background was given,
        // which leaves dividerView null and makes setDividerColor a no-op.
        if (background == null) {
            if (navigationType == 0) {
                setBackgroundResource(toolBackground)
            } else {
                setBackgroundResource(tabBackground)
            }
            addDividerView(context)
        }
        // Every attribute read above must come before recycle; the array cannot be used after
        // this.
        array.recycle()

        // Routes menu clicks. A reselect listener gets the currently selected item and consumes
        // the event. Otherwise the view marks the item selected, and the return value is true only
        // when a selection listener exists and returns false, which tells the menu the action was
        // handled so the item is not checked.
        combineCallbacks = object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                // Without a reselect listener, tapping the current item runs the normal selection
                // path again.
                if (itemReselectedListener != null && item.itemId == selectedItemId) {
                    itemReselectedListener!!.onNavigationItemReselected(item)
                    return true
                }
                mMenuView.onItemSelected(item)
                return itemSelectedListener != null && !itemSelectedListener!!
                    .onNavigationItemSelected(item)
            }

            override fun onMenuModeChange(menu: MenuBuilder) {}
        }

        // Installed after the init-time inflateMenu call, so that inflation does not go through
        // this callback.
        menu.setCallback(combineCallbacks)
        addView(mMenuView, params)

        initAnimators()
    }

    /**
     * Builds linear ObjectAnimators on View.ALPHA with the menu view's animation duration. Each
     * end callback notifies enterHideListener, and Animator also calls onAnimationEnd after a
     * cancel, so onShowEnd or onHideEnd can follow a cancelled fade.
     */
    private fun initAnimators() {
        showAnimator = ObjectAnimator.ofFloat(this, ALPHA, hiddenAlpha, shownAlpha)
        showAnimator!!.interpolator = LinearInterpolator()
        showAnimator!!.setDuration(BottomNavigationMenuView.Companion.getAnimationDuration())
        showAnimator!!.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (enterHideListener != null) {
                    enterHideListener!!.onShowEnd()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        hideAnimator = ObjectAnimator.ofFloat(this, ALPHA, shownAlpha, hiddenAlpha)
        hideAnimator!!.interpolator = LinearInterpolator()
        hideAnimator!!.setDuration(BottomNavigationMenuView.Companion.getAnimationDuration())
        hideAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (enterHideListener != null) {
                    enterHideListener!!.onHideEnd()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * Re-reads the dimension because resources may resolve to a different size under the new
     * configuration.
     */
    private fun updateItemHeight() {
        val defaultItemHeight: Int = if (navigationType == 0) {
            resources.getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_item_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_item_height)
        }
        mMenuView.setItemHeight(defaultItemHeight)
    }

    /**
     * The [BottomNavigationMenuView]'s item background resource.
     */
    var itemBackgroundResource: Int
        @DrawableRes
        get() = mMenuView.getItemBackgroundRes()
        set(@DrawableRes itemBackgroundRes) {
            mMenuView.itemBackgroundRes = itemBackgroundRes
        }

    /**
     * The tint which is applied to the [BottomNavigationMenuView]'s icons.
     */
    var itemIconTintList: ColorStateList?
        get() = mMenuView.getIconTintList()
        set(tint) {
            mMenuView.setIconTintList(tint)
        }

    var itemTextColor: ColorStateList?
        get() = mMenuView.getItemTextColor()
        set(textColor) {
            mMenuView.setItemTextColor(textColor)
        }

    fun getMenu(): Menu {
        return menu
    }

    fun selectItem(position: Int) {
        mMenuView.selectItem(position)
    }

    fun resetItems() {
        mMenuView.resetItems()
    }

    /**
     * Returns the item view associated with the specified [item][MenuItem].
     */
    fun findItemView(item: MenuItem): MenuView.ItemView? {
        return mMenuView.findItemView(item)
    }

    /**
     * Remembers resId for later reloads and suspends presenter updates so items added during
     * inflation don't each rebuild the view. Existing items are cleared first from both the menu
     * and the view. Updates are then resumed, which also ends any suspension a caller set with
     * setUpdateSuspended, and a forced full update builds the views.
     */
    fun inflateMenu(resId: Int) {
        currentMenuResId = resId
        presenter.setUpdateSuspended(true)
        if (menu.size() > 0) {
            menu.clear()
            mMenuView.clearItems()
        }
        getMenuInflater().inflate(resId, menu)
        presenter.setUpdateSuspended(false)
        presenter.updateMenuView(true)
    }

    /**
     * Swaps in an external menu and registers the presenter on it. The selection callback is
     * installed only on a BottomNavigationMenu that has no callback yet, so another MenuBuilder,
     * or one with its own callback, does not route clicks to this view's listeners.
     */
    fun bindMenu(context: Context, menuBuilder: MenuBuilder) {
        if (menuBuilder is BottomNavigationMenu && menuBuilder.getMenuCallback() == null) {
            menuBuilder.setCallback(this.combineCallbacks)
        }
        this.menu = menuBuilder
        presenter.initForMenu(context, menuBuilder)
        mMenuView.presenter = presenter
        menu.addMenuPresenter(presenter)
        presenter.updateMenuView(true)
    }

    /**
     * Order matters: the item height is reset first, then the current menu resource is
     * re-inflated, which clears and rebuilds all items. The listener is told only after that, and
     * any tips or icons set at runtime must be applied again.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateItemHeight()
        reloadMenu()

        if (configChangedListener != null) {
            configChangedListener!!.onConfigChanged(newConfig)
        }
    }

    /**
     * Foreign state goes straight to the superclass. Any exception, including a null bundle
     * hitting the non-null assertion, is printed and swallowed, so the menu keeps its current
     * presenter state.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        try {
            if (state !is SavedState) {
                super.onRestoreInstanceState(state)
                return
            }
            super.onRestoreInstanceState(state.superState)
            menu.restorePresenterStates(state.bundle!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass yields no state, null is returned and no presenter state is saved.
        val savedState = SavedState(super.onSaveInstanceState() ?: return null)
        savedState.bundle = Bundle()
        menu.savePresenterStates(savedState.bundle!!)
        return savedState
    }


    /**
     * Reloads the navigation menu, by default from currentMenuResId.
     *
     * @param menuId the menu resource to inflate; a value of -1 is ignored.
     */
    fun reloadMenu(@MenuRes menuId: Int = currentMenuResId) {
        if (menuId != -1) {
            inflateMenu(menuId)
        }
    }

    fun setItemIconResource(
        @DrawableRes resId: Int,
        position: Int
    ) {
        mMenuView.setItemIconResource(resId, position)
    }

    fun setItemTips(
        position: Int,
        tips: Int,
        tipsType: Int
    ) {
        mMenuView.setItemTips(position, tips, tipsType)
    }

    /**
     * Starts the fade-in or fade-out animator; any other value does nothing.
     */
    fun setAnimationType(type: Int) {
        if (type == FADE_IN_TYPE) {
            showAnimator!!.start()
        } else if (type == FADE_OUT_TYPE) {
            hideAnimator!!.start()
        }
    }

    fun setDividerColor(dividerColorRes: Int) {
        if (dividerView != null) {
            dividerView!!.setBackgroundResource(dividerColorRes)
        }
    }

    /**
     * Applies only to the enlarge variant; for the tool and tab variants the call is ignored.
     */
    fun setEnlargeIndex(enlargeIndex: Int) {
        if (mMenuView is EnlargeNavigationMenuView) {
            (mMenuView as EnlargeNavigationMenuView).apply {
                setEnlargeIndex(enlargeIndex)
                setEnlargeItemIndex(enlargeIndex)
            }
        }
    }

    fun setNeedTextAnim(needTextAnim: Boolean) {
        mMenuView.setNeedTextAnim(needTextAnim)
    }

    /**
     * The listener receives the end of both the show and the hide fades; it replaces any earlier
     * listener.
     */
    fun setOnAnimatorListener(listener: OnNavigationEnterHideListener) {
        enterHideListener = listener
    }

    /**
     * Listener for handling reselection events on bottom navigation items.
     */
    interface OnNavigationItemReselectedListener {
        fun onNavigationItemReselected(item: MenuItem)
    }

    /**
     * Passing null sends reselection of the current item down the normal selection path.
     */
    fun setOnNavigationItemReselectedListener(listener: OnNavigationItemReselectedListener?) {
        itemReselectedListener = listener
    }

    /**
     * Listener for handling selection events on bottom navigation items.
     */
    interface OnNavigationItemSelectedListener {
        /**
         * Return true to let the item become checked; false makes the menu callback report the
         * action as handled, so the selectedItemId setter leaves it unchecked.
         */
        fun onNavigationItemSelected(item: MenuItem): Boolean
    }

    fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        itemSelectedListener = listener
    }

    /**
     * onShowEnd follows the fade-in animator and onHideEnd the fade-out animator, both started
     * through setAnimationType.
     */
    interface OnNavigationEnterHideListener {
        fun onHideEnd()
        fun onShowEnd()
    }

    /**
     * A suspension set here lasts until it is lifted explicitly or until the next inflateMenu,
     * which always resumes updates.
     */
    fun setUpdateSuspended(isSuspended: Boolean) {
        presenter.setUpdateSuspended(isSuspended)
    }

    fun setItemTipsLayout(
        position: Int,
        tips: Int,
        tipsType: Int,
        marginStart: Int,
        marginTop: Int,
        textSize: Int,
        radius: Int
    ) {
        mMenuView.setItemTipsLayout(position, tips, tipsType, marginStart, marginTop, textSize, radius)
    }

    fun setItemTipsBounds(
        position: Int,
        tips: Int,
        tipsType: Int,
        viewWidth: Int,
        viewHeight: Int,
        marginStart: Int,
        marginTop: Int,
        textSize: Int,
        radius: Int
    ) {
        mMenuView.setItemTipsBounds(position, tips, tipsType, viewWidth, viewHeight, marginStart, marginTop,
            textSize, radius)
    }

    fun setItemTipsText(
        position: Int,
        tipsText: String,
        tipsType: Int
    ) {
        mMenuView.setItemTipsText(position, tipsText, tipsType)
    }

    fun setItemTipsTextLayout(
        position: Int,
        tipsText: String,
        tipsType: Int,
        marginStart: Int,
        marginTop: Int,
        textSize: Int,
        radius: Int
    ) {
        mMenuView.setItemTipsTextLayout(position, tipsText, tipsType, marginStart, marginTop, textSize, radius)
    }

    fun setItemTipsTextBounds(
        position: Int,
        tipsText: String,
        tipsType: Int,
        viewWidth: Int,
        viewHeight: Int,
        marginStart: Int,
        marginTop: Int,
        textSize: Int,
        radius: Int
    ) {
        mMenuView.setItemTipsTextBounds(position, tipsText, tipsType, viewWidth, viewHeight, marginStart, marginTop,
            textSize, radius)
    }

    /**
     * Carries the presenter states of the menu in bundle, on top of the superclass view state.
     */
    class SavedState : AbsSavedState {
        var bundle: Bundle? = null

        constructor(superState: Parcelable) : super(superState) {}

        /**
         * Reads only the superclass state; the bundle is read only by the ClassLoader constructor
         * further down.
         */
        constructor(superState: Parcel) : super(superState) {}

        /**
         * The loader argument is not used; the bundle is read with SavedState's own class loader.
         */
        private fun readFromParcel(`in`: Parcel, loader: ClassLoader?) {
            bundle = `in`.readBundle(SavedState::class.java.classLoader)
        }

        /**
         * The bundle is written after the superclass state, matching the order in which
         * readFromParcel reads it back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeBundle(bundle)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {
                    override fun createFromParcel(
                        source: Parcel,
                        loader: ClassLoader
                    ): SavedState {
                        return SavedState(source, loader)
                    }

                    override fun createFromParcel(source: Parcel): SavedState {
                        return SavedState(source)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        constructor(source: Parcel, loader: ClassLoader) : super(source, loader) {
            readFromParcel(source, loader)
        }
    }

    /**
     * Listener for receiving events when configuration is changed
     */
    interface OnConfigChangedListener {
        /**
         * Listener called when configuration change has occurred
         */
        fun onConfigChanged(configuration: Configuration?)
    }
}
