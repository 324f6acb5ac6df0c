package com.platform.usercenter.domain.interactor.screenpass;

import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.ui.IRequestTaskCallback;

/** Binding of the screen (gesture) password to the account. A null result means failure. */
public interface IBindScreenPass {

    /** Binds the screen password, with the process token the check gave. */
    void bind(String userToken, String processToken, IRequestTaskCallback<CommonResponse> callback);

    /** Checks whether the screen password can be bound for the given business. */
    void checkBind(String userToken, String businessCode,
                   IRequestTaskCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> callback);
}
