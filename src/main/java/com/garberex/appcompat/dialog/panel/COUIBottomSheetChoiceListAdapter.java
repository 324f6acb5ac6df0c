/*
 * Feeds a RecyclerView with rows of a title and an optional summary. The rows act as either a
 * single-choice radio list or a multi-choice checkbox list, fixed at construction. Single choice
 * tracks one selectedPosition; multi choice keeps a set of checked positions seeded from a boolean
 * array. Each row's click handler updates that state, redraws the affected rows and tells
 * OnItemClickListener the position and a flag. The listener must be set before rows are bound,
 * because onBindViewHolder attaches click handlers only when one exists.
 */
package com.garberex.appcompat.dialog.panel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.widget.COUICheckBox;

import coui.support.appcompat.R;

import java.util.HashSet;

class COUIBottomSheetChoiceListAdapter extends RecyclerView.Adapter<COUIBottomSheetChoiceListAdapter.ViewHolder> {
    private int layoutRes;
    private CharSequence[] titles;
    private CharSequence[] summaries;
    /**
     * -1 means no row is selected; only single-choice mode reads it.
     */
    private int selectedPosition = -1;
    private Context context;
    private OnItemClickListener itemClickListener;
    private boolean multiChoice;

    /**
     * Positions checked in multi-choice mode; being a set, checking a row twice keeps one entry.
     */
    private HashSet<Integer> checkedPositions;

    public COUIBottomSheetChoiceListAdapter(Context context, int layoutRes, CharSequence[] titles,
                                            CharSequence[] summaries, int selected) {
        this(context, layoutRes, titles, summaries, selected, null, false);
    }

    public COUIBottomSheetChoiceListAdapter(Context context, int layoutRes, CharSequence[] titles,
                                            CharSequence[] summaries, int selected, boolean[] checkedItems, boolean multiChoice) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.titles = titles;
        this.summaries = summaries;
        this.multiChoice = multiChoice;
        checkedPositions = new HashSet<>();

        selectedPosition = selected;
        if (checkedItems != null) {
            restoreCheckedPositions(checkedItems);
        }

    }

    /**
     * Index i of the array maps to position i; for example, {false, true, true} checks rows 1 and
     * 2. Entries beyond the title count are stored but never bound.
     */
    private void restoreCheckedPositions(boolean[] checkedItems) {
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                checkedPositions.add(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.length;
    }

    /**
     * Returns null when the array is null or shorter than position, so summaries may be shorter
     * than titles and a missing summary counts as empty.
     */
    public CharSequence getItemTitle(int position) {
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return null;
    }

    public CharSequence getItemSummary(int position) {
        if (summaries != null && position < summaries.length) {
            return summaries[position];
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (multiChoice) {
            // 2: all checked, 0: unchecked
            int state = checkedPositions.contains(position) ? 2 : 0;
            holder.checkBox.setState(state);
        } else {
            holder.radioButton.setChecked(selectedPosition == position);
        }
        CharSequence title = getItemTitle(position);
        CharSequence summary = getItemSummary(position);
        holder.titleView.setText(title);
        // Holders are recycled, so the centering rule must be removed again when a row has a
        // summary. Otherwise a title centered for an earlier row without a summary would stay
        // centered.
        if (TextUtils.isEmpty(summary)) {
            holder.summaryView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.titleView.setLayoutParams(params);
        } else {
            holder.summaryView.setVisibility(View.VISIBLE);
            holder.summaryView.setText(summary);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            holder.titleView.setLayoutParams(params);
        }
        if (itemClickListener != null) {
            // The handler captures the bound position. Multi choice toggles membership and reports
            // the new state: 2 checked, 0 unchecked. In single choice, tapping the selected row
            // again reports flag 0 with no change. Otherwise it checks this row's radio, rebinds
            // the previously selected row so its radio clears, moves selectedPosition here, and
            // reports 1 when the radio became checked.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multiChoice) {
                        if (holder.checkBox.getState() != 2) {
                            checkedPositions.add(position);
                        } else {
                            checkedPositions.remove(position);
                        }

                        int state = checkedPositions.contains(position) ? 2 : 0;
                        holder.checkBox.setState(state);

                        itemClickListener.onItemClick(v, position, state);
                    } else {
                        if (position == selectedPosition) {
                            itemClickListener.onItemClick(v, position, 0);
                            return;
                        }

                        boolean newChecked = !holder.radioButton.isChecked();
                        holder.radioButton.setChecked(newChecked);

                        notifyItemChanged(selectedPosition);

                        selectedPosition = position;

                        itemClickListener.onItemClick(v, position, newChecked ? 1 : 0);
                    }

                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return this.new ViewHolder(layout);
    }

    /**
     * Uses the position itself as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int flag);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView summaryView;
        RadioButton radioButton;
        COUICheckBox checkBox;
        View rootView;

        /**
         * Only the control matching the mode is looked up, so the other one stays null, and the
         * layout must supply the ids for that mode. Every row gets the list selector background.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(android.R.id.text1);
            summaryView = itemView.findViewById(R.id.summary_text2);
            if (multiChoice) {
                checkBox = itemView.findViewById(R.id.checkbox);
            } else {
                radioButton = itemView.findViewById(R.id.radio_button);
            }
            itemView.setBackground(context.getDrawable(R.drawable.coui_list_selector_background));
            rootView = itemView;
        }
    }
}
