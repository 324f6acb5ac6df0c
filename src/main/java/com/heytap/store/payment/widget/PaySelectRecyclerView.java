/*
 * A RecyclerView that paints a highlight frame around one chosen child, delegating all of the
 * frame logic to a BorderPainter built with the pay_select_border drawable. The frame is painted
 * in dispatchDraw after the children, so it sits on top of them.
 */
package com.heytap.store.payment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.R;

public class PaySelectRecyclerView extends RecyclerView {

    private BorderPainter borderPainter;

    public PaySelectRecyclerView(@NonNull Context context) {
        super(context);
        initBorderPainter();
    }

    public PaySelectRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBorderPainter();
    }

    public PaySelectRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBorderPainter();
    }

    private void initBorderPainter() {
        borderPainter = new BorderPainter(this, R.drawable.pay_select_border);
    }

    /**
     * The rect is used directly as drawing bounds on this view's canvas, so it must be in this
     * view's coordinates.
     */
    public void highlightView(View view, Rect rect) {
        borderPainter.updateTarget(view, rect);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        borderPainter.draw(canvas);
    }
}
