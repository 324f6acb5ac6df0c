/*
 * Contract for anything that can return its underlying non-null Android View.
 */
package com.oplus.gallery.olivesdk.view;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * 封装有View的标准接口.
 */
public interface IView {
    @NotNull
    View getView();
}
