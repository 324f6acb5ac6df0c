/*
 * Sets the tip text of an already-created progress AlertDialog and ties its EffectiveAnimationView
 * to the window's attach and detach events.
 */
package com.platform.usercenter.support.dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.oplus.anim.EffectiveAnimationView;
import com.support.dialog.R;

public class RotatingDialogHelper {
    /**
     * 设置圈指示器的dialog的文案，XMl布局里面是静态的文案用这个进行处理
     *
     * @param dialog dialog的弹框
     * @param title  显示的文案
     */
    public static void setRotatingDialog(AlertDialog dialog, String title) {
        // Returns without effect when the dialog, its window or its decor view is missing, because
        // all views are looked up in the decor view.
        if (dialog == null || dialog.getWindow() == null || dialog.getWindow().getDecorView() == null) {
            return;
        }

        View view = dialog.getWindow().getDecorView();
        EffectiveAnimationView animationView = view.findViewById(R.id.progress);
        TextView tip = view.findViewById(R.id.progress_tips);
        tip.setText(title);

        // Only attach and detach events after registration reach this listener, and each call adds
        // another listener to the same view tree. Both callbacks check that the animation view
        // exists before calling D() or C().
        view.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
            @Override
            public void onWindowAttached() {
                if (animationView != null) {
                    animationView.D();
                }
            }

            @Override
            public void onWindowDetached() {
                if (animationView != null) {
                    animationView.C();
                }
            }
        });
    }
}
