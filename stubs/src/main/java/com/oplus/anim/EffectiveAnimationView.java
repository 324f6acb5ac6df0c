// Stand-in for the Oplus animation SDK (com.oplus.anim, not served by any registry): EffectiveAnimationView.
package com.oplus.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A Lottie-style animation view. This stand-in draws like a plain ImageView and only keeps the
 * state the callers drive: which raw animation is set and whether it is playing.
 * D() starts the animation, C() cancels it, m() pauses it.
 */
public class EffectiveAnimationView extends ImageView {

    private int animationRes = 0;
    private boolean playing = false;

    public EffectiveAnimationView(Context context) {
        super(context);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the raw resource of the animation; a running animation stops. */
    public void setAnimation(int rawRes) {
        animationRes = rawRes;
        playing = false;
    }

    /** Starts the animation. */
    public void D() {
        playing = true;
    }

    /** Cancels the animation. */
    public void C() {
        playing = false;
    }

    /** Pauses the animation. */
    public void m() {
        playing = false;
    }

    public boolean isAnimating() {
        return playing;
    }
}
