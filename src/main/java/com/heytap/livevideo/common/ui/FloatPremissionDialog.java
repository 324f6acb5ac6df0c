/*
 * Shows a permission prompt from a fixed layout, with a transparent window background and two
 * buttons. Each button dismisses the dialog first and then, if a listener was set through the
 * chaining setter, reports cancel for the left button or confirm for the right one.
 */
package com.heytap.livevideo.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.heytap.livevideo.R;

public class FloatPremissionDialog extends Dialog {


    private final TextView mTitle;
    private final TextView mMessage;
    private final TextView mLeft_btn;
    private final TextView mRight_btn;
    private IPermissionListener mIPermissionListener;

    public FloatPremissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_premission);
        if (getWindow() != null) {
            // A color of 0 is fully transparent, so only the layout's background shows; the null
            // check covers a dialog that has no window.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        mTitle = (TextView) findViewById(R.id.title);
        mMessage = (TextView) findViewById(R.id.message);
        mLeft_btn = (TextView) findViewById(R.id.left_btn);
        mRight_btn = (TextView) findViewById(R.id.right_btn);
        mLeft_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mIPermissionListener!=null){
                    mIPermissionListener.onCancel();
                }
            }
        });
        mRight_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mIPermissionListener!=null){
                    mIPermissionListener.onConfirm();
                }
            }
        });
    }


    /**
     * Returns this so calls can be chained; with null, both buttons only dismiss.
     */
    public FloatPremissionDialog setIPermissionListener(IPermissionListener IPermissionListener) {
        mIPermissionListener = IPermissionListener;
        return this;
    }


    public interface IPermissionListener{
        void onConfirm();
        void onCancel();
    }
}
