/*
 * Holds the four views of the normal live content layout: a TXCloudVideoView, two Buttons and a
 * LiveStatusView. The static bind and inflate overloads resolve this layout's resource id through
 * the data binding library.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;
import com.heytap.store.business.livevideo.view.LiveStatusView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class PfLivevideoNormalLiveContentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFullScreen;

  @NonNull
  public final Button btnLeftBack;

  @NonNull
  public final LiveStatusView liveStatus;

  @NonNull
  public final TXCloudVideoView videoView;

  /**
   * The video view comes first among the parameters though it is assigned last, and the two Button
   * parameters share a type, so a caller that swaps them still compiles.
   */
  protected PfLivevideoNormalLiveContentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TXCloudVideoView videoView, Button btnFullScreen, Button btnLeftBack,
      LiveStatusView liveStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFullScreen = btnFullScreen;
    this.btnLeftBack = btnLeftBack;
    this.liveStatus = liveStatus;
    this.videoView = videoView;
  }

  /**
   * Binds to an already inflated tree of this layout with DataBindingUtil's default component.
   */
  public static PfLivevideoNormalLiveContentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoNormalLiveContentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfLivevideoNormalLiveContentLayoutBinding)bind(component, view, R.layout.pf_livevideo_normal_live_content_layout);
  }

  @NonNull
  public static PfLivevideoNormalLiveContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false a non-null parent only supplies layout parameters and the view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoNormalLiveContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (PfLivevideoNormalLiveContentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_livevideo_normal_live_content_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfLivevideoNormalLiveContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoNormalLiveContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment; both inflate paths end in inflateInternal with
    // this layout's id.
    return (PfLivevideoNormalLiveContentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_livevideo_normal_live_content_layout, null, false, component);
  }
}
