// Stand-in for the app's shop, community and account servers (no such server can be had here): a local HTTP server carried by OkHttp's mockwebserver that answers the endpoints of the category, home and me tabs, product search and detail, of the community home (discover tab, circles) and of the live home and more-lives lists, the cart, post comments and product reviews, the mini product page, the credits page, the service page's icons and banners and the content part's columns and articles from a small catalogue, a few posts with their comments, a few lives, articles and the test user's orders, cart and reviews it holds; sign-in, payment, push, ads and analytics get plain answers (payment: unpaid).
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.Cipher;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves on this machine, on a free port. The app is pointed at {@link #baseUrl()} by the system property
 * {@value #HOST_PROPERTY}, which the store's environment settings (UrlConfig.Environment) read for their API host,
 * set before the app's network starts.
 *
 * <p>Store API (JSON "ProductResponse" {code:"200", errorMessage, data}; "pb" answers are protobuf):
 * <ul>
 *   <li>GET /goods-business/category/first?scene= : first-level categories</li>
 *   <li>GET /goods-business/category/v2/first/detail?code= : second-level tree of one first category with its goods</li>
 *   <li>GET /goods-business/category/goods?scene&amp;categoryCode&amp;orderBy&amp;order&amp;pageIndex&amp;pageSize : sorted page</li>
 *   <li>GET /goods-business/category/childInfo?scene&amp;categoryCode : a category with its children and sort switches</li>
 *   <li>GET /configs/v1/icons/{code} (pb Icons): 010210 one icon a first-level category, 010006 hot products,
 *   010403 the service page's online-service channels (its 在线客服 entry opens them)</li>
 *   <li>GET /goods/v1/products/{code} (pb Products): the products of a category code (one group a second-level
 *   category), or the product of a sku id; 010309 and mycenter/010307: goods recommended to the test user;
 *   010020 (the ForYourPhone page): the accessories (the audio goods)</li>
 * </ul>
 * Store search and product detail:
 * <ul>
 *   <li>GET /goods-list/search/sug?keyword&amp;currentPage&amp;pageSize : names and goods of the matching products</li>
 *   <li>GET /goods-list/v2/info/search/keyword/010007?keyword&amp;order&amp;filter&amp;currentPage&amp;pageSize (JSON
 *   ProductsBean {meta, details, filterParams, topNavCates, resultTypeInfo}): the catalogue filtered by the keyword,
 *   the filter (categoryCode, buyPrice gte/lte) and sorted by the order (buyPrice asc/desc)</li>
 *   <li>GET /goods/web/info/search/brandZone (none) ; pb /goods/v1/products/010014 (recommended) ;
 *   pb /goods/v1/info/search/old-look?skuIds (the products of those skus)</li>
 *   <li>GET /goods-detail/v4/info/sku?skuId (BaseResponseData of GoodsDetailForm): the product, its sku, prices,
 *   series and buttons, for Find X7 a gallery video after its picture, and for Reno11 Pro its selling points and
 *   add-on packages (charger, buds), for Reno11 its pack list (packageAttributes); a sku not held:
 *   error type 10000 (off the shelf)</li>
 *   <li>pb /goods/v1/products/recommend?skuId : related products ; GET /goods/web/info/search/searchForDimWords
 *   (its category's name) ; /users/v1/address/list and /users/v1/coupons/getShopInfoCoupons (none held) ;
 *   /configs/web/advert/lantern/{code}, live pendant, time gift: none, but Find N3 Flip's gallery pendant (240013):
 *   its 3D view, a web page</li>
 *   <li>product page sections: GET /goods/app/tradeIn/v2/getOldSkuInfo?modelCode&amp;skuId (a phone's trade-in
 *   offer for the device's old phone), POST /ods-logistics/except/delivery/goods?skuIds (the delivery estimate by
 *   stock and the cut-off hour), pb /goods/v1/ranking/goodsDetail?skuId&amp;spuId (its place in its first category's
 *   ranking), POST /cn/oapi/omp-web/web/content/productDetailsInformationFlowList[New] (spuId, page, count: the
 *   articles naming it, newest first), GET /goods/web/goodsAddPrice/getGoodsFloat?goodsSkuId (the add-to-cart
 *   panel's add-buy goods: the product's add-on packages)</li>
 *   <li>{@link #holdPriceBarAbSwitch}: the product's goodsAbTestInfo turns on the page's top card</li>
 *   <li>share: POST /cn/oapi/third-gateway/httpRequest (shorturl.getShortUrlByLonUrl: a short link a long one, held)
 *   and GET /configs/web/short-link?path (the long link behind a held short link)</li>
 * </ul>
 * Mini product page, credits page, service page:
 * <ul>
 *   <li>GET /goods-detail/v4/smallGoodsDetail?groupId&amp;topsku&amp;currentPage&amp;pageSize (SmallGoods {code,
 *   data: {smallGoodsDetailForms: [GoodsDetailForm], trackData}}): the group's (a category code) products, the top
 *   sku first, paged</li>
 *   <li>pb /configs/v1/banners/010030 (one banner a category with credit goods), GET
 *   /credits/app/credits/categories (first categories with goods credits may pay part of: phones 5%, audio 20%,
 *   accessories the whole sum; 100 credits a yuan), /credits/app/credits/list/{cateId}?sort&amp;index&amp;size (those
 *   goods in stock, sorted normal/priceAsc/priceDesc/discntRatioAsc/discntRatioDesc, from the 1-based index)</li>
 *   <li>pb /configs/v1/banners/{slot}: the held banners of the slot showing now (010408: the service page) ; pb
 *   /configs/v1/serviceIcons: the service page's icon groups ; pb /users/v1/coupons/getPurposeCoupons?code : a
 *   coupon campaign's coupons left to draw ; POST /users/v1/coupons/batchDrawPurposeCoupons (code, coupons): the
 *   floating coupon page drawing them (each drawn, or none left) ; GET
 *   /users/web/couponsCenter/getPurposeCouponsApp?code (json), POST pb /users/v1/couponsCenter/drawPurposeCoupons:
 *   the coupon centre's campaign coupons (250002: the review result page's), the test user drawing one ; GET
 *   /fuxi/config/v1/queryConfigCenterValuesV2?scenario, POST
 *   ...V3 (scenarioList): the config centre's values (common_config: product links open the native page; no RN
 *   pages)</li>
 *   <li>pb /goods/v1/ranking/rankPageTop?pageSize&amp;currentPage (a page of the rankings, a ranking = a first
 *   category with goods, rankId = its categoryId, each with its 3 best sellers), /goods/v1/ranking/allRankingInfo
 *   (that page of rankings as the list page's head entries) and /goods/v1/ranking/rankDetailInfo?rankId (the goods
 *   of the category whose categoryId is rankId, its children's too, by sales, at most 10)</li>
 * </ul>
 * Content part (its own hosts, Urlconfig, pointed here by {@link #startAndPoint()}):
 * <ul>
 *   <li>POST /cn/oapi/omp-web/web/content/getColumn (columnId): the column's name, info and banner (its newest
 *   article) ; POST .../homePageInformationFlowList[New] (columnId, page, count): its articles, newest first, paged</li>
 *   <li>POST /v2/list/getList (docid, page, count): the video page's more videos, the other video articles, paged</li>
 *   <li>POST /v1/user/login (pb UCenterLogin): the content feeds' login of the test user, with a session</li>
 *   <li>GET /feedsContent/newsContent/v2?docIds&amp;needContentFlag (RespContentData {ret, result: {articles}}): the
 *   articles with their text ; POST .../getSkus (labels): the goods an article names ; POST
 *   /comment/queryBatchCommentCount: the articles' comment counts ; POST .../content/praise (tid), /comment/thumbup,
 *   /comment/thumbupCancel (JSON docId): a like or unlike of an article, done (not kept)</li>
 * </ul>
 * Cart (the test user's, held per run):
 * <ul>
 *   <li>POST /orders/v1/cart/v1/insert (form id = sku id, quantity, quickbuy; pb OrderCartInsertForm{1 Meta,
 *   2 cartId, 3 cartDraftMark}): quickbuy 0 adds the pieces to the sku's cart line; 1/2 (buy now, balance) start a
 *   quick order (a draft mark, the cart unchanged); a sku not held, sold out or beyond its stock: 1000005; a sku
 *   not yet in a full cart (holdCartFull): 9000001</li>
 *   <li>GET /orders/v1/cart/getCount (pb TypeCount): the pieces in the cart ; POST /orders/web/cart/v1/update
 *   (id = cart id, quantity, packageJson): sets a line's count and add-buy goods</li>
 * </ul>
 * Product reviews (the test user's, of the received orders' goods):
 * <ul>
 *   <li>GET /comment/toSubmit?orderNo&amp;skuId (the form's start; a reviewed goods: its review, to add a text to),
 *   POST /comment/addComments (form comment: CommentToSubmit JSON; type 1 a review with 1..5 stars, once a goods;
 *   type 3 a text added to it, with its own id) ; GET /comment/my/list (the user's reviews, newest first) ;
 *   /comment/order/uncommented leaves reviewed goods out</li>
 *   <li>GET /comment/getAccurateComments, /comment/getCommentsStat, /comment/getComments?goodsSpuId&amp;type : a
 *   product's reviews (newest three; counts good 4-5 stars, normal and bad, with pictures, added; a paged list by
 *   type) ; GET /comment/detail?commentId : one of the user's reviews (userDelete 2: it and its added text may be
 *   deleted) ; POST /comment/delete (form id): the user deletes the review, or its added text by the text's own id</li>
 *   <li>GET /comment/report/issueTypes (the reasons a review is reported for) ; POST /comment/report (form issueId,
 *   commentId): taken for a held review</li>
 *   <li>POST /comment/file/getPreSignFileUrl (form files: JSON [FileInfo {url: a file name, type}]): one pre-signed
 *   address per file on this server ({@value #UPLOADS}n/name?signature), which the app PUTs the file to; GET serves
 *   it there, and the review keeps that address (without its query) among its pictures</li>
 * </ul>
 * Store home and me tab (JSON "HomeResponseData" {code:200, message, errorMessage, data: [modules]}):
 * <ul>
 *   <li>GET /configs/web/advert/preview?code&amp;time : the preview tool's splash ad, one picture at any time</li>
 *   <li>GET /configs/web/advert/210001 : the home tab bar (module 828, one tab a page) and the toolbar icon (821)</li>
 *   <li>GET /configs/web/advert/{page}?eventId : a home tab's page: 210002 (recommend: banner of categories, the
 *   flash-sale card of the round on now, best sellers), 2100NN (one first-level category: its goods by sales); 210018 floating ads: none (plain)</li>
 *   <li>GET /configs/web/theme ; GET /configs/web/bubble (none: plain) ; POST /configs/web/bubble/close</li>
 *   <li>GET /configs/web/advert/230001 (me page modules: services, the 为你推荐 feed's one tab, whose goods pb
 *   /goods/v1/products/recommend?pId=own_recommend pages; with recommendSwitch=0 not personalised: plain best
 *   sellers), 230007/230009 (member benefits), 230008 (sign button)</li>
 *   <li>GET /orders/web/orders/info/myPage/userLists?orderType=[..]&amp;currentPage&amp;pageSize : the test user's
 *   orders of those types (1 all, 2 unpaid, 3 to ship, 4 shipped, 5 received; a paid one with its newest track
 *   step); pb /orders/v1/orders/info/orderTypeCount</li>
 *   <li>GET /users/web/member/infoDetail : the test user (ComResult {code, errorMessage, key, data}); pb
 *   /users/v1/coupons/count, /users/v1/recycle/count, /configs/v1/switches/list?codes (the held switches that are
 *   on), /goods/v1/share?code=201</li>
 *   <li>pb /users/vi/member/info, /users/v1/info/open-avatar (UserInfo): the test user ; GET
 *   /configs/web/switches/list: as /configs/v1/switches/list ; GET /goods-list/web/user/personalized/config/query,
 *   POST .../update (switchStatus, closeLabelList), POST .../reset (and the community's
 *   /cn/oapi/sns-user/member/personalized/config/ twins): the test user's recommendation switch (none held at first:
 *   the app uploads its own) ; /users/web/birthday/announce, /configs/web/float-banner/{slot},
 *   /goods/v1/nps/questionnaire: none held ; GET /marketing/rule/list?sceneCodeList&amp;ruleId&amp;timeStamp : the
 *   marketing pop-up rules held ({@link #holdPopupRule}) of those scenes, valid at that time (none held at first)</li>
 *   <li>pb /users/v1/info/member-level (the test user's grade) ; GET /marketing/recommendRebate/getNickname (the test
 *   user's name) ; GET /ods-logistics/logistics/trajectory/map?orderId (a paid order's track, from its state)</li>
 * </ul>
 * Community API (JSON "BaseResponse" {code:200, data, msg}):
 * <ul>
 *   <li>GET /configs/web/advert/{code} : the module configs of a page (home tabs for 260006/500006)</li>
 *   <li>GET /configs/web/newIcons/010006?index= : search hot words, starting at index</li>
 *   <li>GET /circle/api/integration/frontend/getCircleRank?circleRecommendId&amp;contentMaxNum</li>
 *   <li>GET /topic/integration/frontend/getTopicRank?topicRecommendId&amp;contentMaxNum</li>
 *   <li>GET /ugc/api/thread/v1/topPageRecommonFlow?page&amp;... : posts, newest first, five a page</li>
 *   <li>GET /thread/v3/dynamic/index?page&amp;limit&amp;req_for_recommend : posts of followed users (none followed:
 *   the others' as recommended) ; GET /ugc/api/thread/v1/hots?page&amp;limit&amp;contentId : most praised posts</li>
 *   <li>GET /topic/integration/frontend/findTopic?topicIds&amp;contentMaxNum,
 *   /circle/api/integration/frontend/getFindCircle?circleIds&amp;contentMaxNum : those topics / circles with their
 *   newest posts</li>
 *   <li>GET /circle/api/integration/frontend/CircleDetailPageThreads?circleId&amp;page : a circle's posts, newest first ;
 *   /circle/api/user/getCircleCategory, /circle/api/user/v2/getAllCircleList?circleCategoryId&amp;page&amp;size : the
 *   all-circles page's one tab and its circles</li>
 *   <li>GET /circle/api/user/v1/getOwnCircleList (the test user's circles), /circle/api/integration/frontend/getCircleList
 *   (every circle, one category) ; POST /circle/api/user/v1/joinCircle|quitCircle (circleId)</li>
 *   <li>POST thread/v2/praise/thread.pb (tid), thread/v2/praise/post.pb (pid: a comment) ; POST follow/v2/index/create.pb|cancel.pb (uid): the relation after it</li>
 *   <li>POST thread/v3/post/create.pb (tid, content): the test user comments on a post ; GET thread/v1/post/hot?tid
 *   (the post page's three most praised comments), /thread/v4/post/index?tid&amp;pid&amp;limit (every comment,
 *   newest first, after the comment pid): PostCommentResponseVo {hasNext, rows, total}</li>
 *   <li>GET common/v2/site/token : the post editor's csrf token ; POST ugc/api/thread/v8/create (JSON content,
 *   csrf_token, circleId, topicIdList, joinCircle): the test user publishes a post (and joins the circle), data its new tid</li>
 *   <li>GET /member/home/unread, /send/center/message/v2/totalInfo (and v4/total), /member/simple/info : the test user ;
 *   /send/v2/message/messageReminderList : the test user's in-app reminder entry (on) ; POST
 *   /send/center/message/deleteMessageCenter (messageId): the test user deletes a message of the message centre ;
 *   POST /send/center/message/reportReadAllMessage : the test user reads all (none unread, the messages stay) ;
 *   POST /send/center/message/reportReadMessage (messageId): the test user reads one</li>
 *   <li>GET thread/v2/index/my-threads?uid&amp;page&amp;limit : a user's posts (no uid: the test user's), newest first ;
 *   thread/user/praised/threads?targetUid : the posts that user praised ; ugc/api/favorite/v1/list?targetUid : the
 *   posts that user saved (收藏) ; POST ugc/api/favorite/v1/create|delete (tid): the test user saves a post or takes
 *   it back (a post's favorite and favoriteStatus follow) ;
 *   /ugc/api/suggest/v1/list?own&amp;acceptStatus&amp;categoryIds&amp;sortRule&amp;page&amp;limit : the suggestions held
 *   (own=1: the test user's) ; POST ugc/api/suggest/v1/userVoting (JSON voteId, optionIds, feedbackId): the test
 *   user votes on one ; POST /ugc/api/suggest/v1/add (JSON title, content, categoryId, csrf_token): posts one ; a circle with suggestions (602) has a suggestion tab (plate type 3)</li>
 *   <li>GET /message/v3/chat/history?friendUid&amp;msgId&amp;limit (the messages with a user, newest first) ; POST
 *   /message/v5/private/send (friend_uid, message, type, tid): the test user sends one, data its new id</li>
 *   <li>GET message/v1/index/list?subtype&amp;typeId&amp;page&amp;limit (MsgNotifyDataBean: 3 the praises the test
 *   user's posts won, 2 the comments on them, 1 the others' posts, comments and replies that @-mention the test user:
 *   one held, a comment on 5003), ...?type=3&amp;source=1 (the same praises as WonPraiseBean) ;
 *   the message centre's kind 3 (互动消息) links to them</li>
 *   <li>GET member/v2/index/stat-visitor.pb?uid (the test user visits a page), member/v2/index/visitors?targetUid (a
 *   page's visitors, the latest first, today's counted) ; follow/v4/index/followers?userId (a user's fans: who follows
 *   them, the other users' follows held too) ; /circle/api/circleInfo/v1/getCircleList?source (the circles a post can go
 *   to) ; /topic/v2/follow/index?uid (the topics the test user follows) ; member/record/uv</li>
 *   <li>GET recommend/thread/getByPage?tid&amp;page&amp;limit (posts to read next: its circle's or topic's first, then
 *   the most praised) ; POST recommend/api/goodsCard/v1/getsByTid (none) ; GET /circle/api/user/v1/getMyCircleList
 *   (the joined circles) ; report/v1/index/reason.pb (report reasons) ; /suggest/v1/type/config (suggestion kinds)</li>
 *   <li>POST thread/v3/comment/create.pb (tid, pid, content, rid): the test user replies to a comment ; GET
 *   /thread/v2/comment/index?pid&amp;page&amp;limit (its replies, in the order sent; a comment carries them too)</li>
 *   <li>GET user/api/interact/v1/config (the test user's interaction settings: who sees its favourites and praises,
 *   0 itself, 1 its follows, 2 its fans, 3 all; who may chat with it, 1 all, 2 its follows, 4 its fans, 5 none) ; POST
 *   user/api/interact/v1/updateOtherConfig (JSON: the one setting changed): held</li>
 * </ul>
 * Live (the lives held: on air or announced, one pinned on top):
 * <ul>
 *   <li>GET /live/app/poly/list?nextPage&amp;pageSize&amp;streamCode&amp;status&amp;roomId&amp;isAdvance (pb
 *   LivePolyList{1 Meta, 2 repeated LiveRoomForm}): the lives, on air first, paged from 1; the room of streamCode or
 *   roomId (the one being watched) left out, status and isAdvance, when given, keep the lives with that value</li>
 *   <li>GET /live/app/lives/moreLives (JSON ResponseData{code, msg, data: [MoreLiveInfoVO]}): every live, the pinned
 *   one first (isTop), in the same order (the request carries no page)</li>
 *   <li>POST /live/app/lives/v1/subscribe (streamCode): books an announced live for the test user</li>
 *   <li>GET /live/app/lives/homePage?steamCode&amp;roomId (JSON ResponseData of LiveRoomHomeBean{roomInfoFrom}): the
 *   room of the live with that stream code or room id (its title, anchor account, status; comments, likes, share
 *   and goods on); no stream, so no pullUrl</li>
 *   <li>GET /live/app/lives/goodsNum, announcement, getLastTenComments, /live/app/raffle/entryConfig, pageConfig
 *   ?streamCode: the room's goods count (its shop bag's), no announcement, no comments, no raffle</li>
 *   <li>GET /live/app/lives/goodsNew?streamCode&amp;currentPage&amp;pageSize (JSON LiveGoodsResponse{code, message,
 *   data: [LiveGoodData]}): the room's shop bag, numbered from 1, with prices from the catalogue, each row's button
 *   去看看; advertise
 *   ?streamCode (GoodsPackageTabResult): its one goods group, no advertises</li>
 *   <li>POST /java/msg/third/im/usersig?appid&amp;time&amp;sign&amp;userId (JSON ResponseData of IMUserSign): the room
 *   IM's app id and the sign-in signature of that user</li>
 * </ul>
 * Service reservations (the service part's protocols: the body RSA-encrypted with {@link #SERVICE_PUBLIC_KEY}; the
 * answer {response: Base64 of JSON {result (1001 done), resultMsg, data}, sign: its SHA1withRSA signature}):
 * <ul>
 *   <li>POST /reserveSms (token, mobile): sends a new code to that mobile ({@link #reserveSmsCode})</li>
 *   <li>POST /reserveSubmit (token, sid, name, mobile, smscode, date, service_time, models, problem_id, ...): with the
 *   code last sent to that mobile, holds the reservation ({@link #reservations}), data its id; a wrong code: 3008</li>
 *   <li>POST /serviceTime (siteId): an outlet's times, the next seven days ; POST /reserveModels, /reserveProblems:
 *   the phone models (the catalogue's phones) and problems a reservation may name</li>
 * </ul>
 * Service outlets (the outlets and stations held, {@link #SERVICE_SITES}):
 * <ul>
 *   <li>POST /updateSite (plain JSON {result:1001, data}): the provinces and their cities that have any</li>
 *   <li>POST /moreServiceSite, /moreAuthSite (encrypted and signed as the reservations; cityname, latitude,
 *   longitude): the outlets (grouped by city) or stations of that city, nearest first with their distance (km) and
 *   sid; none: 6009</li>
 * </ul>
 * App start (JSON HttpResult {code:200, errorMessage, data}):
 * <ul>
 *   <li>GET /configs/web/upgrade, /configs/web/setPage/upgrade (the home's and the settings' upgrade config): the
 *   newest release held (lastVersion its version code, which the app compares with its own: the request carries
 *   none); data null while no release is held ({@link #holdRelease})</li>
 *   <li>GET /configs/web/agreement (header source_type: none the app's user agreement and privacy policy, 501 the
 *   store service's personal information authorisation): the held version and texts of that agreement
 *   ({@link #holdAgreement})</li>
 *   <li>POST /users/privacy_policy/add (header source_type; eventType EVENT_TYPE_AGREE/RENEW/RECALL,
 *   privacyPolicyVersion, eventHappenAt): records the test user's event ({@link #agreedPrivacyVersion}); GET
 *   /users/privacy_policy/queryAuthStatus (header source_type): true unless their last event of that source recalled
 *   it</li>
 *   <li>GET /configs/web/bottom-navigation (no theme held: the app's own tabs), /configs/web/abtest/list (no A/B
 *   tests), /fuxi/front/interface/v1/getFrontInterfaces (none newer), POST /fuxi/offline/package/v1/getConfigInfo (no
 *   web packages)</li>
 * </ul>
 * Pictures: GET /static/... .png (any other than a review's upload): a 1x1 white PNG.
 */
public class StandInServer extends Dispatcher {

    /** The setting the store's environment (UrlConfig.Environment) reads for its API host. */
    public static final String HOST_PROPERTY = "heytap.store.api.host";

    static final int PAGE_SIZE_POSTS = 5;

    static final class Category {
        final String code;
        final String name;
        final String parent; // null for a first-level category
        final int refreshTime;

        Category(String code, String name, String parent, int refreshTime) {
            this.code = code;
            this.name = name;
            this.parent = parent;
            this.refreshTime = refreshTime;
        }
    }

    static final class Product {
        final long spuId;
        final long skuId;
        final String name;
        final String marketingText;
        final double price;
        final double originalPrice;
        final int sales;
        final int stock;
        final String category; // second-level code

        Product(long spuId, String name, String marketingText, double price, double originalPrice, int sales,
                int stock, String category) {
            this.spuId = spuId;
            this.skuId = spuId * 10 + 1;
            this.name = name;
            this.marketingText = marketingText;
            this.price = price;
            this.originalPrice = originalPrice;
            this.sales = sales;
            this.stock = stock;
            this.category = category;
        }
    }

    static final class Post {
        final long tid;
        final long authorUid;
        final String subject;
        final String summary;
        final long dateline; // seconds
        int praise;
        final Set<Long> praisedBy = new HashSet<>();
        final Set<Long> savedBy = new HashSet<>(); // the users who saved it (收藏)
        int comments; // its comments (postComments holds them)
        long circle; // 0: in no circle
        long topic; // 0: in no topic

        Post(long tid, long authorUid, String subject, String summary, long dateline, int praise, int comments) {
            this.tid = tid;
            this.authorUid = authorUid;
            this.subject = subject;
            this.summary = summary;
            this.dateline = dateline;
            this.praise = praise;
            this.comments = comments;
        }

        /** Puts the post in a circle and a topic (0: none). */
        Post in(long circle, long topic) {
            this.circle = circle;
            this.topic = topic;
            return this;
        }
    }

    /**
     * A suggestion of a kind (the ids of /suggest/v1/type/config), with its for/against vote (vote id id + 5000, options
     * vote id * 10 + 1 for, + 2 against): acceptStatus 1 once taken up; votes: voter uid -> option id.
     */
    static final class Suggestion {
        final long id;
        final long uid;
        final int category;
        final String title;
        final String content;
        final long created; // seconds
        int acceptStatus;
        int browse;
        int remarks;
        final Map<Long, Long> votes = new LinkedHashMap<>();

        Suggestion(long id, long uid, int category, String title, String content, long created, int browse, int remarks) {
            this.id = id;
            this.uid = uid;
            this.category = category;
            this.title = title;
            this.content = content;
            this.created = created;
            this.browse = browse;
            this.remarks = remarks;
        }

        long voteId() {
            return id + 5000;
        }
    }

    /** A private message: createdTime in seconds; status 1 once read by its receiver. */
    static final class ChatMsg {
        final long id;
        final long fromUid;
        final long toUid;
        final String msg;
        final long createdTime;
        int status;

        ChatMsg(long id, long fromUid, long toUid, String msg, long createdTime, int status) {
            this.id = id;
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.msg = msg;
            this.createdTime = createdTime;
            this.status = status;
        }
    }

    /** An order of the test user: status 0 unpaid, 1 paid, 2 closed; shipStatus 0..2 to ship, 3 shipped, 4 received. */
    static final class Order {
        final String serial;
        final int status;
        final int shipStatus;
        final long createdAt; // millis
        final long[] skuIds;
        final int[] quantities;

        Order(String serial, int status, int shipStatus, long createdAt, long[] skuIds, int[] quantities) {
            this.serial = serial;
            this.status = status;
            this.shipStatus = shipStatus;
            this.createdAt = createdAt;
            this.skuIds = skuIds;
            this.quantities = quantities;
        }

        /** The order list tabs of the me page: 2 unpaid, 3 to ship, 4 shipped, 5 received (1 is every order). */
        int type() {
            if (status == 0) return 2;
            if (status != 1) return 0;
            if (shipStatus < 3) return 3;
            return shipStatus == 3 ? 4 : 5;
        }
    }

    /** A live: status 0 announced (not started), 1 on air, 2 ended; times in millis. */
    static final class Live {
        final long roomId;
        final long streamId;
        final String streamCode;
        final String title;
        final String introduction;
        final long account; // the anchor's account (liveAccounts) shown on the card
        final int status;
        final long planStartTime;
        final long viewNum;
        final boolean top; // pinned by the operators on top of the more-lives list
        final String screenSize; // "vertical" or "horizontal"

        Live(long roomId, String streamCode, String title, String introduction, long account, int status,
             long planStartTime, long viewNum, boolean top, String screenSize) {
            this.roomId = roomId;
            this.streamId = roomId + 9000;
            this.streamCode = streamCode;
            this.title = title;
            this.introduction = introduction;
            this.account = account;
            this.status = status;
            this.planStartTime = planStartTime;
            this.viewNum = viewNum;
            this.top = top;
            this.screenSize = screenSize;
        }

        /** 1 for an announced live (it has an advance notice with its start time), else 0. */
        int advance() {
            return status == 0 ? 1 : 0;
        }
    }

    /** A line of the test user's cart: a held sku, its count and the add-buy packages (JSON) put on it. */
    static final class CartLine {
        final String id;
        final long skuId;
        int quantity;
        String packages = "";

        CartLine(String id, long skuId, int quantity) {
            this.id = id;
            this.skuId = skuId;
            this.quantity = quantity;
        }
    }

    /** A comment (floor) on a community post; dateline in seconds. */
    static final class PostComment {
        final long pid;
        final long tid;
        final long authorUid;
        final String content;
        final long dateline;
        int praise;

        PostComment(long pid, long tid, long authorUid, String content, long dateline) {
            this.pid = pid;
            this.tid = tid;
            this.authorUid = authorUid;
            this.content = content;
            this.dateline = dateline;
        }
    }

    /** A review by the test user of a received order's product: star 1..5, its pictures, an added later review. */
    static final class Review {
        final long id;
        final String orderNo;
        final long skuId;
        final int star;
        final String content;
        final List<String> images;
        final long createdAt; // millis
        String added; // the text added later (commentType 3), null until then
        long addedId; // the added text's own id

        Review(long id, String orderNo, long skuId, int star, String content, List<String> images, long createdAt) {
            this.id = id;
            this.orderNo = orderNo;
            this.skuId = skuId;
            this.star = star;
            this.content = content;
            this.images = images;
            this.createdAt = createdAt;
        }
    }

    /** An article of the content part: contentType 1 text and pictures, 2 a video; publishTime in seconds. */
    static final class Article {
        final String id;
        final String column;
        final int contentType;
        final String title;
        final long media; // its author (contentMedia)
        final long publishTime;
        final String content; // the page's HTML
        final String skus; // the goods it names, comma separated (its tags)
        int likes;
        final int comments;

        Article(String id, String column, int contentType, String title, long media, long publishTime, String content,
                String skus, int likes, int comments) {
            this.id = id;
            this.column = column;
            this.contentType = contentType;
            this.title = title;
            this.media = media;
            this.publishTime = publishTime;
            this.content = content;
            this.skus = skus;
            this.likes = likes;
            this.comments = comments;
        }
    }

    /** A coupon of a campaign (a purpose-coupon code): so much off from a threshold, surplus left to draw. */
    static final class Coupon {
        final String campaign;
        final String mid;
        final long activityId;
        final String name;
        final double fee;
        final double threshold;
        int surplus;

        Coupon(String campaign, String mid, long activityId, String name, double fee, double threshold, int surplus) {
            this.campaign = campaign;
            this.mid = mid;
            this.activityId = activityId;
            this.name = name;
            this.fee = fee;
            this.threshold = threshold;
            this.surplus = surplus;
        }
    }

    /** Minutes an unpaid order may wait for its payment. */
    static final long PAY_WINDOW_MILLIS = 30 * 60 * 1000L;

    private final MockWebServer server = new MockWebServer();
    private final List<Order> orders = new ArrayList<>(); // the test user's, newest first
    private int userCredit = 320;
    /** The coupons the test user holds besides those drawn from the coupon centre. */
    private static final int HELD_COUPONS = 2;
    /** Feature switches that are on, with their window (millis); a switch not held is off. */
    private final Map<String, long[]> switches = new LinkedHashMap<>();
    private int userGrowth = 1200;
    private final List<Category> categories = new ArrayList<>();
    private final List<Product> products = new ArrayList<>();
    private final List<Post> posts = new ArrayList<>();
    private final Map<Long, String> users = new LinkedHashMap<>();
    private final Map<Long, int[]> circles = new LinkedHashMap<>(); // id -> {joinerCount}
    private final Map<Long, String> circleNames = new LinkedHashMap<>();
    private final Map<Long, int[]> topics = new LinkedHashMap<>(); // id -> {hotDiscussionCount, readCount}
    private final Map<Long, String> topicNames = new LinkedHashMap<>();
    private final Set<Long> followed = new HashSet<>();
    /** The other users' follows: a user -> the users it follows (the test user's own are in followed). */
    private final Map<Long, Set<Long>> followsOf = new HashMap<>();
    private final List<Live> lives = new ArrayList<>();
    /** The lives' anchor accounts: id -> name. */
    private final Map<Long, String> liveAccounts = new LinkedHashMap<>();
    /** Stream codes of the lives the test user has booked. */
    private final Set<String> bookedLives = new HashSet<>();
    /** The goods each live sells (its shop bag), by stream code: sku ids in the bag's order. */
    private final Map<String, long[]> liveGoods = new HashMap<>();
    /** The suggestions held (the circle pages' suggestion tab, the user's own suggestions), in the order posted. */
    private final List<Suggestion> suggestions = new ArrayList<>();
    /** The circles whose page has a suggestion tab (a plate of type 3): circle id -> the tab's name. */
    private final Map<Long, String> suggestionPlates = new LinkedHashMap<>();
    /** Circles the test user has joined. */
    private final Set<Long> joinedCircles = new java.util.LinkedHashSet<>();
    /** The message centre's unread messages (ids). */
    private final Set<Long> unreadMessages = new HashSet<>(Arrays.asList(1L, 2L));
    /** The message centre's messages the test user deleted. */
    private final Set<Long> deletedMessages = new HashSet<>();
    /** The test user's cart, in the order the lines were made. */
    private final List<CartLine> cart = new ArrayList<>();
    private int cartLines; // cart ids handed out
    private int cartDrafts; // quick-buy draft marks handed out
    private final List<String> quickOrders = new ArrayList<>(); // "sku id x quantity" of each quick order
    private boolean cartFull; // no room for a new cart line
    /** The marketing pop-up rules held (holdPopupRule), in the order held, as the app reads them, with "validFrom". */
    private final List<JSONObject> popupRules = new ArrayList<>();
    /** The comments on the community posts, in the order posted (pid rising). */
    private final List<PostComment> postComments = new ArrayList<>();
    private long lastPid = 90000;
    /** The test user's product reviews, in the order written. */
    private final List<Review> reviews = new ArrayList<>();
    private long lastReviewId = 70000; // reviews and their added texts share one row of ids
    /** Pre-signed upload addresses (path) -> the file PUT there, null until it comes. */
    private final Map<String, MockResponse> uploads = new LinkedHashMap<>();
    private static final String UPLOADS = "/static/review/";
    private final List<String> served = new ArrayList<>();
    /** Banners held by slot: {slot, title, link, beginAt, endAt} (millis). */
    private final List<String[]> heldBanners = new ArrayList<>();
    /** The coupon campaigns' coupons, in the order each campaign lists them. */
    private final List<Coupon> coupons = new ArrayList<>();
    /** The coupons (mid) the test user drew from the coupon centre. */
    private final Set<String> drawnCoupons = new HashSet<>();
    private boolean goldCoupons; // the coupon centre's coupons are for gold members only
    /** The service page's icon groups: name -> its entries. */
    private final Map<String, String[]> serviceGroups = new LinkedHashMap<>();
    /** Service entries that link elsewhere than their own service page: entry -> link. */
    private final Map<String, String> serviceLinks = new LinkedHashMap<>();
    /** The online-service dialog's channels (icons 010403): title -> link (a tel: link shows its number). */
    private final Map<String, String> onlineServices = new LinkedHashMap<>();
    /** The content part's columns: id -> {name, info}. */
    private final Map<String, String[]> columns = new LinkedHashMap<>();
    /** The content part's authors: id -> name. */
    private final Map<Long, String> contentMedia = new LinkedHashMap<>();
    /** The content part's articles, in the order published. */
    private final List<Article> articles = new ArrayList<>();
    /** The posts that carry a video: tid -> {width, height, duration in seconds}. */
    private final Map<Long, int[]> postVideos = new LinkedHashMap<>();
    /** A picture post's pictures (width, height each), shown on its page as a picture list (seriesType 24). */
    private final Map<Long, int[][]> postPictures = new LinkedHashMap<>();
    /** The topic categories: id -> name (the list's first tab, the hot topics, is the app's own, not a category). */
    private final Map<Long, String> topicCategories = new LinkedHashMap<>();
    /** The category of each topic: topic id -> category id. */
    private final Map<Long, Long> topicCategoryOf = new LinkedHashMap<>();
    /** Topics the test user follows. */
    private final Set<Long> followedTopics = new HashSet<>();
    /** The private messages between the test user and the others, in the order sent (id rising). */
    private final List<ChatMsg> chatMsgs = new ArrayList<>();
    private long lastMsgId = 70000;
    /** The newest app release: {versionCode, versionName, notes, force "1"/"0"}; null: none held. */
    private String[] newestRelease;
    /** The agreements by source type ("" the app's own): {controlVersion, title, content}. */
    private final Map<String, String[]> agreements = new LinkedHashMap<>();
    /** The product page's A/B switch that shows its top card (price bar, name, selling points in one card); off. */
    private boolean priceBarAbSwitch;
    /** The end of the product price's offer (priceTag.endTime, ms), the price bar counts down to it; 0: none. */
    private long priceEndTime;
    /** The short links made so far: their code (the short link's path) -> the long link. */
    private final Map<String, String> shortLinks = new LinkedHashMap<>();
    /** The host of the short links (the app takes a host starting with "opdwz" for one of its short links). */
    static final String SHORT_LINK_HOST = "https://opdwz.example/";
    /** The test user's last privacy policy event by source type ("" the app's own): {eventType, version, happenAt}. */
    private final Map<String, String[]> privacyEvents = new LinkedHashMap<>();
    /**
     * The service part's keys: its requests come encrypted with the public key, its answers signed with the private
     * one. The app holds the real server's public key; a test hands it this one instead (ShadowRsaCoder).
     */
    private static final KeyPair SERVICE_KEYS = serviceKeys();
    /** Base64 (X.509) of the service part's public key. */
    public static final String SERVICE_PUBLIC_KEY =
            java.util.Base64.getEncoder().encodeToString(SERVICE_KEYS.getPublic().getEncoded());
    /** The sms code last sent for a service reservation, by mobile. */
    private final Map<String, String> reserveSmsCodes = new LinkedHashMap<>();
    /** The service reservations submitted, in order: the fields sent, with the id given ("id"). */
    private final List<JSONObject> reservations = new ArrayList<>();

    /** The signed-in test user of the plain sign-in stand-in. */
    public static final long TEST_UID = 10001L;
    /** The live rooms' IM app (the IM service's SDKAppID). */
    static final long IM_APP_ID = 1400310245L;
    /** The token that the post editor fetches (site token) and sends back with a new post. */
    private static final String POST_CSRF_TOKEN = "csrf-" + TEST_UID;

    public StandInServer() throws IOException {
        server.start(); // the pictures' links (pic) carry its address
        categories.add(new Category("phone", "手机", null, 1));
        categories.add(new Category("phone-find", "Find 系列", "phone", 1));
        categories.add(new Category("phone-reno", "Reno 系列", "phone", 1));
        categories.add(new Category("audio", "耳机音箱", null, 2));
        categories.add(new Category("audio-buds", "真无线耳机", "audio", 2));
        categories.add(new Category("audio-speaker", "音箱", "audio", 2));
        categories.add(new Category("acc", "配件", null, 3));
        categories.add(new Category("acc-charger", "充电器", "acc", 3));
        categories.add(new Category("acc-case", "保护壳", "acc", 3));

        products.add(new Product(1001, "Find X7 Ultra", "双潜望四摄", 5999, 6499, 820, 40, "phone-find"));
        products.add(new Product(1002, "Find X7", "天玑旗舰", 3999, 4299, 1500, 120, "phone-find"));
        products.add(new Product(1003, "Find N3 Flip", "小折叠", 5299, 6799, 300, 0, "phone-find"));
        products.add(new Product(1011, "Reno11 Pro", "人像旗舰", 3499, 3499, 2100, 80, "phone-reno"));
        products.add(new Product(1012, "Reno11", "轻薄人像", 2499, 2699, 3300, 200, "phone-reno"));
        products.add(new Product(2001, "Enco X2", "旗舰降噪", 999, 1099, 900, 60, "audio-buds"));
        products.add(new Product(2002, "Enco Air3", "半入耳", 299, 399, 4100, 500, "audio-buds"));
        products.add(new Product(2011, "蓝牙音箱", "便携防水", 199, 249, 700, 30, "audio-speaker"));
        products.add(new Product(3001, "100W 超级闪充充电器", "快充", 149, 199, 5200, 900, "acc-charger"));
        products.add(new Product(3002, "50W 无线充电器", "立式无线", 299, 349, 650, 0, "acc-charger"));
        products.add(new Product(3011, "Find X7 保护壳", "素皮", 69, 99, 1800, 400, "acc-case"));

        users.put(TEST_UID, "测试用户");
        users.put(20001L, "摄影达人");
        users.put(20002L, "数码评测");
        users.put(20003L, "旅行日记");
        // the other users' follows: two of them follow the test user, and the photographer has two fans
        followsOf.put(20001L, new HashSet<>(Arrays.asList(TEST_UID)));
        followsOf.put(20002L, new HashSet<>(Arrays.asList(20001L)));
        followsOf.put(20003L, new HashSet<>(Arrays.asList(TEST_UID, 20001L)));

        posts.add(new Post(5001, 20001L, "Find X7 Ultra 夜景样张", "城市夜景，全部直出。", 1765700000L, 120, 14).in(601, 701));
        posts.add(new Post(5002, 20002L, "Enco X2 一周使用感受", "降噪和续航都不错。", 1765710000L, 45, 6).in(602, 0));
        posts.add(new Post(5003, 20003L, "带着 Reno11 去旅行", "人像模式拍了很多照片。", 1765720000L, 88, 9).in(603, 702));
        posts.add(new Post(5004, 20001L, "长焦微距怎么拍", "三个小技巧。", 1765730000L, 230, 31).in(601, 0));
        posts.add(new Post(5005, 20002L, "100W 闪充实测", "从 1% 到 100% 用了 27 分钟。", 1765740000L, 64, 12).in(602, 703));
        posts.add(new Post(5006, 20003L, "折叠屏的日常", "小折叠放口袋里很方便。", 1765750000L, 17, 2).in(602, 0));
        posts.add(new Post(5007, TEST_UID, "第一次发帖", "大家好。", 1765760000L, 3, 1));
        // the video posts (older than the others, so the feeds' first cards stay as they were)
        posts.add(new Post(5008, 20001L, "Find X7 Ultra 夜景延时视频", "一分钟看完城市的夜晚。", 1765690000L, 40, 3).in(601, 701));
        posts.add(new Post(5009, 20003L, "旅行 vlog：海边日落", "用 Reno11 拍的 4K 视频。", 1765680000L, 26, 2).in(603, 702));
        postVideos.put(5008L, new int[]{1080, 1920, 62});
        postVideos.put(5009L, new int[]{1920, 1080, 95});
        postPictures.put(5003L, new int[][]{{1080, 1440}, {1440, 1080}, {1080, 1080}});
        holdCommunityActivity();

        // the posts' comments, as many as each post counts, by the other users, a quarter of an hour apart
        String[] remarks = {"拍得真好", "学到了，谢谢分享", "同款，体验差不多", "请问用的什么模式？", "已收藏",
                "续航怎么样？", "好看！", "期待更多"};
        long[] commenters = {20001L, 20002L, 20003L};
        for (Post p : posts) {
            for (int i = 0; i < p.comments; i++) {
                long uid = commenters[(int) ((p.tid + i) % commenters.length)];
                if (uid == p.authorUid) uid = commenters[(int) ((p.tid + i + 1) % commenters.length)];
                String remark = remarks[(int) ((p.tid + i) % remarks.length)];
                // a picture post's first comment holds a picture: an img tag whose data-src the comment rows read
                if (i == 0 && postPictures.containsKey(p.tid)) {
                    remark += "<img data-src=\"" + pic("comment", lastPid + 1) + "\" type=\"2\" />";
                }
                PostComment c = new PostComment(++lastPid, p.tid, uid, remark, p.dateline + (i + 1) * 900L);
                c.praise = (int) ((i * 7 + p.tid) % 11);
                postComments.add(c);
            }
        }
        holdMention();

        circles.put(601L, new int[]{12000});
        circleNames.put(601L, "摄影圈");
        circles.put(602L, new int[]{8600});
        circleNames.put(602L, "数码圈");
        circles.put(603L, new int[]{15300});
        circleNames.put(603L, "旅行圈");
        // the suggestions (a digital circle's suggestion tab shows them), by the other users, a day apart
        suggestionPlates.put(602L, "建议");
        suggestions.add(new Suggestion(8000, TEST_UID, 1, "帖子能不能定时发布", "想让帖子在晚上八点自动发出去。", 1765513600L, 56, 3));
        suggestions.add(new Suggestion(8001, 20001L, 1, "相册加一个按地点浏览", "希望相册能按拍摄地点归类。", 1765600000L, 320, 4));
        suggestions.add(new Suggestion(8002, 20002L, 2, "夜间模式下通知栏太亮", "晚上看通知有点刺眼。", 1765686400L, 150, 2));
        suggestions.add(new Suggestion(8003, 20003L, 3, "社区能不能加草稿箱", "写了一半的帖子想先存起来。", 1765772800L, 90, 1));
        suggestions.get(0).votes.put(20001L, suggestions.get(0).voteId() * 10 + 1);
        suggestions.get(1).acceptStatus = 1;
        suggestions.get(1).votes.put(20002L, suggestions.get(1).voteId() * 10 + 1);
        suggestions.get(1).votes.put(20003L, suggestions.get(1).voteId() * 10 + 1);
        suggestions.get(2).votes.put(20001L, suggestions.get(2).voteId() * 10 + 2);

        topics.put(701L, new int[]{540, 12000});
        topicNames.put(701L, "夜景大赛");
        topics.put(702L, new int[]{980, 30500});
        topicNames.put(702L, "我的旅行照");
        topics.put(703L, new int[]{210, 4000});
        topicNames.put(703L, "闪充体验");
        topicCategories.put(1L, "摄影");
        topicCategories.put(2L, "数码");
        topicCategoryOf.put(701L, 1L);
        topicCategoryOf.put(702L, 1L);
        topicCategoryOf.put(703L, 2L);
        // the test user's private messages: with 20001 (the newest read by the test user) and with 20002
        chatMsgs.add(new ChatMsg(++lastMsgId, 20001L, TEST_UID, "你好，夜景样张是怎么拍的？", 1765800000L, 1));
        chatMsgs.add(new ChatMsg(++lastMsgId, TEST_UID, 20001L, "用的超清夜景模式，三脚架。", 1765800600L, 1));
        chatMsgs.add(new ChatMsg(++lastMsgId, 20001L, TEST_UID, "谢谢，周末去试试", 1765801200L, 0));
        chatMsgs.add(new ChatMsg(++lastMsgId, 20002L, TEST_UID, "Enco X2 的评测什么时候发？", 1765790000L, 1));
        joinedCircles.add(601L);

        liveAccounts.put(901L, "OPPO 官方直播间");
        liveAccounts.put(902L, "OPPO 耳机");
        liveAccounts.put(903L, "OPPO 配件");
        long start = System.currentTimeMillis();
        lives.add(new Live(801, "LS801", "Find X7 Ultra 影像直播", "夜景实拍，边看边聊", 901, 1,
                start - 40 * 60 * 1000L, 12800, true, "vertical"));
        lives.add(new Live(802, "LS802", "Enco X2 降噪实测", "地铁里戴上试试", 902, 1,
                start - 10 * 60 * 1000L, 3600, false, "horizontal"));
        lives.add(new Live(803, "LS803", "Reno11 人像课堂", "三招拍好人像", 901, 0,
                start + 3 * 3600 * 1000L, 0, false, "vertical"));
        lives.add(new Live(804, "LS804", "100W 闪充专场", "充电器和配件一次看全", 903, 0,
                start + 2 * 86400000L, 0, false, "vertical"));
        liveGoods.put("LS801", new long[]{10011, 10021, 30111});
        liveGoods.put("LS802", new long[]{20011, 20021});
        liveGoods.put("LS803", new long[]{10111, 10121});
        liveGoods.put("LS804", new long[]{30011, 30021});

        long now = System.currentTimeMillis();
        switches.put("oppostore_sign", new long[]{now - 86400000L, now + 30 * 86400000L});
        switches.put("oppostore_signcalend", new long[]{now - 86400000L, now + 30 * 86400000L});
        orders.add(new Order("O2412150005", 0, 0, now - 5 * 60 * 1000L, new long[]{20021}, new int[]{1}));
        orders.add(new Order("O2412140004", 1, 1, now - 86400000L, new long[]{10021, 30111}, new int[]{1, 1}));
        orders.add(new Order("O2412100003", 1, 3, now - 5 * 86400000L, new long[]{30011}, new int[]{2}));
        orders.add(new Order("O2412010002", 1, 4, now - 14 * 86400000L, new long[]{10121}, new int[]{1}));
        orders.add(new Order("O2411200001", 2, 0, now - 25 * 86400000L, new long[]{20011}, new int[]{1}));

        heldBanners.add(new String[]{"010408", "延保服务", WEB_LINK + "service/care",
                String.valueOf(now - 86400000L), String.valueOf(now + 30 * 86400000L)});
        heldBanners.add(new String[]{"010408", "以旧换新", WEB_LINK + "recycle",
                String.valueOf(now + 7 * 86400000L), String.valueOf(now + 30 * 86400000L)}); // not yet showing
        coupons.add(new Coupon("c1", "m1", 7, "耳机满减券", 50, 299, 100));
        coupons.add(new Coupon("c1", "m2", 7, "配件券", 10, 99, 100));
        coupons.add(new Coupon("c2", "m3", 8, "手机券", 200, 3999, 0));
        coupons.add(new Coupon("250002", "m4", 9, "评价有礼券", 20, 199, 50)); // offered on the review result page
        serviceGroups.put("官方服务", new String[]{"寄修服务", "维修进度", "服务网点", "在线客服"});
        serviceLinks.put("在线客服", "oppostore://www.store.example/app/store/com/oppo/store/component/service/online");
        serviceLinks.put("服务网点", APP_LINK + "com/oppo/store/component/service/net");
        onlineServices.put("服务热线", "tel:4001000000");
        onlineServices.put("商城热线", "tel:4002000000");
        serviceGroups.put("自助服务", new String[]{"保修查询", "配件价格"});
        columns.put("101", new String[]{"玩机技巧", "让手机更顺手的小技巧"});
        columns.put("102", new String[]{"新品评测", "新品上手与深度评测"});
        contentMedia.put(951L, "玩机小课堂");
        contentMedia.put(952L, "评测实验室");
        articles.add(new Article("81001", "101", 1, "三步设置夜景模式", 951, 1765600000L,
                "<p>打开相机，滑到夜景，手持两秒不动。</p>", "10011", 320, 12));
        articles.add(new Article("81002", "101", 1, "长截图的两种方法", 951, 1765650000L,
                "<p>三指下滑截屏后点“长截图”，或在截图预览里向下滚动。</p>", "", 140, 3));
        articles.add(new Article("81003", "101", 2, "一分钟学会扫码传文件", 951, 1765690000L,
                "<p>视频：在文件管理里选中文件，点分享，再选“扫码传输”。</p>", "", 85, 1));
        articles.add(new Article("82001", "102", 1, "Enco X2 深度评测", 952, 1765620000L,
                "<p>双单元带来更好的低频，降噪在地铁里表现出色。</p>", "20011", 510, 40));
        articles.add(new Article("82002", "102", 1, "Find X7 Ultra 上手", 952, 1765700000L,
                "<p>双潜望长焦让远处的细节也清清楚楚。</p>", "10011", 890, 66));
        articles.add(new Article("82003", "102", 2, "Enco X2 地铁降噪实测", 952, 1765610000L,
                "<p>视频：地铁车厢里打开降噪前后的对比。</p>", "", 230, 8));

        agreements.put("", new String[]{"1", "用户协议与隐私政策",
                "<p>欢迎使用商城。请阅读<a href=\"/app/agreement\">《用户协议》</a>和<a href=\"/app/privacy\">《隐私政策》</a>。</p>"});
        agreements.put("501", new String[]{"1", "个人信息授权", "<p>商城服务使用你的个人信息的范围与方式。</p>"});

        server.setDispatcher(this);
    }

    /** Holds a new release of the app ([versionCode] and [versionName], with its [notes]); [force]: a forced upgrade. */
    public synchronized void holdRelease(int versionCode, String versionName, String notes, boolean force) {
        newestRelease = new String[]{String.valueOf(versionCode), versionName, notes, force ? "1" : "0"};
    }

    /** Holds the test user's recommendation switch (1 on, 0 off), as set from another device. */
    public synchronized void holdRecommendSwitch(int status) {
        personalizedSwitch = status;
    }

    /** Holds a new version of the app's user agreement and privacy policy, with its [title] and [content] (html). */
    public synchronized void holdAgreement(int controlVersion, String title, String content) {
        agreements.put("", new String[]{String.valueOf(controlVersion), title, content});
    }

    /** The version of [sourceType]'s agreement ("" the app's own) that the test user last agreed to; null if none or recalled. */
    public synchronized String agreedPrivacyVersion(String sourceType) {
        String[] last = privacyEvents.get(sourceType);
        return last == null || "EVENT_TYPE_RECALL".equals(last[0]) ? null : last[1];
    }

    /** The sms code last sent to [mobile] for a service reservation (as its phone shows it); null if none. */
    public synchronized String reserveSmsCode(String mobile) {
        return reserveSmsCodes.get(mobile);
    }

    /** The service reservations submitted so far, in order: the fields sent, with the id given ("id"). */
    public synchronized List<JSONObject> reservations() {
        return new ArrayList<>(reservations);
    }

    /** Turns the product page's top card A/B switch (goodsAbTestInfo.priceBarAbSwitch) on or off (off at start). */
    public synchronized void holdPriceBarAbSwitch(boolean on) {
        priceBarAbSwitch = on;
    }

    /** Fills the test user's cart: from now on a sku not yet in it is refused (a full cart, 9000001). */
    public synchronized void holdCartFull() {
        cartFull = true;
    }

    /** The quick orders (buy now) started so far, each as "sku id x quantity". */
    public synchronized List<String> quickOrders() {
        return new ArrayList<>(quickOrders);
    }

    /**
     * Holds a marketing pop-up rule for the scene [sceneCode] (a page's router path) when its param [key] is [value]
     * (key null: any value): it pops up on entering the page after [stayTime] s, at most [times] a [frequency] (day,
     * week or month), for a week from now. Returns its rule id.
     */
    public synchronized int holdPopupRule(String sceneCode, String key, String value, long stayTime, String frequency,
                                          int times) throws JSONException {
        long now = System.currentTimeMillis();
        JSONObject scene = new JSONObject().put("sceneCode", sceneCode).put("sceneName", sceneCode)
                .put("sceneVauleMap", key == null ? null : new JSONObject().put(key, new JSONArray().put(value)));
        popupRules.add(new JSONObject().put("ruleId", 9001 + popupRules.size()).put("ruleName", sceneCode)
                .put("validFrom", now).put("expiredTime", now + 7 * 86400000L).put("needCheck", false)
                .put("triggerTimeConfig", new JSONObject().put("type", 1).put("stayTime", stayTime))
                .put("frequencyConfigInfo", new JSONObject().put("type", frequency).put("time", times).put("interval", 0))
                .put("relateSceneInfoList", new JSONArray().put(scene)));
        return 9000 + popupRules.size();
    }

    /** Keeps the coupon centre's coupons for gold members: a lower grade's draw is refused with a dialog to upgrade. */
    public synchronized void holdGoldCoupons() {
        goldCoupons = true;
    }

    /** Ends the products' price offer [ms] from now (priceTag.endTime; none at start). */
    public synchronized void holdPriceEnd(long ms) {
        priceEndTime = System.currentTimeMillis() + ms;
    }

    /** Starts a server on a free port of this machine. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        return s;
    }

    /** Root of the server without the trailing slash, e.g. http://localhost:41234 . */
    public String baseUrl() {
        String url = server.url("/").toString();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Starts the server and sets {@link #HOST_PROPERTY} to its URL: call before the app's network starts. */
    public static StandInServer startAndPoint() throws IOException {
        StandInServer s = start();
        System.setProperty(HOST_PROPERTY, s.baseUrl());
        pointContentHosts(s.baseUrl());
        return s;
    }

    /**
     * The content part (com.heytap.store.content) reads its own hosts from Urlconfig's settings, which nothing in the
     * app configures: its store host is set through Urlconfig.configure(RELEASE, host) and its feeds, like, cloud
     * and comment hosts through their public vars, as an app start would set them. Absent when the content part is
     * not on the class path.
     */
    public static void pointContentHosts(String host) {
        try {
            Class<?> config = Class.forName("com.heytap.store.content.api.Urlconfig");
            Object companion = config.getField("Companion").get(null);
            Class<?> event = Class.forName("com.heytap.store.content.api.Urlconfig$EVENT");
            Object release = event.getMethod("valueOf", String.class).invoke(null, "RELEASE");
            companion.getClass().getMethod("configure", event, String.class).invoke(companion, release, host);
            for (String name : new String[]{"setFeedsBaseUrl", "setLikeBaseUrl", "setCloudBaseUrl", "setCommentBaseUrl"}) {
                companion.getClass().getMethod(name, String.class).invoke(companion, host);
            }
        } catch (ClassNotFoundException e) {
            // no content part in this run
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("content hosts not set: " + e, e);
        }
    }

    /** Method and path (with query) of every request answered so far, in order. */
    public synchronized List<String> served() {
        return new ArrayList<>(served);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "/" : url.encodedPath();
        try {
            synchronized (this) {
                served.add(request.getMethod() + " " + request.getPath());
                if (path.equals("/configs/web/agreement")) return agreement(request.getHeader("source_type"));
                if (path.equals("/users/privacy_policy/add")) return addPrivacyEvent(request.getHeader("source_type"), form(request));
                if (path.equals("/users/privacy_policy/queryAuthStatus")) return privacyAuthStatus(request.getHeader("source_type"));
                if (path.startsWith(UPLOADS)) return upload(request, path);
                if (path.equals("/reserveSms") || path.equals("/reserveSubmit")) {
                    return reserve(path, request.getBody().clone().readUtf8());
                }
                if (path.equals("/serviceTime")) {
                    return serviceTimes(serviceRequest(request.getBody().clone().readUtf8()));
                }
                if (path.equals("/reserveModels") || path.equals("/reserveProblems")) {
                    return reserveChoices(path.equals("/reserveModels"));
                }
                if (path.equals("/updateSite")) return serviceCities();
                if (path.equals("/moreServiceSite") || path.equals("/moreAuthSite")) {
                    return serviceSites(path.equals("/moreAuthSite"), serviceRequest(request.getBody().clone().readUtf8()));
                }
                if (path.startsWith("/static/") && path.endsWith(".png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png")
                            .setBody(new Buffer().write(java.util.Base64.getDecoder().decode(QR_PICTURE)));
                }
                return route(request.getMethod(), path, url, form(request), request.getBody().clone().readUtf8());
            }
        } catch (Exception e) {
            return json(500, "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private MockResponse route(String method, String path, HttpUrl url, Map<String, String> form, String body)
            throws JSONException {
        // store: category tab
        if (path.equals("/goods-business/category/first")) return firstCategories(url);
        if (path.equals("/goods-business/category/v2/first/detail")) return categoryDetail(url);
        if (path.equals("/goods-business/category/goods")) return categoryGoods(url);
        if (path.equals("/goods-business/category/childInfo")) return childInfo(url);
        if (path.startsWith("/configs/v1/icons/")) return iconsPb(path.substring("/configs/v1/icons/".length()));
        if (path.equals("/goods/v1/products/010309") || path.equals("/goods/v1/products/mycenter/010307")) {
            return recommendedPb(url);
        }
        // store: search
        if (path.equals("/goods/v1/products/010020")) return productsPb("audio"); // ForYourPhone: accessories
        if (path.equals("/goods/v1/products/010014")) {
            return pb(new Pb().message(1, meta(200, "")).message(2, productGroup(10014, "为你推荐", "", recommended(personalised(url)))));
        }
        if (path.equals("/goods/v1/info/search/old-look")) return browsedPb(url);
        if (path.equals("/goods-list/search/sug")) return searchSuggestions(url);
        if (path.equals("/goods-list/v2/info/search/keyword/010007")) return searchProducts(url);
        if (path.equals("/goods/web/info/search/brandZone")) {
            return json(200, new JSONObject().put("code", 200).put("data", new JSONArray()).toString()); // no brand zones
        }
        // store: product detail
        if (path.equals("/goods-detail/v4/info/sku")) return skuDetail(url);
        if (path.equals("/goods-detail/v4/smallGoodsDetail")) return smallGoodsDetail(url);
        if (path.equals("/goods/app/tradeIn/v2/getOldSkuInfo")) return tradeInOffer(url);
        if (path.equals("/ods-logistics/except/delivery/goods")) return deliveryEstimate(url);
        if (path.equals("/goods/v1/ranking/goodsDetail")) return goodsRankingPb(url);
        if (path.equals("/goods/web/goodsAddPrice/getGoodsFloat")) return addBuyGoods(url);
        // store: credits page
        if (path.equals("/configs/v1/banners/" + CREDITS_BANNER_SLOT)) return creditsBannersPb();
        if (path.startsWith("/configs/v1/banners/")) return bannersPb(path.substring("/configs/v1/banners/".length()));
        if (path.equals("/fuxi/config/v1/queryConfigCenterValuesV2")) {
            // the config centre holds no RN pages (no RN bundle ships here), so the app keeps its native pages
            return json(200, new JSONObject().put("code", 200).put("message", "")
                    .put("data", configScenario(url.queryParameter("scenario"))).toString());
        }
        if (path.equals("/fuxi/config/v1/queryConfigCenterValuesV3")) {
            // body {channel, scenarioList}: data holds each scenario's values under its name
            JSONArray names = new JSONObject(body).optJSONArray("scenarioList");
            JSONObject data = new JSONObject();
            for (int i = 0; names != null && i < names.length(); i++) {
                data.put(names.getString(i), configScenario(names.getString(i)));
            }
            return json(200, new JSONObject().put("code", 200).put("message", "").put("data", data).toString());
        }
        if (path.equals("/configs/v1/serviceIcons")) return serviceIconsPb();
        if (path.equals("/credits/app/credits/categories")) return creditCategories();
        if (path.startsWith("/credits/app/credits/list/")) {
            return creditGoods(path.substring("/credits/app/credits/list/".length()), url);
        }
        if (path.equals("/goods/v1/products/recommend")) return relatedPb(url);
        if (path.equals("/goods/web/info/search/searchForDimWords")) return dimWords(url);
        if (path.equals("/comment/getCommentsStat") || path.equals("/comment/getAccurateComments")) {
            return comments(url, path.endsWith("Stat"));
        }
        if (path.equals("/comment/getComments")) return productReviews(url);
        if (path.equals("/comment/toSubmit")) return reviewToSubmit(url);
        if (path.equals("/comment/addComments")) return addReview(form);
        if (path.equals("/comment/delete")) return deleteReview(form);
        if (path.equals("/comment/report/issueTypes")) return reviewReportReasons();
        if (path.equals("/comment/report")) return reportReview(form);
        if (path.equals("/comment/file/getPreSignFileUrl")) return preSignUploads(form);
        if (path.equals("/orders/v1/cart/getCount")) return countPb(1, cartCount(), "https://www.shop.example/cn/app/cart/index");
        if (path.equals("/orders/v1/cart/v1/insert")) return cartInsertPb(form);
        if (path.equals("/orders/web/cart/v1/update")) return cartUpdate(form);
        if (path.equals("/users/v1/coupons/getPurposeCoupons")) return purposeCouponsPb(url);
        if (path.equals("/users/web/couponsCenter/getPurposeCouponsApp")) return centreCoupons(url);
        if (path.equals("/users/v1/couponsCenter/drawPurposeCoupons")) return drawCouponPb(form);
        if (path.equals("/users/v1/coupons/batchDrawPurposeCoupons")) return batchDrawCoupons(form);
        if (path.equals("/users/v1/address/list") || path.equals("/users/v1/coupons/getShopInfoCoupons")) {
            return pb(new Pb().message(1, meta(200, ""))); // no addresses of the test user, no shop coupons are held
        }
        if (path.startsWith("/configs/web/advert/lantern/")) {
            // no navigation lanterns; one gallery pendant: Find N3 Flip's 3D view
            Product p = productOf(url.queryParameter("skuId"));
            JSONArray details = new JSONArray();
            if (path.endsWith("/240013") && p != null && p.spuId == 1003) {
                details.put(new JSONObject().put("title", "3D看机").put("pic", pic("pendant", p.spuId))
                        .put("link", "https://cdn.shop.example/store/cn/3d/flip.html?skuId=" + p.skuId));
            }
            return json(200, new JSONObject().put("code", 200).put("message", "").put("data", new JSONObject()
                    .put("advertId", longOf(path.substring(path.lastIndexOf('/') + 1)))
                    .put("details", details)).toString());
        }
        if (path.equals("/live/app/lives/querySkuPendant") || path.equals("/goods-detail/web/info/timeGift")) {
            return storeOk(JSONObject.NULL); // no held live sells goods, no time-limited gifts
        }
        if (path.equals("/goods/v1/ranking/rankDetailInfo")) return rankingDetailPb(url);
        if (path.equals("/goods/v1/SeckillRound/info")) return seckillRounds();
        if (path.equals("/goods/v1/SeckillRound/goods/remind")) return seckillRemindPb(form);
        if (method.equals("GET") && path.startsWith("/goods/v1/SeckillRound/goods/")) {
            return seckillGoodsPb(path.substring("/goods/v1/SeckillRound/goods/".length()), url);
        }
        if (path.equals("/goods/v1/ranking/rankPageTop")) return rankingsPb(url, false);
        if (path.equals("/goods/v1/ranking/allRankingInfo")) return rankingsPb(url, true);
        if (path.startsWith("/goods/v1/products/")) return productsPb(path.substring("/goods/v1/products/".length()));
        // app start: the upgrade config (the home's check and the settings' entry)
        if (path.equals("/configs/web/upgrade") || path.equals("/configs/web/setPage/upgrade")) return upgradeConfig();
        // app start: no bottom-bar theme is held (the app's default tabs), no A/B tests (for any of the types asked), no
        // web pre-requests newer than the version the app holds, no offline web packages beside those it holds
        if (path.equals("/configs/web/bottom-navigation")) return ok(JSONObject.NULL);
        if (path.equals("/configs/web/abtest/list")) return ok(new JSONArray());
        if (path.equals("/fuxi/front/interface/v1/getFrontInterfaces")) return ok(JSONObject.NULL);
        if (path.equals("/fuxi/offline/package/v1/getConfigInfo")) {
            return ok(new JSONObject().put("pkgInfo", new JSONArray()).put("enable", new JSONObject()));
        }
        // store: home and me tabs
        if (path.equals("/configs/web/theme")) return theme();
        if (path.equals("/configs/web/bubble")) return json(200, new JSONObject().put("code", 200).put("message", "")
                .put("data", JSONObject.NULL).toString()); // ads: no bubble
        if (path.equals("/configs/web/bubble/close")) return json(200, "{\"code\":200,\"message\":\"\"}");
        // store: the please-stay pop-up a product page shows on leaving (asked with its pleaseStay code and skuId)
        if (path.equals("/marketing/web/pleaseStayPopUps")) {
            return "POST".equals(method) ? json(200, "{\"code\":200,\"message\":\"\"}") : pleaseStay(url);
        }
        if (path.equals("/configs/web/advert/preview")) { // the preview tool's splash ad (200003), at any preview time
            JSONObject ad = new JSONObject().put("id", 200003).put("pic", pic("splash", 200003));
            return json(200, new JSONObject().put("code", 200).put("data", new JSONArray()
                    .put(new JSONObject().put("details", new JSONArray().put(ad)))).toString());
        }
        if (path.startsWith("/configs/web/advert/")
                && isStorePage(path.substring("/configs/web/advert/".length()))) {
            return storePage(path.substring("/configs/web/advert/".length()));
        }
        if (path.equals("/orders/web/orders/info/myPage/userLists")) return orderList(url);
        if (path.equals("/comment/order/uncommented")) return uncommentedOrders(url);
        if (path.equals("/comment/my/list")) return myReviews(url);
        if (path.equals("/comment/detail")) return reviewDetail(url);
        if (path.equals("/orders/v1/orders/info/orderTypeCount")) return orderTypeCountPb();
        if (path.equals("/users/web/member/infoDetail")) return userDetail();
        if (path.equals("/member/blackcard/detail")) return comResult(200, "", JSONObject.NULL); // not a member
        if (path.equals("/configs/v1/switches/list")) return switchesPb(url);
        if (path.equals("/users/v1/coupons/count")) return countPb(1, couponCount(), WEB_LINK + "coupons");
        if (path.equals("/users/v1/recycle/count")) return countPb(1, 0, WEB_LINK + "recycle");
        if (path.equals("/goods/v1/share")) return sharesPb(url);
        // store: the signed-in user's info, recommendation setting and the me tab's pop-ups
        if (path.equals("/users/vi/member/info") || path.equals("/users/v1/info/open-avatar")) return userInfoPb();
        if (path.equals("/users/v1/info/member-level")) { // TypeCount, the first detail's remark: the test user's grade
            return pb(new Pb().message(1, meta(200, "")).message(2, new Pb().string(4, grade()[0])));
        }
        if (path.equals("/marketing/recommendRebate/getNickname")) { // the rebate poster's name: the test user's
            return json(200, new JSONObject().put("code", 200).put("data", users.get(TEST_UID)).put("message", "").toString());
        }
        if (path.equals("/ods-logistics/logistics/trajectory/map")) return logisticsTrack(url.queryParameter("orderId"));
        if (path.equals("/configs/web/switches/list")) return switchesPb(url); // the same held switches
        if (path.equals("/goods-list/web/user/personalized/config/query")
                || path.equals("/cn/oapi/sns-user/member/personalized/config/query")) {
            return personalizedConfig();
        }
        if (path.equals("/goods-list/web/user/personalized/config/update")
                || path.equals("/cn/oapi/sns-user/member/personalized/config/update")) {
            return updatePersonalizedConfig(body);
        }
        if (path.equals("/goods-list/web/user/personalized/config/reset")
                || path.equals("/cn/oapi/sns-user/member/personalized/config/reset")) {
            personalizedSwitch = null; // the server holds no value again: the app uploads its own
            closedLabels = new JSONArray();
            return comResult(200, "", true);
        }
        if (path.equals("/users/web/birthday/announce")) return comResult(200, "", JSONObject.NULL); // no birthday held
        if (path.startsWith("/configs/web/float-banner/")) { // no floating banners are held for any slot
            return json(200, new JSONObject().put("code", 200).put("data", new JSONArray()).toString());
        }
        if (path.equals("/goods/v1/nps/questionnaire")) { // no questionnaires are held for any scene
            return json(200, new JSONObject().put("code", 200).put("data", new JSONArray()).toString());
        }
        if (path.equals("/marketing/rule/list")) return popupRules(url);
        // store: the mini-program QR code a product poster carries (asked with path and scene): a placeholder picture
        if (path.equals("/configs/v1/wechat-program/qr-code")) {
            return pb(new Pb().message(1, meta(200, "")).string(2, QR_PICTURE));
        }
        // share: short links (the gateway makes them; the app resolves one it is opened with)
        if (path.equals("/cn/oapi/third-gateway/httpRequest")) return shortenLinks(body);
        if (path.equals("/configs/web/short-link")) return shortLinkTarget(url.queryParameter("path"));
        if (path.equals("/payments/v2/payments/new/paymentLists")) return paymentLists(url);
        if (path.equals("/payments/v2/payments/prepay")) return prepay(form.get("serial"));
        if (path.startsWith("/payments/v1/payments/heytappay/")) {
            return pb(new Pb().message(1, meta(200, ""))); // payment (plain): no pay entry, nothing to show
        }
        // community: home and discover
        if (path.equals("/configs/web/newIcons/010006")) return hotWords(url);
        if (path.startsWith("/configs/web/advert/")) return moduleConfigs(path.substring("/configs/web/advert/".length()));
        if (path.equals("/circle/api/integration/frontend/getCircleRank")) return circleRank(url);
        if (path.equals("/circle/api/integration/frontend/CircleDetailPageThreads")) {
            return postPage(postsOf(longOf(url.queryParameter("circleId")), 0), // a circle's feed: its posts, newest first
                    Math.max(1, intParam(url, "page", 1)), PAGE_SIZE_POSTS, false);
        }
        if (path.equals("/topic/integration/frontend/getTopicRank")) return topicRank(url);
        if (path.equals("/ugc/api/thread/v1/topPageRecommonFlow")) return recommendFlow(url);
        if (path.equals("/thread/v3/dynamic/index")) return followedFlow(url);
        if (path.equals("/ugc/api/thread/v1/hots")) return hotFlow(url);
        if (path.equals("/ugc/api/thread/v2/getDetail")) return postDetail(url);
        if (path.equals("/topic/integration/frontend/findTopic")) return findTopics(url);
        if (path.equals("/circle/api/integration/frontend/getFindCircle")) return findCircles(url);
        if (path.equals("/circle/api/user/v1/getOwnCircleList")) return ownCircles();
        if (path.equals("/circle/api/integration/frontend/getCircleList")) return circleCategories();
        if (path.equals("/circle/api/user/getCircleCategory")) { // the all-circles page's tabs: the one category held
            return ok(new JSONArray().put(new JSONObject().put("circleCategoryId", 1).put("circleCategoryName", "全部圈子")));
        }
        if (path.equals("/circle/api/user/v2/getAllCircleList")) return allCircles(url);
        if (path.equals("/circle/api/user/v1/joinCircle")) return joinCircle(form, true);
        if (path.equals("/circle/api/user/v1/quitCircle")) return joinCircle(form, false);
        if (path.endsWith("/topic/v2/index/detail")) return topicDetail(url);
        if (path.endsWith("/topic/v2/index/threads")) return topicThreads(url);
        if (path.endsWith("/topic/integration/frontend/getTopicCategory")) return topicCategoryList();
        if (path.endsWith("/topic/integration/frontend/getTopicsByCategory")) return topicsByCategory(url);
        if (path.endsWith("/topic/integration/frontend/getHotTopics")) return hotTopicPage(url);
        if (path.endsWith("/common/v2/site/token")) return ok(new JSONObject().put("csrfToken", POST_CSRF_TOKEN));
        if (path.endsWith("/ugc/api/thread/v8/create")) return createThread(body);
        if (path.endsWith("/topic/v1/follow/create.pb")) return followTopic(form, true);
        if (path.endsWith("/topic/v1/follow/cancel.pb")) return followTopic(form, false);
        if (path.endsWith("/content/v2/video/shopVideoStream")) return videoStream(url);
        if (path.endsWith("/recommend/api/advertCard/v1/getsByTid")) return ok(JSONObject.NULL); // no post holds advert cards
        if (path.endsWith("/follow/v3/index/followings")) return followings(url);
        if (path.endsWith("/message/v2/private/contact")) return recentContacts(url);
        if (path.endsWith("/message/v3/chat/history")) return chatHistory(url);
        if (path.endsWith("/message/v5/private/send")) return sendChatMessage(form);
        if (path.endsWith("/thread/v2/praise/thread.pb")) return praise(form);
        if (path.endsWith("/thread/v2/praise/post.pb")) return commentPraise(form);
        if (path.endsWith("/thread/v3/post/create.pb")) return createPostComment(form);
        if (path.endsWith("/thread/v1/post/hot")) return hotPostComments(url);
        if (path.endsWith("/thread/v4/post/index")) return postCommentPage(url);
        if (path.endsWith("/follow/v2/index/create.pb")) return follow(form, true);
        if (path.endsWith("/follow/v2/index/cancel.pb")) return follow(form, false);
        if (path.equals("/member/home/unread")) return ok(unreadMessages.size());
        if (path.equals("/send/center/message/v2/totalInfo") || path.equals("/send/center/message/v4/total")) {
            return ok(new JSONObject().put("onLineCustomerStatus", 0).put("total", unreadMessages.size())
                    .put("userIdStr", String.valueOf(TEST_UID)));
        }
        if (path.equals("/send/center/message/total")) return ok(unreadMessages.size());
        if (path.equals("/send/center/message/getMessageTypeIcon")) return messageTypes();
        if (path.equals("/send/center/message/getTypeMessageList")) return typeMessages(url);
        if (path.equals("/send/center/message/reportReadAllMessage")) {
            unreadMessages.clear();
            return ok(JSONObject.NULL);
        }
        if (path.equals("/send/center/message/reportReadMessage")) {
            unreadMessages.remove(longOf(form.get("messageId")));
            return ok(JSONObject.NULL);
        }
        if (path.equals("/send/center/message/deleteMessageCenter")) {
            deletedMessages.add(longOf(form.get("messageId")));
            unreadMessages.remove(longOf(form.get("messageId"))); // a deleted message is no longer unread
            return ok(JSONObject.NULL);
        }
        if (path.equals("/send/v2/message/messageReminderList")) return messageReminders();
        if (path.equals("/circle/api/circleInfo/V3/getDetailByCircleId")) return circleDetail(url);
        if (path.equals("/circle/api/user/v1/officialEntrance")) {
            return ok(new JSONObject().put("userInfo", new JSONArray()).put("jumpUrl", "")); // no official accounts
        }
        if (path.equals("/circle/api/v1/stickyThread/list")) return ok(new JSONArray()); // nothing pinned
        if (path.equals("/member/simple/info")) return ok(user(TEST_UID).put("ssoid", String.valueOf(TEST_UID)));
        if (path.equals("/member/pithy/info")) return userProfile(url);
        if (path.endsWith("/thread/user/praised/threads")) { // the posts a user praised (targetUid), newest first
            long uid = longOf(url.queryParameter("targetUid"));
            List<Post> praised = new ArrayList<>();
            for (Post p : posts) if (p.praisedBy.contains(uid)) praised.add(p);
            praised.sort((a, b) -> Long.compare(b.dateline, a.dateline));
            return postPage(praised, Math.max(1, intParam(url, "page", 1)), Math.max(1, intParam(url, "limit", PAGE_SIZE_POSTS)), false);
        }
        if (path.endsWith("/ugc/api/suggest/v1/list")) return suggestionList(url);
        if (path.endsWith("/ugc/api/suggest/v1/userVoting")) return voteSuggestion(body);
        if (path.endsWith("/ugc/api/suggest/v1/add")) return addSuggestion(body);
        if (path.endsWith("/ugc/api/favorite/v1/list")) { // the posts a user (targetUid) saved
            List<Post> saved = new ArrayList<>();
            for (Post p : posts) if (p.savedBy.contains(longOf(url.queryParameter("targetUid")))) saved.add(p);
            return postPage(saved, Math.max(1, intParam(url, "page", 1)), Math.max(1, intParam(url, "limit", PAGE_SIZE_POSTS)), false);
        }
        if (path.endsWith("/ugc/api/favorite/v1/create")) return save(form, true);
        if (path.endsWith("/ugc/api/favorite/v1/delete")) return save(form, false);
        if (path.endsWith("/thread/v2/index/my-threads")) { // a user's posts (uid; none: the test user's), newest first
            long uid = url.queryParameter("uid") == null ? TEST_UID : longOf(url.queryParameter("uid"));
            List<Post> own = new ArrayList<>();
            for (Post p : posts) if (p.authorUid == uid) own.add(p);
            own.sort((a, b) -> Long.compare(b.dateline, a.dateline));
            return postPage(own, Math.max(1, intParam(url, "page", 1)), Math.max(1, intParam(url, "limit", PAGE_SIZE_POSTS)), false);
        }
        // community: interactive messages, visitors, fans, a post's recommendations and goods, my circles
        if (path.endsWith("/message/v1/index/list")) {
            return url.queryParameter("subtype") != null ? interactiveMessages(url) : wonPraises(url);
        }
        if (path.endsWith("/member/v2/index/stat-visitor.pb")) return statVisitor(url);
        if (path.endsWith("/member/v2/index/visitors")) return visitorsOf(url);
        if (path.endsWith("/follow/v4/index/followers")) return fansOf(url);
        if (path.endsWith("/member/record/uv")) return ok(true); // a page view of the user centre, counted
        if (path.endsWith("/recommend/thread/getByPage")) return recommendedPosts(url);
        if (path.endsWith("/recommend/api/goodsCard/v1/getsByTid")) { // no held post names goods
            return ok(new JSONObject().put("total", 0).put("rows", new JSONArray()));
        }
        if (path.equals("/circle/api/user/v1/getMyCircleList")) return myCircles(url);
        if (path.equals("/circle/api/circleInfo/v1/getCircleList")) return circlesToPostIn(url);
        if (path.endsWith("/topic/v2/follow/index")) return followedTopicsOf(url);
        if (path.endsWith("/report/v1/index/reason.pb")) return reportReasons();
        if (path.endsWith("/suggest/v1/type/config")) return suggestTypes();
        if (path.endsWith("/thread/v3/comment/create.pb")) return createCommentReply(form);
        if (path.endsWith("/thread/v2/comment/index")) return commentReplies(url);
        if (path.endsWith("/user/api/interact/v1/config")) return interactConfig();
        if (path.endsWith("/user/api/interact/v1/updateOtherConfig")) return updateInteractConfig(body);
        // content: columns and articles
        if (path.equals("/cn/oapi/omp-web/web/content/getColumn")) return column(form);
        if (path.equals("/cn/oapi/omp-web/web/content/homePageInformationFlowList")
                || path.equals("/cn/oapi/omp-web/web/content/homePageInformationFlowListNew")) {
            return columnArticles(form);
        }
        if (path.equals("/cn/oapi/omp-web/web/content/productDetailsInformationFlowList")
                || path.equals("/cn/oapi/omp-web/web/content/productDetailsInformationFlowListNew")) {
            return productArticles(form);
        }
        if (path.equals("/feedsContent/newsContent/v2")) return articleDetail(url);
        if (path.equals("/v2/list/getList")) return moreVideos(form); // the video page's more videos
        if (path.equals("/v1/user/login")) { // the content feeds' login (pb UCenterLogin): the test user, a session
            return pb(new Pb().int64(1, 0).int64(2, 1).string(3, "").message(4, new Pb().string(2, String.valueOf(TEST_UID))
                    .string(4, users.get(TEST_UID)).int64(5, 1).string(6, "content-session-" + TEST_UID))
                    .string(5, "feeds-session-" + TEST_UID));
        }
        if (path.equals("/cn/oapi/omp-web/web/content/getSkus")) return contentSkus(form);
        if (path.equals("/comment/queryBatchCommentCount")) return articleCommentCounts(body);
        if (path.equals("/cn/oapi/omp-web/web/content/praise")) return contentOk(true); // a list's like / unlike (tid): done
        if (path.equals("/comment/thumbup") || path.equals("/comment/thumbupCancel")) { // an article page's like / unlike: done
            return json(200, new JSONObject().put("code", 0).put("message", "").put("data", true).toString());
        }
        // live: the live home and the more-lives list
        if (path.equals("/live/app/poly/list")) return livePolyListPb(url);
        if (path.equals("/live/app/lives/moreLives")) return moreLives();
        if (path.equals("/live/app/lives/v1/subscribe")) return subscribeLive(form);
        if (path.equals("/live/app/lives/homePage")) return liveRoomHome(url);
        if (path.equals("/live/app/lives/goodsNew")) return liveGoodsList(url);
        if (path.equals("/live/app/lives/advertise")) return liveGoodsGroups(url);
        if (path.equals("/java/msg/third/im/usersig")) return imUserSig(url);
        if (path.equals("/live/app/lives/goodsNum") || path.equals("/live/app/lives/announcement")
                || path.equals("/live/app/lives/getLastTenComments") || path.equals("/live/app/raffle/entryConfig")
                || path.equals("/live/app/raffle/pageConfig")) {
            return liveRoomPart(path, url);
        }
        return plain(path);
    }

    // ---------------------------------------------------------------- plain stand-ins

    /** Sign-in signs in the test user, payment answers unpaid, push/ads/analytics accept and do nothing. */
    private MockResponse plain(String path) throws JSONException {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.contains("login") || p.contains("/account") || p.contains("token")) {
            return ok(new JSONObject().put("ssoid", String.valueOf(TEST_UID)).put("token", "test-token-" + TEST_UID)
                    .put("nickname", users.get(TEST_UID)));
        }
        if (p.contains("/pay") || p.contains("payment") || p.contains("cashier")) {
            return ok(new JSONObject().put("paid", false).put("payStatus", "UNPAID"));
        }
        if (p.contains("push") || p.contains("track") || p.contains("statistic") || p.contains("/ad/")
                || p.contains("report")) {
            return ok(JSONObject.NULL);
        }
        System.err.println("stand-in server: no answer for " + path);
        return json(404, new JSONObject().put("code", 404).put("msg", "no stand-in for " + path).toString());
    }

    // ---------------------------------------------------------------- app start: upgrade and agreement

    /** The newest release held as the upgrade config (data null: none held): the app offers it if newer than its own. */
    private MockResponse upgradeConfig() throws JSONException {
        Object data = JSONObject.NULL;
        if (newestRelease != null) {
            int code = Integer.parseInt(newestRelease[0]);
            data = new JSONObject().put("id", code).put("businessType", "1".equals(newestRelease[3]) ? 4 : 3)
                    .put("title", "发现新版本 V" + newestRelease[1]).put("content", "<p>" + newestRelease[2] + "</p>")
                    .put("controlVersion", code).put("lastVersion", String.valueOf(code)).put("interval", 24)
                    .put("showCount", 3).put("link", "market://details?id=com.oppo.store")
                    .put("mainButtonDesc", "立即更新").put("mainButtonLinkType", 1)
                    .put("viceButtonDesc", "以后再说").put("viceButtonLinkType", 2).put("updateType", 1)
                    .put("downloadUrl", "");
        }
        return json(200, new JSONObject().put("code", 200).put("errorMessage", "").put("data", data).toString());
    }

    /** The held version and texts of the agreement of [sourceType] (none: the app's own); data null if none held. */
    private MockResponse agreement(String sourceType) throws JSONException {
        String[] held = agreements.get(sourceType == null ? "" : sourceType);
        Object data = held == null ? JSONObject.NULL : new JSONObject()
                .put("businessType", sourceType == null ? "" : sourceType).put("title", held[1]).put("content", held[2])
                .put("mainButtonDesc", "同意并继续").put("mainButtonLinkType", 1)
                .put("viceButtonDesc", "不同意").put("viceButtonLinkType", 2)
                .put("controlVersion", Integer.parseInt(held[0]));
        return json(200, new JSONObject().put("code", 200).put("errorMessage", "").put("data", data).toString());
    }

    /** Records the test user's privacy policy event (eventType, privacyPolicyVersion, eventHappenAt) of [sourceType]. */
    private MockResponse addPrivacyEvent(String sourceType, Map<String, String> form) throws JSONException {
        privacyEvents.put(sourceType == null ? "" : sourceType,
                new String[]{form.get("eventType"), form.get("privacyPolicyVersion"), form.get("eventHappenAt")});
        return json(200, new JSONObject().put("code", 200).put("message", "").put("errorMessage", "")
                .put("data", JSONObject.NULL).toString());
    }

    /** Whether the test user's authorisation of [sourceType] stands: true unless their last event recalled it. */
    private MockResponse privacyAuthStatus(String sourceType) throws JSONException {
        String[] last = privacyEvents.get(sourceType == null ? "" : sourceType);
        return json(200, new JSONObject().put("code", 200).put("errorMessage", "")
                .put("data", last == null || !"EVENT_TYPE_RECALL".equals(last[0])).toString());
    }

    // ---------------------------------------------------------------- store: categories

    private MockResponse storeOk(Object data) throws JSONException {
        return json(200, new JSONObject().put("code", "200").put("errorMessage", "").put("data", data).toString());
    }

    private MockResponse storeError(String code, String message) throws JSONException {
        return json(200, new JSONObject().put("code", code).put("errorMessage", message).put("data", JSONObject.NULL)
                .toString());
    }

    private Category category(String code) {
        for (Category c : categories) {
            if (c.code.equals(code)) return c;
        }
        return null;
    }

    private List<Category> children(String parent) {
        List<Category> out = new ArrayList<>();
        for (Category c : categories) {
            if (parent == null ? c.parent == null : parent.equals(c.parent)) out.add(c);
        }
        return out;
    }

    /** Products of a category code: a second-level code, or every child of a first-level one. */
    private List<Product> productsOf(String code) {
        List<Product> out = new ArrayList<>();
        for (Product p : products) {
            Category c = category(p.category);
            if (p.category.equals(code) || (c != null && code.equals(c.parent))) out.add(p);
        }
        return out;
    }

    private String pic(String kind, Object id) {
        return baseUrl() + "/static/" + kind + "/" + id + ".png";
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private MockResponse firstCategories(HttpUrl url) throws JSONException {
        if (isBlank(url.queryParameter("scene"))) return storeError("400", "scene is required");
        JSONArray list = new JSONArray();
        for (Category c : children(null)) {
            list.put(new JSONObject().put("categoryCode", c.code).put("name", c.name)
                    .put("mainPic", "").put("secondaryPic", "") // no tab art held: the tabs show their names
                    .put("refreshTime", c.refreshTime));
        }
        return storeOk(list);
    }

    private JSONObject goodsInfo(Product p) throws JSONException {
        return new JSONObject().put("spuId", p.spuId).put("spuName", p.name).put("marketingText", p.marketingText)
                .put("skuId", p.skuId).put("mainImg", pic("goods", p.skuId)).put("promotionsList", new JSONArray())
                .put("price", new JSONObject().put("marketPrice", "")
                        .put("originalPrice", money(p.originalPrice)).put("price", money(p.price))
                        .put("pricePrefix", "").put("priceSuffix", ""))
                .put("priceInfo", new JSONObject().put("originalPrice", money(p.originalPrice))
                        .put("price", money(p.price)).put("marketPrice", "")
                        .put("buyPrice", money(p.price)).put("prefix", "").put("suffix", "").put("currencyTag", "¥"))
                .put("link", "/app/product/index?skuId=" + p.skuId).put("namePrefixLabel", new JSONArray());
    }

    private MockResponse categoryDetail(HttpUrl url) throws JSONException {
        String code = url.queryParameter("code");
        Category first = code == null ? null : category(code);
        if (first == null || first.parent != null) return storeError("404", "no first category " + code);
        JSONArray tree = new JSONArray();
        for (Category c : children(first.code)) {
            JSONArray goods = new JSONArray();
            for (Product p : productsOf(c.code)) goods.put(goodsInfo(p));
            JSONObject detail = new JSONObject().put("categoryCode", c.code).put("name", c.name)
                    .put("subtitle", productsOf(c.code).size() + " 件商品").put("style", 1)
                    .put("firstLevelCode", first.code).put("secondLevelCode", c.code)
                    .put("link", categoryLink(c)).put("loginValid", false)
                    .put("ads", new JSONArray()).put("goods", goods).put("advert", new JSONArray());
            tree.put(new JSONObject().put("category", detail).put("child", new JSONArray())
                    .put("refreshTime", c.refreshTime));
        }
        return storeOk(new JSONObject().put("treeList", tree));
    }

    private MockResponse categoryGoods(HttpUrl url) throws JSONException {
        String code = url.queryParameter("categoryCode");
        if (code == null || category(code) == null) return storeError("404", "no category " + code);
        List<Product> list = productsOf(code);
        String orderBy = String.valueOf(url.queryParameter("orderBy")).toLowerCase(Locale.ROOT);
        Comparator<Product> cmp = null;
        // orderBy default|sales|price (CategoryListContentViewModel's sortMap); order asc|desc|"" (no direction:
        // price low to high, sales and stock high to low)
        String order = String.valueOf(url.queryParameter("order")).toLowerCase(Locale.ROOT);
        if (orderBy.contains("price")) {
            cmp = Comparator.comparingDouble(p -> p.price);
            if (order.equals("desc")) cmp = cmp.reversed();
        } else if (orderBy.contains("sale") || orderBy.contains("stock")) {
            cmp = orderBy.contains("sale") ? Comparator.comparingInt(p -> p.sales) : Comparator.comparingInt(p -> p.stock);
            if (!order.equals("asc")) cmp = cmp.reversed();
        }
        if (cmp != null) list.sort(cmp);
        int pageIndex = Math.max(1, intParam(url, "pageIndex", 1));
        int pageSize = Math.max(1, intParam(url, "pageSize", 10));
        JSONArray page = new JSONArray();
        for (Product p : pageOf(list, pageIndex, pageSize)) page.put(goodsInfo(p));
        return storeOk(page);
    }

    private JSONObject categoryInfo(Category c) throws JSONException {
        JSONArray child = new JSONArray();
        for (Category k : children(c.code)) child.put(categoryInfo(k));
        return new JSONObject().put("categoryCode", c.code).put("name", c.name).put("child", child)
                .put("firstLevelCode", c.parent == null ? c.code : c.parent).put("sortVO", sortSwitches());
    }

    private static JSONObject sortSwitches() throws JSONException {
        return new JSONObject().put("defaultSort", true).put("price", true).put("sale", true).put("stock", true);
    }

    private MockResponse childInfo(HttpUrl url) throws JSONException {
        String code = url.queryParameter("categoryCode");
        Category c = code == null ? null : category(code);
        if (c == null) return storeError("404", "no category " + code);
        return storeOk(new JSONObject().put("categoryInfo", categoryInfo(c)).put("goodsSortVO", sortSwitches()));
    }

    // ---------------------------------------------------------------- store: protobuf answers

    /**
     * Icons {1: Meta, 2: repeated IconDetails{1 id, 2 title, 3 url, 4 link, 7 seq}}: 010210 (category tab) gives one
     * icon a first-level category, 010006 (search) one a product as hot words; other codes have none.
     */
    private MockResponse iconsPb(String code) {
        Pb icons = new Pb();
        int seq = 0;
        if (code.equals("010210")) {
            icons.message(1, meta(200, ""));
            for (Category c : children(null)) {
                seq++;
                icons.message(2, new Pb().int64(1, seq).string(2, c.name).string(3, pic("category", c.code))
                        .string(4, categoryLink(c)).int64(7, seq));
            }
        } else if (code.equals("010006")) {
            icons.message(1, meta(200, ""));
            for (Product p : products) {
                seq++;
                icons.message(2, new Pb().int64(1, p.skuId).string(2, p.name).string(3, pic("goods", p.skuId))
                        .string(4, searchLink(p.name)).int64(7, seq));
            }
        } else if (code.equals("010403")) { // the service page's online-service dialog: its channels
            icons.message(1, meta(200, ""));
            for (Map.Entry<String, String> channel : onlineServices.entrySet()) {
                seq++;
                icons.message(2, new Pb().int64(1, 403000 + seq).string(2, channel.getKey())
                        .string(3, pic("online-service", seq)).string(4, channel.getValue()).int64(7, seq));
            }
        } else {
            icons.message(1, meta(404, "no icons " + code));
        }
        return pb(icons);
    }

    /**
     * Products {1: Meta, 2: repeated ProductDetails{1 id, 2 name, 4 link, 6 type, 7 seq, 8 repeated infos}} with infos
     * ProductDetailInfos{1 id, 2 title, 3 secondTitle, 5 price, 6 originalPrice, 7 url, 8 link, 9 seq, 25 skuId,
     * 26 pricePrefix, 41 priceInfo PriceVo{1 originalPrice, 2 price, 3 marketPrice, 5 prefix, 7 currencyTag}}. The code is a
     * first-level category (one group, type 2, a second-level category: the product list page's tabs, id = the
     * category's number), a second-level category (its group) or a sku/spu id (that product).
     */
    private MockResponse productsPb(String code) {
        Category c = category(code);
        Pb groups = new Pb();
        if (c != null) {
            List<Category> list = c.parent == null ? children(c.code) : java.util.Collections.singletonList(c);
            for (Category g : list) {
                List<Product> goods = productsOf(g.code);
                if (!goods.isEmpty()) {
                    groups.message(2, productGroup(categoryId(g), g.name, categoryLink(g), goods));
                }
            }
        } else {
            for (Product p : products) {
                if (String.valueOf(p.skuId).equals(code) || String.valueOf(p.spuId).equals(code)) {
                    groups.message(2, productGroup(p.spuId, p.name, "/app/product/index?skuId=" + p.skuId,
                            java.util.Collections.singletonList(p)));
                }
            }
        }
        if (groups.out.size() == 0) return pb(new Pb().message(1, meta(404, "no products for " + code)));
        return pb(new Pb().message(1, meta(200, "")).append(groups));
    }

    /** A stable number for a category: its place in the catalogue, from 1. */
    private long categoryId(Category c) {
        return categories.indexOf(c) + 1;
    }

    private Pb productGroup(long id, String name, String link, List<Product> list) {
        Pb detail = new Pb().int64(1, id).string(2, name).string(4, link).int64(6, 2).int64(7, 1);
        int seq = 0;
        for (Product p : list) detail.message(8, productInfo(p, ++seq));
        return detail;
    }

    private Pb productInfo(Product p, int seq) {
        return new Pb().int64(1, p.skuId).string(2, p.name).string(3, p.marketingText)
                .dbl(5, p.price).dbl(6, p.originalPrice).string(7, pic("goods", p.skuId))
                .string(8, "/app/product/index?skuId=" + p.skuId).int64(9, seq).int64(25, p.skuId)
                .string(26, "").message(41, new Pb().string(1, money(p.originalPrice)).string(2, money(p.price))
                        .string(3, "").string(5, "").string(7, "¥"));
    }

    /**
     * Goods recommended to the test user (me tab, pb Products): the best sellers in stock that the user has not
     * ordered yet (all of them with recommendations off), one group.
     */
    private MockResponse recommendedPb(HttpUrl url) {
        return pb(new Pb().message(1, meta(200, "")).message(2, productGroup(10307, "为你推荐", "", recommended(personalised(url)))));
    }

    private static Pb meta(int code, String message) {
        return new Pb().int64(2, code).string(3, message);
    }

    /** Minimal protobuf writer: varint, 64-bit and length-delimited fields. */
    static final class Pb {
        final Buffer out = new Buffer();

        private void varint(long v) {
            while ((v & ~0x7FL) != 0) {
                out.writeByte((int) ((v & 0x7F) | 0x80));
                v >>>= 7;
            }
            out.writeByte((int) v);
        }

        Pb int64(int tag, long v) {
            varint((long) tag << 3);
            varint(v);
            return this;
        }

        Pb dbl(int tag, double v) {
            varint(((long) tag << 3) | 1);
            out.writeLongLe(Double.doubleToLongBits(v));
            return this;
        }

        Pb bytes(int tag, byte[] b) {
            varint(((long) tag << 3) | 2);
            varint(b.length);
            out.write(b);
            return this;
        }

        Pb string(int tag, String s) {
            return bytes(tag, s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }

        Pb message(int tag, Pb m) {
            return bytes(tag, m.out.snapshot().toByteArray());
        }

        /** Appends the fields another writer holds. */
        Pb append(Pb fields) {
            out.write(fields.out.snapshot());
            return this;
        }
    }

    // ---------------------------------------------------------------- store: home and me tabs

    /** Home tab bar page (module 828: tabs, 821: toolbar icon). */
    static final String HOME_TABS_PAGE = "210001";
    /** The recommend tab's page. */
    static final String HOME_RECOMMEND_PAGE = "210002";
    /** The home tab's product page (IHomeService's main fragment shows this OMS page): as the recommend tab. */
    static final String PRODUCT_PAGE = "530001";
    /** Pages 210010 + n: the tab of the n-th first-level category. */
    static final int HOME_CATEGORY_PAGE_BASE = 210010;
    /** Floating ads (module 8317) and gray config: ads are plain, the page has no modules. */
    static final String FLOATING_AD_PAGE = "210018";
    /** Me tab: the page's modules, benefits, sign button, member card. */
    static final String OWN_PAGE = "230001";
    static final String OWN_BENEFIT_PAGE = "230007";
    static final String OWN_SIGN_PAGE = "230008";
    static final String OWN_MEMBER_PAGE = "230009";
    /** The me tab's recommend feed: its one tab's sensorId, sent back as the feed request's pId. */
    static final String OWN_RECOMMEND_SCENE = "own_recommend";

    /** Store operation pages (21xxxx home, 23xxxx me, the product page); other advert codes are the community's. */
    private static boolean isStorePage(String code) {
        return code.matches("2[13]\\d{4}") || code.equals(PRODUCT_PAGE);
    }

    private static MockResponse pageOk(Object data) throws JSONException {
        return json(200, new JSONObject().put("code", 200).put("message", "").put("errorMessage", "")
                .put("data", data).toString());
    }

    private static JSONObject storeModule(int id, int modelCode, String title, JSONArray details) throws JSONException {
        return new JSONObject().put("id", id).put("seq", id % 10).put("modelCode", modelCode).put("title", title)
                .put("componentCode", String.valueOf(id)).put("moduleCode", String.valueOf(id)).put("details", details);
    }

    private static JSONObject entry(long id, String title, String pic, String link) throws JSONException {
        return new JSONObject().put("id", id).put("title", title).put("name", title).put("pic", pic).put("link", link);
    }

    /** The app's own links: its deep-link commands and aliases match the path /app/store/{page}. */
    static final String APP_LINK = "oppostore://www.store.example/app/store/";
    /** The shop's web pages, for pages the app has none of its own (orders, coupons, trade-in, member). */
    static final String WEB_LINK = "https://www.shop.example/app/";

    /** A category's list (the commodity command: CategoryListActivity at that code, titled with its name). */
    private static String categoryLink(Category c) {
        return APP_LINK + "commodity?cata=" + c.code + "&title=" + encoded(c.name);
    }

    /** The search page searching a word (the search command's wd). */
    private static String searchLink(String word) {
        return APP_LINK + "search?wd=" + encoded(word);
    }

    private static String encoded(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** A product as a home/me goods card (HomeItemDetail with its goodsForm). */
    private JSONObject goodsCard(Product p) throws JSONException {
        return entry(p.skuId, p.name, pic("goods", p.skuId), "/app/product/index?skuId=" + p.skuId)
                .put("secondTitle", p.marketingText)
                .put("goodsForm", new JSONObject().put("skuId", p.skuId).put("price", money(p.price))
                        .put("originPrice", money(p.originalPrice)).put("marketPrice", "").put("pricePrefix", "")
                        .put("priceSuffix", "").put("noStockType", p.stock > 0 ? 0 : 1)
                        .put("noStockStr", p.stock > 0 ? "" : "暂时缺货"));
    }

    private static List<Product> bySales(List<Product> list) {
        List<Product> out = new ArrayList<>(list);
        out.sort((x, y) -> Integer.compare(y.sales, x.sales));
        return out;
    }

    private MockResponse storePage(String code) throws JSONException {
        JSONArray modules = new JSONArray();
        List<Category> firsts = children(null);
        int page = Integer.parseInt(code);
        if (code.equals(HOME_TABS_PAGE)) {
            JSONArray tabs = new JSONArray().put(entry(1, "推荐", "", "").put("nativePageId", HOME_RECOMMEND_PAGE)
                    .put("contentType", 0));
            for (int i = 0; i < firsts.size(); i++) {
                Category c = firsts.get(i);
                tabs.put(entry(i + 2, c.name, pic("category", c.code), "")
                        .put("nativePageId", String.valueOf(HOME_CATEGORY_PAGE_BASE + i)).put("contentType", 0));
            }
            modules.put(storeModule(10011, 828, "首页频道", tabs));
            modules.put(storeModule(10012, 821, "消息", new JSONArray()
                    .put(entry(1, "消息", pic("icon", "message"), APP_LINK + "message_page"))));
        } else if (code.equals(HOME_RECOMMEND_PAGE) || code.equals(PRODUCT_PAGE)) {
            JSONArray entries = new JSONArray();
            for (Category c : firsts) {
                entries.put(entry(categoryId(c), c.name, pic("category", c.code), categoryLink(c)));
            }
            modules.put(storeModule(10021, 831, "热门分类", entries));
            modules.put(storeModule(10023, 836, "限时秒杀", new JSONArray().put(seckillCard())));
            JSONArray goods = new JSONArray();
            for (Product p : bySales(products)) goods.put(goodsCard(p));
            modules.put(storeModule(10022, 818, "热销榜", goods));
        } else if (page >= HOME_CATEGORY_PAGE_BASE && page < HOME_CATEGORY_PAGE_BASE + firsts.size()) {
            Category c = firsts.get(page - HOME_CATEGORY_PAGE_BASE);
            JSONArray goods = new JSONArray();
            for (Product p : bySales(productsOf(c.code))) goods.put(goodsCard(p));
            modules.put(storeModule(10030 + page - HOME_CATEGORY_PAGE_BASE, 818, c.name, goods));
        } else if (code.equals(OWN_PAGE)) {
            JSONArray services = new JSONArray()
                    .put(entry(1, "我的订单", pic("icon", "orders"), WEB_LINK + "order/list?type=1"))
                    .put(entry(2, "优惠券", pic("icon", "coupons"), WEB_LINK + "coupons"))
                    .put(entry(3, "以旧换新", pic("icon", "recycle"), WEB_LINK + "recycle"))
                    .put(entry(4, "在线客服", pic("icon", "service"), serviceLinks.get("在线客服")));
            modules.put(storeModule(23011, 824, "我的服务", services));
            // 817 is a feed: each detail a tab whose goods come from /goods/v1/products/recommend (pId = sensorId)
            modules.put(storeModule(23012, 817, "为你推荐", new JSONArray()
                    .put(entry(1, "为你推荐", "", "").put("sensorId", OWN_RECOMMEND_SCENE))));
        } else if (code.equals(OWN_SIGN_PAGE)) {
            modules.put(storeModule(23081, 821, "签到", new JSONArray()
                    .put(entry(1, "签到", pic("icon", "sign"), APP_LINK + "credit-sign").put("secondTitle", "积分 " + userCredit))));
        } else if (code.equals(OWN_MEMBER_PAGE) || code.equals(OWN_BENEFIT_PAGE)) {
            String[] grade = grade();
            JSONArray logos = new JSONArray();
            JSONArray benefits = new JSONArray();
            String[] names = {"免费贴膜", "生日礼", "专属客服", "优先发货"};
            int count = Integer.parseInt(grade[2]);
            for (int i = 0; i < count; i++) {
                logos.put(entry(i + 1, names[i], pic("benefit", i + 1), WEB_LINK + "member"));
                benefits.put(entry(i + 1, names[i], pic("benefit", i + 1), WEB_LINK + "member"));
            }
            modules.put(storeModule(page % 1000 * 10 + 1, 823, "会员标识", logos));
            modules.put(storeModule(page % 1000 * 10 + 2, 831, grade[0], benefits).put("headerInfo", new JSONObject()
                    .put("title", grade[0]).put("colorTitle", "#8A6B3E") // the card's text colour
                    .put("moreLink", WEB_LINK + "member")));
        }
        // other pages (FLOATING_AD_PAGE included): no modules
        return pageOk(modules);
    }

    /** The test user's grade from growth: {name, growth of the next grade, number of benefits}. */
    private String[] grade() {
        if (userGrowth < 1000) return new String[]{"普通会员", "1000", "1"};
        if (userGrowth < 3000) return new String[]{"银卡会员", "3000", "2"};
        return new String[]{"金卡会员", String.valueOf(userGrowth), "4"};
    }

    /** Best sellers in stock, at most six; [personalised]: only those the test user has not ordered. */
    private List<Product> recommended(boolean personalised) {
        Set<Long> bought = new HashSet<>();
        if (personalised) for (Order o : orders) for (long sku : o.skuIds) bought.add(sku);
        List<Product> list = new ArrayList<>();
        for (Product p : bySales(products)) if (p.stock > 0 && !bought.contains(p.skuId) && list.size() < 6) list.add(p);
        return list;
    }

    /** Theme of the home page: one module whose details map a key (title) to a colour (text). */
    private MockResponse theme() throws JSONException {
        return pageOk(new JSONArray().put(storeModule(10001, 0, "主题", new JSONArray()
                .put(entry(1, "tabSelectColor", "", "").put("text", "#2AD181"))
                .put(entry(2, "tabNormalColor", "", "").put("text", "#000000")))));
    }

    private static MockResponse comResult(int code, String message, Object data) throws JSONException {
        return json(200, new JSONObject().put("code", code).put("errorMessage", message).put("message", message)
                .put("key", "").put("data", data).toString());
    }

    private static final String[] ORDER_STATUS = {"", "", "待支付", "待发货", "待收货", "已签收"};

    private Product productBySku(long sku) {
        for (Product p : products) if (p.skuId == sku) return p;
        return null;
    }

    private JSONObject orderInfo(Order o, long now) throws JSONException {
        JSONArray goods = new JSONArray();
        for (int i = 0; i < o.skuIds.length; i++) {
            Product p = productBySku(o.skuIds[i]);
            goods.put(new JSONObject().put("goodsSkuId", o.skuIds[i]).put("quantity", o.quantities[i])
                    .put("price", p == null ? 0 : p.price).put("url", pic("goods", o.skuIds[i]))
                    .put("id", o.serial + "-" + i));
        }
        int type = o.type();
        JSONObject json = new JSONObject().put("serial", o.serial).put("updatedAt", o.createdAt).put("nowTime", now)
                .put("type", 1).put("status", o.status).put("shipStatus", o.shipStatus)
                .put("statusDesc", o.status == 2 ? "已关闭" : ORDER_STATUS[type])
                .put("orderGoodsForms", goods).put("orderDetailUrl", WEB_LINK + "order/detail?serial=" + o.serial)
                .put("logisticsDetailUrl", WEB_LINK + "order/logistics?serial=" + o.serial)
                .put("isShowImmediatePay", type == 2 ? 1 : 0);
        if (type == 2) json.put("paymentEndTime", o.createdAt + PAY_WINDOW_MILLIS);
        if (o.status == 1) json.put("logistics", trackSteps(o).getJSONObject(0)); // its newest track step
        return json;
    }

    /**
     * The track of a test user's paid order (ComResult&lt;LogisticsInfo&gt; {orderNo, logisticsNo, cpCode, detailList:
     * [{opCode, opDesc, opTime, opMessage, logisticsNo, orderId}], newest first}), from its state: submitted, shipped
     * the day after, received two days later. An order not held, unpaid or closed has none (data null).
     */
    private MockResponse logisticsTrack(String serial) throws JSONException {
        Order order = null;
        for (Order o : orders) if (o.serial.equals(serial)) order = o;
        if (order == null || order.status != 1) return comResult(200, "", JSONObject.NULL);
        return comResult(200, "", new JSONObject().put("orderNo", serial).put("logisticsNo", "SF" + serial.substring(1))
                .put("cpCode", "SF").put("detailList", trackSteps(order)));
    }

    /** A paid order's track steps (LogisticsNode), newest first (see logisticsTrack). */
    private static JSONArray trackSteps(Order order) throws JSONException {
        String serial = order.serial;
        String waybill = "SF" + serial.substring(1);
        String[][] steps = {{"CREATED", "订单已提交", "0", "仓库已接单，等待发货"}, {"CONSIGN", "商品已发货", "1", "快件已揽收"},
                {"SIGN", "已签收", "3", "快件已签收，感谢使用"}};
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        JSONArray nodes = new JSONArray();
        for (int i = order.shipStatus < 3 ? 0 : order.shipStatus - 2; i >= 0; i--) {
            nodes.put(new JSONObject().put("opCode", steps[i][0]).put("opDesc", steps[i][1]).put("opMessage", steps[i][3])
                    .put("opTime", time.format(new Date(order.createdAt + Long.parseLong(steps[i][2]) * 86400000L)))
                    .put("logisticsNo", waybill).put("orderId", serial));
        }
        return nodes;
    }

    /**
     * The cashier of an order (PaymentsListBean): its total and the ways to pay, while it waits for its payment.
     * The payments themselves answer unpaid.
     */
    private MockResponse paymentLists(HttpUrl url) throws JSONException {
        String serial = String.valueOf(url.queryParameter("serial"));
        Order order = null;
        for (Order o : orders) if (o.serial.equals(serial)) order = o;
        if (order == null || order.type() != 2) {
            return json(200, new JSONObject().put("code", 400)
                    .put("errorMessage", order == null ? "订单不存在" : "订单无需支付").toString());
        }
        double total = 0;
        for (int i = 0; i < order.skuIds.length; i++) {
            Product p = productBySku(order.skuIds[i]);
            if (p != null) total += p.price * order.quantities[i];
        }
        JSONArray ways = new JSONArray();
        String[][] names = {{"alipay", "支付宝"}, {"weixin_js", "微信支付"}, {"cloud_union", "云闪付"}};
        for (int i = 0; i < names.length; i++) {
            ways.put(new JSONObject().put("paymentCode", names[i][0]).put("paymentDisplayName", names[i][1])
                    .put("paymentDisplayLogo", pic("pay", names[i][0])).put("amount", total).put("enable", true)
                    .put("selected", i == 0));
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT); // the cashier's date form
        return json(200, new JSONObject().put("code", 200).put("errorMessage", "").put("data", new JSONObject()
                .put("totalAmount", total).put("secondFee", 0).put("nowTime", time.format(new Date()))
                .put("endTime", time.format(new Date(order.createdAt + PAY_WINDOW_MILLIS))).put("paymentListsForm", ways)).toString());
    }

    /**
     * The pay request of an order for the chosen way to pay (PayDataBaseNetEntity, data: the request the pay app
     * takes). No pay app's key is held, so an order waiting for its payment gets none: it stays unpaid.
     */
    private MockResponse prepay(String serial) throws JSONException {
        Order order = null;
        for (Order o : orders) if (o.serial.equals(serial)) order = o;
        String msg = order == null ? "订单不存在" : order.type() == 2 ? "订单未支付" : "订单无需支付";
        return json(200, new JSONObject().put("code", 400).put("errorMessage", msg).put("data", "").toString());
    }

    /** The review of a sku of an order, or null. */
    private Review review(String orderNo, long skuId) {
        for (Review r : reviews) if (r.orderNo.equals(orderNo) && r.skuId == skuId) return r;
        return null;
    }

    /** Goods of an order not reviewed yet. */
    private int unreviewed(Order o) {
        int n = 0;
        for (long sku : o.skuIds) if (review(o.serial, sku) == null) n++;
        return n;
    }

    /** The i-th goods of an order as the comment centre's OrderItem. */
    private JSONObject orderItem(Order o, int i) throws JSONException {
        Product p = productBySku(o.skuIds[i]);
        return new JSONObject().put("orderNo", o.serial).put("skuId", String.valueOf(o.skuIds[i]))
                .put("spuId", p == null ? "" : String.valueOf(p.spuId))
                .put("skuName", p == null ? "" : p.name).put("skuPrice", p == null ? 0 : p.price)
                .put("skuCount", o.quantities[i]).put("picList", new JSONArray().put(pic("goods", o.skuIds[i])));
    }

    /** The received order of the test user holding a sku: {order, index of the sku}, or null. */
    private Object[] receivedItem(String orderNo, long skuId) {
        for (Order o : orders) {
            if (!o.serial.equals(orderNo) || o.type() != 5) continue;
            for (int i = 0; i < o.skuIds.length; i++) if (o.skuIds[i] == skuId) return new Object[]{o, i};
        }
        return null;
    }

    /**
     * A review as the comment pages' Comment / CommentDTO {id, star, content, imageList, commentTimeDec, userInfo,
     * orderItemInfo, myComment, isCanReview (1: a text may still be added), additionalComment}.
     */
    private JSONObject reviewJson(Review r) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        JSONObject item = new JSONObject();
        Object[] at = receivedItem(r.orderNo, r.skuId);
        if (at != null) item = orderItem((Order) at[0], (Integer) at[1]);
        JSONObject json = new JSONObject().put("id", r.id).put("star", r.star).put("content", r.content)
                .put("imageList", new JSONArray(r.images)).put("commentTimeDec", format.format(new Date(r.createdAt)))
                .put("userInfo", new JSONObject().put("userName", users.get(TEST_UID))
                        .put("avatarUrl", pic("avatar", TEST_UID)))
                .put("orderItemInfo", item).put("myComment", true).put("isCanReview", r.added == null ? 1 : 0)
                .put("iconList", new JSONArray());
        if (r.added != null) {
            json.put("additionalComment", new JSONObject().put("id", r.addedId).put("content", r.added)
                    .put("commentTimeDec", "追评"));
        }
        return json;
    }

    /** Reviews newest first: page (from 1) of size. */
    private static List<Review> newestPage(List<Review> list, int page, int size) {
        List<Review> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Long.compare(b.id, a.id));
        return pageOf(sorted, page, size);
    }

    /** One of the test user's reviews (HttpResult&lt;Comment&gt;, as a /comment/my/list item); one not held: 404. */
    private MockResponse reviewDetail(HttpUrl url) throws JSONException {
        long id = longOf(url.queryParameter("commentId"));
        for (Review r : reviews) {
            if (r.id != id) continue;
            JSONObject json = reviewJson(r).put("userDelete", 2);
            if (r.added != null) json.getJSONObject("additionalComment").put("userDelete", 2);
            return ok(json);
        }
        return reviewNotFound();
    }

    /** A review not held: code 404, 评价不存在. */
    private MockResponse reviewNotFound() throws JSONException {
        return json(200, new JSONObject().put("code", 404).put("msg", "评价不存在").put("errorMessage", "评价不存在")
                .toString());
    }

    /** The reasons a review can be reported for (IssueType {issueId, issueType}). */
    private MockResponse reviewReportReasons() throws JSONException {
        return ok(new JSONArray().put(new JSONObject().put("issueId", 1).put("issueType", "虚假评价"))
                .put(new JSONObject().put("issueId", 2).put("issueType", "广告引流"))
                .put(new JSONObject().put("issueId", 3).put("issueType", "其他")));
    }

    /** The test user reports a review (form issueId, commentId): taken for a held review. */
    private MockResponse reportReview(Map<String, String> form) throws JSONException {
        long id = longOf(form.get("commentId"));
        for (Review r : reviews) if (r.id == id) return ok("");
        return reviewNotFound();
    }

    /**
     * The test user deletes one of their reviews, or a review's added text by its own id (form id;
     * HttpResult&lt;CommentDeleteData {result}&gt;); one not held: 404.
     */
    private MockResponse deleteReview(Map<String, String> form) throws JSONException {
        long id = longOf(form.get("id"));
        for (Review r : reviews) {
            if (r.id == id) {
                reviews.remove(r);
                return ok(new JSONObject().put("result", true));
            }
            if (r.added != null && r.addedId == id) {
                r.added = null;
                return ok(new JSONObject().put("result", true));
            }
        }
        return reviewNotFound();
    }

    /** The test user's reviews (HttpResult {code, msg, data: [Comment]}), newest first, paged from 1. */
    private MockResponse myReviews(HttpUrl url) throws JSONException {
        int page = Math.max(1, intParam(url, "currentPage", 1));
        int size = Math.max(1, intParam(url, "pageSize", 10));
        JSONArray list = new JSONArray();
        for (Review r : newestPage(reviews, page, size)) list.put(reviewJson(r));
        return ok(list);
    }

    /**
     * What the review form starts from (CommentToSubmit): the goods of a received order not reviewed yet, or its
     * review (commented, its id and stars) to add a text to; one with its text added: 400.
     */
    private MockResponse reviewToSubmit(HttpUrl url) throws JSONException {
        String orderNo = String.valueOf(url.queryParameter("orderNo"));
        long sku = longOf(url.queryParameter("skuId"));
        Object[] at = receivedItem(orderNo, sku);
        if (at == null) return json(200, new JSONObject().put("code", 404).put("msg", "订单中没有该商品").toString());
        Review done = review(orderNo, sku);
        if (done != null && done.added != null) return json(200, new JSONObject().put("code", 400).put("msg", "已追评").toString());
        JSONObject form = new JSONObject().put("commentType", 1).put("star", done == null ? 0 : done.star)
                .put("content", JSONObject.NULL).put("orderItemInfo", orderItem((Order) at[0], (Integer) at[1]));
        if (done != null) form.put("commented", true).put("id", done.id);
        return ok(form);
    }

    private static MockResponse reviewError(String message) throws JSONException {
        return json(200, new JSONObject().put("code", 400).put("msg", message).put("errorMessage", message).toString());
    }

    /**
     * The test user reviews a received order's goods (form comment: CommentToSubmit JSON): commentType 1 a first
     * review (star 1..5, a text and pictures optional; once a goods), 3 a text added to the review parentId.
     * HttpResultEdit {code, msg, errorMessage, data: {id}}.
     */
    private MockResponse addReview(Map<String, String> form) throws JSONException {
        JSONObject c;
        try {
            c = new JSONObject(String.valueOf(form.get("comment")));
        } catch (JSONException e) {
            return reviewError("评价内容有误");
        }
        String content = c.optString("content", "").trim();
        if (c.optInt("commentType", 1) == 3) {
            long parent = c.optLong("parentId", -1);
            for (Review r : reviews) {
                if (r.id != parent) continue;
                if (r.added != null) return reviewError("已追评");
                if (content.isEmpty()) return reviewError("请填写追评内容");
                r.added = content;
                r.addedId = ++lastReviewId;
                return json(200, new JSONObject().put("code", 200).put("msg", "").put("errorMessage", "")
                        .put("data", new JSONObject().put("id", r.addedId)).toString());
            }
            return reviewError("没有要追评的评价");
        }
        JSONObject item = c.optJSONObject("orderItemInfo");
        String orderNo = item == null ? "" : item.optString("orderNo");
        long sku = item == null ? -1 : longOf(item.optString("skuId"));
        if (receivedItem(orderNo, sku) == null) return reviewError("订单中没有该商品");
        if (review(orderNo, sku) != null) return reviewError("该商品已评价");
        int star = c.optInt("star", 0);
        if (star < 1 || star > 5) return reviewError("请为商品打分");
        List<String> images = new ArrayList<>();
        JSONArray pics = c.optJSONArray("imageList");
        for (int i = 0; pics != null && i < pics.length(); i++) images.add(pics.getString(i));
        Review r = new Review(++lastReviewId, orderNo, sku, star, content, images, System.currentTimeMillis());
        reviews.add(r);
        return json(200, new JSONObject().put("code", 200).put("msg", "").put("errorMessage", "")
                .put("data", new JSONObject().put("id", r.id)).toString());
    }

    /**
     * Pre-signed addresses for the review form's files (form files: JSON [FileInfo {url: the file's name, type 0 a
     * video, 1 a picture}]), in the order asked: HttpResult&lt;List&lt;FileInfo&gt;&gt;, each url an address on this
     * server with its signature in the query.
     */
    private MockResponse preSignUploads(Map<String, String> form) throws JSONException {
        JSONArray files;
        try {
            files = new JSONArray(String.valueOf(form.get("files")));
        } catch (JSONException e) {
            return reviewError("文件列表有误");
        }
        JSONArray signed = new JSONArray();
        for (int i = 0; i < files.length(); i++) {
            JSONObject f = files.getJSONObject(i);
            int n = uploads.size() + 1;
            HttpUrl address = server.url(UPLOADS + n + "/").newBuilder().addPathSegment(f.optString("url"))
                    .addQueryParameter("signature", String.valueOf(n)).build();
            uploads.put(address.encodedPath(), null);
            signed.put(new JSONObject().put("url", address.toString()).put("type", f.optInt("type", 1)));
        }
        return ok(signed);
    }

    /** A pre-signed address: PUT stores the file sent, GET serves it once stored; an address not signed: 403. */
    private MockResponse upload(RecordedRequest request, String path) {
        if (!uploads.containsKey(path)) return new MockResponse().setResponseCode(403);
        if (request.getMethod().equals("PUT")) {
            uploads.put(path, new MockResponse().setHeader("Content-Type", String.valueOf(request.getHeader("Content-Type")))
                    .setBody(request.getBody().clone()));
            return new MockResponse().setResponseCode(200);
        }
        MockResponse file = uploads.get(path);
        return file == null ? new MockResponse().setResponseCode(404) : file;
    }

    /** The reviews of a product (spu), newest first. */
    private List<Review> reviewsOf(long spu) {
        List<Review> out = new ArrayList<>();
        for (Review r : reviews) {
            Product p = productBySku(r.skuId);
            if (p != null && p.spuId == spu) out.add(r);
        }
        out.sort((a, b) -> Long.compare(b.id, a.id));
        return out;
    }

    /**
     * A product's review list (HttpResult of CommentDetailCommentData {totalPage, currentPage, worthlessCount, datas}):
     * type 0 all, 1 good (4-5 stars), 2 normal and bad, 3 with pictures, 4 with an added text; paged from 1.
     */
    private MockResponse productReviews(HttpUrl url) throws JSONException {
        int type = intParam(url, "type", 0);
        List<Review> list = new ArrayList<>();
        for (Review r : reviewsOf(longOf(url.queryParameter("goodsSpuId")))) {
            if (type == 0 || (type == 1 && r.star >= 4) || (type == 2 && r.star < 4) || (type == 3 && !r.images.isEmpty())
                    || (type == 4 && r.added != null)) {
                list.add(r);
            }
        }
        int page = Math.max(1, intParam(url, "currentPage", 1));
        int size = Math.max(1, intParam(url, "pageSize", 10));
        JSONArray datas = new JSONArray();
        for (Review r : newestPage(list, page, size)) datas.put(reviewJson(r));
        return ok(new JSONObject().put("totalPage", (list.size() + size - 1) / size).put("currentPage", page)
                .put("worthlessCount", 0).put("datas", datas));
    }

    /** The test user's received orders (comment Order with its OrderItems), to be commented on, paged from 1. */
    private MockResponse uncommentedOrders(HttpUrl url) throws JSONException {
        int pageIndex = Math.max(1, intParam(url, "currentPage", 1));
        int pageSize = Math.max(1, intParam(url, "pageSize", 10));
        JSONArray page = new JSONArray();
        for (Order o : ordersPage(o -> o.type() == 5 && unreviewed(o) > 0, pageIndex, pageSize)) {
            JSONArray items = new JSONArray();
            for (int i = 0; i < o.skuIds.length; i++) {
                if (review(o.serial, o.skuIds[i]) == null) items.put(orderItem(o, i));
            }
            page.put(new JSONObject().put("orderNo", o.serial).put("commentBtnText", "评价")
                    .put("createTime", o.createdAt).put("statusDesc", ORDER_STATUS[5]).put("orderItems", items));
        }
        return ok(page);
    }

    /** The test user's orders whose type is in orderType (a JSON array; 1 = all), newest first, paged from 1. */
    private MockResponse orderList(HttpUrl url) throws JSONException {
        Set<Integer> types = new HashSet<>();
        try {
            JSONArray wanted = new JSONArray(String.valueOf(url.queryParameter("orderType")));
            for (int i = 0; i < wanted.length(); i++) types.add(wanted.getInt(i));
        } catch (JSONException e) {
            return comResult(400, "bad orderType " + url.queryParameter("orderType"), JSONObject.NULL);
        }
        int pageIndex = Math.max(1, intParam(url, "currentPage", 1));
        int pageSize = Math.max(1, intParam(url, "pageSize", 10));
        long now = System.currentTimeMillis();
        JSONArray page = new JSONArray();
        for (Order o : ordersPage(o -> types.contains(1) || types.contains(o.type()), pageIndex, pageSize)) {
            page.put(orderInfo(o, now));
        }
        return comResult(200, "", page);
    }

    /** The test user's orders that [keep] accepts, newest first: page [pageIndex] (from 1) of [pageSize]. */
    private List<Order> ordersPage(java.util.function.Predicate<Order> keep, int pageIndex, int pageSize) {
        List<Order> kept = new ArrayList<>();
        for (Order o : orders) if (keep.test(o)) kept.add(o);
        return pageOf(kept, pageIndex, pageSize);
    }

    /** TypeCount {1 Meta, 2 repeated TypeCountDetail{1 link, 2 type, 3 count}}: 1 all (link only), 2..6 counts. */
    private MockResponse orderTypeCountPb() {
        Pb counts = new Pb().message(1, meta(200, ""))
                .message(2, new Pb().string(1, WEB_LINK + "order/list?type=1").int64(2, 1));
        for (int type = 2; type <= 6; type++) {
            int n = 0;
            for (Order o : orders) if (o.type() == type) n++;
            counts.message(2, new Pb().string(1, WEB_LINK + "order/list?type=" + type).int64(2, type).int64(3, n));
        }
        return pb(counts);
    }

    /** Switches {1 Meta, 2 repeated SwitchDetails{1 code, 2 name, 3 beginAt, 4 endAt}}: the asked codes that are on. */
    private MockResponse switchesPb(HttpUrl url) {
        Pb answer = new Pb().message(1, meta(200, ""));
        for (String code : String.valueOf(url.queryParameter("codes")).split(",")) {
            long[] window = switches.get(code.trim());
            if (window != null) {
                answer.message(2, new Pb().string(1, code.trim()).string(2, code.trim()).int64(3, window[0])
                        .int64(4, window[1]));
            }
        }
        return pb(answer);
    }

    /** TypeCount with one detail: the test user's coupons or trade-ins. */
    private static MockResponse countPb(int type, long count, String link) {
        return pb(new Pb().message(1, meta(200, ""))
                .message(2, new Pb().string(1, link).int64(2, type).int64(3, count)));
    }

    /** A 1x1 white PNG in base64: the stand-in's QR code picture for posters. */
    private static final String QR_PICTURE =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC";

    /**
     * Shares {1 Meta, 2 repeated SharesDetails{1 code, 2 mainTitle, 3 subTitle, 4 linkHome (the mini program's path),
     * 5 linkAppHome, 6 imageUrl}}: 201 invite.
     */
    private MockResponse sharesPb(HttpUrl url) {
        String code = String.valueOf(url.queryParameter("code"));
        if (!code.equals("201")) return pb(new Pb().message(1, meta(404, "no share " + code)));
        return pb(new Pb().message(1, meta(200, "")).message(2, new Pb().string(1, code).string(2, "邀请好友")
                .string(3, users.get(TEST_UID) + " 邀请你逛商城").string(4, "/app/invite?uid=" + TEST_UID)
                .string(5, "https://www.shop.example/app/invite?uid=" + TEST_UID).string(6, pic("share", code))));
    }

    private MockResponse userDetail() throws JSONException {
        String[] grade = grade();
        int coupons = couponCount();
        JSONArray assets = new JSONArray()
                .put(new JSONObject().put("code", "coupon").put("name", "优惠券").put("num", String.valueOf(coupons))
                        .put("link", WEB_LINK + "coupons").put("showFlag", true).put("sort", 1))
                .put(new JSONObject().put("code", "credit").put("name", "积分").put("num", String.valueOf(userCredit))
                        .put("link", APP_LINK + "credit-market").put("showFlag", true).put("sort", 2))
                .put(new JSONObject().put("code", "growing").put("name", "成长值").put("num", String.valueOf(userGrowth))
                        .put("link", WEB_LINK + "member").put("showFlag", true).put("sort", 3));
        return comResult(200, "", new JSONObject().put("accountName", "test" + TEST_UID)
                .put("userName", users.get(TEST_UID)).put("avatarDefault", pic("avatar", TEST_UID))
                .put("userIdStr", String.valueOf(TEST_UID)).put("currentGrowth", userGrowth)
                .put("nextGrowth", Long.parseLong(grade[1])).put("gradeCode", grade[0]).put("couponNum", coupons)
                .put("couponLink", WEB_LINK + "coupons").put("recycleNum", 0).put("userCredit", userCredit)
                .put("identities", new JSONArray())
                .put("userExtraInfo", new JSONObject().put("assetList", assets)));
    }

    // ---------------------------------------------------------------- store: the signed-in user's info and settings

    /** The notification settings page's in-app reminder entry: its name, line, its state (the test user's: on) and its web page. */
    private MockResponse messageReminders() throws JSONException {
        return comResult(200, "", new JSONObject().put("inAppMessageReminder", new JSONObject()
                .put("messageTypeValue", "应用内消息提醒").put("description", "订单、物流和活动消息在商城内提醒")
                .put("enabled", true).put("redirectUrl", "https://mall.example/cn/m/message/notification")));
    }

    /** The test user's recommendation switch (1 on, 0 off); null while the server holds none (the app uploads its own). */
    private Integer personalizedSwitch;
    /** The preference labels the test user turned off. */
    private JSONArray closedLabels = new JSONArray();

    /**
     * Whether a recommend request is personalised: its recommendSwitch (the old client's personalized) parameter, 1
     * on, else the held switch (on while none is held, as the app's default).
     */
    private boolean personalised(HttpUrl url) {
        String asked = url.queryParameter("recommendSwitch");
        if (asked == null) asked = url.queryParameter("personalized");
        if (asked != null) return asked.equals("1");
        return personalizedSwitch == null || personalizedSwitch == 1;
    }

    /**
     * UserInfo {1 Meta, 2 userId, 3 userName, 4 country, 5 accountName, 9 avatarDefault, 10 oid, 11 userIsAuth}: the
     * test user (the held user has no real-name authentication).
     */
    private MockResponse userInfoPb() {
        return pb(new Pb().message(1, meta(200, "")).string(2, String.valueOf(TEST_UID)).string(3, users.get(TEST_UID))
                .string(4, "CN").string(5, "test" + TEST_UID).string(9, pic("avatar", TEST_UID))
                .string(10, "oid-" + TEST_UID).int64(11, 0));
    }

    /** ComResult&lt;PersonalizedConfigResp {switchStatus, openLabelList, closeLabelList}&gt;: the held setting. */
    private MockResponse personalizedConfig() throws JSONException {
        return comResult(200, "", new JSONObject()
                .put("switchStatus", personalizedSwitch == null ? JSONObject.NULL : personalizedSwitch)
                .put("openLabelList", new JSONArray()).put("closeLabelList", closedLabels));
    }

    /** Body PersonalizedConfigResp (JSON): holds its switchStatus (0 or 1) and closeLabelList when given. */
    private MockResponse updatePersonalizedConfig(String body) throws JSONException {
        JSONObject update = new JSONObject(body.isEmpty() ? "{}" : body);
        if (update.has("switchStatus") && !update.isNull("switchStatus")) {
            int status = update.getInt("switchStatus");
            if (status != 0 && status != 1) return comResult(400, "开关状态只能是 0 或 1", false);
            personalizedSwitch = status;
        }
        if (update.has("closeLabelList") && !update.isNull("closeLabelList")) closedLabels = update.getJSONArray("closeLabelList");
        return comResult(200, "", true);
    }

    // ---------------------------------------------------------------- store: search and product detail

    /** The first-level category of a product (null if its category is not held). */
    private Category firstOf(Product p) {
        Category c = category(p.category);
        if (c == null) return null;
        return c.parent == null ? c : category(c.parent);
    }

    /** Whether every word of the keyword is in the product's name, marketing text or category names. */
    private boolean matches(Product p, String keyword) {
        Category second = category(p.category);
        Category first = firstOf(p);
        String text = (p.name + " " + p.marketingText + " " + (second == null ? "" : second.name) + " "
                + (first == null ? "" : first.name)).toLowerCase(Locale.ROOT);
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return false;
        for (String word : k.split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }

    private List<Product> search(String keyword) {
        List<Product> out = new ArrayList<>();
        for (Product p : products) if (matches(p, keyword)) out.add(p);
        return out;
    }

    /** A product as ProductDetailInfos (JSON): sku id, names, prices, picture and link. */
    private JSONObject productInfoJson(Product p, int seq) throws JSONException {
        return new JSONObject().put("id", p.skuId).put("skuId", p.skuId).put("title", p.name)
                .put("secondTitle", p.marketingText).put("price", p.price).put("originalPrice", p.originalPrice)
                .put("url", pic("goods", p.skuId)).put("link", "/app/product/index?skuId=" + p.skuId).put("seq", seq)
                .put("isLogin", 0).put("pricePrefix", "").put("priceSuffix", "")
                .put("priceInfo", new JSONObject().put("originalPrice", money(p.originalPrice))
                        .put("price", money(p.price)).put("marketPrice", "").put("buyPrice", money(p.price))
                        .put("prefix", "").put("suffix", "").put("currencyTag", "¥"));
    }

    /**
     * Search suggestions (SearchWordData {code, data: SearchSugData{sugList, goodsInfo}}): the names of the held
     * products matching the keyword (paged by currentPage/pageSize) and the first three of them as goods.
     */
    private MockResponse searchSuggestions(HttpUrl url) throws JSONException {
        List<Product> found = search(url.queryParameter("keyword"));
        int page = Math.max(1, intParam(url, "currentPage", 1));
        int size = Math.max(1, intParam(url, "pageSize", 10));
        JSONArray words = new JSONArray();
        for (Product p : pageOf(found, page, size)) words.put(p.name);
        JSONArray goods = new JSONArray();
        for (int i = 0; page == 1 && i < found.size() && i < 3; i++) {
            Product p = found.get(i);
            goods.put(new JSONObject().put("title", p.name).put("secondTitle", p.marketingText).put("skuId", p.skuId)
                    .put("url", pic("goods", p.skuId)).put("link", "/app/product/index?skuId=" + p.skuId)
                    .put("price", money(p.price)).put("pricePrefix", "").put("originalPrice", money(p.originalPrice))
                    .put("goodsActivityInfoDTOList", new JSONArray()).put("sellPointsList", new JSONArray()));
        }
        return json(200, new JSONObject().put("code", 200)
                .put("data", new JSONObject().put("sugList", words).put("goodsInfo", goods)).toString());
    }

    /**
     * Search results (JSON ProductsBean {meta, details: [ProductDetails{infos}], filterParams, topNavCates,
     * resultTypeInfo}): the held products matching the keyword, kept by the filter (a JSON list of
     * {key, values|value, op}: categoryCode values, buyPrice gte/lte), sorted by the order ([{key: buyPrice,
     * value: asc|desc}]; the products hold no dates, so created_at keeps the catalogue order), paged by
     * currentPage/pageSize. No match: result type 3 with the best sellers' names as hot words.
     */
    private MockResponse searchProducts(HttpUrl url) throws JSONException {
        String keyword = url.queryParameter("keyword");
        List<Product> found = search(keyword);
        // filter and sort switches come from what matched the keyword
        Set<String> seconds = new java.util.LinkedHashSet<>();
        Set<String> firsts = new java.util.LinkedHashSet<>();
        for (Product p : found) {
            seconds.add(p.category);
            Category f = firstOf(p);
            if (f != null) firsts.add(f.code);
        }
        List<Product> kept = new ArrayList<>(found);
        String filter = url.queryParameter("filter");
        if (!isBlank(filter)) {
            JSONArray conditions;
            try {
                conditions = new JSONArray(filter.trim());
            } catch (JSONException e) {
                return json(200, new JSONObject().put("meta", new JSONObject().put("code", 400)
                        .put("errorMessage", "bad filter " + filter)).toString());
            }
            for (int i = 0; i < conditions.length(); i++) {
                JSONObject c = conditions.getJSONObject(i);
                String key = c.optString("key");
                if (key.equals("categoryCode")) {
                    JSONArray values = c.optJSONArray("values");
                    Set<String> codes = new HashSet<>();
                    for (int j = 0; values != null && j < values.length(); j++) codes.add(values.getString(j));
                    kept.removeIf(p -> !codes.contains(p.category)
                            && (firstOf(p) == null || !codes.contains(firstOf(p).code)));
                } else if (key.equals("buyPrice")) {
                    double bound;
                    try {
                        bound = Double.parseDouble(c.optString("value").trim());
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    boolean atLeast = !c.optString("op").equals("lte");
                    kept.removeIf(p -> atLeast ? p.price < bound : p.price > bound);
                }
            }
        }
        String order = url.queryParameter("order");
        if (!isBlank(order)) {
            try {
                JSONArray sorts = new JSONArray(order.trim());
                JSONObject first = sorts.length() == 0 ? null : sorts.getJSONObject(0);
                if (first != null && first.optString("key").equals("buyPrice")) {
                    Comparator<Product> cmp = Comparator.comparingDouble(p -> p.price);
                    kept.sort(first.optString("value").equals("desc") ? cmp.reversed() : cmp);
                }
            } catch (JSONException e) {
                return json(200, new JSONObject().put("meta", new JSONObject().put("code", 400)
                        .put("errorMessage", "bad order " + order)).toString());
            }
        }
        int page = Math.max(1, intParam(url, "currentPage", 1));
        int size = Math.max(1, intParam(url, "pageSize", 10));
        JSONArray infos = new JSONArray();
        int at = (page - 1) * size;
        for (Product p : pageOf(kept, page, size)) infos.put(productInfoJson(p, ++at));
        String searchId = "search-" + served.size();
        JSONArray details = new JSONArray();
        if (!found.isEmpty()) {
            details.put(new JSONObject().put("id", 10007).put("name", String.valueOf(keyword)).put("type", 1)
                    .put("link", "").put("searchId", searchId).put("algorithmId", "").put("interenveCount", 0)
                    .put("infos", infos));
        }
        JSONArray categoryItems = new JSONArray();
        for (String code : seconds) {
            Category c = category(code);
            if (c != null) categoryItems.put(new JSONObject().put("id", c.code).put("name", c.name).put("key", "categoryCode"));
        }
        JSONArray filterParams = new JSONArray();
        if (categoryItems.length() > 0) {
            filterParams.put(new JSONObject().put("label", "分类").put("type", 4).put("filterItems", categoryItems));
        }
        JSONArray navCates = new JSONArray();
        for (String code : firsts) {
            Category c = category(code);
            navCates.put(new JSONObject().put("id", c.code).put("name", c.name).put("imgUrl", pic("category", c.code))
                    .put("key", "categoryCode"));
        }
        JSONObject resultType = new JSONObject().put("searchResultType", found.isEmpty() ? 3 : 1);
        if (found.isEmpty()) {
            JSONArray hot = new JSONArray();
            for (Product p : recommended(personalised(url))) hot.put(p.name);
            resultType.put("hotQuerys", hot);
        }
        return json(200, new JSONObject().put("meta", new JSONObject().put("code", 200).put("errorMessage", ""))
                .put("details", details).put("filterParams", filterParams).put("topNavCates", navCates)
                .put("filter", filterParams.length() > 0 ? 1 : 0).put("filterAttrShow", !found.isEmpty())
                .put("topNavigationShow", navCates.length() > 1).put("supportMultiSelect", true)
                .put("resultTypeInfo", resultType).toString());
    }

    /** Recently viewed (pb Products): the held products of the asked sku ids (skuIds=a,b), in that order. */
    private MockResponse browsedPb(HttpUrl url) {
        List<Product> list = new ArrayList<>();
        for (long sku : idsParam(url, "skuIds")) {
            Product p = productBySku(sku);
            if (p != null && !list.contains(p)) list.add(p);
        }
        int page = Math.max(1, intParam(url, "currentPage", 1));
        int size = Math.max(1, intParam(url, "pageSize", 10));
        List<Product> shown = pageOf(list, page, size);
        Pb answer = new Pb().message(1, meta(200, ""));
        if (!shown.isEmpty()) answer.message(2, productGroup(1, "最近浏览", "", shown));
        return pb(answer);
    }

    /** The product of a sku id (or spu id) given as text, or null. */
    private Product productOf(String id) {
        long n = longOf(id);
        for (Product p : products) if (p.skuId == n || p.spuId == n) return p;
        return null;
    }

    /**
     * Products related to a sku (pb Products, one group): the others of its first-level category, then the best
     * sellers in stock, pageSize a page.
     */
    private MockResponse relatedPb(HttpUrl url) {
        Product p = productOf(url.queryParameter("skuId"));
        int size = Math.max(1, intParam(url, "pageSize", 18));
        int page = Math.max(1, intParam(url, "page", 1));
        List<Product> list = new ArrayList<>();
        if (OWN_RECOMMEND_SCENE.equals(url.queryParameter("pId"))) {
            return pb(new Pb().message(1, meta(200, "")).message(2, productGroup(10307, "为你推荐", "",
                    pageOf(recommended(personalised(url)), page, size))));
        }
        if (p != null) {
            Category first = firstOf(p);
            for (Product q : bySales(first == null ? java.util.Collections.<Product>emptyList() : productsOf(first.code))) {
                if (q != p) list.add(q);
            }
        }
        for (Product q : bySales(products)) {
            if (q != p && q.stock > 0 && !list.contains(q)) list.add(q);
        }
        // pages from 1: past the last one, an empty page ends the list
        list = pageOf(list, page, size);
        return pb(new Pb().message(1, meta(200, "")).message(2, productGroup(1727691, "相关推荐", "", list)));
    }

    /** The search box's hint on a product page: the name of the product's category. */
    private MockResponse dimWords(HttpUrl url) throws JSONException {
        Product p = productOf(url.queryParameter("skuId"));
        Category c = p == null ? null : category(p.category);
        if (c == null) return json(200, new JSONObject().put("code", 404).put("data", JSONObject.NULL).toString());
        return json(200, new JSONObject().put("code", 200).put("data", c.name).toString());
    }

    /**
     * The reviews of a product on its page: the counts (stat: good 4-5 stars, normal and bad, with pictures, with an
     * added text; the share of good ones in percent, 100 with none) or the newest three (accurate).
     */
    private MockResponse comments(HttpUrl url, boolean stat) throws JSONException {
        long spu = longOf(url.queryParameter("goodsSpuId"));
        List<Review> list = reviewsOf(spu);
        int good = 0;
        int withPictures = 0;
        int added = 0;
        for (Review r : list) {
            if (r.star >= 4) good++;
            if (!r.images.isEmpty()) withPictures++;
            if (r.added != null) added++;
        }
        JSONObject data = new JSONObject().put("totalCount", list.size())
                .put("beautyPercent", list.isEmpty() ? 100 : Math.round(good * 100.0 / list.size()));
        if (stat) {
            data.put("uploadImgCount", withPictures).put("reviewCommentsCount", added).put("goodCommentCount", good)
                    .put("normalAndBadCommentCount", list.size() - good).put("goodsCommentTags", new JSONArray());
        } else {
            JSONArray newest = new JSONArray();
            for (int i = 0; i < list.size() && i < 3; i++) newest.put(reviewJson(list.get(i)));
            data.put("goodsCommentsForms", newest).put("topCommentList", new JSONArray())
                    .put("commentDetailPage", "/app/comments?spuId=" + spu);
        }
        return json(200, new JSONObject().put("code", 200).put("msg", "").put("data", data).toString());
    }

    private static JSONObject button(String eventType, String text, boolean disabled) throws JSONException {
        return new JSONObject().put("disabled", disabled).put("eventType", eventType).put("text", text).put("topText", "")
                .put("redirectUrl", "").put("showDialog", true).put("jumpType", "").put("activityId", "")
                .put("activityName", "");
    }

    /**
     * The detail of a sku (ProductDetailResponseData {code, errorType, errorMessage, data: GoodsDetailForm}): names,
     * categories, prices, pictures, its one sku (every held product has one; order limit: its stock), the other
     * products of its series, share data and the buttons (buy and add to cart; out of stock: arrival notice). A sku
     * not held answers error type 10000 (off the shelf).
     */
    private MockResponse skuDetail(HttpUrl url) throws JSONException {
        String skuText = url.queryParameter("skuId");
        Product p = productOf(skuText);
        if (p == null) {
            return json(200, new JSONObject().put("code", 404).put("errorType", "10000")
                    .put("errorMessage", "商品 " + skuText + " 已下架").put("data", JSONObject.NULL).toString());
        }
        return pageOk(goodsDetailForm(p));
    }

    /**
     * The share's short-link gateway (body {thirdFileName: "shorturl.getShortUrlByLonUrl", reqParam: [{url, name}]};
     * SortLinkResponse {code, message, data: [{shortUrl, url}]}): one short link a long one, made from the number of
     * links held (base 62) and held, so the same long link gets the same short one. Another call: 404.
     */
    private MockResponse shortenLinks(String body) throws JSONException {
        JSONObject req = new JSONObject(body);
        if (!"shorturl.getShortUrlByLonUrl".equals(req.optString("thirdFileName"))) {
            return json(200, new JSONObject().put("code", 404).put("message", "no call " + req.optString("thirdFileName"))
                    .put("data", JSONObject.NULL).toString());
        }
        JSONArray params = req.optJSONArray("reqParam");
        JSONArray data = new JSONArray();
        for (int i = 0; params != null && i < params.length(); i++) {
            String longUrl = params.getJSONObject(i).optString("url");
            String code = null;
            for (Map.Entry<String, String> e : shortLinks.entrySet()) if (e.getValue().equals(longUrl)) code = e.getKey();
            if (code == null) {
                StringBuilder b = new StringBuilder();
                String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                for (long n = 62L * 62 * 62 + shortLinks.size(); n > 0; n /= 62) b.insert(0, digits.charAt((int) (n % 62)));
                code = b.toString();
                shortLinks.put(code, longUrl);
            }
            data.put(new JSONObject().put("shortUrl", SHORT_LINK_HOST + code).put("url", longUrl));
        }
        return json(200, new JSONObject().put("code", 200).put("message", "").put("data", data).toString());
    }

    /** The long link behind a short link's path, e.g. "/1000" (ShortUrlResult {code, data: {longLink}}); not held: 404. */
    private MockResponse shortLinkTarget(String path) throws JSONException {
        String longUrl = path == null ? null : shortLinks.get(path.startsWith("/") ? path.substring(1) : path);
        if (longUrl == null) {
            return json(200, new JSONObject().put("code", 404).put("errorMessage", "短链 " + path + " 不存在")
                    .put("data", JSONObject.NULL).toString());
        }
        return json(200, new JSONObject().put("code", 200).put("data", new JSONObject().put("longLink", longUrl)).toString());
    }

    /** The GoodsDetailForm of a held product (the product page's and the mini product page's object). */
    private JSONObject goodsDetailForm(Product p) throws JSONException {
        Category second = category(p.category);
        Category first = firstOf(p);
        String link = "/app/product/index?skuId=" + p.skuId;
        boolean inStock = p.stock > 0;
        JSONArray gallery = new JSONArray().put(new JSONObject().put("type", "img").put("previewImage", pic("goods", p.skuId))
                .put("url", pic("goods", p.skuId)));
        if (p.spuId == 1002) gallery.put(new JSONObject().put("type", "video").put("previewImage", pic("goods", p.skuId))
                .put("url", "http://video.example/goods/" + p.skuId + ".mp4"));
        JSONArray detailPics = new JSONArray().put(new JSONObject().put("type", "img").put("url", pic("detail", p.skuId)));
        JSONObject attributes = new JSONObject()
                .put("configs", new JSONArray().put(new JSONObject().put("checked", 1).put("name", "规格").put("key", "key1")
                        .put("values", new JSONArray().put(new JSONObject().put("item", p.name)
                                .put("image", pic("goods", p.skuId))))))
                .put("skuItems", new JSONArray().put(new JSONObject().put("key1", p.name)
                        .put("skuId", String.valueOf(p.skuId)).put("image", pic("goods", p.skuId)).put("stock", inStock)));
        JSONArray series = new JSONArray();
        for (Product q : productsOf(p.category)) {
            series.put(new JSONObject().put("itemName", q.name).put("linkUrl", "/app/product/index?skuId=" + q.skuId)
                    .put("skuId", String.valueOf(q.skuId)));
        }
        JSONObject priceTag = new JSONObject().put("price", money(p.price))
                .put("originalPrice", p.originalPrice > p.price ? money(p.originalPrice) : "").put("marketPrice", "")
                .put("prefix", "").put("currencyTag", "¥").put("suffix", "");
        if (priceEndTime > 0) priceTag.put("endTime", priceEndTime);
        JSONObject bottomBar = new JSONObject().put("customerServicePage", WEB_LINK + "service")
                .put("indexUrl", APP_LINK + "index")
                .put("marginTopText", inStock ? "" : "暂时缺货").put("showCart", true)
                .put("main", inStock ? button("INSERT", "立即购买", false) : button("STOCK_SUBSCRIBE", "到货通知", false))
                .put("sub", button("INSERT", "加入购物车", !inStock));
        JSONObject form = new JSONObject().put("goodsSpuId", p.spuId).put("goodsSpuName", p.name).put("goodsSkuId", p.skuId)
                .put("name", p.name).put("slogan", p.marketingText)
                .put("goodsTopCategoryId", first == null ? 0 : categoryId(first))
                .put("goodsTopCategoryName", first == null ? "" : first.name)
                .put("goodsCategoryId", second == null ? 0 : categoryId(second))
                .put("goodsCategoryName", second == null ? "" : second.name)
                .put("orderLimited", Math.max(1, p.stock)).put("isCanComment", 0).put("marketPrice", "")
                .put("originalPrice", p.originalPrice).put("price", p.price).put("url", pic("goods", p.skuId))
                .put("nowTime", System.currentTimeMillis())
                .put("cartListPage", "https://www.shop.example/cn/app/cart/index")
                .put("galleryResource", gallery).put("detailResource", detailPics)
                .put("shareInfo", new JSONObject().put("image", pic("goods", p.skuId)).put("title", p.name)
                        .put("subTitle", p.marketingText).put("link", link))
                .put("attributes", attributes).put("showColorValue", false).put("showAddPurchase", false)
                .put("priceTag", priceTag).put("bottomBar", bottomBar).put("dialogBottomBar", bottomBar)
                .put("promotionType", "").put("quickOrder", 0).put("visible", 0).put("shareSwitch", 0)
                .put("inStockSkuId", inStock ? p.skuId : 0).put("link", link).put("showCart", 1).put("jsdEnable", false)
                .put("floatLayer", ADD_ON_PACKAGES.containsKey(p.spuId)).put("copyProductLink", link).put("enlargePic", false)
                .put("sameSeriesRec", new JSONObject().put("recText", second == null ? "" : second.name).put("itemList", series))
                .put("getCoupons", 0).put("haveCoupon", false);
        putSellingPointsAndPackages(p, form);
        String[][] packItems = PACK_LISTS.get(p.spuId);
        if (packItems != null) {
            JSONArray list = new JSONArray();
            for (String[] item : packItems) {
                list.put(new JSONObject().put("name", item[0]).put("amount", Integer.parseInt(item[1]))
                        .put("icon", pic("pack", list.length())));
            }
            form.put("packageAttributes", list);
        }
        if (priceBarAbSwitch) form.put("goodsAbTestInfo", new JSONObject().put("priceBarAbSwitch", true));
        return form;
    }

    /** The selling points of a product (spu id -> {title, subTitle} pairs); a product not listed has none. */
    private static final Map<Long, String[][]> SELLING_POINTS = new LinkedHashMap<>();
    /** The add-on packages of a product: spu id -> {add-on spu id, package price} pairs (price in yuan). */
    private static final Map<Long, double[][]> ADD_ON_PACKAGES = new LinkedHashMap<>();
    /** The pack list (包装清单) of a product: spu id -> {name, amount} pairs; a product not listed has none. */
    private static final Map<Long, String[][]> PACK_LISTS = new LinkedHashMap<>();
    static {
        PACK_LISTS.put(1012L, new String[][] {{"手机", "1"}, {"充电器", "1"}, {"数据线", "1"}, {"保护膜", "2"}, {"取卡针", "1"}});
        SELLING_POINTS.put(1011L, new String[][] {{"5000万", "人像长焦"}, {"4600mAh", "大电池"}, {"80W", "超级闪充"}});
        ADD_ON_PACKAGES.put(1011L, new double[][] {{3001, 99}, {2002, 249}});
    }

    /**
     * The selling points (sellParameters: [{title, subTitle, icon}]) and the add-on packages (packageList:
     * [{goodsSkuId, name, packageName, originalPrice, price, url, link, goodsTopCategoryId, goodsCategoryId}],
     * totalSaveMoney: what taking every package saves) of a product that has them.
     */
    private void putSellingPointsAndPackages(Product p, JSONObject form) throws JSONException {
        String[][] points = SELLING_POINTS.get(p.spuId);
        if (points != null) {
            JSONArray list = new JSONArray();
            for (String[] point : points) list.put(new JSONObject().put("title", point[0]).put("subTitle", point[1]).put("icon", ""));
            form.put("sellParameters", list);
        }
        double[][] packages = ADD_ON_PACKAGES.get(p.spuId);
        if (packages == null) return;
        JSONArray list = new JSONArray();
        double saved = 0;
        for (double[] pack : packages) {
            Product q = productOf(String.valueOf((long) pack[0]));
            if (q == null) continue;
            Category second = category(q.category);
            Category first = firstOf(q);
            saved += q.price - pack[1];
            list.put(new JSONObject().put("goodsSkuId", q.skuId).put("name", q.name).put("packageName", q.name + " 套餐价")
                    .put("originalPrice", q.price).put("price", pack[1]).put("url", pic("goods", q.skuId))
                    .put("link", "/app/product/index?skuId=" + q.skuId)
                    .put("goodsTopCategoryId", first == null ? 0 : categoryId(first))
                    .put("goodsCategoryId", second == null ? 0 : categoryId(second)));
        }
        form.put("packageList", list).put("totalSaveMoney", saved);
    }

    /**
     * The add-buy goods that the product page's add-to-cart panel offers after an add of a sku (AddBuyRecommends {code,
     * data: [{goodsSpuId, addPriceGoods: [{goodsName, goodsSkuId, goodsUrl, goodsPrice, raiseMoney, saveMoney, sort,
     * kind}]}]}): its product's add-on packages, each goods at its package price; none for a product without them.
     */
    private MockResponse addBuyGoods(HttpUrl url) throws JSONException {
        Product p = productOf(url.queryParameter("goodsSkuId"));
        double[][] packages = p == null ? null : ADD_ON_PACKAGES.get(p.spuId);
        JSONArray list = new JSONArray();
        for (int i = 0; packages != null && i < packages.length; i++) {
            Product q = productOf(String.valueOf((long) packages[i][0]));
            if (q == null) continue;
            list.put(new JSONObject().put("goodsSpuId", q.spuId).put("addPriceGoods", new JSONArray().put(new JSONObject()
                    .put("goodsName", q.name).put("goodsSkuId", q.skuId).put("goodsUrl", pic("goods", q.skuId))
                    .put("goodsPrice", q.price).put("raiseMoney", packages[i][1]).put("saveMoney", q.price - packages[i][1])
                    .put("sort", i).put("kind", q.name))));
        }
        return ok(list);
    }

    /**
     * The mini product page's list (SmallGoods {code, data: {smallGoodsDetailForms: [GoodsDetailForm], trackData}}):
     * the products of the group (a category code), the top sku first (a held sku outside the group leads it too),
     * pageSize a page from currentPage 1. A group that holds nothing and no held top sku: 404.
     */
    private MockResponse smallGoodsDetail(HttpUrl url) throws JSONException {
        List<Product> list = new ArrayList<>();
        Product top = isBlank(url.queryParameter("topsku")) ? null : productOf(url.queryParameter("topsku"));
        if (top != null) list.add(top);
        String group = url.queryParameter("groupId");
        if (!isBlank(group)) {
            for (Product p : productsOf(group)) if (p != top) list.add(p);
        }
        if (list.isEmpty()) {
            return json(200, new JSONObject().put("code", 404).put("errorMessage", "no products in group " + group)
                    .put("data", JSONObject.NULL).toString());
        }
        int page = Math.max(1, intParam(url, "currentPage", 1));
        int size = Math.max(1, intParam(url, "pageSize", 10));
        JSONArray forms = new JSONArray();
        for (Product p : pageOf(list, page, size)) forms.put(goodsDetailForm(p));
        JSONObject track = new JSONObject().put("sceneId", "smallGoodsDetail").put("recommendation", false);
        return json(200, new JSONObject().put("code", 200).put("data", new JSONObject()
                .put("smallGoodsDetailForms", forms).put("trackData", track)).toString());
    }

    // ---------------------------------------------------------------- store: credits page

    /** The banner slot of the credits page. */
    static final String CREDITS_BANNER_SLOT = "010030";
    /** Credits worth one yuan when they pay for goods. */
    static final int CREDITS_PER_YUAN = 100;

    /**
     * The share of a product's price that credits may pay, by first-level category (percent; 100: the whole sum).
     * Products of a category not held here take no credits.
     */
    private int creditShare(Product p) {
        Category first = firstOf(p);
        if (first == null) return 0;
        switch (first.code) {
            case "phone": return 5;
            case "audio": return 20;
            case "acc": return 100;
            default: return 0;
        }
    }

    /** The credits page's banners (pb Banners {1 Meta, 2 repeated BannerDetails}): those of the slot showing now. */
    private MockResponse creditsBannersPb() {
        long now = System.currentTimeMillis();
        Pb banners = new Pb().message(1, meta(200, ""));
        int seq = 0;
        for (Category c : children(null)) {
            List<Product> goods = creditGoodsOf(c.code);
            if (goods.isEmpty()) continue;
            seq++;
            banners.message(2, new Pb().int64(1, seq).string(2, pic("banner", "credits-" + c.code))
                    .string(3, "/marketing/integral_page?cateId=" + c.code).int64(4, seq).int64(5, now - 86400000L)
                    .int64(6, now + 30 * 86400000L).string(7, c.name + " 积分抵现").int64(8, 0).int64(11, 1)
                    .int64(12, 1).string(99, CREDITS_BANNER_SLOT));
        }
        return pb(banners);
    }

    /**
     * The banners of a slot (pb Banners {1 Meta, 2 repeated BannerDetails{1 id, 2 url, 3 link, 4 seq, 5 beginAt,
     * 6 endAt, 7 title, 12 isShow, 99 moduleCode}}): the held ones showing now (010408: the service page's); a slot
     * with none: no details.
     */
    private MockResponse bannersPb(String slot) {
        long now = System.currentTimeMillis();
        Pb banners = new Pb().message(1, meta(200, ""));
        int seq = 0;
        for (String[] b : heldBanners) {
            if (!b[0].equals(slot) || now < Long.parseLong(b[3]) || now > Long.parseLong(b[4])) continue;
            seq++;
            banners.message(2, new Pb().int64(1, seq).string(2, pic("banner", slot + "-" + seq)).string(3, b[2])
                    .int64(4, seq).int64(5, Long.parseLong(b[3])).int64(6, Long.parseLong(b[4])).string(7, b[1])
                    .int64(12, 1).string(99, slot));
        }
        return pb(banners);
    }

    /**
     * The service page's icon groups (pb ServiceIcons {1 Meta, 2 repeated ServiceIconsDetail{1 name, 2 brand,
     * 3 iconUrl, 4 selectedColor, 5 Icons{1 Meta, 2 repeated IconDetails{1 id, 2 title, 3 url, 4 link, 7 seq}}}}).
     */
    private MockResponse serviceIconsPb() {
        Pb out = new Pb().message(1, meta(200, ""));
        int groupNo = 0;
        for (Map.Entry<String, String[]> group : serviceGroups.entrySet()) {
            groupNo++;
            Pb icons = new Pb().message(1, meta(200, ""));
            String[] entries = group.getValue();
            for (int i = 0; i < entries.length; i++) {
                long id = groupNo * 100L + i + 1;
                icons.message(2, new Pb().int64(1, id).string(2, entries[i]).string(3, pic("service", id))
                        .string(4, serviceLinks.getOrDefault(entries[i], WEB_LINK + "service/" + id)).int64(7, i + 1));
            }
            out.message(2, new Pb().string(1, group.getKey()).string(2, "OPPO").string(3, pic("service", group.getKey()))
                    .string(4, "#2AD181").message(5, icons));
        }
        return pb(out);
    }

    /** Products in stock that credits may pay part of, of a category code (first or second level). */
    private List<Product> creditGoodsOf(String code) {
        List<Product> out = new ArrayList<>();
        for (Product p : productsOf(code)) if (p.stock > 0 && creditShare(p) > 0) out.add(p);
        return out;
    }

    /** The credits page's tabs (CreditsCategoryBean {code, data: [{catName, cateId}]}): first categories with such goods. */
    private MockResponse creditCategories() throws JSONException {
        JSONArray tabs = new JSONArray();
        for (Category c : children(null)) {
            if (!creditGoodsOf(c.code).isEmpty()) tabs.put(new JSONObject().put("catName", c.name).put("cateId", c.code));
        }
        return json(200, new JSONObject().put("code", 200).put("data", tabs).toString());
    }

    /**
     * A tab's goods (CreditContentBean {code, data: [ProductContentBean]}), sorted by sort (normal: by sales,
     * priceAsc/priceDesc, discntRatioAsc/discntRatioDesc: by the share credits may pay), size of them from the
     * 1-based index. Each says how much credits may pay (creditText) and its share (creditsRateDesc).
     */
    private MockResponse creditGoods(String cate, HttpUrl url) throws JSONException {
        if (category(cate) == null) {
            return json(200, new JSONObject().put("code", 404).put("errorMessage", "no credits category " + cate).toString());
        }
        List<Product> list = bySales(creditGoodsOf(cate));
        String sort = url.queryParameter("sort");
        if ("priceAsc".equals(sort)) list.sort(Comparator.comparingDouble(p -> p.price));
        if ("priceDesc".equals(sort)) list.sort((x, y) -> Double.compare(y.price, x.price));
        if ("discntRatioAsc".equals(sort)) list.sort(Comparator.comparingInt(this::creditShare));
        if ("discntRatioDesc".equals(sort)) list.sort((x, y) -> Integer.compare(creditShare(y), creditShare(x)));
        int from = Math.max(1, intParam(url, "index", 1)) - 1;
        int size = Math.max(1, intParam(url, "size", 20));
        JSONArray goods = new JSONArray();
        for (int i = from; i < list.size() && i < from + size; i++) {
            Product p = list.get(i);
            int share = creditShare(p);
            double most = Math.floor(p.price * share) / 100;
            goods.put(new JSONObject().put("goodsSkuId", p.skuId).put("goodsSpuId", p.spuId).put("name", p.name)
                    .put("nameExtra", p.marketingText).put("price", p.price).put("url", pic("goods", p.skuId))
                    .put("link", "/app/product/index?skuId=" + p.skuId)
                    .put("creditsRateDesc", share >= 100 ? "享总额抵用" : "享" + share + "%抵用")
                    .put("creditText", (long) (most * CREDITS_PER_YUAN) + " 积分最高抵 ¥" + money(most))
                    .put("saveMoney", money(most)));
        }
        return json(200, new JSONObject().put("code", 200).put("data", goods).toString());
    }

    // ---------------------------------------------------------------- store: rankings

    /** The rankings: each first category with goods (its rankId: its categoryId), in catalogue order. */
    private List<Category> rankings() {
        List<Category> out = new ArrayList<>();
        for (Category c : children(null)) if (!productsOf(c.code).isEmpty()) out.add(c);
        return out;
    }

    /**
     * pb GoodsSingleRankingDetailForm {1 Meta, 2 form{1 title, 2 backgroundUrl, 3 documents, 4 link, 5 repeated
     * goods{1 price, 2 imageUrl, 3 goodsSkuId, 4 goodsSpuName, 5 sellPoints, 6 originalPrice, 7 reason}}}: the
     * ranking of the category whose categoryId is rankId (the list page's rankings are the first ones; a second
     * one ranks too) with its goods, children's too, by sales, at most 10; the original price only when above the
     * price. A rankId of no category with goods: meta 404.
     */
    private MockResponse rankingDetailPb(HttpUrl url) {
        long rankId = longOf(url.queryParameter("rankId"));
        Category c = rankId >= 1 && rankId <= categories.size() ? categories.get((int) rankId - 1) : null;
        if (c == null || productsOf(c.code).isEmpty()) return pb(new Pb().message(1, meta(404, "no ranking " + rankId)));
        List<Product> goods = bySales(productsOf(c.code));
        Pb form = new Pb().string(1, c.name + "热销榜").string(2, pic("ranking", rankId)).string(3, "按近30天销量排序")
                .string(4, "https://www.shop.example/app/store/ranking_detail?rankId=" + rankId);
        for (Product p : goods.subList(0, Math.min(10, goods.size()))) {
            Pb g = new Pb().string(1, money(p.price)).string(2, pic("goods", p.skuId)).int64(3, p.skuId)
                    .string(4, p.name).string(5, p.marketingText);
            if (p.originalPrice > p.price) g.string(6, money(p.originalPrice));
            form.message(5, g.string(7, "近30天销量 " + p.sales));
        }
        return pb(new Pb().message(1, meta(200, "")).message(2, form));
    }

    /**
     * pb RankingTopForm {1 Meta, 2 repeated form} of the ranking list page, for the page currentPage (from 1) of
     * pageSize rankings. rankPageTop: one form a ranking {1 rankId, 2 title, 3 repeated its 3 best sellers{1 rankId,
     * 2 name, 4 url, 5 skuId}}; allRankingInfo: one form (4 the page's rule text, 5 head image, 6 share link) whose
     * entries 3 are the rankings {1 rankId, 2 name, 3 subject, 4 cover, 5 skuId of its best seller}.
     */
    private MockResponse rankingsPb(HttpUrl url, boolean all) {
        int page = Math.max(1, intParam(url, "currentPage", 1));
        int size = Math.max(1, intParam(url, "pageSize", 10));
        List<Category> list = pageOf(rankings(), page, size);
        Pb answer = new Pb().message(1, meta(200, ""));
        Pb head = new Pb().string(4, "榜单按近30天销量排序，每日更新").string(5, pic("ranking", "head"))
                .string(6, "https://www.shop.example/app/store/ranking");
        for (Category c : list) {
            long rankId = categoryId(c);
            List<Product> goods = bySales(productsOf(c.code));
            if (all) {
                head.message(3, new Pb().int64(1, rankId).string(2, c.name + "热销榜").string(3, "近30天销量排行")
                        .string(4, pic("ranking", rankId)).int64(5, goods.get(0).skuId));
                continue;
            }
            Pb form = new Pb().int64(1, rankId).string(2, c.name + "热销榜");
            for (Product p : goods.subList(0, Math.min(3, goods.size()))) {
                form.message(3, new Pb().int64(1, rankId).string(2, p.name).string(4, pic("goods", p.skuId))
                        .int64(5, p.skuId));
            }
            answer.message(2, form);
        }
        if (all) answer.message(2, head);
        return pb(answer);
    }

    // ---------------------------------------------------------------- store: seckill (flash sale)

    /** The flash sale's rounds: today's hours (local time) at which a round starts; each lasts until the next. */
    static final int[] SECKILL_HOURS = {0, 4, 8, 12, 16, 20, 24};

    /** Millis at which today's round n (0-based) starts; n = rounds ends the last one. */
    private static long seckillStart(long now, int n) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() + SECKILL_HOURS[n] * 3600_000L;
    }

    /** Today's round (0-based) on at now: it started at or before now and the next starts after. */
    private static int roundNow(long now) {
        int round = 0;
        while (seckillStart(now, round + 1) <= now) round++;
        return round;
    }

    /** A round's id: today's date and its start hour (yyyyMMddHH). */
    private static long seckillRoundId(long now, int n) {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(now))) * 100
                + SECKILL_HOURS[n];
    }

    /**
     * JSON MsRoundBean: today's rounds around the request time, each {id, beginAt, endAt (millis), roundType 0
     * ended / 1 on now / 2 coming, curCountDown (on now: millis to its end), futureCountDown (coming: millis to its
     * start)}, defaultFsId the round on now, activities the rule text.
     */
    private MockResponse seckillRounds() throws JSONException {
        long now = System.currentTimeMillis();
        JSONArray rounds = new JSONArray();
        int onNow = roundNow(now);
        for (int n = 0; n + 1 < SECKILL_HOURS.length; n++) {
            long begin = seckillStart(now, n), end = seckillStart(now, n + 1), id = seckillRoundId(now, n);
            int type = n < onNow ? 0 : n == onNow ? 1 : 2;
            rounds.put(new JSONObject().put("id", id).put("beginAt", begin).put("endAt", end).put("roundType", type)
                    .put("curCountDown", type == 1 ? end - now : 0).put("futureCountDown", type == 2 ? begin - now : 0));
        }
        return json(200, new JSONObject().put("meta", new JSONObject().put("code", 200))
                .put("defaultFsId", seckillRoundId(now, onNow))
                .put("activities", "每场限量，售完即止；每个账号每场限购 1 件。").put("roundDetail", rounds).toString());
    }

    /**
     * pb SeckillGoods {1 Meta, 2 repeated detail{1 id, 2 skuid, 3 title, 4 secondTitle, 5 url, 6 link, 7 price,
     * 8 originalPrice, 9 priceLabel, 10 label, 11 buttonStatus, 12 buttonStatusDesc, 14 stackRate, 15 orderStack}}:
     * the goods of today's round with that id, page currentPage (from 1) of pageSize. Round n of the day takes the
     * best sellers at places n, n+3, n+6 ... at 80% of their price (whole yuan) with a tenth of their stock; the
     * round on now has sold its share in step with its elapsed time (button 1, or 0 once none are left), an
     * ended round's button is 2 and a coming round's 5 (remind me). A code of no round today: meta 404.
     */
    private MockResponse seckillGoodsPb(String code, HttpUrl url) {
        long now = System.currentTimeMillis();
        int round = -1;
        for (int n = 0; n + 1 < SECKILL_HOURS.length; n++) if (String.valueOf(seckillRoundId(now, n)).equals(code)) round = n;
        if (round < 0) return pb(new Pb().message(1, meta(404, "no seckill round " + code)));
        long begin = seckillStart(now, round), end = seckillStart(now, round + 1);
        List<Product> goods = seckillGoods(round);
        int page = Math.max(1, intParam(url, "currentPage", 1));
        int size = Math.max(1, intParam(url, "pageSize", 10));
        goods = pageOf(goods, page, size);
        Pb answer = new Pb().message(1, meta(200, ""));
        for (Product p : goods) {
            double price = seckillPrice(p);
            int stock = p.stock / 10;
            int sold = end <= now ? stock : begin > now ? 0 : (int) (stock * (now - begin) / (end - begin));
            int button = end <= now ? 2 : begin > now ? 5 : sold < stock ? 1 : 0;
            String desc = button == 2 ? "已结束" : button == 5 ? "提醒我" : button == 1 ? "马上抢" : "已抢光";
            answer.message(2, new Pb().int64(1, p.skuId).int64(2, p.skuId).string(3, p.name).string(4, p.marketingText)
                    .string(5, pic("goods", p.skuId)).string(6, "/app/product/index?skuId=" + p.skuId).dbl(7, price)
                    .dbl(8, p.price).string(9, "秒杀价").string(10, "直降" + money(p.price - price)).int64(11, button)
                    .string(12, desc).int64(14, stock).int64(15, sold));
        }
        return pb(answer);
    }

    /**
     * The home's seckill card (HomeItemDetail cardType 3, opening the flash-sale page): the round on now, its
     * times (cardSpecialInfo curAt/startAt/endAt, the card counts down to its end) and its first three goods at
     * their seckill prices, as seckillGoodsPb sells them.
     */
    private JSONObject seckillCard() throws JSONException {
        long now = System.currentTimeMillis();
        int round = roundNow(now);
        JSONArray goods = new JSONArray();
        for (Product p : pageOf(seckillGoods(round), 1, 3)) {
            goods.put(new JSONObject().put("url", pic("goods", p.skuId)).put("price", money(seckillPrice(p)))
                    .put("originalPrice", money(p.price)));
        }
        return entry(seckillRoundId(now, round), "限时秒杀", "", "examplestore://www.examplestore.example/app/store/superdeal")
                .put("cardType", 3).put("cardSpecialInfo", new JSONObject().put("curAt", now).put("status", 1)
                        .put("startAt", seckillStart(now, round)).put("endAt", seckillStart(now, round + 1))
                        .put("cardSpecialDetails", new JSONArray().put(new JSONObject().put("businessDetails", goods))));
    }

    /** Round n's goods: the best sellers at places n mod 3, then every third. */
    private List<Product> seckillGoods(int round) {
        List<Product> goods = new ArrayList<>();
        List<Product> sorted = bySales(products);
        for (int i = round % 3; i < sorted.size(); i += 3) goods.add(sorted.get(i));
        return goods;
    }

    /** A seckill price: 80% of the price, in whole yuan. */
    private static double seckillPrice(Product p) {
        return Math.floor(p.price * 0.8);
    }

    /** Catalogue skus whose seckill the test user asked to be reminded of. */
    private final Set<Long> seckillReminders = new HashSet<>();

    /**
     * pb Operation {1 Meta, 2 msg}: books the reminder for the goods id (a catalogue sku) of a coming round;
     * a second booking answers 重复预约提醒; an id of no goods: meta 404.
     */
    private MockResponse seckillRemindPb(Map<String, String> form) {
        long id = longOf(form.get("id"));
        boolean held = false;
        for (Product p : products) held |= p.skuId == id;
        if (!held) return pb(new Pb().message(1, meta(404, "no goods " + id)));
        String msg = seckillReminders.add(id) ? "预约成功，开抢前提醒你" : "重复预约提醒";
        return pb(new Pb().message(1, meta(200, "")).string(2, msg));
    }

    // ---------------------------------------------------------------- store: product page sections

    /** Share of a new phone's price the shop adds to an old phone's value on a trade-in. */
    static final double TRADE_IN_SUBSIDY = 0.05;
    /** What an old phone the catalogue doesn't hold is worth on a trade-in (yuan). */
    static final double TRADE_IN_BASE_VALUE = 300;

    /**
     * The trade-in offer of a sku (JsonResponse {code, data: ChangeNew {oldSkuInfo}}) for the device modelCode
     * (brand and model): phones only; the old phone is worth 40% of its price if the catalogue holds it (by name),
     * else the base value, and the shop adds the subsidy; futurePrice is what the new phone then costs. Other goods:
     * no oldSkuInfo (the page shows no trade-in row); a sku not held: code 404.
     */
    private MockResponse tradeInOffer(HttpUrl url) throws JSONException {
        Product p = productOf(url.queryParameter("skuId"));
        if (p == null) return json(200, new JSONObject().put("code", 404).put("data", JSONObject.NULL).toString());
        Category first = firstOf(p);
        JSONObject offer = new JSONObject();
        if (first != null && first.code.equals("phone")) {
            String model = url.queryParameter("modelCode") == null ? "" : url.queryParameter("modelCode").trim();
            double oldValue = TRADE_IN_BASE_VALUE;
            for (Product old : productsOf("phone")) {
                if (!model.isEmpty() && model.toLowerCase(Locale.ROOT).endsWith(old.name.toLowerCase(Locale.ROOT))) {
                    oldValue = Math.floor(old.price * 0.4);
                }
            }
            double future = Math.max(0, p.price - oldValue - Math.floor(p.price * TRADE_IN_SUBSIDY));
            offer.put("oldSkuInfo", new JSONObject().put("activityId", 1).put("productId", p.spuId)
                    .put("productName", model).put("productLogo", pic("device", model.isEmpty() ? "phone" : model))
                    .put("url", pic("goods", p.skuId)).put("pricePrefix", "换新到手价").put("futurePrice", money(future))
                    .put("showSubsidyTag", true).put("sticky", false).put("newTradeIn", false)
                    .put("recycleLink", "https://www.shop.example/app/recycle?skuId=" + p.skuId));
        }
        return json(200, new JSONObject().put("code", 200).put("data", offer).toString());
    }

    /** Hour (Shanghai time) until which an order of goods in stock leaves the same day. */
    static final int CUT_ORDER_HOUR = 16;

    /**
     * The delivery estimate of skuIds (BaseResponseData of SkuExceptedDelivery): goods in stock leave the same day
     * if ordered before the cut-off hour (then arrive the next day), else the next day; goods out of stock: no
     * estimate. The test user holds no address, so the head is a hint to choose one. A sku not held: code 404.
     */
    private MockResponse deliveryEstimate(HttpUrl url) throws JSONException {
        String ids = url.queryParameter("skuIds");
        Product p = productOf(ids == null ? "" : ids.split(",")[0].trim());
        if (p == null) return json(200, new JSONObject().put("code", 404).put("message", "商品不存在").toString());
        JSONObject d = new JSONObject().put("logisticsLimit", false).put("firstInfo", "请选择收货地址");
        if (p.stock > 0) {
            java.util.Calendar now = java.util.Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
            boolean today = now.get(java.util.Calendar.HOUR_OF_DAY) < CUT_ORDER_HOUR;
            d.put("showTime", true).put("timeType", 1).put("stockInfo", "现货")
                    .put("cutOrderInfo", (today ? "今天" : "明天") + CUT_ORDER_HOUR + ":00前下单")
                    .put("predictTimeInfo", today ? "预计明天送达" : "预计后天送达");
        } else {
            d.put("showTime", false).put("timeType", 0).put("stockInfo", "暂时无货");
        }
        return storeOk(d);
    }

    /**
     * pb RankDetail {1 Meta, 2 GoodsDetailRank{1 url, 2 text, 3 rankId, 4 link}}: the ranking the product of skuId
     * (or spuId) stands in, its first category's (rankId = its categoryId), with its place by sales when among the
     * ranking's 10 (as rankDetailInfo lists them); a product not among them or not held: meta 404 (no row).
     */
    private MockResponse goodsRankingPb(HttpUrl url) {
        Product p = productOf(url.queryParameter("skuId"));
        if (p == null) p = productOf(url.queryParameter("spuId"));
        Category c = p == null ? null : firstOf(p);
        int place = c == null ? -1 : bySales(productsOf(c.code)).indexOf(p);
        if (place < 0 || place >= 10) return pb(new Pb().message(1, meta(404, "not ranked")));
        long rankId = categoryId(c);
        return pb(new Pb().message(1, meta(200, "")).message(2, new Pb().string(1, pic("ranking", rankId))
                .string(2, c.name + "热销榜 第" + (place + 1) + "名").int64(3, rankId)
                .string(4, "https://www.shop.example/app/store/ranking_detail?rankId=" + rankId)));
    }

    // ---------------------------------------------------------------- store: coupon campaigns

    /**
     * A campaign's coupons (pb GoodsCouponsForm {1 Meta, 2 repeated GoodsCouponsInfo{1 couponMid, 2 couponsActivityId,
     * 3 type, 4 couponsName, 5 discountFee, 6 discountFeeStr, 11 useBrief, 12 surplusCount, 15 link}}): those of the
     * code with some left to draw; a code without any: an empty list (the page says they are gone).
     */
    private MockResponse purposeCouponsPb(HttpUrl url) {
        String code = url.queryParameter("code");
        Pb out = new Pb().message(1, meta(200, ""));
        for (Coupon c : coupons) {
            if (!c.campaign.equals(code) || c.surplus <= 0) continue;
            out.message(2, new Pb().string(1, c.mid).int64(2, c.activityId).int64(3, 1).string(4, c.name)
                    .dbl(5, c.fee).string(6, "¥" + money(c.fee)).string(11, "满" + money(c.threshold) + "可用")
                    .int64(12, c.surplus).string(15, WEB_LINK + "coupons"));
        }
        return pb(out);
    }

    /**
     * The coupon centre's coupons of a campaign (json {code, msg, data: [ServerCouponInfo{couponMid, couponsActivityId,
     * couponsName, discountFee, discountFeeStr, useBrief, status 0 to draw, 1 drawn, buttonText, link, type}]}):
     * those the test user drew, and those with some left to draw.
     */
    private MockResponse centreCoupons(HttpUrl url) throws JSONException {
        JSONArray list = new JSONArray();
        for (Coupon c : coupons) {
            boolean drawn = drawnCoupons.contains(c.mid);
            if (!c.campaign.equals(url.queryParameter("code")) || (!drawn && c.surplus <= 0)) continue;
            list.put(new JSONObject().put("couponMid", c.mid).put("couponsActivityId", c.activityId)
                    .put("couponsName", c.name).put("discountFee", c.fee).put("discountFeeStr", "¥" + money(c.fee))
                    .put("useBrief", "满" + money(c.threshold) + "可用").put("type", 1)
                    .put("status", drawn ? 1 : 0).put("buttonText", drawn ? "去使用" : "立即领取")
                    .put("link", WEB_LINK + "coupons"));
        }
        return ok(list);
    }

    /**
     * The test user draws a coupon of a campaign (form code, couponsActivityId, couponMid): pb CouponsResult {1 Meta}
     * with code 200; one drawn before: coupons_is_draw; none left or not held: coupons_not_count / coupons_not_exist;
     * below gold while holdGoldCoupons: coupons_SecKill_user_not_grade with {2 CouponsResultForm} asking for a dialog.
     */
    private MockResponse drawCouponPb(Map<String, String> form) {
        for (Coupon c : coupons) {
            if (!c.campaign.equals(form.get("code")) || !c.mid.equals(form.get("couponMid"))) continue;
            if (drawnCoupons.contains(c.mid)) return drawRefused("coupons_is_draw", "已领取");
            if (goldCoupons && !grade()[0].equals("金卡会员")) { // CouponsResultForm {2 link, 3 isShow, 4 text}
                return pb(new Pb().message(1, meta(7000001, "金卡会员专享").string(1, "coupons_SecKill_user_not_grade"))
                        .message(2, new Pb().string(2, "https://www.shop.example/app/member").int64(3, 1).string(4, "去升级")));
            }
            if (c.surplus <= 0) return drawRefused("coupons_not_count", "已抢完");
            c.surplus--;
            drawnCoupons.add(c.mid);
            return pb(new Pb().message(1, meta(200, "")));
        }
        return drawRefused("coupons_not_exist", "优惠券不存在");
    }

    /**
     * The floating coupon page draws its campaign's coupons (form code, coupons "activityId_mid,..."): json {code 200,
     * data: [{couponActId, couponStat 2 drawn (now or before), 6 none left, 0 not held; statDesc, statBtn}]}.
     */
    private MockResponse batchDrawCoupons(Map<String, String> form) throws JSONException {
        JSONArray out = new JSONArray();
        for (String pair : String.valueOf(form.get("coupons")).split(",")) {
            String[] ids = pair.split("_", 2);
            Coupon held = null;
            for (Coupon c : coupons) {
                if (c.campaign.equals(form.get("code")) && ids.length == 2 && c.mid.equals(ids[1])) held = c;
            }
            JSONObject result = new JSONObject().put("couponActId", longOf(ids[0]));
            if (held == null) {
                out.put(result.put("couponStat", 0).put("statDesc", "优惠券不存在").put("statBtn", "已失效"));
            } else if (drawnCoupons.contains(held.mid) || held.surplus > 0) {
                if (drawnCoupons.add(held.mid)) held.surplus--;
                out.put(result.put("couponStat", 2).put("statDesc", "领取成功").put("statBtn", "已领取"));
            } else {
                out.put(result.put("couponStat", 6).put("statDesc", "已抢光").put("statBtn", "已抢光"));
            }
        }
        return json(200, new JSONObject().put("code", 200).put("message", "").put("data", out).toString());
    }

    private static MockResponse drawRefused(String errorType, String message) {
        return pb(new Pb().message(1, meta(7000001, message).string(1, errorType)));
    }

    /** The test user's coupons: those held from the start and those drawn from the coupon centre. */
    private int couponCount() {
        return HELD_COUPONS + drawnCoupons.size();
    }

    // ---------------------------------------------------------------- store: cart

    /** Error code of an add to cart the server refuses (the product page shows its message). */
    static final int CART_REFUSED = 1000005;

    /** Pieces in the test user's cart: the counts of its lines added up. */
    private long cartCount() {
        long n = 0;
        for (CartLine line : cart) n += line.quantity;
        return n;
    }

    private CartLine cartLine(long skuId) {
        for (CartLine line : cart) if (line.skuId == skuId) return line;
        return null;
    }

    /**
     * Adds a sku to the test user's cart or starts a quick order (form id = sku id, quantity, quickbuy 0 cart, 1 buy
     * now, 2 pay the balance): OrderCartInsertForm {1 Meta, 2 cartId, 3 cartDraftMark}. An add to cart puts the
     * quantity on the sku's line (a new line, with a new cart id, for a sku not yet in the cart); a quick order
     * leaves the cart as it is and gets a draft mark. A sku not held, out of stock, or more pieces than its stock
     * (with what the cart already holds) are refused.
     */
    private MockResponse cartInsertPb(Map<String, String> form) {
        Product p = productBySku(longOf(form.get("id")));
        int quantity = (int) longOf(form.get("quantity"));
        boolean toCart = "0".equals(form.get("quickbuy"));
        if (p == null) return pb(new Pb().message(1, meta(CART_REFUSED, "商品不存在")));
        if (quantity < 1) return pb(new Pb().message(1, meta(CART_REFUSED, "购买数量有误")));
        if (p.stock <= 0) return pb(new Pb().message(1, meta(CART_REFUSED, "商品暂时缺货")));
        CartLine line = cartLine(p.skuId);
        if (toCart && line == null && cartFull) return pb(new Pb().message(1, meta(9000001, "购物车已满，请清理后再加入")));
        int held = toCart && line != null ? line.quantity : 0;
        if (held + quantity > p.stock) {
            return pb(new Pb().message(1, meta(CART_REFUSED, "库存不足，最多可购买 " + (p.stock - held) + " 件")));
        }
        if (!toCart) {
            quickOrders.add(p.skuId + " x " + quantity);
            return pb(new Pb().message(1, meta(200, "")).string(2, "").string(3, "D" + (++cartDrafts)));
        }
        if (line == null) {
            line = new CartLine("C" + (++cartLines), p.skuId, 0);
            cart.add(line);
        }
        line.quantity += quantity;
        return pb(new Pb().message(1, meta(200, "")).string(2, line.id).string(3, ""));
    }

    /**
     * Changes a cart line (form id = cart id, quantity, packageJson: the add-buy goods put on it), as the product
     * page's add-buy panel does after an add: CartUpdateResponse {code, errorMessage, data: {cartId, skuId}}. A cart
     * id not held or a quantity outside 1..stock is refused.
     */
    private MockResponse cartUpdate(Map<String, String> form) throws JSONException {
        String id = String.valueOf(form.get("id"));
        CartLine line = null;
        for (CartLine l : cart) if (l.id.equals(id)) line = l;
        if (line == null) return storeCartError(404, "购物车中没有 " + id);
        Product p = productBySku(line.skuId);
        int quantity = (int) longOf(form.get("quantity"));
        if (quantity < 1 || p == null || quantity > p.stock) return storeCartError(CART_REFUSED, "购买数量有误");
        line.quantity = quantity;
        line.packages = form.get("packageJson") == null ? "" : form.get("packageJson");
        return json(200, new JSONObject().put("code", 200).put("errorMessage", "")
                .put("data", new JSONObject().put("cartId", line.id).put("skuId", line.skuId)).toString());
    }

    private static MockResponse storeCartError(int code, String message) throws JSONException {
        return json(200, new JSONObject().put("code", code).put("errorMessage", message).put("data", JSONObject.NULL)
                .toString());
    }

    // ---------------------------------------------------------------- community

    private MockResponse ok(Object data) throws JSONException {
        return json(200, new JSONObject().put("code", 200).put("data", data).put("msg", "").toString());
    }

    private JSONObject user(long uid) throws JSONException {
        return new JSONObject().put("uid", uid).put("nickname", users.getOrDefault(uid, "用户" + uid))
                .put("avatar", pic("avatar", uid));
    }

    private JSONObject tab(long id, String title, long nativePageId, boolean isDefault) throws JSONException {
        return new JSONObject().put("id", id).put("title", title).put("nativePageId", String.valueOf(nativePageId))
                .put("navigationType", 1).put("picStyle", 0).put("defaultTab", isDefault).put("link", "");
    }

    private static JSONObject module(long id, int modelCode, String title) throws JSONException {
        return new JSONObject().put("id", id).put("componentCode", id).put("modelCode", modelCode).put("title", title)
                .put("moduleCode", String.valueOf(id));
    }

    /**
     * Page configs: the home tab bar (260006 in the store app, 500006 in the community app), the recommend page
     * (260007 / 510001: a lantern of topics, a placard of the most praised post, the recommend flow), the
     * feature page (260005 / 510004: one column per circle), the circle page (260004 / 520001: hot topics 863 and
     * hot circles 864, each detail naming one topic or circle) and the older recommend page (260001: a banner of
     * the most praised posts 821, the topic and circle ranks 861, the recommend flow 862). Other codes have no
     * modules.
     */
    private MockResponse moduleConfigs(String codeText) throws JSONException {
        long code;
        try {
            code = Long.parseLong(codeText);
        } catch (NumberFormatException e) {
            return json(200, new JSONObject().put("code", 400).put("msg", "bad code " + codeText).toString());
        }
        JSONArray modules = new JSONArray();
        if (code == 260006L || code == 500006L) {
            boolean store = code == 260006L;
            JSONArray tabs = new JSONArray()
                    .put(tab(1, "关注", store ? 260003 : 510003, false))
                    .put(tab(2, "推荐", store ? 260007 : 510001, true))
                    .put(tab(3, "专题", store ? 260005 : 510004, false))
                    .put(tab(4, "圈子", store ? 260004 : 520001, false));
            modules.put(module(code, 0, "社区首页").put("details", tabs));
        } else if (code == 260007L || code == 510001L) {
            JSONArray lantern = new JSONArray();
            int seq = 0;
            for (Map.Entry<Long, String> t : topicNames.entrySet()) {
                lantern.put(new JSONObject().put("id", t.getKey()).put("seq", ++seq).put("title", "#" + t.getValue())
                        .put("pic", pic("topic", t.getKey())).put("link", "/topic/detail?id=" + t.getKey()));
            }
            modules.put(module(code * 10 + 1, 831, "热门话题").put("details", lantern));
            Post top = null;
            for (Post p : posts) {
                if (top == null || p.praise > top.praise) top = p;
            }
            if (top != null) {
                modules.put(module(code * 10 + 2, 833, "精选").put("details", new JSONArray().put(new JSONObject()
                        .put("id", top.tid).put("title", top.subject).put("secondTitle", top.summary)
                        .put("pic", pic("post", top.tid)).put("landingType", 1).put("landingData", String.valueOf(top.tid)))));
            }
            modules.put(module(code * 10 + 3, 862, "为你推荐").put("styleInfo",
                    new JSONObject().put("contentSourceType", 1).put("informationId", String.valueOf(code))));
        } else if (code == 260005L || code == 510004L) {
            JSONArray cards = new JSONArray(); // one 8314 module of the circles (the card shows three or more)
            for (Map.Entry<Long, String> c : circleNames.entrySet()) {
                cards.put(new JSONObject().put("id", c.getKey()).put("title", c.getValue())
                        .put("pic", pic("circle", c.getKey())).put("link", "/circle/detail?circle_id=" + c.getKey()));
            }
            modules.put(module(code * 10 + 1, 8314, "圈子").put("details", cards));
        } else if (code == 260004L || code == 520001L) {
            JSONArray hotTopics = new JSONArray();
            for (Long id : byCount(topics)) {
                hotTopics.put(new JSONObject().put("id", id).put("title", topicNames.get(id))
                        .put("contentInfo", new JSONObject().put("topicId", id).put("contentType", 1)
                                .put("contentItem", id)));
            }
            modules.put(module(code * 10 + 1, 863, "热门话题").put("details", hotTopics)
                    .put("styleInfo", new JSONObject().put("contentMaxNum", 3).put("topicStyle", 4))
                    .put("headerInfo", new JSONObject().put("title", "热门话题").put("titleShow", true)));
            JSONArray hotCircles = new JSONArray();
            for (Long id : byCount(circles)) {
                hotCircles.put(new JSONObject().put("id", id).put("title", circleNames.get(id))
                        .put("contentInfo", new JSONObject().put("circleId", id).put("contentType", 2)
                                .put("contentItem", id)));
            }
            modules.put(module(code * 10 + 2, 864, "热门圈子").put("details", hotCircles)
                    .put("styleInfo", new JSONObject().put("contentMaxNum", 3).put("circleStyle", 4))
                    .put("headerInfo", new JSONObject().put("title", "热门圈子").put("titleShow", true)));
        } else if (code == 260001L) {
            List<Post> best = new ArrayList<>(posts);
            best.sort((a, b) -> Integer.compare(b.praise, a.praise));
            JSONArray banner = new JSONArray();
            for (int i = 0; i < best.size() && i < 3; i++) {
                Post p = best.get(i);
                banner.put(new JSONObject().put("id", p.tid).put("seq", i + 1).put("title", p.subject)
                        .put("pic", pic("post", p.tid)).put("link", "/post/detail?tid=" + p.tid));
            }
            modules.put(module(code * 10 + 1, 821, "精选").put("details", banner));
            // RankType ordinals: 1 topics, 2 circles; contentItem is the rank's id
            JSONArray ranks = new JSONArray()
                    .put(new JSONObject().put("id", 1).put("contentInfo", new JSONObject().put("contentType", 1)
                            .put("contentItem", 1).put("appointTitleText", "热聊话题").put("isShowMore", 0)))
                    .put(new JSONObject().put("id", 2).put("contentInfo", new JSONObject().put("contentType", 2)
                            .put("contentItem", 2).put("appointTitleText", "热门圈子").put("isShowMore", 0)));
            modules.put(module(code * 10 + 2, 861, "榜单").put("details", ranks)
                    .put("styleInfo", new JSONObject().put("contentMaxNum", 3)));
            modules.put(module(code * 10 + 3, 862, "为你推荐").put("styleInfo",
                    new JSONObject().put("contentSourceType", 1).put("informationId", String.valueOf(code))));
        }
        return ok(modules);
    }

    private MockResponse hotWords(HttpUrl url) throws JSONException {
        int index = Math.max(0, intParam(url, "index", 0));
        JSONArray words = new JSONArray();
        for (int i = 0; i < products.size() && i < 6; i++) {
            Product p = products.get((index + i) % products.size());
            words.put(new JSONObject().put("id", p.skuId).put("title", p.name).put("name", p.name)
                    .put("link", searchLink(p.name)).put("type", 1));
        }
        return ok(new JSONObject().put("iconDetailsForms", words).put("rows", 2).put("cols", 3)
                .put("maxProductNum", words.length()));
    }

    private MockResponse circleRank(HttpUrl url) throws JSONException {
        int max = Math.max(0, intParam(url, "contentMaxNum", 3));
        List<Long> ids = new ArrayList<>(circles.keySet());
        ids.sort((a, b) -> Integer.compare(circles.get(b)[0], circles.get(a)[0]));
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.size() && i < max; i++) {
            long id = ids.get(i);
            list.put(new JSONObject().put("id", id).put("avatar", pic("circle", id)).put("name", circleNames.get(id))
                    .put("description", circleNames.get(id)).put("joinerCount", circles.get(id)[0]));
        }
        return ok(list);
    }

    private MockResponse topicRank(HttpUrl url) throws JSONException {
        int max = Math.max(0, intParam(url, "contentMaxNum", 3));
        List<Long> ids = new ArrayList<>(topics.keySet());
        ids.sort((a, b) -> Integer.compare(topics.get(b)[0], topics.get(a)[0]));
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.size() && i < max; i++) {
            long id = ids.get(i);
            list.put(new JSONObject().put("id", id).put("categoryId", 1).put("name", topicNames.get(id))
                    .put("smallImg", pic("topic", id)).put("hotDiscussionCount", topics.get(id)[0])
                    .put("readCount", topics.get(id)[1]).put("description", topicNames.get(id)));
        }
        return ok(list);
    }

    /** Ids of a circle or topic map, by their first count (joiners, discussions), highest first. */
    private static List<Long> byCount(Map<Long, int[]> counts) {
        List<Long> ids = new ArrayList<>(counts.keySet());
        ids.sort((a, b) -> Integer.compare(counts.get(b)[0], counts.get(a)[0]));
        return ids;
    }

    /** Ids of a list query, sent repeated (ids=1&amp;ids=2) or comma separated (ids=1,2). */
    private static List<Long> idsParam(HttpUrl url, String name) {
        List<Long> out = new ArrayList<>();
        for (String v : url.queryParameterValues(name)) {
            if (v == null) continue;
            for (String part : v.split(",")) {
                long id = longOf(part);
                if (id >= 0) out.add(id);
            }
        }
        return out;
    }

    /** Posts of a circle or topic, newest first. */
    private List<Post> postsOf(long circle, long topic) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts) {
            if ((circle != 0 && p.circle == circle) || (topic != 0 && p.topic == topic)) out.add(p);
        }
        out.sort((a, b) -> Long.compare(b.dateline, a.dateline));
        return out;
    }

    /** The posts as HotTopicPostBean / HotCirclePostBean {tid, uid, avatar, title}, at most max; avatars: their authors'. */
    private JSONArray hotPosts(List<Post> list, int max, JSONArray avatars) throws JSONException {
        JSONArray out = new JSONArray();
        Set<Long> authors = new java.util.LinkedHashSet<>();
        for (int i = 0; i < list.size() && i < max; i++) {
            Post p = list.get(i);
            out.put(new JSONObject().put("tid", p.tid).put("uid", p.authorUid).put("avatar", pic("avatar", p.authorUid))
                    .put("title", p.subject));
        }
        for (Post p : list) authors.add(p.authorUid);
        for (long uid : authors) avatars.put(pic("avatar", uid));
        return out;
    }

    /** Hot topics (HotTopicBean) of the asked ids, in their order, each with its newest posts. */
    private MockResponse findTopics(HttpUrl url) throws JSONException {
        int max = Math.max(1, intParam(url, "contentMaxNum", 3));
        JSONArray list = new JSONArray();
        for (long id : idsParam(url, "topicIds")) {
            if (!topics.containsKey(id)) continue;
            JSONArray avatars = new JSONArray();
            JSONArray threads = hotPosts(postsOf(0, id), max, avatars);
            list.put(new JSONObject().put("topicId", id).put("topicName", topicNames.get(id))
                    .put("backgroundImage", pic("topic", id)).put("hotDiscussionCount", topics.get(id)[0])
                    .put("threads", threads).put("avatars", avatars));
        }
        return ok(list);
    }

    /** Hot circles (HotCircleBean) of the asked ids, in their order, each with its newest posts. */
    private MockResponse findCircles(HttpUrl url) throws JSONException {
        int max = Math.max(1, intParam(url, "contentMaxNum", 3));
        JSONArray list = new JSONArray();
        for (long id : idsParam(url, "circleIds")) {
            if (!circles.containsKey(id)) continue;
            JSONArray avatars = new JSONArray();
            JSONArray threads = hotPosts(postsOf(id, 0), max, avatars);
            list.put(new JSONObject().put("circleId", id).put("circleName", circleNames.get(id))
                    .put("backgroundImage", pic("circle", id)).put("joinerNumber", circles.get(id)[0])
                    .put("circleThreadList", threads).put("joinerAvatar", avatars));
        }
        return ok(list);
    }

    private JSONObject categoryCircle(long id) throws JSONException {
        return new JSONObject().put("circleId", id).put("avatar", pic("circle", id)).put("circleName", circleNames.get(id))
                .put("joinerCount", circles.get(id)[0]).put("description", circleNames.get(id));
    }

    /** The circles the test user has joined (CategoryCircleBean), in the order joined. */
    private MockResponse ownCircles() throws JSONException {
        JSONArray list = new JSONArray();
        for (long id : joinedCircles) list.put(categoryCircle(id));
        return ok(list);
    }

    /** Circle categories (CategoryCircleListBean): no categories are held, so one holds every circle, most joined first. */
    private MockResponse circleCategories() throws JSONException {
        JSONArray list = new JSONArray();
        for (long id : byCount(circles)) list.put(categoryCircle(id));
        return ok(new JSONArray().put(new JSONObject().put("circleCategoryName", "全部圈子").put("circleCategoryId", 1)
                .put("circleList", list)));
    }

    /**
     * The all-circles page (circleCategoryId: 0 every category, or 1 the one held; page from 1, size) as
     * DiscoveryAllCircleBean {total, hasNext, rows: [{id, name, avatar, description, join}]}, most members first.
     */
    private MockResponse allCircles(HttpUrl url) throws JSONException {
        long category = longOf(url.queryParameter("circleCategoryId"));
        List<Long> ids = category == 0 || category == 1 ? byCount(circles) : new ArrayList<>();
        int page = Math.max(1, intParam(url, "page", 1)), size = Math.max(1, intParam(url, "size", 20));
        JSONArray rows = new JSONArray();
        for (long id : pageOf(ids, page, size)) {
            rows.put(new JSONObject().put("id", id).put("name", circleNames.get(id)).put("avatar", pic("circle", id))
                    .put("description", circleNames.get(id)).put("join", joinedCircles.contains(id)));
        }
        return ok(new JSONObject().put("total", ids.size()).put("hasNext", page * size < ids.size() ? 1 : 0).put("rows", rows));
    }

    /** A circle's header (CircleDetailHeaderResponseBean); joinStatus 1 when the test user has joined it. */
    private MockResponse circleDetail(HttpUrl url) throws JSONException {
        long id = longOf(url.queryParameter("circleId"));
        if (!circles.containsKey(id)) {
            return json(200, new JSONObject().put("code", 404).put("msg", "no circle " + id).toString());
        }
        return ok(new JSONObject().put("id", id).put("name", circleNames.get(id)).put("avatar", pic("circle", id))
                .put("backgroundImage", pic("circle", id)).put("description", circleNames.get(id))
                .put("joinStatus", joinedCircles.contains(id) ? 1 : 0).put("circleMembersCount", circles.get(id)[0])
                .put("circlePlateBaseVOS", suggestionPlates.containsKey(id) ? new JSONArray().put(new JSONObject()
                        .put("id", 1).put("name", suggestionPlates.get(id)).put("type", 3)) : new JSONArray()));
    }

    /**
     * A user's page header (UserInfoBean): name, posts, followers, praises won, visitors; the test user's own without
     * a uid.
     */
    private MockResponse userProfile(HttpUrl url) throws JSONException {
        long uid = url.queryParameter("uid") == null ? TEST_UID : longOf(url.queryParameter("uid"));
        if (!users.containsKey(uid)) {
            return json(200, new JSONObject().put("code", 404).put("msg", "no user " + uid).toString());
        }
        int threads = 0, won = 0;
        for (Post p : posts) if (p.authorUid == uid) { threads++; won += p.praise; }
        return ok(user(uid).put("signature", "").put("threads", threads).put("follower", followersOf(uid).size())
                .put("arePraise", won).put("visitor", visits.getOrDefault(uid, new LinkedHashMap<>()).size())
                .put("followed", followingsOf(uid).size()).put("relation", relation(uid))
                .put("homePagePermission", new JSONObject().put("favorited", 1).put("alreadyPraised", 1) // tabs open
                        .put("selfFavorited", 1).put("selfAlreadyPraised", 1)));
    }

    // ---------------------------------------------------------------- content: columns and articles

    private MockResponse contentOk(Object data) throws JSONException {
        return json(200, new JSONObject().put("code", 200).put("message", "").put("data", data).toString());
    }

    private Article article(String id) {
        for (Article a : articles) if (a.id.equals(id)) return a;
        return null;
    }

    /** A column's articles, newest first. */
    private List<Article> articlesOf(String column) {
        List<Article> out = new ArrayList<>();
        for (Article a : articles) if (a.column.equals(column)) out.add(a);
        out.sort((x, y) -> Long.compare(y.publishTime, x.publishTime));
        return out;
    }

    private static String articleLink(Article a) {
        return a.contentType == 2 ? "/content/videoArticles?docId=" + a.id : "/content/textArticles?docId=" + a.id;
    }

    private JSONObject medium(long id) throws JSONException {
        return new JSONObject().put("mediaId", String.valueOf(id)).put("name", contentMedia.get(id))
                .put("avatar", pic("avatar", id)).put("summary", "").put("snsMediaId", String.valueOf(id));
    }

    /** The column page's head (ColumnData {columnName, columnInfo, picInfo}): its banner is its newest article. */
    private MockResponse column(Map<String, String> form) throws JSONException {
        String id = form.get("columnId");
        String[] c = id == null ? null : columns.get(id);
        if (c == null) return json(200, new JSONObject().put("code", 404).put("message", "栏目不存在").toString());
        JSONArray banners = new JSONArray();
        List<Article> list = articlesOf(id);
        if (!list.isEmpty()) {
            banners.put(new JSONObject().put("picLick", pic("article", list.get(0).id))
                    .put("bannerLink", articleLink(list.get(0))));
        }
        return contentOk(new JSONObject().put("columnName", c[0]).put("columnInfo", c[1]).put("picInfo", banners));
    }

    /**
     * A column's articles (InformationFlow {articles, algorithmTags, contentTransparent}), newest first, count a page
     * from page 1; past the last page the list is empty.
     */
    private MockResponse columnArticles(Map<String, String> form) throws JSONException {
        String id = form.get("columnId");
        if (id == null || !columns.containsKey(id)) {
            return json(200, new JSONObject().put("code", 404).put("message", "栏目不存在").toString());
        }
        int page = Math.max(1, (int) Math.max(1, longOf(form.get("page"))));
        int count = (int) Math.max(1, longOf(form.get("count")));
        List<Article> list = articlesOf(id);
        JSONArray out = new JSONArray();
        for (Article a : pageOf(list, page, count)) {
            out.put(new JSONObject().put("contentType", a.contentType).put("id", a.id).put("encodeId", a.id)
                    .put("title", new JSONObject().put("title", a.title)).put("source", contentMedia.get(a.media))
                    .put("url", articleLink(a))
                    .put("images", new JSONArray().put(new JSONObject().put("url", pic("article", a.id))
                            .put("width", 690).put("height", 388).put("imageType", 0)))
                    .put("articleInteraction", new JSONObject().put("up", false).put("needPriseAnim", false)
                            .put("likeCnt", a.likes).put("cmtCnt", a.comments))
                    .put("articleMedia", new JSONObject().put("sourceMedia", "OPPO")
                            .put("mediums", new JSONArray().put(medium(a.media))))
                    .put("articleClassification", new JSONObject().put("newsTags", a.skus))
                    .put("publishTime", a.publishTime));
        }
        return contentOk(new JSONObject().put("articles", out).put("algorithmTags", "").put("contentTransparent", ""));
    }

    /**
     * The product page's articles (InformationFlow {articles, algorithmTags, contentTransparent}): those naming a sku
     * of the product spuId in their tags, newest first, count a page from page 1; past the last page, or for a
     * product no article names, the list is empty.
     */
    private MockResponse productArticles(Map<String, String> form) throws JSONException {
        Product p = productOf(form.get("spuId"));
        List<Article> list = new ArrayList<>();
        for (Article a : articles) {
            if (p != null && java.util.Arrays.asList(a.skus.split(",")).contains(String.valueOf(p.skuId))) list.add(a);
        }
        list.sort((x, y) -> Long.compare(y.publishTime, x.publishTime));
        int page = (int) Math.max(1, longOf(form.get("page")));
        int count = (int) Math.max(1, longOf(form.get("count")));
        JSONArray out = new JSONArray();
        for (Article a : pageOf(list, page, count)) {
            out.put(new JSONObject().put("contentType", a.contentType).put("id", a.id).put("encodeId", a.id)
                    .put("title", new JSONObject().put("title", a.title)).put("source", contentMedia.get(a.media))
                    .put("url", articleLink(a))
                    .put("images", new JSONArray().put(new JSONObject().put("url", pic("article", a.id))
                            .put("width", 690).put("height", 388).put("imageType", 0).put("category", 0)))
                    .put("articleInteraction", new JSONObject().put("up", false).put("needPriseAnim", false)
                            .put("likeCnt", a.likes).put("cmtCnt", a.comments))
                    .put("articleMedia", new JSONObject().put("sourceMedia", "OPPO")
                            .put("mediums", new JSONArray().put(medium(a.media))))
                    .put("articleClassification", new JSONObject().put("newsTags", a.skus))
                    .put("publishTime", a.publishTime));
        }
        return contentOk(new JSONObject().put("articles", out).put("algorithmTags", "").put("contentTransparent", ""));
    }

    /**
     * The article page (RespContentData {ret, status, result: {articles: [ArticlesDetail]}}): the articles of docIds
     * (comma separated) with their text when needContentFlag is true; an id not held is left out (ret 0, no
     * articles: the page says the article is gone).
     */
    private MockResponse articleDetail(HttpUrl url) throws JSONException {
        String ids = url.queryParameter("docIds");
        boolean withText = "true".equals(url.queryParameter("needContentFlag"));
        JSONArray out = new JSONArray();
        for (String id : (ids == null ? "" : ids).split(",")) {
            Article a = article(id.trim());
            if (a == null) continue;
            out.put(new JSONObject().put("contentType", a.contentType).put("title", a.title).put("id", a.id)
                    .put("encodeId", a.id).put("source", contentMedia.get(a.media)).put("url", articleLink(a))
                    .put("content", withText ? a.content : "").put("images", new JSONArray().put(pic("article", a.id)))
                    .put("videos", new JSONArray()).put("medium", medium(a.media)).put("likeCnt", a.likes)
                    .put("cmtCnt", a.comments).put("up", false).put("cmtEnabled", 1)
                    .put("shareUrl", articleLink(a)).put("newsTags", a.skus).put("publishTime", a.publishTime)
                    .put("sourceName", contentMedia.get(a.media)));
        }
        return json(200, new JSONObject().put("ret", 0).put("status", 0)
                .put("result", new JSONObject().put("articles", out)).toString());
    }

    /**
     * The video page's more videos (RespContentData {ret, result: {articles}}): the video articles other than docid,
     * newest first, count a page from page 1; past the last page the list is empty. No stream is served (the player's
     * native part does not load here), so a video shows its cover.
     */
    private MockResponse moreVideos(Map<String, String> form) throws JSONException {
        List<Article> list = new ArrayList<>();
        for (Article a : articles) if (a.contentType == 2 && !a.id.equals(form.get("docid"))) list.add(a);
        list.sort((x, y) -> Long.compare(y.publishTime, x.publishTime));
        int page = (int) Math.max(1, longOf(form.get("page")));
        int count = (int) Math.max(1, longOf(form.get("count")));
        JSONArray out = new JSONArray();
        for (Article a : pageOf(list, page, count)) {
            out.put(new JSONObject().put("contentType", a.contentType).put("id", a.id).put("encodeId", a.id)
                    .put("title", new JSONObject().put("title", a.title)).put("source", contentMedia.get(a.media))
                    .put("url", articleLink(a))
                    .put("images", new JSONArray().put(new JSONObject().put("url", pic("article", a.id))
                            .put("width", 720).put("height", 1280).put("imageType", 0).put("category", 3)))
                    .put("videos", new JSONArray()) // no stream is served here, as on the article page
                    .put("articleInteraction", new JSONObject().put("up", false).put("needPriseAnim", false)
                            .put("likeCnt", a.likes).put("cmtCnt", a.comments))
                    .put("articleMedia", new JSONObject().put("sourceMedia", "")
                            .put("mediums", new JSONArray().put(medium(a.media))))
                    .put("articleClassification", new JSONObject().put("newsTags", a.skus))
                    .put("publishTime", a.publishTime));
        }
        return json(200, new JSONObject().put("ret", 0).put("status", 0).put("result", new JSONObject()
                .put("articles", out).put("algorithmTags", "").put("contentTransparent", "")).toString());
    }

    /** The goods an article names (form labels: a JSON array of sku ids): those held, as the content part's Product. */
    private MockResponse contentSkus(Map<String, String> form) throws JSONException {
        JSONArray out = new JSONArray();
        String labels = form.get("labels");
        JSONArray ids = isBlank(labels) ? new JSONArray() : new JSONArray(labels);
        for (int i = 0; i < ids.length(); i++) {
            Product p = productOf(ids.optString(i));
            if (p == null) continue;
            out.put(new JSONObject().put("goodsSkuId", p.skuId).put("goodsSpuId", p.spuId).put("name", p.name)
                    .put("secondTitle", p.marketingText).put("url", pic("goods", p.skuId))
                    .put("link", "/app/product/index?skuId=" + p.skuId).put("price", p.price)
                    .put("originalPrice", p.originalPrice).put("marketPrice", "").put("pricePrefix", "")
                    .put("priceSuffix", "").put("skuBaseForm", new JSONObject().put("goodsSkuId", p.skuId)
                            .put("price", p.price).put("originalPrice", p.originalPrice).put("stock", p.stock))
                    .put("priceInfo", new JSONObject().put("skuId", p.skuId).put("price", money(p.price))
                            .put("originalPrice", money(p.originalPrice)).put("buyPrice", money(p.price))
                            .put("marketPrice", "").put("currencyTag", "¥").put("prefix", "").put("suffix", "")));
        }
        return contentOk(out);
    }

    /** Comment counts of articles (JSON body {docIds, businessType, sourceMedia}): docId -> its count, held ones only. */
    private MockResponse articleCommentCounts(String body) throws JSONException {
        JSONObject request = isBlank(body) ? new JSONObject() : new JSONObject(body);
        JSONObject counts = new JSONObject();
        for (String id : request.optString("docIds", "").split(",")) {
            Article a = article(id.trim());
            if (a != null) counts.put(a.id, a.comments);
        }
        return contentOk(counts);
    }

    // ---------------------------------------------------------------- live

    /** The lives: the pinned one first, then on air (most watched first), announced (soonest first), ended. */
    private List<Live> livesInOrder() {
        List<Live> out = new ArrayList<>(lives);
        out.sort(Comparator.<Live>comparingInt(l -> l.top ? 0 : 1)
                .thenComparingInt(l -> l.status == 1 ? 0 : l.status == 0 ? 1 : 2)
                .thenComparingLong(l -> l.status == 1 ? -l.viewNum : l.planStartTime));
        return out;
    }

    /** The pull address of a live on air: its stream's FLV on this server's live path. */
    private String pullUrl(Live l) {
        return baseUrl() + "/live/" + l.streamCode + ".flv";
    }

    /** The link that opens a live's room (RouterConst.LIVE_URL, the alias from the lists to the room). */
    private static String liveLink(Live l) {
        return "shopapp://www.store.example/app/store/live?stream_id=" + l.streamCode;
    }

    /**
     * LivePolyList {1 Meta, 2 repeated LiveRoomForm{1 roomId, 2 steamId, 3 streamCode, 4 listPicUrl, 5 title,
     * 6 liveName, 7 link, 8 status, 9 isAdvance, 10 isBooked, 11 viewNum, 12 nowTime, 13 planStartTime,
     * 16 pullUrl, 17 screenSize, 18 account, 19 accountLogo}}: page nextPage (from 1) of pageSize of the lives; the
     * room of streamCode or roomId left out; status and isAdvance, when given, keep the lives with that value. A live
     * on air has its pull address (an announced or ended one none).
     */
    private MockResponse livePolyListPb(HttpUrl url) {
        int page = Math.max(1, intParam(url, "nextPage", 1));
        int pageSize = Math.max(1, intParam(url, "pageSize", 10));
        String watched = String.valueOf(url.queryParameter("streamCode"));
        long watchedRoom = longOf(url.queryParameter("roomId"));
        String status = url.queryParameter("status");
        String advance = url.queryParameter("isAdvance");
        List<Live> list = new ArrayList<>();
        for (Live l : livesInOrder()) {
            if (l.streamCode.equals(watched) || l.roomId == watchedRoom) continue;
            if (!isBlank(status) && intParam(url, "status", -1) != l.status) continue;
            if (!isBlank(advance) && intParam(url, "isAdvance", -1) != l.advance()) continue;
            list.add(l);
        }
        long now = System.currentTimeMillis();
        Pb out = new Pb().message(1, meta(200, ""));
        for (Live l : pageOf(list, page, pageSize)) {
            Pb room = new Pb().int64(1, l.roomId).int64(2, l.streamId).string(3, l.streamCode)
                    .string(4, pic("live", l.roomId)).string(5, l.title).string(6, l.title).string(7, liveLink(l))
                    .int64(8, l.status).int64(9, l.advance()).int64(10, bookedLives.contains(l.streamCode) ? 1 : 0)
                    .int64(11, l.viewNum).int64(12, now).int64(13, l.planStartTime);
            if (l.status == 1) room.string(16, pullUrl(l));
            out.message(2, room.string(17, l.screenSize)
                    .string(18, liveAccounts.get(l.account)).string(19, pic("anchor", l.account)));
        }
        return pb(out);
    }

    /** Every live as MoreLiveInfoVO, in livesInOrder's order (the pinned one first, isTop); ResponseData envelope. */
    private MockResponse moreLives() throws JSONException {
        JSONArray list = new JSONArray();
        for (Live l : livesInOrder()) {
            list.put(new JSONObject().put("streamCode", l.streamCode).put("title", l.title)
                    .put("introduction", l.introduction).put("listPicUrl", pic("live", l.roomId))
                    .put("account", liveAccounts.get(l.account)).put("accountLogo", pic("anchor", l.account))
                    .put("status", l.status).put("isBooked", bookedLives.contains(l.streamCode))
                    .put("isEnableAppointment", l.status == 0).put("isEnableTotalViewers", l.status == 1)
                    .put("isTop", l.top).put("viewNum", l.viewNum).put("planStartTime", l.planStartTime));
        }
        return ok(list);
    }

    /** The room of the live with stream code steamCode (or room id roomId): LiveRoomHomeBean{roomInfoFrom, config}. */
    private MockResponse liveRoomHome(HttpUrl url) throws JSONException {
        String code = String.valueOf(url.queryParameter("steamCode"));
        long room = longOf(url.queryParameter("roomId"));
        for (Live l : lives) {
            if (!l.streamCode.equals(code) && l.roomId != room) continue;
            return ok(new JSONObject().put("roomInfoFrom", new JSONObject().put("streamCode", l.streamCode)
                    .put("steamId", l.streamId).put("roomId", l.roomId).put("status", l.status).put("title", l.title)
                    .put("introduction", l.introduction).put("screenSize", l.screenSize).put("isAdvance", l.advance())
                    .put("planStartTime", l.planStartTime).put("nowTime", System.currentTimeMillis())
                    .put("viewNum", l.viewNum).put("account", liveAccounts.get(l.account))
                    .put("accountLogo", pic("anchor", l.account)))
                    .put("config", new JSONObject().put("enableComment", 1).put("enableLike", 1).put("enableShare", 1)
                            .put("enableGoods", liveGoods.containsKey(l.streamCode) ? 1 : 0)));
        }
        return noLive("msg", code);
    }

    /** No live of stream code code: code 404, its text under msgKey, data null. */
    private static MockResponse noLive(String msgKey, String code) throws JSONException {
        return json(200, new JSONObject().put("code", 404).put(msgKey, "no live " + code).put("data", JSONObject.NULL)
                .toString());
    }

    /**
     * The room's parts for the live of streamCode (code/Meta 404 for no such live): raffle/entryConfig, pageConfig
     * (JSON {code, message, data}): no raffle held, data null; pb {1 Meta, 2 ...}: goodsNum {2 num} its goods (see
     * liveGoods); announcement: none held, no field 2; getLastTenComments: none held, no repeated 2.
     */
    private MockResponse liveRoomPart(String path, HttpUrl url) throws JSONException {
        String code = String.valueOf(url.queryParameter("streamCode"));
        boolean held = false;
        for (Live l : lives) held |= l.streamCode.equals(code);
        String msg = held ? "" : "no live " + code;
        if (path.endsWith("Config")) {
            return json(200, new JSONObject().put("code", held ? 200 : 404).put("message", msg)
                    .put("data", JSONObject.NULL).toString());
        }
        Pb out = new Pb().message(1, meta(held ? 200 : 404, msg));
        if (held && path.endsWith("goodsNum")) out.int64(2, liveGoods.getOrDefault(code, new long[0]).length);
        return pb(out);
    }

    /** The shop bag's groups of the live of streamCode: one group of all its goods, no advertises. */
    private MockResponse liveGoodsGroups(HttpUrl url) throws JSONException {
        String code = String.valueOf(url.queryParameter("streamCode"));
        if (!liveGoods.containsKey(code)) {
            return noLive("message", code);
        }
        JSONObject data = new JSONObject().put("advertises", new JSONArray()).put("goodsGroups",
                new JSONArray().put(new JSONObject().put("groupId", "0").put("groupName", "全部")));
        return json(200, new JSONObject().put("code", 200).put("message", "").put("data", data).toString());
    }

    /** The room's shop bag (the live of streamCode): page currentPage (from 1) of pageSize of its goods. */
    private MockResponse liveGoodsList(HttpUrl url) throws JSONException {
        String code = String.valueOf(url.queryParameter("streamCode"));
        long[] skus = liveGoods.get(code);
        if (skus == null) {
            return noLive("message", code);
        }
        int page = Math.max(1, intParam(url, "currentPage", 1));
        int pageSize = Math.max(1, intParam(url, "pageSize", 20));
        long streamId = 0;
        for (Live l : lives) if (l.streamCode.equals(code)) streamId = l.streamId;
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(skus.length, page * pageSize); i++) {
            Product p = productBySku(skus[i]);
            list.put(new JSONObject().put("position", i + 1).put("positionStr", String.valueOf(i + 1))
                    .put("streamId", streamId).put("skuId", p.skuId).put("skuName", p.name).put("price", p.price)
                    .put("originPrice", String.valueOf((long) p.originalPrice)).put("iconUrl", pic("goods", p.skuId))
                    .put("skuUrl", "/app/product/index?skuId=" + p.skuId).put("sellPoint", p.marketingText)
                    .put("buttonText", "去看看"));
        }
        return json(200, new JSONObject().put("code", 200).put("message", "").put("data", list).toString());
    }

    /** The room IM's sign-in for the user userId: the IM app id and that user's signature (a day long); none: 400. */
    private MockResponse imUserSig(HttpUrl url) throws JSONException {
        String userId = url.queryParameter("userId");
        if (isBlank(userId)) {
            return json(200, new JSONObject().put("code", 400).put("msg", "userId 不能为空").put("data", JSONObject.NULL)
                    .toString());
        }
        String sig = new JSONObject().put("TLS.ver", "2.0").put("TLS.identifier", userId)
                .put("TLS.sdkappid", IM_APP_ID).put("TLS.expire", 86400)
                .put("TLS.time", System.currentTimeMillis() / 1000).toString();
        return ok(new JSONObject().put("appId", String.valueOf(IM_APP_ID)).put("userId", userId)
                .put("userSig", java.util.Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(sig.getBytes(StandardCharsets.UTF_8)))
                .put("vipLevel", 0).put("blackVip", 0).put("judgeChinese", true));
    }

    /** The test user books an announced live (form streamCode); a live on air or ended can't be booked. */
    private MockResponse subscribeLive(Map<String, String> form) throws JSONException {
        String code = String.valueOf(form.get("streamCode"));
        for (Live l : lives) {
            if (!l.streamCode.equals(code)) continue;
            if (l.status != 0) {
                return json(200, new JSONObject().put("code", 400).put("msg", l.status == 1 ? "直播已开始" : "直播已结束")
                        .put("data", JSONObject.NULL).toString());
            }
            bookedLives.add(code);
            return ok(new JSONObject().put("isSubscribe", true).put("openMessageAuthText", "")
                    .put("subscribeSuccessText", "预约成功"));
        }
        return noLive("msg", code);
    }

    // ---------------------------------------------------------------- community: interactive messages, visitors, fans

    /** When the others praised the test user's posts: "tid:uid" -> seconds (the praises held at start). */
    private final Map<String, Long> praisedAt = new LinkedHashMap<>();
    /** Who visited whose page: visited uid -> (visitor uid -> last visit, seconds), in the order of the last visit. */
    private final Map<Long, LinkedHashMap<Long, Long>> visits = new LinkedHashMap<>();

    /**
     * The community activity held at start: the test user's post is praised by the three others (its count of 3),
     * and two of them have visited the test user's page (one of them today).
     */
    private void holdCommunityActivity() {
        long[] praisers = {20001L, 20002L, 20003L};
        for (Post p : posts) {
            if (p.authorUid != TEST_UID) continue;
            for (int i = 0; i < p.praise && i < praisers.length; i++) {
                p.praisedBy.add(praisers[i]);
                praisedAt.put(p.tid + ":" + praisers[i], p.dateline + (i + 1) * 7200L);
            }
        }
        long now = System.currentTimeMillis() / 1000;
        visit(TEST_UID, 20001L, 1765790000L);
        visit(TEST_UID, 20003L, now - 600);
    }

    private void visit(long target, long visitor, long at) {
        LinkedHashMap<Long, Long> of = visits.computeIfAbsent(target, k -> new LinkedHashMap<>());
        of.remove(visitor);
        of.put(visitor, at);
    }

    private static String minuteTime(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(seconds * 1000));
    }

    /**
     * The test user's interactive messages of one kind (subtype 3 praises of its posts, 2 comments on them, 1
     * the others' posts, comments and replies that mention it), newest first, paged from 1 (MsgNotifyDataBean).
     * typeId, the message centre's kind, is the one interactive kind and isn't checked.
     */
    private MockResponse interactiveMessages(HttpUrl url) throws JSONException {
        int subtype = intParam(url, "subtype", 0);
        int page = Math.max(1, intParam(url, "page", 1)), limit = Math.max(1, intParam(url, "limit", 10));
        List<JSONObject> all = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (Post p : posts) {
            if (subtype == 1) {
                mentionsIn(p, all, times);
                continue;
            }
            if (p.authorUid != TEST_UID) continue;
            if (subtype == 3) {
                for (long uid : p.praisedBy) {
                    if (uid == TEST_UID) continue;
                    long at = praisedAt.getOrDefault(p.tid + ":" + uid, p.dateline);
                    all.add(interactiveMessage(p, uid, at, 3, "赞了你的帖子", ""));
                    times.add(at);
                }
            } else if (subtype == 2) {
                for (PostComment c : commentsOf(p.tid)) {
                    if (c.authorUid == TEST_UID) continue;
                    all.add(interactiveMessage(p, c.authorUid, c.dateline, 2, "评论了你的帖子", c.content).put("id", c.pid));
                    times.add(c.dateline);
                }
            }
        }
        Integer[] order = new Integer[all.size()];
        for (int i = 0; i < order.length; i++) order[i] = i;
        java.util.Arrays.sort(order, (a, b) -> Long.compare(times.get(b), times.get(a)));
        JSONArray rows = new JSONArray();
        for (int k : pageOf(java.util.Arrays.asList(order), page, limit)) rows.put(all.get(k));
        return ok(rows);
    }

    /**
     * A held mention: 数码评测 comments on 旅行日记's post 5003, after its other comments, naming the test user as the
     * post editor writes an @-friend (an anchor to the user's member page).
     */
    private void holdMention() {
        Post p = post(5003L);
        PostComment c = new PostComment(++lastPid, p.tid, 20002L, "<a type=\"1\"class=\"C3fcab8\"href=\"/member-"
                + TEST_UID + "-1\"uid=\"" + TEST_UID + "\">@" + users.get(TEST_UID) + "</a> 你也拿 Reno11 拍过人像吧？",
                p.dateline + (p.comments + 1) * 900L);
        postComments.add(c);
        p.comments++;
    }

    /**
     * The app's forms of an @-friend naming a user: the post editor's anchor (href="/member-uid-1"), the reply panel's
     * [oppo_friend]{"id":uid,...}[/oppo_friend] and the editor's plain post text (@uid).
     */
    private static final java.util.regex.Pattern MENTION = java.util.regex.Pattern.compile(
            "href=\"/member-(\\d+)-|\\[oppo_friend\\]\\{\"id\":(\\d+)|@(\\d+)(?!\\d)");

    private static boolean mentions(String text, long uid) {
        if (text == null) return false;
        java.util.regex.Matcher m = MENTION.matcher(text);
        while (m.find()) {
            String id = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
            if (id.equals(String.valueOf(uid))) return true;
        }
        return false;
    }

    /** The mentions of the test user in a post by another user, its others' comments and replies (subtype 1). */
    private void mentionsIn(Post p, List<JSONObject> all, List<Long> times) throws JSONException {
        if (p.authorUid != TEST_UID && mentions(p.summary, TEST_UID)) {
            all.add(interactiveMessage(p, p.authorUid, p.dateline, 1, "在帖子中@了你", p.summary));
            times.add(p.dateline);
        }
        for (PostComment c : commentsOf(p.tid)) {
            if (c.authorUid == TEST_UID || !mentions(c.content, TEST_UID)) continue;
            all.add(interactiveMessage(p, c.authorUid, c.dateline, 1, "在评论中@了你", c.content).put("id", c.pid));
            times.add(c.dateline);
        }
        for (PostReply r : postReplies) {
            if (r.tid != p.tid || r.fuid == TEST_UID || !mentions(r.content, TEST_UID)) continue;
            all.add(interactiveMessage(p, r.fuid, r.dateline, 1, "在回复中@了你", r.content).put("id", r.id));
            times.add(r.dateline);
        }
    }

    private JSONObject interactiveMessage(Post p, long sender, long at, int subtype, String title, String content)
            throws JSONException {
        return new JSONObject().put("id", p.tid * 100000 + sender).put("avatar", pic("avatar", sender))
                .put("nickName", users.get(sender)).put("status", 0).put("type", 1).put("title", title)
                .put("subTitle", p.subject).put("content", content).put("sendTime", String.valueOf(at * 1000))
                .put("timeStr", minuteTime(at)).put("image", pic("post", p.tid))
                .put("link", "/post/detail?tid=" + p.tid)
                .put("subtype", subtype).put("sender", sender).put("sendUid", sender).put("source", 1).put("tid", p.tid)
                .put("isVideo", postVideos.containsKey(p.tid) ? 1 : 0);
    }

    /** The praises the test user's posts won (type 3; LoadMoreBean of WonPraiseBean), newest first, paged from 1. */
    private MockResponse wonPraises(HttpUrl url) throws JSONException {
        int page = Math.max(1, intParam(url, "page", 1)), limit = Math.max(1, intParam(url, "limit", 20));
        List<Object[]> won = new ArrayList<>(); // {post, uid, at}
        if (intParam(url, "type", 3) == 3) {
            for (Post p : posts) {
                if (p.authorUid != TEST_UID) continue;
                for (long uid : p.praisedBy) {
                    if (uid == TEST_UID) continue;
                    won.add(new Object[]{p, uid, praisedAt.getOrDefault(p.tid + ":" + uid, p.dateline)});
                }
            }
        }
        won.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
        JSONArray rows = new JSONArray();
        for (Object[] w : pageOf(won, page, limit)) {
            Post p = (Post) w[0];
            long uid = (Long) w[1];
            rows.put(new JSONObject().put("tid", p.tid).put("type", 3).put("subtype", 3).put("sender", uid)
                    .put("username", users.get(uid)).put("avatar", pic("avatar", uid)).put("subject", "赞了你的帖子")
                    .put("content", "").put("sent", minuteTime((Long) w[2])).put("status", 0)
                    .put("thread", new JSONObject().put("tid", p.tid).put("uid", p.authorUid)
                            .put("username", users.get(p.authorUid)).put("summary", p.subject).put("delete", false)));
        }
        return ok(new JSONObject().put("hasNext", page * limit < won.size() ? 1 : 0).put("total", won.size())
                .put("rows", rows));
    }

    /** The test user visits a user's page (uid): it becomes that user's newest visitor (Message {code, msg}). */
    private MockResponse statVisitor(HttpUrl url) throws JSONException {
        long uid = longOf(url.queryParameter("uid"));
        if (!users.containsKey(uid)) {
            return json(200, new JSONObject().put("code", 404).put("msg", "no user " + uid).toString());
        }
        if (uid != TEST_UID) visit(uid, TEST_UID, System.currentTimeMillis() / 1000);
        return json(200, new JSONObject().put("code", 200).put("msg", "").toString());
    }

    /**
     * A user's visitors (targetUid; none: the test user), the latest first, paged from 1 (UserVisitorsResponseVo):
     * total, today's count (Beijing day), isNew for today's.
     */
    private MockResponse visitorsOf(HttpUrl url) throws JSONException {
        String target = url.queryParameter("targetUid");
        long uid = isBlank(target) || longOf(target) <= 0 ? TEST_UID : longOf(target);
        int page = Math.max(1, intParam(url, "page", 1)), limit = Math.max(1, intParam(url, "limit", 20));
        List<Map.Entry<Long, Long>> list = new ArrayList<>(visits.getOrDefault(uid, new LinkedHashMap<>()).entrySet());
        java.util.Collections.reverse(list);
        String today = postDate(System.currentTimeMillis() / 1000);
        int todays = 0;
        for (Map.Entry<Long, Long> e : list) if (postDate(e.getValue()).equals(today)) todays++;
        JSONArray rows = new JSONArray();
        for (Map.Entry<Long, Long> e : pageOf(list, page, limit)) {
            long v = e.getKey();
            rows.put(new JSONObject().put("uid", v).put("nickname", users.get(v)).put("gender", "0").put("age", 0)
                    .put("isTalent", 0).put("isOfficial", 0).put("followText", followed.contains(v) ? "已关注" : "关注")
                    .put("relation", relation(v)).put("avatarUrl", pic("avatar", v))
                    .put("isNew", postDate(e.getValue()).equals(today) ? 1 : 0));
        }
        return ok(new JSONObject().put("total", list.size()).put("today", todays)
                .put("hasNext", page * limit < list.size() ? 1 : 0).put("historys", rows));
    }

    /**
     * A user's fans (userId; none: the test user), the users who follow it, in user order, paged from 1
     * (UserFansResponseVo); isFollowed: the test user's relation to each (0 none, 1 a fan of it, 2 it follows them,
     * 3 both).
     */
    private MockResponse fansOf(HttpUrl url) throws JSONException {
        String target = url.queryParameter("userId");
        long uid = isBlank(target) || longOf(target) <= 0 ? TEST_UID : longOf(target);
        int page = Math.max(1, intParam(url, "page", 1)), limit = Math.max(1, intParam(url, "limit", 20));
        List<Long> fans = followersOf(uid);
        JSONArray rows = new JSONArray();
        for (long f : pageOf(fans, page, limit)) {
            rows.put(new JSONObject().put("uid", f).put("nickname", users.get(f)).put("gender", 0).put("age", 0)
                    .put("isTalent", 0).put("isOfficial", 0).put("followText", "")
                    .put("isFollowed", relation(f))
                    .put("avatarUrl", pic("avatar", f)).put("showRedDot", 0));
        }
        return ok(new JSONObject().put("hasNext", page * limit < fans.size() ? 1 : 0).put("rows", rows));
    }

    /** Whether [user] follows [other] (the test user's follows, or the other users' held ones). */
    private boolean follows(long user, long other) {
        return user == TEST_UID ? followed.contains(other) : followsOf.getOrDefault(user, new HashSet<>()).contains(other);
    }

    /** The users who follow [uid], in user order. */
    private List<Long> followersOf(long uid) {
        List<Long> fans = new ArrayList<>();
        for (Long f : users.keySet()) if (follows(f, uid)) fans.add(f);
        return fans;
    }

    /** The users [uid] follows, in user order. */
    private List<Long> followingsOf(long uid) {
        List<Long> ids = new ArrayList<>();
        for (Long u : users.keySet()) if (follows(uid, u)) ids.add(u);
        return ids;
    }

    /**
     * The circles a post can go to (source 1, a suggestion: the circles with a suggestion tab; else every circle),
     * most members first (CircleSelectListResponse {total, rows: [CircleBean]}); joinStatus 1 for those the test user
     * has joined. circleId, the editor's current circle, is marked by the editor itself.
     */
    private MockResponse circlesToPostIn(HttpUrl url) throws JSONException {
        boolean suggestion = intParam(url, "source", 0) == 1;
        JSONArray rows = new JSONArray();
        for (long id : byCount(circles)) {
            if (suggestion && !suggestionPlates.containsKey(id)) continue;
            rows.put(new JSONObject().put("id", id).put("name", circleNames.get(id)).put("avatar", pic("circle", id))
                    .put("description", circleNames.get(id)).put("circleMembersCount", circles.get(id)[0]).put("type", 0)
                    .put("joinStatus", joinedCircles.contains(id) ? 1 : 0));
        }
        return ok(new JSONObject().put("total", rows.length()).put("rows", rows));
    }

    /**
     * Posts to read next under a post (tid; page from 1, limit): the others in its circle or topic first, then the
     * rest, most praised first within each (PostRecommendResponseVo {hasNext, rows: [PostDetailRecommendBean]}).
     */
    private MockResponse recommendedPosts(HttpUrl url) throws JSONException {
        long tid = longOf(url.queryParameter("tid"));
        int page = Math.max(1, intParam(url, "page", 1)), limit = Math.max(1, intParam(url, "limit", 10));
        Post base = post(tid);
        if (base == null) return postNotFound();
        List<Post> list = new ArrayList<>();
        for (Post p : posts) if (p.tid != tid) list.add(p);
        list.sort((a, b) -> {
            boolean na = (base.circle != 0 && a.circle == base.circle) || (base.topic != 0 && a.topic == base.topic);
            boolean nb = (base.circle != 0 && b.circle == base.circle) || (base.topic != 0 && b.topic == base.topic);
            return na != nb ? (na ? -1 : 1) : Integer.compare(b.praise, a.praise);
        });
        JSONArray rows = new JSONArray();
        for (Post p : pageOf(list, page, limit)) {
            JSONObject row = new JSONObject().put("tid", p.tid).put("uid", p.authorUid)
                    .put("username", users.get(p.authorUid))
                    .put("avatar", pic("avatar", p.authorUid)).put("subject", p.subject).put("summary", p.summary)
                    .put("praise", p.praise).put("praiseStatus", p.praisedBy.contains(TEST_UID) ? 1 : 0)
                    .put("cover", pic("post", p.tid)).put("coverWidth", 720).put("coverHeight", 960);
            rows.put(row);
        }
        return ok(new JSONObject().put("hasNext", page * limit < list.size() ? 1 : 0).put("rows", rows));
    }

    /** The test user's circles on the all-circles page (DiscoveryCircleBean), in the order joined, paged from 1. */
    private MockResponse myCircles(HttpUrl url) throws JSONException {
        int page = Math.max(1, intParam(url, "page", 1)), size = Math.max(1, intParam(url, "size", 20));
        List<Long> ids = new ArrayList<>(joinedCircles);
        JSONArray rows = new JSONArray();
        for (long id : pageOf(ids, page, size)) {
            rows.put(new JSONObject().put("id", id).put("name", circleNames.get(id)).put("avatar", pic("circle", id))
                    .put("type", 0).put("red", false).put("description", circleNames.get(id)).put("join", true));
        }
        return ok(rows);
    }

    /**
     * The topics a user follows (uid; the stand-in holds only the test user's), in id order, paged from 1
     * (UserFollowTopicResponseVo {hasNext, rows: [{id, img, name, thread, isFollow}]}).
     */
    private MockResponse followedTopicsOf(HttpUrl url) throws JSONException {
        long uid = longOf(url.queryParameter("uid"));
        int page = Math.max(1, intParam(url, "page", 1)), limit = Math.max(1, intParam(url, "limit", 20));
        List<Long> ids = new ArrayList<>();
        for (Long id : topicNames.keySet()) {
            if ((uid <= 0 || uid == TEST_UID) && followedTopics.contains(id)) ids.add(id);
        }
        JSONArray rows = new JSONArray();
        for (long id : pageOf(ids, page, limit)) {
            rows.put(new JSONObject().put("id", id).put("img", pic("topic", id)).put("name", topicNames.get(id))
                    .put("thread", topics.get(id)[0]).put("isFollow", true));
        }
        return ok(new JSONObject().put("hasNext", page * limit < ids.size() ? 1 : 0).put("rows", rows));
    }

    /**
     * The reasons a post can be reported for (PostReportReasonResponseVo {message, items: [{id, content}]}); the app
     * asks for a text with 其它.
     */
    private MockResponse reportReasons() throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; i < REPORT_REASONS.length; i++) {
            items.put(new JSONObject().put("id", i + 1).put("content", REPORT_REASONS[i]));
        }
        return json(200, new JSONObject().put("message", new JSONObject().put("code", 200).put("msg", ""))
                .put("items", items).toString());
    }

    private static final String[] REPORT_REASONS = {"广告营销", "色情低俗", "人身攻击", "抄袭搬运", "虚假信息", "其它"};

    /**
     * The suggestions (own=1: the test user's; acceptStatus 1: the ones taken up, -1 all; categoryIds: those kinds, a
     * comma list, none: all; sortRule 6: most viewed first, else newest first; page from 1, limit) as
     * SuggestListResponseVo {hasNext, rows, total} (MySuggestListBean reads its rows).
     */
    private MockResponse suggestionList(HttpUrl url) throws JSONException {
        boolean own = intParam(url, "own", 0) == 1;
        int accept = intParam(url, "acceptStatus", -1);
        Set<Long> kinds = new HashSet<>();
        String ids = url.queryParameter("categoryIds");
        if (ids != null) for (String k : ids.split(",")) if (!k.trim().isEmpty()) kinds.add(longOf(k));
        List<Suggestion> found = new ArrayList<>();
        for (Suggestion s : suggestions) {
            if ((!own || s.uid == TEST_UID) && (accept == -1 || s.acceptStatus == accept)
                    && (kinds.isEmpty() || kinds.contains((long) s.category))) found.add(s);
        }
        found.sort(intParam(url, "sortRule", -1) == 6 ? (a, b) -> Integer.compare(b.browse, a.browse)
                : (a, b) -> Long.compare(b.created, a.created));
        int page = Math.max(1, intParam(url, "page", 1)), limit = Math.max(1, intParam(url, "limit", 10));
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        JSONArray rows = new JSONArray();
        for (Suggestion s : pageOf(found, page, limit)) {
            rows.put(new JSONObject().put("id", s.id).put("uid", s.uid).put("categoryId", s.category)
                    .put("title", s.title).put("content", s.content).put("acceptStatus", s.acceptStatus)
                    .put("browseNum", s.browse).put("remarkNum", s.remarks)
                    .put("createTime", format.format(new Date(s.created * 1000))).put("suggestVoteVO", suggestionVote(s)));
        }
        return ok(new JSONObject().put("total", found.size()).put("hasNext", page * limit < found.size() ? 1 : 0)
                .put("rows", rows));
    }

    /**
     * A suggestion's vote (SuggestVoteBean {id, newAvatarUrlList, optionList: [for, against] {id, name, optionsCount,
     * optionsCountProportion (0-100), voteId}, status, totalCount, totalText, userVoteOptionId, voteAuth: the test
     * user has not voted yet}).
     */
    private JSONObject suggestionVote(Suggestion s) throws JSONException {
        long vote = s.voteId();
        int pro = 0;
        JSONArray avatars = new JSONArray();
        for (Map.Entry<Long, Long> v : s.votes.entrySet()) {
            if (v.getValue() == vote * 10 + 1) pro++;
            avatars.put(pic("avatar", v.getKey()));
        }
        int total = s.votes.size(), con = total - pro;
        double proShare = total == 0 ? 0 : pro * 100.0 / total;
        JSONArray options = new JSONArray()
                .put(new JSONObject().put("id", vote * 10 + 1).put("name", "想要").put("optionsCount", pro)
                        .put("optionsCountProportion", proShare).put("voteId", vote))
                .put(new JSONObject().put("id", vote * 10 + 2).put("name", "不想要").put("optionsCount", con)
                        .put("optionsCountProportion", total == 0 ? 0 : 100 - proShare).put("voteId", vote));
        Long mine = s.votes.get(TEST_UID);
        return new JSONObject().put("id", vote).put("newAvatarUrlList", avatars).put("optionList", options)
                .put("status", 1).put("totalCount", total).put("totalText", total + "人已参与")
                .put("userVoteOptionId", mine == null ? 0 : mine).put("voteAuth", mine == null);
    }

    /**
     * The test user votes on a suggestion (JSON VoteRequest {voteId, optionIds, feedbackId}) once: VoteResponse
     * {operationResult, suggestVoteVO: the vote as it stands}. A suggestion not held or an option not its vote's is
     * refused.
     */
    private MockResponse voteSuggestion(String body) throws JSONException {
        JSONObject request = new JSONObject(body);
        long id = longOf(request.optString("feedbackId")), option = longOf(request.optString("optionIds"));
        for (Suggestion s : suggestions) {
            if (s.id != id) continue;
            if (option != s.voteId() * 10 + 1 && option != s.voteId() * 10 + 2) break;
            boolean counted = !s.votes.containsKey(TEST_UID);
            if (counted) s.votes.put(TEST_UID, option);
            return ok(new JSONObject().put("operationResult", counted).put("suggestVoteVO", suggestionVote(s)));
        }
        return json(200, new JSONObject().put("code", 404).put("msg", "no suggestion " + id + " option " + option).toString());
    }

    /**
     * The test user posts a suggestion (JSON title, content, categoryId: a kind, csrf_token: the editor's token): data its
     * new id; a stale token or an empty text is refused.
     */
    private MockResponse addSuggestion(String body) throws JSONException {
        JSONObject sent = new JSONObject(body);
        if (!POST_CSRF_TOKEN.equals(sent.optString("csrf_token"))) {
            return json(200, new JSONObject().put("code", 403).put("msg", "页面已过期，请重试").toString());
        }
        String title = sent.optString("title"), content = sent.optString("content");
        if (isBlank(title) && isBlank(content)) {
            return json(200, new JSONObject().put("code", 400).put("msg", "内容不能为空").toString());
        }
        long id = 0;
        for (Suggestion s : suggestions) id = Math.max(id, s.id);
        Suggestion s = new Suggestion(id + 1, TEST_UID, sent.optInt("categoryId"), title.trim(), content.trim(),
                System.currentTimeMillis() / 1000, 0, 0);
        suggestions.add(s);
        return ok(s.id);
    }

    /** The kinds of suggestion a post can carry (SuggestTypeBean {id, type, describe}). */
    private MockResponse suggestTypes() throws JSONException {
        return ok(new JSONArray()
                .put(new JSONObject().put("id", 1).put("type", "功能建议").put("describe", "想要的新功能"))
                .put(new JSONObject().put("id", 2).put("type", "体验问题").put("describe", "用着不顺手的地方"))
                .put(new JSONObject().put("id", 3).put("type", "其他").put("describe", "其他想说的")));
    }

    /** A reply to a post's comment (pid), from fuid to tuid (the comment's author or the replier it answers). */
    static final class PostReply {
        final long id;
        final long tid;
        final long pid;
        final long fuid;
        final long tuid;
        final String content;
        final long dateline;

        PostReply(long id, long tid, long pid, long fuid, long tuid, String content, long dateline) {
            this.id = id;
            this.tid = tid;
            this.pid = pid;
            this.fuid = fuid;
            this.tuid = tuid;
            this.content = content;
            this.dateline = dateline;
        }
    }

    /** The replies to the posts' comments, in the order sent (id rising). */
    private final List<PostReply> postReplies = new ArrayList<>();
    private long lastRid = 95000;

    private JSONArray replyRows(long pid) throws JSONException {
        JSONArray rows = new JSONArray();
        for (PostReply r : repliesOf(pid)) rows.put(replyJson(r));
        return rows;
    }

    private List<PostReply> repliesOf(long pid) {
        List<PostReply> out = new ArrayList<>();
        for (PostReply r : postReplies) if (r.pid == pid) out.add(r);
        return out;
    }

    /** A reply as PostDetailCommentBean.CommentReply {remarkId, replyId, creator, respondent, content}. */
    private JSONObject replyJson(PostReply r) throws JSONException {
        return new JSONObject().put("remarkId", r.pid).put("replyId", r.id).put("creatorUid", r.fuid)
                .put("creatorName", users.get(r.fuid)).put("respondentUid", r.tuid)
                .put("respondentName", users.get(r.tuid)).put("content", r.content);
    }

    /**
     * The test user replies to a comment (form tid, pid, content, rid: the reply it answers, 0 the comment itself):
     * held and listed under the comment (PostReplyResponseVo {message, comment}); an unknown comment: 404, no text:
     * 400.
     */
    private MockResponse createCommentReply(Map<String, String> form) throws JSONException {
        long pid = longOf(form.get("pid")), rid = longOf(form.get("rid"));
        String content = form.get("content");
        PostComment of = null;
        for (PostComment c : postComments) if (c.pid == pid) of = c;
        long tuid = of == null ? 0 : of.authorUid;
        for (PostReply r : postReplies) if (rid > 0 && r.id == rid && r.pid == pid) tuid = r.fuid;
        String error = of == null ? "评论不存在" : isBlank(content) ? "回复内容不能为空" : null;
        if (error != null) {
            return json(200, new JSONObject().put("message", new JSONObject().put("code", of == null ? 404 : 400)
                    .put("msg", error)).put("comment", new JSONObject()).toString());
        }
        PostReply r = new PostReply(++lastRid, of.tid, pid, TEST_UID, tuid, content.trim(),
                System.currentTimeMillis() / 1000);
        postReplies.add(r);
        return json(200, new JSONObject().put("message", new JSONObject().put("code", 200).put("msg", ""))
                .put("comment", new JSONObject().put("fuid", r.fuid).put("fusername", users.get(r.fuid))
                        .put("tuid", r.tuid).put("tusername", users.get(r.tuid)).put("id", r.id).put("tid", r.tid)
                        .put("pid", r.pid).put("content", r.content).put("source", "")
                        .put("dateline", minuteTime(r.dateline))).toString());
    }

    /** A comment's replies (pid), in the order sent, paged from 1 (PostReplyWrapBean {hasNext, total, rows}). */
    private MockResponse commentReplies(HttpUrl url) throws JSONException {
        List<PostReply> list = repliesOf(longOf(url.queryParameter("pid")));
        int page = Math.max(1, intParam(url, "page", 1)), limit = Math.max(1, intParam(url, "limit", 20));
        JSONArray rows = new JSONArray();
        for (PostReply r : pageOf(list, page, limit)) rows.put(replyJson(r));
        return ok(new JSONObject().put("hasNext", page * limit < list.size() ? 1 : 0).put("total", list.size())
                .put("isOfficial", 0).put("rows", rows));
    }

    // ---------------------------------------------------------------- message centre

    /**
     * The message kinds (CenterMessageTypeVO): the test user's unread messages are order messages; the interactive
     * kind (its link) opens the community's praise, comment and mention lists.
     */
    private MockResponse messageTypes() throws JSONException {
        return ok(new JSONArray()
                .put(new JSONObject().put("typeId", 1).put("name", "订单消息").put("icon", pic("message", 1))
                        .put("unReadMessage", unreadMessages.size()))
                .put(new JSONObject().put("typeId", 2).put("name", "活动消息").put("icon", pic("message", 2))
                        .put("unReadMessage", 0))
                .put(new JSONObject().put("typeId", 3).put("name", "互动消息").put("icon", pic("message", 3))
                        .put("unReadMessage", 0).put("link", "community_kit_interactive_message")));
    }

    /** The messages of a kind (CenterMessageVO; kind 0: all), one page: the two order messages (each links to its order; those in unreadMessages unread), then nothing more. */
    private MockResponse typeMessages(HttpUrl url) throws JSONException {
        JSONArray list = new JSONArray();
        long typeId = longOf(url.queryParameter("typeId"));
        if (intParam(url, "page", 1) == 1 && (typeId == 0 || typeId == 1)) {
            for (int i = 1; i <= 2; i++) {
                if (!deletedMessages.contains((long) i)) list.put(new JSONObject().put("messageId", i).put("typeId", 1).put("type", 1).put("title", "订单已发货")
                        .put("content", "您的订单 " + (20240000 + i) + " 已发货").put("status", unreadMessages.contains((long) i) ? 0 : 1)
                        .put("sendTime", 1_700_000_000_000L + i)
                        .put("link", "https://www.shop.example/app/order/detail?serial=" + (20240000 + i)));
            }
        }
        return ok(list);
    }

    /** The test user joins or quits a circle (form circleId): data true when the membership changed. */
    private MockResponse joinCircle(Map<String, String> form, boolean join) throws JSONException {
        long id = longOf(form.get("circleId"));
        if (!circles.containsKey(id)) {
            return json(200, new JSONObject().put("code", 404).put("msg", "no circle " + id).put("data", false).toString());
        }
        boolean changed = join ? joinedCircles.add(id) : joinedCircles.remove(id);
        if (changed) circles.get(id)[0] += join ? 1 : -1;
        return ok(changed);
    }

    /** A post's date as the pages show it (they print the field as it comes). */
    private static String postDate(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(seconds * 1000));
    }

    /** The test user's relation to a user (FollowRelation's ordinal): 4 itself, else 2 if it follows them, +1 if they follow it. */
    private int relation(long uid) {
        return uid == TEST_UID ? 4 : (followed.contains(uid) ? 2 : 0) + (follows(uid, TEST_UID) ? 1 : 0);
    }

    private JSONObject feedPost(Post p) throws JSONException {
        JSONObject author = new JSONObject().put("uid", p.authorUid).put("nickname", users.get(p.authorUid))
                .put("avatarUrl", pic("avatar", p.authorUid)).put("followStatus", relation(p.authorUid));
        JSONObject base = new JSONObject().put("tid", p.tid).put("subject", p.subject).put("summary", p.summary)
                .put("dateline", postDate(p.dateline)).put("cover", pic("post", p.tid))
                .put("shareLink", "/post/detail?tid=" + p.tid);
        int[] video = postVideos.get(p.tid); // a video post's card opens the video page
        if (video != null) {
            base.put("video", new JSONObject().put("id", p.tid).put("cover", pic("post", p.tid))
                    .put("width", video[0]).put("height", video[1]).put("duration", video[2]));
        }
        JSONObject stat = new JSONObject().put("praise", p.praise).put("commentCount", p.comments)
                .put("reply", p.comments).put("remarkNum", p.comments).put("browse", p.praise * 10L + p.comments)
                .put("favorite", p.savedBy.size());
        return new JSONObject().put("author", author).put("threadBaseInfoVO", base).put("threadStatVO", stat)
                .put("praiseStatus", p.praisedBy.contains(TEST_UID) ? 1 : 0).put("favoriteStatus", p.savedBy.contains(TEST_UID) ? 1 : 0);
    }

    /**
     * A post's page: its feed fields and its text; a content article's id (a column's article opens as a post): the
     * article, its medium the author; a post it doesn't hold answers 404 (deleted or never there).
     */
    private MockResponse postDetail(HttpUrl url) throws JSONException {
        Post p = post(longOf(url.queryParameter("tid")));
        Article a = p == null ? article(String.valueOf(url.queryParameter("tid"))) : null;
        if (a != null) p = new Post(longOf(a.id), a.media, a.title, a.content, a.publishTime, a.likes, a.comments);
        if (p == null) return postNotFound();
        JSONObject detail = feedPost(p);
        detail.getJSONObject("threadBaseInfoVO").put("replaceContent", p.summary);
        if (a != null) { // a column's article: its medium's name, its text alone (series type 27)
            detail.getJSONObject("author").put("nickname", contentMedia.get(a.media));
            detail.getJSONObject("threadBaseInfoVO").put("seriesType", 27);
        }
        int[][] pictures = postPictures.get(p.tid);
        if (pictures != null) {
            JSONArray imglist = new JSONArray();
            for (int i = 0; i < pictures.length; i++) {
                imglist.put(new JSONObject().put("id", p.tid * 10 + i).put("path", pic("post", p.tid + "-" + (i + 1)))
                        .put("width", pictures[i][0]).put("height", pictures[i][1]));
            }
            detail.getJSONObject("threadBaseInfoVO").put("seriesType", 24).put("imglist", imglist);
        }
        return ok(detail);
    }

    /** Posts newest first, PAGE_SIZE_POSTS a page; page starts at 1. */
    private MockResponse recommendFlow(HttpUrl url) throws JSONException {
        int page = Math.max(1, intParam(url, "page", 1));
        List<Post> sorted = new ArrayList<>(posts);
        sorted.sort((a, b) -> Long.compare(b.dateline, a.dateline));
        JSONArray rows = new JSONArray();
        for (Post p : pageOf(sorted, page, PAGE_SIZE_POSTS)) {
            rows.put(new JSONObject().put("dataType", 1).put("threadInfo", feedPost(p)));
        }
        boolean hasNext = page * PAGE_SIZE_POSTS < sorted.size();
        return ok(new JSONObject().put("hasNext", hasNext ? 1 : 0).put("hasRecommendNext", hasNext ? 1 : 0)
                .put("total", sorted.size()).put("rows", rows));
    }

    /** A page of posts as LoadMoreBean {hasNext, hasRecommendNext, total, rows: [FeedPostBean]}; page starts at 1. */
    private MockResponse postPage(List<Post> list, int page, int limit, boolean recommended) throws JSONException {
        JSONArray rows = new JSONArray();
        for (Post p : pageOf(list, page, limit)) { // a recommended post is marked on the post and on its thread
            JSONObject row = feedPost(p).put("isRecommend", recommended);
            row.getJSONObject("threadBaseInfoVO").put("recommend", recommended);
            rows.put(row);
        }
        int hasNext = page * limit < list.size() ? 1 : 0;
        return ok(new JSONObject().put("hasNext", recommended ? 0 : hasNext)
                .put("hasRecommendNext", recommended ? hasNext : 0).put("total", list.size()).put("rows", rows));
    }

    /**
     * The attention tab: posts of the users the test user follows, newest first, limit a page. When none are
     * followed and req_for_recommend is set, the other users' posts, most praised first, as recommended.
     */
    private MockResponse followedFlow(HttpUrl url) throws JSONException {
        int page = Math.max(1, intParam(url, "page", 1));
        int limit = Math.max(1, intParam(url, "limit", 10));
        List<Post> list = new ArrayList<>();
        for (Post p : posts) if (followed.contains(p.authorUid)) list.add(p);
        list.sort((a, b) -> Long.compare(b.dateline, a.dateline));
        if (list.isEmpty() && "true".equals(url.queryParameter("req_for_recommend"))) {
            for (Post p : posts) if (p.authorUid != TEST_UID) list.add(p);
            list.sort((a, b) -> Integer.compare(b.praise, a.praise));
            return postPage(list, page, limit, true);
        }
        return postPage(list, page, limit, false);
    }

    /** Hot posts, most praised first, limit a page; contentId, when it names a circle or topic, keeps its posts. */
    private MockResponse hotFlow(HttpUrl url) throws JSONException {
        int page = Math.max(1, intParam(url, "page", 1));
        int limit = Math.max(1, intParam(url, "limit", 10));
        long content = longOf(url.queryParameter("contentId"));
        List<Post> list = circles.containsKey(content) || topics.containsKey(content)
                ? postsOf(circles.containsKey(content) ? content : 0, topics.containsKey(content) ? content : 0)
                : new ArrayList<>(posts);
        list.sort((a, b) -> Integer.compare(b.praise, a.praise));
        return postPage(list, page, limit, false);
    }

    private MockResponse praise(Map<String, String> form) throws JSONException {
        Post p = post(longOf(form.get("tid")));
        if (p == null) return postNotFound();
        if (p.praisedBy.add(TEST_UID)) p.praise++;
        return json(200, new JSONObject().put("code", 200).put("msg", String.valueOf(p.praise)).toString());
    }

    /** The test user praises a post's comment (form pid): one more praise. */
    private MockResponse commentPraise(Map<String, String> form) throws JSONException {
        for (PostComment c : postComments) if (c.pid == longOf(form.get("pid"))) c.praise++;
        return json(200, new JSONObject().put("code", 200).put("msg", "ok").toString());
    }

    /** A post not held: code 404, 帖子不存在. */
    private MockResponse postNotFound() throws JSONException {
        return json(200, new JSONObject().put("code", 404).put("msg", "帖子不存在").toString());
    }

    /** The test user saves (收藏) a post or takes it back (form tid): data true. */
    private MockResponse save(Map<String, String> form, boolean create) throws JSONException {
        Post p = post(longOf(form.get("tid")));
        if (p == null) return postNotFound();
        if (create) p.savedBy.add(TEST_UID);
        else p.savedBy.remove(TEST_UID);
        return ok(true);
    }

    /** A comment as PostDetailCommentBean {pid, content, dateline, author, pariseNum, isPraise, total, comments}. */
    private JSONObject postCommentJson(PostComment c) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        JSONObject author = new JSONObject().put("uid", c.authorUid).put("nickname", users.get(c.authorUid))
                .put("avatarUrl", pic("avatar", c.authorUid)).put("followStatus", relation(c.authorUid));
        return new JSONObject().put("pid", c.pid).put("content", c.content)
                .put("dateline", format.format(new Date(c.dateline * 1000))).put("author", author)
                .put("pariseNum", c.praise).put("isPraise", 0).put("total", String.valueOf(repliesOf(c.pid).size()))
                .put("comments", replyRows(c.pid))
                .put("commentReadPermission", true);
    }

    private Post post(long tid) {
        for (Post p : posts) if (p.tid == tid) return p;
        return null;
    }

    /**
     * The test user comments on a post (form tid, content; author_uid is the post's author): PostSubmitCommentResponseVo
     * {code, msg, data: the stored comment}; the post counts one comment more. A post not held or an empty text is
     * refused.
     */
    private MockResponse createPostComment(Map<String, String> form) throws JSONException {
        Post p = post(longOf(form.get("tid")));
        String content = form.get("content");
        if (p == null) return postNotFound();
        if (isBlank(content)) return json(200, new JSONObject().put("code", 400).put("msg", "评论内容不能为空").toString());
        PostComment c = new PostComment(++lastPid, p.tid, TEST_UID, content.trim(), System.currentTimeMillis() / 1000);
        postComments.add(c);
        p.comments++;
        return json(200, new JSONObject().put("code", 200).put("msg", "").put("data", postCommentJson(c)).toString());
    }

    /**
     * The test user publishes a post (JSON body: content, csrf_token as the site token gave it, seriesType, circleId,
     * joinCircle, topicIdList "3,8"): BaseResponse<Long> with the new post's id; joinCircle true joins the circle.
     * Another token or an empty text is refused.
     */
    private MockResponse createThread(String body) throws JSONException {
        JSONObject post = new JSONObject(body);
        String content = post.optString("content");
        if (!POST_CSRF_TOKEN.equals(post.optString("csrf_token"))) {
            return json(200, new JSONObject().put("code", 403).put("msg", "页面已过期，请重试").toString());
        }
        if (isBlank(content)) return json(200, new JSONObject().put("code", 400).put("msg", "内容不能为空").toString());
        long tid = 0;
        for (Post p : posts) tid = Math.max(tid, p.tid);
        String topics = post.optString("topicIdList");
        Post p = new Post(tid + 1, TEST_UID, "", content.trim(), System.currentTimeMillis() / 1000, 0, 0)
                .in(post.optLong("circleId"), topics.isEmpty() ? 0 : longOf(topics.split(",")[0]));
        posts.add(p);
        if (post.optBoolean("joinCircle") && circles.containsKey(p.circle) && joinedCircles.add(p.circle)) {
            circles.get(p.circle)[0]++; // 加入圈子 checked in the circle picker: the test user joins the post's circle
        }
        return ok(p.tid);
    }

    /** The held comments of a post, newest first. */
    private List<PostComment> commentsOf(long tid) {
        List<PostComment> out = new ArrayList<>();
        for (PostComment c : postComments) if (c.tid == tid) out.add(c);
        out.sort((a, b) -> Long.compare(b.pid, a.pid));
        return out;
    }

    /** PostCommentResponseVo {hasNext, rows, total}: the rows shown, total the post's comments. */
    private JSONObject commentRows(List<PostComment> rows, boolean hasNext, int total) throws JSONException {
        JSONArray out = new JSONArray();
        for (PostComment c : rows) out.put(postCommentJson(c));
        return new JSONObject().put("hasNext", hasNext ? 1 : 0).put("rows", out).put("total", total);
    }

    /** A post's page shows its hot comments: the three most praised of the held ones (newest first among equals). */
    private MockResponse hotPostComments(HttpUrl url) throws JSONException {
        Post p = post(longOf(url.queryParameter("tid")));
        if (p == null) return postNotFound();
        List<PostComment> list = commentsOf(p.tid);
        List<PostComment> hot = new ArrayList<>(list);
        hot.sort((a, b) -> Integer.compare(b.praise, a.praise)); // stable: newest first among equals
        hot = hot.subList(0, Math.min(3, hot.size()));
        return ok(commentRows(hot, list.size() > hot.size(), list.size()));
    }

    /** Every comment of a post, newest first, limit a page; pid is the last one already shown (0: from the newest). */
    private MockResponse postCommentPage(HttpUrl url) throws JSONException {
        Post p = post(longOf(url.queryParameter("tid")));
        if (p == null) return postNotFound();
        long after = Math.max(0, longOf(url.queryParameter("pid")));
        int limit = Math.max(1, intParam(url, "limit", 10));
        List<PostComment> list = commentsOf(p.tid);
        List<PostComment> rest = new ArrayList<>();
        for (PostComment c : list) if (after == 0 || c.pid < after) rest.add(c);
        return ok(commentRows(rest.subList(0, Math.min(limit, rest.size())), rest.size() > limit, list.size()));
    }

    /** The test user follows or unfollows a user (form uid): relation, its relation to them now (2 follows, +1 a fan). */
    private MockResponse follow(Map<String, String> form, boolean create) throws JSONException {
        long uid = longOf(form.get("uid"));
        if (!users.containsKey(uid)) {
            return json(200, new JSONObject().put("message", new JSONObject().put("code", 404)
                    .put("msg", "no user " + uid)).put("relation", 0).toString());
        }
        if (create) followed.add(uid);
        else followed.remove(uid);
        return json(200, new JSONObject().put("message", new JSONObject().put("code", 200).put("msg", ""))
                .put("relation", relation(uid)).toString());
    }

    // ---------------------------------------------------------------- community: topics, video posts, chat

    /**
     * A topic's posts in the order of its tab (TopicType's type): 1 most praised first, 3 newest first, 2 (all) the
     * most talked about first (praise and comments), newer first among equals.
     */
    private List<Post> topicPosts(long topic, int type) {
        List<Post> list = postsOf(0, topic);
        if (type == 1) {
            list.sort((a, b) -> Integer.compare(b.praise, a.praise));
        } else if (type == 2) {
            list.sort((a, b) -> a.praise + a.comments != b.praise + b.comments
                    ? Integer.compare(b.praise + b.comments, a.praise + a.comments) : Long.compare(b.dateline, a.dateline));
        }
        return list;
    }

    /** A topic post as TopicArticleBean {tid, uid, username, avatar, subject, summary, dateline, praise, is_praise, ...}. */
    private JSONObject topicArticle(Post p) throws JSONException {
        int[] video = postVideos.get(p.tid);
        return new JSONObject().put("tid", p.tid).put("uid", p.authorUid).put("username", users.get(p.authorUid))
                .put("avatar", pic("avatar", p.authorUid)).put("subject", p.subject).put("summary", p.summary)
                .put("dateline", postDate(p.dateline)).put("praise", p.praise)
                .put("is_praise", p.praisedBy.contains(TEST_UID) ? 1 : 0).put("imglist", new JSONArray())
                .put("cover", pic("post", p.tid)).put("coverWidth", video == null ? 450 : video[0])
                .put("coverHeight", video == null ? 450 : video[1]);
    }

    /**
     * A page of a topic's posts, not wrapped in {code, data}: {message: {code, msg}, next, items}; next is 1 while
     * more pages follow. An unknown topic answers message code 404.
     */
    private JSONObject topicPage(long topic, int type, int page, int limit) throws JSONException {
        if (!topics.containsKey(topic)) {
            return new JSONObject().put("message", new JSONObject().put("code", 404).put("msg", "话题不存在"))
                    .put("next", 0).put("items", new JSONArray());
        }
        List<Post> list = topicPosts(topic, type);
        JSONArray items = new JSONArray();
        for (Post p : pageOf(list, page, limit)) items.put(topicArticle(p));
        return new JSONObject().put("message", new JSONObject().put("code", 200).put("msg", ""))
                .put("next", page * limit < list.size() ? 1 : 0).put("items", items);
    }

    /**
     * A topic's page (id, type, dataType): the topic (item: thread = its discussions, look = its reads, is_follower)
     * and the first page of its posts. Both list kinds (dataType 1 and 2) hold the topic's posts.
     */
    private MockResponse topicDetail(HttpUrl url) throws JSONException {
        long id = longOf(url.queryParameter("id"));
        JSONObject page = topicPage(id, intParam(url, "type", 2), 1, PAGE_SIZE_POSTS);
        if (topics.containsKey(id)) {
            page.put("item", new JSONObject().put("id", id).put("name", topicNames.get(id)).put("img", pic("topic", id))
                    .put("desc", topicNames.get(id)).put("thread", topics.get(id)[0]).put("look", topics.get(id)[1])
                    .put("is_follower", followedTopics.contains(id) ? 1 : 0).put("pc_img", pic("topic", id)));
        }
        return json(200, page.toString());
    }

    /** More of a topic's posts (id, type, page from 1, limit), as TopicDetailMore. */
    private MockResponse topicThreads(HttpUrl url) throws JSONException {
        return json(200, topicPage(longOf(url.queryParameter("id")), intParam(url, "type", 2),
                Math.max(1, intParam(url, "page", 1)), Math.max(1, intParam(url, "limit", PAGE_SIZE_POSTS))).toString());
    }

    /** The test user follows or unfollows a topic (form id). */
    private MockResponse followTopic(Map<String, String> form, boolean follow) throws JSONException {
        long id = longOf(form.get("id"));
        if (!topics.containsKey(id)) {
            return json(200, new JSONObject().put("code", 404).put("msg", "话题不存在").toString());
        }
        if (follow) followedTopics.add(id);
        else followedTopics.remove(id);
        return ok(followedTopics.contains(id));
    }

    /** The topic list's tabs after the hot one: the categories that hold topics. */
    private MockResponse topicCategoryList() throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<Long, String> c : topicCategories.entrySet()) {
            if (!topicCategoryOf.containsValue(c.getKey())) continue;
            list.put(new JSONObject().put("id", c.getKey()).put("name", c.getValue()));
        }
        return ok(list);
    }

    /** A page of topics as LoadMoreBean {hasNext, total, rows: [CategoryTopicBean]}; page starts at 1. */
    private MockResponse topicRows(List<Long> ids, int page, int limit) throws JSONException {
        JSONArray rows = new JSONArray();
        for (long id : pageOf(ids, page, limit)) {
            rows.put(new JSONObject().put("id", id).put("categoryId", topicCategoryOf.getOrDefault(id, 0L))
                    .put("name", topicNames.get(id)).put("smallImg", pic("topic", id))
                    .put("hotDiscussionCount", topics.get(id)[0]).put("readCount", topics.get(id)[1])
                    .put("description", topicNames.get(id)));
        }
        return ok(new JSONObject().put("hasNext", page * limit < ids.size() ? 1 : 0).put("total", ids.size())
                .put("rows", rows));
    }

    /** A category's topics (categoryId, page, limit), most discussed first. */
    private MockResponse topicsByCategory(HttpUrl url) throws JSONException {
        long category = longOf(url.queryParameter("categoryId"));
        List<Long> ids = new ArrayList<>();
        for (Long id : byCount(topics)) if (topicCategoryOf.getOrDefault(id, 0L) == category) ids.add(id);
        return topicRows(ids, Math.max(1, intParam(url, "page", 1)), Math.max(1, intParam(url, "limit", 10)));
    }

    /** The hot topics tab (page, limit): every topic, most discussed first. */
    private MockResponse hotTopicPage(HttpUrl url) throws JSONException {
        return topicRows(byCount(topics), Math.max(1, intParam(url, "page", 1)), Math.max(1, intParam(url, "limit", 10)));
    }

    /**
     * The video page's stream (tid, page from 1, limit): the asked video post first, then the other video posts,
     * newest first, as VideoSteamResponseVo rows. A tid that is no video post gives the other video posts only.
     */
    private MockResponse videoStream(HttpUrl url) throws JSONException {
        long tid = longOf(url.queryParameter("tid"));
        int page = Math.max(1, intParam(url, "page", 1));
        int limit = Math.max(1, intParam(url, "limit", 10));
        List<Post> list = new ArrayList<>();
        for (Post p : posts) if (postVideos.containsKey(p.tid) && p.tid != tid) list.add(p);
        list.sort((a, b) -> Long.compare(b.dateline, a.dateline));
        for (Post p : posts) if (p.tid == tid && postVideos.containsKey(tid)) list.add(0, p);
        JSONArray rows = new JSONArray();
        for (Post p : pageOf(list, page, limit)) {
            int[] v = postVideos.get(p.tid);
            JSONObject author = new JSONObject().put("uid", p.authorUid).put("nickname", users.get(p.authorUid))
                    .put("avatarUrl", pic("avatar", p.authorUid))
                    .put("followStatus", relation(p.authorUid));
            JSONObject video = new JSONObject().put("id", p.tid).put("source", "http://video.example/post/" + p.tid + ".mp4")
                    .put("cover", pic("post", p.tid)).put("width", v[0]).put("height", v[1]).put("duration", v[2]);
            JSONObject thread = new JSONObject().put("tid", p.tid).put("subject", p.subject).put("summary", p.summary)
                    .put("dateline", postDate(p.dateline)).put("shareLink", "/post/detail?tid=" + p.tid)
                    .put("video", video);
            JSONObject stat = new JSONObject().put("praise", p.praise).put("commentCount", p.comments).put("favorite", p.savedBy.size())
                    .put("browse", p.praise * 10L + p.comments);
            rows.put(new JSONObject().put("author", author).put("praiseStatus", p.praisedBy.contains(TEST_UID) ? 1 : 0)
                    .put("favoriteStatus", p.savedBy.contains(TEST_UID) ? 1 : 0).put("threadStatVO", stat).put("videoStreamThreadVO", thread)
                    .put("goodsCardInfoList", new JSONArray()).put("goodsCardCount", 0));
        }
        return ok(new JSONObject().put("hasNext", page * limit < list.size() ? 1 : 0).put("total", list.size())
                .put("rows", rows));
    }

    /** A user as AtFriendInfo {uid, ssoid, nickname, avatarUrl}. */
    private JSONObject atFriend(long uid) throws JSONException {
        return new JSONObject().put("uid", uid).put("ssoid", String.valueOf(uid)).put("nickname", users.get(uid))
                .put("avatarUrl", pic("avatar", uid));
    }

    /** The users the test user (or another user: targetUid) follows (page from 1, limit), in user order. */
    private MockResponse followings(HttpUrl url) throws JSONException {
        int page = Math.max(1, intParam(url, "page", 1));
        int limit = Math.max(1, intParam(url, "limit", 20));
        long target = longOf(url.queryParameter("targetUid"));
        List<Long> ids = followingsOf(target <= 0 ? TEST_UID : target);
        JSONArray rows = new JSONArray();
        for (long id : pageOf(ids, page, limit)) rows.put(atFriend(id));
        return ok(new JSONObject().put("hasNext", page * limit < ids.size() ? 1 : 0).put("rows", rows));
    }

    /**
     * A user's recent contacts (uid; 0, as a caller without a stored uid sends, is the test user): the users of its
     * private messages, the latest talked to first.
     */
    private MockResponse recentContacts(HttpUrl url) throws JSONException {
        long uid = longOf(url.queryParameter("uid"));
        if (uid <= 0) uid = TEST_UID;
        List<ChatMsg> sorted = new ArrayList<>(chatMsgs);
        sorted.sort((a, b) -> Long.compare(b.createdTime, a.createdTime));
        Set<Long> seen = new java.util.LinkedHashSet<>();
        for (ChatMsg m : sorted) {
            if (m.fromUid == uid) seen.add(m.toUid);
            else if (m.toUid == uid) seen.add(m.fromUid);
        }
        JSONArray rows = new JSONArray();
        for (Long contact : seen) rows.put(atFriend(contact));
        return ok(new JSONObject().put("hasNext", 0).put("rows", rows));
    }

    /**
     * The private messages between the test user and friendUid, newest first, limit a page; msgId 0 starts from the
     * newest, otherwise the page holds the messages before msgId.
     */
    private MockResponse chatHistory(HttpUrl url) throws JSONException {
        long friend = longOf(url.queryParameter("friendUid"));
        long before = longOf(url.queryParameter("msgId"));
        int limit = Math.max(1, intParam(url, "limit", 20));
        List<ChatMsg> list = new ArrayList<>();
        for (ChatMsg m : chatMsgs) {
            boolean between = (m.fromUid == TEST_UID && m.toUid == friend) || (m.fromUid == friend && m.toUid == TEST_UID);
            if (between && (before <= 0 || m.id < before)) list.add(m);
        }
        list.sort((a, b) -> Long.compare(b.id, a.id));
        JSONArray rows = new JSONArray();
        for (int i = 0; i < list.size() && i < limit; i++) {
            ChatMsg m = list.get(i);
            rows.put(new JSONObject().put("id", m.id).put("fromUid", m.fromUid).put("toUid", m.toUid).put("msg", m.msg)
                    .put("type", 1).put("createdTime", m.createdTime).put("status", m.status));
        }
        return ok(new JSONObject().put("hasNext", list.size() > limit ? 1 : 0).put("rows", rows));
    }

    /**
     * The test user sends a private message (form friend_uid, message, type 1 text / 2 a shared post, tid): it is
     * held (unread) and read back by the chat history; the answer's data is the new message id.
     */
    private MockResponse sendChatMessage(Map<String, String> form) throws JSONException {
        long friend = longOf(form.get("friend_uid"));
        String message = form.get("message");
        if (friend <= 0) return json(200, new JSONObject().put("code", 400).put("msg", "用户不存在").toString());
        if (isBlank(message) && longOf(form.get("tid")) <= 0) {
            return json(200, new JSONObject().put("code", 400).put("msg", "消息内容不能为空").toString());
        }
        ChatMsg m = new ChatMsg(++lastMsgId, TEST_UID, friend, message == null ? "" : message,
                System.currentTimeMillis() / 1000, 0);
        chatMsgs.add(m);
        return ok(m.id);
    }

    // ---------------------------------------------------------------- community: interaction settings

    /** The test user's interaction settings: favoriteVisibleRange, praiseVisibleRange, chatVisibleRange (all, all, all). */
    private final Map<String, Integer> interactRanges = new LinkedHashMap<>(Map.of(
            "favoriteVisibleRange", 3, "praiseVisibleRange", 3, "chatVisibleRange", 1));

    /** The test user's interaction settings (ManagerMigrateConfigBean). */
    private MockResponse interactConfig() throws JSONException {
        JSONObject config = new JSONObject().put("uid", TEST_UID);
        for (Map.Entry<String, Integer> e : interactRanges.entrySet()) config.put(e.getKey(), e.getValue());
        return ok(config);
    }

    /** Holds the settings the JSON body names (favourites, praises 0-3; chat 1, 2, 4, 5); data true. */
    private MockResponse updateInteractConfig(String body) throws JSONException {
        JSONObject update = new JSONObject(body.isEmpty() ? "{}" : body);
        for (String key : interactRanges.keySet()) if (update.has(key)) interactRanges.put(key, update.getInt(key));
        return ok(true);
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> out = new LinkedHashMap<>();
        String type = request.getHeader("Content-Type");
        if (type == null || !type.startsWith("application/x-www-form-urlencoded")) return out;
        String body = request.getBody().clone().readUtf8();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                out.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ignored) {
                // UTF-8 is always there
            }
        }
        return out;
    }

    private static int intParam(HttpUrl url, String name, int def) {
        String v = url.queryParameter(name);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long longOf(String v) {
        try {
            return v == null ? -1 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Page [page] (from 1) of [list], [size] items a page; past its end, an empty page. */
    private static <T> List<T> pageOf(List<T> list, int page, int size) {
        return list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
    }

    /** The held pop-up rules of the scenes asked (sceneCodeList; none: all), or of the rule asked (ruleId), valid at timeStamp (none: now). */
    private MockResponse popupRules(HttpUrl url) throws JSONException {
        List<String> scenes = url.queryParameterValues("sceneCodeList");
        long id = longOf(url.queryParameter("ruleId"));
        long at = url.queryParameter("timeStamp") == null ? System.currentTimeMillis() : longOf(url.queryParameter("timeStamp"));
        JSONArray list = new JSONArray();
        for (JSONObject rule : popupRules) {
            String scene = rule.getJSONArray("relateSceneInfoList").getJSONObject(0).getString("sceneCode");
            if ((scenes.isEmpty() || scenes.contains(scene)) && (id < 0 || id == rule.getInt("ruleId"))
                    && rule.getLong("validFrom") <= at && at <= rule.getLong("expiredTime")) list.put(rule);
        }
        return json(200, new JSONObject().put("code", 200).put("msg", "").put("data", new JSONObject()
                .put("ruleList", list).put("templateList", new JSONArray())).toString());
    }

    /** The pop-up for a page's pleaseStay code: the other products as recommendations, in groups of 3. */
    private MockResponse pleaseStay(HttpUrl url) throws JSONException {
        String code = url.queryParameter("pleaseStay");
        if (isBlank(code)) return json(200, "{\"code\":200,\"data\":{\"isPopUps\":false}}");
        JSONArray goods = new JSONArray();
        for (Product p : products) {
            if (String.valueOf(p.skuId).equals(url.queryParameter("skuId")) || goods.length() == 6) continue;
            goods.put(new JSONObject().put("skuId", p.skuId).put("goodsSpuName", p.name).put("spuDisplayName", p.name)
                    .put("link", "https://www.shop.example/cn/app/product/index?skuId=" + p.skuId)
                    .put("priceInfo", new JSONObject().put("price", p.price)));
        }
        JSONObject data = new JSONObject().put("isPopUps", true).put("pleaseStayName", code).put("frameType", 1)
                .put("mainTitle", "再看看吧").put("subTitle", "").put("returnDesc", "狠心离开").put("remainDesc", "再逛逛")
                .put("toggle", "换一批").put("activityList", new JSONArray()).put("productDetailss", goods);
        return json(200, new JSONObject().put("code", 200).put("data", data).toString());
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * A config-centre scenario's values ({configValueByKeyDTOList: [{keyStr, value}]}). common_config holds
     * COMMON_ENABLE_PRODUCT_H5 = false: product links open the app's native product page, not the H5 one; every
     * other scenario holds no values.
     */
    private static JSONObject configScenario(String scenario) throws JSONException {
        JSONArray values = new JSONArray();
        if ("common_config".equals(scenario)) {
            values.put(new JSONObject().put("keyStr", "COMMON_ENABLE_PRODUCT_H5").put("value", "false"));
        }
        return new JSONObject().put("configValueByKeyDTOList", values);
    }

    /** A service reservation call: its request decrypted, its answer signed (see the class comment). */
    private MockResponse reserve(String path, String body) throws GeneralSecurityException, JSONException {
        JSONObject req = serviceRequest(body);
        String mobile = req.optString("mobile");
        JSONObject result = new JSONObject().put("result", 1001).put("resultMsg", "");
        if (path.equals("/reserveSms")) {
            reserveSmsCodes.put(mobile, String.format(Locale.ROOT, "%04d", new java.util.Random().nextInt(10000)));
        } else if (!req.optString("smscode").equals(reserveSmsCodes.get(mobile))) {
            result.put("result", 3008).put("resultMsg", "验证码错误");
        } else {
            reserveSmsCodes.remove(mobile); // a code serves one reservation
            String id = "R" + (reservations.size() + 1);
            reservations.add(req.put("id", id));
            result.put("data", id);
        }
        return serviceAnswer(result);
    }

    /**
     * The reservation times of an outlet (siteId: its sid): the next seven days (ServiceTimeEntity {siteStatus,
     * date yyyy年MM月dd日, week 0 Sunday .. 6, times: [{time: the hour it starts, status, statusId 5 free}]}), each
     * with its morning hours; an outlet not held: 5007.
     */
    private MockResponse serviceTimes(JSONObject req) throws GeneralSecurityException, JSONException {
        long sid = req.optLong("siteId");
        if (sid < 1 || sid > SERVICE_SITES.length) {
            return serviceAnswer(new JSONObject().put("result", 5007).put("resultMsg", "该网点暂不支持预约"));
        }
        JSONArray days = new JSONArray();
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
        SimpleDateFormat date = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        date.setTimeZone(day.getTimeZone());
        for (int i = 0; i < 7; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            JSONArray times = new JSONArray();
            for (int hour = 9; hour <= 11; hour++) {
                times.put(new JSONObject().put("time", String.valueOf(hour)).put("status", "可预约")
                        .put("statusId", 5));
            }
            days.put(new JSONObject().put("siteStatus", 1).put("date", date.format(day.getTime()))
                    .put("week", String.valueOf(day.get(Calendar.DAY_OF_WEEK) - 1)).put("times", times));
        }
        return serviceAnswer(new JSONObject().put("result", 1001).put("resultMsg", "").put("data", days));
    }

    /** The phone models a reservation may name (the catalogue's phones: {prodModel}) or its problems ({id, name}). */
    private MockResponse reserveChoices(boolean models) throws GeneralSecurityException, JSONException {
        JSONArray data = new JSONArray();
        if (models) {
            for (Product p : products) {
                if (p.category.startsWith("phone")) data.put(new JSONObject().put("prodModel", p.name));
            }
        } else {
            String[] problems = {"屏幕碎裂", "无法开机", "电池耗电快", "听筒无声"};
            for (int i = 0; i < problems.length; i++) {
                data.put(new JSONObject().put("id", i + 1).put("name", problems[i]).put("seq", i + 1));
            }
        }
        return serviceAnswer(new JSONObject().put("result", 1001).put("resultMsg", "").put("data", data));
    }

    /** A service part request's JSON, decrypted (the 1024-bit key's blocks). */
    private static JSONObject serviceRequest(String body) throws GeneralSecurityException, JSONException {
        byte[] in = java.util.Base64.getDecoder().decode(body.trim());
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, SERVICE_KEYS.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int off = 0; off < in.length; off += 128) {
            byte[] block = cipher.doFinal(in, off, Math.min(128, in.length - off));
            plain.write(block, 0, block.length);
        }
        return new JSONObject(new String(plain.toByteArray(), StandardCharsets.UTF_8));
    }

    /** A service part answer: {response: Base64 of [result], sign: its signature}. */
    private static MockResponse serviceAnswer(JSONObject result) throws GeneralSecurityException, JSONException {
        String response = java.util.Base64.getEncoder().encodeToString(result.toString().getBytes(StandardCharsets.UTF_8));
        Signature signer = Signature.getInstance("SHA1WithRSA");
        signer.initSign(SERVICE_KEYS.getPrivate());
        signer.update(response.getBytes(StandardCharsets.UTF_8));
        return json(200, new JSONObject().put("response", response)
                .put("sign", java.util.Base64.getEncoder().encodeToString(signer.sign())).toString());
    }

    /** Outlets and authorised stations: {province, city, "1" a station, name, site number, address, phone, "lng,lat"}. */
    private static final String[][] SERVICE_SITES = {
            {"广东", "深圳市", "0", "深圳福田客服中心", "S0755", "福田区深南大道 1001 号", "0755-8888001", "114.06,22.54"},
            {"广东", "深圳市", "0", "深圳南山客服中心", "S0756", "南山区科技园 12 号", "0755-8888002", "113.95,22.53"},
            {"广东", "深圳市", "1", "深圳宝安授权服务站", "", "宝安区新安街道 8 号", "0755-8888003", "113.88,22.55"},
            {"广东", "广州市", "0", "广州天河客服中心", "S0201", "天河区天河路 385 号", "020-8888001", "113.33,23.14"},
            {"北京", "北京市", "0", "北京朝阳客服中心", "S0101", "朝阳区建国路 88 号", "010-8888001", "116.46,39.91"},
    };

    /** The city list (op 5000058): each province with its cities, "A,B". */
    private MockResponse serviceCities() throws JSONException {
        Map<String, Set<String>> cities = new LinkedHashMap<>();
        for (String[] site : SERVICE_SITES) {
            if (!cities.containsKey(site[0])) cities.put(site[0], new java.util.LinkedHashSet<String>());
            cities.get(site[0]).add(site[1]);
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Set<String>> e : cities.entrySet()) {
            data.put(new JSONObject().put("areaname", e.getKey()).put("cityname", String.join(",", e.getValue())));
        }
        return json(200, new JSONObject().put("result", 1001).put("data", data).toString());
    }

    /** The outlets (as one ServiceNetEntity of the city) or the stations of the asked city, nearest first. */
    private MockResponse serviceSites(boolean stations, JSONObject req) throws GeneralSecurityException, JSONException {
        String city = req.optString("cityname");
        double lat = req.optDouble("latitude", 0), lng = req.optDouble("longitude", 0);
        List<JSONObject> found = new ArrayList<>();
        for (String[] site : SERVICE_SITES) {
            if (!site[1].equals(city) || site[2].equals("1") != stations) continue;
            String[] at = site[7].split(",");
            double km = Math.hypot(Double.parseDouble(at[0]) - lng, Double.parseDouble(at[1]) - lat) * 111; // near enough
            found.add(new JSONObject().put("sid", Arrays.asList(SERVICE_SITES).indexOf(site) + 1) // its place, from 1
                    .put("netname", site[3]).put("site_num", site[4]).put("addr", site[5])
                    .put("phone_number", site[6]).put("coordinate", site[7]).put("cityname", city)
                    .put("dayWorkTime", "09:00-18:00").put("restTime", "").put("remark", "")
                    .put("distance", Math.round(km * 10) / 10.0));
        }
        if (found.isEmpty()) return serviceAnswer(new JSONObject().put("result", 6009).put("resultMsg", ""));
        found.sort(Comparator.comparingDouble(o -> o.optDouble("distance")));
        JSONArray list = new JSONArray(found);
        Object data = stations ? list : new JSONArray().put(new JSONObject().put("cityname", city).put("cityList", list));
        return serviceAnswer(new JSONObject().put("result", 1001).put("resultMsg", "").put("data", data));
    }

    private static KeyPair serviceKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body);
    }

    private static MockResponse pb(Pb message) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/x-protobuf")
                .setBody(message.out);
    }
}
