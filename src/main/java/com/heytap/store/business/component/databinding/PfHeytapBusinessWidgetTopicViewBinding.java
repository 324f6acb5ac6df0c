/*
 * Binds the topic view layout, whose top element is a LinearLayout holding a title bar (title
 * container, title text and a more view) and a topic container. Unlike the binders that merge into
 * a parent, inflate builds a standalone root first, optionally adds it to a parent, and then binds
 * that root. bind checks four children in order and throws, naming the first one that is absent.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetTopicViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View more;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final LinearLayout topicContainer;

  private PfHeytapBusinessWidgetTopicViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull View more, @NonNull TextView title,
      @NonNull ConstraintLayout titleContainer, @NonNull LinearLayout topicContainer) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.more = more;
    this.title = title;
    this.titleContainer = titleContainer;
    this.topicContainer = topicContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetTopicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, no parent layout params are applied, and the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessWidgetTopicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params;
    // attachment is done by addView below. A true flag with a null parent fails on that call.
    View root = inflater.inflate(R.layout.pf_heytap_business_widget_topic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessWidgetTopicViewBinding bind(@NonNull View rootView) {
      // Each lookup records its ID so a missing view can be reported by name.
      int id;
      missingId: {
        // The cast throws a ClassCastException if the view passed in is not a LinearLayout, before
        // any child lookup.
        LinearLayout root = (LinearLayout) rootView;

        id = R.id.more;
        View more = ViewBindings.findChildViewById(rootView, id);
        if (more == null) {
          break missingId;
        }

        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        id = R.id.title_container;
        ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
        if (titleContainer == null) {
          break missingId;
        }

        id = R.id.topic_container;
        LinearLayout topicContainer = ViewBindings.findChildViewById(rootView, id);
        if (topicContainer == null) {
          break missingId;
        }

        return new PfHeytapBusinessWidgetTopicViewBinding((LinearLayout) rootView, root, more, title,
            titleContainer, topicContainer);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
