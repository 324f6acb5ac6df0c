/*
 * Shows a short toast built from the application context, first cancelling the toast this method
 * showed last, so only the newest stays on screen.
 */
package com.customer.feedback.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {

	private static Toast toast;

	public static void showToast(Context context, String msg) {
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}
}
