/*
 * Groups the community module's fixed values into nested objects by feature. These include route
 * paths and link templates, report keys and request field names, analytics tracking labels, tab
 * and media-type codes, and config keys. Nearly all members are compile-time constants inlined at
 * use sites, so changing one requires recompiling its callers. The exceptions are in Common: a
 * private home-page-ready flag with its setter and getter, and the public mutable isEnabled, both
 * of which hold state any caller can change.
 */
package com.oppo.community.core.service.util

object Constants {
    /**
     * The Path constants are bare paths with no scheme, unlike the Url constants, which are
     * complete links with scheme and query.
     */
    object DeepLink {
        const val userCenterHostPath = "/user/center/host"
        const val myFollowerPath = "/user/center/my/follower" //粉丝列表页
        const val mySuggestPath = "/user/center/my/suggest"
        const val topicListPath = "/topic/list"
        const val articleVideoPath = "/article/video"
        const val postDetailPath = "/post/detail"
        const val circleListPath = "/circle/list"
        const val circleDetailPath = "/circle/detail"
        const val topicDetailPath = "/topic/detail"

        //举报
        const val articleReportUrl = "examplestore://www.shop.example/app/community/article/report"
        //帖子/评论
        const val postReportPath = "/post/report"
        //商城首页
        const val storeIndexUrl = "examplestore://www.shop.example/app/store/index?tab1=2"
    }

    /**
     * The Key constants are prefixed names and the Param constants are bare field names for the
     * same tid, pid, uid and type values; cidParam has no matching Key. reasonOne to reasonFour
     * are digit strings, whereas reasonOther is a text label.
     */
    object Report {
        const val reportTidKey = "article_report_tid"
        const val reportPidKey = "article_report_Pid"
        const val reportRidKey = "article_report_rid"
        const val reportUidKey = "article_report_uid"
        const val reportTypeKey = "article_report_type"

        const val tidParam = "tid"
        const val pidParam = "pid"
        const val cidParam = "cid"
        const val uidParam = "uid"
        const val typeParam = "type"
        const val reasonTypeParam = "reasonType"
        const val messageParam = "message"

        const val reasonOne = "1"
        const val reasonTwo = "2"
        const val reasonThree = "3"
        const val reasonFour = "4"
        const val reasonOther = "其它"
    }

    object Comment {
        const val replyFragmentTag = "fragment_reply"
        const val replyHostUidKey = "fragment_reply_host_uid"
        const val tidKey = "fragment_tid"
        const val videoType = "video"
    }

    /**
     * Track constants are hyphen-separated analytics paths ordered section, page, then module,
     * while Label constants are single module names.
     */
    object Circle {
        const val myCircleTrack = "社区-圈子-我的圈子"
        const val hotDiscussCircleTrack = "社区-圈子-热议圈子"
        const val hotTopicTrack = "社区-圈子-热门话题"
        const val hotCircleLabel = "热门圈子"
        const val circleListTrack = "社区-圈子-圈子列表"
        const val circleDetailInfoFeedTrack = "社区-圈子详情-信息流"
    }

    object Rank {
        //推荐页榜单
        const val rankListTrack = "社区-推荐-榜单"
        //推荐页轮播
        const val rankBannerTrack = "社区-推荐-轮播"
        //官方专栏头部
        const val officialHeaderTrack ="社区-推荐-官方专栏头部"
        //热门圈子标签
        const val hotCircleRankLabel = "热门圈子"
        // 热聊话题标签
        const val hotChatTopicLabel = "热聊话题"
    }

    object TopicDetail {
        //话题详情
        const val topicDetailUrl = "examplestore://www.shop.example/app/community/topic/detail?topic_id=%s"

        //话题列表页
        const val topicListPageLabel = "话题列表页"
        //帖子
        const val postLabel = "帖子"
        const val followPostTrack = "社区-关注-帖子"
        const val recommendPostTrack = "社区-推荐-帖子"
        const val recommendFeedTrack = "社区-推荐-信息流"
    }

