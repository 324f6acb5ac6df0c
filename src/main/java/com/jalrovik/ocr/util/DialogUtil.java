/*
 * Shows a non-cancelable dialog titled with the message, whose OK button dismisses it and finishes
 * the held activity. release dismisses the latest dialog and drops the activity, so it belongs
 * after all shows.
 */
package com.jalrovik.ocr.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalrovik.ocr.R;

public class DialogUtil {

	private Activity activity;
	private AlertDialog dialog;

	public DialogUtil(Activity activity) {
		super();
		this.activity = activity;
	}

	public void release() {
		if (null != dialog) {
			dialog.dismiss();
		}
		activity = null;
	}

	public void showMessageDialog(String message) {

		dialog = new AlertDialog.Builder(activity).setTitle(message)
				.setNegativeButton(R.string.living_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				}).setCancelable(false).create();
		dialog.show();
	}
}
