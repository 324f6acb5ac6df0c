/*
 * Maps the tracking area code from the global config to a cloud-config AreaCode and supplies the
 * request URL for that area. The area is resolved once, when the object is first loaded, so later
 * config changes are not seen. getRequestUrl then swaps in the test host when the track env is
 * TEST.
 */
package com.heytap.nearx.track

import com.heytap.env.TestEnv
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.getAreaUrl
import com.heytap.nearx.track.internal.common.TrackEnv
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.w

object TrackAreaManager : AreaHost {

    /**
     * Any value not matched below falls back to CN.
     */
    private val areaCode: AreaCode =
        when (readTrackAreaCode()) {
            TrackAreaCode.CN -> {
                AreaCode.CN
            }
            TrackAreaCode.SEA -> {
                AreaCode.SEA
            }
            TrackAreaCode.EU -> {
                AreaCode.EU
            }
            TrackAreaCode.SA -> {
                AreaCode.SA
            }
            else -> {
                AreaCode.CN
            }
        }

    fun readTrackAreaCode(): TrackAreaCode {
        return GlobalConfigHelper.getConfig().areaCode
    }

    override fun getRequestUrl(): String {
        var url = getAreaUrl(areaCode)
        //如果是测试环境那么返回测试环境域名
        if (GlobalConfigHelper.getEnv() == TrackEnv.TEST) {
            try {
                // If TestEnv.getHost throws, the exception is dropped and the area URL from above
                // is returned.
                url = TestEnv.getHost() + "/v2/checkUpdate"
            } catch (error: Exception) {
            }
        }
        w("CloudConfig Request Url is $url", tag = "RequestNet")
        return url
    }

    fun getAreaCode2(): AreaCode {
        return areaCode
    }

    override fun bindCloudConfig(ctrl: CloudConfigCtrl) {
    }

}
