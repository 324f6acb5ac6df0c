/*
 * Collects snackbar options in a Params object through chained setters, then build() turns them
 * into a NearContainerSnackBar attached under a parent found from the anchor view. build() picks a
 * layout by type: 0 inflates the custom item, 1 the float item, 2 the notice item, 3 the notice
 * item with its title hidden, and any other value keeps the caller's custom view. The
 * NearContainerSnackUtil inflaters write the inflated view back into params.customView, and
 * build() then hands that view to the bar, so params is mutable state shared by both classes. The
 * anchor view must be set before build(), since it supplies both resources and the parent search.
 */
package com.heytap.nearx.uikit.widget.snackbar.container;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.heytap.nearx.uikit.R;
import com.oplus.anim.EffectiveAnimationView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Builds a {@link NearContainerSnackBar}.
 * </p>
 */

public class NearContainerSnackBarBuilder {
    /**
     * Type codes compared against Params.type in build(); 0 and 3 appear there as bare literals
     * for the custom item and the notice without title.
     */
    public static final int TYPE_FLOAT = 1;
    public static final int TYPE_NOTICE = 2;

    /**
     * Option holder filled by the setters and read by build(), buildBar() and the
     * NearContainerSnackUtil inflaters; build() also writes resolved values back into it.
     */
    protected static class Params {
        // if SnackBar is stackable
        boolean stackable = true;
        // if auto dismiss
        boolean autoDismiss = false;
        boolean showWithAnim = true;
        boolean dismissWithAnim = true;
        /**
         * Integer.MIN_VALUE marks an unset margin; build() replaces it with a type-specific
         * dimension and stores the result here, so a later build() from the same builder reuses
         * that resolved value.
         */
        int bottomMargin = Integer.MIN_VALUE;
        Drawable icon;
        Drawable background;
        CharSequence content;
        CharSequence actionText;
        /**
         * Required by build(): its resources give the default margins and its ancestors give the
         * parent group.
         */
        View anchorView;
        /**
         * actionListener goes on the layout's action button, while customClickListener is called
         * for clicks on the whole content view.
         */
        View.OnClickListener actionListener;
        View.OnClickListener customClickListener;
        View customView;
        NearSnackBarInterface.OnDismissListener dismissListener;
        NearSnackBarInterface.OnShowListener showListener;
        NearSnackBarInterface.OnDismissAnimListener dismissAnimListener;
        NearSnackBarInterface.OnShowAnimListener showAnimListener;
        /**
         * Filled by addShowAnimator and addDismissAnimator; each list stays null until its first
         * add.
         */
        List<ValueAnimator> showAnimators;
        List<ValueAnimator> dismissAnimators;
        long autoDismissTime = 2000L;

        /**
         * build() sets this to true for type 3 before the notice layout is inflated, which hides
         * the notice title row.
         */
        boolean hideTitle = false;
        Drawable titleIcon;
        CharSequence title;
        CharSequence subTitle;
        /**
         * Selects the layout in build(): 0 custom item, 1 float, 2 notice, 3 notice without title,
         * anything else uses customView as given.
         */
        int type = 0;
        /**
         * Raw animation resource for the custom item's icon; a value above zero is used in place
         * of icon.
         */
        @RawRes
        int animationRes;

        boolean pressFeedBack = true;
        /**
         * Content image style for the notice layout: 1 small, 2 big, any other value hides the
         * image.
         */
        int noticeStyle = 1;
        /**
         * Width and height reach the bar only for types outside 0 to 3; for those four types
         * build() overwrites them with a max-width dimension and WRAP_CONTENT.
         */
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean touchSlidable = false;

    }

    private final Params params = new Params();

    public NearContainerSnackBarBuilder() {
    }

