/*
 * Shows a PathsDrawable as a view whose natural size is the drawable's shape size plus padding.
 * onFinishInflate parses a String tag as a single path string. onMeasure asks for the shape size,
 * and onLayout hands the padded content area to the drawable's setBounds, which rescales the
 * paths. onDraw then paints the drawable.
 */
package com.heytap.store.business.rn.component.view.refresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class PathsView extends View {
    protected PathsDrawable drawable = new PathsDrawable();

    public PathsView(Context context) {
        super(context);
        this.initDrawable(context, null, 0);
    }

    public PathsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initDrawable(context, attrs, 0);
    }

    public PathsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initDrawable(context, attrs, defStyle);
    }

    private void initDrawable(Context context, AttributeSet attrs, int defStyle) {
        // Replaces the drawable made by the field initializer; attrs and defStyle are not read.
        this.drawable = new PathsDrawable();
    }

    public void setColors(int... colors) {
        this.drawable.setColors(colors);
    }

    public void setPathStrings(String... pathStrings) {
        this.drawable.setPathStrings(pathStrings);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawable.draw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (this.getTag() instanceof String) {
            this.setPathStrings(this.getTag().toString());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Math.max keeps right at least at left and bottom at least at top, so padding larger than
        // the view gives a zero size, not a negative one.
        this.drawable.setBounds(
                this.getPaddingLeft(),
                this.getPaddingTop(),
                Math.max(right - left - this.getPaddingRight(), this.getPaddingLeft()),
                Math.max(bottom - top - this.getPaddingBottom(), this.getPaddingTop())
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize fits the shape size plus padding to the parent's measure spec limits.
        this.setMeasuredDimension(
                resolveSize(this.drawable.getShapeWidth() + this.getPaddingLeft() + this.getPaddingRight(), widthMeasureSpec),
                resolveSize(this.drawable.getShapeHeight() + this.getPaddingTop() + this.getPaddingBottom(), heightMeasureSpec)
        );
    }
}
