/*
 * Backs a single- or multi-choice dialog list. Each row shows a title, an optional summary, an
 * optional icon and either a COUICheckBox or a RadioButton, chosen once through useCheckBox. The
 * checked and disabled flags live in arrays sized to items, which the adapter owns; values are
 * copied from the caller's arrays up to that length, and getCheckedStates exposes the live checked
 * array. In checkbox mode each row's click listener toggles the box, enforces maxChecked before
 * checking it, writes checkedStates and then calls the multi-choice listener. In radio mode
 * getView only reflects checkedStates. updateItemState lets a caller push a state into a visible
 * row and into the array together.
 */
package com.garberex.appcompat.dialog.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.support.dialog.R;

public class ChoiceListAdapter extends BaseAdapter {

    /**
     * Called after every row click in checkbox mode with the state that results, so a check that
     * maxChecked refused is reported as false.
     */
    public interface MultiChoiceItemClickListener {
        void onItemChecked(int index, boolean isChecked);
    }

    /**
     * Receives the limit when a click tries to check a row while maxChecked rows are already
     * checked; that row stays unchecked.
     */
    public interface MaxCheckedListener {
        void onMaxCheckedExceeded(int maxChecked);
    }

    /**
     * Fixed at construction. It decides which widgets are bound and whether rows get a click
     * listener. The layout must contain R.id.checkbox in checkbox mode or R.id.radio_button
     * otherwise, because those widgets are used without a null check.
     */
    private boolean useCheckBox;

    /**
     * Drawable resource ids by position. Once this array is set, it must cover every position.
     */
    private int[] icons;

    private CharSequence[] items;

    /**
     * May be shorter than items; getSummary returns null past its end, and that row hides its
     * summary.
     */
    private CharSequence[] summaries;

    private int layoutId;

    private Context context;

    /**
     * One flag per item, always as long as items. Entries past the end of the caller's array stay
     * false.
     */
    private boolean[] checkedStates;

    private boolean[] disabledStates;

    private boolean radioEnabled = false;

    private boolean summaryEnabled = false;

    /**
     * A value of zero or less means there is no limit on checked rows.
     */
    private int maxChecked;

    private MaxCheckedListener maxCheckedListener;

    private MultiChoiceItemClickListener multiChoiceListener;

    public ChoiceListAdapter(Context context, int layoutId, CharSequence[] items, CharSequence[] summaries) {
        this(context, layoutId, items, summaries, null, false);
    }

    public ChoiceListAdapter(Context context, int layoutId, CharSequence[] items, CharSequence[] summaries, boolean[] checkedStates,
                             boolean useCheckBox) {
        this(context, layoutId, items, summaries, checkedStates, null, useCheckBox);
    }

    public ChoiceListAdapter(Context context, int layoutId, CharSequence[] items, CharSequence[] summaries,
                             boolean[] checkedStates, boolean[] disabledStates, boolean useCheckBox) {
        this(context, layoutId, items, summaries, checkedStates, disabledStates, useCheckBox, 0);
    }

