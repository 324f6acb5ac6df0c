package com.platform.usercenter.presentation.ui.mvp;

/**
 * Marks a presenter of the user centre's MVP screens; an IBaseView receives its presenter through
 * setPresenter.
 */
public interface IBasePresenter {
}
