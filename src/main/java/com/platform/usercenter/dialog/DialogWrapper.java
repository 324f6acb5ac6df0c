package com.platform.usercenter.dialog;

/**
 * @description 包装dialog
 */
public class DialogWrapper {

    /**
     * 通过dgtype 决定bottom 或者 center
     *
     * @return 底部或者居中的dialog
     */
    public static IDialog create() {
        // Every result other than BOTTOM yields a CenterDialogType.
        if (DialogConfig.getBottomType() == DialogType.BOTTOM) {
            return new BottomDialogType();
        } else {
            return new CenterDialogType();
        }
    }

}
