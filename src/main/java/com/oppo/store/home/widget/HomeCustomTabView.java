/*
 * A home-page top tab that shows one of three child views, chosen by the tab's type: a Glide image
 * for types 1 and 2, a looping Lottie animation loaded from a URL for types 3 and 4, or the name
 * text for any other type. onFinishInflate binds the children, loads the font and reads the tab
 * height, so setTabBean must come after inflation. setTabBean loads the content and then shows
 * exactly one child. updateSelectedState swaps between unselected and selected URLs for types 2
 * and 4 and resizes the text. A Lottie load failure rewrites the bean as type 0 and falls back to
 * the text view.
 */
package com.oppo.store.home.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.bean.TabItemBean;
import com.oppo.store.home.R;

public class HomeCustomTabView extends FrameLayout {

    /**
     * Loaded in onFinishInflate and applied to the name text only when updateVisibility takes the
     * text branch.
     */
    private Typeface typeface;
    private ImageView normalImage;       // tabType = 1/2 图片
    private LottieAnimationView lottieView;     // tabType = 3/4 Lottie
    private AppCompatTextView nameText;  // 其他 tabType 显示文字

    /**
     * Kept for later selection changes; resetToDefault changes its type in place when a Lottie
     * load fails.
     */
    private TabItemBean tabBean;
    /**
     * Fixed tab height in pixels; it stays 0 until onFinishInflate runs, and both resizeImage and
     * the Lottie listener skip resizing while it is 0.
     */
    private int tabHeight = 0;

    public HomeCustomTabView(Context context) {
        super(context);
    }

    public HomeCustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The bean must be non-null and the view already inflated, because both calls dereference the
     * bean and the child views.
     */
    public void setTabBean(TabItemBean tabBean) {
        this.tabBean = tabBean;
        refreshContent();
        updateVisibility();
    }

    /**
     * The image array layout used across the class is: index 0 and 1 hold the unselected and
     * selected images, and index 2 and 3 hold the unselected and selected Lottie URLs. A type 3 or
     * 4 bean therefore needs at least three entries.
     */
    private void refreshContent() {
        if (tabBean.getImageUrls() != null && (tabBean.getTabType() == 1 ||
                tabBean.getTabType() == 2)) {
            loadImage(tabBean.getImageUrls()[0]);
        }

        if (tabBean.getImageUrls() != null && (tabBean.getTabType() == 3
                || tabBean.getTabType() == 4)) {
            loadLottieUrl(tabBean.getImageUrls()[2]);
        }

        // A null or empty name leaves whatever text was there before.
        if (tabBean.getName() != null && !tabBean.getName().isEmpty()) {
            nameText.setText(tabBean.getName());
        }
    }

    /**
     * 根据设置的标签类型选择
     */
    private void updateVisibility() {
        // Makes the tab itself visible before choosing which single child shows.
        setVisibility(VISIBLE);
        switch (tabBean.getTabType()) {
            case 1:
            case 2:
                normalImage.setVisibility(VISIBLE);
                lottieView.setVisibility(GONE);
                nameText.setVisibility(GONE);
                break;
            case 3:
            case 4:
                normalImage.setVisibility(GONE);
                lottieView.setVisibility(VISIBLE);
                nameText.setVisibility(GONE);
                break;
            // Any type outside 1 to 4 lands here, including the 0 written by resetToDefault.
            default:
                nameText.setTypeface(typeface);
                nameText.setVisibility(VISIBLE);
                normalImage.setVisibility(GONE);
                lottieView.setVisibility(GONE);

                break;
        }
    }

