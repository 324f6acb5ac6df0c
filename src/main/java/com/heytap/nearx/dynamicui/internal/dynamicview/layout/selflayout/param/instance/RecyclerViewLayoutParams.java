/*
 * Supplies RecyclerView.LayoutParams, a MarginLayoutParams subtype, so the inherited margin
 * dispatch applies unchanged; width and height start as WRAP_CONTENT instead of 0.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewLayoutParams extends MarginParams {

    public RecyclerViewLayoutParams(Context context) {
        super(context);
    }

    @Override
    protected Object createLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
