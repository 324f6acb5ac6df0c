/*
 * Holds one product card's data as an immutable protobuf message and converts it to and from the
 * protobuf binary format through the Wire runtime. Instances come from the constructors, from
 * Builder.build, or from ProtoAdapter_ProductDetailInfos.decode, which reads tags into a Builder
 * and then builds. newBuilder goes the other way, copying a message back into a mutable Builder so
 * a few fields can be changed. Scalar and nested-message fields are null when absent and are
 * skipped on encode. The four repeated fields are lists that equals, hashCode and toString call
 * without null checks, so they are expected never to be null. encodedSize and encode must cover
 * the same fields with the same tags and adapters, and tags the class does not model are kept as
 * unknown fields so they survive a decode followed by an encode.
 */
package com.heytap.store.product.common.data.pb;

import com.heytap.store.product_support.data.protobuf.GoodsActivityInfo;
import com.heytap.store.product_support.data.protobuf.SellPointsForm;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * 商品列表对象
 */
public final class ProductDetailInfos extends Message<ProductDetailInfos, ProductDetailInfos.Builder> {
    /**
     * Single adapter instance for this type; the constructor passes it to the Message superclass,
     * so serialization calls made on a message go through ProtoAdapter_ProductDetailInfos below.
     */
    public static final ProtoAdapter<ProductDetailInfos> ADAPTER = new ProtoAdapter_ProductDetailInfos();

    /**
     * Fixed at zero so Java serialization does not compute an identifier from the class shape;
     * adding or reordering fields does not by itself change the serial version.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Zero value for id. The message keeps null, not this constant, when id is absent: the
     * constructors, decode and build never read any DEFAULT_ value, so a caller that wants a
     * non-null id has to fall back to it explicitly, for example id != null ? id : DEFAULT_ID.
     */
    public static final Long DEFAULT_ID = 0L;

    /**
     * Empty-string default for title. A string that is set, even to an empty one, is still
     * written: at tag 2 an empty title costs one key byte plus one zero length byte, two bytes in
     * all, because encode tests only for null.
     */
    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_SECONDTITLE = "";

    public static final String DEFAULT_THIRDTITLE = "";

    /**
     * Double fields use DOUBLE encoding, a fixed eight-byte value, so a present price of 0.0 at
     * tag 5 still costs nine bytes: one key byte and eight value bytes.
     */
    public static final Double DEFAULT_PRICE = 0.0d;

    public static final Double DEFAULT_ORIGINALPRICE = 0.0d;

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_LINK = "";

    public static final Integer DEFAULT_SEQ = 0;

    /**
     * Long fields use INT64 varints carrying seven bits per byte: a categoryId of 0 takes one
     * value byte after its key, while 300 needs two bytes because it exceeds 127.
     */
    public static final Long DEFAULT_CATEGORYID = 0L;

    public static final Long DEFAULT_LATTICEINDEX = 0L;

    public static final Integer DEFAULT_CONFIGKEYLATTICE = 0;

    public static final Integer DEFAULT_ISLOGIN = 0;

    public static final Integer DEFAULT_CONFIGPRODUCTTYPE = 0;

    public static final String DEFAULT_MARKETPRICE = "";

    public static final String DEFAULT_JSONURL = "";

    public static final String DEFAULT_NAMELABEL = "";

    public static final String DEFAULT_IMAGELABEL = "";

    public static final String DEFAULT_HEYTAPINFO = "";

    public static final Integer DEFAULT_NAMELABELWIDTH = 0;

    public static final Integer DEFAULT_NAMELABELHEIGHT = 0;

    public static final Long DEFAULT_SKUID = 0L;

    public static final String DEFAULT_PRICEPREFIX = "";

    public static final String DEFAULT_PRICESUFFIX = "";

    public static final String DEFAULT_BACKCOLOR = "";

    public static final Integer DEFAULT_CARDTYPE = 0;

    public static final Integer DEFAULT_CARDINFOTYPE = 0;

    public static final String DEFAULT_LIVEURL = "";

    public static final String DEFAULT_VIDEO = "";

    public static final Long DEFAULT_COMMENTCOUNT = 0L;

    public static final Double DEFAULT_COMMENTRATE = 0.0d;

    /**
     * A present false is still written, since encode checks only for null and never compares a
     * value with its default; this keeps an explicit false distinguishable from an absent field
     * after a round trip.
     */
    public static final Boolean DEFAULT_INTERENVE = false;

    public static final String DEFAULT_RETRIEVEID = "";

    public static final Integer DEFAULT_WEIGHT = 0;

    public static final Integer DEFAULT_ISNOTLIKE = 0;

    public static final Boolean DEFAULT_SHOWLIKE = false;

