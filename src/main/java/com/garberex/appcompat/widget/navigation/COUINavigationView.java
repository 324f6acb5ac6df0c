/*
 * Builds a bottom navigation bar from a menu resource. The constructor reads styled attributes,
 * creates a MenuBuilder, a tool-style menu view and a presenter, links the three, inflates the
 * menu and adds the menu view centered in this FrameLayout. Item clicks flow from the menu
 * callback to the reselect or select listener, and setSelectedItemId drives the same path from
 * code. Item height follows the item layout type and is recomputed on configuration changes. Two
 * 100 ms linear alpha animators fade the whole bar in or out and report completion to an optional
 * listener, and presenter state travels in a Bundle inside SavedState.
 */
package com.garberex.appcompat.widget.navigation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.TintTypedArray;
import androidx.customview.view.AbsSavedState;

import com.garberex.appcompat.util.COUIChangeTextUtil;
import com.garberex.appcompat.util.COUIDarkModeUtil;
import com.garberex.appcompat.util.COUIOrientationUtil;

import coui.support.appcompat.R;

/**
 * A widget that helps applications implement a navigation menu.
 */
public class COUINavigationView extends FrameLayout {

    /**
     * Values of the navigationType attribute; type 0 (tool) also picks a default item background
     * and uses the tool bar background, any other value uses the tab bar background.
     */
    public static final int NAVIGATION_TYPE_TOOL = 0;
    public static final int NAVIGATION_TYPE_TAB = 1;
    /**
     * Arguments accepted by setAnimationType; any other value does nothing.
     */
    public static final int ANIMATION_TYPE_SHOW = 1;
    public static final int ANIMATION_TYPE_HIDE = 2;

