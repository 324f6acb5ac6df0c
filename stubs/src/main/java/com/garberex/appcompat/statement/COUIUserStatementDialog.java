// Stand-in for the COUI appcompat SDK's user statement sheet (not served by any registry): com.garberex.appcompat.statement.COUIUserStatementDialog, called members only.
package com.garberex.appcompat.statement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that asks the user to accept the user agreement and privacy policy before the app
 * is used: a logo, a title and subtitle, a list of feature items, a headline, the statement text
 * and the protocol links, then an accept button and an exit button. The view is built when the
 * sheet is first shown, from what the setters gave. The short setter names (C5, D5, ...) are the
 * names the callers use.
 */
public class COUIUserStatementDialog extends BottomSheetDialog {

    /** The two buttons of the sheet. */
    public interface OnButtonClickListener {
        void onBottomButtonClick();

        void onExitButtonClick();
    }

    /** One feature item of the list: an icon, a title and a message. */
    public static class COUIUserStatementListItem {
        private final Drawable icon;
        private final CharSequence title;
        private final CharSequence message;

        public COUIUserStatementListItem(Drawable icon, CharSequence title, CharSequence message) {
            this.icon = icon;
            this.title = title;
            this.message = message;
        }

        public Drawable getIcon() {
            return icon;
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getMessage() {
            return message;
        }
    }

    private final List<COUIUserStatementListItem> items = new ArrayList<>();
    private Drawable logo;
    private CharSequence appTitle;
    private CharSequence appSubtitle;
    private CharSequence headline;
    private int headlineRes;
    private CharSequence statement;
    private CharSequence protocol;
    private CharSequence bottomButtonText = "OK";
    private CharSequence exitButtonText = "Exit";
    private boolean showItemDivider = true;
    private OnButtonClickListener listener;
    private boolean built;

    public COUIUserStatementDialog(Context context) {
        super(context);
    }

    /** Title shown under the logo. */
    public void C5(CharSequence title) {
        appTitle = title;
    }

    /** Subtitle shown under the title. */
    public void D5(CharSequence subtitle) {
        appSubtitle = subtitle;
    }

    /** Text of the accept button. */
    public void F5(CharSequence text) {
        bottomButtonText = text;
    }

    /** Text of the exit button. */
    public void J5(CharSequence text) {
        exitButtonText = text;
    }

    /** Feature items of the list, in order. */
    public void K5(List<COUIUserStatementListItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    /** Logo at the top of the sheet. */
    public void L5(Drawable drawable) {
        logo = drawable;
    }

    /** Protocol text under the statement; its clickable spans are kept. */
    public void N5(CharSequence text) {
        protocol = text;
    }

    /** Statement text in the middle of the sheet. */
    public void P5(CharSequence text) {
        statement = text;
    }

    /** Headline above the statement, from a string resource. */
    public void Q5(int resId) {
        headlineRes = resId;
        headline = null;
    }

    /** Headline above the statement. */
    public void Q5(CharSequence text) {
        headline = text;
        headlineRes = 0;
    }

    /** Whether a divider line is drawn under the list. */
    public void b3(boolean show) {
        showItemDivider = show;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (!built) {
            setContentView(buildView());
            built = true;
        }
        super.show();
    }

    private View buildView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // all but the two buttons scrolls, in the room that the buttons leave
        ScrollView scroll = new ScrollView(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        if (logo != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(logo);
            body.addView(image);
        }
        addText(body, appTitle);
        addText(body, appSubtitle);
        for (COUIUserStatementListItem item : items) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                row.addView(icon);
            }
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            addText(texts, item.getTitle());
            addText(texts, item.getMessage());
            row.addView(texts);
            body.addView(row);
        }
        if (showItemDivider && !items.isEmpty()) {
            View divider = new View(context);
            divider.setBackgroundColor(0x1F000000);
            body.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (headlineRes != 0) {
            addText(body, context.getString(headlineRes));
        } else {
            addText(body, headline);
        }
        addText(body, statement);
        TextView protocolView = addText(body, protocol);
        if (protocolView != null) {
            protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        scroll.addView(body);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button accept = new Button(context);
        accept.setText(bottomButtonText);
        accept.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBottomButtonClick();
            }
        });
        root.addView(accept);
        Button exit = new Button(context);
        exit.setText(exitButtonText);
        exit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExitButtonClick();
            }
        });
        root.addView(exit);
        return root;
    }

    private static TextView addText(LinearLayout parent, CharSequence text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        parent.addView(view);
        return view;
    }
}
