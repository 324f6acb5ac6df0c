/*
 * Gives typed access to the views of the appointment content layout: a background image, the
 * appoint button, title and countdown text, a FrameLayout for the player, a background view, and a
 * ViewStub for a layout that is inflated later. The stub is held as a ViewStubProxy, not as a
 * view, so the stub's inflated view or binding is reached through the proxy once it exists. The
 * views arrive from the Impl in slot order. The inflate overloads without a component use
 * DataBindingUtil's default component, and bind wraps a view already inflated from this layout.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.heytap.store.business.livevideo.R;

/**
 * Binding for pf_livevideo_appointment_live_content_layout; it declares no variables and holds the views of the layout that the code uses.
 */
public abstract class PfLivevideoAppointmentLiveContentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy willStartStub;

  @NonNull
  public final ImageView audienceBackground;

  @NonNull
  public final TextView appointButton;

  @NonNull
  public final TextView appointTitle;

  @NonNull
  public final TextView appointCountDownTime;

  @NonNull
  public final FrameLayout videoPlayer;

  @NonNull
  public final View appointViewBackground;

  protected PfLivevideoAppointmentLiveContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy willStartStub,
      ImageView audienceBackground,
      TextView appointButton,
      TextView appointTitle,
      TextView appointCountDownTime,
      FrameLayout videoPlayer,
      View appointViewBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    // This is a proxy, not the stub itself. Before the stub is inflated, its inflated view and
    // binding are not yet available.
    this.willStartStub = willStartStub;
    this.audienceBackground = audienceBackground;
    this.appointButton = appointButton;
    this.appointTitle = appointTitle;
    this.appointCountDownTime = appointCountDownTime;
    // videoPlayer is a plain FrameLayout container; this binding puts nothing into it.
    this.videoPlayer = videoPlayer;
    this.appointViewBackground = appointViewBackground;
  }

  @NonNull
  public static PfLivevideoAppointmentLiveContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed on unchanged. With attachToRoot false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoAppointmentLiveContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoAppointmentLiveContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so this overload can only produce this binding type.
    return ViewDataBinding.<PfLivevideoAppointmentLiveContentLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_appointment_live_content_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfLivevideoAppointmentLiveContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller places the root view.
    return ViewDataBinding.<PfLivevideoAppointmentLiveContentLayoutBinding>inflateInternal(inflater, R.layout.pf_livevideo_appointment_live_content_layout, null, false, component);
  }

  public static PfLivevideoAppointmentLiveContentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoAppointmentLiveContentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout maps to this binding type.
    return (PfLivevideoAppointmentLiveContentLayoutBinding)bind(component, view, R.layout.pf_livevideo_appointment_live_content_layout);
  }
}
