/*
 * Bridges RecyclerView's item-decoration callbacks to an IItemDecorationListener. Each of the
 * three overrides first runs the RecyclerView.ItemDecoration default and then passes the same
 * arguments to the listener when one is set. With no listener it behaves like the default
 * decoration.
 */
package com.heytap.nearx.dynamicui.uikit.view.recycleview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.dynamicui.deobfuscated.control.IItemDecorationListener;

class RapidItemDecoration extends RecyclerView.ItemDecoration {
  IItemDecorationListener listener = null;

  public void setListener(IItemDecorationListener listener) {
    this.listener = listener;

  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                             @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    // The default implementation zeroes outRect, so the listener starts from empty offsets, and
    // whatever it writes is what RecyclerView applies for this item.
    super.getItemOffsets(outRect, view, parent, state);
    if (listener != null) {
      listener.getItemOffsets(outRect, view, parent, state);
    }
  }

  @Override
  public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                     @NonNull RecyclerView.State state) {
    super.onDraw(c, parent, state);
    if (listener != null) {
      listener.onDraw(c, parent, state);
    }
  }

  @Override
  public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent,
                         @NonNull RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    if (listener != null) {
      listener.onDrawOver(c, parent,  state);
    }
  }

}
