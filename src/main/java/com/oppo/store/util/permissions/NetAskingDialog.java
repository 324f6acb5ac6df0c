/*
 * Shows a centered confirmation dialog with a negative and a positive button, sized in onCreate to
 * 340dp wide, or to the screen width less 20dp on narrow screens. The setters store the click
 * callbacks, which are read only when a button is tapped, so they may be set before or after
 * show(). Neither button closes the dialog here. The negative callback receives the dialog so it
 * can close it, while the positive callback gets only the view.
 */
package com.oppo.store.util.permissions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garberex.appcompat.button.COUIButton;
import com.heytap.store.base.core.util.DisplayUtil;
import com.oppo.store.util.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 弹出询问操作
 */
public class NetAskingDialog extends Dialog {

    private int themeResId;
    private boolean cancelable;

    private COUIButton negativeButton;
    private TextView positiveButton;

    private NetAskingDialog.AskingNegativeClick negativeClick;
    private NetAskingDialog.AskingPositiveClick positiveClick;

    public NetAskingDialog(@NonNull Context context) {
        // Uses the default style and lets the back key cancel the dialog.
        this(context, R.style.exit_cast_activity_style, true);
    }


    public NetAskingDialog(@NonNull Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        this.cancelable = cancelable;
    }

    private void bindButtons() {
        negativeButton = findViewById(R.id.net_asking_negative);
        positiveButton = findViewById(R.id.net_asking_positive);
        // With a null callback a tap does nothing but the click tracking, which runs after the
        // callback in both handlers.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (negativeClick != null) {
                    negativeClick.onNegativeClick(v, NetAskingDialog.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (positiveClick != null) {
                    positiveClick.click(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setNegativeClick(NetAskingDialog.AskingNegativeClick click) {
        negativeClick = click;
    }

    public void setPositiveClick(NetAskingDialog.AskingPositiveClick click) {
        positiveClick = click;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_net_asking);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // On a 300dp-wide screen the 340dp target does not fit, so the width becomes 280dp; wider
        // screens keep 340dp.
        int ideaWidth = DisplayUtil.dip2px(340);
        if (DisplayUtil.getScreenWidth(getContext()) <= ideaWidth) {
            ideaWidth = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(20);
        }
        params.width = ideaWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(params);
        // Touching outside does not close the dialog; back cancels it only when it is cancelable.
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        // Buttons are looked up only after setContentView, because findViewById finds nothing
        // before the layout is set.
        bindButtons();
    }

    public interface AskingNegativeClick {
        void onNegativeClick(View v, Dialog dialog);
    }

    public interface AskingPositiveClick {
        void click(View v);
    }
}
