package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;

/**
 * A LiveData that holds one fixed value from its creation and never changes: the answer of a
 * source that has nothing to load.
 */
public class AbsentLiveData<T> extends LiveData<T> {

    private AbsentLiveData(T value) {
        postValue(value);
    }

    public static <T> LiveData<T> create(T value) {
        return new AbsentLiveData<>(value);
    }
}
