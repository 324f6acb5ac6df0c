package com.oppo.widget.dialog;

import android.content.Context;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;

/**
 * Asks which map app plans the route. The list position is the map's RoutePlanUtil TYPE_ value:
 * 0 Tencent, 1 Baidu, 2 Amap. The cancel button shows the given text.
 */
public class MapGuideDialog {

    public interface OnGuideMapClickListener {
        boolean onGuideMapClick(int position);
    }

    private final AlertDialog dialog;
    private OnGuideMapClickListener listener;

    public MapGuideDialog(Context context, String cancelText) {
        dialog = new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{"腾讯地图", "百度地图", "高德地图"}, (d, which) -> listener.onGuideMapClick(which))
                .setNegativeButton(cancelText, null)
                .create();
    }

    public void setOnGuideBtnClickListener(OnGuideMapClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
