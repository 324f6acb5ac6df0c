/*
 * Loads the round schedule for a flash-sale code and hands it to the attached view. A result that
 * is missing or has no round details is reported to the view as an EmptyException instead of being
 * shown.
 */
package com.oppo.store.action.presenter;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.store.EmptyException;
import com.oppo.store.action.model.ActionMiaoShaModel;
import com.oppo.store.action.model.bean.MsRoundBean;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.util.NullObjectUtil;

public class ActionMiaoShaPresenter extends BaseMvpPresenter<IActionMiaoShaContact.View> implements IActionMiaoShaContact.Presenter {

    private ActionMiaoShaModel model = new ActionMiaoShaModel();

    @Override
    public void loadRounds(String code) {
        if(model != null) {
            // The code is passed on without a blank check, unlike the round id in the goods list
            // presenter.
            model.getMiaoShaRound(code, new HttpResultSubscriber<MsRoundBean>() {
                @Override
                protected void onSuccess(MsRoundBean dataBean) {
                    if(getMvpView() != null) {
                        if(dataBean == null || NullObjectUtil.isListEmpty(dataBean.getRoundDetail())) {
                            // This goes straight to the view rather than through this subscriber's
                            // onFailure, so the base failure handling does not run for empty data.
                            getMvpView().onFailure(new EmptyException());
                        } else {
                            getMvpView().showMiaoShaRound(dataBean);
                        }
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                    if(getMvpView() != null) getMvpView().onFailure(e);
                }
            });
        }
    }
}