    object PostDetail {

        //帖子详情页
        const val postDetailPageLabel = "帖子详情页"
        const val viewHomepageLabel = "查看主页"
        const val commentLabel = "评论"
        const val likeLabel = "点赞"
        const val collectLabel = "收藏"
        const val followLabel = "关注"
        const val avatarLabel = "头像"
        const val nicknameLabel = "昵称"
        const val postDetailProductTrack = "社区-帖子详情页-商品"
        const val communityLabel = "社区"
        const val replyLabel = "回复"
        const val withImageLabel = "带图"
        const val withoutImageLabel = "不带图"
        const val withoutAtLabel = "不带@"
        const val withAtLabel = "带@"

        //帖子所属的圈子
        const val belongingCircleLabel = "帖子所属圈子"
        //帖子所属的话题
        const val belongingTopicLabel = "帖子所属话题"
        const val voteLabel = "投票"
        const val pkChoiceLabel = "PK选择"

        const val shareText = "我在示例商城找到一篇好内容，快来看看吧"

        //普通
        const val normalLabel = "普通"
        const val videoDetailProductTrack = "社区-视频详情页-商品"

        //帖子详情页关联内容推荐
        const val relatedRecommendTrack = "社区-帖子详情页-关联内容推荐"

        /**
         * These are string forms of a flag, unlike Common.statusOn and statusOff, which are ints
         * with the same digits.
         */
        const val enabledValue = "1"
        const val disabledValue = "0"

        const val storeType = "store"

        /**
         * The outer link carries a web link in its url query parameter, and %s is filled with the
         * sku id. The inner link is not percent-encoded, so its own query travels unescaped inside
         * the outer one.
         */
        const val productUrl = "examplestore://www.shop.example?url=https://www.shop.example/cn/m/product/index?skuId=%s"
        const val reviewPassedHint = "审核通过后可查看详情"

        /**
         * %s takes the article id.
         */
        const val articleDetailUrl = "examplestore://www.shop.example/app/community/article/detail?article_id=%s"
    }

    object UserCenter {
        const val personalCenterLabel = "个人中心"

        //申请成为达人按钮
        const val applyExpertLabel = "申请成为达人"

        //个人中心首页入口
        const val personalCenterEntryTrack = "个人中心首页入口"

        //粉丝列表页
        const val myFollowerUrl = "examplestore://www.shop.example/app/community/user/center/my/follower?uid=%s"

        //关注-信息流
        const val followFeedTrack = "关注-信息流"
        //推荐-社区热帖
        const val recommendHotPostTrack = "推荐-社区热帖"
        //圈子详情页-信息流
        const val circleDetailFeedTrack = "圈子详情页信息流"
        //话题详情页-信息流
        const val topicDetailFeedTrack = "话题详情页信息流"
        //关注=0；推荐=1；圈子=2；话题=3
        const val tabFollow = 0
        const val tabRecommend = 1
        const val tabCircle = 2
        const val tabTopic = 3
        //社区频道
        const val communityChannelLabel = "社区频道"
        const val followLabel = "关注"
        const val recommendLabel = "推荐"
        const val circleLabel = "圈子"
        const val pageSize = 10 //列表分页使用

        /**
         * Track constants with the community prefix are full analytics paths, while guestFeedTrack
         * and hostFeedTrack below omit that prefix, so the two groups are not interchangeable.
         */
        const val guestPageTrack = "社区-个人中心客态页"
        const val hostPageTrack = "社区-个人中心主态页"
        const val hostCollectFeedTrack = "社区-个人中心主态页-收藏信息流"
        const val hostLikeFeedTrack = "社区-个人中心主态页-赞过信息流"

        const val guestFeedTrack = "个人中心客态页信息流"
        const val hostFeedTrack = "个人中心主态页信息流"

