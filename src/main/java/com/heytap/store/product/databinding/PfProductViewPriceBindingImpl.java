/*
 * Renders a price bar from a PriceBarLayout. Its PriceBarModel LiveData chooses between a normal
 * price row and three credits price rows and fills their texts; its paddingBigPrice LiveData sets
 * the bottom padding of most price texts. In mDirtyFlags, bits 1 and 2 mark the two LiveData slots
 * as changed, 4 marks a new PriceBarLayout and 8 marks a full invalidation. executeBindings masks
 * these bits so the padding work (mask 13) and the model work (mask 14) run only when one of their
 * inputs changed. Bits 16 to 512 are set only inside executeBindings.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.store.product.BR;
import com.heytap.store.product.common.databinding.ViewKt;
import com.heytap.store.product.productdetail.widget.price.PriceBarLayout;
import com.heytap.store.product.productdetail.widget.price.PriceBarModel;

public class PfProductViewPriceBindingImpl extends PfProductViewPriceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Credits row one; it is visible only for an integral model with credits price type 1.
     */
    @NonNull
    private final LinearLayout creditsTypeOneLayout;

    /**
     * These normalPriceView fields are second references to views that the base class also
     * receives at the same slots, kept so the bindings below can reach them directly.
     */
    @NonNull
    private final TextView normalPriceView4;

    @NonNull
    private final TextView normalPriceView3;

    @NonNull
    private final TextView normalPriceView2;

    @NonNull
    private final TextView normalPriceView6;

    @NonNull
    private final TextView normalPriceView5;

    /**
     * Normal price row; it is gone whenever the model is integral.
     */
    @NonNull
    private final LinearLayout normalPriceLayout;

    @NonNull
    private final TextView normalPriceView8;

    @NonNull
    private final TextView rightDesText;

    @NonNull
    private final LinearLayout rightDesLayout;

    @NonNull
    private final TextView normalPriceView7;

    @NonNull
    private final TextView normalPriceView9;

    @NonNull
    private final TextView normalPriceView10;

    @NonNull
    private final TextView rightTopDesText;

    @NonNull
    private final TextView creditsOneRightPriceText;

    @NonNull
    private final TextView rightPriceText;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView boundView12;

    @NonNull
    private final TextView boundView13;

    @NonNull
    private final TextView boundView15;

    /**
     * Credits row two; it is visible only for an integral model with credits price type 2.
     */
    @NonNull
    private final LinearLayout creditsTypeTwoLayout;

    @NonNull
    private final TextView boundView17;

    @NonNull
    private final TextView boundView18;

    @NonNull
    private final TextView boundView19;

    @NonNull
    private final TextView boundView20;

    @NonNull
    private final TextView boundView21;

    /**
     * Credits row three; it is visible only for an integral model with credits price type 3.
     */
    @NonNull
    private final LinearLayout creditsTypeThreeLayout;

    @NonNull
    private final TextView boundView23;

    @NonNull
    private final TextView boundView24;

    @NonNull
    private final TextView boundView25;

    @NonNull
    private final TextView boundView26;
    /**
     * Starts at -1 in the constructor, but invalidateAll at the end of the constructor replaces
     * that with 8.
     */
    private long mDirtyFlags;

    public PfProductViewPriceBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 33 slots, all of them tagged views; sViewsWithIds is null because no view is looked up
        // by id alone.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 33, sIncludes, sViewsWithIds));
    }

    private PfProductViewPriceBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Two observed fields: slot 0 is paddingBigPrice, slot 1 is PriceBarModel.
        // The base binding names the normal price views (prefix, currency tag, big and small price,
        // unit, on both sides), the description and the two strike-through texts.
        super(dataBindingComponent, view, 2, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[31], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[30], (TextView) bindings[32]);
        this.creditsTypeOneLayout = (LinearLayout) bindings[11];
        this.normalPriceView4 = (TextView) bindings[4];
        this.normalPriceView3 = (TextView) bindings[3];
        this.normalPriceView2 = (TextView) bindings[2];
        this.normalPriceView6 = (TextView) bindings[6];
        this.normalPriceView5 = (TextView) bindings[5];
        this.normalPriceLayout = (LinearLayout) bindings[1];
        this.normalPriceView8 = (TextView) bindings[8];
        this.rightDesText = (TextView) bindings[30];
        this.rightDesLayout = (LinearLayout) bindings[28];
        this.normalPriceView7 = (TextView) bindings[7];
        this.normalPriceView9 = (TextView) bindings[9];
        this.normalPriceView10 = (TextView) bindings[10];
        this.rightTopDesText = (TextView) bindings[29];
        this.creditsOneRightPriceText = (TextView) bindings[14];
        this.rightPriceText = (TextView) bindings[27];
        this.mDirtyFlags = -1L;
        this.creditsTypeOneLayout.setTag(null);
        this.normalPriceView4.setTag(null);
        this.normalPriceView3.setTag(null);
        this.normalPriceView2.setTag(null);
        this.normalPriceView6.setTag(null);
        this.normalPriceView5.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        // The boundView slots are not passed to the base class, so this class keeps its own fields
        // for them.
        TextView textView = (TextView) bindings[12];
        this.boundView12 = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[13];
        this.boundView13 = textView2;
        textView2.setTag(null);
        TextView textView3 = (TextView) bindings[15];
        this.boundView15 = textView3;
        textView3.setTag(null);
        LinearLayout linearLayout2 = (LinearLayout) bindings[16];
        this.creditsTypeTwoLayout = linearLayout2;
        linearLayout2.setTag(null);
        TextView textView4 = (TextView) bindings[17];
        this.boundView17 = textView4;
        textView4.setTag(null);
        TextView textView5 = (TextView) bindings[18];
        this.boundView18 = textView5;
        textView5.setTag(null);
        TextView textView6 = (TextView) bindings[19];
        this.boundView19 = textView6;
        textView6.setTag(null);
        TextView textView7 = (TextView) bindings[20];
        this.boundView20 = textView7;
        textView7.setTag(null);
        TextView textView8 = (TextView) bindings[21];
        this.boundView21 = textView8;
        textView8.setTag(null);
        LinearLayout linearLayout3 = (LinearLayout) bindings[22];
        this.creditsTypeThreeLayout = linearLayout3;
        linearLayout3.setTag(null);
        TextView textView9 = (TextView) bindings[23];
        this.boundView23 = textView9;
        textView9.setTag(null);
        TextView textView10 = (TextView) bindings[24];
        this.boundView24 = textView10;
        textView10.setTag(null);
        TextView textView11 = (TextView) bindings[25];
        this.boundView25 = textView11;
        textView11.setTag(null);
        TextView textView12 = (TextView) bindings[26];
        this.boundView26 = textView12;
        textView12.setTag(null);
        this.normalPriceLayout.setTag(null);
        this.normalPriceView8.setTag(null);
        this.rightDesText.setTag(null);
        this.rightDesLayout.setTag(null);
        this.normalPriceView7.setTag(null);
        this.normalPriceView9.setTag(null);
        this.normalPriceView10.setTag(null);
        this.rightTopDesText.setTag(null);
        this.creditsOneRightPriceText.setTag(null);
        this.rightPriceText.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll schedules the
        // first pass with flag 8, so fonts, padding and model views are all applied.
        setRootTag(view);
        invalidateAll();
    }

    private boolean onPaddingBigPriceChanged(MutableLiveData<Integer> mutableLiveData, int fieldId) {
        // Only BR._all counts. It sets bit 1, which is in mask 13 but not 14, so only the paddings
        // are redone; returning true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onPriceBarModelChanged(MutableLiveData<PriceBarModel> mutableLiveData, int fieldId) {
        // Sets bit 2, which is in mask 14 but not 13, so only the model-driven views are
        // rewritten.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock; changes that arrive during the pass set new bits for
        // another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PriceBarLayout priceBarLayout = this.mPriceBarLayout;
        // Defaults used when the layout, LiveData or model is null: no texts, credits type 0,
        // integral false, padding 0.
        int paddingBigPrice = 0;
        String rightDes = null;
        String leftPrice = null;
        String leftBigPrice = null;
        String currencyTag = null;
        String rightTopDes = null;
        String rightPrice = null;
        String leftSmallPrice = null;
        boolean isIntegral = false;
        int creditsPriceType = 0;
        boolean notIntegral = false;
        boolean currencyTagGone = false;
        boolean rightPriceEmpty = false;
        if ((dirtyFlags & 15) != 0) {
            // Mask 13 is bits 1, 4 and 8: the padding LiveData changed, the layout variable was
            // set, or a full invalidation was requested.
            if ((dirtyFlags & 13) != 0) {
                LiveData<Integer> paddingBigPriceData;
                if (priceBarLayout != null) {
                    paddingBigPriceData = priceBarLayout.getPaddingBigPrice();
                } else {
                    paddingBigPriceData = null;
                }
                // Re-subscribes slot 0 to the current layout's LiveData; safeUnbox turns a null
                // value into 0.
                updateLiveDataRegistration(0, paddingBigPriceData);
                paddingBigPrice = ViewDataBinding.safeUnbox(paddingBigPriceData != null ? paddingBigPriceData.getValue() : null);
            }
            // Mask 14 is bits 2, 4 and 8.
            if ((dirtyFlags & 14) != 0) {
                LiveData<PriceBarModel> liveData;
                if (priceBarLayout != null) {
                    liveData = priceBarLayout.getPriceBarModel();
                } else {
                    liveData = null;
                }
                // Slot 1 follows the current model LiveData, so a new layout moves the observer.
                updateLiveDataRegistration(1, liveData);
                PriceBarModel value = liveData != null ? liveData.getValue() : null;
                if (value != null) {
                    rightDes = value.getRightDes();
                    leftPrice = value.getLeftPrice();
                    leftBigPrice = value.getLeftBigPrice();
                    currencyTag = value.getCurrencyTag();
                    rightTopDes = value.getRightTopDes();
                    rightPrice = value.getRightPrice();
                    leftSmallPrice = value.getLeftSmallPrice();
                    isIntegral = value.isIntegral();
                    creditsPriceType = value.getCreditsPriceType();
                }
                // rightPriceEmpty covers both null and empty text.
                int length = rightPrice != null ? rightPrice.length() : 0;
                notIntegral = !isIntegral;
                // Only credits type 3 shows the currency tag in the third credits row.
                currencyTagGone = creditsPriceType != 3;
                // extra local bits tell the credits layouts below whether the price is integral
                if (notIntegral) {
                    dirtyFlags = dirtyFlags | 32 | 128 | 512;
                } else {
                    dirtyFlags = dirtyFlags | 16 | 64 | 256;
                }
                rightPriceEmpty = length == 0;
            }
        }
        // Row one needs bit 16, which is set above only for an integral model, plus type 1. Row
        // two needs bit 256, likewise integral-only, plus type 2. Row three needs an integral
        // model with type 3.
        boolean creditsOneGone = (dirtyFlags & 16) != 0 && creditsPriceType != 1;
        long modelFlags = dirtyFlags & 14;
        boolean creditsThreeGone = modelFlags != 0 && (notIntegral || currencyTagGone);
        boolean creditsTwoGone = (dirtyFlags & 256) != 0 && creditsPriceType != 2;
        // For a non-integral model, rows one and two are forced gone. The false defaults in the
        // else branch are never written, because the view updates use the same test. Example:
        // integral with type 1 shows row one and hides rows two and three and normalPriceLayout. A
        // non-integral or null model hides all three credits rows and shows normalPriceLayout.
        // Integral with type 0 hides every row.
        if (modelFlags != 0) {
            if (notIntegral) {
                creditsOneGone = true;
            }
            if (notIntegral) {
                creditsTwoGone = true;
            }
        } else {
            creditsTwoGone = false;
            creditsOneGone = false;
        }
        // All model-driven views are rewritten together. Views 15, 19, 20 and 26 are hidden when
        // rightPrice is null or empty, and view 23 shows currencyTag only for type 3.
        if (modelFlags != 0) {
            ViewKt.setGone(this.creditsTypeOneLayout, creditsOneGone);
            TextViewBindingAdapter.setText(this.boundView12, leftPrice);
            ViewKt.setGone(this.boundView15, rightPriceEmpty);
            ViewKt.setGone(this.creditsTypeTwoLayout, creditsTwoGone);
            TextViewBindingAdapter.setText(this.boundView17, leftPrice);
            ViewKt.setGone(this.boundView19, rightPriceEmpty);
            ViewKt.setGone(this.boundView20, rightPriceEmpty);
            TextViewBindingAdapter.setText(this.boundView20, currencyTag);
            TextViewBindingAdapter.setText(this.boundView21, rightPrice);
            ViewKt.setGone(this.creditsTypeThreeLayout, creditsThreeGone);
            ViewKt.setGone(this.boundView23, currencyTagGone);
            TextViewBindingAdapter.setText(this.boundView23, currencyTag);
            TextViewBindingAdapter.setText(this.boundView24, leftBigPrice);
            TextViewBindingAdapter.setText(this.boundView25, leftSmallPrice);
            ViewKt.setGone(this.boundView26, rightPriceEmpty);
            TextViewBindingAdapter.setText(this.boundView26, currencyTag);
            ViewKt.setGone(this.normalPriceLayout, isIntegral);
            TextViewBindingAdapter.setText(this.rightDesText, rightDes);
            TextViewBindingAdapter.setText(this.rightTopDesText, rightTopDes);
            TextViewBindingAdapter.setText(this.creditsOneRightPriceText, rightPrice);
            TextViewBindingAdapter.setText(this.rightPriceText, rightPrice);
        }
        // Bit 8 comes only from invalidateAll, so fonts are set at construction and on later full
        // invalidations, but not on model or padding changes.
        if ((8 & dirtyFlags) != 0) {
            ViewKt.setPriceFont(this.normalPriceView4, true);
            ViewKt.setPriceFont(this.normalPriceView5, true);
            ViewKt.setPriceFont(this.boundView12, true);
            ViewKt.setPriceFont(this.boundView17, true);
            ViewKt.setPriceFont(this.boundView21, true);
            ViewKt.setPriceFont(this.boundView24, true);
            ViewKt.setPriceFont(this.boundView25, true);
            ViewKt.setPriceFont(this.normalPriceView9, true);
            ViewKt.setPriceFont(this.creditsOneRightPriceText, true);
            ViewKt.setPriceFont(this.rightPriceText, true);
        }
        // paddingBigPrice is still 0 when it was not read in this pass, but this block is then
        // skipped too, so a model-only change leaves the paddings alone.
        if ((dirtyFlags & 13) != 0) {
            // The Integer value is widened to float for the padding adapter.
            float padding = paddingBigPrice;
            ViewBindingAdapter.setPaddingBottom(this.normalPriceView3, padding);
            ViewBindingAdapter.setPaddingBottom(this.normalPriceView2, padding);
            ViewBindingAdapter.setPaddingBottom(this.normalPriceView6, padding);
            ViewBindingAdapter.setPaddingBottom(this.normalPriceView5, padding);
            ViewBindingAdapter.setPaddingBottom(this.boundView13, padding);
            ViewBindingAdapter.setPaddingBottom(this.boundView15, padding);
            ViewBindingAdapter.setPaddingBottom(this.boundView18, padding);
            ViewBindingAdapter.setPaddingBottom(this.boundView19, padding);
            ViewBindingAdapter.setPaddingBottom(this.boundView20, padding);
            ViewBindingAdapter.setPaddingBottom(this.boundView21, padding);
            ViewBindingAdapter.setPaddingBottom(this.boundView23, padding);
            ViewBindingAdapter.setPaddingBottom(this.boundView25, padding);
            ViewBindingAdapter.setPaddingBottom(this.boundView26, padding);
            ViewBindingAdapter.setPaddingBottom(this.normalPriceView8, padding);
            ViewBindingAdapter.setPaddingBottom(this.rightDesLayout, padding);
            ViewBindingAdapter.setPaddingBottom(this.normalPriceView7, padding);
            ViewBindingAdapter.setPaddingBottom(this.normalPriceView9, padding);
            ViewBindingAdapter.setPaddingBottom(this.normalPriceView10, padding);
            ViewBindingAdapter.setPaddingBottom(this.creditsOneRightPriceText, padding);
            ViewBindingAdapter.setPaddingBottom(this.rightPriceText, padding);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 8, which passes masks 13, 14 and 15, so every read
            // and write runs, including the fonts.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 for
        // padding, 1 for the model.
        if (localFieldId == 0) {
            return onPaddingBigPriceChanged((MutableLiveData) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onPriceBarModelChanged((MutableLiveData) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other variable ids return false.
        if (BR.view == variableId) {
            setPriceBarLayout((PriceBarLayout) variable);
            return true;
        }
        return false;
    }

    @Override // com.heytap.store.product.databinding.PfProductViewPriceBinding
    public void setPriceBarLayout(@Nullable PriceBarLayout priceBarLayout) {
        this.mPriceBarLayout = priceBarLayout;
        synchronized (this) {
            // Bit 4 falls in both masks 13 and 14, so both LiveData objects are re-read from the
            // new layout and re-registered.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }
}
