/*
 * Base holder for a list-item view bound to data of type T, keeping its view, context and current
 * data for subclasses that supply a layout id and handle clicks.
 */
package com.heytap.store.business.livevideo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class BaseItem<T> implements View.OnClickListener {
  protected View view;
  protected Context context;
  protected T data;

  public BaseItem(@NonNull View itemView) {
    view = itemView;
    context = itemView.getContext();
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

  /**
   * A null parent leaves view and context null, and a layout id of 0 skips inflation, leaving view
   * null.
   */
  public BaseItem(ViewGroup parent) {
    if (parent == null)
      return;
    context = parent.getContext();
    if (getLayoutId() != 0) {
      view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }
  }

  protected abstract int getLayoutId();

}