        //编辑页
        const val userUpdateFragmentName = "UserUpdateFragment"
        //他人个人中心页（关注和粉丝）
        const val otherUserFragmentName = "OtherUserFragment"
        //圈子详情页
        const val circleDetailFlowFragmentName = "CircleDetailFlowFragment"
        //用户收藏
        const val userCollectFragmentName = "UserCollectFragment"

        const val requestCodeEdit = 0x001f

        // 媒体类型 0:全部，1：图片，2：视频，3：文本
        const val typeAll = 0
        const val typeImage = 1
        const val typeVideo = 2
        const val typeText = 3

        /**
         * typeDefault equals typeImage (1), not typeAll (0), so a caller using the default gets
         * the image type rather than all media.
         */
        const val typeDefault = 1

        //获赞列表
        const val likedListLabel = "获赞列表"
    }

    object VideoDetail {
        const val modeNormal = 0
        const val modeFull = 1
        const val modeMini = 2

        const val videoDetailPageLabel = "视频详情页"
        //头像
        const val videoDetailAvatarTrack = "社区-视频详情页-头像"
        //摘要
        const val videoDetailSummaryTrack = "社区-视频详情页-摘要"

        /**
         * This holds the same text as videoDetailPageLabel, so choosing one over the other does
         * not change the value.
         */
        const val videoDetailPageTag = "视频详情页"
    }

    object Common {
        const val recommendFollowFlowTitleKey = "COMMUNITY_FOLLOW_FLOW_RECOMMEND_TITLE"
        const val recommendPostDetailTitleKey = "COMMUNITY_POST_DETAIL_RECOMMEND_TITLE"
        const val recommendOpenTitleKey = "recommend_open_title"
        const val recommendCloseTitleKey = "recommend_close_title"
        const val topicDetailKey = "topic_detail"
        const val homeDoubleKey = "home_double"
        const val postDetailKey = "POST_DETAIL"
        const val modeSingle = 0
        const val modeDefault = 1
        const val modeDouble = 2

        //是否pad数据
        const val isPadDataKey = "is_pad_data"

        /** Whether the community home page has been created; set by the home page itself. */
        private var homePageReady = false

        /**
         * The flag starts false and keeps the last value set for the life of the process, because
         * nothing in this object resets it.
         */
        fun setHomePageReady(ready: Boolean) {
            homePageReady = ready
        }

        fun isHomePageReady(): Boolean = homePageReady

        const val officialFeaturedHotTrack = "官方精选-社区热帖"

        /**
         * %s goes into the src query parameter as given, so a link that has its own query would
         * have its & characters split into the outer query unless it is encoded first.
         */
        const val webviewPathTemplate = "/pages/webview/webview?needLogin=true&src=%s"

        const val utmSourceKey = "utm_source"
        const val navigationModeKey = "navigation_mode"

        /**
         * These are readable post-type labels; otherPostType has the same text as
         * Report.reasonOther.
         */
        const val oldPostType = "旧帖子"
        const val imageVideoPostType = "图文加视频"
        const val videoPostType = "视频帖"
        const val imagePostType = "图片帖"
        const val mixedPostType = "图文混合帖"
        const val collagePostType = "拼图帖"
        const val stickerFilterPostType = "贴纸滤镜帖"
        const val textPostType = "纯文字帖"
        const val otherPostType = "其它"

        //oms配置key
        const val tabOmsConfigKey = "tab_oms_config_key"
        const val recommendModuleConfigKey = "recommend_module_config_key"
        const val recommendRankKey = "recommend_rank_key"

        const val communityUidKey = "community_uid"
        const val searchHotWordsKey = "search_hot_words"

        const val countTwo = 2
        const val maxCount = 200

        /**
         * statusPending (2) sits beside statusOn (1) and statusOff (0), so a check that tests only
         * on and off treats pending as neither.
         */
        const val statusPending = 2

        const val statusOn = 1
        const val statusOff = 0
        /**
         * Unlike the constants, this is a plain var that starts false at each process start and
         * changes only by assignment from callers.
         */
        var isEnabled:Boolean = false
    }
}
