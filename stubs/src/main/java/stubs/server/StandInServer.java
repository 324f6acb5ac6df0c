// Stand-in for the app's shop, community and account servers (no such server can be had here): a local HTTP server carried by OkHttp's mockwebserver that answers the endpoints of the category, home and me tabs and of the community home (discover tab) from a small catalogue, a few posts and the test user's orders it holds; sign-in, payment, push, ads and analytics get plain answers (payment: unpaid).
package stubs.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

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
 *   <li>GET /configs/v1/icons/{code} (pb Icons): 010210 one icon a first-level category, 010006 hot products</li>
 *   <li>GET /goods/v1/products/{code} (pb Products): the products of a category code (one group a second-level
 *   category), or the product of a sku id; 010309 and mycenter/010307: goods recommended to the test user</li>
 * </ul>
 * Store home and me tab (JSON "HomeResponseData" {code:200, message, errorMessage, data: [modules]}):
 * <ul>
 *   <li>GET /configs/web/advert/210001 : the home tab bar (module 828, one tab a page) and the toolbar icon (821)</li>
 *   <li>GET /configs/web/advert/{page}?eventId : a home tab's page: 210002 (recommend: banner of categories, best
 *   sellers), 2100NN (one first-level category: its goods by sales); 210018 floating ads: none (plain)</li>
 *   <li>GET /configs/web/theme ; GET /configs/web/bubble (none: plain) ; POST /configs/web/bubble/close</li>
 *   <li>GET /configs/web/advert/230001 (me page modules), 230007/230009 (member benefits), 230008 (sign button)</li>
 *   <li>GET /orders/web/orders/info/myPage/userLists?orderType=[..]&amp;currentPage&amp;pageSize : the test user's
 *   orders of those types (1 all, 2 unpaid, 3 to ship, 4 shipped, 5 received); pb /orders/v1/orders/info/orderTypeCount</li>
 *   <li>GET /users/web/member/infoDetail : the test user (ComResult {code, errorMessage, key, data}); pb
 *   /users/v1/coupons/count, /users/v1/recycle/count, /configs/v1/switches/list?codes (the held switches that are
 *   on), /goods/v1/share?code=201</li>
 * </ul>
 * Community API (JSON "BaseResponse" {code:200, data, msg}):
 * <ul>
 *   <li>GET /configs/web/advert/{code} : the module configs of a page (home tabs for 260006/500006)</li>
 *   <li>GET /configs/web/newIcons/010006?index= : search hot words, starting at index</li>
 *   <li>GET /circle/api/integration/frontend/getCircleRank?circleRecommendId&amp;contentMaxNum</li>
 *   <li>GET /topic/integration/frontend/getTopicRank?topicRecommendId&amp;contentMaxNum</li>
 *   <li>GET /ugc/api/thread/v1/topPageRecommonFlow?page&amp;... : posts, newest first, five a page</li>
 *   <li>POST thread/v2/praise/thread.pb (tid) ; POST follow/v2/index/create.pb|cancel.pb (uid)</li>
 *   <li>GET /member/home/unread, /send/center/message/v2/totalInfo, /member/simple/info : the test user</li>
 * </ul>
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
        final int comments;

        Post(long tid, long authorUid, String subject, String summary, long dateline, int praise, int comments) {
            this.tid = tid;
            this.authorUid = authorUid;
            this.subject = subject;
            this.summary = summary;
            this.dateline = dateline;
            this.praise = praise;
            this.comments = comments;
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

    /** Minutes an unpaid order may wait for its payment. */
    static final long PAY_WINDOW_MILLIS = 30 * 60 * 1000L;

    private final MockWebServer server = new MockWebServer();
    private final List<Order> orders = new ArrayList<>(); // the test user's, newest first
    private int userCredit = 320;
    private final int couponCount = 2;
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
    private int unreadMessages = 2;
    private final List<String> served = new ArrayList<>();

    /** The signed-in test user of the plain sign-in stand-in. */
    public static final long TEST_UID = 10001L;

    public StandInServer() {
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

        posts.add(new Post(5001, 20001L, "Find X7 Ultra 夜景样张", "城市夜景，全部直出。", 1765700000L, 120, 14));
        posts.add(new Post(5002, 20002L, "Enco X2 一周使用感受", "降噪和续航都不错。", 1765710000L, 45, 6));
        posts.add(new Post(5003, 20003L, "带着 Reno11 去旅行", "人像模式拍了很多照片。", 1765720000L, 88, 9));
        posts.add(new Post(5004, 20001L, "长焦微距怎么拍", "三个小技巧。", 1765730000L, 230, 31));
        posts.add(new Post(5005, 20002L, "100W 闪充实测", "从 1% 到 100% 用了 27 分钟。", 1765740000L, 64, 12));
        posts.add(new Post(5006, 20003L, "折叠屏的日常", "小折叠放口袋里很方便。", 1765750000L, 17, 2));
        posts.add(new Post(5007, TEST_UID, "第一次发帖", "大家好。", 1765760000L, 3, 1));

        circles.put(601L, new int[]{12000});
        circleNames.put(601L, "摄影圈");
        circles.put(602L, new int[]{8600});
        circleNames.put(602L, "数码圈");
        circles.put(603L, new int[]{15300});
        circleNames.put(603L, "旅行圈");

        topics.put(701L, new int[]{540, 12000});
        topicNames.put(701L, "#夜景大赛");
        topics.put(702L, new int[]{980, 30500});
        topicNames.put(702L, "#我的旅行照");
        topics.put(703L, new int[]{210, 4000});
        topicNames.put(703L, "#闪充体验");

        long now = System.currentTimeMillis();
        switches.put("oppostore_sign", new long[]{now - 86400000L, now + 30 * 86400000L});
        switches.put("oppostore_signcalend", new long[]{now - 86400000L, now + 30 * 86400000L});
        orders.add(new Order("O2412150005", 0, 0, now - 5 * 60 * 1000L, new long[]{20021}, new int[]{1}));
        orders.add(new Order("O2412140004", 1, 1, now - 86400000L, new long[]{10021, 30111}, new int[]{1, 1}));
        orders.add(new Order("O2412100003", 1, 3, now - 5 * 86400000L, new long[]{30011}, new int[]{2}));
        orders.add(new Order("O2412010002", 1, 4, now - 14 * 86400000L, new long[]{10121}, new int[]{1}));
        orders.add(new Order("O2411200001", 2, 0, now - 25 * 86400000L, new long[]{20011}, new int[]{1}));

        server.setDispatcher(this);
    }

    /** Starts a server on a free port of this machine. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.server.start();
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
        return s;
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
                return route(request.getMethod(), path, url, form(request));
            }
        } catch (Exception e) {
            return json(500, "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private MockResponse route(String method, String path, HttpUrl url, Map<String, String> form) throws JSONException {
        // store: category tab
        if (path.equals("/goods-business/category/first")) return firstCategories(url);
        if (path.equals("/goods-business/category/v2/first/detail")) return categoryDetail(url);
        if (path.equals("/goods-business/category/goods")) return categoryGoods(url);
        if (path.equals("/goods-business/category/childInfo")) return childInfo(url);
        if (path.startsWith("/configs/v1/icons/")) return iconsPb(path.substring("/configs/v1/icons/".length()));
        if (path.equals("/goods/v1/products/010309") || path.equals("/goods/v1/products/mycenter/010307")) {
            return recommendedPb();
        }
        if (path.startsWith("/goods/v1/products/")) return productsPb(path.substring("/goods/v1/products/".length()));
        // store: home and me tabs
        if (path.equals("/configs/web/theme")) return theme();
        if (path.equals("/configs/web/bubble")) return json(200, new JSONObject().put("code", 200).put("message", "")
                .put("data", JSONObject.NULL).toString()); // ads: no bubble
        if (path.equals("/configs/web/bubble/close")) return json(200, "{\"code\":200,\"message\":\"\"}");
        if (path.startsWith("/configs/web/advert/2")
                && isStorePage(path.substring("/configs/web/advert/".length()))) {
            return storePage(path.substring("/configs/web/advert/".length()));
        }
        if (path.equals("/orders/web/orders/info/myPage/userLists")) return orderList(url);
        if (path.equals("/orders/v1/orders/info/orderTypeCount")) return orderTypeCountPb();
        if (path.equals("/users/web/member/infoDetail")) return userDetail();
        if (path.equals("/member/blackcard/detail")) return comResult(200, "", JSONObject.NULL); // not a member
        if (path.equals("/configs/v1/switches/list")) return switchesPb(url);
        if (path.equals("/users/v1/coupons/count")) return countPb(1, couponCount, "/app/coupons");
        if (path.equals("/users/v1/recycle/count")) return countPb(1, 0, "/app/recycle");
        if (path.equals("/goods/v1/share")) return sharesPb(url);
        if (path.startsWith("/payments/v1/payments/heytappay/")) {
            return pb(new Pb().message(1, meta(200, ""))); // payment (plain): no pay entry, nothing to show
        }
        // community: home and discover
        if (path.equals("/configs/web/newIcons/010006")) return hotWords(url);
        if (path.startsWith("/configs/web/advert/")) return moduleConfigs(path.substring("/configs/web/advert/".length()));
        if (path.equals("/circle/api/integration/frontend/getCircleRank")) return circleRank(url);
        if (path.equals("/topic/integration/frontend/getTopicRank")) return topicRank(url);
        if (path.equals("/ugc/api/thread/v1/topPageRecommonFlow")) return recommendFlow(url);
        if (path.endsWith("/thread/v2/praise/thread.pb")) return praise(form);
        if (path.endsWith("/follow/v2/index/create.pb")) return follow(form, true);
        if (path.endsWith("/follow/v2/index/cancel.pb")) return follow(form, false);
        if (path.equals("/member/home/unread")) return ok(unreadMessages);
        if (path.equals("/send/center/message/v2/totalInfo")) {
            return ok(new JSONObject().put("onLineCustomerStatus", 0).put("total", unreadMessages)
                    .put("userIdStr", String.valueOf(TEST_UID)));
        }
        if (path.equals("/member/simple/info")) return ok(user(TEST_UID).put("ssoid", String.valueOf(TEST_UID)));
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
        return json(404, new JSONObject().put("code", 404).put("msg", "no stand-in for " + path).toString());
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

    private static String pic(String kind, Object id) {
        return "/static/" + kind + "/" + id + ".png";
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private MockResponse firstCategories(HttpUrl url) throws JSONException {
        if (isBlank(url.queryParameter("scene"))) return storeError("400", "scene is required");
        JSONArray list = new JSONArray();
        for (Category c : children(null)) {
            list.put(new JSONObject().put("categoryCode", c.code).put("name", c.name)
                    .put("mainPic", pic("category", c.code)).put("secondaryPic", pic("category", c.code + "-on"))
                    .put("refreshTime", c.refreshTime));
        }
        return storeOk(list);
    }

    private JSONObject goodsInfo(Product p) throws JSONException {
        return new JSONObject().put("spuId", p.spuId).put("spuName", p.name).put("marketingText", p.marketingText)
                .put("skuId", p.skuId).put("mainImg", pic("goods", p.skuId)).put("promotionsList", new JSONArray())
                .put("price", new JSONObject().put("marketPrice", "")
                        .put("originalPrice", money(p.originalPrice)).put("price", money(p.price))
                        .put("pricePrefix", "¥").put("priceSuffix", ""))
                .put("priceInfo", new JSONObject().put("originalPrice", money(p.originalPrice))
                        .put("price", money(p.price)).put("marketPrice", "")
                        .put("buyPrice", money(p.price)).put("prefix", "¥").put("suffix", "").put("currencyTag", "¥"))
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
                    .put("link", "/app/category?code=" + c.code).put("loginValid", false)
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
        for (int i = (pageIndex - 1) * pageSize; i < list.size() && i < pageIndex * pageSize; i++) {
            page.put(goodsInfo(list.get(i)));
        }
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
                        .string(4, "/app/category?code=" + c.code).int64(7, seq));
            }
        } else if (code.equals("010006")) {
            icons.message(1, meta(200, ""));
            for (Product p : products) {
                seq++;
                icons.message(2, new Pb().int64(1, p.skuId).string(2, p.name).string(3, pic("goods", p.skuId))
                        .string(4, "/app/search?keyword=" + p.name).int64(7, seq));
            }
        } else {
            icons.message(1, meta(404, "no icons " + code));
        }
        return pb(icons);
    }

    /**
     * Products {1: Meta, 2: repeated ProductDetails{1 id, 2 name, 4 link, 6 type, 7 seq, 8 repeated infos}} with infos
     * ProductDetailInfos{1 id, 2 title, 3 secondTitle, 5 price, 6 originalPrice, 7 url, 8 link, 9 seq, 25 skuId,
     * 26 pricePrefix, 41 priceInfo PriceVo{1 originalPrice, 2 price, 3 marketPrice, 5 prefix}}. The code is a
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
                    groups.message(2, productGroup(categoryId(g), g.name, "/app/category?code=" + g.code, goods));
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

    private static Pb productGroup(long id, String name, String link, List<Product> list) {
        Pb detail = new Pb().int64(1, id).string(2, name).string(4, link).int64(6, 2).int64(7, 1);
        int seq = 0;
        for (Product p : list) detail.message(8, productInfo(p, ++seq));
        return detail;
    }

    private static Pb productInfo(Product p, int seq) {
        return new Pb().int64(1, p.skuId).string(2, p.name).string(3, p.marketingText)
                .dbl(5, p.price).dbl(6, p.originalPrice).string(7, pic("goods", p.skuId))
                .string(8, "/app/product/index?skuId=" + p.skuId).int64(9, seq).int64(25, p.skuId)
                .string(26, "¥").message(41, new Pb().string(1, money(p.originalPrice)).string(2, money(p.price))
                        .string(3, "").string(5, "¥"));
    }

    /**
     * Goods recommended to the test user (me tab, pb Products): the best sellers in stock that the user has not
     * ordered yet, one group.
     */
    private MockResponse recommendedPb() {
        return pb(new Pb().message(1, meta(200, "")).message(2, productGroup(10307, "为你推荐", "", recommended())));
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
    /** Pages 210010 + n: the tab of the n-th first-level category. */
    static final int HOME_CATEGORY_PAGE_BASE = 210010;
    /** Floating ads (module 8317) and gray config: ads are plain, the page has no modules. */
    static final String FLOATING_AD_PAGE = "210018";
    /** Me tab: the page's modules, benefits, sign button, member card. */
    static final String OWN_PAGE = "230001";
    static final String OWN_BENEFIT_PAGE = "230007";
    static final String OWN_SIGN_PAGE = "230008";
    static final String OWN_MEMBER_PAGE = "230009";

    /** Store operation pages (21xxxx home, 23xxxx me); other advert codes are the community's. */
    private static boolean isStorePage(String code) {
        return code.matches("2[13]\\d{4}");
    }

    private static MockResponse pageOk(JSONArray modules) throws JSONException {
        return json(200, new JSONObject().put("code", 200).put("message", "").put("errorMessage", "")
                .put("data", modules).toString());
    }

    private static JSONObject storeModule(int id, int modelCode, String title, JSONArray details) throws JSONException {
        return new JSONObject().put("id", id).put("seq", id % 10).put("modelCode", modelCode).put("title", title)
                .put("componentCode", String.valueOf(id)).put("moduleCode", String.valueOf(id)).put("details", details);
    }

    private static JSONObject entry(long id, String title, String pic, String link) throws JSONException {
        return new JSONObject().put("id", id).put("title", title).put("name", title).put("pic", pic).put("link", link);
    }

    /** A product as a home/me goods card (HomeItemDetail with its goodsForm). */
    private static JSONObject goodsCard(Product p) throws JSONException {
        return entry(p.skuId, p.name, pic("goods", p.skuId), "/app/product/index?skuId=" + p.skuId)
                .put("secondTitle", p.marketingText)
                .put("goodsForm", new JSONObject().put("skuId", p.skuId).put("price", money(p.price))
                        .put("originPrice", money(p.originalPrice)).put("marketPrice", "").put("pricePrefix", "¥")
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
                    .put(entry(1, "消息", pic("icon", "message"), "/app/message"))));
        } else if (code.equals(HOME_RECOMMEND_PAGE)) {
            JSONArray entries = new JSONArray();
            for (Category c : firsts) {
                entries.put(entry(categoryId(c), c.name, pic("category", c.code), "/app/category?code=" + c.code));
            }
            modules.put(storeModule(10021, 831, "热门分类", entries));
            JSONArray goods = new JSONArray();
            for (Product p : bySales(products)) goods.put(goodsCard(p));
            modules.put(storeModule(10022, 817, "热销榜", goods));
        } else if (page >= HOME_CATEGORY_PAGE_BASE && page < HOME_CATEGORY_PAGE_BASE + firsts.size()) {
            Category c = firsts.get(page - HOME_CATEGORY_PAGE_BASE);
            JSONArray goods = new JSONArray();
            for (Product p : bySales(productsOf(c.code))) goods.put(goodsCard(p));
            modules.put(storeModule(10030 + page - HOME_CATEGORY_PAGE_BASE, 817, c.name, goods));
        } else if (code.equals(OWN_PAGE)) {
            JSONArray services = new JSONArray()
                    .put(entry(1, "我的订单", pic("icon", "orders"), "/app/order/list?type=1"))
                    .put(entry(2, "优惠券", pic("icon", "coupons"), "/app/coupons"))
                    .put(entry(3, "以旧换新", pic("icon", "recycle"), "/app/recycle"))
                    .put(entry(4, "在线客服", pic("icon", "service"), "/app/service"));
            modules.put(storeModule(23011, 824, "我的服务", services));
            JSONArray goods = new JSONArray();
            for (Product p : recommended()) goods.put(goodsCard(p));
            modules.put(storeModule(23012, 817, "为你推荐", goods));
        } else if (code.equals(OWN_SIGN_PAGE)) {
            modules.put(storeModule(23081, 821, "签到", new JSONArray()
                    .put(entry(1, "签到", pic("icon", "sign"), "/app/sign").put("secondTitle", "积分 " + userCredit))));
        } else if (code.equals(OWN_MEMBER_PAGE) || code.equals(OWN_BENEFIT_PAGE)) {
            String[] grade = grade();
            JSONArray logos = new JSONArray();
            JSONArray benefits = new JSONArray();
            String[] names = {"免费贴膜", "生日礼", "专属客服", "优先发货"};
            int count = Integer.parseInt(grade[2]);
            for (int i = 0; i < count; i++) {
                logos.put(entry(i + 1, names[i], pic("benefit", i + 1), "/app/member"));
                benefits.put(entry(i + 1, names[i], pic("benefit", i + 1), "/app/member"));
            }
            modules.put(storeModule(page % 1000 * 10 + 1, 823, "会员标识", logos));
            modules.put(storeModule(page % 1000 * 10 + 2, 831, grade[0], benefits).put("headerInfo", new JSONObject()
                    .put("title", grade[0]).put("colorTitle", "成长值 " + userGrowth + "/" + grade[1])
                    .put("moreLink", "/app/member")));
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

    /** Best sellers in stock that the test user has not ordered, at most six. */
    private List<Product> recommended() {
        Set<Long> bought = new HashSet<>();
        for (Order o : orders) for (long sku : o.skuIds) bought.add(sku);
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
                .put("orderGoodsForms", goods).put("orderDetailUrl", "/app/order/detail?serial=" + o.serial)
                .put("logisticsDetailUrl", "/app/order/logistics?serial=" + o.serial)
                .put("isShowImmediatePay", type == 2 ? 1 : 0);
        if (type == 2) json.put("paymentEndTime", o.createdAt + PAY_WINDOW_MILLIS);
        return json;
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
        int seen = 0;
        for (Order o : orders) {
            if (!types.contains(1) && !types.contains(o.type())) continue;
            if (seen >= (pageIndex - 1) * pageSize && seen < pageIndex * pageSize) page.put(orderInfo(o, now));
            seen++;
        }
        return comResult(200, "", page);
    }

    /** TypeCount {1 Meta, 2 repeated TypeCountDetail{1 link, 2 type, 3 count}}: 1 all (link only), 2..6 counts. */
    private MockResponse orderTypeCountPb() {
        Pb counts = new Pb().message(1, meta(200, ""))
                .message(2, new Pb().string(1, "/app/order/list?type=1").int64(2, 1));
        for (int type = 2; type <= 6; type++) {
            int n = 0;
            for (Order o : orders) if (o.type() == type) n++;
            counts.message(2, new Pb().string(1, "/app/order/list?type=" + type).int64(2, type).int64(3, n));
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

    /** Shares {1 Meta, 2 repeated SharesDetails{1 code, 2 mainTitle, 3 subTitle, 4 linkHome, 6 imageUrl}}: 201 invite. */
    private MockResponse sharesPb(HttpUrl url) {
        String code = String.valueOf(url.queryParameter("code"));
        if (!code.equals("201")) return pb(new Pb().message(1, meta(404, "no share " + code)));
        return pb(new Pb().message(1, meta(200, "")).message(2, new Pb().string(1, code).string(2, "邀请好友")
                .string(3, users.get(TEST_UID) + " 邀请你逛商城").string(4, "/app/invite?uid=" + TEST_UID)
                .string(6, pic("share", code))));
    }

    private MockResponse userDetail() throws JSONException {
        String[] grade = grade();
        int coupons = couponCount;
        JSONArray assets = new JSONArray()
                .put(new JSONObject().put("code", "coupon").put("name", "优惠券").put("num", String.valueOf(coupons))
                        .put("link", "/app/coupons").put("showFlag", true).put("sort", 1))
                .put(new JSONObject().put("code", "credit").put("name", "积分").put("num", String.valueOf(userCredit))
                        .put("link", "/app/credits").put("showFlag", true).put("sort", 2))
                .put(new JSONObject().put("code", "growing").put("name", "成长值").put("num", String.valueOf(userGrowth))
                        .put("link", "/app/member").put("showFlag", true).put("sort", 3));
        return comResult(200, "", new JSONObject().put("accountName", "test" + TEST_UID)
                .put("userName", users.get(TEST_UID)).put("avatarDefault", pic("avatar", TEST_UID))
                .put("userIdStr", String.valueOf(TEST_UID)).put("currentGrowth", userGrowth)
                .put("nextGrowth", Long.parseLong(grade[1])).put("gradeCode", grade[0]).put("couponNum", coupons)
                .put("couponLink", "/app/coupons").put("recycleNum", 0).put("userCredit", userCredit)
                .put("identities", new JSONArray())
                .put("userExtraInfo", new JSONObject().put("assetList", assets)));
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
     * (260007 / 510001: a lantern of topics, a placard of the most praised post, the recommend flow) and the
     * feature page (260005 / 510004: one column per circle). Other codes have no modules.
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
                lantern.put(new JSONObject().put("id", t.getKey()).put("seq", ++seq).put("title", t.getValue())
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
                        .put("pic", pic("post", top.tid)).put("link", "/post/detail?tid=" + top.tid))));
            }
            modules.put(module(code * 10 + 3, 862, "为你推荐").put("styleInfo",
                    new JSONObject().put("contentSourceType", 1).put("informationId", String.valueOf(code))));
        } else if (code == 260005L || code == 510004L) {
            int i = 0;
            for (Map.Entry<Long, String> c : circleNames.entrySet()) {
                modules.put(module(code * 10 + (++i), 8314, c.getValue()).put("details", new JSONArray()
                        .put(new JSONObject().put("id", c.getKey()).put("title", c.getValue())
                                .put("pic", pic("circle", c.getKey())).put("link", "/circle/detail?id=" + c.getKey()))));
            }
        }
        return ok(modules);
    }

    private MockResponse hotWords(HttpUrl url) throws JSONException {
        int index = Math.max(0, intParam(url, "index", 0));
        JSONArray words = new JSONArray();
        for (int i = 0; i < products.size() && i < 6; i++) {
            Product p = products.get((index + i) % products.size());
            words.put(new JSONObject().put("id", p.skuId).put("title", p.name).put("name", p.name)
                    .put("link", "/app/search?keyword=" + p.name).put("type", 1));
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

    private JSONObject feedPost(Post p) throws JSONException {
        JSONObject author = new JSONObject().put("uid", p.authorUid).put("nickname", users.get(p.authorUid))
                .put("avatarUrl", pic("avatar", p.authorUid)).put("followStatus", followed.contains(p.authorUid) ? 2 : 0);
        JSONObject base = new JSONObject().put("tid", p.tid).put("subject", p.subject).put("summary", p.summary)
                .put("dateline", String.valueOf(p.dateline)).put("cover", pic("post", p.tid))
                .put("shareLink", "/post/detail?tid=" + p.tid);
        JSONObject stat = new JSONObject().put("praise", p.praise).put("commentCount", p.comments)
                .put("reply", p.comments).put("browse", p.praise * 10L + p.comments);
        return new JSONObject().put("author", author).put("threadBaseInfoVO", base).put("threadStatVO", stat)
                .put("praiseStatus", p.praisedBy.contains(TEST_UID) ? 1 : 0);
    }

    /** Posts newest first, PAGE_SIZE_POSTS a page; page starts at 1. */
    private MockResponse recommendFlow(HttpUrl url) throws JSONException {
        int page = Math.max(1, intParam(url, "page", 1));
        List<Post> sorted = new ArrayList<>(posts);
        sorted.sort((a, b) -> Long.compare(b.dateline, a.dateline));
        JSONArray rows = new JSONArray();
        int from = (page - 1) * PAGE_SIZE_POSTS;
        for (int i = from; i < sorted.size() && i < from + PAGE_SIZE_POSTS; i++) {
            rows.put(new JSONObject().put("dataType", 1).put("threadInfo", feedPost(sorted.get(i))));
        }
        boolean hasNext = from + PAGE_SIZE_POSTS < sorted.size();
        return ok(new JSONObject().put("hasNext", hasNext ? 1 : 0).put("hasRecommendNext", hasNext ? 1 : 0)
                .put("total", sorted.size()).put("rows", rows));
    }

    private MockResponse praise(Map<String, String> form) throws JSONException {
        long tid = longOf(form.get("tid"));
        for (Post p : posts) {
            if (p.tid == tid) {
                if (p.praisedBy.add(TEST_UID)) p.praise++;
                return json(200, new JSONObject().put("code", 200).put("msg", String.valueOf(p.praise)).toString());
            }
        }
        return json(200, new JSONObject().put("code", 404).put("msg", "no post " + tid).toString());
    }

    private MockResponse follow(Map<String, String> form, boolean create) throws JSONException {
        long uid = longOf(form.get("uid"));
        if (!users.containsKey(uid)) {
            return json(200, new JSONObject().put("message", new JSONObject().put("code", 404)
                    .put("msg", "no user " + uid)).put("relation", 0).toString());
        }
        if (create) followed.add(uid);
        else followed.remove(uid);
        return json(200, new JSONObject().put("message", new JSONObject().put("code", 200).put("msg", ""))
                .put("relation", followed.contains(uid) ? 2 : 0).toString());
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

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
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
