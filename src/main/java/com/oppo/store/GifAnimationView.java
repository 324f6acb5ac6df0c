/*
 * Shows a recommendation image as a badge pinned to the bottom-right of a container, opens its
 * deep link on tap, and slides it off and back on screen. bindRecommend parses the allowed
 * positions and attaches the view; setShowPosition then shows or hides it per page.
 * playHideAnimation moves it down by bottomTranslation, and playShowAnimation brings it back after
 * a delay, but only once a hide animator exists; a handler retries the show while a hide is still
 * running.
 */
package com.oppo.store;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.navigationcallback.NavCallbackImpl;
import com.oppo.store.protobuf.ActivityRecommend;

public class GifAnimationView extends SimpleDraweeView
{

    private static final int ANIMATION_DURATION = 300;
    private static final int SLIDE_DELAY = 2000;
    private static final int MSG_SLIDE_IN = 257;
    /**
     * Distance the view slides down to hide; attachRecommendView replaces this default with the
     * bottom margin plus height, in pixels.
     */
    private float bottomTranslation = 530;

    ObjectAnimator slideInAnimator;
    ObjectAnimator slideOutAnimator;
    ObjectAnimator introAnimator;
    private boolean firstShow = true;
    /**
     * Position codes from the recommendation's show field; setShowPosition loops over it, so
     * bindRecommend must run first.
     */
    private String[] showPositions;

    /**
     * Delivers the delayed slide-in retries queued by playShowAnimation.
     */
    private final Handler slideHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == MSG_SLIDE_IN)
                playShowAnimation();
        }
    };

    public GifAnimationView(Context context)
    {
        super(context);
        setVisibility(View.GONE);
    }

    public GifAnimationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void attachRecommendView(final ActivityRecommend recommend, ViewGroup container)
    {
        // Sizes are dp scaled to pixels: at density 3 the badge is 240 px square with an 18 px
        // right margin and a 240 px bottom margin, so the hide distance becomes 480 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        int size = (int) (density * 80);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        int margin = (int) (density * 6);
        layoutParams.setMargins(0, 0, margin,size);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        setLayoutParams(layoutParams);
        setTranslation_y(layoutParams.bottomMargin + layoutParams.height);
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The view's context must be an Activity for this cast; an interrupted navigation
                // is ignored.
                new DeepLinkInterpreter(recommend.link).navigate((Activity) getContext(), new NavCallbackImpl() {
                    @Override
                    public void onInterrupt(DeepLinkInterpreter postcard) {
                    }
                });
                if (v.getContext() instanceof MainActivity){
                    ((MainActivity) v.getContext()).onRecommendClicked();
                }
            }
        });
        // Index 1 places the view above the container's first child, so the container needs at
        // least one child already.
        container.addView(this, 1, layoutParams);
        setImageURI(Uri.parse(recommend.img));
    }

    public void bindRecommend(final ActivityRecommend recommend, ViewGroup container)
    {
        String txtShowPos = recommend.show;

        // An underscore list such as "3_7" gives two codes; a null or empty field gives an empty
        // array, so no page matches.
        showPositions = TextUtils.isEmpty(txtShowPos) ? new String[]{} : txtShowPos.split("_");

        String link = recommend.link;
        // Both branches attach the view, so any non-empty link attaches it and a null or empty
        // link leaves it detached.
        if (link != null && link.startsWith("H5Url/"))
        {
            attachRecommendView(recommend, container);
        } else if (!TextUtils.isEmpty(link))
        {
            attachRecommendView(recommend, container);
        }
    }

    public void playIntroAnimation()
    {
        // The animator is cached, so the intro plays only on the first call: after a one-second
        // delay the view drops from 1200 px above its place with a bounce.
        if(introAnimator==null)
        {
            introAnimator = ObjectAnimator.ofFloat(this, "translationY", -1200, 0);
            introAnimator.setInterpolator(new BounceInterpolator());
            introAnimator.setStartDelay(1000);
            introAnimator.setDuration(ANIMATION_DURATION);
            introAnimator.start();
            introAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Visibility is turned on here because the one-argument constructor starts the
                    // view gone.
                    GifAnimationView.this.setVisibility(VISIBLE);
                }
                @Override
                public void onAnimationEnd(Animator animator) {
                    firstShow = false;
                }
                @Override
                public void onAnimationCancel(Animator animator) {
                }
                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }

    public void playHideAnimation()
    {
        if(getVisibility()!=View.VISIBLE)
            return;

        // A hide that is already pending or playing is left alone, so repeated calls do not
        // restart it.
        if (slideOutAnimator != null && (slideOutAnimator.isRunning() || slideOutAnimator.isStarted()))
            return;

        if (slideOutAnimator == null)
        {
            slideOutAnimator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), bottomTranslation);
            slideOutAnimator.setStartDelay(0);
            slideOutAnimator.setDuration(ANIMATION_DURATION);
        } else
        {
            // When the animator is reused, its start value is refreshed so the slide begins from
            // wherever the view currently sits.
            slideOutAnimator.setFloatValues(getTranslationY(), bottomTranslation);
        }

        slideOutAnimator.start();
    }

    public void playShowAnimation()
    {
        // Nothing happens until playHideAnimation has run at least once and created the hide
        // animator.
        if(slideOutAnimator==null||getVisibility()!=View.VISIBLE)
            return;

        if (slideOutAnimator.isRunning())
        {
            // retry once the hide animation has finished
            slideHandler.removeCallbacksAndMessages(null);
            slideHandler.sendEmptyMessageDelayed(MSG_SLIDE_IN, ANIMATION_DURATION);
        } else
        {
            if (slideInAnimator == null)
            {
                // Built once, so it keeps the bottomTranslation in effect at that moment; it waits
                // two seconds before rising to the resting place.
                slideInAnimator = ObjectAnimator.ofFloat(this, "translationY", bottomTranslation, 0);
                slideInAnimator.setStartDelay(SLIDE_DELAY);
                slideInAnimator.setInterpolator(new AccelerateInterpolator());
                slideInAnimator.setDuration(ANIMATION_DURATION);
            }
            slideInAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (slideHandler != null)
        {
            // Clears queued slide-in retries so none fires after the view leaves the window.
            slideHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setShowPosition(int resumePageId)
    {
        String pos;
        // Only page ids 0 and 4 map to the codes "3" and "7"; any other id maps to "-1", which
        // shows the view only if the show field lists it.
        switch (resumePageId)
        {
            case 0:
                pos = "3";
                break;
            case 4:
                pos = "7";
                break;
            default:
                pos = "-1";
                break;
        }

        boolean matched = false;
        for (String sp : showPositions)
        {
            if (pos.equals(sp))
            {
                matched = true;
                break;
            }
        }
        if (matched)
        {
            setVisibility(VISIBLE);
        } else
        {
            setVisibility(GONE);
        }
    }

    enum ActivityType{
        thread,
        topic,
        link,
        word,
        picture,
        change,
        jigsaw,
        camera
    }


    public void setTranslation_y(float translation_y)
    {
        // Sets the hide distance used by the slide animators, not the view's current translation.
        this.bottomTranslation = translation_y;
    }
}
