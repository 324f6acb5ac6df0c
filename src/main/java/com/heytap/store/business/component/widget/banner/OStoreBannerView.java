package com.heytap.store.business.component.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.heytap.store.base.widget.banner.listener.OnPageChangeListener;
import com.heytap.store.base.widget.recycler.BannerIndicatorView;
import com.heytap.store.business.component.adapter.banner.OStoreBannerViewAdapter;
import com.heytap.store.business.component.entity.BannerDetail;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The store's looping banner: a horizontal ViewPager2 over an {@link OStoreBannerViewAdapter}.
 * With two or more banners the adapter reports Int.MAX_VALUE items, so the pager starts in the
 * middle and the real position is the pager position modulo the banner count. While auto loop is
 * on, the next page is shown every loop time; a touch holds the loop until the finger is lifted.
 */
public class OStoreBannerView extends FrameLayout {

    private static final long DEFAULT_LOOP_TIME = 3000L;
    private static final int DEFAULT_SCROLL_TIME = 600;

    private final ViewPager2 viewPager2;
    private final Handler loopHandler = new Handler(Looper.getMainLooper());

    private boolean autoLoop = true;
    private boolean looping = false;
    private boolean disallowParentInterceptDownEvent = false;
    private long loopTime = DEFAULT_LOOP_TIME;
    private int scrollTime = DEFAULT_SCROLL_TIME;

    /** Told of every page change of the pager, with the pager position. */
    @Nullable
    public OnPageChangeListener mOnPageChangeListener;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (!looping || getBannerCount() <= 1) {
                return;
            }
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1, true);
            loopHandler.postDelayed(this, loopTime);
        }
    };

    public OStoreBannerView(@NonNull Context context) {
        this(context, null);
    }

    public OStoreBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OStoreBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager2 = new ViewPager2(context);
        viewPager2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        addView(viewPager2);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        ScrollSpeedManger.applyScrollSpeed(this);
    }

    /**
     * Shows the banners: builds the adapter, binds the indicator and starts the loop when auto loop
     * is on. clickAction receives (type, pager position, real position) of a clicked banner.
     */
    public void setData(@NonNull List<BannerDetail> details, @Nullable BannerIndicatorView indicator, float roundCorners,
                        @Nullable Function3<? super Integer, ? super Long, ? super Integer, Unit> clickAction) {
        stopLoop();
        OStoreBannerViewAdapter adapter = new OStoreBannerViewAdapter(details, this, roundCorners);
        adapter.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        adapter.setItemHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        if (clickAction != null) {
            adapter.setItemClickCallback((type, position, realPosition) -> {
                clickAction.invoke(type, position, realPosition);
                return Unit.INSTANCE;
            });
        }
        viewPager2.setAdapter(adapter);
        int count = details.size();
        if (count > 1) {
            // Starts in the middle of the looping range, on the first real banner.
            int middle = Integer.MAX_VALUE / 2;
            viewPager2.setCurrentItem(middle - middle % count, false);
        }
        if (indicator != null) {
            indicator.setDotsCount(count);
            indicator.setVisibility(count > 1 ? VISIBLE : GONE);
            indicator.bindViewPager2(viewPager2);
        }
        if (autoLoop) {
            startLoop();
        }
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    @Nullable
    public RecyclerView getRecyclerView() {
        return viewPager2.getChildAt(0) instanceof RecyclerView ? (RecyclerView) viewPager2.getChildAt(0) : null;
    }

    /** The number of real banners (not the looping item count). */
    public int getBannerCount() {
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        if (adapter instanceof OStoreBannerViewAdapter) {
            return ((OStoreBannerViewAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getRealPosition(int position) {
        int count = getBannerCount();
        return count == 0 ? 0 : position % count;
    }

    public int getCurrentItem() {
        return viewPager2.getCurrentItem();
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        viewPager2.setCurrentItem(position, smoothScroll);
    }

    /** Time of one page turn in milliseconds, used by {@link ScrollSpeedManger}. */
    public int getScrollTime() {
        return scrollTime;
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        if (!autoLoop) {
            stopLoop();
        }
    }

    public void startLoop() {
        if (!autoLoop) {
            return;
        }
        loopHandler.removeCallbacks(loopTask);
        looping = true;
        loopHandler.postDelayed(loopTask, loopTime);
    }

    public void stopLoop() {
        looping = false;
        loopHandler.removeCallbacks(loopTask);
    }

    /** Holds the loop, e.g. while a banner video plays. */
    public void pauseLoop() {
        stopLoop();
    }

    public void resumeLoop() {
        startLoop();
    }

    /** When true, a touch on the banner keeps the parents from intercepting it from the start. */
    public void setDisallowParentInterceptDownEvent(boolean disallowParentInterceptDownEvent) {
        this.disallowParentInterceptDownEvent = disallowParentInterceptDownEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (disallowParentInterceptDownEvent && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (looping) {
                loopHandler.removeCallbacks(loopTask);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (looping) {
                loopHandler.removeCallbacks(loopTask);
                loopHandler.postDelayed(loopTask, loopTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loopHandler.removeCallbacks(loopTask);
    }
}
