/*
 * Shows a menu resource as a popup list by pairing an androidx MenuBuilder, which holds the items
 * and dispatches clicks, with a COUIPopupListWindow, which draws one PopupListItem row per
 * non-action item. inflateMenu fills the MenuBuilder and builds the rows, with their sub menu
 * entries, in the same order. A tapped row goes back through the MenuBuilder to the callback
 * installed by setOnMenuItemClickListener, and dismissals reach the wrapper installed by
 * setOnDismissListener. Values passed to setItemValue before inflation wait in a map until
 * inflateMenu reads them; after inflation they are written straight into the existing rows.
 */
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import java.util.ArrayList;
import java.util.HashMap;

public class COUIPopupMenu {
    private final Context context;
    private final MenuBuilder menuBuilder;
    private COUIPopupListWindow listWindow;

    private OnDismissListener dismissListener;
    private OnMenuItemClickListener menuItemClickListener;

    /**
     * Item id to text-mode value, filled by setItemValue only while the window has no rows;
     * inflateMenu reads it, treating a missing id as -1.
     */
    private HashMap<Integer, Integer> itemValues = new HashMap<Integer, Integer>();

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public COUIPopupMenu(Context context) {
        this(context, null /* anchor */);
    }

    public COUIPopupMenu(Context context, View anchor) {
        this(context, anchor, Gravity.NO_GRAVITY);
    }

    public COUIPopupMenu(Context context, View anchor, int gravity) {
        this(context, anchor, gravity, R.attr.popupMenuStyle,
                com.support.poplist.R.style.Widget_COUI_PopupMenu);
    }

    /**
     * The anchor may be null here and set later through setAnchorView or showAnchored.
     */
    public COUIPopupMenu(Context context, View anchor, int gravity, int popupStyleAttr,
                         int popupStyleRes) {
        this.context = context;
        menuBuilder = new MenuBuilder(context);
        listWindow = new COUIPopupListWindow(context);

        if (anchor != null) {
            listWindow.setAnchorView(anchor);
        }
        // Row i is non-action item i (see inflateMenu); the tap goes through the MenuBuilder, which
        // reaches the item click listener.
        listWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuBuilder.performItemAction(menuBuilder.getNonActionItems().get(position), 0);
            }
        });
    }

    /**
     * Returns a {@link android.view.Menu} object that can be populated with items to
     * display in this popup.
     *
     * @return the menu for customizing
     * @see COUIPopupMenu.OnMenuItemClickListener
     */

    public Menu getMenu() {
        return menuBuilder;
    }

    /**
     * Returns a {@link android.view.MenuInflater} for use when inflating menus into
     * this popup.
     *
     * @return a menu inflater
     */

    public MenuInflater getMenuInflater() {
        // Each call makes a new inflater on the stored context; inflateMenu uses one to fill the
        // shared MenuBuilder.
        return new MenuInflater(context);
    }

    public COUIPopupListWindow getListWindow(){
        return this.listWindow;
    }

    /**
     * Inflate a menu resource into this PopupMenu and hand the resulting
     * non-action items (with their sub menus) to the list window.
     *
     * @param menuRes Menu resource to inflate
     */

    public void inflateMenu(@MenuRes int menuRes) {

        getMenuInflater().inflate(menuRes, menuBuilder);

        // With no non-action items, the method returns before setItemList, so the window keeps
        // whatever list it already had.
        if (menuBuilder.getNonActionItems().size() <= 0) return;
        ArrayList<PopupListItem> list = new ArrayList<>();
        // One builder serves every row and sub row; reset() before each build keeps fields from
        // leaking between items.
        PopupListItem.Builder builder = new PopupListItem.Builder();

        for (int i = 0; i < menuBuilder.getNonActionItems().size(); i++) {

            MenuItemImpl menuItem = (MenuItemImpl) menuBuilder.getNonActionItems().get(i);
            ArrayList<PopupListItem> subMenuItemList = null;
            if (menuItem.hasSubMenu()) {
                subMenuItemList = new ArrayList<>();

                Menu subMenu = menuItem.getSubMenu();
                for (int subItemIndex = 0; subItemIndex < subMenu.size(); subItemIndex++) {
                    MenuItem subMenuItem = subMenu.getItem(subItemIndex);
                    // Sub rows carry only icon, label, checked state and group id as indent; a
                    // null title becomes an empty label.
                    builder.reset()
                            .withIcon(subMenuItem.getIcon())
                            .withLabel(subMenuItem.getTitle() != null ? subMenuItem.getTitle().toString() : "")
                            .withSelected(subMenuItem.isChecked())
                            .withIndent(subMenuItem.getGroupId());
                    subMenuItemList.add(builder.build());
                }
            }

            // -1 means no stored value: setItemValue(id, 2) before inflation gives text mode 2 and
            // selection mode 0, while an id with no entry gives text mode -1 and selection mode
            // -1.
            int itemValue = -1;
            if (itemValues.containsKey(menuItem.getItemId())) {
                Integer obj = itemValues.get(menuItem.getItemId());
                if (obj != null) {
                    itemValue = obj;
                }
            }
            builder.reset()
                    .withIcon(menuItem.getIcon())
                    .withLabel(menuItem.getTitle() != null ? menuItem.getTitle().toString() : "")
                    .withSelected(menuItem.isChecked())
                    .withTextMode(itemValue)
                    .withSelectionMode(itemValue != -1 ? 0 : -1)
                    .withSubItems(subMenuItemList)
                    .withIndent(menuItem.getGroupId());
            list.add(builder.build());
        }
        listWindow.setItemList(list);
    }

    public boolean isShowing() {
        // Null-checks listWindow before asking the window whether it is showing.
        return listWindow != null && listWindow.isShowing();
    }

    public void setAnchorView(View anchorRoot) {
        listWindow.setAnchorView(anchorRoot);
    }

    /**
     * Once inflateMenu has given the window rows, the value goes straight into the matching row's
     * text mode; before that it is stored, or removed when it is -1, for inflateMenu to apply.
     */
    public void setItemValue(int itemId, int value) {
        if (listWindow.getItemList().size() > 0 && menuBuilder.findItem(itemId) != null) {
            // The index among non-action items equals the row index because inflateMenu adds rows
            // in that order; an action item gives -1 and is skipped.
            int position = menuBuilder.getNonActionItems().indexOf(menuBuilder.findItem(itemId));
            if (position >= 0) {
                listWindow.getItemList().get(position).setTextMode(value);
            }
        } else {
            if (value == -1) {
                itemValues.remove(itemId);
            } else {
                itemValues.put(itemId, value);
            }
        }
    }

    public void show() {
        listWindow.show();
    }

    /**
     * Setting the anchor first means show() positions the window against this view.
     */
    public void showAnchored(View anchorRoot) {
        setAnchorView(anchorRoot);
        show();
    }

    public void dismiss() {
        listWindow.dismiss();
    }

    @Deprecated
    public void hide() {
        listWindow.hide();
    }

    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        dismissListener = listener;


        // The wrapper reads dismissListener when the window closes, so passing null later silences
        // it without removing the wrapper.
        listWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void setOnMenuItemClickListener(@Nullable OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
        // The listener's return value tells the MenuBuilder whether the click was handled; with no
        // listener it reports false.
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item) {
                if (menuItemClickListener != null) {
                    return menuItemClickListener.onMenuItemClick(item);
                }
                return false;
            }

            @Override
            public void onMenuModeChange(@NonNull MenuBuilder menu) {
            }
        });
    }


}
