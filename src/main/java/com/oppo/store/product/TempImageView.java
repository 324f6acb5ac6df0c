/*
 * Image view that only delegates to AppCompatImageView, keeping its three constructors for code
 * and XML inflation and a setVisibility override that passes the value straight through.
 */
package com.oppo.store.product;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TempImageView extends AppCompatImageView {
    public TempImageView(Context context) {
        super(context);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public TempImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TempImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