    /**
     * Dismiss callback installed on every built bar: it calls the caller's listener first, then,
     * for type 0, whose inflated custom item contains an iv_icon view, clears the animation on
     * that icon.
     */
    private void handleDismissed(NearSnackBarInterface nsbi) {
        if (params.dismissListener != null) {
            params.dismissListener.onDismiss(nsbi);
        }
        if (params.type == 0) {
            EffectiveAnimationView iconView = ((View) nsbi).findViewById(R.id.iv_icon);
            iconView.clearAnimation();
        }

    }

    /**
     * Creates a hidden bar for the parent found from params.anchorView and adds it to that parent
     * unless a visible NearContainerSnackBar is already there. Throws IllegalArgumentException
     * when neither the anchor nor any ancestor is a CoordinatorLayout or FrameLayout.
     */
    @NonNull
    public static NearContainerSnackBar buildBar(@NonNull Params params, int bottomMargin) {
        View anchorView = params.anchorView;
        ViewGroup viewGroup = findParentGroup(anchorView);

        if (viewGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        NearContainerSnackBar bar = new NearContainerSnackBar(anchorView.getContext());
        // The parent is recorded on the bar even when the add below is skipped.
        bar.setParent(viewGroup);

        ViewGroup.MarginLayoutParams layoutParams;
        // CoordinatorLayout and FrameLayout parents get bottom-centered gravity, so the bottom
        // margin set below lifts the bar from the bottom edge.
        if (viewGroup instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            layoutParams = params1;
            params1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams = params1;
            params1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        }
        layoutParams.bottomMargin = bottomMargin;
        // Types 1, 2 and 3 get no bar background because their inflaters put a background on their
        // own container view; every other type uses the default snack background drawable.
        if (params.type != TYPE_NOTICE && params.type != TYPE_FLOAT && params.type != 3) {
            bar.setBackgroundResource(R.drawable.nx_custom_snack_background);
        } else {
            bar.setBackground(null);
        }
        // hide
        bar.setVisibility(View.GONE);

        // The bar stays GONE until shown. The scan looks for a sibling NearContainerSnackBar that
        // is not GONE; the new bar is not a child yet, so it never counts itself. Example: if an
        // earlier bar in the same parent is still visible, contained becomes true and the new bar
        // is returned without being added.
        boolean contained = false;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof NearContainerSnackBar && viewGroup.getChildAt(i).getVisibility() != View.GONE) {
                contained = true;
                break;
            }
        }
        if (!contained) {
            viewGroup.addView(bar, layoutParams);
        }
        return bar;
    }

    /**
     * Walks from view up through its View parents and returns the first CoordinatorLayout, or the
     * decor content FrameLayout (id android.R.id.content) if that is reached first; otherwise it
     * returns the highest other FrameLayout passed, or null. Example: an anchor inside a
     * FrameLayout inside the content view, with no CoordinatorLayout between them, gives the
     * content view and not the inner FrameLayout. A null view returns null.
     */
    @Nullable
    public static ViewGroup findParentGroup(View view) {
        ViewGroup targetParent = null;

        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                targetParent = (ViewGroup) view;
                break;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    return (ViewGroup) view;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    targetParent = (ViewGroup) view;
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parent = view.getParent();
                // The walk ends when the parent is not a View, as with the window root at the top
                // of the hierarchy.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        // If we reach here then we didn't find a CoL, or a suitable content FrameLayout
        return targetParent;
    }

    /**
     * 设置底部Margin
     */
    public NearContainerSnackBarBuilder setBottomMargin(int bottomMargin) {
        // Any value other than Integer.MIN_VALUE is used as is by build(); passing MIN_VALUE
        // brings back the type-specific default.
        params.bottomMargin = bottomMargin;
        return this;
    }

    /**
     * NoticeView XML布局中iv_notice_content的背景样式是否是大图标样式
     *
     * @param style 大小图标样式
     */
    public NearContainerSnackBarBuilder setNoticeStyle(int style) {
        params.noticeStyle = style;
        return this;
    }

    public NearContainerSnackBarBuilder setCustomClickListener(View.OnClickListener listener) {
        params.customClickListener = listener;
        return this;
    }

    public NearContainerSnackBarBuilder setShowAnimListener(NearSnackBarInterface.OnShowAnimListener listener) {
        params.showAnimListener = listener;
        return this;
    }

    public NearContainerSnackBarBuilder setShowListener(NearSnackBarInterface.OnShowListener listener) {
        params.showListener = listener;
        return this;
    }

    public NearContainerSnackBarBuilder setSubTitle(CharSequence subTitle) {
        params.subTitle = subTitle;
        return this;
    }

    public NearContainerSnackBarBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public NearContainerSnackBarBuilder setTitleIcon(Drawable titleIcon) {
        params.titleIcon = titleIcon;
        return this;
    }

    public NearContainerSnackBarBuilder setType(int type) {
        params.type = type;
        return this;
    }

    /**
     * Only takes effect for types outside 0 to 3, because build() overwrites the width for those
     * types.
     */
    public NearContainerSnackBarBuilder setWidth(int width) {
        params.width = width;
        return this;
    }

    /**
     * 设置锚点View
     *
     * @param anchorView 锚点View
     */
    public NearContainerSnackBarBuilder setAnchorView(View anchorView) {
        params.anchorView = anchorView;
        return this;
    }

    /**
     * 设置action监听
     *
     * @param listener 监听
     */
    public NearContainerSnackBarBuilder setActionListener(View.OnClickListener listener) {
        params.actionListener = listener;
        return this;
    }

    /**
     * 设置ActionText
     *
     * @param text ActionText
     */
    public NearContainerSnackBarBuilder setActionText(CharSequence text) {
        params.actionText = text;
        return this;
    }

    /**
     * 添加自定义消失动画
     */
    public NearContainerSnackBarBuilder addDismissAnimator(ValueAnimator valueAnimator) {
        // The list is created on first add, so null means no custom animators and build() falls
        // back to the default dismiss set.
        if (params.dismissAnimators == null) {
            params.dismissAnimators = new ArrayList<>();
        }
        params.dismissAnimators.add(valueAnimator);
        return this;
    }

    /**
     * 添加自定义显示动画
     */
    public NearContainerSnackBarBuilder addShowAnimator(ValueAnimator valueAnimator) {
        // Same lazy creation as the dismiss list; null means build() uses the default show set.
        if (params.showAnimators == null) {
            params.showAnimators = new ArrayList<>();
        }
        params.showAnimators.add(valueAnimator);
        return this;

    }

    /**
     * 是否要层叠显示
     */
    public NearContainerSnackBarBuilder setStackable(boolean stackable) {
        params.stackable = stackable;
        return this;
    }

    /**
     * 自动消失时间
     */
    public NearContainerSnackBarBuilder setAutoDismissTime(long autoDismissTime) {
        params.autoDismissTime = autoDismissTime;
        return this;
    }

    /**
     * 构建
     */
    public NearContainerSnackBar build() {
        // Each branch resolves an unset bottom margin to a type-specific dimension, attaches the
        // bar through buildBar(), then inflates the type's layout into params.customView; the
        // inflaters need the bar so that their close buttons can dismiss it. Example: type 2 with
        // no margin set takes nx_snack_bar_notice_margin_bottom, inflates the notice item and sets
        // the width to nx_snack_intent_bar_max_width.
        NearContainerSnackBar bar;
        if (params.type == 0) {
            if (params.bottomMargin == Integer.MIN_VALUE) {
                params.bottomMargin = params.anchorView.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_margin_bottom);
            }
            bar = buildBar(params, params.bottomMargin);
            NearContainerSnackUtil.inflateCustomView(params, bar);
            // This fixed width replaces any setWidth value for this type.
            params.width = bar.getContext().getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_max_width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (params.type == TYPE_FLOAT) {
            if (params.bottomMargin == Integer.MIN_VALUE) {
                params.bottomMargin = params.anchorView.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_float_margin_bottom);
            }
            bar = buildBar(params, params.bottomMargin);
            NearContainerSnackUtil.inflateFloatView(params, bar);
            params.width = bar.getContext().getResources().getDimensionPixelSize(R.dimen.nx_snack_intent_bar_max_width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (params.type == TYPE_NOTICE) {
            if (params.bottomMargin == Integer.MIN_VALUE) {
                params.bottomMargin = params.anchorView.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_notice_margin_bottom);
            }
            bar = buildBar(params, params.bottomMargin);
            NearContainerSnackUtil.inflateNoticeView(params, bar);
            params.width = bar.getContext().getResources().getDimensionPixelSize(R.dimen.nx_snack_intent_bar_max_width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (params.type == 3) {
            // notice without title
            if (params.bottomMargin == Integer.MIN_VALUE) {
                params.bottomMargin = params.anchorView.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_notice_margin_bottom);
            }
            bar = buildBar(params, params.bottomMargin);
            // Must be set before inflateNoticeView, which reads it to hide the title row.
            params.hideTitle = true;
            NearContainerSnackUtil.inflateNoticeView(params, bar);
            params.width = bar.getContext().getResources().getDimensionPixelSize(R.dimen.nx_snack_intent_bar_max_width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Other types keep the caller's customView unchanged, along with the width and height
            // from params.
            if (params.bottomMargin == Integer.MIN_VALUE) {
                params.bottomMargin = params.anchorView.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_margin_bottom);
            }
            //手动添加布局
            bar = buildBar(params, params.bottomMargin);
        }
        bar.setTouchSlidable(params.touchSlidable);
        bar.setWidth(params.width);
        bar.setHeight(params.height);
        // For types 0 to 3 this is the view just inflated; for other types it is the view passed
        // to setCustomView.
        bar.setView(params.customView);

        bar.initView();
        // Boolean options are passed on only when they differ from the Params defaults
        // (autoDismiss true, the two animation flags false); otherwise the bar is left as it is.
        if (params.autoDismiss) {
            bar.setAutoDismiss(true);
        }

        bar.setPressFeedBack(params.pressFeedBack);
        bar.setAutoDismissTime(params.autoDismissTime);

        //设置点击事件
        bar.getCustomView().setOnClickListener(v -> handleCustomClick(v));

        if (!params.dismissWithAnim) {
            bar.setDismissWithAnim(false);
        }
        if (!params.showWithAnim) {
            bar.setShowWithAnim(false);
        }
        // The caller's show listener is set only when present, while the show-animation listener
        // below is always installed so that type 0 can act on its icon.
        if (params.showListener != null) {
            bar.setOnShowListener(params.showListener);
        }

        // Wraps the caller's show-animation listener: it forwards both events, and at show start
        // for type 0 it also calls D() on the iv_icon animation view.
        bar.setOnShowAnimListener(new NearSnackBarInterface.OnShowAnimListener() {
            @Override
            public void onShowAnimStart(NearSnackBarInterface nearSnackBarInterface, Animator animation) {
                if (params.showAnimListener != null) {
                    params.showAnimListener.onShowAnimStart(nearSnackBarInterface, animation);
                }
                if (params.type == 0) {
                    EffectiveAnimationView iconView = ((View) nearSnackBarInterface).findViewById(R.id.iv_icon);
                    iconView.D();
                }
            }

            @Override
            public void onShowAnimEnd(NearSnackBarInterface nearSnackBarInterface, Animator animation) {
                if (params.showAnimListener != null) {
                    params.showAnimListener.onShowAnimEnd(nearSnackBarInterface, animation);
                }
            }
        });

        // Every dismissal goes through handleDismissed, which calls the caller's listener and
        // clears the type 0 icon animation.
        bar.setOnDismissListener(nearSnackBarInterface -> handleDismissed(nearSnackBarInterface));
        if (params.dismissAnimListener != null) {
            bar.setOnDismissAnimListener(params.dismissAnimListener);
        }

        // A non-empty list of added animators replaces the default show animation that is
        // otherwise built from params.
        if (params.showAnimators != null && params.showAnimators.size() > 0) {
            bar.setShowAnimSet(NearContainerSnackAnimUtil.createAnimSet(params.showAnimators, bar));
        } else {
            bar.setShowAnimSet(NearContainerSnackAnimUtil.createShowAnimSet(params, bar));
        }

        // The dismiss animation is chosen the same way: added animators if any, otherwise the
        // default set built from params.
        if (params.dismissAnimators != null && params.dismissAnimators.size() > 0) {
            bar.setDismissAnimSet(NearContainerSnackAnimUtil.createAnimSet(params.dismissAnimators, bar));
        } else {
            bar.setDismissAnimSet(NearContainerSnackAnimUtil.createDismissAnimSet(params, bar));
        }

        return bar;

    }

    /**
     * Click handler that build() puts on the bar's content view, replacing any click listener
     * already on that view; it calls the custom click listener if one is set, then reports the
     * click to the analytics auto-track helper.
     */
    @SensorsDataInstrumented
    private void handleCustomClick(View v) {
        if (params.customClickListener != null) {
            params.customClickListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关闭按钮的背景
     */
    public NearContainerSnackBarBuilder setBackground(Drawable background) {
        params.background = background;
        return this;
    }

    /**
     * 设置自定义内容
     *
     * @param content 自定义内容
     */
    public NearContainerSnackBarBuilder setContent(CharSequence content) {
        params.content = content;
        return this;
    }

    /**
     * 设置自定义View
     */
    public NearContainerSnackBarBuilder setCustomView(View customView) {
        params.customView = customView;
        return this;
    }

    /**
     * 设置消失动画监听
     */
    public NearContainerSnackBarBuilder setDismissAnimListener(NearSnackBarInterface.OnDismissAnimListener dismissAnimListener) {
        params.dismissAnimListener = dismissAnimListener;
        return this;
    }

    /**
     * 设置消失监听
     */
    public NearContainerSnackBarBuilder setDismissListener(NearSnackBarInterface.OnDismissListener dListener) {
        params.dismissListener = dListener;
        return this;
    }

    /**
     * 自定义内容View的高度
     */
    public NearContainerSnackBarBuilder setHeight(int height) {
        params.height = height;
        return this;
    }

    /**
     * icon
     */
    public NearContainerSnackBarBuilder setIcon(Drawable icon) {
        params.icon = icon;
        return this;
    }

    /**
     * 设置动画资源
     */
    public NearContainerSnackBarBuilder setAnimationRes(@RawRes int animationRes) {
        params.animationRes = animationRes;
        return this;
    }

    /**
     * 是否自动消失
     */
    public NearContainerSnackBarBuilder setAutoDismiss(boolean autoDismiss) {
        params.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * 消失时是否需要动画
     */
    public NearContainerSnackBarBuilder setDismissWithAnim(boolean dismissWithAnim) {
        params.dismissWithAnim = dismissWithAnim;
        return this;
    }

    /**
     * 是否需要按压反馈
     */
    public NearContainerSnackBarBuilder setPressFeedBack(boolean pressFeedBack) {
        params.pressFeedBack = pressFeedBack;
        return this;
    }

    /**
     * 是否需要动画显示
     */
    public NearContainerSnackBarBuilder setShowWithAnim(boolean showWithAnim) {
        params.showWithAnim = showWithAnim;
        return this;
    }

    /**
     * 是否隐藏Title
     */
    public NearContainerSnackBarBuilder setHideTitle(boolean hideTitle) {
        params.hideTitle = hideTitle;
        return this;
    }

    /**
     * 是否支持touch滑动关闭
     */
    public NearContainerSnackBarBuilder setTouchSlidable(boolean touchSlidable) {
        params.touchSlidable = touchSlidable;
        return this;
    }
}
