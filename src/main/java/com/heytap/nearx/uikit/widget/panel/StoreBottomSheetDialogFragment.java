/*
 * Makes the fragment's dialog a StoreBottomSheetDialog, built from the fragment's required context
 * and its dialog theme.
 */
package com.heytap.nearx.uikit.widget.panel;

import androidx.annotation.NonNull;

/**
 * 商城底部面板 DialogFragment：对话框是 {@link StoreBottomSheetDialog}。
 */
public class StoreBottomSheetDialogFragment extends NearBottomSheetDialogFragment {

    @NonNull
    @Override
    protected NearBottomSheetDialog createBottomSheetDialog() {
        return new StoreBottomSheetDialog(requireContext(), getTheme());
    }
}
