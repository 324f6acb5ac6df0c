/*
 * Holds the two constant tables that StoreApplication.onCreate hands to LogisticsCenter,
 * CLASS_NAMES first through registerByClassNames and then INTERCEPTED_ROUTES through register.
 * Both calls run before the privacy check and before initCoreServices sets up the router, so every
 * route is known before any start-up step can look one up. The class keeps no other state, and
 * only code in this package can reach it.
 */
package com.oppo.store.app;

import com.heytap.store.platform.htrouter.facade.enums.RouteType;
import com.heytap.store.platform.htrouter.facade.models.RouteMeta;
import com.heytap.store.platform.htrouter.facade.template.IRouteGroup;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The classes of the app that carry a router annotation (@Route pages and services, @Interceptor
 * interceptors). The build generates no route tables, so the application registers these by name
 * with LogisticsCenter at start; a name whose class is not in the build is skipped there.
 */
final class StoreRouteTable {

    /**
     * A new page, service or interceptor has to be added here by its full class name, since no
     * route table is generated for it; left out, the router never learns of it. Arrays.asList
     * wrapped in unmodifiableList makes add, remove and set throw UnsupportedOperationException,
     * so the list is fixed when the class loads. The names are in ASCII order, with uppercase
     * before lowercase, so com.oppo.store.SwitchInterceptor comes before
     * com.oppo.store.app.support. Entries that share a simple name in different packages
     * (RecommendSwitchActivity, VideoDetailActivity, HomeServiceImpl) are distinct classes. The
     * router's own AutowiredServiceImpl and InterceptorServiceImpl are registered the same way as
     * the app's services.
     */
    static final List<String> CLASS_NAMES = Collections.unmodifiableList(Arrays.asList(
            "com.heytap.store.business.comment.CommentDetailActivity",
            "com.heytap.store.business.comment.CommentEditActivity",
            "com.heytap.store.business.comment.CommentEntranceActivity",
            "com.heytap.store.business.comment.CommentImageGalleryActivity",
            "com.heytap.store.business.comment.ReviewedCommentDetailActivity",
            "com.heytap.store.business.comment.services.CommentServiceImpl",
            "com.heytap.store.business.config.service.ConfigServiceImpl",
            "com.heytap.store.business.livevideo.LiveHomeActivity",
            "com.heytap.store.business.livevideo.LivesListActivity",
            "com.heytap.store.business.livevideo.TCAudienceActivity",
            "com.heytap.store.business.livevideo.interceptor.LiveRoomInterceptor",
            "com.heytap.store.business.livevideo.service.LiveServiceImpl",
            "com.heytap.store.business.marketing.activity.ActionActivity",
            "com.heytap.store.business.marketing.activity.ActionSeckillActivity",
            "com.heytap.store.business.marketing.activity.InteralActivity",
            "com.heytap.store.business.marketing.activity.RankingActivity",
            "com.heytap.store.business.marketing.activity.RankingDetailActivity",
            "com.heytap.store.business.marketingpopup.impl.service.MarketingPopupServiceImpl",
            "com.heytap.store.business.personal.own.OwnActivity",
            "com.heytap.store.business.personal.own.service.PersonalServiceImpl",
            "com.heytap.store.business.personal.sdk.ui.activity.RecommendSwitchActivity",
            "com.heytap.store.business.personal.setting.AccountActivity",
            "com.heytap.store.business.personal.setting.InviteFriendsActivity",
            "com.heytap.store.business.personal.setting.NotificationManagerActivity",
            "com.heytap.store.business.personal.setting.RecommendSwitchActivity",
            "com.heytap.store.business.personal.setting.SettingActivity",
            "com.heytap.store.business.personal.setting.SettingPrivacyActivity",
            "com.heytap.store.business.personal.setting.StoreServiceSwitchActivity",
            "com.heytap.store.business.rn.config.router.RNDegradeService",
            "com.heytap.store.business.rn.config.router.RNDpInterceptor",
            "com.heytap.store.business.rn.serives.RNCartServiceImpl",
            "com.heytap.store.business.rn.serives.RNHomeServiceImpl",
            "com.heytap.store.business.rn.serives.RNPaymentServiceImpl",
            "com.heytap.store.business.rn.serives.RNServiceImpl",
            "com.heytap.store.business.rn.ui.BottomPopViewActivity",
            "com.heytap.store.business.rn.ui.DemoReactActivity",
            "com.heytap.store.business.rn.ui.DemoReactTransparentActivity",
            "com.heytap.store.business.rn.ui.RNActivity",
            "com.heytap.store.business.rn.ui.RNTransparentActivity",
            "com.heytap.store.business.service.RepairModelActivity",
            "com.heytap.store.business.service.ServiceActivity",
            "com.heytap.store.business.service.service.ServiceServiceImpl",
            "com.heytap.store.business.upgrade.impl.core.UpgradeAppHelper",
            "com.heytap.store.business.upgrade.impl.core.impl.UpgradeHomeImpl",
            "com.heytap.store.business.upgrade.impl.core.impl.UpgradeSettingImpl",
            "com.heytap.store.content.service.ContentServiceImpl",
            "com.heytap.store.content.ui.ColumnActivity",
            "com.heytap.store.content.ui.EvaluationListActivity",
            "com.heytap.store.content.ui.ImageTextActivity",
            "com.heytap.store.content.video.VideoDetailActivity",
            "com.heytap.store.homemodule.BlackCardAreaActivity",
            "com.heytap.store.homemodule.HomeEventsActivity",
            "com.heytap.store.homemodule.service.HomeServiceImpl",
            "com.heytap.store.message.MessageActivity",
            "com.heytap.store.message.MessageSecondActivity",
            "com.heytap.store.message.TestActivity",
            "com.heytap.store.message.applike.PushSettingDegradeService",
            "com.heytap.store.message.service.MessageServiceImpl",
            "com.heytap.store.payment.FastPaymentsActivity",
            "com.heytap.store.payment.PaymentActivity",
            "com.heytap.store.platform.htrouter.core.AutowiredServiceImpl",
            "com.heytap.store.platform.htrouter.core.InterceptorServiceImpl",
            "com.heytap.store.platform.location.BaiduLocationImpl",
            "com.heytap.store.product.category.CategoryActivity",
            "com.heytap.store.product.category.CategoryListActivity",
            "com.heytap.store.product.category.ProductListActivity",
            "com.heytap.store.product.common.services.ProductServiceImpl",
            "com.heytap.store.product.productdetail.ProductDetailActivity",
            "com.heytap.store.product.productdetail.interceptor.ProductDetailInterceptor",
            "com.heytap.store.product.productdetail.interceptor.ProductSkuInterceptor",
            "com.heytap.store.product.productlite.ProductLiteActivity",
            "com.heytap.store.product.search.SearchActivity",
            "com.heytap.store.riskcontrol.service.RiskControlServiceImpl",
            "com.heytap.store.usercenter.service.StoreUserServiceImp",
            "com.oppo.community.feature.chat.ChatServiceImpl",
            "com.oppo.community.feature.chat.ui.MiniChatActivity",
            "com.oppo.community.feature.circle.CircleServiceImpl",
            "com.oppo.community.feature.circle.ui.detail.CircleDetailActivity",
            "com.oppo.community.feature.circle.ui.discovery.DiscoveryCircleActivity",
            "com.oppo.community.feature.home.CommunityHomeActivity",
            "com.oppo.community.feature.home.HomeServiceImpl",
            "com.oppo.community.feature.msgnotify.MsgNotifyServiceImpl",
            "com.oppo.community.feature.post.PostServiceImpl",
            "com.oppo.community.feature.post.ui.detail.PostDetailActivity",
            "com.oppo.community.feature.post.ui.report.ReportActivity",
            "com.oppo.community.feature.post.ui.video.VideoDetailActivity",
            "com.oppo.community.feature.post.upload.edit.PostEditActivity",
            "com.oppo.community.feature.topic.TopicServiceImpl",
            "com.oppo.community.feature.topic.ui.detail.TopicDetailActivity",
            "com.oppo.community.feature.topic.ui.list.TopicCategoryActivity",
            "com.oppo.community.feature.usercenter.UserCenterServiceImpl",
            "com.oppo.community.feature.usercenter.ui.UserCenterActivity",
            "com.oppo.community.feature.usercenter.ui.own.MyFollowerActivity",
            "com.oppo.community.feature.usercenter.ui.own.MySuggestActivity",
            "com.oppo.store.SwitchInterceptor",
            "com.oppo.store.app.support.CommentSupportService",
            "com.oppo.store.cart.component.service.CartServiceImpl",
            "com.oppo.store.component.service.MainServiceImpl",
            "com.oppo.store.deeplink.GlobalDegradeService",
            "com.oppo.store.deeplink.supportservice.PlatformUserCenterImpl",
            "com.oppo.store.globalnotification.GlobalCouponActivity",
            "com.oppo.store.globalnotification.component.service.GlobalNotificationServiceImpl",
            "com.oppo.store.pay.PlatformStorePayService",
            "com.oppo.store.web.component.service.WebServiceImpl"
    ));

    /**
     * Routes no class in the build carries, served by an interceptor alone: ProductSkuInterceptor shows the SKU
     * and please-stay dialogs for these paths (ProductAppLike's easybuy and pleasestay links) and always interrupts,
     * so no page is started. The router runs interceptors only for a path it has a route meta for.
     */
    static final IRouteGroup INTERCEPTED_ROUTES = atlas -> {
        // The lambda fills the map the router passes to the group, with one entry per path, keyed
        // by the path itself. Both entries use the group productcomponent, which matches the first
        // segment of each path. A path string that differs from the link by even one character
        // makes the lookup miss, and ProductSkuInterceptor never sees that link.
        for (String path : Arrays.asList("/productcomponent/ProductSKUActivity", "/productcomponent/PleaseStayActivity")) {
            // The destination class is null because no class exists for these paths. Nothing is
            // started as long as ProductSkuInterceptor interrupts the navigation. The type is
            // ACTIVITY, so the meta is built like any page route; the last two arguments are
            // passed on as they stand.
            atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, null, path, "productcomponent", -1, Integer.MIN_VALUE));
        }
    };

    /**
     * Private, so the class holds only the two constants and is never instantiated.
     */
    private StoreRouteTable() {
    }
}
