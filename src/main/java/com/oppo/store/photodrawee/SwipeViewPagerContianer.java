/*
 * Sits over a pager and decides, for each gesture, whether touches go to paging, pinch handling or
 * vertical swipe-to-dismiss. Every event first feeds the detectors, and multi-touch or scaling
 * hands the gesture to the pager. While isCurrentReady is false, the first direction past the slop
 * picks horizontal paging or vertical dragging. Drag offsets become a progress from 1 to 0 and are
 * forwarded, together with taps and dismissals, to the listener given to setOnDismissListener.
 */
package com.oppo.store.photodrawee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import com.oppo.widget.viewpager.ViewPager;

public class SwipeViewPagerContianer extends RelativeLayout implements OnDismissListener,
        SwipeToDismissListener.OnViewMoveListener {

    /**
     * Reset to null on each down, so null means no direction has been chosen yet.
     */
    private SwipeDirectionDetector.Direction swipeDirection;

    private SwipeToDismissListener swipeToDismissListener;

    private SwipeDirectionDetector directionDetector;

    private ScaleGestureDetector scaleDetector;

    private GestureDetectorCompat gestureDetector;

    private ViewPager viewPager;

    private ViewPagerAdapter adapter;

    /**
     * Set once multi-touch routes the gesture to the pager, which then blocks vertical dismissal
     * for the rest of that gesture.
     */
    private boolean isPagerTouch;

    private OnDismissListener dismissCallback;

    public SwipeViewPagerContianer(Context context) {
        super(context);
        initDetectors();
    }

    public SwipeViewPagerContianer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetectors();
    }

    private void initDetectors(){

        this.directionDetector = new SwipeDirectionDetector(getContext()) {

            @Override
            public void onDirectionDetected(Direction direction) {
                swipeDirection = direction;
            }
        };

        this.scaleDetector = new ScaleGestureDetector(getContext(),new ScaleGestureDetector.SimpleOnScaleGestureListener());

        this.gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap starts a dismiss only while the pager is idle.
                if(viewPager.isIdle()){
                    onDismissStart();
                }
                return false;
            }
        });
    }

    /**
     * Both the pager and the dismiss listener see every down and up, so they stay in step even
     * when later moves go elsewhere.
     */
    private void dispatchDown(MotionEvent event) {
        this.swipeDirection = null;
        this.isPagerTouch = false;
        this.viewPager.dispatchTouchEvent(event);
        this.swipeToDismissListener.onTouch(this, event);
    }

    private void dispatchUp(MotionEvent event) {
        this.swipeToDismissListener.onTouch(this, event);
        this.viewPager.dispatchTouchEvent(event);
    }

    private void dispatchToDetectors(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            dispatchUp(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN)
            dispatchDown(event);

        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onDismissStart() {
        if(this.dismissCallback != null){
            this.dismissCallback.onDismissStart();
        }
    }

    @Override
    public void onViewMoved(float pos, int threshold) {
        // Because threshold is a quarter of the height, threshold * 4 is about the height, so prop
        // falls from 1 at rest to 0 one height away. For example, threshold 200 and pos 400 give 1
        // - 400 / 800 = 0.5.
        float prop = 1f - (1f / threshold / 4f) * Math.abs(pos);
        onDragProgress(prop);
    }

    @Override
    public void onDragProgress(float prop) {
        if(this.dismissCallback != null){
            this.dismissCallback.onDragProgress(prop);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if(viewPager == null){
            return super.dispatchTouchEvent(event);
        }

        this.dispatchToDetectors(event);

        // A pinch or a second finger before any direction is chosen goes to the pager.
        if (this.swipeDirection == null && (this.scaleDetector.isInProgress() || event.getPointerCount() > 1)) {
            this.isPagerTouch = true;
            return this.viewPager.dispatchTouchEvent(event);
        }

        if (!this.adapter.isCurrentReady()) {
            directionDetector.onTouch(event);
            if (this.swipeDirection != null) {
                switch (this.swipeDirection) {
                    case UP:
                    case DOWN:
                        if (!this.isPagerTouch && this.viewPager.isIdle()) {
                            return this.swipeToDismissListener.onTouch(this, event);
                        }
                        break;
                    case LEFT:
                    case RIGHT:
                        return this.viewPager.dispatchTouchEvent(event);
                    default: // NOT_DETECTED
                }
            }

            // Consumes moves with no direction yet, and vertical moves while the pager is busy or
            // owns the gesture.
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDismiss() {
        if(this.dismissCallback != null){
            this.dismissCallback.onDismiss();
        }

    }

    public void setOnDismissListener(OnDismissListener listener){
        this.dismissCallback = listener;
    }

    /**
     * The adapter is read and cast once here, so it must already be set on the pager and be a
     * ViewPagerAdapter.
     */
    public void setViewPager(ViewPager pagerContainer){
        this.viewPager = pagerContainer;
        this.adapter = (ViewPagerAdapter) pagerContainer.getAdapter();
        this.swipeToDismissListener = new SwipeToDismissListener(pagerContainer, this, this);
    }
}
