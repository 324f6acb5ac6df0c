/*
 * Turns touches on a bottom tab into single and double click callbacks. When the tab is already
 * current and is not tab 2, events go through a lazily created GestureDetector so a double tap can
 * be told apart; otherwise a single click fires on finger lift. Every touch is consumed.
 */
package com.oppo.store;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class MainTabClick implements View.OnTouchListener {
    final MainActivity activity;
    final int tabIndex;
    GestureDetector gestureDetector;
    public MainTabClick(MainActivity activity , int tabIndex){
        this.activity = activity;
        this.tabIndex = tabIndex;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Tab 2 never gets double tap detection, even when current.
        if (activity.getCurrentTab() == tabIndex && 2 != tabIndex) {
            if (gestureDetector == null) {
                gestureDetector = new GestureDetector(v.getContext(),
                        new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                onTabDoubleClick(tabIndex);
                               return false;
                            }

                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                // While the tab is still current, a confirmed single tap is
                                // forwarded only for tab 0.
                                if (activity.getCurrentTab() == tabIndex ) {
                                    if( tabIndex == 0){
                                        onTabSingleClick(tabIndex);
                                    }
                                } else {
                                    onTabSingleClick(tabIndex);
                                }
                                return false;
                            }
                        });
            }
            gestureDetector.onTouchEvent(event);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onTabSingleClick(tabIndex);
        }
        return true;
    }

    public abstract void onTabDoubleClick(int tabIndex);

    public abstract void onTabSingleClick(int tabIndex);
}
