/*
 * Estimates how fast a RecyclerView fling is moving when it comes to rest. Tracking starts when
 * the list enters the settling state. Each onScrolled call made while tracking moves the latest
 * vertical step and its time into the previous slot. When settling ends in idle, velocity is
 * derived from the last step and the time between the last two steps, and made negative if either
 * step went upward. Any state other than settling clears the samples, and dragging also zeroes the
 * velocity.
 */
package com.heytap.store.product.productdetail.widget.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FlingTrackScrollListener extends RecyclerView.OnScrollListener {

    private boolean isTracking = false;

    private long prevTime = 0;
    private int prevPosition = 0;
    private long lastTime = 0;
    private int position = 0;

    private float velocity = 0; //velocity in px per seconds.

    public float getVelocity() {
        return velocity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            isTracking = true;
            velocity = 0;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && isTracking) {
            // A zero in any sample means fewer than two steps were recorded while settling, or a
            // step moved 0 px vertically, so the velocity is reported as 0.
            if (prevTime == 0 || lastTime == 0 || prevPosition == 0 || position == 0) {
                // Invalid value.
                velocity = 0;
            } else {
                // Example: steps of 30 then 20 px, 16 ms apart, give deltaPosition 20 and velocity
                // 1000/16*20 = 1250. It is negative if either step is negative.
                int deltaPosition = Math.max(1, Math.abs(position));
                long deltaTime = lastTime - prevTime;
                //in px per seconds.
                velocity = (1000.0f / deltaTime) * deltaPosition;
                if (position < 0 || prevPosition < 0) {
                    velocity = -velocity;
                }
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            velocity = 0;
        }

        if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
            isTracking = false;
            prevTime = 0;
            lastTime = 0;
            prevPosition = 0;
            position = 0;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (isTracking) {
            prevTime = lastTime;
            lastTime = System.currentTimeMillis();
            prevPosition = position;
            position = dy;
        }
    }
}
