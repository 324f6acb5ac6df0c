/*
 * Lays out chips in wrapping rows, mirrored for right-to-left, and can cap the rows shown while
 * collapsed, swapping in a collapse or expand toggle chip. It can also place an edit text after
 * the chips. The chips list holds the logical order of every chip, while detachedChips holds those
 * kept in that list but not attached as children. onMeasure walks chips, decides which fit and
 * which toggle chip is needed, and queues changes in pendingAttachChips and pendingDetachChips;
 * onLayout applies those queues with addViewInLayout and removeViewInLayout, places the children,
 * then starts the chips' show and hide animations. Group width and height move toward each
 * measured size through two springs, and selection is handled by a COUICheckableGroup fed from a
 * hierarchy listener.
 */
package com.garberex.appcompat.chip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.IdRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.garberex.appcompat.animation.dynamicanimation.COUIDynamicAnimation;
import com.garberex.appcompat.animation.dynamicanimation.COUISpringAnimation;
import com.garberex.appcompat.animation.dynamicanimation.COUISpringForce;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.log.COUILog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.support.chip.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Children must be COUIChip instances carrying this class's LayoutParams; any other view passed to
 * addView is logged and dropped.
 */
public class COUIChipGroup extends ViewGroup {
    private static final String TAG = "COUIChipGroup";
    private static final boolean DEBUG = COUILog.debugEnabled || COUILog.isLoggable(TAG, 3);
    private static final int DEF_STYLE_RES = R.style.Widget_COUI_COUIChipGroup;
    /**
     * Damping shared by the width and height springs.
     */
    private static final float DAMPING_RATIO = 0.35f;
    /**
     * Only the starting target; onMeasure retargets each spring with animateToFinalPosition on
     * every new size.
     */
    private static final float SPRING_FINAL_POSITION = 0.0f;
    /**
     * Fallback for the collapsedMaxRows attribute.
     */
    private static final int DEFAULT_COLLAPSED_MAX_ROWS = 3;
    /**
     * Marks that no toggle icon tint was set, so createToggleChip leaves the icon's own colours.
     */
    private static final int DEFAULT_TINT = Integer.MAX_VALUE;

    /**
     * Registered with the superclass in the constructor; the public setOnHierarchyChangeListener
     * only swaps the delegate inside it, so checkable bookkeeping runs before a caller's listener.
     */
    @NonNull
    private final PassThroughHierarchyChangeListener passThroughListener =
            new PassThroughHierarchyChangeListener();
    /**
     * Scratch output for COUIChipDrawable.calculateMinSize, reused by every getChildWidth call;
     * index 0 is read as the width.
     */
    private final int[] chipSizeBuffer = new int[2];
    /**
     * Logical order of all chips, attached or hidden. Indexes in getChipAt, removeChipAt,
     * indexOfChip and addView refer to this list, not to child positions.
     */
    private final ArrayList<COUIChip> chips = new ArrayList<>();
    /**
     * Chips still listed in chips but not attached as children because they fall past the
     * collapsed cut-off; membership here also stops onViewRemoved from dropping them from chips.
     */
    private final HashSet<COUIChip> detachedChips = new HashSet<>();
    /**
     * Filled by onMeasure and drained by onLayout: chips and toggle chips to remove in layout and
     * animate out.
     */
    private final ArrayList<COUIChip> pendingDetachChips = new ArrayList<>();
    /**
     * Filled by onMeasure and drained by onLayout: hidden chips and toggle chips to attach in
     * layout and animate in.
     */
    private final ArrayList<COUIChip> pendingAttachChips = new ArrayList<>();

    /**
     * Chips with an active startViewTransition, so a removed chip keeps drawing during its exit
     * animation; created on first use.
     */
    private ArrayList<View> transitioningChips;
    private final COUICheckableGroup<COUIChip> checkableGroup = new COUICheckableGroup<>();

    private int chipSpacingVertical;
    private int chipSpacingHorizontal;
    private int rowCount;
    private boolean singleLine;
    private boolean isCollapsable;
    private int collapsedMaxRows;
    private boolean isCollapsed;
    private COUIChip collapseChip;
    private COUIChip expandChip;
    /**
     * Current spring values in pixels; -1 until the first measure, which sets the size directly
     * instead of animating.
     */
    private int animatingHeight = -1;
    private int animatingWidth = -1;
    private int lastMeasuredHeight;
    private int lastMeasuredWidth;
    /**
     * Width and height of each toggle chip, and the room reserved for it at the end of a row.
     */
    private final int collapseButtonSize;
    private COUISpringAnimation heightAnimation;
    private COUISpringAnimation widthAnimation;
    /**
     * Chip index of the last chip that fits beside the toggle on the final collapsed row, or -1;
     * reset on each measure and read by addView to keep later chips detached.
     */
    private int lastVisibleChildIndex = -1;

    @Nullable
    private OnCheckedStateChangeListener checkedStateChangeListener;
    private int editTextMinHeight = 0;

    @Nullable
    private ChipGroupLayoutAnimationCallback layoutAnimationCallback;

    private OnChipGroupCollapsableButtonClickListener collapsableButtonClickListener;
    private int collapsableButtonTint = DEFAULT_TINT;
    /**
     * Set by a spring end listener when the final spring value differs from the current size;
     * makes the next onMeasure use the measured size as is, and onLayout clears both flags.
     */
    private boolean widthChanged = false;
    private boolean heightChanged = false;
    /**
     * Whether each toggle chip is currently a child, kept up by onViewAdded and onViewRemoved.
     */
    private boolean collapseChipAdded = false;
    private boolean expandChipAdded = false;
    /**
     * True when the last measure put the edit text on its own full-width row below the chips.
     */
    private boolean editTextMultiLine = false;
    /**
     * The checkedChip attribute, held until onFinishInflate, when the inflated children and their
     * ids exist.
     */
    private int pendingCheckedChipId;
    private boolean hasEditText = false;
    private COUIEditText editText = null;

    public COUIChipGroup(Context context) {
        this(context, null);
    }

    public COUIChipGroup(Context context, AttributeSet attrs) {
        this(context, attrs,R.attr.couiChipGroupStyle);
    }

