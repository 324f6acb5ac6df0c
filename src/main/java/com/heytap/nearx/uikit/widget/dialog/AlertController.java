/*
 * Holds the state of an alert dialog and turns it into views. The setters store a title, message,
 * icon, buttons, a custom view and a list, and they also update any view that already exists.
 * installContent builds the content in one of two ways: it inflates the layout that
 * resolveContentLayout returns and finds the parts by android ids, or it assembles a vertical
 * LinearLayout in code. It then replays the stored state into those views. The title, message,
 * icon and button setters work before or after installContent, but the custom title, custom view
 * and list are read only during installContent, so they must be set first. AlertParams gathers
 * builder input, and its apply copies that input into a controller, building a list adapter when
 * items, a cursor or an adapter are given.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

/**
 * Builds and holds the content of an {@link AlertDialog}: icon, title, message, custom view, item
 * list and up to three buttons.
 *
 * <p>When {@link #layoutResId} (or {@link #resolveContentLayout()}) names a layout, that layout is
 * inflated and its parts are looked up by the android ids (title, message, icon, list, custom,
 * button1..3); otherwise the content is built in code.</p>
 */
public class AlertController {

    public final Context context;
    public final AppCompatDialog dialog;
    public final Window window;
    public final int deleteDialogOption;
    /** Handler of the main thread, for work posted after layout. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Layout of the dialog content; 0 builds it in code. */
    public int layoutResId;

    public CharSequence title;
    public CharSequence message;
    public Drawable icon;
    public View customTitleView;
    public View view;
    public int viewLayoutResId;
    public ListAdapter adapter;
    /**
     * -1 means no item is preselected. Any index above -1 is checked and scrolled to when the list
     * is installed.
     */
    public int checkedItem = -1;
    /**
     * When true, bindButton makes each button's existing typeface bold.
     */
    public boolean buttonIsBold;

    /**
     * These view fields stay null until installContent and remain null for any part the inflated
     * layout lacks. The setters check for null and in that case only store the value.
     */
    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public ListView listView;
    public View contentView;
    /** Positive (button1), negative (button2) and neutral (button3) buttons, after installContent. */
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    /** The button that cancels the dialog: the negative one. */
    public Button cancelButton;

    /**
     * Indexed 0 positive, 1 negative and 2 neutral, matching indexOf. They keep button settings so
     * bindButton can apply them to buttons that are created later.
     */
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    /**
     * A zero entry means no colour was set, and bindButton then leaves the button's own text
     * colour.
     */
    private final int[] buttonColors = new int[3];

    /**
     * Package-private so AlertParams can fill them. They are read only in installContent.
     */
    AdapterView.OnItemClickListener listClickListener;
    AdapterView.OnItemSelectedListener listSelectedListener;
    int listChoiceMode = ListView.CHOICE_MODE_NONE;

    public AlertController(Context context, AppCompatDialog dialog, Window window) {
        // Uses a deleteDialogOption of 0.
        this(context, dialog, window, 0);
    }

