/*
 * Activity whose toolbar is not used as the action bar. After the base onCreate it centers the
 * title, and updateToolBar replaces the title, menu and menu click listener in one call.
 */
package com.platform.usercenter.support.ui;

import android.os.Bundle;

import androidx.annotation.MenuRes;
import androidx.appcompat.widget.Toolbar;

import com.heytap.nearx.uikit.widget.NearToolbar;

public class BaseModToolbarActivity extends BaseToolbarActivity implements IUpdateToolBar {
    @Override
    protected boolean supportToolBarAsActionBar() {
        return false;
    }

    /**
     * The menu is cleared first so repeated calls replace items instead of stacking them; passing
     * false leaves the toolbar with no menu.
     */
    private void setIsShowMenu(boolean isShowMenu, @MenuRes int resId) {
        mToolbar.getMenu().clear();
        if (isShowMenu) {
            mToolbar.inflateMenu(resId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsTitleCenterStyle(true);
    }

    @Override
    public void updateToolBar(String title, boolean isShowMenu, @MenuRes int resId, Toolbar.OnMenuItemClickListener menuItemClickListener) {
        setTitle(title);
        setIsShowMenu(isShowMenu, resId);
        NearToolbar toolbar = this.mToolbar;
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(menuItemClickListener);
        }
    }
}
