/*
 * An image view that builds a state-dependent image from XML attributes and can draw a small dot
 * over its image. When tint_src is set, one drawable is tinted per state through setTintDrawable;
 * otherwise separate press, select and default drawables go into a StateListDrawable. The
 * setTintImageDrawable variants reach the same tinting path from code. onDraw paints the dot only
 * after setRedRemind has created mPaint and turned the flag on.
 */
package com.oppo.community.core.service.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.oppo.community.core.service.R;
import com.oppo.community.core.service.util.DisplayUtil;

import org.jetbrains.annotations.NotNull;

/**
 * @brief 基本 image View
 */
@Keep
public class StateImageView extends AppCompatImageView {

    /**
     * Read by onDraw; only setRedRemind changes it, so the dot never shows before that call.
     */
    boolean mShowRedPoint = false;
    /**
     * Stays null until the first setRedRemind call, which is why onDraw must not draw before then.
     */
    Paint mPaint;
    /**
     * Starts at 5 pixels and is replaced by 3dp converted to pixels on the first setRedRemind
     * call.
     */
    int mRadius = 5;
    private Context context;


    /**
     * Returns null if the attribute holds no resource id or the lookup throws; AppCompatResources
     * lets vector resources load as well.
     */
    public static final Drawable getCompatDrawable(@NotNull Context ctx, @NotNull TypedArray a, int index) {
        Drawable drawable = null;
        try {
            final int id = a.getResourceId(index, -1);
            if (id != -1) {
                drawable = AppCompatResources.getDrawable(ctx, id);
            }
        } catch (Exception e) {
        }
        return drawable;
    }

    public StateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TintStyle);

        if (a.hasValue(R.styleable.TintStyle_tint_src)) {
            Drawable src = getCompatDrawable(context, a, R.styleable.TintStyle_tint_src);
            // The order press, select, default must match the state order that setTintDrawable
            // builds. A missing colour reads as 0, which is fully transparent.
            int pressColor = a.getColor(R.styleable.TintStyle_press_color, 0);
            int selectColor = a.getColor(R.styleable.TintStyle_select_color, 0);
            int color = a.getColor(R.styleable.TintStyle_default_color, 0);
            int[] colors = new int[]{pressColor, selectColor, color};
            setTintDrawable(src, colors);
        } else {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // StateListDrawable uses the first entry whose states match, so pressed wins over
            // selected. The empty state set is added last as the fallback.
            if (a.hasValue(R.styleable.TintStyle_press_src) && a.hasValue(R.styleable.TintStyle_select_src)) {
                int[][] states = new int[3][];

                states[0] = new int[]{
                        android.R.attr.state_pressed,
                };
                states[1] = new int[]{
                        android.R.attr.state_selected,
                };
                states[2] = new int[]{};
                stateListDrawable.addState(states[0], a.getDrawable(R.styleable.TintStyle_press_src));
                stateListDrawable.addState(states[1], a.getDrawable(R.styleable.TintStyle_select_src));
                stateListDrawable.addState(states[2], a.getDrawable(R.styleable.TintStyle_default_src));
            } else if (a.hasValue(R.styleable.TintStyle_press_src)) {
                int[][] states = new int[2][];

                states[0] = new int[]{
                        android.R.attr.state_pressed,
                };
                states[1] = new int[]{};
                stateListDrawable.addState(states[0], a.getDrawable(R.styleable.TintStyle_press_src));
                stateListDrawable.addState(states[1], a.getDrawable(R.styleable.TintStyle_default_src));
            } else {
                int[][] states = new int[2][];

                states[0] = new int[]{
                        android.R.attr.state_selected,
                };
                states[1] = new int[]{};
                stateListDrawable.addState(states[0], a.getDrawable(R.styleable.TintStyle_select_src));
                stateListDrawable.addState(states[1], a.getDrawable(R.styleable.TintStyle_default_src));
            }
            setImageDrawable(stateListDrawable);
        }
        // Called only after every attribute has been read, because the TypedArray must not be used
        // after it is recycled.
        a.recycle();
    }

    public StateImageView(Context context) {
        super(context);
        this.context = context;
    }

    public boolean isShowRedPoint() {
        return mShowRedPoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle's centre is (drawable width + paddingLeft - radius, paddingTop + radius), so
        // it touches the top and right edges of the drawable's area. For example, width 48,
        // paddingLeft 4 and radius 6 give a centre of (46, 10).
        if (mShowRedPoint && getDrawable() != null && getDrawable().getBounds() != null) {
            int width = getDrawable().getBounds().width();
            canvas.drawCircle(width + getPaddingLeft() - mRadius, getPaddingTop() + mRadius, mRadius, mPaint);
        }
    }

     /**
     * 显示前需调用此函数
     *
     * @param mShowRedPoint 是否显示小红点
     */
    public void setRedRemind(boolean mShowRedPoint) {
        // The paint and radius are created once, on the first call, and reused on later calls.
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            mPaint.setColor(0xFFFE4A50);
            mRadius = DisplayUtil.dp2px(getContext(), 3.0F);
        }
        // A redraw is requested only when the flag actually changes, so repeated calls with the
        // same value cost nothing.
        boolean refresh = this.mShowRedPoint != mShowRedPoint;
        this.mShowRedPoint = mShowRedPoint;
        if (refresh) {
            invalidate();
        }
    }

    /**
     * statusBackground is expected to hold three colours in the order pressed, selected, default.
     * ColorStateList pairs states[i] with statusBackground[i], and all three states share the same
     * image.
     */
    public void setTintDrawable(Drawable imageRes, int[] statusBackground) {
        StateListDrawable drawable = new StateListDrawable();

        int[][] states = new int[statusBackground.length][];

        states[0] = new int[]{
                android.R.attr.state_pressed,
        };
        states[1] = new int[]{
                android.R.attr.state_selected,
        };
        states[2] = new int[]{};

        drawable.addState(states[0], imageRes);
        drawable.addState(states[1], imageRes);
        drawable.addState(states[2], imageRes);

        ColorStateList colorStateList = new ColorStateList(states, statusBackground);
        // The constant state is copied and mutated so that applying the tint does not change other
        // drawables built from the same resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable() : drawable).mutate();

        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        setImageDrawable(wrappedDrawable);
    }

    /**
     * All four arguments are resource ids; the three colour ids are resolved to colours before
     * they are passed on.
     */
    public void setTintImageDrawable(int imageRes, int pressIndex, int selectIndex, int defaultIndex) {
        int selectColor = ContextCompat.getColor(context, selectIndex);
        int pressColor = ContextCompat.getColor(context, pressIndex);
        int defaultColor = ContextCompat.getColor(context, defaultIndex);

        setTintDrawable(ContextCompat.getDrawable(context, imageRes), new int[]{pressColor, selectColor, defaultColor});
    }

    /**
     * Unlike setTintImageDrawable, the three colours are taken as colour values rather than
     * resource ids.
     */
    public void setTintImageDrawable2(int imageRes, int pressColor, int selectColor, int defaultColor) {
        setTintDrawable(ContextCompat.getDrawable(context, imageRes),
                new int[]{pressColor, selectColor, defaultColor});
    }

}
