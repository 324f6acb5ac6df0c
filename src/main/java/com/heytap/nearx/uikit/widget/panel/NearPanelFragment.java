package com.heytap.nearx.uikit.widget.panel;

import com.garberex.appcompat.panel.COUIPanelFragment;

/**
 * The page shown inside a NearBottomSheetDialogFragment. Like NearBottomSheetDialog, the Near panel
 * is the COUI panel: subclasses fill the content in initView through getContentView/getContentResId.
 */
public class NearPanelFragment extends COUIPanelFragment {
}
