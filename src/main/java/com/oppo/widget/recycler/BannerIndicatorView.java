/*
 * Draws a row of rounded dots, one per real item, with the selected one wider and in the selected
 * colour, and keeps the selection in step with either a RecyclerView or a ViewPager2. Binding to
 * either source first unhooks the listener left by the previous binding, so one source drives the
 * dots at a time. Positions past the count, as a looping banner yields, are folded back into range
 * by setSelected. Measuring and drawing use the same row-width formula, so the row fits its
 * measured width and is centred when drawn.
 */
package com.oppo.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page dots under a banner: one dot per real item, the current one drawn longer and opaque. It
 * follows a RecyclerView (looping banners included, through {@link BannerLayoutManager}) or a
 * ViewPager2.
 */
public class BannerIndicatorView extends View {

    /**
     * Light pair for dots over dark pictures; the dark pair below uses low-alpha black for light
     * backgrounds.
     */
    private static final int LIGHT_SELECTED = Color.WHITE;
    private static final int LIGHT_NORMAL = Color.argb(0x66, 0xFF, 0xFF, 0xFF);
    private static final int DARK_SELECTED = Color.argb(0xD9, 0, 0, 0);
    private static final int DARK_NORMAL = Color.argb(0x26, 0, 0, 0);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Pixel sizes fixed once from the display density: 4dp dots, a 10dp selected bar and 4dp gaps.
     */
    private final float dotSize;
    private final float selectedWidth;
    private final float spacing;
    private int selectedColor = LIGHT_SELECTED;
    private int normalColor = LIGHT_NORMAL;
    private int count;
    /**
     * Index of the highlighted dot, kept in 0..count-1 by setSelected, or 0 with no items.
     */
    private int selected;
    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener scrollListener;
    private ViewPager2 viewPager;
    private ViewPager2.OnPageChangeCallback pageCallback;

    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 4 * density;
        selectedWidth = 10 * density;
        spacing = 4 * density;
    }

    /** Light dots, for dark pictures. */
    public void setLightColor(Context context) {
        selectedColor = LIGHT_SELECTED;
        normalColor = LIGHT_NORMAL;
        invalidate();
    }

    /** Dark dots, for light backgrounds. */
    public void setDarkColor(Context context) {
        selectedColor = DARK_SELECTED;
        normalColor = DARK_NORMAL;
        invalidate();
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        // One dot or none shows no paging, so the view is gone below two items; the layout request
        // is needed because the measured width depends on the count.
        setVisibility(this.count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    public void setSelected(int position) {
        // Floor modulo keeps the index in range for any position, negative included: with count 3,
        // position 7 gives 1 and position -1 gives ((-1 % 3) + 3) % 3 = 2.
        selected = count > 0 ? ((position % count) + count) % count : 0;
        invalidate();
    }

    /** Follows the list; the count comes from its {@link BannerLayoutManager} or its adapter. */
    public void attachToRecyclerView(@NonNull RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        int n;
        if (lm instanceof BannerLayoutManager) {
            // A looping banner's adapter reports far more items than there are real ones, so the
            // real count is taken from the layout manager instead.
            n = ((BannerLayoutManager) lm).getRealCount();
        } else {
            n = rv.getAdapter() != null ? rv.getAdapter().getItemCount() : 0;
        }
        setupWithRecyclerView(rv, n);
    }

    public void bindRecyclerView(@NonNull RecyclerView rv, int count) {
        setupWithRecyclerView(rv, count);
    }

    public void setupWithRecyclerView(@NonNull RecyclerView rv, int count) {
        // Unhooking the old list or pager first keeps a previous binding from moving these dots
        // after rebinding.
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        if (viewPager != null && pageCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        viewPager = null;
        pageCallback = null;
        recyclerView = rv;
        setCount(count);
        // The dots change only when scrolling settles to idle, so they step once per page rather
        // than following a drag.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    update(recyclerView);
                }
            }
        };
        rv.addOnScrollListener(scrollListener);
        // Syncs at once with the page already shown, before any scroll happens.
        update(rv);
    }

    private void update(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        int position = RecyclerView.NO_POSITION;
        if (lm instanceof BannerLayoutManager) {
            position = ((BannerLayoutManager) lm).getCurrentPosition();
        } else if (lm instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            // Prefers the fully visible item; between pages none may be complete, so it falls back
            // to the first one partly visible.
            position = ((androidx.recyclerview.widget.LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
            if (position == RecyclerView.NO_POSITION) {
                position = ((androidx.recyclerview.widget.LinearLayoutManager) lm).findFirstVisibleItemPosition();
            }
        }
        // With another kind of layout manager, or nothing laid out, the selection is left as it
        // was.
        if (position != RecyclerView.NO_POSITION) {
            setSelected(position);
        }
    }

    public void bindViewPager(@NonNull ViewPager2 pager) {
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = null;
        scrollListener = null;
        if (viewPager != null && pageCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        viewPager = pager;
        setCount(pager.getAdapter() != null ? pager.getAdapter().getItemCount() : 0);
        // Sets the current page before the callback is registered, so the dots start correct
        // without waiting for a page change.
        setSelected(pager.getCurrentItem());
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }
        };
        pager.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width is count-1 dots each followed by a gap, plus the one selected bar: 3 items at
        // density 2 give 2 * (8 + 8) + 20 = 52 pixels before padding; resolveSize lets the
        // parent's spec cap or override it.
        int w = count <= 0 ? 0 : (int) Math.ceil((count - 1) * (dotSize + spacing) + selectedWidth)
                + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Matches the visibility rule in setCount: fewer than two items draw nothing.
        if (count <= 1) {
            return;
        }
        float total = (count - 1) * (dotSize + spacing) + selectedWidth;
        // Centres the row both ways inside whatever size the parent granted.
        float x = (getWidth() - total) / 2f;
        float top = (getHeight() - dotSize) / 2f;
        // A radius of half the dot height makes plain dots circles and the selected bar a pill.
        float r = dotSize / 2f;
        for (int i = 0; i < count; i++) {
            float w = i == selected ? selectedWidth : dotSize;
            paint.setColor(i == selected ? selectedColor : normalColor);
            rect.set(x, top, x + w, top + dotSize);
            canvas.drawRoundRect(rect, r, r, paint);
            x += w + spacing;
        }
    }
}
