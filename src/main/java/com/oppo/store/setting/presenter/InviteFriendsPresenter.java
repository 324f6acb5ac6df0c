/*
 * Presenter that asks AdApiService for share info with the fixed argument "201" on an io thread
 * and delivers the Shares result to the attached InviteView on the main thread. On failure the
 * view is given null, so views must handle a missing result. Nothing is delivered while no view is
 * attached, because each callback checks getMvpView first.
 */
package com.oppo.store.setting.presenter;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.http.api.AdApiService;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.protobuf.Shares;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InviteFriendsPresenter extends BaseMvpPresenter<InviteView> {

    public void loadShareInfo() {
        RetrofitManager.getInstance().createService(AdApiService.class)
            .getShareInfo("201")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResultSubscriber<Shares>() {
                @Override
                protected void onSuccess(Shares share) {
                    if (getMvpView() != null) {
                        getMvpView().showShareInfo(share);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    // The base failure handling runs first; passing null then tells the view that
                    // loading failed.
                    super.onFailure(e);
                    if (getMvpView() != null) {
                        getMvpView().showShareInfo(null);
                    }
                }
            });
    }
}
