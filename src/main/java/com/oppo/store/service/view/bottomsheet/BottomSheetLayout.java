package com.oppo.store.service.view.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sheet over the map: HIDDEN, PEEKED (the lower half) or EXPANDED (all of it). PREPARING until
 * the first sheet view is shown. In one-item mode the sheet stays dismissed, so a single card can
 * show in its place.
 */
public class BottomSheetLayout extends FrameLayout {

    public enum State {
        HIDDEN, PREPARING, PEEKED, EXPANDED
    }

    private State mState = State.PREPARING;
    private View mSheetView;
    private boolean mShowOneItemMode;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public State getState() {
        return mState;
    }

    /**
     * The sheet view also carries the count line, so callers look up count_tv in it.
     */
    public View getCountView() {
        return mSheetView;
    }

    public boolean countViewisNull() {
        return mSheetView == null;
    }

    public void setShowOneItemMode(boolean showOneItemMode) {
        mShowOneItemMode = showOneItemMode;
    }

    /**
     * Takes the sheet view (a child of this layout) and peeks it, unless one-item mode is on.
     */
    public void showWithSheetView(View sheetView) {
        mSheetView = sheetView;
        if (!mShowOneItemMode) {
            peekSheet();
        }
    }

    public void peekSheet() {
        setSheetHeight(getHeight() > 0 ? getHeight() / 2 : ViewGroup.LayoutParams.MATCH_PARENT, State.PEEKED);
    }

    public void expendSheet() {
        setSheetHeight(ViewGroup.LayoutParams.MATCH_PARENT, State.EXPANDED);
    }

    public void dismissSheet() {
        if (mSheetView != null) {
            mSheetView.setVisibility(View.GONE);
            mState = State.HIDDEN;
        }
    }

    private void setSheetHeight(int height, State state) {
        if (mSheetView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mSheetView.getLayoutParams();
        lp.height = height;
        mSheetView.setLayoutParams(lp);
        mSheetView.setVisibility(View.VISIBLE);
        mState = state;
    }
}
