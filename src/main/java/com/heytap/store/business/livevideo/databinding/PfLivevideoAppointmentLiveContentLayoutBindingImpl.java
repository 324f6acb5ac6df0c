/*
 * Concrete, variable-free binding for the appointment content layout. The constructor maps eight
 * slots, wraps the ViewStub in a ViewStubProxy and links that proxy back to this binding. It then
 * marks itself dirty. Each executeBindings clears the flag and, once the stub has been inflated
 * into a layout that has its own binding, runs that child binding in the same pass.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.heytap.store.business.livevideo.R;

public class PfLivevideoAppointmentLiveContentLayoutBindingImpl extends PfLivevideoAppointmentLiveContentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must line up with the bindings[] indexes read in the private constructor;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.will_start_stub, 1);
        sViewsWithIds.put(R.id.audience_background, 2);
        sViewsWithIds.put(R.id.appoint_button, 3);
        sViewsWithIds.put(R.id.appoint_title, 4);
        sViewsWithIds.put(R.id.appoint_count_down_time, 5);
        sViewsWithIds.put(R.id.video_player, 6);
        sViewsWithIds.put(R.id.appoint_view_background, 7);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public PfLivevideoAppointmentLiveContentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers the root plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PfLivevideoAppointmentLiveContentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new ViewStubProxy((android.view.ViewStub) bindings[1])
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (FrameLayout) bindings[6]
            , (View) bindings[7]
            );
        // Links the proxy to this binding, so the binding created when the stub inflates is
        // attached to this one.
        this.willStartStub.setContainingBinding(this);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This leaves one dirty bit set, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            // Any variable id is reported as set, and the value is ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated into a layout with a binding. Until
        // then this step is skipped and only the flags are cleared.
        if (willStartStub.getBinding() != null) {
            executeBindingsOn(willStartStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
