/*
 * Normal-channel config: both methods return a stats collection URL, choosing the test host when
 * JalroVikCompat.testEnv is set; the channel id is the channel key URL plus "/stream".
 */
package com.jalrovik.stat

import com.jalrovik.sdk.JalroVikCompat
import com.jalrovik.stat.config.AbsChannelConfig

/**
 * 常规通道
 */
class NormalConfig: AbsChannelConfig() {
    override fun getChannelId(): String {
        return if(JalroVikCompat.testEnv){
            "https://stats-test.example/collect" + "/common/v1/stream"
        }else{
            "https://stats.example/collect/common/v1/stream"
        }
    }

    override fun getChannelKey(): String {
        return if(JalroVikCompat.testEnv){
            "https://stats-test.example/collect" + "/common/v1"
        }else{
            "https://stats.example/collect/common/v1"
        }
    }

}
