// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIAlertDialogBuilder.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/** An AppCompat alert dialog builder that can also place the dialog (window gravity). */
public class COUIAlertDialogBuilder extends AlertDialog.Builder {

    private int windowGravity = Gravity.CENTER;

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The style resource only styles COUI's own dialog frame; this stand-in uses the theme alone. */
    public COUIAlertDialogBuilder(Context context, int themeResId, int defStyleRes) {
        super(context, themeResId);
    }

    public COUIAlertDialogBuilder setWindowGravity(int gravity) {
        windowGravity = gravity;
        return this;
    }

    /** The name callers in decompiled form use for {@link #setWindowGravity(int)}. */
    public COUIAlertDialogBuilder E0(int gravity) {
        return setWindowGravity(gravity);
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        if (window != null) window.setGravity(windowGravity);
        return dialog;
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }

    @Override
    public COUIAlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setCustomTitle(View customTitleView) {
        super.setCustomTitle(customTitleView);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setIcon(Drawable icon) {
        super.setIcon(icon);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        super.setOnKeyListener(listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        super.setItems(items, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        super.setItems(itemsId, listener);
        return this;
    }

    /**
     * The items of the array resource, each drawn in the colour at its index in textColors (items past the end of
     * textColors keep the theme's colour).
     */
    public COUIAlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener, int[] textColors) {
        CharSequence[] items = getContext().getResources().getTextArray(itemsId);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(),
                android.R.layout.select_dialog_item, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = view.findViewById(android.R.id.text1);
                if (text != null && textColors != null && position < textColors.length) {
                    text.setTextColor(textColors[position]);
                }
                return view;
            }
        };
        super.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        super.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setView(int layoutResId) {
        super.setView(layoutResId);
        return this;
    }
}
