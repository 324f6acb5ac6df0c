package com.heytap.nearx.dynamicui.uikit.view.recycleview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.deobfuscated.control.ICustomClick;

/**
 * Holder for either a loaded rapid view or a placeholder View. getRapidView returns null for a
 * placeholder.
 */
class RapidRecyclerViewHolder extends RecyclerView.ViewHolder {
    //=====================================================================
    //Objects
    //=====================================================================
    private IRapidView rapidView = null; // Rapid view bound to this holder.
    private View placeholderView = null; // The placeholder view is in holder.

    /**
     * Constructor holder.
     * @param context The context of the application or activity.
     * @param view Rapid View binding instance.
     */
    public RapidRecyclerViewHolder(Context context, IRapidView view) {
        // RecyclerView.ViewHolder rejects a null item view, so view.getView() must be non-null.
        super(view.getView());
        rapidView = view;
    }

    //=====================================================================
    /**
     * Returns the bound rapid view.
     * @return The rapid view, or null for a placeholder holder.
     */
    public IRapidView getRapidView() {
        return rapidView;
    }

    /**
     * Set the click listener for the new view.
     * @param l Click event listener.
     * @param index View index, which is used as an index in the click event.
     */
    public void setClickListener(ICustomClick l, int index) {
        // Placeholder cannot bind click events.
        if(rapidView == null) {
            return;
        }
        if(rapidView.getView() == null) {
            return;
        }
        if(l == null) {
            return;
        }

        // Bind click events.
        rapidView.getView().setOnClickListener(new NearRecyclerClickListener(l, index));
    }

    static class NearRecyclerClickListener implements View.OnClickListener {

        private final ICustomClick clickCallback;
        /**
         * Fixed at bind time. A rebind creates a new listener.
         */
        private final int position;

        public NearRecyclerClickListener(ICustomClick callback,
                                         int p) {
            this.clickCallback = callback;
            this.position = p;
        }

        @Override
        public void onClick(View v) {
            if (clickCallback != null) {
                clickCallback.onClick(position);
            }
        }
    }


    /**
     * Placeholder view constructor.
     * @param context The context of the application or activity.
     * @param view View placeholder.
     */
    public RapidRecyclerViewHolder(Context context, View view) {
        super(view);
        // Distinguishes placeholders from rapid views, whose tag is the IRapidView.
        view.setTag("NONE"); // Marks the view as a placeholder.
        placeholderView = view;
    }
}
