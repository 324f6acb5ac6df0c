/*
 * Fetches one page of flash-sale goods for a round and forwards it to the attached view. Both the
 * empty-result and the error outcomes end in the same onFailure path of the subscriber, which
 * calls the base handler and then the view.
 */
package com.oppo.store.action.presenter;

import android.text.TextUtils;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.store.EmptyException;
import com.oppo.store.action.model.ActionMiaoShaGoodsListModel;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoods;
import com.oppo.store.util.NullObjectUtil;

public class ActionMiaoShaListPresenter extends BaseMvpPresenter<IActionMiaoShaGoodsListContact.View> implements IActionMiaoShaGoodsListContact.Presenter {

    private ActionMiaoShaGoodsListModel model = new ActionMiaoShaGoodsListModel();

    @Override
    public void loadGoodsList(String roundId, String status, int page, int pageSize) {
        // A blank round id skips the request entirely, so the view gets neither goods nor a
        // failure callback.
        if (model != null && !TextUtils.isEmpty(roundId)) {
            model.fetchGoodsList(roundId, status, page, pageSize, new HttpResultSubscriber<SeckillGoods>() {
                @Override
                protected void onSuccess(SeckillGoods seckillGoods) {
                    // The response arrives asynchronously, and the view may have detached by then,
                    // so nothing is delivered in that case.
                    if(getMvpView() != null) {
                        if(NullObjectUtil.isListEmpty(seckillGoods.detail)) {
                            // An empty detail list is routed through this subscriber's own
                            // onFailure. It therefore runs the base handler too and reaches the
                            // view exactly like a network error.
                            onFailure(new EmptyException());
                        } else {
                            getMvpView().showGoods(seckillGoods.detail);
                        }
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    // The base handling runs before the view is told, whether or not a view is
                    // still attached.
                    super.onFailure(e);
                    if(getMvpView() != null) getMvpView().onFailure(e);
                }
            });
        }
    }
}
