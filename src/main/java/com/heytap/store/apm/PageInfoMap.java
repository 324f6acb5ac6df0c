/*
 * Translates page identifiers (activity class names, "Host_Fragment" composites and "RN_" view
 * names) into readable page labels for reporting. The static block fills the shared table when the
 * class loads. addPageName and addPageNames can add or replace entries at runtime. getPageName
 * reads that table, and it relies on containsHan to let names that are already labels pass through
 * unchanged. Unknown or empty input resolves to an empty string rather than null.
 */
package com.heytap.store.apm;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PageInfoMap {
    /**
     * A single shared, publicly writable table keyed by exact identifier string. A later put on an
     * existing key replaces the earlier label, whether that put comes from the static block or
     * from the add methods.
     */
    public static Map<String, String> pageNames = new HashMap<>();
    /**
     * Compiled once and reused. It matches one character from the Han script, so a single such
     * character anywhere in the input is enough for containsHan.
     */
    private static final Pattern hanPattern = Pattern.compile("\\p{Script=Han}");

    static {
        //================首页=======================
        pageNames.put("MainActivity", "首页");
        // Fragment pages use the key form "<Activity>_<Fragment>". Because lookup is an exact
        // string match, a reporter must build that same joined form, for example
        // "MainActivity_OwnFragment", to get its label.
        pageNames.put("MainActivity_HomeSubFragment", "首页-子频道");
        pageNames.put("MainActivity_CategoryFragment", "首页-分类");
        pageNames.put("MainActivity_PostFollowedFragment", "首页-社区关注");
        pageNames.put("MainActivity_HomeRecommendFragment", "首页-社区推荐");
        pageNames.put("MainActivity_CircleFragment", "首页-社区圈子");
        pageNames.put("MainActivity_ServiceFragment", "首页-服务");
        pageNames.put("MainActivity_OwnFragment", "首页-我的");
        //================广告弹窗=====================
        pageNames.put("CategoryActivity", "分类");
        pageNames.put("GlobalCouponActivity", "透明领券广告弹窗");
        pageNames.put("WebBrowserActivity", "商城weview");
        pageNames.put("TransparentWebBrowserActivity", "商城weview支付半弹窗");
        // Keys with a "2" suffix are distinct map entries, so each class name resolves on its own
        // and never falls back to the unsuffixed key.
        pageNames.put("WebBrowserActivity2", "商城weview(新)");
        pageNames.put("TransparentWebBrowserActivity2", "商城weview支付半弹窗(新)");
        pageNames.put("HomeEventsActivity", "原生活动页");
        pageNames.put("BlackCardAreaActivity", "黑卡活动页");
        //---------------------------直播---------------
        pageNames.put("TCAudienceActivity", "直播间");
        pageNames.put("TCAudienceLanActivity", "横屏直播间");
        pageNames.put("LiveHomeActivity", "直播间聚合页");
        pageNames.put("LiveVideoFullScreenPlayActivity", "直播间横屏播放");
        pageNames.put("LivesListActivity", "直播列表页");
        pageNames.put("SearchActivity", "搜索");
        pageNames.put("CategoryListActivity", "二级分类");
        pageNames.put("ProductListActivity", "微商品详情");
        pageNames.put("ProductDetailActivity", "商品详情");
        pageNames.put("ProductVideoPlayActivity", "商品橱窗播放器");
        pageNames.put("ProductLiteActivity", "微商品详情");

        //---------------------------评价---------------------------------------------------------
        pageNames.put("CommentEditActivity", "商品评价编辑");
        pageNames.put("CommentResultActivity", "商品评价结果");
        pageNames.put("ReviewedCommentDetailActivity", "商品评价预览");
        pageNames.put("CommentEntranceActivity", "商品评价入口");
        pageNames.put("CommentImageGalleryActivity", "商品评价图片浏览");
        pageNames.put("CommentDetailActivity", "评价详情");

        //---------------------------通知消息----------------------------
        pageNames.put("MessageActivity", "消息中心主页");
        pageNames.put("MessageSecondActivity", "消息中心二级页");

        //-----------------------活动---------------------------------
        pageNames.put("ActionSeckillActivity", "秒页");
        pageNames.put("ActionActivity", "活动页");

        //------------------------积分---------------------------------
        pageNames.put("InteralActivity", "积分抵现");

        //------------------------排行榜-----------------------------------
        pageNames.put("RankingActivity", "排行榜首页");
        pageNames.put("RankDetailActivity", "排行榜详情");

        //------------------------推荐-----------------------------------
        pageNames.put("RecommendSwitchActivity", "个性化推荐页面");

        //------------------------商城服务-----------------------------------
        pageNames.put("StoreServiceSwitchActivity", "商城服务");
        //------------------------个人中心-----------------------------------
        pageNames.put("SettingActivity", "个人中心设置");
        pageNames.put("InviteFriendsActivity", "邀请好友");
        pageNames.put("SettingPrivacyActivity", "隐私页面");
        pageNames.put("AccountActivity", "账号设置页面");

        //-----------------------收银台---------------------------------
        pageNames.put("PaymentActivity", "收银台");
        pageNames.put("FastPaymentsActivity", "半弹窗收银台");

        //-----------------------视频---------------------------------
        pageNames.put("VideoDetailActivity", "视频详情页");

        //-----------------------发帖---------------------------------
        pageNames.put("PostDetailActivity", "帖子详情页");
        pageNames.put("PostAllCommentActivity", "所有评论页");
        pageNames.put("PostEditActivity", "发帖页");
        pageNames.put("ReportActivity", "举报页");

        //-----------------------圈子---------------------------------
        pageNames.put("DiscoveryCircleActivity", "发现圈子（圈子列表）页");
        pageNames.put("CircleDetailActivity", "圈子详情页");
        pageNames.put("CircleSelectActivity", "圈子选择页");

        pageNames.put("UserCenterActivity", "用户主页");
        pageNames.put("MyFollowerActivity", "我的关注页");
        pageNames.put("MyFansActivity", "我的粉丝页");
        pageNames.put("MyVisitorsActivity", "我的访客页");

        //互动管理
        pageNames.put("WonPraiseActivity", "我的获赞页");
        pageNames.put("UserManageMigrateActivity", "互动管理页");
        pageNames.put("ManagerMigrateChooseActivity", "互动管理-账号与隐私二级页");

        pageNames.put("TopicCategoryActivity", "话题列表页");
        pageNames.put("TopicDetailActivity", "话题详情页");
        pageNames.put("MsgNotifyActivity", "原生互动消息页");

        //at好友
        pageNames.put("AtFriendActivity", "at好友页");

        //私信
        pageNames.put("MiniChatActivity", "私信对话页");

        //大图预览
        pageNames.put("ImagePreviewActivity", "大图预览页");

        //视屏预览
        pageNames.put("VideoPreviewActivity", "视屏预览页");
        pageNames.put("EvaluationListActivity", "测评");
        pageNames.put("ColumnActivity", "栏目");

        //================RN=======================
        pageNames.put("RN_ProductDetailView", "商品详情");
        pageNames.put("RN_Search", "搜索发现页");
        pageNames.put("RN_SearchPageView", "搜索页");
        pageNames.put("RN_RedEnvelopeRainView", "红包雨");
        pageNames.put("RN_CartView", "购物车");
        pageNames.put("RN_CouponList", "卡券列表");
        pageNames.put("RN_Seckill", "秒杀");
        pageNames.put("RN_BlackcardPayView", "黑卡支付");
        pageNames.put("RN_MessageCenterView", "消息中心");
        pageNames.put("RN_OrderDetailPopView", "订单详情弹窗");
        pageNames.put("RN_OrderListView", "订单列表");
        pageNames.put("RN_OrderDetailView", "订单详情");
        pageNames.put("RN_OrderListSearchView", "订单搜索");
        pageNames.put("RN_PaymentSuccessView", "支付成功页");
        pageNames.put("RN_ServicePageView", "服务");
    }

    /**
     * 添加PageName
     * @param key   Activity类名
     * @param value PageName
     */
    public static void addPageName(String key, String value) {
        // Overwrites any existing entry with the same key, including one seeded by the static
        // block, so callers can rename built-in pages.
        pageNames.put(key, value);
    }

    /**
     * 添加 PageNames
     * @param names Activity类名到PageName的映射
     */
    public static void addPageNames(Map<String, String> names) {
        // Copies every entry in names into the table, and those entries win over existing keys. A
        // null map makes HashMap.putAll throw NullPointerException.
        pageNames.putAll(names);
    }

    public static String getPageName(String activityName) {
        // Null or "" returns "" before the pattern or the map is consulted, so the lookup below
        // never sees a null key.
        if (TextUtils.isEmpty(activityName)) {
            return "";
        }
        // Input that already holds Chinese text is treated as a finished label and echoed back.
        // For example, "首页" returns "首页" even though it is not a key, and mixed text such as
        // "Foo首页" also returns as is.
        if (containsHan(activityName)) { //如果上报是中文,则直接返回
            return activityName;
        }
        // An exact, case-sensitive lookup. "mainactivity" misses "MainActivity" and yields null.
        String pageName = pageNames.get(activityName);
        // Both a missing key and an empty stored label collapse to "", so callers always get a
        // non-null string. For example, "UnknownActivity" returns "".
        return !TextUtils.isEmpty(pageName) ? pageName : "";
    }

    public static boolean containsHan(String pageName) {
        // The guard is needed because Pattern.matcher throws on null input. Null therefore counts
        // as containing no Han text.
        if (pageName == null) {
            return false;
        }
        // find searches for any matching substring rather than requiring the whole string to
        // match, which is why one character is sufficient.
        return hanPattern.matcher(pageName).find();
    }
}
