/*
 * Binds a ProductSkuPriceView variable to a price layout of 32 views. executeBindings reads the
 * view's PriceBarModel LiveData and its padding LiveData, then pushes texts, setGone flags, bottom
 * padding and price fonts into the views. setPriceView, invalidateAll and the two LiveData
 * observers only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the object lock and redoes only the groups whose bits are set. The
 * model's isIntegral and getCreditsPriceType choose which price containers get true from setGone,
 * and an empty or null right price flags its related views together.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;

/**
 * Bits in mDirtyFlags: 0x1 means the model LiveData changed, 0x2 the padding LiveData changed, 0x4
 * the priceView was replaced, and 0x8 a full invalidation. The masks combine them: 0xd covers
 * everything that can change the model, and 0xe everything that can change the padding.
 */
public class PfProductSkuPriceLayoutBindingImpl extends PfProductSkuPriceLayoutBinding {

    /**
     * Both are null because the layout has no included layouts and no views found by id alone, so
     * mapBindings locates every view only through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView tvDialogBottomTips;
    @NonNull
    private final android.widget.LinearLayout creditsLayout;
    @NonNull
    private final android.widget.TextView tvPrice;
    @NonNull
    private final android.widget.TextView tvPriceSymbol;
    @NonNull
    private final android.widget.TextView tvPriceLabel;
    @NonNull
    private final android.widget.TextView tvSecondPriceUnit;
    @NonNull
    private final android.widget.TextView tvSecondPrice;
    @NonNull
    private final android.widget.TextView tvThirdPriceSymbol;
    @NonNull
    private final android.widget.TextView tvThirdPriceLabel;
    @NonNull
    private final android.widget.TextView tvThirdPrice;
    @NonNull
    private final android.widget.TextView tvThirdPriceUnit;
    @NonNull
    private final android.widget.TextView tvRightPrice;
    @NonNull
    private final android.widget.TextView tvDialogRightPrice;
    @NonNull
    private final android.widget.TextView tvDialogTopTips;
    /**
     * mboundView0 is bindings[0], the root LinearLayout.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.LinearLayout mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.TextView mboundView27;

    /**
     * Entry point used after inflation: mapBindings walks the view tree under root and fills a
     * 32-slot array, indexed by each view's binding tag, which the private constructor then
     * unpacks.
     */
    public PfProductSkuPriceLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 30 and 31 go only to the base constructor and keep no private field in this class.
     */
    private PfProductSkuPriceLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The numbers in the mboundView names do not follow the array index: mboundView1 is
        // bindings[13] and mboundView3 is bindings[2]. The 2 is the number of observed LiveData
        // slots.
        // The base binding names the normal price views (prefix, currency tag, big and small price,
        // unit, on both sides) and the two original-price texts.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[31]
            );
        // Each tv* field for indices 3 to 11 is the same view object already passed to the base
        // constructor from that index. The views at 1, 12, 15, 28 and 29 are held only by this
        // class.
        this.tvDialogBottomTips = (android.widget.TextView) bindings[29];
        this.creditsLayout = (android.widget.LinearLayout) bindings[12];
        this.tvPrice = (android.widget.TextView) bindings[5];
        this.tvPriceSymbol = (android.widget.TextView) bindings[4];
        this.tvPriceLabel = (android.widget.TextView) bindings[3];
        this.tvSecondPriceUnit = (android.widget.TextView) bindings[7];
        this.tvSecondPrice = (android.widget.TextView) bindings[6];
        this.tvThirdPriceSymbol = (android.widget.TextView) bindings[9];
        this.tvThirdPriceLabel = (android.widget.TextView) bindings[8];
        this.tvThirdPrice = (android.widget.TextView) bindings[10];
        this.tvThirdPriceUnit = (android.widget.TextView) bindings[11];
        this.tvRightPrice = (android.widget.TextView) bindings[15];
        this.tvDialogRightPrice = (android.widget.TextView) bindings[28];
        this.tvDialogTopTips = (android.widget.TextView) bindings[1];
        // setTag(null) clears the tag that mapBindings read to find the view, so the view tag is
        // free for other use once binding is set up.
        this.tvDialogBottomTips.setTag(null);
        this.creditsLayout.setTag(null);
        this.tvPrice.setTag(null);
        this.tvPriceSymbol.setTag(null);
        this.tvPriceLabel.setTag(null);
        this.tvSecondPriceUnit.setTag(null);
        this.tvSecondPrice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[13];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[14];
        this.mboundView10.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[16];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[17];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[18];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[19];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[2];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[20];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[21];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[22];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[23];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[24];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[25];
        this.mboundView9.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.tvThirdPriceSymbol.setTag(null);
        this.tvThirdPriceLabel.setTag(null);
        this.tvThirdPrice.setTag(null);
        this.tvThirdPriceUnit.setTag(null);
        this.tvRightPrice.setTag(null);
        this.tvDialogRightPrice.setTag(null);
        this.tvDialogTopTips.setTag(null);
        // setRootTag records this binding on the root view so it can be looked up from that view
        // later. invalidateAll then queues the first full bind with flag 0x8.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flags are replaced rather than ORed. 0x8 alone already selects every group in
     * executeBindings, because it lies inside 0xd, inside 0xe and in the font check.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only this binding's own flags are checked, since the layout includes no child bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.priceView is accepted. Any other id leaves the binding unchanged and returns false,
     * so a caller can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.priceView == variableId) {
            setPriceView((com.heytap.store.product.productdetail.widget.price.ProductSkuPriceView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only 0x4. The next pass rereads both LiveData sources from the new view and rebinds
     * text, visibility and padding, but not the fonts, which need 0x8.
     */
    @Override
    public void setPriceView(@Nullable com.heytap.store.product.productdetail.widget.price.ProductSkuPriceView PriceView) {
        this.mPriceView = PriceView;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.priceView);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 for the
     * price bar model and 1 for the bottom padding. A true result tells the base class a rebind is
     * needed, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePriceView((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.widget.price.PriceBarModel>) object, fieldId);
            case 1 :
                return onChangePriceViewPaddingBigPrice((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with BR._all, which marks the whole model stale through 0x1. Other
     * field ids are ignored.
     */
    private boolean onChangePriceView(androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.widget.price.PriceBarModel> PriceViewPriceBarModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like onChangePriceView but for the padding LiveData, and records the change through
     * 0x2.
     */
    private boolean onChangePriceViewPaddingBigPrice(androidx.lifecycle.MutableLiveData<java.lang.Integer> PriceViewPaddingBigPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are snapshotted and cleared under the lock before anything is read. A change that
     * arrives during the pass therefore sets fresh bits and causes another pass instead of being
     * lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start at neutral values. When priceView, its LiveData or the model value is
        // null they stay that way, which acts like a non-integral price with null texts, credits
        // type 0 and an empty right price.
        com.heytap.store.product.productdetail.widget.price.ProductSkuPriceView priceView = mPriceView;
        int priceViewGetPaddingBigPriceValue = 0;
        androidx.lifecycle.LiveData<com.heytap.store.product.productdetail.widget.price.PriceBarModel> priceViewPriceBarModel = null;
        java.lang.String priceViewPriceBarModelDialogBottomTipsValue = null;
        java.lang.String priceViewPriceBarModelLeftBigPriceValue = null;
        com.heytap.store.product.productdetail.widget.price.PriceBarModel priceViewPriceBarModelValue = null;
        java.lang.String priceViewPriceBarModelLeftPriceValue = null;
        java.lang.String priceViewPriceBarModelDialogTopTipsValue = null;
        java.lang.String priceViewPriceBarModelRightPriceValue = null;
        java.lang.String priceViewPriceBarModelLeftSmallPriceValue = null;
        boolean priceViewPriceBarModelIsIntegral = false;
        java.lang.String priceViewPriceBarModelCurrencyTagValue = null;
        int priceViewPriceBarModelCreditsPriceType = 0;
        boolean priceViewPriceBarModelIsNotIntegral = false;
        boolean priceViewPriceBarModelCreditsPriceTypeNot3 = false;
        boolean priceViewPriceBarModelRightPriceEmpty = false;
        androidx.lifecycle.LiveData<java.lang.Integer> priceViewPaddingBigPrice = null;
        java.lang.Integer priceViewPaddingBigPriceValue = null;

        // 0xf guards both data groups. The font block below depends on 0x8 alone and runs outside
        // this check.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                if (priceView != null) {
                    // read priceView.priceBarModel
                    priceViewPriceBarModel = priceView.getPriceBarModel();
                }
                // Registering under slot 0 observes this LiveData, or drops the observer when it
                // is null, so later changes call onFieldChange with id 0. Doing this on every
                // model pass moves the observer to the LiveData of a newly set priceView. LiveData
                // updates are observed only while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, priceViewPriceBarModel);


                if (priceViewPriceBarModel != null) {
                    // read priceView.priceBarModel.getValue()
                    priceViewPriceBarModelValue = priceViewPriceBarModel.getValue();
                }


                if (priceViewPriceBarModelValue != null) {
                    // read priceView.priceBarModel.getValue().getDialogBottomTips()
                    priceViewPriceBarModelDialogBottomTipsValue = priceViewPriceBarModelValue.getDialogBottomTips();
                    // read priceView.priceBarModel.getValue().getLeftBigPrice()
                    priceViewPriceBarModelLeftBigPriceValue = priceViewPriceBarModelValue.getLeftBigPrice();
                    // read priceView.priceBarModel.getValue().getLeftPrice()
                    priceViewPriceBarModelLeftPriceValue = priceViewPriceBarModelValue.getLeftPrice();
                    // read priceView.priceBarModel.getValue().getDialogTopTips()
                    priceViewPriceBarModelDialogTopTipsValue = priceViewPriceBarModelValue.getDialogTopTips();
                    // read priceView.priceBarModel.getValue().getRightPrice()
                    priceViewPriceBarModelRightPriceValue = priceViewPriceBarModelValue.getRightPrice();
                    // read priceView.priceBarModel.getValue().getLeftSmallPrice()
                    priceViewPriceBarModelLeftSmallPriceValue = priceViewPriceBarModelValue.getLeftSmallPrice();
                    // read priceView.priceBarModel.getValue().isIntegral()
                    priceViewPriceBarModelIsIntegral = priceViewPriceBarModelValue.isIntegral();
                    // read priceView.priceBarModel.getValue().getCurrencyTag()
                    priceViewPriceBarModelCurrencyTagValue = priceViewPriceBarModelValue.getCurrencyTag();
                    // read priceView.priceBarModel.getValue().getCreditsPriceType()
                    priceViewPriceBarModelCreditsPriceType = priceViewPriceBarModelValue.getCreditsPriceType();
                }


                // read priceView.priceBarModel.getValue().getRightPrice().length()
                int priceViewPriceBarModelRightPriceValueLength = 0;
                // A null right price counts as length 0, so it is treated exactly like an empty
                // string when rightPriceEmpty is decided.
                if (priceViewPriceBarModelRightPriceValue != null) {
                    priceViewPriceBarModelRightPriceValueLength = priceViewPriceBarModelRightPriceValue.length();
                }
                // read !priceView.priceBarModel.getValue().isIntegral()
                priceViewPriceBarModelIsNotIntegral = !priceViewPriceBarModelIsIntegral;
                // read priceView.priceBarModel.getValue().getCreditsPriceType() != 3
                priceViewPriceBarModelCreditsPriceTypeNot3 = priceViewPriceBarModelCreditsPriceType != 3;
                // These bits live only in the local dirtyFlags copy, never in mDirtyFlags. They
                // record which side of each integral-dependent expression applies for the
                // combinations computed below.
                if ((dirtyFlags & 0xdL) != 0) {
                    if(priceViewPriceBarModelIsNotIntegral) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if(priceViewPriceBarModelIsIntegral) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read priceView.priceBarModel.getValue().getRightPrice().length() == 0
                priceViewPriceBarModelRightPriceEmpty = priceViewPriceBarModelRightPriceValueLength == 0;
            }
            // Runs for 0x2, 0x4 or 0x8. A model-only change (0x1) leaves the padding untouched,
            // and a padding-only change (0x2) skips the model reads.
            if ((dirtyFlags & 0xeL) != 0) {
                if (priceView != null) {
                    // read priceView.getPaddingBigPrice()
                    priceViewPaddingBigPrice = priceView.getPaddingBigPrice();
                }
                // Slot 1 is the padding LiveData. Its changes reach onFieldChange with id 1 and
                // set 0x2.
                updateLiveDataRegistration(1, priceViewPaddingBigPrice);


                if (priceViewPaddingBigPrice != null) {
                    // read priceView.getPaddingBigPrice().getValue()
                    priceViewPaddingBigPriceValue = priceViewPaddingBigPrice.getValue();
                }


                // read safeUnbox(priceView.getPaddingBigPrice().getValue())
                priceViewGetPaddingBigPriceValue = ViewDataBinding.safeUnbox(priceViewPaddingBigPriceValue);
            }
        }
        // 0x40, 0x100 and 0x400 are only set for integral prices, 0x10 only for non-integral ones
        boolean isNotIntegralOrCreditsPriceTypeNot1 = (dirtyFlags & 0x40L) != 0 && priceViewPriceBarModelCreditsPriceType != 1;
        // After the overrides below, the top tips flag is false only for a non-integral price with
        // non-empty top tips. The bottom tips flag is false only for an integral price with
        // non-empty bottom tips. For example, an integral model with non-empty top tips still
        // gives true for tvDialogTopTips.
        boolean isIntegralOrDialogTopTipsEmpty = (dirtyFlags & 0x10L) != 0
                && (priceViewPriceBarModelDialogTopTipsValue != null ? priceViewPriceBarModelDialogTopTipsValue.length() : 0) == 0;
        // Unlike the other three, this value is computed directly from the two booleans rather
        // than from the branch bits.
        boolean isNotIntegralOrCreditsPriceTypeNot3 = (dirtyFlags & 0xdL) != 0
                ? (priceViewPriceBarModelIsNotIntegral ? true : priceViewPriceBarModelCreditsPriceTypeNot3) : false;
        boolean isNotIntegralOrCreditsPriceTypeNot2 = (dirtyFlags & 0x400L) != 0 && priceViewPriceBarModelCreditsPriceType != 2;
        boolean isNotIntegralOrDialogBottomTipsEmpty = (dirtyFlags & 0x100L) != 0
                && (priceViewPriceBarModelDialogBottomTipsValue != null ? priceViewPriceBarModelDialogBottomTipsValue.length() : 0) == 0;
        // The other side of each or-expression is forced to true here. Worked cases for the
        // credits containers: integral with credits type 1 gives false only to creditsLayout, type
        // 2 gives false only to mboundView18, and type 3 gives false only to mboundView7. Integral
        // with type 0, or any non-integral price, gives true to all three.
        if ((dirtyFlags & 0xdL) != 0) {
            if (priceViewPriceBarModelIsIntegral) {
                isIntegralOrDialogTopTipsEmpty = true;
            }
            if (priceViewPriceBarModelIsNotIntegral) {
                isNotIntegralOrCreditsPriceTypeNot1 = true;
            }
            if (priceViewPriceBarModelIsNotIntegral) {
                isNotIntegralOrDialogBottomTipsEmpty = true;
            }
            if (priceViewPriceBarModelIsNotIntegral) {
                isNotIntegralOrCreditsPriceTypeNot2 = true;
            }
        }
        else {
            isNotIntegralOrCreditsPriceTypeNot2 = false;
            isNotIntegralOrCreditsPriceTypeNot1 = false;
            isIntegralOrDialogTopTipsEmpty = false;
            isNotIntegralOrDialogBottomTipsEmpty = false;
        }
        // mboundView1 and mboundView19 both show the left price. mboundView5, mboundView8 and
        // mboundView27 show the currency tag. mboundView6, tvRightPrice and tvDialogRightPrice
        // show the right price. An empty right price passes true to setGone for mboundView4, 5, 17
        // and 27 at once.
        if ((dirtyFlags & 0xdL) != 0) {
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.tvDialogBottomTips, isNotIntegralOrDialogBottomTipsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogBottomTips, priceViewPriceBarModelDialogBottomTipsValue);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.creditsLayout, isNotIntegralOrCreditsPriceTypeNot1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, priceViewPriceBarModelLeftPriceValue);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.mboundView17, priceViewPriceBarModelRightPriceEmpty);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.mboundView18, isNotIntegralOrCreditsPriceTypeNot2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, priceViewPriceBarModelLeftPriceValue);
            // mboundView3 takes isIntegral itself, so it gets true exactly in the case where one
            // of the credits containers can get false.
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.mboundView3, priceViewPriceBarModelIsIntegral);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.mboundView4, priceViewPriceBarModelRightPriceEmpty);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.mboundView5, priceViewPriceBarModelRightPriceEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, priceViewPriceBarModelCurrencyTagValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, priceViewPriceBarModelRightPriceValue);
            // mboundView7 and mboundView8 use different flags. With credits type 3 an integral
            // price gives false to both, while a non-integral price gives true to mboundView7 but
            // still false to mboundView8.
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.mboundView7, isNotIntegralOrCreditsPriceTypeNot3);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.mboundView8, priceViewPriceBarModelCreditsPriceTypeNot3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, priceViewPriceBarModelCurrencyTagValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, priceViewPriceBarModelLeftBigPriceValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView26, priceViewPriceBarModelLeftSmallPriceValue);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.mboundView27, priceViewPriceBarModelRightPriceEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView27, priceViewPriceBarModelCurrencyTagValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRightPrice, priceViewPriceBarModelRightPriceValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogRightPrice, priceViewPriceBarModelRightPriceValue);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.tvDialogTopTips, isIntegralOrDialogTopTipsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogTopTips, priceViewPriceBarModelDialogTopTipsValue);
        }
        // Fonts are applied only on a full invalidation (0x8), which the constructor triggers.
        // setPriceView and LiveData changes never reapply them, since the argument is the constant
        // true.
        if ((dirtyFlags & 0x8L) != 0) {
            com.heytap.store.product.common.databinding.ViewKt.setPriceFont(this.tvPrice, true);
            com.heytap.store.product.common.databinding.ViewKt.setPriceFont(this.tvSecondPrice, true);
            com.heytap.store.product.common.databinding.ViewKt.setPriceFont(this.mboundView1, true);
            com.heytap.store.product.common.databinding.ViewKt.setPriceFont(this.mboundView19, true);
            com.heytap.store.product.common.databinding.ViewKt.setPriceFont(this.mboundView6, true);
            com.heytap.store.product.common.databinding.ViewKt.setPriceFont(this.mboundView9, true);
            com.heytap.store.product.common.databinding.ViewKt.setPriceFont(this.mboundView26, true);
            com.heytap.store.product.common.databinding.ViewKt.setPriceFont(this.tvThirdPrice, true);
            com.heytap.store.product.common.databinding.ViewKt.setPriceFont(this.tvRightPrice, true);
            com.heytap.store.product.common.databinding.ViewKt.setPriceFont(this.tvDialogRightPrice, true);
        }
        // Every listed view gets the same bottom padding. A null padding value, or a missing
        // priceView, unboxes to 0 through safeUnbox, so the padding is reset rather than left as
        // it was.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.tvPriceSymbol, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.tvPriceLabel, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.tvSecondPriceUnit, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.tvSecondPrice, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView10, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView17, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView2, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView4, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView5, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView6, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView8, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView26, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView27, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.tvThirdPriceSymbol, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.tvThirdPriceLabel, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.tvThirdPrice, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.tvThirdPriceUnit, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.tvRightPrice, priceViewGetPaddingBigPriceValue);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.tvDialogRightPrice, priceViewGetPaddingBigPriceValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
