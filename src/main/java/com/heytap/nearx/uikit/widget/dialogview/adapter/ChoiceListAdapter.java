/*
 * Binds choice rows for a dialog list, keeping each row's checked state in the adapter's own
 * boolean array rather than in the views. The constructor normalises its inputs: a null item array
 * becomes empty, and the given checked states are copied into an array exactly as long as the
 * items. getView reuses or inflates a row, then fills the title and summary. It finds the check
 * mark by a depth-first search and sets it from the array. In multi-choice mode it also installs a
 * tap listener that flips the array entry and the check mark together.
 */
package com.heytap.nearx.uikit.widget.dialogview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Rows of a single- or multi-choice dialog: title, optional summary and a check mark. A row of a
 * multi-choice list toggles its own state when tapped; a single-choice list reports the tap.
 *
 * <p>In the row layout the title is android.R.id.text1 and the summary android.R.id.text2; the
 * check mark is the first Checkable view, or the row itself.</p>
 */
public class ChoiceListAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutResId;
    private final CharSequence[] items;
    private final CharSequence[] summaries;
    private final boolean[] checkedStates;
    private final boolean multiChoice;

    public ChoiceListAdapter(Context context, int layoutResId, CharSequence[] items, CharSequence[] summaries,
                             boolean[] checkedStates, boolean multiChoice) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items != null ? items : new CharSequence[0];
        this.summaries = summaries;
        // Sized to the items, not to the caller's array: with 3 items and checkedStates {true} the
        // result is {true, false, false}, and entries past the item count are dropped.
        this.checkedStates = new boolean[this.items.length];
        if (checkedStates != null) {
            System.arraycopy(checkedStates, 0, this.checkedStates, 0, Math.min(checkedStates.length, this.checkedStates.length));
        }
        this.multiChoice = multiChoice;
    }

    /** Checked state of every row. */
    public boolean[] getCheckedStates() {
        // Returns the adapter's own array, so later toggles show up in it; in single-choice mode
        // nothing in this class changes it.
        return checkedStates;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public CharSequence getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutResId, parent, false);
        TextView title = view.findViewById(android.R.id.text1);
        if (title != null) {
            title.setText(items[position]);
        }
        TextView summary = view.findViewById(android.R.id.text2);
        if (summary != null) {
            // A null or too-short summaries array gives rows with no summary, and those summary
            // views are hidden.
            CharSequence s = summaries != null && position < summaries.length ? summaries[position] : null;
            summary.setText(s);
            summary.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
        final View check = findCheckable(view);
        if (check instanceof Checkable) {
            ((Checkable) check).setChecked(checkedStates[position]);
        }
        if (multiChoice) {
            // Set again on every bind, so a recycled row's listener always captures the current
            // position.
            View.OnClickListener toggle = v -> {
                checkedStates[position] = !checkedStates[position];
                if (check instanceof Checkable) {
                    ((Checkable) check).setChecked(checkedStates[position]);
                }
            };
            // A separate CompoundButton is clickable and would take its own tap without reaching
            // the row. Routing that tap through the same listener keeps the array and the button
            // in step. When the row itself is the Checkable, the row listener alone is enough.
            if (check instanceof CompoundButton && check != view) {
                check.setOnClickListener(toggle);
            }
            view.setOnClickListener(toggle);
        }
        return view;
    }

    private static View findCheckable(View view) {
        if (view instanceof Checkable) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findCheckable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
