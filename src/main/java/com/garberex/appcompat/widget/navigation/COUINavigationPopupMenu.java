/*
 * Shows the navigation menu's overflow items in a modal drop-down list anchored to a
 * COUINavigationMenuView. Items are collected through addMenuItem, which also widens the minimum
 * content width to fit each visible title, and refreshVisibleItems rebuilds the shown subset and
 * notifies the inner adapter that renders visibleItems. show builds a fresh ListPopupWindow sized
 * from the measured row heights and the background padding, and registers a global layout listener
 * on the anchor's tree that onDismiss removes again. A layout change of the menu view, a hidden
 * anchor or a released Menu key closes the popup; tapping an enabled row closes it and forwards
 * the click to the matching item view.
 */
package com.garberex.appcompat.widget.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.garberex.appcompat.util.COUIChangeTextUtil;

import coui.support.appcompat.R;

import java.util.ArrayList;
import java.util.List;

public class COUINavigationPopupMenu implements PopupWindow.OnDismissListener,
        ListView.OnItemClickListener, View.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener,
        View.OnLayoutChangeListener {

    private final Context context;
    /**
     * Every item passed to addMenuItem, in insertion order; visibleItems is the subset the adapter
     * shows, and its positions are the ones getView and onItemClick index.
     */
    private List<COUINavigationItemView> allItems;
    private List<COUINavigationItemView> visibleItems;
    private COUINavigationMenuView menuView;

    /**
     * Chosen from the menu view's layout direction at construction, replaceable through
     * setDropDownGravity, and read only when showPopup builds the window.
     */
    private int dropDownGravity;
    private final LayoutInflater inflater;
    private final MenuAdapter adapter;
    /**
     * Pixel size computed once and used both for measuring titles in addMenuItem and for drawing
     * them in getView, so the measured and drawn widths agree.
     */
    private final float textSize;

    /**
     * Non-null while this object is registered as a global layout listener; showPopup checks it
     * for null so repeated shows do not register twice.
     */
    private ViewTreeObserver viewTreeObserver;
    private ListPopupWindow popupWindow;
    private ListView listView;

    private int horizontalMargin;
    private int verticalMargin;
    private int itemUsedSpace;
    /**
     * Grows as wider visible titles are added and is not reset by clearItems.
     */
    private int itemMinWidth;
    private int maxHeight;
    /**
     * Width in portrait and height otherwise, captured once at construction.
     */
    private int screenSize;

    /* Navigation popup menu resources. */
    private static final int dropDownGravityLtr = Gravity.BOTTOM | Gravity.END;
    private static final int dropDownGravityRtl = Gravity.BOTTOM | Gravity.END;
    private static final int itemLayoutRes = R.layout.coui_navigation_popup_item;
    private static final int popupBackgroundRes = R.drawable.coui_navigation_popup_bg;

    public COUINavigationPopupMenu(Context context, COUINavigationMenuView menuView) {
        this.context = context;
        allItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
        this.menuView = menuView;
        // Any relayout of the menu view, such as after a size change, closes an open popup through
        // onLayoutChange.
        this.menuView.addOnLayoutChangeListener(this);
        this.inflater = LayoutInflater.from(this.context);
        this.adapter = new MenuAdapter();
        this.dropDownGravity = ViewCompat.getLayoutDirection(menuView) == View.LAYOUT_DIRECTION_RTL
                ? dropDownGravityRtl
                : dropDownGravityLtr;

        //初始化默认值
        Resources res = this.context.getResources();
        // Derived from the dimension resource and the current font scale through the text utility.
        textSize = COUIChangeTextUtil.getSuitableFontSize(res.getDimensionPixelSize(R.dimen.coui_navigation_popup_text_size), res.getConfiguration().fontScale, 5);
        horizontalMargin = res.getDimensionPixelOffset(R.dimen.coui_navigation_popup_horizontal_margin);
        verticalMargin = res.getDimensionPixelOffset(R.dimen.coui_navigation_popup_vertical_margin);
        itemUsedSpace = res.getDimensionPixelSize(R.dimen.coui_navigation_popup_item_used_space);
        itemMinWidth = res.getDimensionPixelOffset(R.dimen.coui_navigation_popup_item_min_width);
        maxHeight = res.getDimensionPixelOffset(R.dimen.coui_navigation_popup_max_height);
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenSize = res.getDisplayMetrics().widthPixels;
        }else {
            screenSize = res.getDisplayMetrics().heightPixels;
        }

        //构造副本页面
        listView = new ListView(this.context);
        // Serves only as the parent passed to getView while measuring rows; the shown list is the
        // one ListPopupWindow creates.
        listView.setDivider(null);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The argument is a width MeasureSpec, not pixels. The result is the sum of every row's
     * measured height. A row view is reused as the convert view while the view type stays the
     * same; BaseAdapter reports type 0 for all positions, so one view is reused for every row.
     */
    private int measureItemsHeight(int width) {
        ListAdapter adapter = this.adapter;
        View itemView = null;
        int itemType = 0;
        int height = 0;
        int count = adapter.getCount();

        for (int i = 0; i < count; ++i) {
            int positionType = adapter.getItemViewType(i);
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            itemView = adapter.getView(i, itemView, listView);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int measureSpecHeight;

            // Rows whose layout params fix a positive height are measured exactly; others are
            // measured without a height limit.
            if (lp != null && lp.height > 0) {
                measureSpecHeight = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }

            itemView.measure(width, measureSpecHeight);
            height += itemView.getMeasuredHeight();
        }

        return height;
    }
    /**
     * Returns false only when there is no anchor view. Each call builds a new ListPopupWindow, so
     * settings from an earlier show are not carried over.
     */
    private boolean showPopup() {
        boolean show = false;
        popupWindow = new ListPopupWindow(context, null, 0);
        this.popupWindow.setOnDismissListener(this);
        this.popupWindow.setOnItemClickListener(this);
        this.popupWindow.setAdapter(adapter);
        this.popupWindow.setModal(true);
        View anchor = this.menuView;
        if (anchor != null) {
            // Whether to register must be decided before the field is overwritten with the
            // anchor's current observer.
            boolean addGlobalListener = this.viewTreeObserver == null;
            this.viewTreeObserver = anchor.getViewTreeObserver();
            if (addGlobalListener) {
                this.viewTreeObserver.addOnGlobalLayoutListener(this);
            }

            this.popupWindow.setAnchorView(anchor);
            this.popupWindow.setDropDownGravity(this.dropDownGravity);
            Rect padding = new Rect();
            Drawable background = context.getResources().getDrawable(popupBackgroundRes);
            background.getPadding(padding);

            // adjust content width
            int contentWidth = Math.min(
                    itemMinWidth + padding.left + padding.right,
                    screenSize - horizontalMargin * 2 + padding.left + padding.right);
            // Example: itemMinWidth 200, padding 10 on each side, screenSize 1080,
            // horizontalMargin 24 gives min(220, 1052) = 220; the 200 px inside the padding
            // becomes the exact width used to measure rows.
            this.popupWindow.setContentWidth(contentWidth);
            int contentHeight = measureItemsHeight(View.MeasureSpec.makeMeasureSpec(contentWidth - padding.right - padding.left, View.MeasureSpec.EXACTLY));
            this.popupWindow.setBackgroundDrawable(background);
            // Example: rows measuring 600 with top and bottom padding 8 and maxHeight 560 give a
            // window height of 560 and needMargin true, so the list is clipped and scrolls.
            boolean needMargin = padding.top + contentHeight + padding.bottom >= maxHeight;
            this.popupWindow.setHeight(Math.min(contentHeight + padding.top + padding.bottom, maxHeight));
            this.popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

            int horizontalOffset, verticalOffset;
            // From API 19 the offsets come only from margins and padding; earlier levels also add
            // the menu view's measured height to the vertical offset. Example: horizontalMargin 24
            // and padding.right 10 give a horizontal offset of -14.
            if (Build.VERSION.SDK_INT >= 19) {
                horizontalOffset = -horizontalMargin + padding.right;
                verticalOffset = padding.bottom - verticalMargin;
            } else {
                horizontalOffset = horizontalMargin - padding.right;
                verticalOffset = menuView.getMeasuredHeight() + verticalMargin - padding.bottom;
            }
            this.popupWindow.setHorizontalOffset(horizontalOffset);
            this.popupWindow.setVerticalOffset(verticalOffset);

            this.popupWindow.show();
            // The drop-down list exists only after show, so its styling must follow that call.
            ListView mDropDownList = this.popupWindow.getListView();
            mDropDownList.setBackgroundDrawable(null);
            // A transparent selector leaves the per-position row backgrounds set in getView as the
            // only highlight.
            mDropDownList.setSelector(new ColorDrawable(0));
            mDropDownList.setOnKeyListener(this);

            if (needMargin) {
                // When the height is capped, the list gets side margins equal to the background
                // padding so rows stay inside the drawn background.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mDropDownList.getLayoutParams();
                lp.leftMargin = padding.left;
                lp.rightMargin = padding.right;
                mDropDownList.setLayoutParams(lp);
            }

            show = true;
        }

        return show;
    }

    /**
     * Visible items join visibleItems here whatever their enabled state, whereas
     * refreshVisibleItems also requires them to be enabled. Example: a title measuring 150.3 px
     * with itemUsedSpace 60 and a previous minimum of 200 gives (int)(210.3 + 0.5) = 210.
     */
    public void addMenuItem(COUINavigationItemView item) {
        allItems.add(item);
        MenuItemImpl itemData = item.getItemData();
        if (itemData.isVisible()) {
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            COUIChangeTextUtil.adaptPaintTextStyle(paint,true);
            visibleItems.add(item);

            float measuredWidth = paint.measureText(itemData.getTitle().toString());
            itemMinWidth = (int) (Math.max(itemMinWidth, measuredWidth + itemUsedSpace) + 0.5);
        }
    }

    /**
     * Does not notify the adapter or shrink itemMinWidth; a later refreshVisibleItems or show
     * reflects the change.
     */
    public void clearItems() {
        allItems.clear();
        visibleItems.clear();
    }

    /**
     * Requires show to have run first, since popupWindow is created there.
     */
    public void dismissPopup() {
        popupWindow.dismiss();
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Keeps only items that are both visible and enabled, in allItems order, then tells the
     * adapter so an open list redraws.
     */
    public void refreshVisibleItems() {
        visibleItems.clear();
        for (COUINavigationItemView item : allItems) {
            MenuItemImpl itemData = item.getItemData();
            if (itemData.isVisible() && itemData.isEnabled()) {
                visibleItems.add(item);
            }
        }

        adapter.notifyDataSetChanged();
    }

    public void setDropDownGravity(int gravity) {
        this.dropDownGravity = gravity;
    }

    /**
     * Fails with an exception when there is no menu view to anchor to.
     */
    public void show() {
        if (!showPopup()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    @Override
    public void onDismiss() {
        // A tree observer dies when the view's tree is replaced, so the anchor's current observer
        // is fetched before removing the listener; clearing the field lets the next show register
        // again.
        if (this.viewTreeObserver != null) {
            if (!this.viewTreeObserver.isAlive()) {
                this.viewTreeObserver = menuView.getViewTreeObserver();
            }

            this.viewTreeObserver.removeGlobalOnLayoutListener(this);
            this.viewTreeObserver = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        // While the popup is open, a null or hidden anchor closes it; otherwise calling show again
        // on the open window updates its position to follow the anchor.
        if (isPopupShowing()) {
            View anchor = this.menuView;
            if (anchor == null || !anchor.isShown()) {
                dismissPopup();
            } else if (isPopupShowing()) {
                popupWindow.show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes visibleItems. The popup is dismissed before the item view receives the
        // click.
        if (visibleItems.get(position).isEnabled()) {
            popupWindow.dismiss();
            visibleItems.get(position).performClick();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes only the release of the Menu key; all other keys pass through to the list.
        if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_MENU) {
            return false;
        }

        dismissPopup();
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The window keeps its old position and size after the anchor moves or resizes, so it is
        // closed instead.
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Reads the outer visibleItems directly, so changes to that list need notifyDataSetChanged
     * before an open popup shows them.
     */
    private class MenuAdapter extends  BaseAdapter {
        MenuAdapter(){

        }

        @Override
        public MenuItemImpl getItem(int i) {
            return visibleItems.get(i).getItemData();
        }

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public long getItemId(int i) {
            // The id is the position itself.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(itemLayoutRes,viewGroup,false);
            }
            // The first row gets the top background, the last the bottom one and the rest the
            // center one; a single row counts as first because position 0 is checked first.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.coui_popup_list_top_selector);
            } else if (i == getCount() - 1) {
                view.setBackgroundResource(R.drawable.coui_popup_list_bottom_selector);
            } else {
                view.setBackgroundResource(R.drawable.coui_popup_list_center_selector);
            }

            boolean isEnable = visibleItems.get(i).isEnabled();
            view.setEnabled(isEnable);
            ImageView imageView = view.findViewById(R.id.popup_item_imageView);
            TextView textView = view.findViewById(R.id.popup_item_textView);
            imageView.setEnabled(isEnable);
            textView.setEnabled(isEnable);

            bindIcon(imageView, visibleItems.get(i));
            textView.setText(visibleItems.get(i).getItemData().getTitle());
            textView.setTextColor(menuView.getItemTextColor());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // Sets the icon's start-side margin according to the parent's layout direction; only
            // that one side is assigned here.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            boolean isRtl = ViewCompat.getLayoutDirection(viewGroup) == View.LAYOUT_DIRECTION_RTL;
            if (isRtl) {
                lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.coui_navigation_popup_horizontal_margin);
            } else {
                lp.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.coui_navigation_popup_horizontal_margin);
            }
            return view;
        }

        /**
         * On API 21 and later an AnimatedStateListDrawable is kept as is and driven through the
         * image view's state, with a negative attribute meaning not checked, so it can animate
         * between checked states. Other icons are copied through their constant state before
         * mutate and tinting, so the tint does not reach the drawable shared with the item view.
         * Items without an icon hide the image view.
         */
        private void bindIcon(ImageView iconView, COUINavigationItemView itemView) {
            MenuItemImpl itemData = itemView.getItemData();
            Drawable icon = itemData.getIcon();
            if (icon != null) {
                iconView.setVisibility(View.VISIBLE);
                if(Build.VERSION.SDK_INT >= 21
                        && icon instanceof AnimatedStateListDrawable){
                    iconView.setImageState(new int[]{(itemData.isChecked() ? 1 : -1) * android.R.attr.state_checked}, true);
                } else {
                    Drawable.ConstantState state = icon.getConstantState();
                    if (state != null) {
                        icon = state.newDrawable();
                    }
                    icon = DrawableCompat.wrap(icon).mutate();
                    DrawableCompat.setTintList(icon,menuView.getIconTintList());
                }
            } else {
                iconView.setVisibility(View.GONE);
            }
            iconView.setImageDrawable(icon);
        }
    }
}