    public COUIChipGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, DEF_STYLE_RES);
    }

    public COUIChipGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attributes are applied through the public setters in a fixed order; singleLine comes
        // before isCollapsable, so a group inflated with singleLine true ignores isCollapsable.
        initAttrs(context, attrs, defStyleAttr, defStyleRes);
        initSpringAnimations();
        this.collapseButtonSize = getResources()
                .getDimensionPixelSize(com.support.chip.R.dimen.coui_chip_group_collapsable_button_size);
        // Every selection change in the checkable group is forwarded to
        // checkedStateChangeListener.
        this.checkableGroup.setOnCheckedStateChangeListener(this::notifyCheckedStateChanged);

        // super is called directly because the override below only stores a delegate.
        super.setOnHierarchyChangeListener(passThroughListener);
        ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        COUIDarkModeUtil.setForceDarkAllow(this,false);
        setWillNotDraw(false);
        // Lets children, and their animations, draw outside their own bounds and over the padding.
        setClipChildren(false);
        setClipToPadding(false);

        // The edit text is added after the attributes are read, with a fixed minimum height that
        // measure restores whenever its line mode changes.
        if (hasEditText) {
            editText = new COUIChipGroupEditText(context);
            editTextMinHeight = context.getResources().getDimensionPixelOffset(R.dimen.coui_chip_suggest_style_height);
            editText.setMinHeight(editTextMinHeight);
            addView(editText);
        }
    }

    @Override
    @NonNull
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    @NonNull
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    @NonNull
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Only this class's LayoutParams pass, so other params given to addView are converted through
     * generateLayoutParams, keeping the margins that measure and layout read.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return super.checkLayoutParams(p) && p instanceof LayoutParams;
    }

    /**
     * Detaches a chip during layout without requesting another pass. Returns true for an attached
     * toggle chip or a regular chip newly added to detachedChips; a chip already detached returns
     * false and is left alone. Adding to detachedChips before removeViewInLayout matters, since
     * onViewRemoved keeps a chip in chips only when it is already detached.
     */
    private boolean removeChipInLayout(@NonNull COUIChip chip) {
        boolean animating;
        if ((chip == collapseChip && collapseChipAdded) || (chip == expandChip && expandChipAdded)) {
            animating = true;
        } else {
            animating = detachedChips.add(chip);
        }
        if (animating) {
            // The view transition keeps the removed chip drawn until onChipAnimationEnd ends it.
            addChipTransition(chip);
            removeViewInLayout(chip);
        }
        return animating;
    }

    /**
     * Only needed while collapsed with hidden chips. Otherwise positions in chips and among the
     * children agree, and the index is used as is. The requested index is mapped by walking
     * attached children in order and matching them against chips. It stops at the first child
     * that is not a chip or sits at or after index in chips, so it never exceeds the child count.
     */
    private int adjustIndex(int index) {
        if (!isCollapsable || !isCollapsed || detachedChips.isEmpty()) {
            return index;
        }
        // E.g. chips A, B, C, D with children A, C (B hidden) and index 3: A maps to 0 and C to 2,
        // both below 3, so the walk runs off the end and returns 2.
        int newIndex = 0;
        for (; newIndex < getChildCount(); newIndex++) {
            int chipIndex = chips.indexOf(getChildAt(newIndex));
            if (chipIndex == -1 || chipIndex >= index) {
                break;
            }
        }
        if (newIndex != index) {
            COUILog.w(TAG, "addView index changed from " + index + " to " + newIndex);
        }
        return newIndex;
    }

    private void initAttrs(@NonNull Context context,
                           @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.COUIChipGroup, defStyleAttr, defStyleRes);
        // chipSpacing is the fallback for both axes; e.g. chipSpacing 8px with only
        // chipSpacingVertical 12px set gives 12 vertical and 8 horizontal.
        int chipSpacing =
                a.getDimensionPixelSize(R.styleable.COUIChipGroup_chipSpacing, 0);
        setChipSpacingVertical(a.getDimensionPixelSize(
                R.styleable.COUIChipGroup_chipSpacingVertical, chipSpacing));
        setChipSpacingHorizontal(a.getDimensionPixelSize(
                R.styleable.COUIChipGroup_chipSpacingHorizontal, chipSpacing));
        setSingleLine(a.getBoolean(R.styleable.COUIChipGroup_singleLine, false));
        setSingleSelection(a.getBoolean(R.styleable.COUIChipGroup_singleSelection, false));
        setSelectionRequired(a.getBoolean(R.styleable.COUIChipGroup_selectionRequired, false));
        pendingCheckedChipId = a.getResourceId(R.styleable.COUIChipGroup_checkedChip, View.NO_ID);
        setIsCollapsable(a.getBoolean(R.styleable.COUIChipGroup_isCollapsable, false));
        // Applied after setIsCollapsable; collapse() acts only on a collapsable group, so
        // isCollapsed has no effect otherwise.
        setIsCollapsed(a.getBoolean(R.styleable.COUIChipGroup_isCollapsed, false));
        // setCollapsedMaxRows throws for values below 1, so an invalid attribute fails inflation.
        setCollapsedMaxRows(a.getInteger(R.styleable.COUIChipGroup_collapsedMaxRows,
                DEFAULT_COLLAPSED_MAX_ROWS));
        a.recycle();
    }

    /**
     * Click handler of the collapse toggle: applies the state, then reports the click to the
     * analytics auto-track helper.
     */
    @SensorsDataInstrumented
    private void onCollapseClick(View v) {
        applyCollapsed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onExpandClick(View v) {
        applyExpanded();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets the state without checking it, notifies the listener, and requests layout; the next
     * onMeasure decides which chips stay. Both the toggle clicks and collapse() route here.
     */
    private void applyCollapsed() {
        isCollapsed = true;
        if (collapsableButtonClickListener != null) {
            collapsableButtonClickListener.onCollapse();
        }
        requestLayout();
    }

    private void applyExpanded() {
        isCollapsed = false;
        if (collapsableButtonClickListener != null) {
            collapsableButtonClickListener.onExpand();
        }
        requestLayout();
    }

    public int indexOfChip(COUIChip chip) {
        return chips.indexOf(chip);
    }

    /**
     * True only for chips of this group that are detached past the collapsed cut-off; a chip not
     * in chips reports false.
     */
    public boolean isChipHidden(COUIChip chip) {
        if (!chips.contains(chip)) {
            return false;
        }
        return detachedChips.contains(chip);
    }

    public void removeChip(COUIChip chip) {
        removeChip(chip, true);
    }

    public void removeChip(COUIChip chip, boolean needsAnimation) {
        removeChipInternal(chip, needsAnimation);
    }

    public void clearChips() {
        clearChips(true);
    }

    public void removeChipAt(int index) {
        removeChipAt(index, true);
    }

    public void removeChipAt(int index, boolean needsAnimation) {
        // Out-of-range indexes are ignored.
        if (index < 0 || index >= chips.size()) {
            return;
        }
        removeChipInternal(chips.get(index), needsAnimation);
    }

    /**
     * A detached chip is not a child, so it is only dropped from both collections, with no
     * animation. An attached chip gets a view transition when animated, so after removeView it
     * keeps drawing until onChipAnimationEnd; it leaves chips first, which makes that callback
     * call onDetached.
     */
    private void removeChipInternal(COUIChip chip, boolean needsAnimation) {
        if (chip == null) {
            return;
        }
        chips.remove(chip);
        if (detachedChips.contains(chip)) {
            detachedChips.remove(chip);
            return;
        }
        if (needsAnimation) {
            addChipTransition(chip);
        }
        chip.animateVisibility(false, needsAnimation);
        removeView(chip);
    }

    public void clearChips(boolean needsAnimation) {
        // Detached chips are only forgotten; attached ones start their hide animation before being
        // removed below.
        for (COUIChip chip : chips) {
            if (detachedChips.contains(chip)) {
                detachedChips.remove(chip);
            } else {
                if (needsAnimation) {
                    addChipTransition(chip);
                }
                chip.animateVisibility(false, needsAnimation);
            }
        }
        // With a toggle chip attached, every child but the last is removed; layout appends toggle
        // chips at the end, so one survives here and the next measure, finding no overflow, queues
        // it for detach.
        if (collapseChipAdded || expandChipAdded) {
            int suggestChipIndex = getChildCount() - 1;
            removeViews(0, suggestChipIndex);
        } else {
            removeAllViews();
        }
        // Attached chips already left chips through onViewRemoved; this also drops the hidden
        // ones.
        chips.clear();
    }

    public void addChip(COUIChip chip, boolean needsAnimation) {
        addChip(chip, -1, needsAnimation);
    }

    public void addChip(COUIChip chip) {
        addChip(chip, true);
    }

    public void addChip(COUIChip chip, int index, boolean needsAnimation) {
        // The chip is bound and its show animation requested before addView puts it in chips and,
        // unless it lands past the collapsed cut-off, among the children. An index of -1 appends.
        chip.attachToGroup(this);
        chip.animateVisibility(true, needsAnimation);
        addView(chip, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (hasEditText && child == editText) {
            super.addView(editText, index, params);
        }
        if (!(child instanceof COUIChip)) {
            COUILog.e(TAG, "Child must be a COUIChip!");
            return;
        }
        // Duplicates are rejected, so each chip appears in chips once.
        if (chips.contains(child)) {
            COUILog.e(TAG, "addView: chip already exists!");
            return;
        }
        // Negative or too-large indexes append; e.g. with 3 chips both -1 and 7 become 3.
        index = (index > chips.size() || index < 0) ? chips.size() : index;
        chips.add(index, (COUIChip) child);
        ((COUIChip) child).attachToGroup(this);
        // Converts the chip index to a child index when some chips are hidden.
        if (!detachedChips.isEmpty()) {
            index = adjustIndex(index);
        }
        // Past the last chip that fit while collapsed, the chip is kept detached instead; its
        // params are stored so a later attachChipInLayout can use them.
        if (lastVisibleChildIndex != -1 && index > lastVisibleChildIndex) {
            detachedChips.add((COUIChip) child);
            child.setLayoutParams(params);
        } else {
            super.addView(child, index, params);
            if (hasEditText) {
                // Keep the edit text as the last child
                bringChildToFront(editText);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The id is resolved against the inflated children, which exist only from this point.
        if (pendingCheckedChipId != View.NO_ID) {
            checkableGroup.check(pendingCheckedChipId);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        AccessibilityNodeInfoCompat infoCompat = AccessibilityNodeInfoCompat.wrap(info);
        // In multi-line mode the column count is -1, left unknown; the row count is the one from
        // the last layout.
        int columnCount = isSingleLine() ? getChipCount() : -1;
        infoCompat.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                getRowCount(),
                columnCount,
                false,
                isSingleSelection()
                        ? AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_SINGLE
                        : AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_MULTIPLE));
    }

    /**
     * Hands the chip its frame from the layout just done.
     */
    private void updateChipBounds(COUIChip chip) {
        if (chip != null) {
            chip.setBoundsRect(chip.getLeft(), chip.getTop(), chip.getRight(), chip.getBottom());
        }
    }

    /**
     * Both springs drive a private property of this group: each frame calls setAnimatingHeight or
     * setAnimatingWidth, and the end listeners decide whether a final layout pass is needed.
     */
    private void initSpringAnimations() {
        FloatPropertyCompat heightProperty = new FloatPropertyCompat<COUIChipGroup>("ChipGroupAnimatorImpl") {
            @Override
            public float getValue(COUIChipGroup object) {
                return object.getAnimatingHeight();
            }

            @Override
            public void setValue(COUIChipGroup object, float height) {
                object.setAnimatingHeight(height);
            }
        };
        COUISpringForce heightForce = new COUISpringForce();
        heightForce.setDampingRatio(DAMPING_RATIO);
        heightForce.setFinalPosition(SPRING_FINAL_POSITION);
        heightAnimation = new COUISpringAnimation(this, heightProperty);
        heightAnimation.setSpring(heightForce);
        heightAnimation.addEndListener(this::onHeightAnimationUpdate);

        FloatPropertyCompat widthProperty = new FloatPropertyCompat<COUIChipGroup>("ChipGroupAnimatorImpl") {
            @Override
            public float getValue(COUIChipGroup object) {
                return object.getAnimatingWidth();
            }

            @Override
            public void setValue(COUIChipGroup object, float height) {
                object.setAnimatingWidth(height);
            }
        };
        COUISpringForce widthForce = new COUISpringForce();
        widthForce.setDampingRatio(DAMPING_RATIO);
        widthForce.setFinalPosition(SPRING_FINAL_POSITION);
        widthAnimation = new COUISpringAnimation(this, widthProperty);
        widthAnimation.setSpring(widthForce);
        widthAnimation.addEndListener(this::onWidthAnimationUpdate);
    }

    private float getAnimatingHeight() {
        return animatingHeight;
    }

    private float getAnimatingWidth() {
        return animatingWidth;
    }

    /**
     * Runs when the height spring ends. If the view's height still differs from the spring value,
     * as after a shrink, where onMeasure kept the larger height meanwhile, heightChanged lets the
     * next measure apply the target directly. The callback gets an offset of 0 because the motion
     * is done.
     */
    private void onHeightAnimationUpdate(COUIDynamicAnimation animation,
                                         boolean canceled, float value, float velocity) {
        if (getAnimatingHeight() != getHeight()) {
            heightChanged = true;
            if (layoutAnimationCallback != null) {
                layoutAnimationCallback.onHeightChanged(
                        animatingHeight,
                        lastMeasuredHeight,
                        0);
            }
            requestLayout();
        }
    }

    /**
     * Width counterpart of onHeightAnimationUpdate, setting widthChanged for the next measure.
     */
    private void onWidthAnimationUpdate(COUIDynamicAnimation animation,
                                        boolean canceled, float value, float velocity) {
        if (getAnimatingWidth() != getWidth()) {
            widthChanged = true;
            if (layoutAnimationCallback != null) {
                layoutAnimationCallback.onWidthChanged(
                        animatingWidth,
                        lastMeasuredWidth,
                        0);
            }
            requestLayout();
        }
    }

    /**
     * Per-frame setter. The offset passed is 0 or negative: the spring value minus the larger of
     * it and the current height, e.g. value 120 with height 150 gives -30.
     */
    private void setAnimatingHeight(float height) {
        animatingHeight = (int) height;
        if (layoutAnimationCallback != null) {
            layoutAnimationCallback.onHeightChanged(
                    animatingHeight,
                    lastMeasuredHeight,
                    animatingHeight - Math.max(animatingHeight, getHeight()));
        }
        invalidate();
    }

    /**
     * Flips the sign of the width offset in right-to-left layouts.
     */
    private int getRtlCoefficient() {
        return isRtl() ? -1 : 1;
    }


    /**
     * Same as setAnimatingHeight, with the offset's sign flipped for right-to-left; e.g. value 200
     * with width 260 gives -60, or 60 in RTL.
     */
    private void setAnimatingWidth(float width) {
        animatingWidth = (int) width;
        if (layoutAnimationCallback != null) {
            layoutAnimationCallback.onWidthChanged(
                    animatingWidth,
                    lastMeasuredWidth,
                    getRtlCoefficient() * (animatingWidth - Math.max(animatingWidth, getWidth())));
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // After this pass the next measure again keeps the larger of measured and current size
        // until a spring ends.
        heightChanged = false;
        widthChanged = false;
        // Starts at one row when any child exists; each wrap below adds one.
        if (getChildCount() == 0) {
            rowCount = 0;
        } else {
            rowCount = 1;
        }
        boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // Queued chips are attached first so the row walk below places them; entries that were not
        // attached are dropped so they get no show animation.
        if (pendingAttachChips != null && !pendingAttachChips.isEmpty()) {
            Iterator<COUIChip> iter = pendingAttachChips.iterator();
            while (iter.hasNext()) {
                COUIChip next = iter.next();
                if (!attachChipInLayout(next, indexOfChip(next), next.getLayoutParams())) {
                    iter.remove();
                }
            }
        }
        // Each leaving chip is first resized in place to its chip width, anchored at its start
        // edge, then removed; its transition keeps it drawn where it stood.
        if (pendingDetachChips != null && !pendingDetachChips.isEmpty()) {
            Iterator<COUIChip> iter = pendingDetachChips.iterator();
            while (iter.hasNext()) {
                COUIChip next = iter.next();
                if (isRtl) {
                    next.layout(
                            next.getRight() - getChildWidth(next),
                            next.getTop(),
                            next.getRight(),
                            next.getBottom());
                } else {
                    next.layout(
                            next.getLeft(),
                            next.getTop(),
                            next.getLeft() + getChildWidth(next),
                            next.getBottom());
                }
                // Only chips detached here stay pending for the exit animation
                if (!removeChipInLayout(next)) {
                    iter.remove();
                }
            }
        }
        // Start and end paddings swap in RTL; positions are computed from the start edge and
        // mirrored at placement.
        int paddingEnd = isRtl ? getPaddingLeft() : getPaddingRight();
        int paddingStart = isRtl ? getPaddingRight() : getPaddingLeft();
        int initialTop = getPaddingTop();
        int maxX = r - l - paddingEnd;

        int x = paddingStart;
        int y = initialTop;
        int rowBottom = initialTop;
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == editText) {
                continue;
            }
            // GONE children take no space; their row tag -1 is what getChipRowIndex reports.
            if (child.getVisibility() == GONE) {
                child.setTag(R.id.row_index_key, -1);
                continue;
            }

            int childMarginStart = 0;
            int childMarginEnd = 0;
            ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
            if (childLayoutParams instanceof LayoutParams) {
                childMarginStart = MarginLayoutParamsCompat.getMarginStart(
                        (LayoutParams) childLayoutParams);
                childMarginEnd =
                        MarginLayoutParamsCompat.getMarginEnd(
                                (LayoutParams) childLayoutParams);
            }

            // Wraps when the chip would pass maxX, unless single-line mode keeps everything on one
            // row. The new row starts below the bottom of the child placed last.
            if (x + childMarginStart + getChildWidth(child) > maxX && !isSingleLine()) {
                x = paddingStart;

                y = rowBottom + chipSpacingVertical;

                rowCount += 1;
            }
            // Zero-based row of this child, read back through getChipRowIndex.
            child.setTag(R.id.row_index_key, rowCount - 1);

            int childLeft = x + childMarginStart;
            int childTop = y;
            int childRight = childLeft + child.getMeasuredWidth();

            int childBottom = childTop + child.getMeasuredHeight();
            rowBottom = childBottom;

            // Mirrors the start-based span around maxX; e.g. maxX 300, x 0 and width 80 place the
            // child from 220 to 300.
            if (isRtl) {
                child.layout(
                        maxX - childRight,
                        childTop,
                        maxX - x - childMarginStart,
                        childBottom);
            } else {
                child.layout(childLeft, childTop, childRight, childBottom);
            }
            if (child instanceof COUIChip)  {
                updateChipBounds((COUIChip) child);
            }
            // The advance uses getChildWidth, which for wrap-width chips is the drawable's minimum
            // size rather than the measured width.
            x += childMarginStart + childMarginEnd + getChildWidth(child) + chipSpacingHorizontal;
        }

        // Counts one more row when a toggle button would not fit after the last child placed.
        if (isCollapsable && x + collapseButtonSize > maxX) {
            rowCount += 1;
        }

        // A multi-line edit text takes a new row at the start edge; otherwise it follows the last
        // chip on that chip's row.
        if (hasEditText) {
            if (isRtl) {
                if (editTextMultiLine) {
                    editText.layout(paddingEnd, rowBottom + chipSpacingVertical,
                            paddingEnd + editText.getMeasuredWidth(), rowBottom + chipSpacingVertical + editText.getMeasuredHeight());
                } else {
                    editText.layout(maxX - x, y, maxX - x + editText.getMeasuredWidth(), y + editText.getMeasuredHeight());
                }
            } else {
                if (editTextMultiLine) {
                    editText.layout(paddingStart, rowBottom + chipSpacingVertical,
                            paddingStart + editText.getMeasuredWidth(), rowBottom + chipSpacingVertical + editText.getMeasuredHeight());
                } else {
                    editText.layout(x, y, x + editText.getMeasuredWidth(), y + editText.getMeasuredHeight());
                }

                ((COUIChipGroupEditText)editText).setBoundsRect(editText.getLeft(), editText.getTop(), editText.getRight(), editText.getBottom());
            }
        }

        // Show and hide animations start only after every child has its final bounds; the queues
        // are cleared so each chip animates once per pass.
        if (pendingAttachChips != null && !pendingAttachChips.isEmpty()) {
            for (COUIChip notVisible : pendingAttachChips) {
                notVisible.animateVisibility(true, true);
            }
            pendingAttachChips.clear();
        }
        if (pendingDetachChips != null && !pendingDetachChips.isEmpty()) {
            for (COUIChip notVisible : pendingDetachChips) {
                notVisible.animateVisibility(false, true);
            }
            pendingDetachChips.clear();
        }
    }

    private boolean isRtl() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Applies the parent's constraint: EXACTLY 400 gives 400, AT_MOST 400 gives the content size
     * capped at 400 (250 stays 250, 500 becomes 400), and UNSPECIFIED keeps the content size.
     */
    private static int resolveChildSize(int size, int mode, int childSize) {
        switch (mode) {
            case MeasureSpec.EXACTLY:
                childSize = size;
                break;
            case MeasureSpec.AT_MOST:
                childSize = Math.min(childSize, size);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        return childSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int iWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSize = iWidthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // An unspecified width means no wrapping limit.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                widthSize = Integer.MAX_VALUE;
                break;
        }

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        int childRight;
        int childBottom;

        int maxRowRight = 0;
        int maxRowBottom = childTop;
        int maxVisibleIndex = 0;
        boolean needClips = false;
        int contentWidth = 0;

        // Cleared so this walk can record a new cut-off.
        lastVisibleChildIndex = -1;
        int maxRight = widthSize - getPaddingRight();
        childBottom = maxRowBottom;
        int rowCount = 1;

        // Walks the logical chip list, hidden chips included, so chips hidden earlier can come
        // back when space allows.
        for ( maxVisibleIndex = 0; maxVisibleIndex < getChipCount(); maxVisibleIndex++) {
            View child = getChipAt(maxVisibleIndex);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Makes each chip run its measure again even when the spec it gets is unchanged.
            child.forceLayout();
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childLeftMargin = 0;
            int childRightMargin = 0;
            ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
            // Measure uses left and right margins, while onLayout uses start and end margins.
            if (childLayoutParams instanceof LayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (LayoutParams) childLayoutParams;
                childLeftMargin += mlp.leftMargin;
                childRightMargin += mlp.rightMargin;
            }

            // On the last allowed row of a collapsed group, a chip stays only if it and the toggle
            // both fit. E.g. maxRight 300, childLeft 200, chip 60, spacing 8, button 40 needs 308,
            // so this chip and every later one are cut and the loop stops.
            boolean removeCollapsableBtn = isCollapsable && isCollapsed && rowCount == collapsedMaxRows;
            if (removeCollapsableBtn) {
                int widthRequired = childLeft + childLeftMargin + getChildWidth(child) + childRightMargin + chipSpacingHorizontal  + collapseButtonSize;
                if (widthRequired > maxRight) {
                    needClips = true;
                    childLeft += collapseButtonSize + chipSpacingHorizontal;
                    break;
                } else {
                    lastVisibleChildIndex = maxVisibleIndex;
                    // Width reaches at least to the toggle button placed after this chip.
                    contentWidth = collapseButtonSize + childLeft;
                }
            }

            // Wrapping past collapsedMaxRows marks overflow even while expanded, which is what
            // brings in the collapse button.
            if (childLeft + childLeftMargin + getChildWidth(child) > maxRight && !isSingleLine()) {
                rowCount += 1;
                if (rowCount > collapsedMaxRows) {
                    needClips = true;
                }
                childLeft = getPaddingLeft();
                childTop = maxRowBottom + chipSpacingVertical;
            }

            childRight = childLeft + childLeftMargin + getChildWidth(child);
            childBottom = child.getMeasuredHeight() + childTop;
            maxRowBottom = Math.max(childBottom, maxRowBottom);
            if (childRight > maxRowRight) {
                maxRowRight = childRight;
            }
            childLeft += childLeftMargin + childRightMargin + getChildWidth(child) + chipSpacingHorizontal;

            // After the last chip of an expanded, overflowing group, room is made for the collapse
            // button: on the same row if it fits, else on a new row. E.g. childLeft 280, button
            // 40, maxRight 300 adds a row 40 high plus vertical spacing.
            if (maxVisibleIndex == getChipCount() - 1) {
                if (isCollapsable && !isCollapsed && needClips) {
                    if (childLeft + collapseButtonSize > maxRight) {
                        maxRowRight = Math.max(maxRowRight + childRightMargin, collapseButtonSize);
                        maxRowBottom += chipSpacingVertical + collapseButtonSize;
                        childLeft = getPaddingLeft() + collapseButtonSize + chipSpacingHorizontal;
                    } else {
                        maxRowRight = childLeft + collapseButtonSize;
                        childLeft += chipSpacingHorizontal + collapseButtonSize;
                    }
                } else {
                    maxRowRight += childRightMargin;
                }
            }

            // A hidden chip reached here fits again, so a collapsable group queues it for attach
            // in onLayout.
            if (indexOfChild(child) == -1 && detachedChips.contains(child) && !pendingAttachChips.contains(child)) {
                if (isCollapsable) {
                    pendingAttachChips.add((COUIChip) child);
                }
            }
        }

        // Picks the toggle: expanded with overflow shows collapse and drops expand, collapsed with
        // overflow shows expand and drops collapse, and no overflow drops both. Params are created
        // on first use so measureChild gets a fixed square size.
        if ((isCollapsableEnabled() && !isFullyCollapsed()) && needClips) {
            if (collapseChip.getLayoutParams() == null) {
                collapseChip.setLayoutParams(createCollapseButtonLayoutParams());
            }
            measureChild(collapseChip, widthMeasureSpec, heightMeasureSpec);
            if (expandChipAdded) {
                if (!pendingDetachChips.contains(expandChip)) {
                    pendingDetachChips.add(expandChip);
                }
            }
            if (!collapseChipAdded && !pendingAttachChips.contains(collapseChip)) {
                pendingAttachChips.add(collapseChip);
            }
        } else if ((isCollapsableEnabled() && isFullyCollapsed()) && needClips) {
            if (expandChip.getLayoutParams() == null) {
                expandChip.setLayoutParams(createCollapseButtonLayoutParams());
            }
            measureChild(expandChip, widthMeasureSpec, heightMeasureSpec);
            if (!expandChipAdded && !pendingAttachChips.contains(expandChip)) {
                pendingAttachChips.add(expandChip);
            }
            if (collapseChipAdded) {
                if (!pendingDetachChips.contains(collapseChip)) {
                    pendingDetachChips.add(collapseChip);
                }
            }
        } else {
            if (expandChipAdded) {
                if (!pendingDetachChips.contains(expandChip)) {
                    pendingDetachChips.add(expandChip);
                }
            }
            if (collapseChipAdded) {
                if (!pendingDetachChips.contains(collapseChip)) {
                    pendingDetachChips.add(collapseChip);
                }
            }
        }

        // First chip index to hide: the one after the last chip that fit beside the toggle, or
        // where the loop stopped, which is the chip count when nothing was cut.
        maxVisibleIndex = lastVisibleChildIndex != -1 ? lastVisibleChildIndex + 1 : maxVisibleIndex;

        contentWidth = Math.max(maxRowRight, contentWidth);

        // Content width and height gain the end-side padding; the start padding is already in the
        // positions.
        contentWidth = contentWidth + getPaddingRight();
        childBottom = maxRowBottom + getPaddingBottom();

        widthSize = contentWidth;

        widthSize = resolveChildSize(iWidthSize, widthMode, widthSize);

        boolean sizeChanged = false;
        // The edit text is measured only while attached to a window; a first AT_MOST pass over the
        // full size gives its natural width.
        if (hasEditText && editText.isAttachedToWindow()) {
            int oldWidth = editText.getWidth();
            editTextMultiLine = false;
            ((COUIChipGroupEditText) editText).prepareForMeasure();
            editText.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
            // In single-line mode the edit text extends the group width, and gives the height only
            // when there are no chips.
            if (isSingleLine()) {
                widthSize += chipSpacingHorizontal + editText.getMeasuredWidth();
                if (chips.isEmpty()) {
                    childBottom += editText.getMeasuredHeight();
                }
            } else {
                // If the edit text fits in what is left of the last row while keeping its minimum
                // width, it is stretched over that rest in single-line form; otherwise it takes a
                // full-width row below in multi-line form and adds its height plus spacing.
                if (editText.getMeasuredWidth() <= widthSize - getPaddingRight() -  childLeft - ((COUIChipGroupEditText) editText).getEdittextMinWidth()) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        if (!editText.isSingleLine()) {
                            editText.setSingleLine(true);
                            editText.setMinHeight(editTextMinHeight);
                        }
                    }
                    editText.measure(MeasureSpec.makeMeasureSpec(widthSize - getPaddingRight() - childLeft, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        if (editText.isSingleLine()) {
                            editText.setSingleLine(false);
                            editText.setMinHeight(editTextMinHeight);
                        }
                    }
                    editText.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
                    editTextMultiLine = true;
                    childBottom += editText.getMeasuredHeight() + chipSpacingVertical;
                }
            }
            // A changed edit text width makes the group width jump instead of animate.
            sizeChanged = oldWidth != editText.getMeasuredWidth();
        }

        // The first measure sets the spring value directly; after that a new size retargets the
        // spring. Growth is reported at once, e.g. 100 to 150 reports an offset of -50.
        heightSize = resolveChildSize(heightSize, heightMode, childBottom);
        if (getAnimatingHeight() == -1) {
            setAnimatingHeight(heightSize);
        } else {
            if (lastMeasuredHeight != heightSize) {
                heightAnimation.animateToFinalPosition(heightSize);
                if (layoutAnimationCallback != null) {
                    if (heightSize > getAnimatingHeight()) {
                        layoutAnimationCallback.onHeightChanged(
                                animatingHeight,
                                heightSize,
                                animatingHeight - Math.max(animatingHeight, heightSize));
                    }
                }
            }
        }
        lastMeasuredHeight = heightSize;

        // Same scheme as height, with a changed edit text width also setting the value directly.
        if (getAnimatingWidth() == -1 || sizeChanged) {
            setAnimatingWidth(widthSize);
        } else {
            if (lastMeasuredWidth != widthSize) {
                widthAnimation.animateToFinalPosition(widthSize);
                if (layoutAnimationCallback != null) {
                    if (widthSize > getAnimatingWidth()) {
                        layoutAnimationCallback.onWidthChanged(
                                animatingWidth,
                                widthSize,
                                getRtlCoefficient() * (animatingWidth - Math.max(animatingWidth, widthSize)));
                    }
                }
            }
        }
        lastMeasuredWidth = widthSize;

        // Right after a spring end, the target size is applied as is. Otherwise chips from the
        // cut-off on are queued for detach in ascending order, through add(0) while walking back,
        // and the size never drops below the current one; e.g. a shrink from 150 to 100 keeps 150
        // until the spring ends and the flags force a new measure.
        boolean hasNewLayoutAnimation = widthChanged || heightChanged;
        if (hasNewLayoutAnimation) {
            setMeasuredDimension(widthSize, heightSize);
        } else {
            for (int index = getChipCount() - 1; index >= maxVisibleIndex; index--) {
                View view = getChipAt(index);
                if (view.getVisibility() != GONE && !detachedChips.contains(view)) {
                    pendingDetachChips.add(0, (COUIChip) view);
                }
            }
            heightSize = (heightSize < getHeight()) ? getHeight() : heightSize;
            widthSize = (widthSize < getWidth()) ? getWidth() : widthSize;
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    /**
     * Counterpart of removeChipInLayout: attaches a toggle chip not yet added, or a chip just
     * removed from detachedChips, ending any exit transition first. Toggle chips are not in chips,
     * so indexOfChip gives -1 and they are appended.
     */
    private boolean attachChipInLayout(
            COUIChip chip, int index, ViewGroup.LayoutParams params) {
        boolean animating =
                (chip == collapseChip && !collapseChipAdded)
                        || (chip == expandChip && !expandChipAdded)
                        || detachedChips.remove(chip);
        if (animating) {
            endChipTransition(chip);
            addViewInLayout(chip, index, params, true);
        }
        return animating;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // These flags tell layout whether a toggle chip must be attached or detached.
        if (child == collapseChip) {
            collapseChipAdded = true;
        }
        if (child == expandChip) {
            expandChipAdded = true;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Removal by any path drops a chip from chips unless it is hidden, which keeps chips in
        // step with outside removeView calls.
        if (child instanceof COUIChip && !detachedChips.contains(child)) {
            chips.remove(child);
        }
        if (child == collapseChip) {
            collapseChipAdded = false;
        }
        if (child == expandChip) {
            expandChipAdded = false;
        }
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // The stored listener is called after the group's own handling in
        // PassThroughHierarchyChangeListener.
        passThroughListener.listener = listener;
    }

    /**
     * Registers regular chips with the checkable group on add and unregisters them on remove, then
     * forwards to the caller's listener. Toggle chips are excluded so they never take part in
     * selection.
     */
    private class PassThroughHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener listener;

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == COUIChipGroup.this
                    && child instanceof COUIChip
                    && child != collapseChip
                    && child != expandChip) {

                // Selection is tracked by id, so a chip without one gets a generated id.
                if (child.getId() == View.NO_ID) {
                    child.setId(ViewCompat.generateViewId());
                }
                COUIChip chip = (COUIChip) child;
                checkableGroup.addCheckable(chip);
            }

            if (listener != null) {
                listener.onChildViewAdded(parent, child);
            }
        }


        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == COUIChipGroup.this
                    && child instanceof COUIChip
                    && child != collapseChip
                    && child != expandChip) {

                COUIChip chip = (COUIChip) child;
                checkableGroup.removeCheckable(chip);
            }

            if (listener != null) {
                listener.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * Ends the drawing hold started by addChipTransition; a chip not in the list is simply removed
     * from nothing.
     */
    private void endChipTransition(COUIChip chip) {
        if (transitioningChips == null) {
            transitioningChips = new ArrayList<>();
        }
        transitioningChips.remove(chip);
        endViewTransition(chip);
    }

    private void addChipTransition(@NonNull COUIChip chip) {
        if (transitioningChips == null) {
            transitioningChips = new ArrayList<>();
        }
        // The list prevents a second startViewTransition for a chip already leaving.
        if (!transitioningChips.contains(chip)) {
            transitioningChips.add(chip);
            startViewTransition(chip);
        }
    }

    /**
     * The passed set is not used; the listener gets the ids from getCheckedChipIds.
     */
    private void notifyCheckedStateChanged(Set checkedIds) {
        if (this.checkedStateChangeListener != null) {
            this.checkedStateChangeListener.onCheckedStateChanged(this, getCheckedChipIds());
        }
    }

    public int getCheckedChipId() {
        return checkableGroup.getSingleCheckedId();
    }

    @NonNull
    public List<Integer> getCheckedChipIds() {
        return checkableGroup.getCheckedIds(this);
    }

    public void clearCheck() {
        checkableGroup.clearCheck();
    }

    public void checkChip(@IdRes int id) {
        checkableGroup.check(id);
    }

    public int getChipCount() {
        return chips.size();
    }

    public int getChipSpacingHorizontal() {
        return chipSpacingHorizontal;
    }

    public int getChipSpacingVertical() {
        return chipSpacingVertical;
    }

    public int getCollapsedMaxRows() {
        return collapsedMaxRows;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Called by a chip when its animation ends. The transition always ends here, and onDetached
     * runs only for chips no longer in chips.
     */
    void onChipAnimationEnd(COUIChipGroup.IChipGroupAnimator animatable) {
        if (animatable instanceof COUIChip) {
            endChipTransition((COUIChip) animatable);
            animatable.onAnimationEnd();
            // Chips still in the group were only hidden, so they are not detached
            if (!chips.contains(animatable)) {
                animatable.onDetached();
            }
        }
    }

    /**
     * An interrupted show ends the transition at once, while an interrupted exit keeps it until
     * the end callback.
     */
    void onChipAnimationStopped(COUIChipGroup.IChipGroupAnimator animatable) {
        if (!animatable.isExiting() && animatable instanceof COUIChip) {
            endChipTransition((COUIChip) animatable);
        }
    }

    public boolean isCollapsableEnabled() {
        return isCollapsable;
    }

    public boolean isFullyCollapsed() {
        return isCollapsable && isCollapsed;
    }

    public boolean isSingleSelection() {
        return checkableGroup.isSingleSelection();
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public boolean isSelectionRequired() {
        return checkableGroup.isSelectionRequired();
    }

    public void setChipGroupLayoutAnimationCallback(@Nullable ChipGroupLayoutAnimationCallback callback) {
        layoutAnimationCallback = callback;
    }

    public void setChipSpacing(@Dimension int chipSpacing) {
        setChipSpacingHorizontal(chipSpacing);
        setChipSpacingVertical(chipSpacing);
    }

    /**
     * Requests layout only when the value changes; the vertical setter below does the same.
     */
    public void setChipSpacingHorizontal(@Dimension int chipSpacingHorizontal) {
        if (this.chipSpacingHorizontal != chipSpacingHorizontal) {
            this.chipSpacingHorizontal = chipSpacingHorizontal;
            requestLayout();
        }
    }

    public void setChipSpacingHorizontalResource(@DimenRes int id) {
        setChipSpacingHorizontal(getResources().getDimensionPixelOffset(id));
    }

    public void setChipSpacingResource(@DimenRes int id) {
        setChipSpacing(getResources().getDimensionPixelOffset(id));
    }

    public void setChipSpacingVertical(@Dimension int chipSpacingVertical) {
        if (this.chipSpacingVertical != chipSpacingVertical) {
            this.chipSpacingVertical = chipSpacingVertical;
            requestLayout();
        }
    }

    public void setChipSpacingVerticalResource(@DimenRes int id) {
        setChipSpacingVertical(getResources().getDimensionPixelOffset(id));
    }

    /**
     * Tints the icons of toggle chips that exist, and is kept for toggle chips created later.
     */
    public void setCollapsableButtonIconTint(@ColorInt int tint) {
        collapsableButtonTint = tint;
        if (expandChip != null && expandChip.getChipIcon() != null) {
            expandChip.getChipIcon().setColorFilter(collapsableButtonTint, PorterDuff.Mode.SRC_IN);
        }
        if (collapseChip != null && collapseChip.getChipIcon() != null) {
            collapseChip.getChipIcon().setColorFilter(collapsableButtonTint, PorterDuff.Mode.SRC_IN);
        }
    }

    // region collapse util
    private void collapse() {
        // Refuses with a log when not collapsable or already collapsed.
        if (isCollapsable && !isCollapsed) {
            applyCollapsed();
        } else {
            COUILog.w(TAG, "ChipGroup can not collapse: " + (!isCollapsable ? "Not collapsable!" : "Already collapse!"));
        }
    }

    private void expand() {

        // Refuses with a log when not collapsable or already expanded.
        if (isCollapsable && isCollapsed) {
            applyExpanded();
        } else {
            COUILog.w(TAG, "ChipGroup can not expand: " + (!isCollapsable ? "Not collapsable!" : "Already expanded!"));
        }
    }

    /**
     * @param rows maximum number of rows shown while collapsed, must be greater than 0
     */
    public void setCollapsedMaxRows(@IntRange(from = 1) int rows) {
        if (rows <= 0) {
            throw new IllegalArgumentException("collapsedMaxRows must be greater than 0");
        }
        if (this.collapsedMaxRows != rows) {
            this.collapsedMaxRows = rows;
            // A group that is not collapsable does not use the value, so no layout is requested.
            if (isCollapsable) {
                requestLayout();
            }
        }
    }

    /**
     * @param isCollapsable whether the ChipGroup can be collapsed; ignored in single line mode
     */
    public void setIsCollapsable(boolean isCollapsable) {
        if (isSingleLine()) {
            COUILog.e(TAG, "Single line mode! Cannot set collapsable mode!");
            return;
        }
        if (this.isCollapsable != isCollapsable) {
            this.isCollapsable = isCollapsable;
            // Toggle chips are created once, on first enable, and kept when collapsing is turned
            // off.
            if (isCollapsable) {
                if (expandChip == null) {
                    expandChip = createToggleChip(false);
                }
                if (collapseChip == null) {
                    collapseChip = createToggleChip(true);
                }
            }
            requestLayout();
        }
    }

    public void setIsCollapsed(boolean isCollapsed) {
        // An unchanged state only logs; otherwise collapse() or expand(), which also refuse on a
        // group that is not collapsable.
        if (isCollapsed != this.isCollapsed) {
            if (isCollapsed) {
                collapse();
            } else {
                expand();
            }
        } else {
            COUILog.w(TAG, "ChipGroup already " + (this.isCollapsed ? "collapsed!" : "expanded"));
        }
    }
    // endregion

    public void setOnCheckedStateChangeListener(@Nullable final OnCheckedStateChangeListener listener) {
        checkedStateChangeListener = listener;
    }

    public void setOnChipGroupCollapsableButtonClickListener(OnChipGroupCollapsableButtonClickListener listener) {
        collapsableButtonClickListener = listener;
    }

    public void setSelectionRequired(boolean selectionRequired) {
        checkableGroup.setSelectionRequired(selectionRequired);
    }

    public void setSingleLine(boolean singleLine) {
        // Collapsable and single-line modes exclude each other; whichever is set first wins, and
        // the other setter logs and returns.
        if (isCollapsableEnabled()) {
            COUILog.e(TAG, "collapsable mode!");
            return;
        }
        if (this.singleLine != singleLine) {
            this.singleLine = singleLine;
            requestLayout();
        }
    }

    public void setSingleSelection(boolean singleSelection) {
        checkableGroup.setSingleSelection(singleSelection);
    }

    /**
     * Square params of collapseButtonSize used for both toggle chips; subclasses can override it.
     */
    protected ViewGroup.LayoutParams createCollapseButtonLayoutParams() {
        return new LayoutParams(this.collapseButtonSize, this.collapseButtonSize);
    }

    /**
     * For a chip without params or with a wrap or match width, the width comes from its drawable's
     * minimum size through the shared buffer, so with no drawable the value left by an earlier
     * call is returned. Other views use their measured width.
     */
    private int getChildWidth(View child) {
        if (child instanceof COUIChip) {
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams == null || layoutParams.width < 0) {
                COUIChipDrawable chipDrawable = ((COUIChip) child).getChipDrawable();
                if (chipDrawable != null) {
                    chipDrawable.calculateMinSize(chipSizeBuffer);
                }
                return chipSizeBuffer[0];
            }
        }
        return child.getMeasuredWidth();
    }

    public COUIChip getChipAt(int index) {
        return chips.get(index);
    }

    /**
     * Row index tagged by the last onLayout; -1 for GONE children or views never laid out here.
     */
    public int getChipRowIndex(@NonNull View child) {
        Object rowIndexObj = child.getTag(R.id.row_index_key);
        if (rowIndexObj instanceof Integer) {
            return (Integer) rowIndexObj;
        }
        return -1;
    }

    /**
     * Builds a toggle chip with the collapsable style, a fixed id and the matching icon, tinted
     * when a tint was set. Its click applies the matching state, and it is bound to this group
     * without being added to chips.
     */
    private COUIChip createToggleChip(boolean collapseButton) {
        COUIChip toggleChip = new COUIChip(getContext(), (AttributeSet) null, R.attr.couiChipStyle, com.support.chip.R.style.Widget_COUI_Chip_Suggestion_Collapsable);
        toggleChip.setId(collapseButton ? R.id.coui_chip_group_collapse_button
                : R.id.coui_chip_group_expand_button);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                collapseButton ? R.drawable.ic_chip_collapse : R.drawable.ic_chip_expand,
                getContext().getTheme()
        );
        if (drawable != null) {
            if (collapsableButtonTint != DEFAULT_TINT) {
                drawable.setColorFilter(collapsableButtonTint, PorterDuff.Mode.SRC_IN);
            }
        }
        toggleChip.setChipIcon(drawable);
        toggleChip.setChipIconVisible(true);
        toggleChip.attachToGroup(this);

        toggleChip.setOnClickListener((v) -> {
            if (collapseButton) {
                onCollapseClick(v);
            } else {
                onExpandClick(v);
            }
        });

        return toggleChip;
    }

    @Nullable
    public EditText getEdittext() {
        return editText;
    }

    public interface OnCheckedStateChangeListener {
        void onCheckedStateChanged(@NonNull COUIChipGroup group, @NonNull List<Integer> checkedIds);
    }

    /**
     * Calls the group makes on each chip: frame and animation bounds, show and hide, cancelling,
     * and the end and detach notices routed through onChipAnimationEnd.
     */
    interface IChipGroupAnimator {
        float ZERO_OFFSET = 0.0f;
        float ANIM_FRACTION_LOW = 0.3f;
        float ANIM_FRACTION_MID = 0.2f;
        float ANIM_FRACTION_HIGH = 0.8f;
        float MAX_ANIMATION_VALUE = 10000.0f;

        void getAnimationBounds(RectF bounds);

        void setBoundsRect(int left, int top, int right, int bottom);

        void animateVisibility(boolean visible, boolean withAnim);

        void cancelAnimation();

        void attachToGroup(COUIChipGroup parent);

        boolean isExiting();

        void onAnimationEnd();

        void onDetached();
    }

    public interface OnChipGroupCollapsableButtonClickListener {
        void onExpand();

        void onCollapse();
    }

    /**
     * dHeight and dWidth carry the spring value minus the larger of it and the other size, so they
     * are 0 or negative before the RTL sign flip, and 0 when a spring ends.
     */
    public interface ChipGroupLayoutAnimationCallback {
        void onHeightChanged(int newHeight, int oldHeight, int dHeight);

        void onWidthChanged(int newWidth, int oldWidth, int dWidth);
    }

    /**
     * Adds only margins to the base params; measure reads left and right margins and layout reads
     * start and end margins.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
