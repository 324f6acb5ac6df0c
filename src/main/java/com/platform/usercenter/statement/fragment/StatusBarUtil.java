/*
 * Static helpers that set system bar colors and system UI visibility flags on dialog and activity
 * windows, gating each call on the SDK level. setStatusBar calls setStatusBarWhiteFont on API 23
 * and up, while the dialog helper reads the shared IS_STATUS_WHITE field to pick its flag.
 */
package com.platform.usercenter.statement.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.platform.usercenter.data.R;

import java.util.Objects;

@Deprecated
class StatusBarUtil {

    /**
     * Extra visibility bit, set in place of the light-status-bar flag below API 23 and cleared
     * together with it in dark mode.
     */
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;
    /**
     * While false, its initial value, the dialog helper adds LIGHT_STATUS_BAR on API 23 and up;
     * when true it adds LAYOUT_STABLE instead.
     */
    private static boolean IS_STATUS_WHITE = false;

    public static void setDialogStatusBarTransparentAndBlackFont(Context context,
                                                                 Dialog dialog,
                                                                 boolean isBlack) {
        Window window = dialog.getWindow();
        // A dialog without a window is left unchanged.
        if (window == null) {
            return;
        }
        View view = window.getDecorView();
        int flag;
        if (Build.VERSION.SDK_INT >= 21) {
            if (isBlack) {
                // Replaces the visibility flags with LAYOUT_FULLSCREEN only, so content draws
                // under the status bar; the read below starts from this value.
                Objects.requireNonNull(view).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(context.getResources().getColor(R.color.color_ffffffff));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Combines with the current flags so bits set earlier are kept unless cleared below.
        flag = Objects.requireNonNull(view).getSystemUiVisibility();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && NearDarkModeUtil.isDarkModeEnabled(context)) {
            // Dark mode on API 29 and up clears both light bits; for example 0x400 | 0x2000
            // (LAYOUT_FULLSCREEN with LIGHT_STATUS_BAR) becomes 0x400.
            flag = flag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR & ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!IS_STATUS_WHITE) {
                    flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                }
            } else {
                flag |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            }
        }
        Objects.requireNonNull(view).setSystemUiVisibility(flag);
    }

    /**
     * A null activity or API below 21 is a no-op; otherwise color is applied on API 21 and 22,
     * pColor on 23 and up. The translucent flag is cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS added
     * because setStatusBarColor has no effect otherwise.
     */
    public static void setStatusBar(Activity activity, int color, int pColor, boolean
            lightStatusBar) {
        if (activity != null && Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(pColor);
                setStatusBarWhiteFont(activity, lightStatusBar);
            } else {
                window.setStatusBarColor(color);
            }
        }
    }

    /**
     * Despite its name, true sets LIGHT_STATUS_BAR, giving dark status icons, and false clears it;
     * other visibility bits are kept.
     */
    public static void setStatusBarWhiteFont(Activity activity, boolean isBlackFont) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View view = activity.getWindow().getDecorView();
        if (isBlackFont) {
            // 当状态栏颜色比较浅的时候，需要开启状态栏的黑色pattern
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            view.setSystemUiVisibility(view.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
    }
}
