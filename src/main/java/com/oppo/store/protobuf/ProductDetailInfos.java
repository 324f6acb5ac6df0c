/*
 * Holds one product entry as an immutable protobuf message and converts it to and from the
 * protobuf wire format with the Wire library. Instances come from the Builder, whose build()
 * passes every field plus the collected unknown fields to the full constructor, or from the
 * adapter's decode, which reads tags into a fresh Builder and then calls build(). The adapter's
 * encodedSize and encode walk the fields in ascending tag order, skip null singular fields, and
 * append the retained unknown bytes last. newBuilder copies a message back into a Builder, and
 * redact uses it to swap nested messages for their redacted forms and drop unknown fields. equals,
 * hashCode and toString each cover the 45 fields, and hashCode caches its result in the inherited
 * hashCode field.
 */
package com.oppo.store.protobuf;

import com.heytap.store.product.common.data.pb.PriceVo;
import com.heytap.store.product_support.data.protobuf.GoodsActivityInfo;
import com.heytap.store.product_support.data.protobuf.GoodsActivityInfoVo;
import com.heytap.store.product_support.data.protobuf.GoodsSaleAttrValueDTO;
import com.heytap.store.product_support.data.protobuf.InformationFlowThreadVO;
import com.heytap.store.product_support.data.protobuf.LiveInfoVO;
import com.heytap.store.product_support.data.protobuf.SellPointsForm;
import com.heytap.store.product_support.data.protobuf.VipDiscounts;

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
 * A protobuf message with 45 fields, all final. Field tags are part of the wire format, so never
 * renumber a field or reuse a tag. A new field must be added alike to the constructors,
 * newBuilder, equals, hashCode, toString, every adapter method and the Builder.
 */
public final class ProductDetailInfos extends Message<ProductDetailInfos, ProductDetailInfos.Builder> {
    /**
     * Keep this the first static. The constructor's super call uses it, and a message built while
     * it is still null would have no adapter.
     */
    public static final ProtoAdapter<ProductDetailInfos> ADAPTER = new ProtoAdapter_ProductDetailInfos();

    /**
     * Message is serializable, so changing this value makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 0L;

    /**
     * These are the proto default values. decode leaves an absent field null rather than filling
     * these in, and encode writes any non-null field. Setting a field to its default therefore
     * still puts it on the wire.
     */
    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_SECONDTITLE = "";

    public static final String DEFAULT_THIRDTITLE = "";

    /**
     * Holding 0D differs from holding null: toString then shows price=0.0, and equals treats such
     * a message as unequal to one whose price is null.
     */
    public static final Double DEFAULT_PRICE = 0D;

    public static final Double DEFAULT_ORIGINALPRICE = 0D;

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_LINK = "";

    /**
     * A seq of 0 still goes out as two bytes, key 0x48 and value 0x00, because the key is (9 << 3)
     * | 0 = 72 = 0x48.
     */
    public static final Integer DEFAULT_SEQ = 0;

    /**
     * 0L fits one varint byte. An INT64 needs one more byte for every further 7 bits of value, so
     * 127 takes one byte and 128 takes two.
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

    public static final Double DEFAULT_COMMENTRATE = 0D;

    /**
     * This is Boolean false, not null. A builder that leaves interenve null omits tag 40 entirely,
     * while setInterenve(false) puts the field on the wire.
     */
    public static final Boolean DEFAULT_INTERENVE = false;

    public static final String DEFAULT_RETRIEVEID = "";

    public static final Integer DEFAULT_WEIGHT = 0;

    public static final Integer DEFAULT_ISNOTLIKE = 0;

    public static final Integer DEFAULT_RECOMMENDTYPE = 0;

    /**
     * Tag 1 is the wire identity of id. The Java name can change freely, but the tag cannot.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    /**
     * STRING is length-delimited: the key, a varint byte count, then the UTF-8 bytes. A title of
     * "é" therefore costs 1 + 1 + 2 = 4 bytes, because that character takes two UTF-8 bytes.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    /**
     * Encoded like title. The key for tag 3 is (3 << 3) | 2 = 26, a single byte.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String secondTitle;

    /**
     * Encoded like title, with key (4 << 3) | 2 = 34.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String thirdTitle;

    /**
     * This is always encoded as a fixed 8-byte double, so price costs 1 + 8 = 9 bytes whatever its
     * value.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double price;

    /**
     * Like price, a fixed 8-byte double. Its key is (6 << 3) | 1 = 49, where wire type 1 marks a
     * 64-bit fixed value.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double originalPrice;

    /**
     * A plain String with no format check anywhere in this class. Whatever text is set is written
     * and read back unchanged.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    /**
     * Encoded as a length-delimited string with key (8 << 3) | 2 = 66.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    /**
     * INT32 is a varint, and a negative value is sign-extended to ten bytes. For example, seq = -1
     * costs 1 + 10 = 11 bytes.
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer seq;

    /**
     * Tag 10 is skipped. If it arrives, it is kept as an unknown field.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long categoryId;

    /**
     * INT64 varint: a value of 300 needs two varint bytes, so latticeIndex = 300 costs 1 + 2 = 3
     * bytes.
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long latticeIndex;

    /**
     * INT32 varint under tag 13. Non-negative values up to 127 take one value byte.
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer configKeyLattice;

    /**
     * Held as an Integer, so any int value is stored and encoded, not just 0 and 1.
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isLogin;

    /**
     * Tag 15 is the last tag with a one-byte key: (15 << 3) | 0 = 120 still fits in seven bits.
     */
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer configProductType;

    /**
     * Despite the name this is a String, not a number. Tag 16 needs a two-byte key, 0x82 0x01, so
     * "12.5" costs 2 + 1 + 4 = 7 bytes.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String marketPrice;

    /**
     * A length-delimited string under tag 17, with a two-byte key.
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String jsonUrl;

    /**
     * A string under tag 18, with a two-byte key. Its size fields nameLabelWidth and
     * nameLabelHeight are separate Integer fields, and nothing here links them.
     */
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nameLabel;

    /**
     * A string under tag 19, the last of the run of two-byte-key strings that starts at tag 16.
     */
    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String imageLabel;

    /**
     * A repeated field is never null and is empty when absent. Each element is one wire entry.
     */
    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> extendList;

    /**
     * A singular string placed between two repeated fields. encode and encodedSize still take it
     * strictly in tag order, 20, 21, 22.
     */
    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String heytapInfo;

