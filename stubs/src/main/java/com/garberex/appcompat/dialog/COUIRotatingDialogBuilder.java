// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIRotatingDialogBuilder,
// the "busy" dialog with a spinning indicator and a title.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/** Builds a dialog that shows an indeterminate spinner beside the title text. */
public class COUIRotatingDialogBuilder {

    private final Context context;
    private final CharSequence title;

    public COUIRotatingDialogBuilder(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /** Creates the dialog, shows it and returns it. */
    public AlertDialog show() {
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        content.addView(progressBar);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setPadding(padding / 2, 0, 0, 0);
        content.addView(titleView);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(content).create();
        dialog.show();
        return dialog;
    }
}
