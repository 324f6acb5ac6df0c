/*
 * Keeps a countdown price bar in step with a PriceBarActivityView. It reads twelve LiveData values
 * from that object, observes each one, and writes them into the views as text, text color,
 * background color and visibility. Changes come in through setPriceBarView or onFieldChange. Each
 * of these only sets a bit in mDirtyFlags and asks for a rebind, and executeBindings later takes
 * the bits, re-reads the matching values and updates just the views those values feed. Bit 12
 * marks a new priceBarView and bit 14 a full refresh; both are part of every per-value mask, so
 * either one re-reads all values.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.ProductDetailBindingAdapterKt;

public class PfProductPriceBarActivityViewBindingImpl extends PfProductPriceBarActivityViewBinding  {

    /**
     * There are no included layouts and no views looked up by id alone, so mapBindings finds every
     * view through its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The two separator views are held only in this class, taken from bindings[7] and bindings[9].
     * They get the countdown text color and follow the day/no-day visibility, but they never
     * receive text.
     */
    @NonNull
    private final android.widget.TextView hourMinuteSeparator;
    @NonNull
    private final android.widget.TextView minuteSecondSeparator;

    /**
     * This constructor runs when the layout is inflated. mapBindings walks the root views and
     * returns an array of 11 view slots, which the private constructor hands out.
     */
    public PfProductPriceBarActivityViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] rootViews) {
        this(bindingComponent, rootViews, mapBindings(bindingComponent, rootViews, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The 12 passed up is the number of observed LiveData slots, matching localFieldId 0 to 11 in
     * onFieldChange and updateLiveDataRegistration. Slots 7 and 9 of the view array stay here; the
     * others go to the base class.
     */
    private PfProductPriceBarActivityViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] rootViews, Object[] bindings) {
        super(bindingComponent, rootViews[0], 12
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[0]
            );
        this.hourMinuteSeparator = (android.widget.TextView) bindings[7];
        // Clearing each view's tag removes the marker that mapBindings used to find it.
        this.hourMinuteSeparator.setTag(null);
        this.minuteSecondSeparator = (android.widget.TextView) bindings[9];
        this.minuteSecondSeparator.setTag(null);
        this.activityEndText.setTag(null);
        this.leftCountDownTips.setTag(null);
        this.topCountDownTips.setTag(null);
        this.countDownDay.setTag(null);
        this.countDownHour.setTag(null);
        this.countDownMinute.setTag(null);
        this.countDownLayout.setTag(null);
        this.countDownSecond.setTag(null);
        this.activityBackground.setTag(null);
        // setRootTag links the root views to this binding so it can be found again from the root.
        // invalidateAll then queues the first full pass; without it the views would keep their
        // layout defaults until some value changed.
        setRootTag(rootViews);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.priceBarView == variableId) {
            setPriceBarView((com.heytap.store.product.productdetail.widget.PriceBarActivityView) variable);
        }
        else if (BR.activityView == variableId) {
            setActivityView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPriceBarView(@Nullable com.heytap.store.product.productdetail.widget.PriceBarActivityView PriceBarView) {
        this.mPriceBarView = PriceBarView;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // notifyPropertyChanged tells listeners on this binding that priceBarView changed.
        // requestRebind schedules executeBindings rather than running it here.
        notifyPropertyChanged(BR.priceBarView);
        super.requestRebind();
    }
    @Override
    public void setActivityView(@Nullable android.view.View ActivityView) {
        this.mActivityView = ActivityView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePriceBarViewCountDownDayText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePriceBarViewCountDownTips((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePriceBarViewCountDownSecondText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePriceBarViewCountDownTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangePriceBarViewCountDownTextBgColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangePriceBarViewCountDownMinuteText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangePriceBarViewLeftCountDownTipsVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangePriceBarViewCountDownVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangePriceBarViewActivityEndVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangePriceBarViewCountDownHourText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangePriceBarViewTopCountDownTipsVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangePriceBarViewShowCountDownDay((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, the id that LiveData changes arrive with. It ORs in its
     * own bit, so several changes made before the pass runs are merged into that one pass.
     */
    private boolean onChangePriceBarViewCountDownDayText(androidx.lifecycle.MutableLiveData<java.lang.String> PriceBarViewCountDownDayText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceBarViewCountDownTips(androidx.lifecycle.MutableLiveData<java.lang.String> PriceBarViewCountDownTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceBarViewCountDownSecondText(androidx.lifecycle.MutableLiveData<java.lang.String> PriceBarViewCountDownSecondText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceBarViewCountDownTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> PriceBarViewCountDownTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceBarViewCountDownTextBgColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> PriceBarViewCountDownTextBgColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceBarViewCountDownMinuteText(androidx.lifecycle.MutableLiveData<java.lang.String> PriceBarViewCountDownMinuteText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceBarViewLeftCountDownTipsVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> PriceBarViewLeftCountDownTipsVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceBarViewCountDownVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> PriceBarViewCountDownVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceBarViewActivityEndVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> PriceBarViewActivityEndVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceBarViewCountDownHourText(androidx.lifecycle.MutableLiveData<java.lang.String> PriceBarViewCountDownHourText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceBarViewTopCountDownTipsVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> PriceBarViewTopCountDownTipsVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * showCountDownDay uses bit 0x800, and that single bit drives the visibility of six views in
     * executeBindings.
     */
    private boolean onChangePriceBarViewShowCountDownDay(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PriceBarViewShowCountDownDay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, then works from the copy. A change that lands
        // during the pass sets a fresh bit and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts as null, 0 or false. A view update below is guarded by the same mask
        // as the read that feeds it, so a default reaches a view only when that read ran and found
        // no object or no value.
        java.lang.String priceBarViewCountDownDayText = null;
        java.lang.String priceBarViewCountDownTips = null;
        java.lang.String priceBarViewCountDownSecondText = null;
        java.lang.Integer priceBarViewCountDownTextColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> priceBarViewShowCountDownDay = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> priceBarViewCountDownDayText1 = null;
        java.lang.String priceBarViewCountDownHourText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> priceBarViewTopCountDownTipsVis1 = null;
        int priceBarViewTopCountDownTipsVisGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> priceBarViewCountDownTips1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> priceBarViewCountDownTextColor1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> priceBarViewCountDownSecondText1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> priceBarViewCountDownTextBgColor1 = null;
        com.heytap.store.product.productdetail.widget.PriceBarActivityView priceBarView = mPriceBarView;
        int priceBarViewActivityEndVisGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> priceBarViewActivityEndVis1 = null;
        boolean priceBarViewShowCountDownDayGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> priceBarViewCountDownHourText1 = null;
        java.lang.Integer priceBarViewCountDownTextBgColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> priceBarViewCountDownMinuteText1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> priceBarViewLeftCountDownTipsVis1 = null;
        int priceBarViewLeftCountDownTipsVisGetValue = 0;
        java.lang.String priceBarViewCountDownMinuteText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> priceBarViewCountDownVis1 = null;
        int priceBarViewCountDownVisGetValue = 0;
        int priceBarViewShowCountDownDayViewVISIBLEViewGONE = 0;
        int priceBarViewShowCountDownDayViewGONEViewVISIBLE = 0;

        // 0x5fff covers bits 0 to 12 together with bit 14; when none of these is set, nothing is
        // read.
        if ((dirtyFlags & 0x5fffL) != 0) {


            // Mask 0x5001 means this value's own LiveData changed (bit 0), priceBarView was
            // replaced (bit 12), or a full refresh was asked for (bit 14). Each later block
            // follows the same pattern with its own bit.
            if ((dirtyFlags & 0x5001L) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.countDownDayText
                    priceBarViewCountDownDayText1 = priceBarView.getCountDownDayText();
                }
                // Points slot 0 at whatever LiveData is current and drops the observer on any
                // previous one; with null it only unregisters. This runs on every read so that
                // later changes keep arriving through onFieldChange.
                updateLiveDataRegistration(0, priceBarViewCountDownDayText1);


                if (priceBarViewCountDownDayText1 != null) {
                    // read PriceBarView.countDownDayText.getValue()
                    priceBarViewCountDownDayText = priceBarViewCountDownDayText1.getValue();
                }
            }
            if ((dirtyFlags & 0x5002L) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.countDownTips
                    priceBarViewCountDownTips1 = priceBarView.getCountDownTips();
                }
                updateLiveDataRegistration(1, priceBarViewCountDownTips1);


                if (priceBarViewCountDownTips1 != null) {
                    // read PriceBarView.countDownTips.getValue()
                    priceBarViewCountDownTips = priceBarViewCountDownTips1.getValue();
                }
            }
            if ((dirtyFlags & 0x5004L) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.countDownSecondText
                    priceBarViewCountDownSecondText1 = priceBarView.getCountDownSecondText();
                }
                updateLiveDataRegistration(2, priceBarViewCountDownSecondText1);


                if (priceBarViewCountDownSecondText1 != null) {
                    // read PriceBarView.countDownSecondText.getValue()
                    priceBarViewCountDownSecondText = priceBarViewCountDownSecondText1.getValue();
                }
            }
            if ((dirtyFlags & 0x5008L) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.countDownTextColor
                    priceBarViewCountDownTextColor1 = priceBarView.getCountDownTextColor();
                }
                updateLiveDataRegistration(3, priceBarViewCountDownTextColor1);


                if (priceBarViewCountDownTextColor1 != null) {
                    // read PriceBarView.countDownTextColor.getValue()
                    priceBarViewCountDownTextColor = priceBarViewCountDownTextColor1.getValue();
                }
            }
            if ((dirtyFlags & 0x5010L) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.countDownTextBgColor
                    priceBarViewCountDownTextBgColor1 = priceBarView.getCountDownTextBgColor();
                }
                updateLiveDataRegistration(4, priceBarViewCountDownTextBgColor1);


                if (priceBarViewCountDownTextBgColor1 != null) {
                    // read PriceBarView.countDownTextBgColor.getValue()
                    priceBarViewCountDownTextBgColor = priceBarViewCountDownTextBgColor1.getValue();
                }
            }
            if ((dirtyFlags & 0x5020L) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.countDownMinuteText
                    priceBarViewCountDownMinuteText1 = priceBarView.getCountDownMinuteText();
                }
                updateLiveDataRegistration(5, priceBarViewCountDownMinuteText1);


                if (priceBarViewCountDownMinuteText1 != null) {
                    // read PriceBarView.countDownMinuteText.getValue()
                    priceBarViewCountDownMinuteText = priceBarViewCountDownMinuteText1.getValue();
                }
            }
            if ((dirtyFlags & 0x5040L) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.leftCountDownTipsVis
                    priceBarViewLeftCountDownTipsVis1 = priceBarView.getLeftCountDownTipsVis();
                }
                updateLiveDataRegistration(6, priceBarViewLeftCountDownTipsVis1);


                // When this LiveData exists but holds null, safeUnbox yields 0, which equals
                // View.VISIBLE, so the left tips view is shown.
                if (priceBarViewLeftCountDownTipsVis1 != null) {
                    // read PriceBarView.leftCountDownTipsVis.getValue()
                    priceBarViewLeftCountDownTipsVisGetValue = ViewDataBinding.safeUnbox(priceBarViewLeftCountDownTipsVis1.getValue());
                }
            }
            if ((dirtyFlags & 0x5080L) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.countDownVis
                    priceBarViewCountDownVis1 = priceBarView.getCountDownVis();
                }
                updateLiveDataRegistration(7, priceBarViewCountDownVis1);


                if (priceBarViewCountDownVis1 != null) {
                    // read PriceBarView.countDownVis.getValue()
                    priceBarViewCountDownVisGetValue = ViewDataBinding.safeUnbox(priceBarViewCountDownVis1.getValue());
                }
            }
            if ((dirtyFlags & 0x5100L) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.activityEndVis
                    priceBarViewActivityEndVis1 = priceBarView.getActivityEndVis();
                }
                updateLiveDataRegistration(8, priceBarViewActivityEndVis1);


                if (priceBarViewActivityEndVis1 != null) {
                    // read PriceBarView.activityEndVis.getValue()
                    priceBarViewActivityEndVisGetValue = ViewDataBinding.safeUnbox(priceBarViewActivityEndVis1.getValue());
                }
            }
            if ((dirtyFlags & 0x5200L) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.countDownHourText
                    priceBarViewCountDownHourText1 = priceBarView.getCountDownHourText();
                }
                updateLiveDataRegistration(9, priceBarViewCountDownHourText1);


                if (priceBarViewCountDownHourText1 != null) {
                    // read PriceBarView.countDownHourText.getValue()
                    priceBarViewCountDownHourText = priceBarViewCountDownHourText1.getValue();
                }
            }
            if ((dirtyFlags & 0x5400L) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.topCountDownTipsVis
                    priceBarViewTopCountDownTipsVis1 = priceBarView.getTopCountDownTipsVis();
                }
                updateLiveDataRegistration(10, priceBarViewTopCountDownTipsVis1);


                if (priceBarViewTopCountDownTipsVis1 != null) {
                    // read PriceBarView.topCountDownTipsVis.getValue()
                    priceBarViewTopCountDownTipsVisGetValue = ViewDataBinding.safeUnbox(priceBarViewTopCountDownTipsVis1.getValue());
                }
            }
            if ((dirtyFlags & 0x5800L) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.showCountDownDay
                    priceBarViewShowCountDownDay = priceBarView.getShowCountDownDay();
                }
                updateLiveDataRegistration(11, priceBarViewShowCountDownDay);


                // safeUnbox turns a null Boolean into false, so an unset value hides the day field
                // and shows the clock fields.
                if (priceBarViewShowCountDownDay != null) {
                    // read PriceBarView.showCountDownDay.getValue()
                    priceBarViewShowCountDownDayGetValue = ViewDataBinding.safeUnbox(priceBarViewShowCountDownDay.getValue());
                }
            // Records the branch taken in the local copy only: bits 16 and 18 (0x10000, 0x40000)
            // when showCountDownDay is true, bits 15 and 17 otherwise. The two visibilities below
            // come from the same boolean. The VISIBLE/GONE one is computed first, before the
            // boolean is negated in place, so the second one gets the reverse.
            if((dirtyFlags & 0x5800L) != 0) {
                if(priceBarViewShowCountDownDayGetValue) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
            }


                // read PriceBarView.showCountDownDay ? View.VISIBLE : View.GONE
                priceBarViewShowCountDownDayViewVISIBLEViewGONE = ((priceBarViewShowCountDownDayGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !PriceBarView.showCountDownDay
                priceBarViewShowCountDownDayGetValue = !priceBarViewShowCountDownDayGetValue;
                // read PriceBarView.showCountDownDay ? View.GONE : View.VISIBLE
                priceBarViewShowCountDownDayViewGONEViewVISIBLE = ((priceBarViewShowCountDownDayGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // One color from countDownTextColor goes to nine text views, including the separators and
        // both tips views, so they always share a color.
        if ((dirtyFlags & 0x5008L) != 0) {
            ProductDetailBindingAdapterKt.setTextColor(this.hourMinuteSeparator, priceBarViewCountDownTextColor);
            ProductDetailBindingAdapterKt.setTextColor(this.minuteSecondSeparator, priceBarViewCountDownTextColor);
            ProductDetailBindingAdapterKt.setTextColor(this.activityEndText, priceBarViewCountDownTextColor);
            ProductDetailBindingAdapterKt.setTextColor(this.leftCountDownTips, priceBarViewCountDownTextColor);
            ProductDetailBindingAdapterKt.setTextColor(this.topCountDownTips, priceBarViewCountDownTextColor);
            ProductDetailBindingAdapterKt.setTextColor(this.countDownDay, priceBarViewCountDownTextColor);
            ProductDetailBindingAdapterKt.setTextColor(this.countDownHour, priceBarViewCountDownTextColor);
            ProductDetailBindingAdapterKt.setTextColor(this.countDownMinute, priceBarViewCountDownTextColor);
            ProductDetailBindingAdapterKt.setTextColor(this.countDownSecond, priceBarViewCountDownTextColor);
        }
        // Worked example: with showCountDownDay true, countDownDay becomes VISIBLE while the hour,
        // minute and second fields and both separators become GONE. With false, the clock fields
        // and separators are shown and the day field is hidden.
        if ((dirtyFlags & 0x5800L) != 0) {
            this.hourMinuteSeparator.setVisibility(priceBarViewShowCountDownDayViewGONEViewVISIBLE);
            this.minuteSecondSeparator.setVisibility(priceBarViewShowCountDownDayViewGONEViewVISIBLE);
            this.countDownDay.setVisibility(priceBarViewShowCountDownDayViewVISIBLEViewGONE);
            this.countDownHour.setVisibility(priceBarViewShowCountDownDayViewGONEViewVISIBLE);
            this.countDownMinute.setVisibility(priceBarViewShowCountDownDayViewGONEViewVISIBLE);
            this.countDownSecond.setVisibility(priceBarViewShowCountDownDayViewGONEViewVISIBLE);
        }
        // activityEndVis is passed to setVisibility unchanged, so its LiveData is expected to hold
        // View.VISIBLE, View.INVISIBLE or View.GONE.
        if ((dirtyFlags & 0x5100L) != 0) {
            this.activityEndText.setVisibility(priceBarViewActivityEndVisGetValue);
        }
        // One tips string feeds both the left and the top tips views. Which of them is seen
        // depends on their separate visibility values, bits 6 and 10.
        if ((dirtyFlags & 0x5002L) != 0) {
            TextViewBindingAdapter.setText(this.leftCountDownTips, priceBarViewCountDownTips);
            TextViewBindingAdapter.setText(this.topCountDownTips, priceBarViewCountDownTips);
        }
        if ((dirtyFlags & 0x5040L) != 0) {
            this.leftCountDownTips.setVisibility(priceBarViewLeftCountDownTipsVisGetValue);
        }
        if ((dirtyFlags & 0x5400L) != 0) {
            this.topCountDownTips.setVisibility(priceBarViewTopCountDownTipsVisGetValue);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            TextViewBindingAdapter.setText(this.countDownDay, priceBarViewCountDownDayText);
        }
        // The background color is applied only to the hour, minute and second fields, not to the
        // day field or the separators.
        if ((dirtyFlags & 0x5010L) != 0) {
            ProductDetailBindingAdapterKt.setBgColor(this.countDownHour, priceBarViewCountDownTextBgColor);
            ProductDetailBindingAdapterKt.setBgColor(this.countDownMinute, priceBarViewCountDownTextBgColor);
            ProductDetailBindingAdapterKt.setBgColor(this.countDownSecond, priceBarViewCountDownTextBgColor);
        }
        if ((dirtyFlags & 0x5200L) != 0) {
            TextViewBindingAdapter.setText(this.countDownHour, priceBarViewCountDownHourText);
        }
        if ((dirtyFlags & 0x5020L) != 0) {
            TextViewBindingAdapter.setText(this.countDownMinute, priceBarViewCountDownMinuteText);
        }
        // countDownVis sets the visibility of countDownLayout as a whole, separately from the
        // per-field visibilities set above.
        if ((dirtyFlags & 0x5080L) != 0) {
            this.countDownLayout.setVisibility(priceBarViewCountDownVisGetValue);
        }
        if ((dirtyFlags & 0x5004L) != 0) {
            TextViewBindingAdapter.setText(this.countDownSecond, priceBarViewCountDownSecondText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): priceBarView.countDownDayText
        flag 1 (0x2L): priceBarView.countDownTips
        flag 2 (0x4L): priceBarView.countDownSecondText
        flag 3 (0x8L): priceBarView.countDownTextColor
        flag 4 (0x10L): priceBarView.countDownTextBgColor
        flag 5 (0x20L): priceBarView.countDownMinuteText
        flag 6 (0x40L): priceBarView.leftCountDownTipsVis
        flag 7 (0x80L): priceBarView.countDownVis
        flag 8 (0x100L): priceBarView.activityEndVis
        flag 9 (0x200L): priceBarView.countDownHourText
        flag 10 (0x400L): priceBarView.topCountDownTipsVis
        flag 11 (0x800L): priceBarView.showCountDownDay
        flag 12 (0x1000L): priceBarView
        flag 14 (0x4000L): null
        flag 15 (0x8000L): !priceBarView.showCountDownDay
        flag 16 (0x10000L): priceBarView.showCountDownDay
        flag 17 (0x20000L): !priceBarView.showCountDownDay
        flag 18 (0x40000L): priceBarView.showCountDownDay
    flag mapping end*/
}
