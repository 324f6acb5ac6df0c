/*
 * Draws one circle per page from its own IndicatorConfig, sizing itself in onMeasure and painting
 * in onDraw. onPageChanged stores the count and the page and requests a layout, because the width
 * depends on the count. onPageSelected only moves the highlight. Scroll offsets and scroll state
 * are ignored, so the highlight jumps between dots instead of sliding.
 */
package com.heytap.store.base.widget.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.heytap.store.base.widget.banner.config.IndicatorConfig;

/**
 * A row of round dots, the current one wider and in the selected colour.
 */
public class CircleIndicator extends View implements Indicator {

    private final IndicatorConfig config = new IndicatorConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public IndicatorConfig getIndicatorConfig() {
        return config;
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        config.setIndicatorSize(count);
        config.setCurrentPosition(currentPosition);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = config.getIndicatorSize();
        // With zero or one page the view takes no space and shows nothing.
        if (count <= 1) {
            setMeasuredDimension(0, 0);
            return;
        }
        // Adds count-1 normal dots, each with a gap, plus one selected dot. For example, 4 dots
        // with normal 13, space 13 and selected 19 px give 3*(13+13)+19 = 97 px.
        int width = (count - 1) * (config.getNormalWidth() + config.getIndicatorSpace()) + config.getSelectedWidth();
        // The measure specs are ignored, so the parent cannot stretch or shrink the view.
        int height = Math.max(config.getNormalWidth(), config.getSelectedWidth());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        float left = 0f;
        // All dots share one centre line, so the smaller dots sit vertically centred beside the
        // larger selected one.
        float centerY = getMeasuredHeight() / 2f;
        for (int i = 0; i < count; i++) {
            boolean selected = i == config.getCurrentPosition();
            int width = selected ? config.getSelectedWidth() : config.getNormalWidth();
            paint.setColor(selected ? config.getSelectedColor() : config.getNormalColor());
            float radius = width / 2f;
            canvas.drawCircle(left + radius, centerY, radius, paint);
            // Advances by this dot's own diameter, so the dots after the selected one shift right
            // by its extra width.
            left += width + config.getIndicatorSpace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The count is unchanged, so the size stays the same and a redraw is enough.
        config.setCurrentPosition(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
