package com.heytap.store.business.livevideo.utils

class RoomUrlUtil {
    companion object {
        /**
         * The result is 1 for https with .flv and 4 for https with .mp4. It is 0 for rtmp and for
         * anything else. .flv is checked first, so a URL containing both gives 1.
         */
        fun detectUrlPlayType(playUrl: String): Int {
            //这里做了简单判断只支持mp4和flv，如有业务需求可参考播放器sdk demo里的URL判断逻辑
            var playType = 0
            if (playUrl.startsWith("rtmp://")) {
                playType = 0
            } else if (playUrl.startsWith("https://")) {
                if (playUrl.contains(".flv")) {
                    playType = 1
                } else if (playUrl.contains(".mp4")) {
                    playType = 4
                }
            }
            return playType
        }
    }
}
