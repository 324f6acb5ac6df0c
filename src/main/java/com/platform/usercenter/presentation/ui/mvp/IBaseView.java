/*
 * View half of an MVP pair: it is handed its presenter and must supply a non-null Android Context.
 */
package com.platform.usercenter.presentation.ui.mvp;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface IBaseView<T extends IBasePresenter> {
    void setPresenter(T ssoidLoginPresenter);

    @NotNull
    Context getContext();
}