    /**
     * Each element is a nested message written with its own two-byte key, a length prefix and the
     * body from GoodsActivityInfo.ADAPTER. An element with a 10-byte body costs 2 + 1 + 10 = 13
     * bytes.
     */
    @WireField(
            tag = 22,
            adapter = "com.homestead.model.protobuf.GoodsActivityInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<GoodsActivityInfo> activityList;

    /**
     * INT32 varint under tag 23. A width of 200 needs two varint bytes, so it costs 2 + 2 = 4.
     */
    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer nameLabelWidth;

    /**
     * Encoded like nameLabelWidth, under tag 24.
     */
    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer nameLabelHeight;

    /**
     * INT64 varint. A value of 2^35 has 36 significant bits and needs six varint bytes, so it
     * costs 2 + 6 = 8.
     */
    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long skuId;

    /**
     * A string under tag 26. toString appends it raw, with no quotes.
     */
    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pricePrefix;

    /**
     * A string under tag 27, encoded the same way as pricePrefix.
     */
    @WireField(
            tag = 27,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String priceSuffix;

    /**
     * Kept as free text. No colour format is parsed or checked by this class.
     */
    @WireField(
            tag = 28,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String backColor;

    /**
     * INT32 under tag 29. Like every Integer field here, a negative value takes ten varint bytes.
     */
    @WireField(
            tag = 29,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cardType;

    /**
     * Tag 30 is skipped, as are 32, 33 and 36 below; all of them arrive as unknown fields.
     */
    @WireField(
            tag = 31,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cardInfoType;

    /**
     * A string under tag 34. Tags 32 and 33 before it have no field, so decode's default case
     * keeps them.
     */
    @WireField(
            tag = 34,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String liveUrl;

    /**
     * A string under tag 35, the last field before the gap at tag 36.
     */
    @WireField(
            tag = 35,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String video;

    /**
     * A repeated nested message. Each tag-37 occurrence in the input appends one element, so list
     * order follows wire order.
     */
    @WireField(
            tag = 37,
            adapter = "com.homestead.model.protobuf.SellPointsForm#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SellPointsForm> sellPoints;

    /**
     * INT64 varint under tag 38. A count of 1000 takes two varint bytes, so 2 + 2 = 4.
     */
    @WireField(
            tag = 38,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long commentCount;

    /**
     * A fixed 8-byte double under tag 39, so it costs 2 + 8 = 10 bytes whatever its value.
     */
    @WireField(
            tag = 39,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double commentRate;

    /**
     * BOOL takes one value byte, and false is still written when set: 1 + 1 = 2 bytes.
     */
    @WireField(
            tag = 40,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean interenve;

    /**
     * A singular nested message, absent when null. A present message whose encoded body is empty
     * still costs a two-byte key plus a zero length byte, 2 + 1 = 3 bytes.
     */
    @WireField(
            tag = 41,
            adapter = "com.homestead.model.protobuf.PriceVo#ADAPTER"
    )
    public final PriceVo priceInfo;

    /**
     * A repeated nested message. Unlike activityList and sellPoints, its element adapter is
     * GoodsSaleAttrValueDTO.ADAPTER, which redact also uses for each element.
     */
    @WireField(
            tag = 42,
            adapter = "com.homestead.model.protobuf.GoodsSaleAttrValueDTO#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<GoodsSaleAttrValueDTO> saleAttrValueList;

    /**
     * Tags jump from 42 to 99, and any tag between them is carried as an unknown field. From tag
     * 16 on, each key takes two bytes.
     */
    @WireField(
            tag = 99,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String retrieveId;

    /**
     * INT32 varint with a two-byte key, as tag 100 gives (100 << 3) | 0 = 800.
     */
    @WireField(
            tag = 100,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer weight;

    /**
     * Held as an Integer like isLogin, so any int value is stored and encoded.
     */
    @WireField(
            tag = 101,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isNotLike;

    /**
     * A singular nested message under tag 102. When present, redact replaces it with
     * VipDiscounts.ADAPTER.redact of itself.
     */
    @WireField(
            tag = 102,
            adapter = "com.homestead.model.protobuf.VipDiscounts#ADAPTER"
    )
    public final VipDiscounts vipDiscounts;

    /**
     * Its type is GoodsActivityInfoVo, a different type from the GoodsActivityInfo elements of
     * activityList, and it is encoded through that type's adapter.
     */
    @WireField(
            tag = 103,
            adapter = "com.homestead.model.protobuf.GoodsActivityInfoVo#ADAPTER"
    )
    public final GoodsActivityInfoVo placeholderLabel;

    /**
     * A singular nested message under tag 104, handled like vipDiscounts in encode, decode and
     * redact.
     */
    @WireField(
            tag = 104,
            adapter = "com.homestead.model.protobuf.InformationFlowThreadVO#ADAPTER"
    )
    public final InformationFlowThreadVO informationFlowThreadVO;

    /**
     * INT32 varint under tag 105, the only scalar among the tags above 101.
     */
    @WireField(
            tag = 105,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer recommendType;

    /**
     * Tag 106 is the highest tag. Its key (106 << 3) | 2 = 850 still fits in two bytes.
     */
    @WireField(
            tag = 106,
            adapter = "com.homestead.model.protobuf.LiveInfoVO#ADAPTER"
    )
    public final LiveInfoVO liveInfoVO;

    /**
     * This form builds a message with no unknown fields by passing ByteString.EMPTY.
     */
    public ProductDetailInfos(Long id, String title, String secondTitle, String thirdTitle, Double price,
            Double originalPrice, String url, String link, Integer seq, Long categoryId, Long latticeIndex,
            Integer configKeyLattice, Integer isLogin, Integer configProductType, String marketPrice, String jsonUrl,
            String nameLabel, String imageLabel, List<String> extendList, String heytapInfo,
            List<GoodsActivityInfo> activityList, Integer nameLabelWidth, Integer nameLabelHeight, Long skuId,
            String pricePrefix, String priceSuffix, String backColor, Integer cardType, Integer cardInfoType,
            String liveUrl, String video, List<SellPointsForm> sellPoints, Long commentCount, Double commentRate,
            Boolean interenve, PriceVo priceInfo, List<GoodsSaleAttrValueDTO> saleAttrValueList, String retrieveId,
            Integer weight, Integer isNotLike, VipDiscounts vipDiscounts, GoodsActivityInfoVo placeholderLabel,
            InformationFlowThreadVO informationFlowThreadVO, Integer recommendType, LiveInfoVO liveInfoVO) {
        // Code building a message by hand uses this form. decode never does, because it always
        // goes through Builder.build with whatever unknown fields it collected.
        this(id, title, secondTitle, thirdTitle, price, originalPrice, url, link, seq, categoryId, latticeIndex, configKeyLattice, isLogin, configProductType, marketPrice, jsonUrl, nameLabel, imageLabel, extendList, heytapInfo, activityList, nameLabelWidth, nameLabelHeight, skuId, pricePrefix, priceSuffix, backColor, cardType, cardInfoType, liveUrl, video, sellPoints, commentCount, commentRate, interenve, priceInfo, saleAttrValueList, retrieveId, weight, isNotLike, vipDiscounts, placeholderLabel, informationFlowThreadVO, recommendType, liveInfoVO, ByteString.EMPTY);
    }

    /**
     * Argument order must match field order exactly. Many neighbouring parameters share a type,
     * such as runs of String, Integer or Long, so a swapped pair still compiles.
     */
    public ProductDetailInfos(Long id, String title, String secondTitle, String thirdTitle, Double price,
                              Double originalPrice, String url, String link, Integer seq, Long categoryId, Long latticeIndex,
                              Integer configKeyLattice, Integer isLogin, Integer configProductType, String marketPrice, String jsonUrl,
                              String nameLabel, String imageLabel, List<String> extendList, String heytapInfo,
                              List<GoodsActivityInfo> activityList, Integer nameLabelWidth, Integer nameLabelHeight, Long skuId,
                              String pricePrefix, String priceSuffix, String backColor, Integer cardType, Integer cardInfoType,
                              String liveUrl, String video, List<SellPointsForm> sellPoints, Long commentCount, Double commentRate,
                              Boolean interenve, PriceVo priceInfo, List<GoodsSaleAttrValueDTO> saleAttrValueList, String retrieveId,
                              Integer weight, Integer isNotLike, VipDiscounts vipDiscounts, GoodsActivityInfoVo placeholderLabel,
                              InformationFlowThreadVO informationFlowThreadVO, Integer recommendType, LiveInfoVO liveInfoVO,
                              ByteString unknownFields) {
        // super receives ADAPTER, so ADAPTER must already be set whenever an instance is built.
        super(ADAPTER, unknownFields);
        // Scalar and nested-message fields are stored as given, null included. Null means absent
        // and is never encoded.
        this.id = id;
        this.title = title;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
        // No range or NaN check is made. Any Double passed in, NaN or negative included, is stored
        // and later encoded as given.
        this.price = price;
        this.originalPrice = originalPrice;
        this.url = url;
        this.link = link;
        this.seq = seq;
        this.categoryId = categoryId;
        this.latticeIndex = latticeIndex;
        this.configKeyLattice = configKeyLattice;
        this.isLogin = isLogin;
        this.configProductType = configProductType;
        this.marketPrice = marketPrice;
        this.jsonUrl = jsonUrl;
        this.nameLabel = nameLabel;
        this.imageLabel = imageLabel;
        // From here on every list field must be non-null. equals, hashCode, toString and the
        // adapter all dereference the lists without checks.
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
        this.cardInfoType = cardInfoType;
        this.liveUrl = liveUrl;
        this.video = video;
        this.sellPoints = Internal.immutableCopyOf("sellPoints", sellPoints);
        this.commentCount = commentCount;
        this.commentRate = commentRate;
        this.interenve = interenve;
        this.priceInfo = priceInfo;
        this.saleAttrValueList = Internal.immutableCopyOf("saleAttrValueList", saleAttrValueList);
        this.retrieveId = retrieveId;
        this.weight = weight;
        this.isNotLike = isNotLike;
        this.vipDiscounts = vipDiscounts;
        this.placeholderLabel = placeholderLabel;
        this.informationFlowThreadVO = informationFlowThreadVO;
        this.recommendType = recommendType;
        this.liveInfoVO = liveInfoVO;
    }

    @Override
    public Builder newBuilder() {
        // The Builder constructor makes four empty lists here, and the values assigned below
        // replace them.
        Builder builder = new Builder();
        // Singular fields are assigned by reference. A later setter call on the builder replaces
        // the builder's reference and leaves this message's final field as it was.
        builder.id = id;
        builder.title = title;
        builder.secondTitle = secondTitle;
        builder.thirdTitle = thirdTitle;
        builder.price = price;
        builder.originalPrice = originalPrice;
        builder.url = url;
        builder.link = link;
        builder.seq = seq;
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
        builder.cardInfoType = cardInfoType;
        builder.liveUrl = liveUrl;
        builder.video = video;
        builder.sellPoints = Internal.copyOf("sellPoints", sellPoints);
        builder.commentCount = commentCount;
        builder.commentRate = commentRate;
        builder.interenve = interenve;
        builder.priceInfo = priceInfo;
        builder.saleAttrValueList = Internal.copyOf("saleAttrValueList", saleAttrValueList);
        builder.retrieveId = retrieveId;
        builder.weight = weight;
        builder.isNotLike = isNotLike;
        builder.vipDiscounts = vipDiscounts;
        builder.placeholderLabel = placeholderLabel;
        builder.informationFlowThreadVO = informationFlowThreadVO;
        builder.recommendType = recommendType;
        builder.liveInfoVO = liveInfoVO;
        // Unknown fields are carried over, so a message rebuilt from this builder still re-encodes
        // them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Same instance: true at once, without walking the 45 fields.
        if (other == this) return true;
        // instanceof is false for null, so equals(null) returns false. Because the class is final,
        // this check also rules out subclasses.
        if (!(other instanceof ProductDetailInfos)) return false;
        // The cast cannot fail after the instanceof check above.
        ProductDetailInfos o = (ProductDetailInfos) other;
        // Unknown fields are compared first; the result does not depend on the order of the
        // checks.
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
                && Internal.equals(cardInfoType, o.cardInfoType)
                && Internal.equals(liveUrl, o.liveUrl)
                && Internal.equals(video, o.video)
                && sellPoints.equals(o.sellPoints)
                && Internal.equals(commentCount, o.commentCount)
                && Internal.equals(commentRate, o.commentRate)
                && Internal.equals(interenve, o.interenve)
                && Internal.equals(priceInfo, o.priceInfo)
                && saleAttrValueList.equals(o.saleAttrValueList)
                && Internal.equals(retrieveId, o.retrieveId)
                && Internal.equals(weight, o.weight)
                && Internal.equals(isNotLike, o.isNotLike)
                && Internal.equals(vipDiscounts, o.vipDiscounts)
                && Internal.equals(placeholderLabel, o.placeholderLabel)
                && Internal.equals(informationFlowThreadVO, o.informationFlowThreadVO)
                && Internal.equals(recommendType, o.recommendType)
                && Internal.equals(liveInfoVO, o.liveInfoVO);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result. Zero means it has not been computed yet.
        int result = hashCode;
        // If the full computation happens to give exactly 0, the cache never holds it, and every
        // call recomputes the same 0.
        if (result == 0) {
            // Seeding with the unknown-field hash makes two messages that differ only in unknown
            // fields usually hash differently, matching equals, which also compares them.
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // With result 3 and id 7, the step gives 3 * 37 + 7 = 118. Reordering these lines
            // changes every hash value, though equal messages still hash alike.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            // The int arithmetic wraps silently on overflow. The result stays deterministic, which
            // is all a hash needs.
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (secondTitle != null ? secondTitle.hashCode() : 0);
            result = result * 37 + (thirdTitle != null ? thirdTitle.hashCode() : 0);
            // Double hashes its bit pattern, so a price of 0.0 and one of -0.0 hash differently.
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (originalPrice != null ? originalPrice.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (seq != null ? seq.hashCode() : 0);
            // Long.hashCode folds the high and low 32 bits together, so categoryId = 1L << 32
            // hashes to 1, the same as categoryId = 1L.
            result = result * 37 + (categoryId != null ? categoryId.hashCode() : 0);
            result = result * 37 + (latticeIndex != null ? latticeIndex.hashCode() : 0);
            result = result * 37 + (configKeyLattice != null ? configKeyLattice.hashCode() : 0);
            result = result * 37 + (isLogin != null ? isLogin.hashCode() : 0);
            result = result * 37 + (configProductType != null ? configProductType.hashCode() : 0);
            result = result * 37 + (marketPrice != null ? marketPrice.hashCode() : 0);
            result = result * 37 + (jsonUrl != null ? jsonUrl.hashCode() : 0);
            result = result * 37 + (nameLabel != null ? nameLabel.hashCode() : 0);
            result = result * 37 + (imageLabel != null ? imageLabel.hashCode() : 0);
            // Lists are hashed without a null check because they are never null.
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
            result = result * 37 + (cardInfoType != null ? cardInfoType.hashCode() : 0);
            result = result * 37 + (liveUrl != null ? liveUrl.hashCode() : 0);
            result = result * 37 + (video != null ? video.hashCode() : 0);
            result = result * 37 + sellPoints.hashCode();
            result = result * 37 + (commentCount != null ? commentCount.hashCode() : 0);
            result = result * 37 + (commentRate != null ? commentRate.hashCode() : 0);
            // Boolean.hashCode gives 1231 for true and 1237 for false, so interenve = false still
            // differs from null, which adds 0.
            result = result * 37 + (interenve != null ? interenve.hashCode() : 0);
            result = result * 37 + (priceInfo != null ? priceInfo.hashCode() : 0);
            result = result * 37 + saleAttrValueList.hashCode();
            result = result * 37 + (retrieveId != null ? retrieveId.hashCode() : 0);
            result = result * 37 + (weight != null ? weight.hashCode() : 0);
            result = result * 37 + (isNotLike != null ? isNotLike.hashCode() : 0);
            result = result * 37 + (vipDiscounts != null ? vipDiscounts.hashCode() : 0);
            result = result * 37 + (placeholderLabel != null ? placeholderLabel.hashCode() : 0);
            result = result * 37 + (informationFlowThreadVO != null ? informationFlowThreadVO.hashCode() : 0);
            result = result * 37 + (recommendType != null ? recommendType.hashCode() : 0);
            result = result * 37 + (liveInfoVO != null ? liveInfoVO.hashCode() : 0);
            // The value is stored only after the full computation, so a partial result is never
            // cached.
            hashCode = result;
        }
        // On a cached call this returns the stored value without touching any field.
        return result;
    }

    @Override
    public String toString() {
        // Each present field appends ", name=value". Only the first separator is later replaced by
        // the type name.
        StringBuilder builder = new StringBuilder();
        // A singular field shows whenever it is non-null, so a field set to a DEFAULT_ value still
        // appears, for example seq=0.
        if (id != null) builder.append(", id=").append(id);
        if (title != null) builder.append(", title=").append(title);
        if (secondTitle != null) builder.append(", secondTitle=").append(secondTitle);
        if (thirdTitle != null) builder.append(", thirdTitle=").append(thirdTitle);
        if (price != null) builder.append(", price=").append(price);
        if (originalPrice != null) builder.append(", originalPrice=").append(originalPrice);
        // Strings are appended without quoting or escaping, so a value that itself contains ", "
        // makes the output harder to read apart.
        if (url != null) builder.append(", url=").append(url);
        if (link != null) builder.append(", link=").append(link);
        if (seq != null) builder.append(", seq=").append(seq);
        if (categoryId != null) builder.append(", categoryId=").append(categoryId);
        if (latticeIndex != null) builder.append(", latticeIndex=").append(latticeIndex);
        if (configKeyLattice != null) builder.append(", configKeyLattice=").append(configKeyLattice);
        if (isLogin != null) builder.append(", isLogin=").append(isLogin);
        if (configProductType != null) builder.append(", configProductType=").append(configProductType);
        if (marketPrice != null) builder.append(", marketPrice=").append(marketPrice);
        if (jsonUrl != null) builder.append(", jsonUrl=").append(jsonUrl);
        if (nameLabel != null) builder.append(", nameLabel=").append(nameLabel);
        if (imageLabel != null) builder.append(", imageLabel=").append(imageLabel);
        // A list shows only when non-empty, through List.toString, for example extendList=[a, b].
        if (!extendList.isEmpty()) builder.append(", extendList=").append(extendList);
        if (heytapInfo != null) builder.append(", heytapInfo=").append(heytapInfo);
        if (!activityList.isEmpty()) builder.append(", activityList=").append(activityList);
        if (nameLabelWidth != null) builder.append(", nameLabelWidth=").append(nameLabelWidth);
        if (nameLabelHeight != null) builder.append(", nameLabelHeight=").append(nameLabelHeight);
        if (skuId != null) builder.append(", skuId=").append(skuId);
        if (pricePrefix != null) builder.append(", pricePrefix=").append(pricePrefix);
        if (priceSuffix != null) builder.append(", priceSuffix=").append(priceSuffix);
        if (backColor != null) builder.append(", backColor=").append(backColor);
        if (cardType != null) builder.append(", cardType=").append(cardType);
        if (cardInfoType != null) builder.append(", cardInfoType=").append(cardInfoType);
        if (liveUrl != null) builder.append(", liveUrl=").append(liveUrl);
        if (video != null) builder.append(", video=").append(video);
        if (!sellPoints.isEmpty()) builder.append(", sellPoints=").append(sellPoints);
        if (commentCount != null) builder.append(", commentCount=").append(commentCount);
        if (commentRate != null) builder.append(", commentRate=").append(commentRate);
        if (interenve != null) builder.append(", interenve=").append(interenve);
        // A nested message is printed through its own toString, inline within this one.
        if (priceInfo != null) builder.append(", priceInfo=").append(priceInfo);
        if (!saleAttrValueList.isEmpty()) builder.append(", saleAttrValueList=").append(saleAttrValueList);
        if (retrieveId != null) builder.append(", retrieveId=").append(retrieveId);
        if (weight != null) builder.append(", weight=").append(weight);
        if (isNotLike != null) builder.append(", isNotLike=").append(isNotLike);
        if (vipDiscounts != null) builder.append(", vipDiscounts=").append(vipDiscounts);
        if (placeholderLabel != null) builder.append(", placeholderLabel=").append(placeholderLabel);
        if (informationFlowThreadVO != null) builder.append(", informationFlowThreadVO=").append(informationFlowThreadVO);
        if (recommendType != null) builder.append(", recommendType=").append(recommendType);
        if (liveInfoVO != null) builder.append(", liveInfoVO=").append(liveInfoVO);
        // This overwrites the first two characters, the ", " of the first field, with the type
        // name. For example, ", id=7, seq=2" becomes "ProductDetailInfos{id=7, seq=2}". With
        // nothing present the buffer is empty, replace clamps its end to the length, and the
        // result is "ProductDetailInfos{}".
        return builder.replace(0, 2, "ProductDetailInfos{").append('}').toString();
    }

    /**
     * It has no fields, so the single ADAPTER instance serves every encode and decode call.
     */
    private static final class ProtoAdapter_ProductDetailInfos extends ProtoAdapter<ProductDetailInfos> {
        /**
         * Passing ProductDetailInfos.class ties this adapter to the message type it reads and
         * writes.
         */
        ProtoAdapter_ProductDetailInfos() {
            // LENGTH_DELIMITED is how a whole message is framed when nested inside another.
            super(FieldEncoding.LENGTH_DELIMITED, ProductDetailInfos.class);
        }

        /**
         * encodedSize must count exactly the bytes encode writes. When this message is nested, the
         * length prefix written before its body comes from this size, so a field counted in one
         * method but not the other misframes everything after it.
         */
        @Override
        public int encodedSize(ProductDetailInfos value) {
            // A key takes one byte for tags 1 to 15 and two bytes for tags 16 to 2047. So id = 5
            // costs 1 + 1 = 2 bytes, and weight (tag 100) = 5 costs 2 + 1 = 3. Only null skips a
            // field: a field holding its DEFAULT_ value is still counted. A string adds a length
            // byte, so title = "abc" costs 1 + 1 + 3 = 5. An empty list adds nothing.
            return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
                    + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
                    + (value.secondTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.secondTitle) : 0)
                    + (value.thirdTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.thirdTitle) : 0)
                    + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.price) : 0)
                    + (value.originalPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.originalPrice) : 0)
                    + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.url) : 0)
                    + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.link) : 0)
                    + (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.seq) : 0)
                    + (value.categoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.categoryId) : 0)
                    + (value.latticeIndex != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, value.latticeIndex) : 0)
                    + (value.configKeyLattice != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.configKeyLattice) : 0)
                    + (value.isLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.isLogin) : 0)
                    + (value.configProductType != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.configProductType) : 0)
                    + (value.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.marketPrice) : 0)
                    + (value.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.jsonUrl) : 0)
                    + (value.nameLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.nameLabel) : 0)
                    + (value.imageLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.imageLabel) : 0)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(20, value.extendList)
                    + (value.heytapInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(21, value.heytapInfo) : 0)
                    + GoodsActivityInfo.ADAPTER.asRepeated().encodedSizeWithTag(22, value.activityList)
                    + (value.nameLabelWidth != null ? ProtoAdapter.INT32.encodedSizeWithTag(23, value.nameLabelWidth) : 0)
                    + (value.nameLabelHeight != null ? ProtoAdapter.INT32.encodedSizeWithTag(24, value.nameLabelHeight) : 0)
                    + (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(25, value.skuId) : 0)
                    + (value.pricePrefix != null ? ProtoAdapter.STRING.encodedSizeWithTag(26, value.pricePrefix) : 0)
                    + (value.priceSuffix != null ? ProtoAdapter.STRING.encodedSizeWithTag(27, value.priceSuffix) : 0)
                    + (value.backColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, value.backColor) : 0)
                    + (value.cardType != null ? ProtoAdapter.INT32.encodedSizeWithTag(29, value.cardType) : 0)
                    + (value.cardInfoType != null ? ProtoAdapter.INT32.encodedSizeWithTag(31, value.cardInfoType) : 0)
                    + (value.liveUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(34, value.liveUrl) : 0)
                    + (value.video != null ? ProtoAdapter.STRING.encodedSizeWithTag(35, value.video) : 0)
                    + SellPointsForm.ADAPTER.asRepeated().encodedSizeWithTag(37, value.sellPoints)
                    + (value.commentCount != null ? ProtoAdapter.INT64.encodedSizeWithTag(38, value.commentCount) : 0)
                    + (value.commentRate != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(39, value.commentRate) : 0)
                    + (value.interenve != null ? ProtoAdapter.BOOL.encodedSizeWithTag(40, value.interenve) : 0)
                    + (value.priceInfo != null ? PriceVo.ADAPTER.encodedSizeWithTag(41, value.priceInfo) : 0)
                    + GoodsSaleAttrValueDTO.ADAPTER.asRepeated().encodedSizeWithTag(42, value.saleAttrValueList)
                    + (value.retrieveId != null ? ProtoAdapter.STRING.encodedSizeWithTag(99, value.retrieveId) : 0)
                    + (value.weight != null ? ProtoAdapter.INT32.encodedSizeWithTag(100, value.weight) : 0)
                    + (value.isNotLike != null ? ProtoAdapter.INT32.encodedSizeWithTag(101, value.isNotLike) : 0)
                    + (value.vipDiscounts != null ? VipDiscounts.ADAPTER.encodedSizeWithTag(102, value.vipDiscounts) : 0)
                    + (value.placeholderLabel != null ? GoodsActivityInfoVo.ADAPTER.encodedSizeWithTag(103, value.placeholderLabel) : 0)
                    + (value.informationFlowThreadVO != null ? InformationFlowThreadVO.ADAPTER.encodedSizeWithTag(104, value.informationFlowThreadVO) : 0)
                    + (value.recommendType != null ? ProtoAdapter.INT32.encodedSizeWithTag(105, value.recommendType) : 0)
                    + (value.liveInfoVO != null ? LiveInfoVO.ADAPTER.encodedSizeWithTag(106, value.liveInfoVO) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Fields go out in ascending tag order, with unknown fields last. encodedSize must total
         * the same bytes field for field.
         */
        @Override
        public void encode(ProtoWriter writer, ProductDetailInfos value) throws IOException {
            // For id = 5 this writes 0x08 0x05: key (1 << 3) | 0 = 8, then the one-byte varint 5.
            if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            if (value.secondTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.secondTitle);
            if (value.thirdTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.thirdTitle);
            // The key byte is (5 << 3) | 1 = 41 = 0x29, followed by the eight bytes of the double
            // in little-endian order.
            if (value.price != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.price);
            if (value.originalPrice != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.originalPrice);
            if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.url);
            if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.link);
            if (value.seq != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.seq);
            if (value.categoryId != null) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.categoryId);
            if (value.latticeIndex != null) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.latticeIndex);
            if (value.configKeyLattice != null) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.configKeyLattice);
            if (value.isLogin != null) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.isLogin);
            if (value.configProductType != null) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.configProductType);
            // Tag 16 gives key 130, written as the two varint bytes 0x82 0x01, ahead of the length
            // and the string bytes.
            if (value.marketPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.marketPrice);
            if (value.jsonUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.jsonUrl);
            if (value.nameLabel != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.nameLabel);
            if (value.imageLabel != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.imageLabel);
            // A repeated field needs no null check because the list is never null. An empty list
            // writes nothing, and each element becomes its own tag-prefixed entry.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 20, value.extendList);
            if (value.heytapInfo != null) ProtoAdapter.STRING.encodeWithTag(writer, 21, value.heytapInfo);
            GoodsActivityInfo.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.activityList);
            if (value.nameLabelWidth != null) ProtoAdapter.INT32.encodeWithTag(writer, 23, value.nameLabelWidth);
            if (value.nameLabelHeight != null) ProtoAdapter.INT32.encodeWithTag(writer, 24, value.nameLabelHeight);
            if (value.skuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 25, value.skuId);
            if (value.pricePrefix != null) ProtoAdapter.STRING.encodeWithTag(writer, 26, value.pricePrefix);
            if (value.priceSuffix != null) ProtoAdapter.STRING.encodeWithTag(writer, 27, value.priceSuffix);
            if (value.backColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 28, value.backColor);
            if (value.cardType != null) ProtoAdapter.INT32.encodeWithTag(writer, 29, value.cardType);
            if (value.cardInfoType != null) ProtoAdapter.INT32.encodeWithTag(writer, 31, value.cardInfoType);
            if (value.liveUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 34, value.liveUrl);
            if (value.video != null) ProtoAdapter.STRING.encodeWithTag(writer, 35, value.video);
            SellPointsForm.ADAPTER.asRepeated().encodeWithTag(writer, 37, value.sellPoints);
            if (value.commentCount != null) ProtoAdapter.INT64.encodeWithTag(writer, 38, value.commentCount);
            if (value.commentRate != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 39, value.commentRate);
            if (value.interenve != null) ProtoAdapter.BOOL.encodeWithTag(writer, 40, value.interenve);
            if (value.priceInfo != null) PriceVo.ADAPTER.encodeWithTag(writer, 41, value.priceInfo);
            GoodsSaleAttrValueDTO.ADAPTER.asRepeated().encodeWithTag(writer, 42, value.saleAttrValueList);
            // retrieveId = "abc" writes 9A 06 03 61 62 63. The key is (99 << 3) | 2 = 794, split
            // into the varint bytes 0x9A and 0x06, then length 3 and the UTF-8 bytes.
            if (value.retrieveId != null) ProtoAdapter.STRING.encodeWithTag(writer, 99, value.retrieveId);
            if (value.weight != null) ProtoAdapter.INT32.encodeWithTag(writer, 100, value.weight);
            if (value.isNotLike != null) ProtoAdapter.INT32.encodeWithTag(writer, 101, value.isNotLike);
            if (value.vipDiscounts != null) VipDiscounts.ADAPTER.encodeWithTag(writer, 102, value.vipDiscounts);
            if (value.placeholderLabel != null) GoodsActivityInfoVo.ADAPTER.encodeWithTag(writer, 103, value.placeholderLabel);
            if (value.informationFlowThreadVO != null) InformationFlowThreadVO.ADAPTER.encodeWithTag(writer, 104, value.informationFlowThreadVO);
            if (value.recommendType != null) ProtoAdapter.INT32.encodeWithTag(writer, 105, value.recommendType);
            if (value.liveInfoVO != null) LiveInfoVO.ADAPTER.encodeWithTag(writer, 106, value.liveInfoVO);
            // The unknown fields are already encoded bytes and are copied out unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ProductDetailInfos decode(ProtoReader reader) throws IOException {
            // A fresh builder starts with every singular field null and every list empty, so a
            // field missing from the input stays absent.
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage. It marks where this
            // message's bytes end, so a nested read stops at the right place.
            long token = reader.beginMessage();
            // tag holds the field number alone, which is what the cases below compare against.
            int tag;
            // nextTag returns -1 once the bytes of this message are used up.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // For a singular field, a repeated occurrence of its tag calls the setter
                    // again, so the last value on the wire wins.
                    case 1: builder.setId(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setSecondTitle(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.setThirdTitle(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.setPrice(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 6: builder.setOriginalPrice(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 7: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.setLink(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.setSeq(ProtoAdapter.INT32.decode(reader)); break;
                    case 11: builder.setCategoryId(ProtoAdapter.INT64.decode(reader)); break;
                    case 12: builder.setLatticeIndex(ProtoAdapter.INT64.decode(reader)); break;
                    case 13: builder.setConfigKeyLattice(ProtoAdapter.INT32.decode(reader)); break;
                    case 14: builder.setIsLogin(ProtoAdapter.INT32.decode(reader)); break;
                    case 15: builder.setConfigProductType(ProtoAdapter.INT32.decode(reader)); break;
                    case 16: builder.setMarketPrice(ProtoAdapter.STRING.decode(reader)); break;
                    case 17: builder.setJsonUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 18: builder.setNameLabel(ProtoAdapter.STRING.decode(reader)); break;
                    case 19: builder.setImageLabel(ProtoAdapter.STRING.decode(reader)); break;
                    // The list is appended to directly, not through a setter. This relies on the
                    // Builder constructor having created it.
                    case 20: builder.extendList.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 21: builder.setHeytapInfo(ProtoAdapter.STRING.decode(reader)); break;
                    // Each tag-22 occurrence adds one element, so two entries in the input yield a
                    // two-element list in the same order.
                    case 22: builder.activityList.add(GoodsActivityInfo.ADAPTER.decode(reader)); break;
                    case 23: builder.setNameLabelWidth(ProtoAdapter.INT32.decode(reader)); break;
                    case 24: builder.setNameLabelHeight(ProtoAdapter.INT32.decode(reader)); break;
                    case 25: builder.setSkuId(ProtoAdapter.INT64.decode(reader)); break;
                    case 26: builder.setPricePrefix(ProtoAdapter.STRING.decode(reader)); break;
                    case 27: builder.setPriceSuffix(ProtoAdapter.STRING.decode(reader)); break;
                    case 28: builder.setBackColor(ProtoAdapter.STRING.decode(reader)); break;
                    case 29: builder.setCardType(ProtoAdapter.INT32.decode(reader)); break;
                    case 31: builder.setCardInfoType(ProtoAdapter.INT32.decode(reader)); break;
                    case 34: builder.setLiveUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 35: builder.setVideo(ProtoAdapter.STRING.decode(reader)); break;
                    case 37: builder.sellPoints.add(SellPointsForm.ADAPTER.decode(reader)); break;
                    case 38: builder.setCommentCount(ProtoAdapter.INT64.decode(reader)); break;
                    case 39: builder.setCommentRate(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 40: builder.setInterenve(ProtoAdapter.BOOL.decode(reader)); break;
                    // If tag 41 occurs twice, the second decoded PriceVo replaces the first. The
                    // two are not merged.
                    case 41: builder.setPriceInfo(PriceVo.ADAPTER.decode(reader)); break;
                    case 42: builder.saleAttrValueList.add(GoodsSaleAttrValueDTO.ADAPTER.decode(reader)); break;
                    case 99: builder.setRetrieveId(ProtoAdapter.STRING.decode(reader)); break;
                    case 100: builder.setWeight(ProtoAdapter.INT32.decode(reader)); break;
                    case 101: builder.setIsNotLike(ProtoAdapter.INT32.decode(reader)); break;
                    case 102: builder.setVipDiscounts(VipDiscounts.ADAPTER.decode(reader)); break;
                    case 103: builder.setPlaceholderLabel(GoodsActivityInfoVo.ADAPTER.decode(reader)); break;
                    case 104: builder.setInformationFlowThreadVO(InformationFlowThreadVO.ADAPTER.decode(reader)); break;
                    case 105: builder.setRecommendType(ProtoAdapter.INT32.decode(reader)); break;
                    case 106: builder.setLiveInfoVO(LiveInfoVO.ADAPTER.decode(reader)); break;
                    // Any tag not listed above, including the unused numbers 10, 30, 32, 33, 36
                    // and 43 to 98, is kept as an unknown field. Re-encoding this message then
                    // writes it back instead of dropping it.
                    default: {
                        // The wire type is read before the value, so the matching raw adapter
                        // consumes exactly that field's bytes.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Since this tag has no field here, the value is read as a raw integer or
                        // bytes, as chosen by its encoding, and is not interpreted.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        // The tag, encoding and raw value are stored together, so encode can write
                        // the field back under the same number.
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Reached only after nextTag reports the end. Malformed or truncated input throws
            // IOException out of decode before this point, and no message is returned.
            reader.endMessage(token);
            // A field absent from the input stays null here; decode does not fill in the DEFAULT_
            // constants.
            return builder.build();
        }

        @Override
        public ProductDetailInfos redact(ProductDetailInfos value) {
            // The input message is not modified. Builder fields are reassigned here and a new
            // message is built from them.
            Builder builder = value.newBuilder();
            // Each element of the builder's list is redacted through the element type's adapter.
            Internal.redactElements(builder.activityList, GoodsActivityInfo.ADAPTER);
            Internal.redactElements(builder.sellPoints, SellPointsForm.ADAPTER);
            // A singular nested field is redacted only when present; null stays null.
            if (builder.priceInfo != null) builder.priceInfo = PriceVo.ADAPTER.redact(builder.priceInfo);
            Internal.redactElements(builder.saleAttrValueList, GoodsSaleAttrValueDTO.ADAPTER);
            if (builder.vipDiscounts != null) builder.vipDiscounts = VipDiscounts.ADAPTER.redact(builder.vipDiscounts);
            if (builder.placeholderLabel != null) builder.placeholderLabel = GoodsActivityInfoVo.ADAPTER.redact(builder.placeholderLabel);
            if (builder.informationFlowThreadVO != null) builder.informationFlowThreadVO = InformationFlowThreadVO.ADAPTER.redact(builder.informationFlowThreadVO);
            if (builder.liveInfoVO != null) builder.liveInfoVO = LiveInfoVO.ADAPTER.redact(builder.liveInfoVO);
            // Unknown fields are dropped wholesale, so a redacted message re-encodes without them.
            // Scalar fields such as title and price pass through redact unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * A mutable holder whose public fields may also be set directly, as decode does for the lists.
     * Nothing is validated before build(), apart from the element null checks in the list setters.
     */
    public static final class Builder extends Message.Builder<ProductDetailInfos, Builder> {
        /**
         * A Builder field holds null until set. build() passes null through, and the message then
         * omits that field on encode.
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

        public Long categoryId;

        public Long latticeIndex;

        public Integer configKeyLattice;

        public Integer isLogin;

        public Integer configProductType;

        public String marketPrice;

        public String jsonUrl;

        public String nameLabel;

        public String imageLabel;

        /**
         * Assigning this list directly skips the element null check that setExtendList makes.
         */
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

        public Integer cardInfoType;

        public String liveUrl;

        public String video;

        public List<SellPointsForm> sellPoints;

        public Long commentCount;

        public Double commentRate;

        public Boolean interenve;

        /**
         * Redact reassigns this field on the builder, which is why it is public and not reached
         * only through setPriceInfo.
         */
        public PriceVo priceInfo;

        public List<GoodsSaleAttrValueDTO> saleAttrValueList;

        public String retrieveId;

        public Integer weight;

        public Integer isNotLike;

        public VipDiscounts vipDiscounts;

        public GoodsActivityInfoVo placeholderLabel;

        public InformationFlowThreadVO informationFlowThreadVO;

        public Integer recommendType;

        public LiveInfoVO liveInfoVO;

        /**
         * Lists start empty rather than null, so decode can append straight away and build()
         * always receives a list.
         */
        public Builder() {
            // The four lists are created before any setter or decode step can touch them.
            extendList = Internal.newMutableList();
            activityList = Internal.newMutableList();
            sellPoints = Internal.newMutableList();
            saleAttrValueList = Internal.newMutableList();
        }

        /**
         * Passing null clears the field, so the built message omits tag 1 on encode.
         */
        public Builder setId(Long id) {
            this.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSecondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
            return this;
        }

        public Builder setThirdTitle(String thirdTitle) {
            this.thirdTitle = thirdTitle;
            return this;
        }

        /**
         * No check is made on the value. NaN, infinities and negative prices are all accepted and
         * encoded.
         */
        public Builder setPrice(Double price) {
            this.price = price;
            return this;
        }

        public Builder setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setSeq(Integer seq) {
            this.seq = seq;
            return this;
        }

        public Builder setCategoryId(Long categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder setLatticeIndex(Long latticeIndex) {
            this.latticeIndex = latticeIndex;
            return this;
        }

        public Builder setConfigKeyLattice(Integer configKeyLattice) {
            this.configKeyLattice = configKeyLattice;
            return this;
        }

        /**
         * Accepts any Integer, and null clears it, as with every singular setter here.
         */
        public Builder setIsLogin(Integer isLogin) {
            this.isLogin = isLogin;
            return this;
        }

        public Builder setConfigProductType(Integer configProductType) {
            this.configProductType = configProductType;
            return this;
        }

        public Builder setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
            return this;
        }

        public Builder setJsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
            return this;
        }

        public Builder setNameLabel(String nameLabel) {
            this.nameLabel = nameLabel;
            return this;
        }

        public Builder setImageLabel(String imageLabel) {
            this.imageLabel = imageLabel;
            return this;
        }

        /**
         * Null elements are rejected. The caller's list is then held by reference, not copied, so
         * the caller's later edits to it show up in this builder.
         */
        public Builder setExtendList(List<String> extendList) {
            Internal.checkElementsNotNull(extendList);
            this.extendList = extendList;
            return this;
        }

        public Builder setHeytapInfo(String heytapInfo) {
            this.heytapInfo = heytapInfo;
            return this;
        }

        /**
         * This follows the same rule as setExtendList: null elements are rejected and the list is
         * held by reference.
         */
        public Builder setActivityList(List<GoodsActivityInfo> activityList) {
            Internal.checkElementsNotNull(activityList);
            this.activityList = activityList;
            return this;
        }

        public Builder setNameLabelWidth(Integer nameLabelWidth) {
            this.nameLabelWidth = nameLabelWidth;
            return this;
        }

        public Builder setNameLabelHeight(Integer nameLabelHeight) {
            this.nameLabelHeight = nameLabelHeight;
            return this;
        }

        public Builder setSkuId(Long skuId) {
            this.skuId = skuId;
            return this;
        }

        public Builder setPricePrefix(String pricePrefix) {
            this.pricePrefix = pricePrefix;
            return this;
        }

        public Builder setPriceSuffix(String priceSuffix) {
            this.priceSuffix = priceSuffix;
            return this;
        }

        public Builder setBackColor(String backColor) {
            this.backColor = backColor;
            return this;
        }

        public Builder setCardType(Integer cardType) {
            this.cardType = cardType;
            return this;
        }

        public Builder setCardInfoType(Integer cardInfoType) {
            this.cardInfoType = cardInfoType;
            return this;
        }

        public Builder setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
            return this;
        }

        public Builder setVideo(String video) {
            this.video = video;
            return this;
        }

        /**
         * This follows the same rule as setExtendList: null elements are rejected and the list is
         * held by reference.
         */
        public Builder setSellPoints(List<SellPointsForm> sellPoints) {
            Internal.checkElementsNotNull(sellPoints);
            this.sellPoints = sellPoints;
            return this;
        }

        public Builder setCommentCount(Long commentCount) {
            this.commentCount = commentCount;
            return this;
        }

        public Builder setCommentRate(Double commentRate) {
            this.commentRate = commentRate;
            return this;
        }

        /**
         * setInterenve(null) removes tag 40 from the output, while setInterenve(false) keeps it.
         */
        public Builder setInterenve(Boolean interenve) {
            this.interenve = interenve;
            return this;
        }

        public Builder setPriceInfo(PriceVo priceInfo) {
            this.priceInfo = priceInfo;
            return this;
        }

        /**
         * This follows the same rule as setExtendList: null elements are rejected and the list is
         * held by reference.
         */
        public Builder setSaleAttrValueList(List<GoodsSaleAttrValueDTO> saleAttrValueList) {
            Internal.checkElementsNotNull(saleAttrValueList);
            this.saleAttrValueList = saleAttrValueList;
            return this;
        }

        public Builder setRetrieveId(String retrieveId) {
            this.retrieveId = retrieveId;
            return this;
        }

        public Builder setWeight(Integer weight) {
            this.weight = weight;
            return this;
        }

        public Builder setIsNotLike(Integer isNotLike) {
            this.isNotLike = isNotLike;
            return this;
        }

        public Builder setVipDiscounts(VipDiscounts vipDiscounts) {
            this.vipDiscounts = vipDiscounts;
            return this;
        }

        public Builder setPlaceholderLabel(GoodsActivityInfoVo placeholderLabel) {
            this.placeholderLabel = placeholderLabel;
            return this;
        }

        public Builder setInformationFlowThreadVO(InformationFlowThreadVO informationFlowThreadVO) {
            this.informationFlowThreadVO = informationFlowThreadVO;
            return this;
        }

        public Builder setRecommendType(Integer recommendType) {
            this.recommendType = recommendType;
            return this;
        }

        /**
         * Like every setter, it returns this builder, so calls can be chained and ended with
         * build().
         */
        public Builder setLiveInfoVO(LiveInfoVO liveInfoVO) {
            this.liveInfoVO = liveInfoVO;
            return this;
        }

        @Override
        public ProductDetailInfos build() {
            // Unknown fields come from super.buildUnknownFields(), which holds what decode added
            // with addUnknownField or newBuilder added with addUnknownFields. The builder stays
            // usable afterwards: later setter calls reassign builder fields and leave a message
            // already built as it was.
            return new ProductDetailInfos(id, title, secondTitle, thirdTitle, price, originalPrice, url, link, seq, categoryId, latticeIndex, configKeyLattice, isLogin, configProductType, marketPrice, jsonUrl, nameLabel, imageLabel, extendList, heytapInfo, activityList, nameLabelWidth, nameLabelHeight, skuId, pricePrefix, priceSuffix, backColor, cardType, cardInfoType, liveUrl, video, sellPoints, commentCount, commentRate, interenve, priceInfo, saleAttrValueList, retrieveId, weight, isNotLike, vipDiscounts, placeholderLabel, informationFlowThreadVO, recommendType, liveInfoVO, super.buildUnknownFields());
        }
    }
}
