/*
 * Shows a two-button dialog from the dialog_net layout and hands each button tap, together with
 * the dialog itself, to a listener registered through the two setters. onCreate inflates the
 * layout, sizes the window and only then binds the buttons. Listeners are read at tap time, so
 * they may be set before or after the dialog is shown.
 */
package com.oppo.store.util.permissions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oppo.store.ContextGetter;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.R;

public class NetDialog extends Dialog {
    private TextView negativeButton;
    private TextView positiveButton;
    private AskingNegativeClick negativeClickListener;
    private AskingPositiveClick positiveClickListener;

    private boolean outsideTouchCancel;

    public NetDialog(@NonNull Context context) {
        this(context, R.style.exit_cast_activity_style1, true);
    }

    public NetDialog(@NonNull Context context, int themeResId, boolean outsideTouchCancel) {
        super(context, themeResId);
        this.outsideTouchCancel = outsideTouchCancel;
    }

    private void bindViews() {
        negativeButton = (TextView) findViewById(R.id.net_asking_negative);
        positiveButton = (TextView) findViewById(R.id.net_asking_positive);
        // With no listener set a tap does nothing; the dialog never dismisses itself, so a
        // listener must call dismiss on the passed dialog if it should close.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeClickListener != null) {
                    negativeClickListener.onClick2(v, NetDialog.this);
                }

            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveClickListener != null) {
                    positiveClickListener.onClick3(v, NetDialog.this);
                }
            }
        });
    }

    public void setAskingNegativeClick(AskingNegativeClick negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
    }

    public void setAskingPositiveClick(AskingPositiveClick positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_net);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Leaves a 20dp margin on each side: on a 1080px-wide screen where 20dp converts to 60px,
        // the width is 1080 - 2 * 60 = 960px.
        params.width = DisplayUtil.getScreenWidth(ContextGetter.getContext()) - 2 * DisplayUtil.dip2px(ContextGetter.getContext(), 20.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Touches outside the window are ignored, while the back key still cancels the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // Must follow setContentView, since findViewById only finds the buttons once the layout is
        // inflated.
        bindViews();
    }

    public interface AskingNegativeClick{
        public void onClick2(View view, Dialog dialog);
    }

    public interface AskingPositiveClick {
        public void onClick3(View view, Dialog dialog);
    }

}
