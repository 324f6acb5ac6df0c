package com.torlevex.usercenter.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Common settings the host registers for the account modules under the ARouter path
 * "/CommonBusiness/CommonExtProvider". When none is registered the modules use their built-in
 * defaults.
 */
public interface ICommonExtProvider extends IProvider {

    /** Base url of the account configuration server. */
    String getServerUrl();

    /** True when the device is set to a European region. */
    boolean isEurope();
}
