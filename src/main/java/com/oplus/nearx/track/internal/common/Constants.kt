/*
 * Groups the SDK's fixed keys, codes, timings and upload settings into nested objects under one
 * interface, read as Constants.Group.NAME. Header field and default event names carry a literal
 * leading dollar sign, while the Track keys are plain words. UploadStrategy stands apart from the
 * other groups: it holds mutable upload settings, and only uploadEnabled can be reassigned from
 * outside that object.
 */
package com.oplus.nearx.track.internal.common

import com.oplus.nearx.track.internal.ext.decodeBase64

interface Constants {

    /**
     * Plain keys without the dollar prefix used by HeadFields.
     */
    object Track {
        /**
         * A Long zero, matching the Long ids passed to TrackApi.getInstance.
         */
        const val DEFAULT_ID = 0L

        const val USER_ID = "user_id"

        const val CUSTOM_CLIENT_ID = "custom_client_id"

        const val REGION = "region"

        const val HEAD = "head"

        const val BODY = "body"

        const val HEAD_SWITCH = "head_switch"
    }

    /**
     * Two separate databases, each name paired with its own schema version, so the databases are
     * versioned independently.
     */
    object Database {

        const val TRACK_DB_NAME = "track_sqlite"

        const val TRACK_DB_VERSION = 4

        const val AUTO_TRACK_DB_NAME = "auto_track_sqlite"

        const val AUTO_TRACK_DB_VERSION = 1
    }

    /**
     * All values are milliseconds held as Long. ONE_MINUTE uses 1000L, so every product built on
     * it stays in Long arithmetic.
     */
    object Time {

        /**
         * 30 * 1000 = 30,000 ms.
         */
        const val THIRTY_SECONDS = 30 * 1000L

        const val ONE_MINUTE = 60 * 1000L

        /**
         * 2 * 60,000 = 120,000 ms.
         */
        const val TWO_MINUTES = 2 * ONE_MINUTE

        const val FIVE_MINUTES = 5 * ONE_MINUTE

        const val THIRTY_MINUTES = 30 * ONE_MINUTE

        const val ONE_HOUR = 60 * ONE_MINUTE

        const val TWO_HOURS = 2 * ONE_HOUR

        /**
         * 24 * 3,600,000 = 86,400,000 ms.
         */
        const val ONE_DAY = 24 * ONE_HOUR

        const val ONE_WEEK = 7 * ONE_DAY

        /**
         * 30 * 86,400,000 = 2,592,000,000 ms, above Int.MAX_VALUE of 2,147,483,647. Computing it
         * in Int would overflow, which is why the Long base matters.
         */
        const val THIRTY_DAYS = 30 * ONE_DAY
    }

    /**
     * The backslash escapes the dollar sign, so each value begins with a literal "$" instead of
     * starting a string template. For example, REGION_CODE is the text $region_code.
     */
    object HeadFields {
        /**
         * 云控表版本号
         */
        const val CLOUD_CONFIG_PRODUCT_VERSION = "\$cloud_config_product_version"

        /**
         * 大区标识
         */
        const val REGION_CODE = "\$region_code"

        /**
         * 版本号（versionCode）
         */
        const val APP_VERSION_CODE = "\$app_version_code"

        /**
         * 事件类型
         */
        const val TRACK_TYPE = "\$track_type"

        /**
         * 用户自定义属性
         */
        const val CUSTOM_HEAD = "\$custom_head"

        /**
         * 事件接入方式
         */
        const val EVENT_ACCESS = "\$event_access"


        //设备信息start
        /**
         * 客户端标识
         */
        const val CLIENT_ID = "\$client_id"

        /**
         * 客户端类型
         */
        const val CLIENT_TYPE = "\$client_type"

        /**
         * 账号
         */
        const val USER_ID = "\$user_id"

        /**
         * 加密的用户标识
         */
        const val OUID = "\$ouid"

        /**
         * 设备唯一标识
         */
        const val DUID = "\$duid"

        /**
         * 自定义客户端id
         */
        const val CUSTOM_CLIENT_ID = "\$custom_client_id"

        /**
         * 品牌
         */
        const val BRAND = "\$brand"

        /**
         * 设备型号
         */
        const val MODEL = "\$model"

        /**
         * 平台
         */
        const val PLATFORM = "\$platform"

        /**
         * 系统版本号
         */
        const val OS_VERSION = "\$os_version"

        /**
         * ROM 版本
         */
        const val ROM_VERSION = "\$rom_version"

