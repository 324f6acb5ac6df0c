/*
 * Picks a head, middle or tail row background from position and count, and hides the row's divider
 * on the last row.
 */
package com.oppo.store.service.utils;

import android.view.View;

import com.oppo.store.service.R;

public class ColorListAdapterBgUtils {

    public static void setBackground(View view, View splitLine, int position, int count) {
        // The head check comes first, so with count 1 the only row gets the head background while
        // its divider is still hidden.
        if (position == 0) {
            view.setBackgroundResource(R.drawable.nx_listitem_backgroud_head);
        } else if (position == count - 1) {
            view.setBackgroundResource(R.drawable.nx_listitem_backgroud_tail);
        } else {
            view.setBackgroundResource(R.drawable.nx_listitem_backgroud_middle);
        }
        if (splitLine != null) {
            splitLine.setVisibility(position == count - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
