// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): EmptyStateAnimView,
// the picture/animation view of the COUI empty-state layout. Called members only.
package com.garberex.appcompat.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the empty-state picture. The library plays a named animation asset; this stand-in keeps the
 * picture set through setImageResource and records the animation that was asked for.
 */
public class EmptyStateAnimView extends ImageView {

    private String animationName;
    private boolean playing;

    public EmptyStateAnimView(Context context) {
        super(context);
    }

    public EmptyStateAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyStateAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Names the animation asset to play. */
    public void setAnimation(String assetName) {
        animationName = assetName;
        playing = false;
    }

    /** Starts the animation set through {@link #setAnimation(String)}. */
    public void D() {
        playing = animationName != null;
    }
}