        /**
         * Android 版本
         */
        const val ANDROID_VERSION = "\$android_version"

        /**
         * sdk 信息（包名）
         */
        const val SDK_PACKAGE_NAME = "\$sdk_package_name"

        /**
         * sdk 版本
         */
        const val SDK_VERSION = "\$sdk_version"

        /**
         * 渠道
         */
        const val CHANNEL = "\$channel"

        /**
         * 运营商
         */
        const val CARRIER = "\$carrier"

        /**
         * 接入方式
         */
        const val ACCESS = "\$access"

        /**
         * 事件上报时所处区域
         */
        const val REGION = "\$region"

        /**
         * 接入方标识的区域(接入方参数)
         */
        const val REGION_MARK = "\$region_mark"

        /**
         * 多用户体系，需要上报的子id
         */
        const val MULTI_USER_ID = "\$multi_user_id"
        //设备信息end

        //appinfo start
        /**
         * 应用 ID
         */
        const val APP_ID = "\$app_id"

        /**
         * 上报时间戳
         */
        const val POST_TIME = "\$post_time"

        /**
         * 应用 UUID
         */
        const val APP_UUID = "\$app_uuid"

        /**
         * APP 名称
         */
        const val APP_NAME = "\$app_name"

        /**
         * 应用包名
         */
        const val APP_PACKAGE = "\$app_package"

        /**
         * app 版本号 (versionName)
         */
        const val APP_VERSION = "\$app_version"
        //appinfo end
    }

    /**
     * 回调参数 response.code
     */
    object RequestCode {
        /**
         * 成功
         */
        const val HTTP_OK = 200
        const val HTTP_BAD_REQUEST = 400
        /**
         * 自定义返回码
         */
        const val HTTP_CUSTOM_460 = 460
        const val CODE_1000 = 1000
    }

    object TrackSecretMsg {
        const val EMPTY = ""
    }

    /**
     * Event names also start with a literal dollar sign. StatExceptionHandler tracks crashes with
     * PRESET_EVENT as the group and APP_CRASH as the event id; wrapping them in a template there
     * yields the same strings.
     */
    object DefaultEvent {
        const val PRESET_EVENT = "\$preset_event"
        const val APP_START = "\$app_start"
        const val APP_CRASH = "\$app_crash"
        const val APP_EXIT = "\$app_exit"
    }

    /**
     * 第三方品牌体系所用到的base64编码常量
     */
    object ThreeBrandBase64Code {
        val encoded1 = "".decodeBase64()
        val encoded2 = "".decodeBase64()
        val encoded3 = "".decodeBase64()

        val encoded6 = "".decodeBase64()
        val encoded7 = "".decodeBase64()
        val encoded14 = "".decodeBase64()
        val encoded15 = "".decodeBase64()
        val encoded10 = "".decodeBase64()

        val encoded8 = "".decodeBase64()
        val encoded9 = "".decodeBase64()
        val encoded13 = "".decodeBase64()
        val encoded12 = "".decodeBase64()
        val encoded11 = "".decodeBase64()

        val encoded4 = "".decodeBase64()
        val encoded5 = "".decodeBase64()
    }

    /**
     * Each tag's value is its constant name in CamelCase; for example, DATA_FILTER_BLACK_LIST is
     * "DataFilterBlackList". This lets a tag text be searched for by its constant name.
     */
    object AutoTestTag {
        const val GOTO_BACKGROUND = "GotoBackground"
        // 上传事件
        const val TRACK_EVENT = "TrackEvent"
        // 写入数据库
        const val TRACK_RECORD = "TrackRecord"
        // 上传到服务器
        const val TRACK_UPLOAD = "TrackUpload"
        /*
        * 黑名单过滤
        * */
        const val DATA_FILTER_BLACK_LIST = "DataFilterBlackList"
        /*
        * 名单过滤
        * */
        const val DATA_FILTER_LIST = "DataFilterList"
        /*
        * 实时数据接收
        * */
        const val REAL_TIME_DATA_RECEIVER = "RealTimeDataReceiver"
        /*
        * 触发上传任务
        * */
        const val UPLOAD_TASK_START = "UploadTaskStart"
        /*
        * 请求网络
        * */
        const val REQUEST_NET = "RequestNet"
        /*
        * 更新网关
        * */
        const val GATEWAY_UPDATE = "GatewayUpdate"
        /*
        * 上报数据整理
        * */
        const val PROCESS_DATA = "ProcessData"
        const val TRACK_BALANCE = "TrackBalance"
        /*
        * 区域
        * */
        const val REGION = "Region"
        //H日志采集
        const val H_LOG = "HLog"
    }

