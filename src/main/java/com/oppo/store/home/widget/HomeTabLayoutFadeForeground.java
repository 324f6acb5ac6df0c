/*
 * A container that fades its children out toward the left and right edges. Each child is drawn
 * into an offscreen layer, and then two rotated gradient rectangles are drawn over it in DST_OUT
 * mode. DST_OUT erases the layer in proportion to the paint's alpha: fully at the edge, where the
 * gradient is white, and not at all 24dp in, where it is transparent. The shader is attached in
 * onSizeChanged, after layout.
 */
package com.oppo.store.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oppo.store.util.DisplayUtil;

public class HomeTabLayoutFadeForeground extends FrameLayout {
    private Paint paint;
    /**
     * Depth of the fade in pixels, converted once when the class loads.
     */
    private static final int gradientHeight = DisplayUtil.dpToPx(24f);
    private static final int[] gradientColors = new int[]{Color.WHITE, Color.TRANSPARENT};
    private static final float[] gradientPositions = new float[]{0f, 1f};


    public HomeTabLayoutFadeForeground(@NonNull Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public HomeTabLayoutFadeForeground(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public HomeTabLayoutFadeForeground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The offscreen layer makes DST_OUT erase only this child's pixels, not what lies beneath
        // the view. The layer is per child, so each child fades on its own.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        boolean more = super.drawChild(canvas, child, drawingTime);

        drawFade(canvas, true);
        drawFade(canvas, false);

        canvas.restoreToCount(saveCount);
        return more;
    }

    // 旋转画布，在左侧或右侧边缘绘制渐隐遮罩
    private void drawFade(Canvas canvas, boolean onLeft) {
        int saveCount = canvas.save();
        // Rotating around the center by 90 or 270 degrees swaps the axes, and the offset moves the
        // rotated strip onto an edge. For a 400×100 view, offset is -150, so the rectangle spans x
        // 150 to 250: 100 px long, matching the view's height, and gradientHeight deep.
        float offset = (getHeight() - getWidth()) / 2f;
        canvas.rotate(onLeft ? 270f : 90f, getWidth() / 2f, getHeight() / 2f);
        canvas.translate(0, offset);
        canvas.drawRect(-offset, 0, getWidth() + offset, gradientHeight, paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The gradient runs along y from 0 to gradientHeight; the rotation in drawFade turns that
        // into a fade running inward from each side.
        Shader linear = new LinearGradient(0, 0, 0, gradientHeight, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        paint.setShader(linear);
    }

}
