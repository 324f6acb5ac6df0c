package com.heytap.nearx.uikit.widget.panel;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;

/**
 * NearX 底部面板 DialogFragment：对话框是 {@link NearBottomSheetDialog}，主面板页用
 * {@code setMainPanelFragment} 放入。
 *
 * <p>A dialog already stored in {@code mBottomSheetDialog} before the dialog is created is used as
 * is; otherwise {@link #createBottomSheetDialog()} makes one.</p>
 */
public class NearBottomSheetDialogFragment extends COUIBottomSheetDialogFragment {

    private NearBottomSheetDialog mBottomSheetDialog;

    /** Makes the dialog; subclasses return their own kind. */
    @NonNull
    protected NearBottomSheetDialog createBottomSheetDialog() {
        return new NearBottomSheetDialog(requireContext(), getTheme());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = createBottomSheetDialog();
        }
        return mBottomSheetDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBottomSheetDialog = null;
    }
}