    /**
     * 商品id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    /**
     * 商品标题
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    /**
     * 第二标题(特殊价描述)
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String secondTitle;

    /**
     * 第三标题(重量级描述)
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String thirdTitle;

    /**
     * 销售价格
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double price;

    /**
     * 原价
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double originalPrice;

    /**
     * 图片路径
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    /**
     * 跳转链接
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    /**
     * 排序号
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer seq;

    /**
     * 商品标签
     */
    @WireField(
            tag = 10,
            adapter = "com.homestead.model.protobuf.LabelDetails#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<LabelDetails> labels;

    /**
     * 品类ID
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long categoryId;

    /**
     * 坑位id
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long latticeIndex;

    /**
     * 关联坑位类型
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer configKeyLattice;

    /**
     * Varint INT32 at tag 14. Tags 1 to 15, including this one, fit in a one-byte key; from
     * marketPrice at tag 16 onward every key needs two bytes on the wire.
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isLogin;

    /**
     * 商品类型
     */
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer configProductType;

    /**
     * 划线价
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String marketPrice;

    /**
     * 接口地址
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String jsonUrl;

    /**
     * 名称标签
     */
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nameLabel;

    /**
     * 角标图片
     */
    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String imageLabel;

    /**
     * 扩展信息列表
     */
    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> extendList;

    /**
     * 真皮科技视频链接
     */
    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String heytapInfo;

    /**
     * 业务线：各种服务的数据
     */
    @WireField(
            tag = 22,
            adapter = "com.homestead.model.protobuf.GoodsActivityInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<GoodsActivityInfo> activityList;

    /**
     * 标签宽(dp)
     */
    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer nameLabelWidth;

    /**
     * 标签高(dp)
     */
    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer nameLabelHeight;

    /**
     * 默认SKUID
     */
    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long skuId;

    /**
     * 价格描述前缀，例如上装汇购价/套装汇购价
     */
    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pricePrefix;

    /**
     * 价格描述后缀，例如优惠价/汇购价
     */
    @WireField(
            tag = 27,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String priceSuffix;

    /**
     * 卡片背景色
     */
    @WireField(
            tag = 28,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String backColor;

    /**
     * 卡片类型
     */
    @WireField(
            tag = 29,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cardType;

    /**
     * 商品直播信息
     */
    @WireField(
            tag = 30,
            adapter = "com.homestead.model.protobuf.LiveInfoVT#ADAPTER"
    )
    public final LiveInfoVT liveInfo;

    /**
     * 卡片信息类型
     */
    @WireField(
            tag = 31,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cardInfoType;

    /**
     * 商品结构化数据
     */
    @WireField(
            tag = 32,
            adapter = "com.homestead.model.protobuf.NewProduct#ADAPTER"
    )
    public final NewProduct newProduct;

    /**
     * 秒杀数据
     */
    @WireField(
            tag = 33,
            adapter = "com.homestead.model.protobuf.Seckill#ADAPTER"
    )
    public final Seckill seckill;

    /**
     * 直播间跳转URL
     */
    @WireField(
            tag = 34,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String liveUrl;

    /**
     * 视频信息，如果为视频则需要，如果为空，则否
     */
    @WireField(
            tag = 35,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String video;

    /**
     * Nested message at tag 36 written length-delimited through CardRankingInfo.ADAPTER; when null
     * it contributes nothing to encodedSize, is skipped by encode and is left untouched by redact.
     */
    @WireField(
            tag = 36,
            adapter = "com.homestead.model.protobuf.CardRankingInfo#ADAPTER"
    )
    public final CardRankingInfo rankInfo;

    /**
     * 卖点
     */
    @WireField(
            tag = 37,
            adapter = "com.homestead.model.protobuf.SellPointsForm#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SellPointsForm> sellPoints;

    /**
     * 评论总数
     */
    @WireField(
            tag = 38,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long commentCount;

    /**
     * 好评率
     */
    @WireField(
            tag = 39,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double commentRate;

    /**
     * 是否官方渠道
     */
    @WireField(
            tag = 40,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean interenve;

    /**
     * 价格实体
     */
    @WireField(
            tag = 41,
            adapter = "com.homestead.model.protobuf.PriceVo#ADAPTER"
    )
    public final PriceVo priceInfo;

    /**
     * 召回ID,后端用的
     */
    @WireField(
            tag = 99,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String retrieveId;

    /**
     * 权重，后端用的
     */
    @WireField(
            tag = 100,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer weight;

    /**
     * 是否有超过6个买过标签，大于0表示有，不能送标签要显示
     */
    @WireField(
            tag = 101,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isNotLike;

    /**
     * 是否显示买过标签
     */
    @WireField(
            tag = 1000,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean showlike;

    /**
     * Constructor for messages with no unknown fields: it forwards every argument unchanged and
     * supplies ByteString.EMPTY, so the message encodes exactly the listed fields and nothing
     * extra.
     */
    public ProductDetailInfos(Long id, String title, String secondTitle, String thirdTitle, Double price,
            Double originalPrice, String url, String link, Integer seq, List<LabelDetails> labels, Long categoryId,
            Long latticeIndex, Integer configKeyLattice, Integer isLogin, Integer configProductType, String marketPrice,
            String jsonUrl, String nameLabel, String imageLabel, List<String> extendList, String heytapInfo,
            List<GoodsActivityInfo> activityList, Integer nameLabelWidth, Integer nameLabelHeight, Long skuId,
            String pricePrefix, String priceSuffix, String backColor, Integer cardType, LiveInfoVT liveInfo,
            Integer cardInfoType, NewProduct newProduct, Seckill seckill, String liveUrl, String video,
            CardRankingInfo rankInfo, List<SellPointsForm> sellPoints, Long commentCount, Double commentRate,
            Boolean interenve, PriceVo priceInfo, String retrieveId, Integer weight, Integer isNotLike,
            Boolean showlike) {
        this(id, title, secondTitle, thirdTitle, price, originalPrice, url, link, seq, labels, categoryId, latticeIndex, configKeyLattice, isLogin, configProductType, marketPrice, jsonUrl, nameLabel, imageLabel, extendList, heytapInfo, activityList, nameLabelWidth, nameLabelHeight, skuId, pricePrefix, priceSuffix, backColor, cardType, liveInfo, cardInfoType, newProduct, seckill, liveUrl, video, rankInfo, sellPoints, commentCount, commentRate, interenve, priceInfo, retrieveId, weight, isNotLike, showlike, ByteString.EMPTY);
    }

    /**
     * Full constructor, reached from Builder.build and therefore from decode and redact;
     * unknownFields carries the raw bytes of tags this class does not recognise so encode can
     * write them back out unchanged.
     */
    public ProductDetailInfos(Long id, String title, String secondTitle, String thirdTitle, Double price,
            Double originalPrice, String url, String link, Integer seq, List<LabelDetails> labels, Long categoryId,
            Long latticeIndex, Integer configKeyLattice, Integer isLogin, Integer configProductType, String marketPrice,
            String jsonUrl, String nameLabel, String imageLabel, List<String> extendList, String heytapInfo,
            List<GoodsActivityInfo> activityList, Integer nameLabelWidth, Integer nameLabelHeight, Long skuId,
            String pricePrefix, String priceSuffix, String backColor, Integer cardType, LiveInfoVT liveInfo,
            Integer cardInfoType, NewProduct newProduct, Seckill seckill, String liveUrl, String video,
            CardRankingInfo rankInfo, List<SellPointsForm> sellPoints, Long commentCount, Double commentRate,
            Boolean interenve, PriceVo priceInfo, String retrieveId, Integer weight, Integer isNotLike, Boolean showlike,
            ByteString unknownFields) {
        // Java requires the superclass call first; Message stores the adapter and the unknown
        // bytes, and the assignments after it only fill this class's public final fields.
        super(ADAPTER, unknownFields);
        this.id = id;
        this.title = title;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
        this.price = price;
        this.originalPrice = originalPrice;
        this.url = url;
        this.link = link;
        this.seq = seq;
        // Repeated fields go through Internal.immutableCopyOf, which rejects a null list, so a
        // constructed message never holds one; equals, hashCode, toString and the adapter rely on
        // that when they call the lists directly.
        this.labels = Internal.immutableCopyOf("labels", labels);
        this.categoryId = categoryId;
        this.latticeIndex = latticeIndex;
        this.configKeyLattice = configKeyLattice;
        this.isLogin = isLogin;
        this.configProductType = configProductType;
        this.marketPrice = marketPrice;
        this.jsonUrl = jsonUrl;
        this.nameLabel = nameLabel;
        this.imageLabel = imageLabel;
        // Same treatment as labels: a null extendList fails here, at construction, rather than
        // later inside equals or encode.
        this.extendList = Internal.immutableCopyOf("extendList", extendList);
        this.heytapInfo = heytapInfo;
        this.activityList = Internal.immutableCopyOf("activityList", activityList);
        this.nameLabelWidth = nameLabelWidth;
        this.nameLabelHeight = nameLabelHeight;
        this.skuId = skuId;
        this.pricePrefix = pricePrefix;
        this.priceSuffix = priceSuffix;
        this.backColor = backColor;
        this.cardType = cardType;
        this.liveInfo = liveInfo;
        this.cardInfoType = cardInfoType;
        this.newProduct = newProduct;
        this.seckill = seckill;
        this.liveUrl = liveUrl;
        this.video = video;
        this.rankInfo = rankInfo;
        // sellPoints is the last of the four repeated fields. A new repeated field needs the same
        // copy here, an empty list in the Builder constructor, a copyOf in newBuilder, an add in
        // decode and a direct list call in equals, hashCode and encode.
        this.sellPoints = Internal.immutableCopyOf("sellPoints", sellPoints);
        this.commentCount = commentCount;
        this.commentRate = commentRate;
        this.interenve = interenve;
        this.priceInfo = priceInfo;
        this.retrieveId = retrieveId;
        this.weight = weight;
        this.isNotLike = isNotLike;
        this.showlike = showlike;
    }

    /**
     * Returns a Builder preloaded with this message's values so a caller can change a few fields
     * and build a new message; scalar values and nested messages are shared by reference.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.title = title;
        builder.secondTitle = secondTitle;
        builder.thirdTitle = thirdTitle;
        builder.price = price;
        builder.originalPrice = originalPrice;
        builder.url = url;
        builder.link = link;
        builder.seq = seq;
        // Lists are put into mutable lists through Internal.copyOf because the builder's lists get
        // changed in place: decode appends to them and redact rewrites their elements, neither of
        // which works on the message's unmodifiable lists.
        builder.labels = Internal.copyOf("labels", labels);
        builder.categoryId = categoryId;
        builder.latticeIndex = latticeIndex;
        builder.configKeyLattice = configKeyLattice;
        builder.isLogin = isLogin;
        builder.configProductType = configProductType;
        builder.marketPrice = marketPrice;
        builder.jsonUrl = jsonUrl;
        builder.nameLabel = nameLabel;
        builder.imageLabel = imageLabel;
        builder.extendList = Internal.copyOf("extendList", extendList);
        builder.heytapInfo = heytapInfo;
        builder.activityList = Internal.copyOf("activityList", activityList);
        builder.nameLabelWidth = nameLabelWidth;
        builder.nameLabelHeight = nameLabelHeight;
        builder.skuId = skuId;
        builder.pricePrefix = pricePrefix;
        builder.priceSuffix = priceSuffix;
        builder.backColor = backColor;
        builder.cardType = cardType;
        builder.liveInfo = liveInfo;
        builder.cardInfoType = cardInfoType;
        builder.newProduct = newProduct;
        builder.seckill = seckill;
        builder.liveUrl = liveUrl;
        builder.video = video;
        builder.rankInfo = rankInfo;
        builder.sellPoints = Internal.copyOf("sellPoints", sellPoints);
        builder.commentCount = commentCount;
        builder.commentRate = commentRate;
        builder.interenve = interenve;
        builder.priceInfo = priceInfo;
        builder.retrieveId = retrieveId;
        builder.weight = weight;
        builder.isNotLike = isNotLike;
        builder.showlike = showlike;
        // Carries the unknown bytes over so a message rebuilt from this builder still writes the
        // tags this class does not model; redact clears them again afterwards.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Compares the unknown bytes first and then every field, so two messages that differ only in
     * tags this class does not model are still unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null too, so equals(null) returns false without a separate
        // check.
        if (!(other instanceof ProductDetailInfos)) {
            return false;
        }
        ProductDetailInfos o = (ProductDetailInfos) other;
        // Scalars and nested messages go through Internal.equals, which accepts null on either
        // side, while lists call equals directly because they are non-null after construction.
        // Double fields compare with Double.equals, so 0.0 and -0.0 differ and NaN equals NaN.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(title, o.title)
                && Internal.equals(secondTitle, o.secondTitle)
                && Internal.equals(thirdTitle, o.thirdTitle)
                && Internal.equals(price, o.price)
                && Internal.equals(originalPrice, o.originalPrice)
                && Internal.equals(url, o.url)
                && Internal.equals(link, o.link)
                && Internal.equals(seq, o.seq)
                && labels.equals(o.labels)
                && Internal.equals(categoryId, o.categoryId)
                && Internal.equals(latticeIndex, o.latticeIndex)
                && Internal.equals(configKeyLattice, o.configKeyLattice)
                && Internal.equals(isLogin, o.isLogin)
                && Internal.equals(configProductType, o.configProductType)
                && Internal.equals(marketPrice, o.marketPrice)
                && Internal.equals(jsonUrl, o.jsonUrl)
                && Internal.equals(nameLabel, o.nameLabel)
                && Internal.equals(imageLabel, o.imageLabel)
                && extendList.equals(o.extendList)
                && Internal.equals(heytapInfo, o.heytapInfo)
                && activityList.equals(o.activityList)
                && Internal.equals(nameLabelWidth, o.nameLabelWidth)
                && Internal.equals(nameLabelHeight, o.nameLabelHeight)
                && Internal.equals(skuId, o.skuId)
                && Internal.equals(pricePrefix, o.pricePrefix)
                && Internal.equals(priceSuffix, o.priceSuffix)
                && Internal.equals(backColor, o.backColor)
                && Internal.equals(cardType, o.cardType)
                && Internal.equals(liveInfo, o.liveInfo)
                && Internal.equals(cardInfoType, o.cardInfoType)
                && Internal.equals(newProduct, o.newProduct)
                && Internal.equals(seckill, o.seckill)
                && Internal.equals(liveUrl, o.liveUrl)
                && Internal.equals(video, o.video)
                && Internal.equals(rankInfo, o.rankInfo)
                && sellPoints.equals(o.sellPoints)
                && Internal.equals(commentCount, o.commentCount)
                && Internal.equals(commentRate, o.commentRate)
                && Internal.equals(interenve, o.interenve)
                && Internal.equals(priceInfo, o.priceInfo)
                && Internal.equals(retrieveId, o.retrieveId)
                && Internal.equals(weight, o.weight)
                && Internal.equals(isNotLike, o.isNotLike)
                && Internal.equals(showlike, o.showlike);
    }

    /**
     * Mixes the unknown bytes and then each field into a running value with multiplier 37, using 0
     * for null, and caches the result in the hashCode field inherited from Message; messages never
     * change after construction, so the cached value stays valid.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means not yet computed; if the mixed value itself comes out as 0, it is just
        // recomputed on every call and gives the same answer each time.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Worked step: with a running value of 2 and id = 5L, whose Long hash is 5, this line
            // yields 2 * 37 + 5 = 79. Int overflow wraps around, which is expected in a hash.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (secondTitle != null ? secondTitle.hashCode() : 0);
            result = result * 37 + (thirdTitle != null ? thirdTitle.hashCode() : 0);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (originalPrice != null ? originalPrice.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (seq != null ? seq.hashCode() : 0);
            // List hashes come from List.hashCode, so element order counts: labels [a, b] and [b,
            // a] hash differently, in line with equals, which also compares lists in order.
            result = result * 37 + labels.hashCode();
            result = result * 37 + (categoryId != null ? categoryId.hashCode() : 0);
            result = result * 37 + (latticeIndex != null ? latticeIndex.hashCode() : 0);
            result = result * 37 + (configKeyLattice != null ? configKeyLattice.hashCode() : 0);
            result = result * 37 + (isLogin != null ? isLogin.hashCode() : 0);
            result = result * 37 + (configProductType != null ? configProductType.hashCode() : 0);
            result = result * 37 + (marketPrice != null ? marketPrice.hashCode() : 0);
            result = result * 37 + (jsonUrl != null ? jsonUrl.hashCode() : 0);
            result = result * 37 + (nameLabel != null ? nameLabel.hashCode() : 0);
            result = result * 37 + (imageLabel != null ? imageLabel.hashCode() : 0);
            result = result * 37 + extendList.hashCode();
            result = result * 37 + (heytapInfo != null ? heytapInfo.hashCode() : 0);
            result = result * 37 + activityList.hashCode();
            result = result * 37 + (nameLabelWidth != null ? nameLabelWidth.hashCode() : 0);
            result = result * 37 + (nameLabelHeight != null ? nameLabelHeight.hashCode() : 0);
            result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
            result = result * 37 + (pricePrefix != null ? pricePrefix.hashCode() : 0);
            result = result * 37 + (priceSuffix != null ? priceSuffix.hashCode() : 0);
            result = result * 37 + (backColor != null ? backColor.hashCode() : 0);
            result = result * 37 + (cardType != null ? cardType.hashCode() : 0);
            result = result * 37 + (liveInfo != null ? liveInfo.hashCode() : 0);
            result = result * 37 + (cardInfoType != null ? cardInfoType.hashCode() : 0);
            result = result * 37 + (newProduct != null ? newProduct.hashCode() : 0);
            result = result * 37 + (seckill != null ? seckill.hashCode() : 0);
            result = result * 37 + (liveUrl != null ? liveUrl.hashCode() : 0);
            result = result * 37 + (video != null ? video.hashCode() : 0);
            result = result * 37 + (rankInfo != null ? rankInfo.hashCode() : 0);
            result = result * 37 + sellPoints.hashCode();
            result = result * 37 + (commentCount != null ? commentCount.hashCode() : 0);
            result = result * 37 + (commentRate != null ? commentRate.hashCode() : 0);
            result = result * 37 + (interenve != null ? interenve.hashCode() : 0);
            result = result * 37 + (priceInfo != null ? priceInfo.hashCode() : 0);
            result = result * 37 + (retrieveId != null ? retrieveId.hashCode() : 0);
            result = result * 37 + (weight != null ? weight.hashCode() : 0);
            result = result * 37 + (isNotLike != null ? isNotLike.hashCode() : 0);
            result = result * 37 + (showlike != null ? showlike.hashCode() : 0);
            // Two threads computing at once write the same int, so the order of their writes does
            // not change the cached value.
            hashCode = result;
        }
        return result;
    }

    /**
     * Builds a readable dump that lists only fields that are set: null scalars and empty lists are
     * skipped, and unknown fields are never printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is prefixed with ", " so no field has to know whether it comes first;
        // the leading separator is removed at the end.
        if (id != null) {
            builder.append(", id=");
            builder.append(id);
        }
        if (title != null) {
            builder.append(", title=");
            builder.append(title);
        }
        if (secondTitle != null) {
            builder.append(", secondTitle=");
            builder.append(secondTitle);
        }
        if (thirdTitle != null) {
            builder.append(", thirdTitle=");
            builder.append(thirdTitle);
        }
        if (price != null) {
            builder.append(", price=");
            builder.append(price);
        }
        if (originalPrice != null) {
            builder.append(", originalPrice=");
            builder.append(originalPrice);
        }
        if (url != null) {
            builder.append(", url=");
            builder.append(url);
        }
        if (link != null) {
            builder.append(", link=");
            builder.append(link);
        }
        if (seq != null) {
            builder.append(", seq=");
            builder.append(seq);
        }
        // Lists are printed only when non-empty, using the list's own toString, which in turn
        // prints each element with its toString.
        if (!labels.isEmpty()) {
            builder.append(", labels=");
            builder.append(labels);
        }
        if (categoryId != null) {
            builder.append(", categoryId=");
            builder.append(categoryId);
        }
        if (latticeIndex != null) {
            builder.append(", latticeIndex=");
            builder.append(latticeIndex);
        }
        if (configKeyLattice != null) {
            builder.append(", configKeyLattice=");
            builder.append(configKeyLattice);
        }
        if (isLogin != null) {
            builder.append(", isLogin=");
            builder.append(isLogin);
        }
        if (configProductType != null) {
            builder.append(", configProductType=");
            builder.append(configProductType);
        }
        if (marketPrice != null) {
            builder.append(", marketPrice=");
            builder.append(marketPrice);
        }
        if (jsonUrl != null) {
            builder.append(", jsonUrl=");
            builder.append(jsonUrl);
        }
        if (nameLabel != null) {
            builder.append(", nameLabel=");
            builder.append(nameLabel);
        }
        if (imageLabel != null) {
            builder.append(", imageLabel=");
            builder.append(imageLabel);
        }
        if (!extendList.isEmpty()) {
            builder.append(", extendList=");
            builder.append(extendList);
        }
        if (heytapInfo != null) {
            builder.append(", heytapInfo=");
            builder.append(heytapInfo);
        }
        if (!activityList.isEmpty()) {
            builder.append(", activityList=");
            builder.append(activityList);
        }
        if (nameLabelWidth != null) {
            builder.append(", nameLabelWidth=");
            builder.append(nameLabelWidth);
        }
        if (nameLabelHeight != null) {
            builder.append(", nameLabelHeight=");
            builder.append(nameLabelHeight);
        }
        if (skuId != null) {
            builder.append(", skuId=");
            builder.append(skuId);
        }
        if (pricePrefix != null) {
            builder.append(", pricePrefix=");
            builder.append(pricePrefix);
        }
        if (priceSuffix != null) {
            builder.append(", priceSuffix=");
            builder.append(priceSuffix);
        }
        if (backColor != null) {
            builder.append(", backColor=");
            builder.append(backColor);
        }
        if (cardType != null) {
            builder.append(", cardType=");
            builder.append(cardType);
        }
        if (liveInfo != null) {
            builder.append(", liveInfo=");
            builder.append(liveInfo);
        }
        if (cardInfoType != null) {
            builder.append(", cardInfoType=");
            builder.append(cardInfoType);
        }
        if (newProduct != null) {
            builder.append(", newProduct=");
            builder.append(newProduct);
        }
        if (seckill != null) {
            builder.append(", seckill=");
            builder.append(seckill);
        }
        if (liveUrl != null) {
            builder.append(", liveUrl=");
            builder.append(liveUrl);
        }
        if (video != null) {
            builder.append(", video=");
            builder.append(video);
        }
        if (rankInfo != null) {
            builder.append(", rankInfo=");
            builder.append(rankInfo);
        }
        if (!sellPoints.isEmpty()) {
            builder.append(", sellPoints=");
            builder.append(sellPoints);
        }
        if (commentCount != null) {
            builder.append(", commentCount=");
            builder.append(commentCount);
        }
        if (commentRate != null) {
            builder.append(", commentRate=");
            builder.append(commentRate);
        }
        if (interenve != null) {
            builder.append(", interenve=");
            builder.append(interenve);
        }
        if (priceInfo != null) {
            builder.append(", priceInfo=");
            builder.append(priceInfo);
        }
        if (retrieveId != null) {
            builder.append(", retrieveId=");
            builder.append(retrieveId);
        }
        if (weight != null) {
            builder.append(", weight=");
            builder.append(weight);
        }
        if (isNotLike != null) {
            builder.append(", isNotLike=");
            builder.append(isNotLike);
        }
        if (showlike != null) {
            builder.append(", showlike=");
            builder.append(showlike);
        }
        // replace(0, 2, ...) swaps the first ", " for the class name: with only id = 7 set, ",
        // id=7" becomes "ProductDetailInfos{id=7}". With nothing set the buffer is empty,
        // StringBuilder.replace clamps the end index to length 0, and the result is
        // "ProductDetailInfos{}".
        return builder.replace(0, 2, "ProductDetailInfos{").append('}').toString();
    }

    /**
     * Mutable counterpart used to assemble or edit a message; its fields can be written directly
     * or through the chained setters, and build passes them positionally to the full constructor.
     * A fresh Builder needs nothing set: it builds a message with every scalar null and every list
     * empty.
     */
    public static final class Builder extends Message.Builder<ProductDetailInfos, Builder> {
        /**
         * Builder fields mirror the message fields one for one and are public so decode and redact
         * can read and write them directly; decode, for instance, appends to labels without going
         * through setLabels.
         */
        public Long id;

        public String title;

        public String secondTitle;

        public String thirdTitle;

        public Double price;

        public Double originalPrice;

        public String url;

        public String link;

        public Integer seq;

        /**
         * Starts as an empty mutable list from the constructor; setLabels may replace it with the
         * caller's own list object, which the builder then keeps and shares.
         */
        public List<LabelDetails> labels;

        public Long categoryId;

        public Long latticeIndex;

        public Integer configKeyLattice;

        public Integer isLogin;

        public Integer configProductType;

        public String marketPrice;

        public String jsonUrl;

        public String nameLabel;

        public String imageLabel;

        public List<String> extendList;

        public String heytapInfo;

        public List<GoodsActivityInfo> activityList;

        public Integer nameLabelWidth;

        public Integer nameLabelHeight;

        public Long skuId;

        public String pricePrefix;

        public String priceSuffix;

        public String backColor;

        public Integer cardType;

        public LiveInfoVT liveInfo;

        public Integer cardInfoType;

        public NewProduct newProduct;

        public Seckill seckill;

        public String liveUrl;

        public String video;

        public CardRankingInfo rankInfo;

        public List<SellPointsForm> sellPoints;

        public Long commentCount;

        public Double commentRate;

        public Boolean interenve;

        public PriceVo priceInfo;

        public String retrieveId;

        public Integer weight;

        public Integer isNotLike;

        public Boolean showlike;

        /**
         * Creates the four repeated lists up front so decode can call add on them at once and
         * build does not receive a null list unless a caller assigns null to a public list field
         * directly, which the constructor then rejects.
         */
        public Builder() {
            labels = Internal.newMutableList();
            extendList = Internal.newMutableList();
            activityList = Internal.newMutableList();
            sellPoints = Internal.newMutableList();
        }

        /**
         * 商品id
         */
        public Builder setId(Long id) {
            // Setters store the value as given and return this so calls can be chained; passing
            // null clears the field, and the built message then leaves it out of the encoding.
            this.id = id;
            return this;
        }

        /**
         * 商品标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 第二标题(特殊价描述)
         */
        public Builder setSecondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
            return this;
        }

        /**
         * 第三标题(重量级描述)
         */
        public Builder setThirdTitle(String thirdTitle) {
            this.thirdTitle = thirdTitle;
            return this;
        }

        /**
         * 销售价格
         */
        public Builder setPrice(Double price) {
            // No range check is made: a negative or NaN price is stored and later encoded as
            // given, since DOUBLE keeps the full 64-bit value.
            this.price = price;
            return this;
        }

        /**
         * 原价
         */
        public Builder setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        /**
         * 图片路径
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * 跳转链接
         */
        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * 排序号
         */
        public Builder setSeq(Integer seq) {
            // Stored for an INT32 varint; a value such as -1 is accepted and costs ten value bytes
            // on the wire, because negative int32 varints are sign-extended to 64 bits, while 0 to
            // 127 take one byte.
            this.seq = seq;
            return this;
        }

        /**
         * 商品标签
         */
        public Builder setLabels(List<LabelDetails> labels) {
            // Internal.checkElementsNotNull throws on a null list or a null element before
            // anything is stored, so a bad list fails at this call rather than at encode. The
            // caller's list object itself is kept, so edits the caller makes to it before build
            // still show up in the built message.
            Internal.checkElementsNotNull(labels);
            this.labels = labels;
            return this;
        }

        /**
         * 品类ID
         */
        public Builder setCategoryId(Long categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        /**
         * 坑位id
         */
        public Builder setLatticeIndex(Long latticeIndex) {
            this.latticeIndex = latticeIndex;
            return this;
        }

        /**
         * 关联坑位类型
         */
        public Builder setConfigKeyLattice(Integer configKeyLattice) {
            this.configKeyLattice = configKeyLattice;
            return this;
        }

        /**
         * Stores the INT32 value for tag 14 as given, with null meaning absent; no value is
         * checked here.
         */
        public Builder setIsLogin(Integer isLogin) {
            this.isLogin = isLogin;
            return this;
        }

        /**
         * 商品类型
         */
        public Builder setConfigProductType(Integer configProductType) {
            this.configProductType = configProductType;
            return this;
        }

        /**
         * 划线价
         */
        public Builder setMarketPrice(String marketPrice) {
            // marketPrice is a string, unlike price and originalPrice, so it is written as UTF-8
            // text at tag 16 with a two-byte key and is neither parsed nor range-checked here.
            this.marketPrice = marketPrice;
            return this;
        }

        /**
         * 接口地址
         */
        public Builder setJsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
            return this;
        }

        /**
         * 名称标签
         */
        public Builder setNameLabel(String nameLabel) {
            this.nameLabel = nameLabel;
            return this;
        }

        /**
         * 角标图片
         */
        public Builder setImageLabel(String imageLabel) {
            this.imageLabel = imageLabel;
            return this;
        }

        /**
         * 扩展信息列表
         */
        public Builder setExtendList(List<String> extendList) {
            // Same element check as setLabels: a list such as ["a", null] is rejected here, while
            // an empty list is accepted and writes nothing for tag 20.
            Internal.checkElementsNotNull(extendList);
            this.extendList = extendList;
            return this;
        }

        /**
         * 真皮科技视频链接
         */
        public Builder setHeytapInfo(String heytapInfo) {
            this.heytapInfo = heytapInfo;
            return this;
        }

        /**
         * 业务线：各种服务的数据
         */
        public Builder setActivityList(List<GoodsActivityInfo> activityList) {
            // Checked like the other lists; each element is later written as its own tag-22
            // record, so list order is the order a decoder reads them back in.
            Internal.checkElementsNotNull(activityList);
            this.activityList = activityList;
            return this;
        }

        /**
         * 标签宽(dp)
         */
        public Builder setNameLabelWidth(Integer nameLabelWidth) {
            // Width and height are independent INT32 values; nothing ties them together, so
            // setting one without the other leaves the other absent.
            this.nameLabelWidth = nameLabelWidth;
            return this;
        }

        /**
         * 标签高(dp)
         */
        public Builder setNameLabelHeight(Integer nameLabelHeight) {
            this.nameLabelHeight = nameLabelHeight;
            return this;
        }

        /**
         * 默认SKUID
         */
        public Builder setSkuId(Long skuId) {
            this.skuId = skuId;
            return this;
        }

        /**
         * 价格描述前缀，例如上装汇购价/套装汇购价
         */
        public Builder setPricePrefix(String pricePrefix) {
            this.pricePrefix = pricePrefix;
            return this;
        }

        /**
         * 价格描述后缀，例如优惠价/汇购价
         */
        public Builder setPriceSuffix(String priceSuffix) {
            this.priceSuffix = priceSuffix;
            return this;
        }

        /**
         * 卡片背景色
         */
        public Builder setBackColor(String backColor) {
            // The colour is kept as an opaque string; no format is checked here or during
            // encoding.
            this.backColor = backColor;
            return this;
        }

        /**
         * 卡片类型
         */
        public Builder setCardType(Integer cardType) {
            this.cardType = cardType;
            return this;
        }

        /**
         * 商品直播信息
         */
        public Builder setLiveInfo(LiveInfoVT liveInfo) {
            // Nested messages are held by reference; redact later replaces the builder's reference
            // with the result of LiveInfoVT.ADAPTER.redact.
            this.liveInfo = liveInfo;
            return this;
        }

        /**
         * 卡片信息类型
         */
        public Builder setCardInfoType(Integer cardInfoType) {
            this.cardInfoType = cardInfoType;
            return this;
        }

        /**
         * 商品结构化数据
         */
        public Builder setNewProduct(NewProduct newProduct) {
            this.newProduct = newProduct;
            return this;
        }

        /**
         * 秒杀数据
         */
        public Builder setSeckill(Seckill seckill) {
            this.seckill = seckill;
            return this;
        }

        /**
         * 直播间跳转URL
         */
        public Builder setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
            return this;
        }

        /**
         * 视频信息，如果为视频则需要，如果为空，则否
         */
        public Builder setVideo(String video) {
            this.video = video;
            return this;
        }

        /**
         * Stores the nested ranking message for tag 36; null leaves the tag out of encodedSize and
         * encode alike.
         */
        public Builder setRankInfo(CardRankingInfo rankInfo) {
            this.rankInfo = rankInfo;
            return this;
        }

        /**
         * 卖点
         */
        public Builder setSellPoints(List<SellPointsForm> sellPoints) {
            // Same element check as the other list setters; the list is stored as given and each
            // element is written as its own tag-37 record.
            Internal.checkElementsNotNull(sellPoints);
            this.sellPoints = sellPoints;
            return this;
        }

        /**
         * 评论总数
         */
        public Builder setCommentCount(Long commentCount) {
            this.commentCount = commentCount;
            return this;
        }

        /**
         * 好评率
         */
        public Builder setCommentRate(Double commentRate) {
            // Stored as DOUBLE at tag 39, whose key 39 << 3 | 1 = 313 needs two varint bytes, so a
            // rate such as 0.95 costs 2 + 8 = 10 bytes.
            this.commentRate = commentRate;
            return this;
        }

        /**
         * 是否官方渠道
         */
        public Builder setInterenve(Boolean interenve) {
            // BOOL at tag 40: a two-byte key plus one value byte, three bytes for either true or
            // false, while null omits the field entirely.
            this.interenve = interenve;
            return this;
        }

        /**
         * 价格实体
         */
        public Builder setPriceInfo(PriceVo priceInfo) {
            this.priceInfo = priceInfo;
            return this;
        }

        /**
         * 召回ID,后端用的
         */
        public Builder setRetrieveId(String retrieveId) {
            // Tag 99 is outside the 1 to 41 run used by most fields; its key 99 << 3 | 2 = 794
            // still fits in two varint bytes.
            this.retrieveId = retrieveId;
            return this;
        }

        /**
         * 权重，后端用的
         */
        public Builder setWeight(Integer weight) {
            // INT32 at tag 100, key 800, two bytes; a weight of 5 therefore costs three bytes in
            // all.
            this.weight = weight;
            return this;
        }

        /**
         * 是否有超过6个买过标签，大于0表示有，不能送标签要显示
         */
        public Builder setIsNotLike(Integer isNotLike) {
            // INT32 at tag 101; any int, including negatives, is stored as given, with negatives
            // sign-extended to ten value bytes when encoded.
            this.isNotLike = isNotLike;
            return this;
        }

        /**
         * 是否显示买过标签
         */
        public Builder setShowlike(Boolean showlike) {
            // BOOL at tag 1000, the highest tag here: its key 1000 << 3 = 8000 needs two varint
            // bytes, so showlike = true costs three bytes.
            this.showlike = showlike;
            return this;
        }

        /**
         * Produces a new message from the current builder state, together with unknown fields
         * gathered through addUnknownField or addUnknownFields.
         */
        @Override
        public ProductDetailInfos build() {
            // Argument order must match the constructor's parameter order exactly; several
            // neighbours share a type, such as title, secondTitle and thirdTitle, so a swap would
            // compile and silently move values between tags.
            return new ProductDetailInfos(id, title, secondTitle, thirdTitle, price, originalPrice, url, link, seq, labels, categoryId, latticeIndex, configKeyLattice, isLogin, configProductType, marketPrice, jsonUrl, nameLabel, imageLabel, extendList, heytapInfo, activityList, nameLabelWidth, nameLabelHeight, skuId, pricePrefix, priceSuffix, backColor, cardType, liveInfo, cardInfoType, newProduct, seckill, liveUrl, video, rankInfo, sellPoints, commentCount, commentRate, interenve, priceInfo, retrieveId, weight, isNotLike, showlike, super.buildUnknownFields());
        }
    }

    /**
     * Converts ProductDetailInfos to and from protobuf bytes; encodedSize, encode and decode must
     * agree on every field's tag and adapter, and redact produces a copy whose nested messages
     * have gone through their own adapters' redact.
     */
    private static final class ProtoAdapter_ProductDetailInfos extends ProtoAdapter<ProductDetailInfos> {
        ProtoAdapter_ProductDetailInfos() {
            // LENGTH_DELIMITED because a message nested in another is written as a length prefix
            // followed by its bytes; the class literal identifies the type this adapter handles.
            super(FieldEncoding.LENGTH_DELIMITED, ProductDetailInfos.class);
        }

        /**
         * Returns the exact number of bytes encode will write: the sum of each present field's
         * key-plus-value size, the repeated fields' sizes and the raw unknown bytes. The Wire
         * runtime uses it for the length prefix when this message is nested, so it must change
         * together with encode.
         */
        @Override
        public int encodedSize(ProductDetailInfos value) {
            // Worked example with only id = 5 and showlike = true and no unknown bytes: tag 1
            // INT64 gives 1 key byte + 1 value byte = 2, tag 1000 BOOL gives 2 key bytes + 1 = 3,
            // empty repeated lists add 0, for a total of 5.
            return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0) + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0) + (value.secondTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.secondTitle) : 0) + (value.thirdTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.thirdTitle) : 0) + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.price) : 0) + (value.originalPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.originalPrice) : 0) + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.url) : 0) + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.link) : 0) + (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.seq) : 0) + LabelDetails.ADAPTER.asRepeated().encodedSizeWithTag(10, value.labels) + (value.categoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.categoryId) : 0) + (value.latticeIndex != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, value.latticeIndex) : 0) + (value.configKeyLattice != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.configKeyLattice) : 0) + (value.isLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.isLogin) : 0) + (value.configProductType != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.configProductType) : 0) + (value.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.marketPrice) : 0) + (value.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.jsonUrl) : 0) + (value.nameLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.nameLabel) : 0) + (value.imageLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.imageLabel) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(20, value.extendList) + (value.heytapInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(21, value.heytapInfo) : 0) + GoodsActivityInfo.ADAPTER.asRepeated().encodedSizeWithTag(22, value.activityList) + (value.nameLabelWidth != null ? ProtoAdapter.INT32.encodedSizeWithTag(23, value.nameLabelWidth) : 0) + (value.nameLabelHeight != null ? ProtoAdapter.INT32.encodedSizeWithTag(24, value.nameLabelHeight) : 0) + (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(25, value.skuId) : 0) + (value.pricePrefix != null ? ProtoAdapter.STRING.encodedSizeWithTag(26, value.pricePrefix) : 0) + (value.priceSuffix != null ? ProtoAdapter.STRING.encodedSizeWithTag(27, value.priceSuffix) : 0) + (value.backColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, value.backColor) : 0) + (value.cardType != null ? ProtoAdapter.INT32.encodedSizeWithTag(29, value.cardType) : 0) + (value.liveInfo != null ? LiveInfoVT.ADAPTER.encodedSizeWithTag(30, value.liveInfo) : 0) + (value.cardInfoType != null ? ProtoAdapter.INT32.encodedSizeWithTag(31, value.cardInfoType) : 0) + (value.newProduct != null ? NewProduct.ADAPTER.encodedSizeWithTag(32, value.newProduct) : 0) + (value.seckill != null ? Seckill.ADAPTER.encodedSizeWithTag(33, value.seckill) : 0) + (value.liveUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(34, value.liveUrl) : 0) + (value.video != null ? ProtoAdapter.STRING.encodedSizeWithTag(35, value.video) : 0) + (value.rankInfo != null ? CardRankingInfo.ADAPTER.encodedSizeWithTag(36, value.rankInfo) : 0) + SellPointsForm.ADAPTER.asRepeated().encodedSizeWithTag(37, value.sellPoints) + (value.commentCount != null ? ProtoAdapter.INT64.encodedSizeWithTag(38, value.commentCount) : 0) + (value.commentRate != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(39, value.commentRate) : 0) + (value.interenve != null ? ProtoAdapter.BOOL.encodedSizeWithTag(40, value.interenve) : 0) + (value.priceInfo != null ? PriceVo.ADAPTER.encodedSizeWithTag(41, value.priceInfo) : 0) + (value.retrieveId != null ? ProtoAdapter.STRING.encodedSizeWithTag(99, value.retrieveId) : 0) + (value.weight != null ? ProtoAdapter.INT32.encodedSizeWithTag(100, value.weight) : 0) + (value.isNotLike != null ? ProtoAdapter.INT32.encodedSizeWithTag(101, value.isNotLike) : 0) + (value.showlike != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1000, value.showlike) : 0) + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order, skipping nulls, then appends the unknown bytes as
         * they are; decode accepts any order, so the order here only needs to stay consistent.
         */
        @Override
        public void encode(ProtoWriter writer, ProductDetailInfos value) throws IOException {
            if (value.id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            }
            if (value.title != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            }
            if (value.secondTitle != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.secondTitle);
            }
            if (value.thirdTitle != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.thirdTitle);
            }
            if (value.price != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.price);
            }
            if (value.originalPrice != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.originalPrice);
            }
            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.url);
            }
            if (value.link != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.link);
            }
            if (value.seq != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.seq);
            }
            // Repeated fields are written without a null check because the list is never null; an
            // empty list writes nothing, and each element becomes a separate tag-10 record rather
            // than a packed block.
            LabelDetails.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.labels);
            if (value.categoryId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 11, value.categoryId);
            }
            if (value.latticeIndex != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 12, value.latticeIndex);
            }
            if (value.configKeyLattice != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 13, value.configKeyLattice);
            }
            if (value.isLogin != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 14, value.isLogin);
            }
            if (value.configProductType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 15, value.configProductType);
            }
            if (value.marketPrice != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 16, value.marketPrice);
            }
            if (value.jsonUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 17, value.jsonUrl);
            }
            if (value.nameLabel != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 18, value.nameLabel);
            }
            if (value.imageLabel != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 19, value.imageLabel);
            }
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 20, value.extendList);
            if (value.heytapInfo != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 21, value.heytapInfo);
            }
            GoodsActivityInfo.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.activityList);
            if (value.nameLabelWidth != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 23, value.nameLabelWidth);
            }
            if (value.nameLabelHeight != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 24, value.nameLabelHeight);
            }
            if (value.skuId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 25, value.skuId);
            }
            if (value.pricePrefix != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 26, value.pricePrefix);
            }
            if (value.priceSuffix != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 27, value.priceSuffix);
            }
            if (value.backColor != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 28, value.backColor);
            }
            if (value.cardType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 29, value.cardType);
            }
            if (value.liveInfo != null) {
                LiveInfoVT.ADAPTER.encodeWithTag(writer, 30, value.liveInfo);
            }
            if (value.cardInfoType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 31, value.cardInfoType);
            }
            if (value.newProduct != null) {
                NewProduct.ADAPTER.encodeWithTag(writer, 32, value.newProduct);
            }
            if (value.seckill != null) {
                Seckill.ADAPTER.encodeWithTag(writer, 33, value.seckill);
            }
            if (value.liveUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 34, value.liveUrl);
            }
            if (value.video != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 35, value.video);
            }
            if (value.rankInfo != null) {
                CardRankingInfo.ADAPTER.encodeWithTag(writer, 36, value.rankInfo);
            }
            SellPointsForm.ADAPTER.asRepeated().encodeWithTag(writer, 37, value.sellPoints);
            if (value.commentCount != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 38, value.commentCount);
            }
            if (value.commentRate != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 39, value.commentRate);
            }
            if (value.interenve != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 40, value.interenve);
            }
            if (value.priceInfo != null) {
                PriceVo.ADAPTER.encodeWithTag(writer, 41, value.priceInfo);
            }
            if (value.retrieveId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 99, value.retrieveId);
            }
            if (value.weight != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 100, value.weight);
            }
            if (value.isNotLike != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 101, value.isNotLike);
            }
            if (value.showlike != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1000, value.showlike);
            }
            // Unknown fields go last as raw bytes that already contain their own keys, so tags
            // this class does not model survive a decode followed by an encode.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads one message into a fresh Builder tag by tag and builds it; absent fields stay null
         * and absent lists stay empty.
         */
        @Override
        public ProductDetailInfos decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token marking where this message ends; endMessage must be
            // called with it after the loop so that a surrounding decode resumes at the right
            // position.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. A scalar tag seen twice keeps
            // the last value because each setter overwrites, while a repeated tag seen twice
            // appends both elements.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each case decodes with the same adapter that the field's annotation
                        // names and encode uses; changing one of them without the others would
                        // misread the bytes.
                        builder.setId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.setTitle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setSecondTitle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setThirdTitle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setPrice(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 6:
                        builder.setOriginalPrice(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 7:
                        builder.setUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setLink(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setSeq(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 10:
                        // Elements are appended straight onto the builder's list, relying on the
                        // Builder constructor having created a mutable list, and skip the element
                        // check done by setLabels.
                        builder.labels.add(LabelDetails.ADAPTER.decode(reader));
                        break;
                    case 11:
                        builder.setCategoryId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 12:
                        builder.setLatticeIndex(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 13:
                        builder.setConfigKeyLattice(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 14:
                        builder.setIsLogin(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 15:
                        builder.setConfigProductType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 16:
                        builder.setMarketPrice(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.setJsonUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 18:
                        builder.setNameLabel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 19:
                        builder.setImageLabel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 20:
                        builder.extendList.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 21:
                        builder.setHeytapInfo(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 22:
                        builder.activityList.add(GoodsActivityInfo.ADAPTER.decode(reader));
                        break;
                    case 23:
                        builder.setNameLabelWidth(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 24:
                        builder.setNameLabelHeight(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 25:
                        builder.setSkuId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 26:
                        builder.setPricePrefix(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 27:
                        builder.setPriceSuffix(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 28:
                        builder.setBackColor(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 29:
                        builder.setCardType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 30:
                        builder.setLiveInfo(LiveInfoVT.ADAPTER.decode(reader));
                        break;
                    case 31:
                        builder.setCardInfoType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 32:
                        builder.setNewProduct(NewProduct.ADAPTER.decode(reader));
                        break;
                    case 33:
                        builder.setSeckill(Seckill.ADAPTER.decode(reader));
                        break;
                    case 34:
                        builder.setLiveUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 35:
                        builder.setVideo(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 36:
                        builder.setRankInfo(CardRankingInfo.ADAPTER.decode(reader));
                        break;
                    case 37:
                        builder.sellPoints.add(SellPointsForm.ADAPTER.decode(reader));
                        break;
                    case 38:
                        builder.setCommentCount(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 39:
                        builder.setCommentRate(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 40:
                        builder.setInterenve(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 41:
                        builder.setPriceInfo(PriceVo.ADAPTER.decode(reader));
                        break;
                    case 99:
                        builder.setRetrieveId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 100:
                        builder.setWeight(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 101:
                        builder.setIsNotLike(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 1000:
                        builder.setShowlike(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // Any other tag is kept, not dropped: peekFieldEncoding reads the wire
                        // type of the pending value, its raw adapter reads the bytes, and
                        // addUnknownField records them so encode writes them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Must follow the loop with the token from beginMessage; build then runs with whatever
            // fields were read.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Returns a copy in which nested messages and list elements pass through their own
         * adapters' redact and unknown fields are cleared; the scalar fields here are copied
         * unchanged, since none of their annotations marks them as redacted.
         */
        @Override
        public ProductDetailInfos redact(ProductDetailInfos value) {
            Builder builder = value.newBuilder();
            // redactElements rewrites each element of builder.labels in place, which works only
            // because newBuilder gave the builder a mutable copy rather than the message's own
            // unmodifiable list.
            Internal.redactElements(builder.labels, LabelDetails.ADAPTER);
            Internal.redactElements(builder.activityList, GoodsActivityInfo.ADAPTER);
            // Null nested messages are skipped, so no nested adapter's redact is ever called with
            // null.
            if (builder.liveInfo != null) {
                builder.liveInfo = LiveInfoVT.ADAPTER.redact(builder.liveInfo);
            }
            if (builder.newProduct != null) {
                builder.newProduct = NewProduct.ADAPTER.redact(builder.newProduct);
            }
            if (builder.seckill != null) {
                builder.seckill = Seckill.ADAPTER.redact(builder.seckill);
            }
            if (builder.rankInfo != null) {
                builder.rankInfo = CardRankingInfo.ADAPTER.redact(builder.rankInfo);
            }
            Internal.redactElements(builder.sellPoints, SellPointsForm.ADAPTER);
            if (builder.priceInfo != null) {
                builder.priceInfo = PriceVo.ADAPTER.redact(builder.priceInfo);
            }
            // Clearing unknown fields removes every tag this class does not model from the copy,
            // so the redacted message can differ from the original under equals even when all
            // modelled fields match.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
