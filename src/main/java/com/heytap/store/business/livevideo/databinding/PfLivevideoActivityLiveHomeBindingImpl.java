/*
 * Drives two visibilities from the view model's LiveData. The refresh layout shows unless
 * emptyLiveData is true, and the background image shows only while emptyLiveData and
 * loadingLiveData are both true. Changes reach executeBindings as dirty bits: 0x1 for the loading
 * data (observed slot 0), 0x2 for the empty data (slot 1), 0x4 for a new view model and 0x8 for
 * invalidateAll. executeBindings snapshots and clears these bits, re-reads the data, updates which
 * LiveData it observes and sets only the views whose inputs changed.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.livevideo.BR;
import com.heytap.store.business.livevideo.R;
import com.heytap.store.business.livevideo.viewmodel.LiveHomeViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class PfLivevideoActivityLiveHomeBindingImpl extends PfLivevideoActivityLiveHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 are not in this table. The constructor takes the root from slot 0, and the
        // background image and refresh layout (the two views executeBindings updates) from slots 1
        // and 2.
        sViewsWithIds.put(R.id.nested_scroll_view, 3);
        sViewsWithIds.put(R.id.bg_top_view, 4);
        sViewsWithIds.put(R.id.live_home_list, 5);
        sViewsWithIds.put(R.id.live_home_footer, 6);
        sViewsWithIds.put(R.id.live_home_top_view, 7);
    }
    public PfLivevideoActivityLiveHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 to 2 for the root and the two updated views, and 3 to 7 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PfLivevideoActivityLiveHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching the two LiveData slots used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (ClassicsFooter) bindings[6]
            , (RecyclerView) bindings[5]
            , (ImageView) bindings[7]
            , (NestedScrollView) bindings[3]
            , (ImageView) bindings[1]
            , (SmartRefreshLayout) bindings[2]
            );
        // Clears the tags of the three views in slots 0 to 2, then tags the root with this
        // binding.
        this.liveHomeRoot.setTag(null);
        this.liveHomeBackground.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone is enough, because every view update in executeBindings is guarded
                // by a mask that contains it (0xe or 0xf).
                mDirtyFlags = 0x8L;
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
        // Any other id returns false, telling the caller this binding has no such variable. A
        // value of the wrong type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((LiveHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps bits already pending, such as a LiveData change that has not been bound
            // yet.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is loadingLiveData and 1 is emptyLiveData, as registered by updateLiveDataRegistration
        // in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFirstFlag((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSecondFlag((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSecondFlag(MutableLiveData<Boolean> ViewModelSecondFlag, int fieldId) {
        // Only BR._all, the id a LiveData change reports, sets the empty bit 0x2 and returns true
        // so a rebind follows. Any other id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstFlag(MutableLiveData<Boolean> ViewModelFirstFlag, int fieldId) {
        // Same rule for the loading data, setting bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock lets changes that arrive during this pass
        // set fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLoadingLiveDataGetValue = false;
        int viewModelEmptyLiveDataViewGONEViewVISIBLE = 0;
        LiveData<Boolean> viewModelEmptyLiveData = null;
        boolean viewModelEmptyLiveDataGetValue = false;
        int liveHomeBackgroundViewVISIBLEViewGONE = 0;
        LiveHomeViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelLoadingLiveData = null;
        boolean viewModelEmptyLiveDataAndLoadingLiveDataGetValue = false;

        // 0xf covers all four input bits, so any change re-reads the empty data. With a null view
        // model, the registration below drops any earlier observer and the value stays false.
        if ((dirtyFlags & 0xfL) != 0) {
                if (viewModel != null) {
                    // read viewModel.emptyLiveData
                    viewModelEmptyLiveData = viewModel.getEmptyLiveData();
                }
                updateLiveDataRegistration(1, viewModelEmptyLiveData);

                if (viewModelEmptyLiveData != null) {
                    // read viewModel.emptyLiveData.getValue(), null counts as false
                    viewModelEmptyLiveDataGetValue = safeUnbox(viewModelEmptyLiveData.getValue());
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelEmptyLiveDataGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            if((dirtyFlags & 0xfL) != 0) {
                    if(viewModelEmptyLiveDataGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
            }

                // read viewModel.emptyLiveData.getValue() ? View.GONE : View.VISIBLE
                viewModelEmptyLiveDataViewGONEViewVISIBLE = ((viewModelEmptyLiveDataGetValue) ? (View.GONE) : (View.VISIBLE));
        }

        // the loading data is only observed while the empty data is true
        if ((dirtyFlags & 0x200L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loadingLiveData
                    viewModelLoadingLiveData = viewModel.getLoadingLiveData();
                }
                updateLiveDataRegistration(0, viewModelLoadingLiveData);

                if (viewModelLoadingLiveData != null) {
                    // read viewModel.loadingLiveData.getValue(), null counts as false
                    viewModelLoadingLiveDataGetValue = safeUnbox(viewModelLoadingLiveData.getValue());
                }
        }

        // Worked cases: empty true with loading true makes the background VISIBLE. Empty true with
        // loading false makes it GONE, and so does empty false, because loading is then never read
        // and stays false.
        if ((dirtyFlags & 0xfL) != 0) {
                // read viewModel.emptyLiveData.getValue() && viewModel.loadingLiveData.getValue()
                viewModelEmptyLiveDataAndLoadingLiveDataGetValue = ((viewModelEmptyLiveDataGetValue) ? (viewModelLoadingLiveDataGetValue) : (false));
                if(viewModelEmptyLiveDataAndLoadingLiveDataGetValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                liveHomeBackgroundViewVISIBLEViewGONE = ((viewModelEmptyLiveDataAndLoadingLiveDataGetValue) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The background depends on both LiveData values, so it is rebound when any of the
            // four bits is set.
            this.liveHomeBackground.setVisibility(liveHomeBackgroundViewVISIBLEViewGONE);
        }
        // The refresh layout depends only on the empty data. The 0xe mask leaves out 0x1, so a
        // loading-only change skips it. For example, empty true gives GONE, while empty false or
        // null gives VISIBLE.
        if ((dirtyFlags & 0xeL) != 0) {
            this.refreshLayout.setVisibility(viewModelEmptyLiveDataViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
