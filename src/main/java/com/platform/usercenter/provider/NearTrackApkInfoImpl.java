/*
 * Supplies the tracking SDK with device facts: area code, client identifiers, open IDs, region and
 * the signed-in user's ID. Area and region come from UCDeviceInfoUtil and the common-business
 * provider found through ARouter. Identifiers come from ClientIdUtils and OpenIdFactory using the
 * app context, and the user ID comes from the api passed to the constructor.
 */
package com.platform.usercenter.provider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.track.ApkBuildInfo;
import com.heytap.nearx.track.OpenId;
import com.heytap.nearx.track.TrackAreaCode;
import com.torlevex.usercenter.api.provider.ICommonExtProvider;
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.provider.OpenIdBean;
import com.platform.usercenter.basic.provider.OpenIdFactory;
import com.platform.usercenter.tools.device.ClientIdUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class NearTrackApkInfoImpl implements ApkBuildInfo {
    private final IPublicStatisticProvider.IUcNearTrackApi mUcNearTrackApi;
    private static final String CN_AREA = "CN";
    private static final String IN_AREA = "IN";


    public NearTrackApkInfoImpl(IPublicStatisticProvider.IUcNearTrackApi ucNearTrackApi) {
        mUcNearTrackApi = ucNearTrackApi;
    }

    @NotNull
    @Override
    public TrackAreaCode getAreaCode() {
        // A missing provider counts as not Europe. The region mark is checked first, so "CN" in
        // any case gives CN and "IN" gives SA even on a European device. Only after that does the
        // Europe flag give EU, and anything else, including a null mark, gives SEA.
        ICommonExtProvider provider = (ICommonExtProvider) ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
        boolean isEu = provider != null && provider.isEurope();
        String regionMark = UCDeviceInfoUtil.getRegionMark();
        if (CN_AREA.equalsIgnoreCase(regionMark)) {
            return TrackAreaCode.CN;
        }
        if (IN_AREA.equalsIgnoreCase(regionMark)) {
            return TrackAreaCode.SA;
        }
        if (isEu) {
            return TrackAreaCode.EU;
        }
        return TrackAreaCode.SEA;
    }


    @NotNull
    @Override
    public String getClientId() {
        return ClientIdUtils.getClientId(BaseApp.mContext);
    }

    /**
     * Returns the same client ID as getClientId.
     */
    @Nullable
    @Override
    public String getLocalIdFromSD() {
        return ClientIdUtils.getClientId(BaseApp.mContext);
    }


    /**
     * Returns null when the factory yields nothing; otherwise the three IDs are passed in guid,
     * duid, ouid order.
     */
    @Nullable
    @Override
    public OpenId getOpenId() {
        OpenIdBean openIdFactory = (OpenIdBean) OpenIdFactory.getInstance(BaseApp.mContext).iterator();
        if (openIdFactory != null) {
            return new OpenId(openIdFactory.getGuid(), openIdFactory.getDuid(), openIdFactory.getOuid());
        }
        return null;
    }

    @NotNull
    @Override
    public String getRegion() {
        return UCDeviceInfoUtil.getCurRegion();
    }

    @Nullable
    @Override
    public String getSSOID() {
        // Reads the user ID from the api given to the constructor on each call.
        return mUcNearTrackApi.getUserId();
    }
}
