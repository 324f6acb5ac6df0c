/*
 * Creates a Retrofit implementation of the given service interface. The base domain starts as the
 * common server prefix and is replaced by the URL from the common-extension provider when ARouter
 * resolves it; the public-service provider then supplies the network builder.
 */
package com.platform.usercenter.notification.net;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.ICommonExtProvider;
import com.torlevex.usercenter.api.provider.IPublicServiceProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.support.network.CommonUrlConstants;

@Keep
public class NotificationNetworkManager {

    public static <T> T providerApi(Class<T> serviceApi) {
        String domain = CommonUrlConstants.getServerPreUrl();
        final ICommonExtProvider commonExtProvider = (ICommonExtProvider)
                ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
        if (commonExtProvider != null) {
            domain = commonExtProvider.getServerUrl();
        }
        IPublicServiceProvider publicServiceProvider = (IPublicServiceProvider) ARouter.getInstance().build("/PublicService/provider").navigation();

        if (publicServiceProvider != null) {
            return publicServiceProvider.getNetworkBuilder(domain).build().provideNormalRetrofit().create(serviceApi);
        }
        // Without the public-service provider no client can be built, so callers must handle null.
        return null;
    }
}