    /**
     * Result codes for recording one event. Success is the positive 200, and the two other
     * outcomes are negative, so a sign check separates success from the rest.
     */
    object TrackRecordCode {
        const val SUCCESS = 200
        const val FAILED = -200
        const val FILTERED = -100
    }

    /**
     * Texts describing why an event was not recorded, one per cause: blacklist, missing whitelist
     * entry, track-type switch, encryption failure and database save failure.
     */
    object TrackRecordFailMsg {
        const val BLACKLIST_FILTERED = "event is filtered by the blacklist"
        const val NOT_WHITELISTED = "event is not on the whitelist"
        const val DISABLED_BY_TRACK_TYPE = "event is disabled by setTrackTypeEnable"
        const val ENCRYPT_FAILED = "event encrypt failed"
        const val SAVE_FAILED = "event save database failed"
    }

    object CloudCustomKey {
        const val OS_VERSION_KEY = "C_OS_VERSION"
    }

    /**
     * 上传相关策略常量
     */
    object UploadStrategy {
        /**
         * 启用全局开关
         */
        var uploadEnabled = true

        /**
         * 启用实时事件
         */
        var realtimeEnabled = true
            /**
             * The private setters mean only code inside UploadStrategy can change these values.
             * uploadEnabled above is the only member here that other code can reassign, and
             * encryptEnabled and debugEnabled are vals fixed at false.
             */
            private set

        /**
         * 启用普通事件
         */
        var normalEnabled = true
            private set

        /**
         * 启用加密
         */
        val encryptEnabled = false

        /**
         * 启用日志
         */
        val debugEnabled = false

        /**
         * 单次上传最大数量
         */
        var batchSize = 100
            /**
             * batchSize starts at 100, the same number as UploadConstants.MAX_BATCH_COUNT, which
             * is a compile-time constant and cannot change. cloudBatchSize below starts five times
             * larger, at 500.
             */
            private set

        /**
         * 缓存超时时间
         */
        var cacheTimeout = 15 * 1000L
            /**
             * cacheTimeout, retryInterval and uploadTimeout each start at 15 * 1000L = 15,000 ms,
             * three times shortTimeout's 5,000 ms.
             */
            private set

        /**
         * 普通事件上传失败重试间隔
         */
        var retryInterval = 15 * 1000L
            private set

        /**
         * 上传操作超时
         */
        var uploadTimeout = 15 * 1000L
            private set

        /**
         * 短超时时间
         */
        var shortTimeout = 5 * 1000L
            private set

        /**
         * 最大缓存事件数量
         */
        var maxCacheCount = 100
            private set

        /**
         * 最小失败重试次数
         */
        var minFailCount = 30
            private set

        /**
         * 单个上传文件最大大小
         */
        var maxFileSize = 4294901760L
            private set

        /**
         * 每次刷新缓存的数量
         */
        var flushBatchSize = 100
            private set

        /**
         * 云策略指定最大日志条数
         */
        var cloudBatchSize = 500
            private set

        /**
         * 实时事件上传间隔时间（1小时）
         */
        var realtimeInterval = 1000L * 60 * 60L
            /**
             * realtimeInterval and wifiInterval each start at 1000 * 60 * 60 = 3,600,000 ms.
             */
            private set

        /**
         * Wifi 下实时事件上传间隔时间（1小时）
         */
        var wifiInterval = 1000L * 60 * 60L
            private set

        /**
         * 云策略实时事件上传间隔时间（6小时）
         */
        var cloudInterval = 1000L * 60 * 60 * 6L
            /**
             * 1000 * 60 * 60 * 6 = 21,600,000 ms, six times realtimeInterval.
             */
            private set

        /**
         * 延迟时间（5分钟）
         */
        var delayTime = 5 * 60 * 1000L
            /**
             * delayTime and pollInterval each start at 300,000 ms, the same as Time.FIVE_MINUTES.
             */
            private set

        /**
         * 事件数量上限
         */
        var eventLimit = 300
            private set

        /**
         * 轮询间隔时间（5分钟）
         */
        var pollInterval = 5 * 60 * 1000L
            private set
    }

    /**
     * 上传常量
     */
    object UploadConstants {

        /**
         * 单次加密批量上传的最大事件数量
         */
        const val MAX_BATCH_COUNT = 100

        /**
         * 上传异常时重试的次数
         */
        const val RETRY_COUNT = 3
    }
}