    public AlertController(Context context, AppCompatDialog dialog, Window window, int deleteDialogOption) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.deleteDialogOption = deleteDialogOption;
    }

    /** Layout of the whole dialog content; 0 builds it in code. */
    public int resolveContentLayout() {
        // Returns the field as is. Being public and non-final, it can be overridden to pick a
        // layout, and installContent reads it to choose between inflating and building.
        return layoutResId;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            // Null or empty text hides the title view instead of leaving a blank line.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void setView(View view) {
        this.view = view;
        // Setting a view clears the layout id, and the layout-id overload clears the view, so the
        // last call wins.
        this.viewLayoutResId = 0;
    }

    public void setView(int layoutResId) {
        this.view = null;
        this.viewLayoutResId = layoutResId;
    }

    public void setCustomTitle(View customTitleView) {
        // Only buildContent reads this, so an inflated layout ignores a custom title.
        this.customTitleView = customTitleView;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (iconView != null) {
            iconView.setImageDrawable(icon);
            // A null drawable hides the icon view.
            iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        }
    }

    /** {@code whichButton} is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        // Any value other than the three button constants throws IllegalArgumentException before
        // anything is stored.
        int index = indexOf(whichButton);
        buttonTexts[index] = text;
        buttonListeners[index] = listener;
        // Before installContent there is no button yet. The stored text and listener are applied
        // when installContent binds all three buttons.
        Button button = buttonAt(index);
        if (button != null) {
            bindButton(button, index);
        }
    }

    public void setButtonTextColor(int whichButton, int color) {
        int index = indexOf(whichButton);
        // The colour is stored as well as applied, so the bindButton call for every button in
        // installContent keeps it.
        buttonColors[index] = color;
        Button button = buttonAt(index);
        if (button != null) {
            button.setTextColor(color);
        }
    }

    public Button getButton(int whichButton) {
        // Returns null before installContent or when an inflated layout has no view with that
        // button's id.
        return buttonAt(indexOf(whichButton));
    }

    public ListView getListView() {
        // Null unless installContent created or found a list.
        return listView;
    }

    private Button buttonAt(int index) {
        // Every index other than 0 and 1 maps to the neutral button; indexOf only yields 0 to 2.
        return index == 0 ? positiveButton : index == 1 ? negativeButton : neutralButton;
    }

    private static int indexOf(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return 0;
            case DialogInterface.BUTTON_NEGATIVE:
                return 1;
            case DialogInterface.BUTTON_NEUTRAL:
                return 2;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    private static int whichOf(int index) {
        // The inverse of indexOf for indexes 0 to 2, used to tell the listener which button was
        // clicked.
        return index == 0 ? DialogInterface.BUTTON_POSITIVE
                : index == 1 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
    }

    private void bindButton(Button button, final int index) {
        CharSequence text = buttonTexts[index];
        button.setText(text);
        // A button with null or empty text is set to GONE, so unused buttons take no space in the
        // bar.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (buttonColors[index] != 0) {
            button.setTextColor(buttonColors[index]);
        }
        if (buttonIsBold) {
            // Keeps the button's current typeface and only adds the bold style.
            button.setTypeface(button.getTypeface(), Typeface.BOLD);
        }
        // The listener array is read at click time. After any listener runs, the dialog is
        // dismissed, with or without a listener, so no button click leaves it open.
        button.setOnClickListener(v -> {
            DialogInterface.OnClickListener l = buttonListeners[index];
            if (l != null) {
                l.onClick(dialog, whichOf(index));
            }
            dialog.dismiss();
        });
    }

    /** Puts the content into the dialog's window; called from the dialog's onCreate. */
    public void installContent() {
        // A non-zero layout takes the inflate path. Zero builds the views in code, and
        // buildContent sets the view fields as it goes.
        int layout = resolveContentLayout();
        View root;
        if (layout != 0) {
            // Inflated with no parent; setContentView below attaches it to the dialog.
            root = LayoutInflater.from(context).inflate(layout, null);
        } else {
            root = buildContent();
        }
        contentView = root;
        dialog.setContentView(root);
        if (layout != 0) {
            // These lookups go through the window, so they must come after setContentView. Any id
            // missing from the layout leaves its field null, and later steps skip that field.
            titleView = window.findViewById(android.R.id.title);
            messageView = window.findViewById(android.R.id.message);
            iconView = window.findViewById(android.R.id.icon);
            listView = window.findViewById(android.R.id.list);
            positiveButton = window.findViewById(android.R.id.button1);
            negativeButton = window.findViewById(android.R.id.button2);
            neutralButton = window.findViewById(android.R.id.button3);
            FrameLayout custom = window.findViewById(android.R.id.custom);
            View v = view;
            // A view object takes precedence over a layout id. The layout is inflated against the
            // custom frame to get its layout params, but it is only attached by the addView below.
            if (v == null && viewLayoutResId != 0 && custom != null) {
                v = LayoutInflater.from(context).inflate(viewLayoutResId, custom, false);
            }
            if (custom != null && v != null) {
                custom.addView(v);
            }
        }
        // Only the negative button is treated as the cancel button.
        cancelButton = negativeButton;
        // Replaying the stored values through the setters fills the views just found or built, and
        // shows or hides each one.
        setTitle(title);
        setMessage(message);
        setIcon(icon);
        // A list exists only if the layout has one or buildContent made one because an adapter was
        // set. A found list with no adapter is hidden.
        if (listView != null) {
            if (adapter != null) {
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                listView.setChoiceMode(listChoiceMode);
                listView.setOnItemClickListener(listClickListener);
                if (listSelectedListener != null) {
                    listView.setOnItemSelectedListener(listSelectedListener);
                }
                // With checkedItem 2, row 2 is checked and the list scrolls to it, while the
                // default of -1 skips this step. The check only shows when the choice mode is not
                // CHOICE_MODE_NONE.
                if (checkedItem > -1) {
                    listView.setItemChecked(checkedItem, true);
                    listView.setSelection(checkedItem);
                }
            } else {
                listView.setVisibility(View.GONE);
            }
        }
        // All three buttons are bound here, so texts, listeners and colours set before
        // installContent take effect.
        for (int i = 0; i < 3; i++) {
            Button b = buttonAt(i);
            if (b != null) {
                bindButton(b, i);
            }
        }
    }

    private View buildContent() {
        float density = context.getResources().getDisplayMetrics().density;
        // This is 24 dp in pixels. At density 2.0 it is 48 px, which gives the message 24 px of
        // padding above and below and the button bar 16 px of padding at the bottom.
        int pad = (int) (24 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View header = customTitleView;
        // Without a custom title, an icon-and-title row is built and iconView and titleView point
        // into it. With a custom title neither view is created here, and setTitle and setIcon then
        // only store their values.
        if (header == null) {
            LinearLayout titleBar = new LinearLayout(context);
            titleBar.setOrientation(LinearLayout.HORIZONTAL);
            titleBar.setGravity(Gravity.CENTER_VERTICAL);
            titleBar.setPadding(pad, pad, pad, 0);
            iconView = new ImageView(context);
            titleBar.addView(iconView);
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            titleView.getPaint().setFakeBoldText(true);
            titleBar.addView(titleView);
            header = titleBar;
        } else if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        // A custom title that already had a parent was detached just above, because a view can
        // have only one parent and addView would throw otherwise.
        root.addView(header);
        // The message sits in a ScrollView so that long text can scroll.
        ScrollView scroll = new ScrollView(context);
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        messageView.setPadding(pad, pad / 2, pad, pad / 2);
        scroll.addView(messageView);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View custom = view;
        if (custom == null && viewLayoutResId != 0) {
            // Inflated with root as parent only for its layout params. It is attached below, after
            // being detached from any earlier parent.
            custom = LayoutInflater.from(context).inflate(viewLayoutResId, root, false);
        }
        if (custom != null) {
            if (custom.getParent() instanceof ViewGroup) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            root.addView(custom);
        }
        // A ListView is created only when an adapter is already set, so AlertParams.apply must run
        // before installContent for a list to appear.
        if (adapter != null) {
            listView = new ListView(context);
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.END);
        bar.setPadding(pad / 2, 0, pad / 2, pad / 3);
        // Buttons are added in the order neutral, negative, positive, so with END gravity the
        // positive button ends up rightmost in a left-to-right layout.
        neutralButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        negativeButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        positiveButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        bar.addView(neutralButton);
        bar.addView(negativeButton);
        bar.addView(positiveButton);
        root.addView(bar);
        return root;
    }

    /** What a builder collected; {@link #apply(AlertController)} hands it to a controller. */
    public static class AlertParams {
        public final Context mContext;
        public final LayoutInflater mInflater;
        public int mIconId;
        public Drawable mIcon;
        public int mIconAttrId;
        public CharSequence mTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public int mDialogColor;
        public int mPositiveButtonColor;
        public int mNegativeButtonColor;
        public CharSequence[] mItems;
        public int[] mItemsTextColors;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public int mViewLayoutResId;
        public View mView;
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        /**
         * -1 means no checked item; the value is copied into the controller's checkedItem.
         */
        public int mCheckedItem = -1;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public Cursor mCursor;
        public String mLabelColumn;
        public String mIsCheckedColumn;
        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;
        public boolean mEnabled = true;
        public boolean mButtonIsBold;
        public int mWindowGravity = Gravity.CENTER;

        public AlertParams(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Order matters here. A custom title skips the title and icon fields entirely, and among
         * the icon sources the later ones win, so a resolved theme attribute overrides mIconId,
         * which in turn overrides mIcon.
         */
        public void apply(AlertController dialog) {
            if (mCustomTitleView != null) {
                dialog.setCustomTitle(mCustomTitleView);
            } else {
                if (mTitle != null) {
                    dialog.setTitle(mTitle);
                }
                if (mIcon != null) {
                    dialog.setIcon(mIcon);
                }
                if (mIconId != 0) {
                    dialog.setIcon(ContextCompat.getDrawable(mContext, mIconId));
                }
                if (mIconAttrId != 0) {
                    TypedValue out = new TypedValue();
                    // The attribute is resolved against the context's theme. If it does not
                    // resolve or has no resource id, the icon is left as it was.
                    if (mContext.getTheme().resolveAttribute(mIconAttrId, out, true) && out.resourceId != 0) {
                        dialog.setIcon(ContextCompat.getDrawable(mContext, out.resourceId));
                    }
                }
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
            }
            if (mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener);
            }
            // A per-button colour wins over mDialogColor. For example, a positive colour of 0 with
            // a non-zero dialog colour uses the dialog colour, while a non-zero positive colour
            // uses its own. The neutral button gets neither.
            if (mPositiveButtonColor != 0 || mDialogColor != 0) {
                dialog.setButtonTextColor(DialogInterface.BUTTON_POSITIVE, mPositiveButtonColor != 0 ? mPositiveButtonColor : mDialogColor);
            }
            if (mNegativeButtonColor != 0 || mDialogColor != 0) {
                dialog.setButtonTextColor(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonColor != 0 ? mNegativeButtonColor : mDialogColor);
            }
            // Always copied, so false here overwrites an earlier true on the controller.
            dialog.buttonIsBold = mButtonIsBold;
            // Any of the three sources creates the list. In createListView an explicit adapter
            // wins over a cursor, and a cursor wins over items.
            if (mItems != null || mCursor != null || mAdapter != null) {
                createListView(dialog);
            }
            // A view object wins over a layout id, as in the controller's own setView.
            if (mView != null) {
                dialog.setView(mView);
            } else if (mViewLayoutResId != 0) {
                dialog.setView(mViewLayoutResId);
            }
        }

        private void createListView(final AlertController dialog) {
            // The row layout follows the choice type, with multi-choice checked first. It is used
            // only for the cursor and item adapters, never for a given mAdapter.
            int layout = mIsMultiChoice ? android.R.layout.simple_list_item_multiple_choice
                    : mIsSingleChoice ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_1;
            ListAdapter adapter = mAdapter;
            if (adapter == null && mCursor != null) {
                adapter = new SimpleCursorAdapter(mContext, layout, mCursor, new String[]{mLabelColumn},
                        new int[]{android.R.id.text1}, 0) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        Cursor c = getCursor();
                        // For multi-choice, each bound row takes its checked state from the cursor
                        // column, where 1 means checked. getColumnIndexOrThrow throws if that
                        // column is missing.
                        if (mIsMultiChoice && mIsCheckedColumn != null && c != null && parent instanceof ListView) {
                            ((ListView) parent).setItemChecked(position,
                                    c.getInt(c.getColumnIndexOrThrow(mIsCheckedColumn)) == 1);
                        }
                        return v;
                    }
                };
            } else if (adapter == null) {
                final int[] colors = mItemsTextColors;
                final boolean[] checked = mCheckedItems;
                adapter = new ArrayAdapter<CharSequence>(mContext, layout, android.R.id.text1,
                        mItems != null ? mItems : new CharSequence[0]) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        // Colours apply by position and only where the array is long enough. For
                        // example, with three items and two colours, the third row keeps the
                        // default colour.
                        if (colors != null && position < colors.length && v instanceof TextView) {
                            ((TextView) v).setTextColor(colors[position]);
                        }
                        // Checked state is re-applied from the captured array on each bind; the
                        // click listener writes into mCheckedItems, which is normally that same
                        // array.
                        if (checked != null && position < checked.length && parent instanceof ListView) {
                            ((ListView) parent).setItemChecked(position, checked[position]);
                        }
                        return v;
                    }
                };
            }
            dialog.adapter = adapter;
            dialog.checkedItem = mCheckedItem;
            // Multi-choice reads the state the ListView has already toggled, copies it into
            // mCheckedItems and reports it. Single choice reports the click and keeps the dialog
            // open. A plain list reports the click and then dismisses the dialog.
            dialog.listClickListener = (parent, v, position, id) -> {
                if (mIsMultiChoice) {
                    ListView list = (ListView) parent;
                    boolean isChecked = list.isItemChecked(position);
                    if (mCheckedItems != null && position < mCheckedItems.length) {
                        mCheckedItems[position] = isChecked;
                    }
                    if (mOnCheckboxClickListener != null) {
                        mOnCheckboxClickListener.onClick(dialog.dialog, position, isChecked);
                    }
                } else {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(dialog.dialog, position);
                    }
                    if (!mIsSingleChoice) {
                        dialog.dialog.dismiss();
                    }
                }
            };
            // Multi-choice takes precedence over single choice, matching the row layout chosen
            // above.
            dialog.listChoiceMode = mIsMultiChoice ? ListView.CHOICE_MODE_MULTIPLE
                    : mIsSingleChoice ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE;
            dialog.listSelectedListener = mOnItemSelectedListener;
        }
    }
}