    /**
     * 动态改变图片大小
     * 根据加载的图片尺寸
     */
    private void resizeImage(int lWidth, int lHeight) {
        // Scales the width to keep the source aspect ratio at the fixed tab height. For example, a
        // 300×60 composition with tabHeight 90 gives 300*90/60 = 450 px. Zero or negative sizes, a
        // missing bean or an unset height leave the layout unchanged.
        if (lWidth > 0 && lHeight > 0) {
            if (tabBean == null || tabHeight <= 0) {
                return;
            }
            int viewWidth = lWidth * tabHeight / lHeight;
            if (tabBean.getTabType() == 1 || tabBean.getTabType() == 2) {
                normalImage.getLayoutParams().width = viewWidth;
                requestLayout();
            } else {
                // For the other types, only the Lottie view is resized: type 3 when an image array
                // exists, and type 4 in any case.
                if ((tabBean.getImageUrls() != null && tabBean.getTabType() == 3) || tabBean.getTabType() == 4) {
                    lottieView.getLayoutParams().width = viewWidth;
                    requestLayout();
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The font is read from application-context assets each time the view is inflated.
        typeface = Typeface.createFromAsset(ContextGetter.getContext().getAssets(), "fonts/Oppo_Sans_Medium.ttf");

        tabHeight = getContext().getResources().getDimensionPixelSize(R.dimen.home_top_tab_height);

        // These children must exist in the inflated layout, since most later methods use them
        // without null checks.
        normalImage = findViewById(R.id.image_normal);
        lottieView = findViewById(R.id.lottie_anim);
        nameText = findViewById(R.id.tab_name);
    }

    private void loadImage(String url) {
        // The request is tied to the image view, and animated GIF frames are asked to decode as
        // 32-bit ARGB.
        Glide.with(normalImage)
                .load(url)
                .apply(new RequestOptions().set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888))
                .into(normalImage);
    }

    /**
     * 切换选中状态：调整文字大小，并为 tabType 2/4 加载对应状态的图片或动画
     *
     * @param isChecked 是否选中
     */
    public void updateSelectedState(boolean isChecked) {
        // The size changes before the bean check, so it applies even before setTabBean: 14sp when
        // selected, 13sp otherwise.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, isChecked ? 14 : 13);

        if (tabBean == null) {
            return;
        }

        //ICON 和 GIF 类型按照 isChecked 设置 load不同的 url
        if (tabBean.getImageUrls() != null && tabBean.getImageUrls().length == 4) {
            if (tabBean.getTabType() == 2) {
                if (isChecked) {
                    loadImage(tabBean.getImageUrls()[1]);
                } else {
                    loadImage(tabBean.getImageUrls()[0]);
                }
            } else if (tabBean.getTabType() == 4) {
                if (isChecked) {
                    loadLottieUrl(tabBean.getImageUrls()[3]);
                } else {
                    loadLottieUrl(tabBean.getImageUrls()[2]);
                }
            }
        }
    }

    private void loadLottieUrl(String url) {
        // When the composition arrives, its bounds give the source width and height that
        // resizeImage scales to the tab height.
        lottieView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (tabHeight != 0) {
                    Rect rect = composition.getBounds();
                    int viewWidth = rect.right - rect.left;
                    int viewHeight = rect.bottom - rect.top;
                    resizeImage(viewWidth, viewHeight);
                }
            }
        });
        // A failed download or parse turns this tab into a text tab.
        lottieView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                resetToDefault();
            }
        });

        // Playback starts right away, and the infinite repeat count keeps it looping.
        lottieView.setAnimationFromUrl(url);
        lottieView.playAnimation();
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
    }

    /**
     * Setting type 0 also stops later updateSelectedState calls from swapping URLs. When the bean
     * has no name, the fixed default label is shown instead.
     */
    private void resetToDefault() {
        tabBean.setTabType(0);
        if (tabBean.getName() != null && !tabBean.getName().isEmpty()) {
            nameText.setText(tabBean.getName());
        } else {
            nameText.setText("推荐");
        }
        updateVisibility();
    }

    /**
     * The null check covers calls made before inflation has bound the text view.
     */
    public void applyTextColors(int norColor, int selectedColor) {
        if (nameText == null) {
            return;
        }

        nameText.setTextColor(createColorStateList(norColor, selectedColor));
    }

    @NonNull
    private static ColorStateList createColorStateList(int norColor, int selectedColor) {
        final int[][] states = new int[2][];
        final int[] colors = new int[2];

        states[0] = SELECTED_STATE_SET;
        colors[0] = selectedColor;

        states[1] = EMPTY_STATE_SET;
        colors[1] = norColor;

        return new ColorStateList(states, colors);
    }
}
