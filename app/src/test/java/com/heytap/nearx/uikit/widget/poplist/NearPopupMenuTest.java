/*
 * Builds two popup menus from the same menu resource in a Robolectric activity, clicks a row of
 * each through its list's performItemClick, and checks the click listener got exactly one item,
 * the menu item at that row. The first menu is anchored to a button that is laid out first and is
 * shown; the second is never shown.
 */
package com.heytap.nearx.uikit.widget.poplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garberex.appcompat.poplist.COUIPopupMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tapped row of a popup menu reaches the menu item click listener with its item. */
@RunWith(RobolectricTestRunner.class)
public class NearPopupMenuTest {

    /**
     * Looks the menu resource up by name at run time; getIdentifier returns 0 if there is none.
     */
    private static int menu(Activity page) {
        return page.getResources().getIdentifier("chat_activity_menu", "menu", page.getPackageName());
    }

    @Test
    public void aTappedRowReachesTheListener() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(page);
        Button anchor = new Button(page);
        anchor.setText("more");
        root.addView(anchor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        page.setContentView(root);
        // Running the main looper's queued work lays out the root, so the anchor is in place
        // before the popup is anchored to it.
        shadowOf(Looper.getMainLooper()).idle();

        NearPopupMenu popup = new NearPopupMenu(page, anchor);
        popup.inflate2(menu(page));
        List<MenuItem> clicked = new ArrayList<>();
        // The method reference fits a listener returning boolean, as List.add does, and records
        // each item passed in.
        popup.setOnMenuItemClickListener(clicked::add);
        popup.show();
        assertTrue("shown", popup.isShowing());
        // Position 1 and id 1 pick the second row; no row view is passed.
        popup.getListWindow().getListView().performItemClick(null, 1, 1);
        assertEquals(1, clicked.size());
        assertEquals(popup.getMenu().getItem(1), clicked.get(0));
    }

    @Test
    public void aTappedRowOfTheCouiMenuReachesTheListener() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // This menu has no anchor and is not shown; its list window's content view is cast to
        // ListView and clicked at position 2, the third row.
        COUIPopupMenu popup = new COUIPopupMenu(page);
        popup.inflateMenu(menu(page));
        List<MenuItem> clicked = new ArrayList<>();
        popup.setOnMenuItemClickListener(clicked::add);
        ((ListView) popup.getListWindow().getContentView()).performItemClick(null, 2, 2);
        assertEquals(1, clicked.size());
        assertEquals(popup.getMenu().getItem(2), clicked.get(0));
    }
}
