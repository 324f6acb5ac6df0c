package com.platform.usercenter.dialog;

/** Where the account dialogs show: as a bottom sheet or centred. */
public enum DialogType {
    BOTTOM,
    CENTER
}