    private static final int MENU_PRESENTER_ID = 3;
    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };
    private static final int[] DISABLED_STATE_SET = {
        -android.R.attr.state_enabled
    };
    /**
     * Alpha bounds shared by both animators: show runs 0 to 1, hide runs 1 to 0.
     */
    private final float minAlpha = 0f;
    private final float maxAlpha = 1f;

    private final MenuBuilder menu;
    private final COUINavigationMenuView menuView;
    private final COUINavigationPresenter presenter;

    private View dividerView;
    private MenuInflater menuInflater;
    private OnNavigationItemSelectedListener itemSelectedListener;
    private OnNavigationItemReselectedListener itemReselectedListener;
    private OnNavigationEnterHideListener enterHideListener;

    private Animator showAnimator;
    private Animator hideAnimator;

    /**
     * Read once from the attributes in the constructor; it is never changed afterwards, and both
     * the constructor and applyStyle branch on it.
     */
    private int navigationType;
    private int savedCount;
    private int orientation;
    /**
     * 0 selects the regular item height; any other value selects the default item height (see
     * updateItemHeight).
     */
    private int itemLayoutType;

    public COUINavigationView(Context context) {
        this(context, null);
    }

    public COUINavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.couiNavigationViewStyle);
    }

    @SuppressLint("RestrictedApi")
    public COUINavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The presenter is created before the menu view so the two can be linked below; clearing
        // the will-not-draw flag makes the framework call this FrameLayout's drawing pass.
        presenter = new COUINavigationPresenter();
        setWillNotDraw(false);

        // Values come from the XML attributes, falling back to the couiNavigationViewStyle theme
        // attribute; the array is recycled only after the last read near the end of the
        // constructor.
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs,
                R.styleable.COUINavigationMenuView, defStyleAttr, 0);

        navigationType = typedArray.getInt(R.styleable.COUINavigationMenuView_navigationType,
                NAVIGATION_TYPE_TOOL);

        // Create the menu
        menu = new COUINavigationMenu(context);

        LayoutParams coupleLayoutParams;

        // The tool menu view is used for both navigation types; it wraps its content, is centered,
        // and the same params object is reused when it is added below.
        menuView = new COUIToolNavigationMenuView(context);
        coupleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        coupleLayoutParams.gravity = Gravity.CENTER;
        menuView.setLayoutParams(coupleLayoutParams);

        //Initialize the presenter.
        presenter.a(menuView);
        presenter.b(MENU_PRESENTER_ID);
        menuView.setPresenter(presenter);
        // After the view and presenter are linked both ways, the presenter is registered on the
        // menu and then initialized for it.
        menu.addMenuPresenter(presenter);
        presenter.initForMenu(getContext(), menu);

        // Custom attributes.
        menuView.setIconTintList(typedArray.getColorStateList(
                R.styleable.COUINavigationMenuView_couiNaviIconTint));
        menuView.setItemTextColor(typedArray.getColorStateList(
                R.styleable.COUINavigationMenuView_couiNaviTextColor));
        int textSize = getResources().getDimensionPixelSize(R.dimen.coui_navigation_item_text_size);
        // The attribute size, or the dimension default when absent, is passed with the current
        // fontScale and 2 to COUIChangeTextUtil, so the system font setting changes item text
        // size.
        textSize = (int) COUIChangeTextUtil.getSuitableFontSize(typedArray.getDimensionPixelSize(R.styleable.COUINavigationMenuView_couiNaviTextSize, textSize),
                        getResources().getConfiguration().fontScale,
                        2);
        // Without the attribute, tool navigation falls back to the bottom tool item background and
        // tab navigation to 0; the value is applied only for the tool type.
        int background = typedArray.getResourceId(R.styleable.COUINavigationMenuView_couiNaviBackground,
                navigationType == NAVIGATION_TYPE_TOOL ? R.drawable.coui_bottom_tool_navigation_item_bg : 0);

        //Setting Tips Interface Parameters
        int type = typedArray.getInteger(R.styleable.COUINavigationMenuView_couiNaviTipsType, -1);
        // The tips type defaults to -1 and the tips number to 0; they are applied only when a menu
        // is inflated from the attributes.
        int tipsnumber = typedArray.getInteger(R.styleable.COUINavigationMenuView_couiNaviTipsNumber, 0);

        menuView.setItemTextSize(textSize);
        orientation = COUIOrientationUtil.a(context);
        // itemLayoutType is still 0 here, so the regular height is used until setItemLayoutType
        // runs at the end of the constructor.
        updateItemHeight();
        if (navigationType == NAVIGATION_TYPE_TOOL) {
            menuView.setItemBackgroundRes(background);
        }

        // Inflate menu items
        if (typedArray.hasValue(R.styleable.COUINavigationMenuView_couiNaviMenu)) {
            int menuResId = typedArray.getResourceId(R.styleable.COUINavigationMenuView_couiNaviMenu, 0);
            inflateMenu(menuResId);
            // Tips are applied after inflation, once the menu items exist.
            menuView.i(tipsnumber, type);
        }
        addView(menuView, coupleLayoutParams);

        // Setting BacKground
        int mToolBackground = typedArray.getResourceId(R.styleable.COUINavigationMenuView_couiToolNavigationViewBg, 0);
        int mTabBackground = typedArray.getResourceId(R.styleable.COUINavigationMenuView_couiTabNavigationViewBg, 0);
        // The bar background and the divider are set up only when no background was supplied, for
        // example through android:background, so a supplied background also leaves out the
        // divider; a resource id of 0 leaves the bar without a background.
        if (getBackground() == null) {
            if (navigationType == NAVIGATION_TYPE_TOOL) {
                setBackgroundResource(mToolBackground);
            } else {
                setBackgroundResource(mTabBackground);
            }
            initDividerView(context);
        }

        // Listen and notify for menu item clicks.
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, @NonNull MenuItem item) {
                menuView.o(item);
                // A click on the item that is already selected goes only to the reselect listener
                // and consumes the action; with no reselect listener it is handled as a normal
                // selection.
                if ((itemReselectedListener != null)
                        && (item.getItemId() == getSelectedItemId())) {
                    itemReselectedListener.onNavigationItemReselected(item);
                    return true;
                }
                // Returning true consumes the action so the item is not checked; that happens only
                // when a select listener exists and rejects the item by returning false, while
                // with no listener the action proceeds.
                return itemSelectedListener != null
                        && !itemSelectedListener.onNavigationItemSelected(item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });

        // Apply the item layout type from the attributes.
        setItemLayoutType(typedArray.getInteger(R.styleable.COUINavigationMenuView_couiItemLayoutType, 0));

        typedArray.recycle();

        // Both animators target this view's alpha, so the fade covers the whole bar, divider
        // included.
        initAnimators();
    }

    /**
     * Adds a full-width strip of shadow height in the divider color; added after the menu view
     * without gravity, it sits at the top start edge and draws over the menu view.
     */
    private void initDividerView(Context context) {
        dividerView = new View(context);
        COUIDarkModeUtil.h(dividerView, false);
        dividerView.setBackgroundColor(getResources().getColor(R.color.coui_navigation_divider_color));

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.coui_navigation_shadow_height));
        dividerView.setLayoutParams(layoutParams);
        addView(dividerView);
    }

    private void initAnimators() {
        showAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, minAlpha, maxAlpha);
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.setDuration(100);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so onShow fires even when the fade is
                // interrupted.
                if (enterHideListener != null) {
                    enterHideListener.onShow();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        hideAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, maxAlpha, minAlpha);
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.setDuration(100);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (enterHideListener != null) {
                    enterHideListener.onHide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Returns this navigation view's menu.
     */
    @NonNull
    public Menu getMenu() {
        return menu;
    }

    /**
     * Created on first use and reused by every later inflateMenu call.
     */
    private MenuInflater getMenuInflater() {
        if (menuInflater == null) {
            menuInflater = new SupportMenuInflater(getContext());
        }
        return menuInflater;
    }

    /**
     * COUIToolNavigationMenuView sizes its per-item width array to this same count of five.
     */
    public int getMaxItemCount() {
        // The number of menu items displayed by the navigation bar is five.
        return 5;
    }

    /**
     * Example: itemLayoutType 0 keeps coui_tool_navigation_item_height, while 1 or any other value
     * switches to coui_tool_navigation_item_default_height; the menu view applies it at its next
     * measure.
     */
    private void updateItemHeight() {
        int height = getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_item_height);
        if (itemLayoutType != 0) {
            height =
                    getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_item_default_height);
        }
        menuView.setItemHeight(height);
    }

    /**
     * Inflate an XML menu resource into the navigation view.
     *
     * @param resId the resource id of the menu.
     */
    @SuppressLint("RestrictedApi")
    public void inflateMenu(int resId) {
        presenter.c(true);
        // Existing items are cleared first so a second call replaces the menu instead of appending
        // to it.
        if (menu.size() > 0) {
            menu.clear();
            menuView.k();
        }
        getMenuInflater().inflate(resId, menu);
        presenter.c(false);
        // Forces the menu view to rebuild its items from the freshly inflated menu.
        presenter.updateMenuView(true);
    }

    public View getDividerView() {
        return dividerView;
    }

    /**
     * Returns the item background resource inner menu items.
     */
    @DrawableRes
    public int getItemBackgroundResource() {
        return menuView.getItemBackgroundRes();
    }

    /**
     * Returns the tint which is applied to the icons of the inner menu items.
     */
    @Nullable
    public ColorStateList getItemIconTintList() {
        return menuView.getIconTintList();
    }

    /**
     * Returns the text colors of the inner menu items.
     */
    @Nullable
    public ColorStateList getItemTextColor() {
        return menuView.getItemTextColor();
    }

    /**
     * Returns the currently selected menu item ID.
     */
    @IdRes
    public int getSelectedItemId() {
        return menuView.getSelectedItemId();
    }

    /**
     * Apply style.
     */
    public void applyStyle() {
        // Reads only the theme's default style, not the XML attributes used at construction;
        // unlike the constructor it always replaces the bar background, but leaves the divider,
        // text size and tips untouched.
        TypedArray array = getContext().obtainStyledAttributes(
                null, R.styleable.COUINavigationMenuView, R.attr.couiNavigationViewStyle, 0);
        menuView.setIconTintList(array.getColorStateList(
                R.styleable.COUINavigationMenuView_couiNaviIconTint));
        menuView.setItemTextColor(array.getColorStateList(
                R.styleable.COUINavigationMenuView_couiNaviTextColor));
        int background = array.getResourceId(R.styleable.COUINavigationMenuView_couiNaviBackground,
                navigationType == NAVIGATION_TYPE_TOOL ? R.drawable.coui_bottom_tool_navigation_item_bg : 0);

        if (navigationType == NAVIGATION_TYPE_TOOL) {
            menuView.setItemBackgroundRes(background);
        }

        //Setting Background
        int mToolBackground = array.getResourceId(R.styleable.COUINavigationMenuView_couiToolNavigationViewBg, 0);
        int mTabBackground = array.getResourceId(R.styleable.COUINavigationMenuView_couiTabNavigationViewBg, 0);
        if (navigationType == NAVIGATION_TYPE_TOOL) {
            setBackground(getResources().getDrawable(mToolBackground, getContext().getTheme()));
        } else {
            setBackground(getResources().getDrawable(mTabBackground, getContext().getTheme()));
        }
        array.recycle();
    }

    /**
     * Set the background of a single inner menu item.
     *
     * @param background The resource ID of the drawable to be used as background.
     * @param position   Position of the item whose background is to be set.
     */
    public void setItemBackgroundResourceAt(@DrawableRes int background, int position) {
        menuView.h(background, position);
    }

    /**
     * Show tip's type and number on the item at the given index.
     */
    public void setItemTips(int index, int type, int number) {
        menuView.j(index, type, number);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The item height dimensions can differ between configurations, so they are read again.
        updateItemHeight();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that onSaveInstanceState did not produce is passed to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The menu hands the Bundle to its registered presenters, here the one added in the
        // constructor.
        menu.restorePresenterStates(savedState.viewState);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.viewState = new Bundle();
        menu.savePresenterStates(savedState.viewState);
        return savedState;
    }

    /**
     * Always returns true, so touches that miss every item are consumed by the bar and do not
     * reach views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    /**
     * ObjectAnimator.ofFloat with two values starts from the first, so alpha jumps to 0 or 1
     * before fading.
     */
    public void setAnimationType(int type) {
        switch (type) {
            case ANIMATION_TYPE_SHOW:
                showAnimator.start();
                break;
            case ANIMATION_TYPE_HIDE:
                hideAnimator.start();
                break;
            default:
                break;
        }
    }

    /**
     * Set a background for the inner menu items.
     *
     * @param background The resource ID of the drawable to be used as background.
     */
    public void setItemBackgroundResource(@DrawableRes int background) {
        menuView.setItemBackgroundRes(background);
    }

    /**
     * Set a color to a custom view icon tint .
     */
    @Deprecated
    public void setItemIconTintList(@Nullable ColorStateList tint) {
        menuView.setIconTintList(tint);
    }

    /**
     * Sets an fixed item layout type.
     *
     * @param layoutType The item layout type.
     */
    public void setItemLayoutType(int layoutType) {
        // The field is set before updateItemHeight, which reads it to choose the height.
        itemLayoutType = layoutType;
        menuView.setItemLayoutType(layoutType);
        updateItemHeight();
    }

    /**
     * Set a color to a custom view text tint .
     */
    public void setItemTextColor(@Nullable ColorStateList color) {
        menuView.setItemTextColor(color);
    }

    /**
     * Set if the item text with animation or not.
     */
    public void setNeedTextAnim(boolean anim) {
        menuView.setNeedTextAnim(anim);
    }

    public void setOnAnimatorListener(OnNavigationEnterHideListener listener) {
        enterHideListener = listener;
    }

    /**
     * Set a listener that will be called when the given {@link MenuItem} is reselected from the
     * navigation menu.
     *
     * @param listener The listener to notify
     */
    public void setOnNavigationItemReselectedListener(@Nullable OnNavigationItemReselectedListener listener) {
        itemReselectedListener = listener;
    }

    /**
     * Set a listener that will be notified when a given menu item is selected.
     *
     * @param listener The listener to notify
     */
    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    /**
     * Selects the menu item with the given ID.
     *
     * @param itemId The ID of the menu item to be selected.
     */
    public void setSelectedItemId(@IdRes int itemId) {
        // Unknown ids are ignored. The item goes through the same callback as a tap, so listeners
        // fire; for example a select listener returning true makes the callback return false,
        // performItemAction reports the action not consumed, and the item is checked here.
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            if (!menu.performItemAction(item, presenter, 0)) {
                item.setChecked(true);
            }
        }
    }

    /**
     * Carries the presenter Bundle after the superclass state; readFromParcel reads in the same
     * order writeToParcel writes.
     */
    static class SavedState extends AbsSavedState {
        /**
         * The class-loader variant lets the Bundle be read with a supplied loader; the plain
         * variant passes null.
         */
        public static final Creator<SavedState> CREATOR =
                new ClassLoaderCreator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        return new SavedState(in, loader);
                    }

                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in, null);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        Bundle viewState;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            readFromParcel(in, loader);
        }

        private void readFromParcel(Parcel in, ClassLoader loader) {
            viewState = in.readBundle(loader);
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeBundle(viewState);
        }
    }

    /**
     * Listener for handling reselection events on navigation items.
     */
    public interface OnNavigationItemReselectedListener {
        void onNavigationItemReselected(@NonNull MenuItem item);
    }

    /**
     * Listener for handling selection events on navigation items.
     */
    public interface OnNavigationItemSelectedListener {
        /**
         * Return true to accept the selection; false makes the menu callback consume the click so
         * the item stays unchecked.
         */
        boolean onNavigationItemSelected(@NonNull MenuItem item);
    }

    /**
     * onShow and onHide run when the fade-in or fade-out animator ends.
     */
    public interface OnNavigationEnterHideListener {
        void onShow();

        void onHide();
    }
}
