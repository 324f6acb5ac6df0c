/*
 * Gives typed access to the two views of the landscape block popup layout: a LinearLayout
 * container and a close ImageView. The Impl subclass maps them by id and passes them to this
 * constructor in slot order. The inflate overloads that take no component use DataBindingUtil's
 * default component before inflateInternal loads this layout resource. bind wraps a view that is
 * already inflated from it.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.business.livevideo.R;

/**
 * Binding for pf_livevideo_block_lan_popupwindow; it declares no variables and holds the views of the layout that the code uses.
 */
public abstract class PfLivevideoBlockLanPopupwindowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout definitionContainer;

  @NonNull
  public final ImageView blockClosed;

  protected PfLivevideoBlockLanPopupwindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout definitionContainer,
      ImageView blockClosed) {
    super(_bindingComponent, _root, _localFieldCount);
    // The arguments follow slots 1 and 2 of the Impl, so their order here must match.
    this.definitionContainer = definitionContainer;
    this.blockClosed = blockClosed;
  }

  @NonNull
  public static PfLivevideoBlockLanPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed on unchanged. With attachToRoot false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoBlockLanPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoBlockLanPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so this overload can only produce this binding type.
    return ViewDataBinding.<PfLivevideoBlockLanPopupwindowBinding>inflateInternal(inflater, R.layout.pf_livevideo_block_lan_popupwindow, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfLivevideoBlockLanPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the root view to a window or parent.
    return ViewDataBinding.<PfLivevideoBlockLanPopupwindowBinding>inflateInternal(inflater, R.layout.pf_livevideo_block_lan_popupwindow, null, false, component);
  }

  public static PfLivevideoBlockLanPopupwindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoBlockLanPopupwindowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout maps to this binding type.
    return (PfLivevideoBlockLanPopupwindowBinding)bind(component, view, R.layout.pf_livevideo_block_lan_popupwindow);
  }
}
