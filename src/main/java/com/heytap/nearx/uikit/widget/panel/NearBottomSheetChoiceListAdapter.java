/*
 * Turns an array of titles and optional summaries into a RecyclerView list of choice rows. Rows
 * use radio buttons for single choice or check boxes for multi choice. The constructor records the
 * starting selection: one selected index, or a set of indices built from a boolean array. The
 * holder looks up only the control for the mode fixed at construction. Binding draws each row from
 * the shared selection state and installs a click handler that updates that state and reports the
 * row and its new state to the listener.
 */
package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.InnerCheckBox;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;

class NearBottomSheetChoiceListAdapter extends RecyclerView.Adapter<NearBottomSheetChoiceListAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no row is selected in single-choice mode, since no position equals it.
     */
    private int selectedPosition = -1;
    private Context context;
    private int layoutId;
    private CharSequence[] items;
    private CharSequence[] summaries;
    /**
     * Indices of checked rows in multi-choice mode; being a set, repeated adds or removes of one
     * index never leave duplicates.
     */
    private HashSet<Integer> checkedItems;



    /**
     * Fixed at construction; the holder and the bind code both branch on it, so only the control
     * for this mode is ever looked up or touched.
     */
    private boolean isMultiChoice;

    /**
     * Single-choice form: no checked array and multi choice off.
     */
    public NearBottomSheetChoiceListAdapter(Context context, int layoutId, CharSequence[] items, CharSequence[] summaries, int selectedPosition) {
        this(context, layoutId, items, summaries, selectedPosition, null, false);
    }

    public NearBottomSheetChoiceListAdapter(Context context, int layoutId, CharSequence[] items, CharSequence[] summaries, int selectedPosition, boolean[] checkedItems, boolean isMultiChoice) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.summaries = summaries;
        this.isMultiChoice = isMultiChoice;
        this.checkedItems = new HashSet<>();
        this.selectedPosition = selectedPosition;
        if (checkedItems != null) {
            initCheckedItems(checkedItems);
        }

    }

    /**
     * Converts the flags into indices, e.g. {true, false, true} gives {0, 2}.
     */
    private void initCheckedItems(boolean[] checkedItems) {
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                this.checkedItems.add(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null item array gives an empty list.
        return items == null ? 0 : items.length;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CharSequence getItem(int position) {
        if (items != null && position < items.length) {
            return items[position];
        }
        return null;
    }

    public CharSequence getSummary(int position) {
        // Summaries may be shorter than items; rows past its end get null, which hides the summary
        // view.
        if (summaries != null && position < summaries.length) {
            return summaries[position];
        }
        return null;
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (isMultiChoice) {
            // The box is redrawn from the set, not from the recycled view, so a reused holder does
            // not keep another row's state.
            int checkBoxState = checkedItems.contains(position)?InnerCheckBox.Companion.getSTATE_CHECKED():InnerCheckBox.Companion.getSTATE_UNCHECKED();
            holder.checkBox.setState(checkBoxState);
        } else {
            holder.radioButton.setChecked(selectedPosition == position);
        }
        CharSequence item = getItem(position);
        CharSequence summary = getSummary(position);
        holder.titleView.setText(item);
        // Null or empty summaries use GONE so the row collapses to the title alone.
        if (TextUtils.isEmpty(summary)) {
            holder.summaryView.setVisibility(View.GONE);
        } else {
            holder.summaryView.setVisibility(View.VISIBLE);
            holder.summaryView.setText(summary);
        }
        // The click handler is installed only if a listener was set before this row was bound.
        if (onItemClickListener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int state;
                    if (isMultiChoice) {
                        // Toggles from what the box shows: an unchecked box adds the position, a
                        // checked one removes it; the box is then set from the set so the two
                        // agree.
                        if (holder.checkBox.getState()!=InnerCheckBox.Companion.getSTATE_CHECKED()) {
                            checkedItems.add(position);
                        } else {
                            checkedItems.remove(position);
                        }
                        state = checkedItems.contains(position)?InnerCheckBox.Companion.getSTATE_CHECKED():InnerCheckBox.Companion.getSTATE_UNCHECKED();
                        holder.checkBox.setState(state);
                    } else {
                        // Clicking the row that is already selected reports state 0 and leaves the
                        // selection as it is.
                        if (position == selectedPosition) {
                            onItemClickListener.onItemClick(v, position,0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // A different row's radio is off, so newState is true here and state 1 is
                        // reported.
                        boolean newState = !holder.radioButton.isChecked();
                        holder.radioButton.setChecked(newState);
                        // The old row is rebound after selectedPosition moves, so its bind sees a
                        // mismatch and draws its radio unchecked.
                        notifyItemChanged(selectedPosition);
                        selectedPosition = position;
                        state = newState ? 1 : 0;
                    }
                    onItemClickListener.onItemClick(v, position,state);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView expects.
        final View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    /**
     * In multi choice checkBoxState is the check box state constant; in single choice it is 1 for
     * a newly selected row and 0 for a repeat click.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int checkBoxState);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView summaryView;
        RadioButton radioButton;
        View rootView;
        NearCheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The layout must supply the platform text1 id, the summary id and the control id for
            // the current mode.
            titleView = itemView.findViewById(android.R.id.text1);
            summaryView = itemView.findViewById(R.id.summary_text2);
            if (isMultiChoice) {
                checkBox = itemView.findViewById(R.id.checkbox);
            } else {
                radioButton = itemView.findViewById(R.id.radio_button);
            }
            itemView.setBackground(context.getDrawable(R.drawable.nx_list_selector_background));
            rootView = itemView;
        }
    }
}