    /**
     * The arrays are sized from items, so items must not be null here, even though getItem and
     * getCount tolerate null. For example, with three items and checkedStates {true}, the copy
     * becomes {true, false, false}; a caller array longer than items is cut at items.length.
     */
    public ChoiceListAdapter(Context context, int layoutId, CharSequence[] items, CharSequence[] summaries,
                             boolean[] checkedStates, boolean[] disabledStates, boolean useCheckBox, int maxChecked) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.summaries = summaries;
        this.useCheckBox = useCheckBox;
        this.checkedStates = new boolean[this.items.length];
        if (checkedStates != null) {
            setCheckedStates(checkedStates);
        }
        this.disabledStates = new boolean[this.items.length];
        if (disabledStates != null) {
            setDisabledStates(disabledStates);
        }
        this.maxChecked = maxChecked;
    }

    /**
     * Scans the whole array; it runs only when a click tries to check a row.
     */
    private int countChecked() {
        int count = 0;
        for (boolean checked : checkedStates) {
            if (checked) {
                count++;
            }
        }
        return count;
    }

    private void setCheckedStates(boolean[] states) {
        // Copies entries until either array ends, so the adapter's array never changes length.
        for (int i = 0; i < states.length; i++) {
            if (i >= this.checkedStates.length) {
                return;
            }
            this.checkedStates[i] = states[i];
        }
    }

    private void setDisabledStates(boolean[] states) {
        for (int i = 0; i < states.length; i++) {
            if (i >= this.disabledStates.length) {
                return;
            }
            this.disabledStates[i] = states[i];
        }
    }

    /**
     * Replaces the bottom padding of the view, keeping the other sides.
     */
    private void setBottomPadding(View view, int pxNum) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), pxNum);
    }

    /**
     * Returns the internal array itself rather than a copy, so writes by the caller change what
     * rows show on their next bind.
     */
    public boolean[] getCheckedStates() {
        return checkedStates;
    }

    @Override
    public CharSequence getItem(int position) {
        if (items == null) {
            return null;
        }
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // Only the widgets for the current mode are looked up; the others stay null in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
            // Bind the widgets
            holder.icon = (ImageView) view.findViewById(R.id.alertdialog_choice_icon);
            holder.textLayout = (LinearLayout) view.findViewById(R.id.text_layout);
            holder.text = (TextView) view.findViewById(android.R.id.text1);
            holder.summaryText = (TextView) view.findViewById(R.id.summary_text2);
            holder.divider = (ImageView) view.findViewById(R.id.item_divider);
            if (useCheckBox) {
                holder.checkBox = (COUICheckBox) view.findViewById(R.id.checkbox);
            } else {
                holder.radioLayout = (FrameLayout) view.findViewById(R.id.radio_layout);
                holder.radioButton = (RadioButton) view.findViewById(R.id.radio_button);
            }
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // A disabled row swallows every touch, so the row click listener set below never fires
        // for it.
        // Disable the widgets if necessary
        holder.text.setEnabled(!disabledStates[position]);
        holder.summaryText.setEnabled(!disabledStates[position]);
        if (useCheckBox) {
            holder.checkBox.setEnabled(!disabledStates[position]);
        } else {
            holder.radioButton.setEnabled(!disabledStates[position]);
        }
        if (disabledStates[position]) {
            // Intercept touch event
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            // Views are recycled, so the touch blocker is cleared here; otherwise a row that was
            // disabled at another position would keep swallowing touches.
            view.setOnTouchListener(null);
        }

        if (useCheckBox) {
            // 2 is the checked state, 0 the unchecked one
            final int state = checkedStates[position] ? 2 : 0;
            holder.checkBox.setState(state);
            // A new listener is set on every bind so that it captures the row's current position.
            // It finds the checkbox through the clicked view rather than through the holder.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    View checkBoxView = v.findViewById(R.id.checkbox);
                    if (checkBoxView instanceof COUICheckBox) {
                        COUICheckBox checkBox = (COUICheckBox) checkBoxView;
                        // Revert the state of Checkbox
                        if (checkBox.getState() == 2) {
                            checkBox.setState(0);
                            checkedStates[position] = false;
                        } else {
                            // Notify the listener if exceeding max checked
                            if (maxChecked > 0 && maxChecked <= countChecked()) {
                                // The limit is tested before checking. With maxChecked 2 and two
                                // rows already checked, countChecked returns 2, so the click is
                                // refused; a third row can be checked only after another one is
                                // cleared.
                                if (maxCheckedListener != null) {
                                    maxCheckedListener.onMaxCheckedExceeded(maxChecked);
                                }
                            } else {
                                checkBox.setState(2);
                                checkedStates[position] = true;
                            }
                        }
                        // This is reached after unchecking, after checking and after a refused
                        // check alike, so the listener always receives the box's final state.
                        if (multiChoiceListener != null) {
                            multiChoiceListener.onItemChecked(position, checkBox.getState() == 2);
                        }
                    } else if (checkBoxView instanceof CheckBox) {
                        // A plain CheckBox only toggles the widget; checkedStates and the
                        // maxChecked limit are not touched in this branch.
                        CompoundButton checkBox = (CheckBox) checkBoxView;
                        checkBox.setChecked(!checkBox.isChecked());
                        if (multiChoiceListener != null) {
                            multiChoiceListener.onItemChecked(position, checkBox.isChecked());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Radio mode sets no click listener here, so a click on the row does not change
            // checkedStates in this adapter.
            holder.radioButton.setChecked(checkedStates[position]);
        }

        CharSequence item = getItem(position);
        CharSequence summary = getSummary(position);
        holder.text.setText(item);

        // isEmpty treats null and an empty text alike, so rows past the end of summaries hide the
        // summary view.
        if (TextUtils.isEmpty(summary)) {
            holder.summaryText.setVisibility(View.GONE);
        } else {
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText(summary);
        }

        if(holder.divider != null) {
            // Dividers appear only between rows: for three items, positions 0 and 1 show one, and
            // a single item shows none.
            if (getCount() != 1 && (position != getCount() - 1)) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }

        // While icons is null, the icon view keeps the visibility it has from the layout; an id
        // that resolves to no drawable hides it.
        if (icons != null) {
            Drawable drawable = AppCompatResources.getDrawable(this.context, icons[position]);
            if (drawable != null) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(drawable);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public MultiChoiceItemClickListener getMultiChoiceListener() {
        return multiChoiceListener;
    }

    public CharSequence getSummary(int position) {
        if (summaries == null) {
            return null;
        }
        if (position >= summaries.length) {
            return null;
        }
        return summaries[position];
    }

    /**
     * Maps an adapter position to a child index by subtracting the first visible position; for
     * example, position 7 with position 5 first on screen gives child 2. Rows above the screen
     * return early, and rows below it get a null child. Only checkbox mode writes checkedStates,
     * storing true when state is 2.
     */
    public void updateItemState(int state, int position, @NonNull ListView mListView) {
        int wantedChild = position - mListView.getFirstVisiblePosition();
        if (wantedChild < 0) {
            return;
        }
        View view = mListView.getChildAt(wantedChild);
        if (view == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        if (useCheckBox && holder.checkBox != null) {
            holder.checkBox.setState(state);
            checkedStates[position] = state == 2;
        }
    }

    /**
     * The icons take effect on each row's next bind.
     */
    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    public void setSummaryEnabled(boolean summaryEnabled) {
        this.summaryEnabled = summaryEnabled;
    }

    public void setRadioEnabled(boolean radioEnabled) {
        this.radioEnabled = radioEnabled;
    }

    public void setMaxCheckedListener(MaxCheckedListener listener) {
        this.maxCheckedListener = listener;
    }

    public void setMultiChoiceListener(MultiChoiceItemClickListener listener) {
        this.multiChoiceListener = listener;
    }

    static class ViewHolder {
        ImageView icon;
        LinearLayout textLayout;
        TextView text;
        TextView summaryText;
        COUICheckBox checkBox;
        FrameLayout radioLayout;
        RadioButton radioButton;
        ImageView divider;
    }
}
