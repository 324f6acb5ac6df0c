package com.heytap.store.platform.imagepicker.picker.listener;

import java.util.List;

/**
 * Receives the picked media, or onCancel when the user leaves the picker without a choice.
 */
public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
