package com.heytap.store.business.component.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetHeaderLayoutBinding;
import com.heytap.store.business.component.entity.OStoreHeaderInfo;
import com.heytap.store.platform.imageloader.ImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Title bar of a component: a text title (or a title picture) on the left and a "more" link on
 * the right. A click on "more" passes {@link #CLICK_MORE} to {@link #getMClickAction()}.
 */
public class OStoreHeaderView extends ConstraintLayout implements IOStoreView<PfHeytapBusinessWidgetHeaderLayoutBinding> {

    /** Click type passed to the click action when "more" is tapped. */
    public static final int CLICK_MORE = 1;

    @Nullable
    private PfHeytapBusinessWidgetHeaderLayoutBinding mBinding;
    @Nullable
    private OStoreHeaderInfo headerInfo;
    @Nullable
    private Function1<Integer, Unit> mClickAction;
    /** Text colour used over a light background in dark mode (85% black). */
    public static final String DARK_TEXT_COLOR = "#D9000000";

    private int titlePaddingHorizontal = -1;
    private int titlePaddingTop;
    @Nullable
    private ColorStateList defaultTitleColors;
    @Nullable
    private ColorStateList defaultMoreColors;
    /** From the header_isWrap_Card attribute: the header sits inside a card and keeps no outer margin. */
    private boolean isWrapCard;

    public OStoreHeaderView(Context context) {
        this(context, null);
    }

    public OStoreHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OStoreHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OStoreHeaderView);
            isWrapCard = array.getBoolean(R.styleable.OStoreHeaderView_header_isWrap_Card, false);
            array.recycle();
        }
        initView();
    }

    /** Inflates the title and "more" views once; later calls keep the existing ones. */
    public void initView() {
        if (mBinding != null) {
            return;
        }
        mBinding = PfHeytapBusinessWidgetHeaderLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        defaultTitleColors = mBinding.leftTitle.getTextColors();
        defaultMoreColors = mBinding.moreTitle.getTextColors();
        mBinding.moreTitle.setOnClickListener(v -> {
            if (mClickAction != null) {
                mClickAction.invoke(CLICK_MORE);
            }
        });
    }

    /** Same as {@link #initView()}. */
    public void initHeader() {
        initView();
    }

    public boolean isWrapCard() {
        return isWrapCard;
    }

    @Override
    @Nullable
    public PfHeytapBusinessWidgetHeaderLayoutBinding getViewBinding() {
        return mBinding;
    }

    @Nullable
    public Function1<Integer, Unit> getMClickAction() {
        return mClickAction;
    }

    public void setMClickAction(@Nullable Function1<Integer, Unit> clickAction) {
        mClickAction = clickAction;
    }

    @Nullable
    public OStoreHeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(@Nullable OStoreHeaderInfo headerInfo) {
        bindHeaderInfo(headerInfo);
    }

    public void bindData(@Nullable OStoreHeaderInfo headerInfo) {
        bindHeaderInfo(headerInfo);
    }

    /**
     * Shows the header for the given info, or hides it when the info is null. The title picture
     * replaces the text title when isShowPic is set and a picture is given.
     */
    public void bindHeaderInfo(@Nullable OStoreHeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
        initView();
        if (headerInfo == null || mBinding == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        boolean showPic = headerInfo.isShowPic() && !TextUtils.isEmpty(headerInfo.getPic());
        if (showPic) {
            mBinding.titleBackground.setVisibility(View.VISIBLE);
            ImageLoader.load(headerInfo.getPic(), mBinding.titleBackground);
            mBinding.leftTitle.setVisibility(View.GONE);
        } else {
            mBinding.titleBackground.setVisibility(View.GONE);
            mBinding.leftTitle.setVisibility(headerInfo.getTitleShow() ? View.VISIBLE : View.GONE);
            mBinding.leftTitle.setText(headerInfo.getTitle());
        }
        setTitleColor(headerInfo.getColorTitle());
        if (headerInfo.isShowMore()) {
            mBinding.moreTitle.setVisibility(View.VISIBLE);
            mBinding.moreTitle.setText(headerInfo.getMoreText());
            setMoreColor(headerInfo.getColorTitle());
        } else {
            mBinding.moreTitle.setVisibility(View.GONE);
        }
    }

    /** Same as {@link #bindHeaderInfo(OStoreHeaderInfo)}. */
    public void bindHeader(@Nullable OStoreHeaderInfo headerInfo) {
        bindHeaderInfo(headerInfo);
    }

    /** Same as {@link #bindHeaderInfo(OStoreHeaderInfo)}. */
    public void setData(@Nullable OStoreHeaderInfo headerInfo) {
        bindHeaderInfo(headerInfo);
    }

    /**
     * Sets the horizontal padding (start and end) and the top padding of the header, in px; kept
     * and applied again by {@link #refreshMargin()}.
     */
    public void setTitlePadding(int horizontal, int top) {
        titlePaddingHorizontal = horizontal;
        titlePaddingTop = top;
        setPaddingRelative(horizontal, top, horizontal, getPaddingBottom());
    }

    /** Same as {@link #setTitlePadding(int, int)}. */
    public void setPaddingDp(int horizontal, int top) {
        setTitlePadding(horizontal, top);
    }

    /** Same as {@link #setTitlePadding(int, int)}. */
    public void setTitleMargins(int horizontal, int top) {
        setTitlePadding(horizontal, top);
    }

    /** Applies again the padding last given to {@link #setTitlePadding(int, int)}. */
    public void refreshMargin() {
        if (titlePaddingHorizontal >= 0) {
            setPaddingRelative(titlePaddingHorizontal, titlePaddingTop, titlePaddingHorizontal, getPaddingBottom());
        }
    }

    /** Same as {@link #refreshMargin()}. */
    public void resetMargins() {
        refreshMargin();
    }

    /** Back to the layout's own text colours and padding, and the system dark mode handling. */
    public void resetStyle() {
        if (mBinding != null && defaultTitleColors != null && defaultMoreColors != null) {
            mBinding.leftTitle.setTextColor(defaultTitleColors);
            mBinding.moreTitle.setTextColor(defaultMoreColors);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(true);
        }
        refreshMargin();
    }

    /** Same as {@link #resetStyle()}. */
    public void applyStyle() {
        resetStyle();
    }

    /** Same as {@link #resetStyle()}. */
    public void reset() {
        resetStyle();
    }

    /**
     * For a header over a light custom background in dark mode: the system does not darken it,
     * and without a title colour from the server the texts turn dark ({@link #DARK_TEXT_COLOR}).
     */
    public void disableDarkStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
        if (headerInfo == null || TextUtils.isEmpty(headerInfo.getColorTitle())) {
            setTitleColor(DARK_TEXT_COLOR);
            setMoreColor(DARK_TEXT_COLOR);
        }
    }

    /** Same as {@link #disableDarkStyle()}. */
    public void applyDarkModeStyle() {
        disableDarkStyle();
    }

    /** Same as {@link #disableDarkStyle()}. */
    public void applyDarkBackgroundStyle() {
        disableDarkStyle();
    }

    /** Colours the title; a blank or malformed colour leaves the current one. */
    public void setTitleColor(@Nullable String color) {
        Integer parsed = parse(color);
        if (parsed != null && mBinding != null) {
            mBinding.leftTitle.setTextColor(parsed);
        }
    }

    /** Colours the "more" text; a blank or malformed colour leaves the current one. */
    public void setMoreColor(@Nullable String color) {
        Integer parsed = parse(color);
        if (parsed != null && mBinding != null) {
            mBinding.moreTitle.setTextColor(parsed);
        }
    }

    @Nullable
    private static Integer parse(@Nullable String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
