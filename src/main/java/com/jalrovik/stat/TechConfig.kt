/*
 * Technical-channel config built like NormalConfig: same test URLs, but a separate production
 * host; the id is the key URL with "/stream" appended.
 */
package com.jalrovik.stat

import com.jalrovik.sdk.JalroVikCompat
import com.jalrovik.stat.config.AbsChannelConfig

/**
 * 技术类通道
 */
class TechConfig : AbsChannelConfig() {
    override fun getChannelId(): String {
        return if(JalroVikCompat.testEnv){
            "https://stats-test.example/collect" + "/common/v1/stream"
        }else{
            "https://tech-stats.example/collect/common/v1/stream"
        }
    }

    override fun getChannelKey(): String {
        return if(JalroVikCompat.testEnv){
            "https://stats-test.example/collect" + "/common/v1"
        }else{
            "https://tech-stats.example/collect/common/v1"
        }
    }

}
