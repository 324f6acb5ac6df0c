/*
 * Footer row that shows either a loading hint or an end-of-list hint, chosen by the state constant
 * passed to setLoadState.
 */
package com.oppo.store.action.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oppo.store.action.R;

public class BottomViewHolder extends BaseViewHolder {
    View loadTipsView;
    TextView loadEndTipsView;

    public  static final int TYPE_LOADING=1 ;
    public static final int TYPE_END=2;
    public BottomViewHolder(@NonNull View itemView) {
        super(itemView);
        loadTipsView = itemView.findViewById(R.id.tv_load_tips);
        loadEndTipsView = itemView.findViewById(R.id.tv_load_end_tips);
    }

    /**
     * Each known state shows exactly one of the two hints. Any value other than TYPE_LOADING or
     * TYPE_END leaves both views as they were.
     */
    public void setLoadState(int loadState) {
        if (loadState == TYPE_LOADING) {
            loadTipsView.setVisibility(View.VISIBLE);
            loadEndTipsView.setVisibility(View.GONE);
        } else if (loadState == TYPE_END) {
            loadTipsView.setVisibility(View.GONE);
            loadEndTipsView.setVisibility(View.VISIBLE);
        }
    }
}
