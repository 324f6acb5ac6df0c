package com.heytap.nearx.uikit.widget.poplist;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.annotation.MenuRes;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.popupwindow.PopupListItem;
import com.heytap.nearx.uikit.widget.NearPopupListWindow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * PopupMenu that can be attached to an anchor view, shown by NearPopupListWindow
 */

public class NearPopupMenu {
    /**
     * Popup menu whose items live in a MenuBuilder and are shown through a NearPopupListWindow;
     * the window never reads the menu directly, so its items must be copied over by inflate2.
     */
    private final Context context;

    private OnMenuItemClickListener menuItemClickListener;
    private OnDismissListener dismissListener;

    private final MenuBuilder menuBuilder;
    /**
     * Extra values keyed by item id, recorded before the list items exist and read only by
     * inflate2; -1 means "no value" and is never stored.
     */
    private HashMap<Integer, Integer> itemValues = new HashMap<>();

    private NearPopupListWindow listWindow;

    public NearPopupMenu(Context context) {
        this(context, null);
    }

    public NearPopupMenu(Context context, View v) {
        this(context, v, Gravity.NO_GRAVITY);
    }

    public NearPopupMenu(Context context, View anchor, int gravity) {
        this(context, anchor, gravity, R.attr.popupMenuStyle, 0);
    }

    /**
     * Constructs a new popup menu.
     *
     * @param context   The context the popup menu is running in, through which it
     *                  can access the current theme, resources, etc.
     * @param anchor    Anchor view for this popup, may be null.
     * @param gravity   Not used.
     * @param popupStyleAttr  Not used.
     * @param popupStyleRes Not used.
     */
    public NearPopupMenu(Context context, View anchor, int gravity, int popupStyleAttr,
                         int popupStyleRes) {
        this.context = context;
        this.menuBuilder = new MenuBuilder(context);

        // With a null anchor the window gets no anchor here, so setAnchorView or showAnchored must
        // run before show.
        listWindow = new NearPopupListWindow(context);
        if (anchor != null) {
            listWindow.setAnchorView(anchor);
        }
        // Row i is non-action item i (see inflate2); the tap goes through the MenuBuilder, which
        // reaches the item click listener.
        listWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuBuilder.performItemAction(menuBuilder.getNonActionItems().get(position), 0);
            }
        });
    }

    /**
     * Dismiss the popup menu.
     */
    public void dismiss() {
        listWindow.dismiss();
    }

    /**
     * Returns the menu backing this popup.
     * You can use {@link #inflate2 } or {@link #getMenuInflater} to fill the menu.
     * @return the MenuBuilder holding the menu items
     */
    public Menu getMenu() {
        return this.menuBuilder;
    }

    /**
     * Returns a new inflater for this popup's context.
     */
    public MenuInflater getMenuInflater() {
        return new MenuInflater(this.context);
    }
    public NearPopupListWindow getListWindow() {
        return listWindow;
    }

    /**
     * use this method manage menu resource,such as R.menu.menu
     * @param menuRes menu resource id
     */
    public void inflate2(@MenuRes int menuRes) {
        getMenuInflater().inflate(menuRes, this.menuBuilder);
        // A resource with no non-action items leaves the window's current item list untouched.
        if (menuBuilder.getNonActionItems().size() > 0) {
            ArrayList<PopupListItem> itemList = new ArrayList<>();
            PopupListItem item;
            MenuItemImpl menuItem;
            // One item per non-action item, in menu order, so list index i matches
            // getNonActionItems index i; setItemValue depends on this.
            for (int i = 0; i < menuBuilder.getNonActionItems().size(); i++) {
                menuItem = (MenuItemImpl) menuBuilder.getNonActionItems().get(i);
                item = new PopupListItem(
                        menuItem.getIcon(),
                        menuItem.getTitle() != null ? menuItem.getTitle().toString() : "",
                        menuItem.isCheckable(),
                        menuItem.isChecked(),
                        itemValues.containsKey(menuItem.getItemId()) ? itemValues.get(menuItem.getItemId()) : -1,
                        menuItem.isEnabled()
                );
                itemList.add(item);
            }

            // Replaces the whole list. Inflating adds to the same builder, so a second inflate2
            // call yields the items of both resources.
            listWindow.setItems(itemList);
        }
    }

    public boolean isShowing() {
        if (listWindow != null) {
            return listWindow.isShowing();
        } else {
            return false;
        }
    }

    public void setAnchorView(View anchorView) {
        listWindow.setAnchorView(anchorView);
    }

    /**
     * Updates the built list item when one exists; otherwise records the value for the next
     * inflate2. A value set on the live list is not kept in itemValues.
     */
    public void setItemValue(int itemId, int value) {
        // Items already built: update the list item directly
        if (listWindow.getItems().size() > 0
                && menuBuilder.findItem(itemId) != null) {

            // Index into the non-action items equals the list index because inflate2 builds the
            // list in that order.
            int index = menuBuilder.getNonActionItems().indexOf(menuBuilder.findItem(itemId));
            if (index >= 0) {
                listWindow.getItems().get(index).setRedDotAmount(value);
            }

            return;
        }

        // Storing -1 would behave the same as no entry, so the entry is dropped instead.
        if (value == -1) {
            itemValues.remove(itemId);
        } else {
            itemValues.put(itemId, value);
        }
    }

    public void show() {
        listWindow.show();
    }

    public void showAnchored(View anchor) {
        setAnchorView(anchor);
        show();
    }

    public interface OnDismissListener {

        /**
         * Called when this PopupMenu is dismissed.
         */
        void onDismiss();
    }

    public interface OnMenuItemClickListener {

        /**
         * Called when a menu item is clicked.
         *
         * @param item The menu item that was clicked.
         * @return True if the click was handled.
         */
        boolean onMenuItemClick(MenuItem item);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
        // Reads the field at dismiss time, so a later call with null silences the callback without
        // unregistering the window listener.
        listWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
        // Fires only when the MenuBuilder dispatches a selection; returns false if no listener is
        // set.
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                if (menuItemClickListener != null) {
                    return menuItemClickListener.onMenuItemClick(item);
                }
                return false;
            }

            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
    }
}
