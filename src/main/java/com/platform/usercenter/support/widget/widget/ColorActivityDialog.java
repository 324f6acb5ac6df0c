/*
 * A dialog that applies theme overlays before any content is set, can show an options menu from a
 * resource id, and closes itself from the home arrow or a cancel item. setMenuRes must be called
 * before the menu is created; until then the default menu handling is used.
 */
package com.platform.usercenter.support.widget.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.usercenter.data.common.R;
import com.platform.usercenter.utils.TranslucentBarUtil;

public class ColorActivityDialog extends AppCompatDialog {
    private Context mContext = null;
    /**
     * -1 means no menu, and any id that is not above 0 is treated the same way.
     */
    private int mMenuRes = -1;

    public ColorActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Runs on the dialog's window right after construction, before show.
        TranslucentBarUtil.toStatusbarDark(this.getWindow(), context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mMenuRes > 0) {
            // The menu is inflated with the context passed to the constructor.
            MenuInflater menuInflater = new MenuInflater(mContext);
            menuInflater.inflate(mMenuRes, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // 返回箭头和取消按钮直接关闭对话框
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_cancel) {
            // Returning true after dismiss keeps the item from reaching further handlers.
            dismiss();
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(View view) {
        // The overlay is applied to the dialog context first so the views set by the next call use
        // it; all three setContentView overloads do this.
        NearThemeOverlay.getInstance().applyThemeOverlays(getContext());
        super.setContentView(view);
    }

    public void setMenuRes(int menuRes) {
        mMenuRes = menuRes;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setContentView(int layoutResID) {
        NearThemeOverlay.getInstance().applyThemeOverlays(getContext());
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        NearThemeOverlay.getInstance().applyThemeOverlays(getContext());
        super.setContentView(view, params);
    }

}
