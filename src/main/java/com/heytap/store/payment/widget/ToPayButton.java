package com.heytap.store.payment.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * The "to pay" button at the bottom of the payment pages. The fragments size it to the screen,
 * show it once the payment list is loaded and start the payment from its click.
 */
public class ToPayButton extends AppCompatButton {

    public ToPayButton(@NonNull Context context) {
        super(context);
    }

    public ToPayButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToPayButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
