/*
 * Lets the user drag an activity's page to the right, or optionally down, to dismiss it.
 * attachToActivity moves the window's content into this layout. On each gesture,
 * onInterceptTouchEvent records the down point and checkScrollDirection locks one direction once
 * movement passes the touch slop; after that, onTouchEvent scrolls contentView by each finger
 * delta. On release, the shared Scroller animates the page either off-screen or back to zero.
 * computeScroll steps that animation every frame, and when a dismissal ends it finishes the
 * activity and notifies the swipe listener. Nested pagers, a delegate, ignored views and text
 * fields can keep a gesture from being taken, and the top window inset is forwarded to a listener.
 */
package com.heytap.oppo_market_comment_impl.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.unified.comment.base.common.R;
import com.heytap.unified.log_kit.UnifiedLogKit;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UnifiedSwipeBackLayout extends LinearLayout {

    private static final String TAG = "SwipeBackLayout";

    private static final boolean DEBUG = true;
    private static final int DEFAULT_MAX_SCROLL_DISTANCE = 400;
    /** If the speed exceeds this value, the operation will be started */
    private static float minFlingVelocity = 100;
    /** When scrolling, the view in this range will not be counted, such as RecycleView and ListView */
    private final List<View> ignoredViews = new ArrayList<>();
    /** It takes the minimum sliding threshold to trigger the sliding */
    private int touchSlop;
    /** the maximum scroll animation duration in milliseconds */
    private int maxScrollDistance = DEFAULT_MAX_SCROLL_DISTANCE;
    /**
     * Shared by the dismiss and snap-back animations; they are started in the scrollToFinish and
     * reset helpers and advanced in computeScroll.
     */
    private Scroller scroller;
    /**
     * Created on the first touch event handled in onTouchEvent and fed every event, so the release
     * can measure fling speed.
     */
    private VelocityTracker velocityTracker = null;
    /** Current scroll direction, one of the IUnifiedSwipeBackListener constants */
    private int scrollDirection = -1;
    /**
     * Pager-like descendants, rebuilt on each layout change; a pager under the finger that can
     * still scroll keeps the swipe.
     */
    private List<UnifiedViewPagerInterface> viewPagers = new LinkedList<>();
    private List<EditText> editTexts = new LinkedList<>();
    /** Whether swipe detection is skipped while more than one finger is down */
    private boolean ignoreWhenMultiTouch;
    /**  Exit event monitoring */
    private IUnifiedSwipeBackListener swipeListener;
    /**  Whether horizontal swipe-back is enabled */
    private boolean pullRightEnabled = true;
    /**
     * When set, this replaces the pager check for horizontal swipes entirely.
     */
    private UnifiedSlideDelegate slideDelegate;
    /** Drag for page exit */
    private boolean dragging;
    /** Hit rectangle */
    private Rect hitRect = new Rect();
    /** Whether the page finishes once the scroll animation ends */
    private boolean finishing;
    /** Direction of the gesture that started the finish animation */
    private int finishDirection = IUnifiedSwipeBackListener.UNSET;
    /** Whether to display Shadow */
    private boolean shadowEnabled = true;
    /**
     * Edge shadow drawn in dispatchDraw in the strip just left of the content.
     */
    private Drawable leftShadow;
    /**
     * Darkening mask over the area the content has uncovered; its alpha falls as the page slides
     * away.
     */
    private android.graphics.drawable.Drawable maskDrawable;
    private Activity activity;
    /**
     * The view actually moved by gestures and animations; it is set in setContentView or, failing
     * that, in onLayout.
     */
    private View contentView;
    /**
     * Cached on layout change; the finish thresholds and off-screen targets are computed from
     * these.
     */
    private int layoutWidth;
    private int layoutHeight;
    /**
     * Last top inset reported by either inset callback.
     */
    private int systemWindowInsetTop = 0;

    /**
     * Raw position of the previous move, so each move scrolls by the delta since the last event.
     */
    private int lastX;
    private int lastY;

    /**
     * Raw screen position of the gesture's down event; direction locking and the drag start
     * measure from here.
     */
    private int downX;
    private int downY;

    private int upX;
    private int upY;

    /**
     * True from a second pointer going down until the gesture's up or cancel.
     */
    private boolean multiTouching;
    private IUnifiedStatusBarHeightListener statusBarHeightListener;
    /** Whether to hide the status bar */
    private boolean hideStatusBarEnabled = true;
    private boolean pullBottomEnabled = false;
    /**
     * Deepest view under the down point; it is kept for the whole gesture so that a text field
     * keeps its touches.
     */
    private View touchTarget;
    /**
     * Nesting depth of dispatchTouchEvent on this layout.
     */
    private int dispatchDepth = 0;

    public UnifiedSwipeBackLayout(Context context) {
        this(context, null);
    }

    public UnifiedSwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnifiedSwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Touch slop is the platform's scaled minimum movement before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The cubic Bézier interpolator shapes both the dismiss and the snap-back animations.
        scroller = new Scroller(context, PathInterpolatorCompat.create(0.24f, 0f, 0.25f, 1f));
        leftShadow = getResources().getDrawable(R.drawable.unified_common_shadow_left);
        // The mask is a color resource loaded as a drawable so that its alpha and bounds can be
        // set.
        maskDrawable = getResources().getDrawable(R.color.homepage_mask_bg);
    }

    private void prepareFinish() {
    }

    /** Determine whether or not the horizontal slideing is handled */
    private boolean canHandleHorizontalSwipe(MotionEvent event) {
        if (slideDelegate != null) {
            return slideDelegate.shouldInterceptTouch(this, event);
        }
        UnifiedViewPagerInterface viewPager = findViewPagerAt(viewPagers, event);
        if (viewPager == null) {
            return true;
        }
        return !viewPager.canScrollHorizontally(-1);
    }

    /**
     * Same rule for vertical pulls, using canScrollVertically(-1): a pager that can still scroll
     * up keeps the gesture. No delegate is consulted here.
     */
    private boolean canHandleVerticalSwipe(MotionEvent event) {
        UnifiedViewPagerInterface viewPager = findViewPagerAt(viewPagers, event);
        if (viewPager == null) { return true; }
        if (viewPager != null && !viewPager.canScrollVertically(-1)) { return true; }
        return false;
    }

    /**
     * Locks the gesture's direction once, and returns true only on the call that locks HORIZONTAL
     * or VERTICAL. Once any value other than -1 is stored, it returns false until the next down
     * resets it. Example with a slop of 24: a move of (+30, +5) passes offsetX > 24 with yy 5 < 24
     * and locks HORIZONTAL.
     */
    private boolean checkScrollDirection(MotionEvent event, String from) {
        // The single-pass loop lets an already-locked direction break straight to the false
        // result.
        do {
            // With ignoreWhenMultiTouch set, a second finger landing before a lock prevents any
            // lock.
            if (multiTouching && ignoreWhenMultiTouch && scrollDirection == -1) {
                return false;
            }
            if (scrollDirection != -1) { break; }
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            int offsetX = eventX - downX;
            int offsetY = eventY - downY;
            int xx = Math.abs(eventX - downX);
            int yy = Math.abs(eventY - downY);
            if (canHandleHorizontalSwipe(event) && pullRightEnabled) {
                if (offsetX > touchSlop && (yy < touchSlop || yy < xx)) {
                    if (DEBUG) {
                        UnifiedLogKit.INSTANCE.logDebug(TAG, String.format("checkScrollDirection " +
                                "Touch %s. scroll direction: X. diffX:%d, diffY:%d", from, offsetX, offsetY));
                    }
                    scrollDirection = IUnifiedSwipeBackListener.HORIZONTAL;
                    return true;
                } else if (offsetY < 0 && yy >= touchSlop) {
                    scrollDirection = IUnifiedSwipeBackListener.NONE;
                }
            }
            if (canHandleVerticalSwipe(event) && pullBottomEnabled) {
                if (offsetY > touchSlop && (xx < touchSlop || xx < yy)) {
                    if (DEBUG) {
                        UnifiedLogKit.INSTANCE.logDebug(TAG, String.format("checkScrollDirection " +
                                "Touch %s. scroll direction: Y. diffX:%d, diffY:%d", from, offsetX, offsetY));
                    }
                    scrollDirection = IUnifiedSwipeBackListener.VERTICAL;
                    return true;
                } else if (offsetX < 0 && xx >= touchSlop) {
                    scrollDirection = IUnifiedSwipeBackListener.NONE;
                }
            }
        } while (false);
        return false;
    }

    /**
     * Scales the duration linearly with distance over width, capped at maxScrollDistance. For
     * example, 480 px on a 1080 px width gives 400*480/1080 = 177 ms with integer division. The
     * width must be nonzero.
     */
    private int computeHorizontalDuration(int distance) {
        int width = getWidth();
        int duration = maxScrollDistance * Math.abs(distance) / width;
        return duration <= maxScrollDistance ? duration : maxScrollDistance;
    }

    /**
     * Vertical twin of computeHorizontalDuration, using the height instead of the width.
     */
    private int computeVerticalDuration(int distance) {
        int height = getHeight();
        int duration = maxScrollDistance * Math.abs(distance) / height;
        return duration <= maxScrollDistance ? duration : maxScrollDistance;
    }


    /**
     * Depth-first search that adds each pager-typed descendant; it does not look inside a pager
     * once one is found.
     */
    private void collectViewPagers(List<UnifiedViewPagerInterface> list, ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof UnifiedViewPagerInterface) {
                list.add((UnifiedViewPagerInterface) childAt);
            } else if (childAt instanceof ViewGroup) {
                collectViewPagers(list, (ViewGroup) childAt);
            }
        }
    }

    /**
     * Hit-tests children in index order, taking the first visible child whose bounds contain the
     * point, and recurses into groups with the point shifted into that child's coordinates. When
     * no child contains the point, at any level, the result is this layout.
     */
    private View findTopChildAt(ViewGroup parent, int x, int y) {
        int childCount = parent.getChildCount();
        View result = this;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) { continue; }
            if (child.getLeft() <= x && child.getTop() <= y
                && x < child.getRight() && y < child.getBottom()) {
                if (child instanceof ViewGroup) {
                    int childX = x - child.getLeft();
                    int childY = y - child.getTop();
                    return findTopChildAt((ViewGroup) child, childX, childY);
                }
                return child;
            }
        }
        return result;
    }

    /**
     * Returns the first pager whose on-screen visible rectangle contains the raw touch point, or
     * null when the list is empty or nothing matches.
     */
    private UnifiedViewPagerInterface findViewPagerAt(List<UnifiedViewPagerInterface> viewPagers, MotionEvent event) {
        if (viewPagers == null || viewPagers.size() == 0) { return null; }
        Rect rect = new Rect();
        for (UnifiedViewPagerInterface viewPager : viewPagers) {
            if (viewPager instanceof View) {
                ((View) viewPager).getGlobalVisibleRect(rect);
            }
            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) { return viewPager; }
        }
        return null;
    }

    /**  Judges whether the view is a descendant of the target view  */
    private boolean isDescendantOf(View view, View targetView) {
        if (view == null || targetView == null) { return false; }

        ViewParent parent = null;
        // Walks up the parent chain until it meets targetView (true) or runs out of parents
        // (false).
        while (true) {
            parent = view.getParent();
            if (parent == null) {
                return false;
            } else if (parent == targetView) {
                return true;
            } else {
                view = (View) parent;
            }
        }
    }

    /** Moves the activity's decor content into this layout */
    public void attachToActivity(Activity activity) {
        // The activity is kept so that computeScroll can finish it after a dismiss animation.
        this.activity = activity;
        // Reads the theme's window background resource id, 0 if the theme has none, and paints it
        // on the moved content.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.windowBackground
        });
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup view = (ViewGroup) this.activity.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) view.getChildAt(0);
        contentView.setBackgroundResource(background);
        // The content must leave the decor view before addView, because a view can have only one
        // parent; this layout then takes its place as the decor's child.
        view.removeView(contentView);
        addView(contentView);
        // After addView, the content's parent is this layout, so setContentView makes this layout
        // the scrolled view.
        setContentView(contentView);
        view.addView(this);
        // Right-to-left layouts lose the rightward swipe.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            this.pullRightEnabled = false;
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing: while the Scroller is active, it moves the content to the
        // interpolated position and posts another frame. On the frame that reaches the end,
        // computeScrollOffset still returns true with isFinished set, so a dismiss animation then
        // finishes the activity and calls the listener with the direction that started it.
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            logScrollState(contentView.getScrollX(), contentView.getScrollY());
            if (scroller.isFinished() && finishing) {
                prepareFinish();
                if (activity != null) {
                    activity.finish();
                    activity.overridePendingTransition(-1, -1);
                }
                if (swipeListener != null) {
                    swipeListener.onSwipeBack(finishDirection);
                }
            }
        }
    }

    @Override
    @TargetApi(20)
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // Inset path for API 20 and later; a null inset reports 0. fitSystemWindows covers older
        // releases.
        int paddingTop = insets != null ? insets.getSystemWindowInsetTop() : 0;
        notifyStatusBarHeight(paddingTop);
        return super.dispatchApplyWindowInsets(insets);
    }

    /**
     * Latest top inset from either inset callback, or 0 before any arrives.
     */
    public int getSystemWindowInsetsPaddingTop() {
        return systemWindowInsetTop;
    }

    /**  Added a View that is not counted in slideing, such as recyclerView and ListView  */
    public void addIgnoredView(View view) {
        // Null and already-added views are skipped, so each view is listed at most once.
        if (view == null || ignoredViews.contains(view)) {
            return;
        }
        this.ignoredViews.add(view);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // After the children draw, this paints the left-edge shadow and the mask over the area the
        // content has uncovered.
        if (contentView != null && shadowEnabled) {
            int left = contentView.getLeft() - leftShadow.getIntrinsicWidth();
            int right = left + leftShadow.getIntrinsicWidth();
            int top = contentView.getTop();
            int bottom = contentView.getBottom();
            leftShadow.setBounds(left, top, right, bottom);
            leftShadow.draw(canvas);
            int scrollX = contentView.getScrollX();
            // Alpha is 255 at rest and falls linearly toward 0 at a full width off. For example,
            // scrollX -540 on a 1080 px width gives (540/1080)*255 = 127.
            int alpha = (int) ((scrollX + getWidth()) / (float) getWidth() * 255);
            // At the finish position -(width-1), the mask's left edge becomes 0, leaving it empty;
            // otherwise the mask spans from scrollX to 0.
            int tmpLeft = getWidth() - Math.abs(scrollX) == 1 ? 0 : scrollX;
            maskDrawable.setAlpha(alpha);
            maskDrawable.setBounds(tmpLeft, top, 0, bottom);
            maskDrawable.draw(canvas);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Counts nested dispatches and logs an error when the nesting reaches 3; the count is
        // lowered again after the call returns.
        dispatchDepth++;
        if (dispatchDepth == 3) {
            IllegalStateException exception = new IllegalStateException();
            UnifiedLogKit.INSTANCE.logError(TAG, String.format("dispatchTouchEvent: mDispatchTouchDepth=3", exception));
        }
        boolean result = super.dispatchTouchEvent(ev);
        dispatchDepth--;
        return result;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Older inset path: reports the top inset, or 0 for null.
        int paddingTop = insets != null ? insets.top : 0;
        notifyStatusBarHeight(paddingTop);
        return super.fitSystemWindows(insets);
    }

    /**
     * Compares the raw touch point with each non-GONE ignored view's window-location rectangle,
     * and a match counts only if the view is still attached. Invisible views still count.
     */
    private boolean isTouchInIgnoredView(MotionEvent ev) {
        int[] location = new int[2]; // x, y
        int eventX = (int) ev.getRawX();
        int eventY = (int) ev.getRawY();
        if (ignoredViews.isEmpty()) { return false; }
        for (View view : ignoredViews) {
            if (view.getVisibility() == View.GONE) { continue; }
            view.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            int w = view.getWidth();
            int h = view.getHeight();
            hitRect.set(x, y, x + w, y + h);
            if (hitRect.contains(eventX, eventY) && isViewAttached(view)) {
                return true;
            }
        }
        return false;
    }

    private boolean isViewAttached(View v) {
        boolean ret;
        // isAttachedToWindow exists from API 19; older releases fall back to checking whether the
        // view descends from this layout.
        if (Build.VERSION.SDK_INT >= 19) {
            ret = v.isAttachedToWindow();
        } else {
            ret = isDescendantOf(v, this);
        }
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The deepest view under the down point is found once and reused for the rest of the
        // gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchTarget = findTopChildAt(this, (int) ev.getX(), (int) ev.getY());
        }
        // A gesture that started on a text field is never tested for a swipe direction.
        if (touchTarget != null && touchTarget instanceof EditText) {
               return super.onInterceptTouchEvent(ev);
           }
        // Touches over an ignored view are never intercepted, whatever the action.
        if (isTouchInIgnoredView(ev)) {
               return false;
           }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                multiTouching = false;
                break;
            case MotionEvent.ACTION_UP:
                multiTouching = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Returns true only on the move that locks a swipe direction; from then on
                // onTouchEvent receives the events and the child receives a cancel.
                if (checkScrollDirection(ev, "intercept")) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Each down starts a new gesture: it unlocks the direction and records the start
                // point in raw screen coordinates.
                scrollDirection = IUnifiedSwipeBackListener.UNSET;
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                lastX = downX;
                lastY = downY;
                multiTouching = false;
            default:

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes and the pager list are refreshed only when the bounds change, since the thresholds
        // and the pager lookup depend on them.
        if (changed) {
            this.layoutWidth = getWidth();
            this.layoutHeight = getHeight();
            // If attachToActivity was not called, the parent becomes the scrolled view.
            if (contentView == null) {
                contentView = (ViewGroup) getParent();
            }
            viewPagers.clear();
            collectViewPagers(viewPagers, this);
        }
    }

    /**
     * Stores the inset for getSystemWindowInsetsPaddingTop before notifying the listener.
     */
    private void notifyStatusBarHeight(int height) {
        this.systemWindowInsetTop = height;
        if (statusBarHeightListener != null) {
            statusBarHeightListener.onStatusBarHeightChanged(height);
        }
    }

    /** Scroll to make the window move out of the screen */
    private void scrollToFinishVertical() {
        int destX = 0;
        // Targets a scrollY of -(height-1), one pixel short of fully off-screen. For example,
        // height 1920 starting from scrollY -700 gives destY -1219, ending at -1919 over
        // 400*1220/1920 = 254 ms.
        int destY = -(layoutHeight + contentView.getScrollY()) + 1;

        int distance = layoutHeight + contentView.getScrollY();
        int duration = computeVerticalDuration(distance);
        scroller.startScroll(0, contentView.getScrollY(),
                destX, destY, duration);
        postInvalidate();
    }

    private void scrollToFinishHorizontal() {
        // Same for the horizontal exit: from scrollX -600 on a 1080 px width, dx is -479, ending
        // at -1079 over 177 ms. That -(width-1) end point is what makes dispatchDraw's mask empty.
        int dx = -(layoutWidth + contentView.getScrollX()) + 1;
        int dy = 0;
        int distance = layoutWidth + contentView.getScrollX();
        int duration = computeHorizontalDuration(distance);
        scroller.startScroll(contentView.getScrollX(), 0, dx, dy, duration);
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created lazily on the first event handled here, and fed every event after that.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Direction is tested here too, for gestures that reach this method without
                // passing through interception.
                checkScrollDirection(event, "event");
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // Deltas are previous minus current, so a rightward finger move gives a negative
                // dx and scrollBy moves the content right.
                int dx = lastX - x;
                int dy = lastY - y;
                lastX = x;
                lastY = y;
                if (DEBUG) {
                    UnifiedLogKit.INSTANCE.logDebug(TAG, String.format("Touch MOVE. point[%d, %d], delta[%d, %d], direction:%s",
                            x, y, dx, dy, (scrollDirection == IUnifiedSwipeBackListener.HORIZONTAL ? "X" : scrollDirection == IUnifiedSwipeBackListener.VERTICAL ? "Y" : "NONE")));
                }
                if (pullRightEnabled && IUnifiedSwipeBackListener.HORIZONTAL == scrollDirection) {
                    // If a pager under the finger can now scroll back, the move is consumed
                    // without scrolling.
                    if (!canHandleHorizontalSwipe(event)) { return true; }

                    // lastX already holds the current x here, so dragging starts once the finger
                    // is more than the slop away from the down point.
                    if (Math.abs(lastX - downX) > touchSlop) {
                        dragging = true;
                    }

                    if (Math.abs(x - downX) >= 0) {
                        // A move is applied only if it keeps the scroll at or left of zero; a move
                        // that would overshoot is dropped rather than clamped. For example, from
                        // -50, a 60 px leftward move is skipped.
                        if (dragging && contentView.getScrollX() + dx <= 0) {
                            contentView.scrollBy(dx, 0);
                            logScrollState(contentView.getScrollX(), contentView.getScrollY());
                        }
                    }
                    return true;
                } else if (IUnifiedSwipeBackListener.VERTICAL == scrollDirection) {
                    if (!canHandleVerticalSwipe(event)) { return true; }
                    if (Math.abs(lastY - downY) > touchSlop) {
                        dragging = true;
                    }
                    if (Math.abs(y - downY) >= 0) {
                        if (dragging && contentView.getScrollY() + dy <= 0) {
                            contentView.scrollBy(0, dy);
                            logScrollState(contentView.getScrollX(), contentView.getScrollY());
                        } else {
                            return true;
                        }
                    }
                    return true;
                }
                // Every move is consumed so that the rest of the gesture keeps arriving here.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                multiTouching = false;
                // Velocity is measured in pixels per second and read for pointer id 0.
                velocityTracker.computeCurrentVelocity(1000);
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                if (pullRightEnabled && IUnifiedSwipeBackListener.HORIZONTAL == scrollDirection) {
                    // Dismisses when dragged at least half the width (for example, scrollX <= -540
                    // on 1080 px), or when flung rightward faster than minFlingVelocity while
                    // displaced at all; otherwise it snaps back.
                    if ((contentView.getScrollX() <= -layoutWidth / 2)
                        || (velocityTracker.getXVelocity(0) > minFlingVelocity && contentView.getScrollX() < 0)) {
                        finishing = true;
                        finishDirection = scrollDirection;
                        scrollToFinishHorizontal();
                    } else {
                        resetHorizontal();
                        finishing = false;
                    }
                } else if (IUnifiedSwipeBackListener.VERTICAL == scrollDirection) {

                    // A vertical dismiss needs only a third of the height (for example, -640 on
                    // 1920 px), or a downward fling while displaced.
                    if ((contentView.getScrollY() <= -layoutHeight / 3)
                        || (velocityTracker.getYVelocity(0) > minFlingVelocity && contentView.getScrollY() < 0)) {
                        finishing = true;
                        finishDirection = scrollDirection;
                        scrollToFinishVertical();
                    } else {
                        resetVertical();
                        finishing = false;
                    }
                }
                // The lock is cleared so that the next gesture re-evaluates its direction.
                scrollDirection = IUnifiedSwipeBackListener.UNSET;
                return true;
            default:
                return true;
        }
    }

    /**
     * Animates scrollX back to 0 over a time proportional to the displacement; for example, -300
     * on a 1080 px width takes 111 ms.
     */
    private void resetHorizontal() {
        int distance = contentView.getScrollX();
        scroller.startScroll(
                contentView.getScrollX(),
                0,
                -contentView.getScrollX(),
                0, computeHorizontalDuration(distance));
        postInvalidate();
    }

    /**
     * Vertical snap-back, timed against the height.
     */
    private void resetVertical() {
        int distance = contentView.getScrollY();
        scroller.startScroll(0, contentView.getScrollY(), 0,
                -contentView.getScrollY(), computeVerticalDuration(distance));
        postInvalidate();
    }

    private void logScrollState(float scrollDistance, float moveRange) {
        // While hideStatusBarEnabled is set, logs the negated horizontal scroll at verbose level
        // on every scroll step.
        if (hideStatusBarEnabled) {
            UnifiedLogKit.INSTANCE.logVerbose(TAG, String.format("hideStatusBar.scrollX=%f", -scrollDistance));
            ViewGroup parent = (ViewGroup) getParent();
        }
    }

    /** Set whether swipe detection is skipped during multi-touch */
    public void setIgnoreWhenMultiTouch(boolean ignoreWhenMultiTouch) {
        this.ignoreWhenMultiTouch = ignoreWhenMultiTouch;
    }

    /** Set whether swiping right to go back is enabled */
    public void setPullRightEnabled(boolean pullRightEnabled) {
        this.pullRightEnabled = pullRightEnabled;
    }

    /** Set whether pulling down to go back is enabled */
    public void setPullBottomEnabled(boolean pullBottomEnabled) {
        this.pullBottomEnabled = pullBottomEnabled;
    }

    /** Set the listener notified when the page is swiped away */
    public void setSwipeListener(IUnifiedSwipeBackListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * Stores the parent of the given view, not the view itself, as the scrolled view.
     */
    private void setContentView(View view) {
        contentView = (View) view.getParent();
    }

    /**
     * A non-null delegate alone decides horizontal swipes; pagers are then not consulted for them.
     */
    public void setSlideDelegate(UnifiedSlideDelegate slideDelegate) {
        this.slideDelegate = slideDelegate;
    }

    /** Set whether shadow is enabled */
    public void setEnabledShadow(boolean enabledShadow) {
        this.shadowEnabled = enabledShadow;
    }

    /**
     * Returns this for chaining; the flag only gates the logging in logScrollState.
     */
    public UnifiedSwipeBackLayout setHideStatusBarEnabled(boolean hideStatusBarEnabled) {
        this.hideStatusBarEnabled = hideStatusBarEnabled;
        return this;
    }

    /**
     * Receives each top inset from either inset callback.
     */
    public void setStatusBarHeightListener(IUnifiedStatusBarHeightListener statusBarHeightListener) {
        this.statusBarHeightListener = statusBarHeightListener;
    }
}
