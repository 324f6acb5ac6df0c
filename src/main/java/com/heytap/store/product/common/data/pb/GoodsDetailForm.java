/*
 * Represents one product-detail payload as a Wire protocol-buffer message with 59 tagged fields:
 * ids, names, prices, timestamps, page links, integer switches, nested forms and seven repeated
 * lists. The nested Builder collects values, and build() passes them in order to the full
 * constructor; newBuilder() goes the other way, so a message is edited by copying it into a new
 * one. The private adapter converts to and from bytes: decode fills a Builder tag by tag, while
 * encodedSize and encode walk the same fields in ascending tag order and must agree byte for byte.
 * Unrecognised tags travel along as unknown-field bytes.
 */
package com.heytap.store.product.common.data.pb;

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
 * The message type itself. A null scalar or nested field means the tag was absent on the wire and
 * is skipped by encode, encodedSize and toString. The seven list fields are used without null
 * checks in equals, hashCode and toString, so they must always hold a list, even an empty one. Any
 * new field has to be added in every place that walks the fields: the annotations, both
 * constructors, newBuilder, equals, hashCode, toString, encodedSize, encode, decode, redact and
 * the Builder.
 */
public final class GoodsDetailForm extends Message<GoodsDetailForm, GoodsDetailForm.Builder> {
   /**
    * The one adapter instance, passed to the superclass by the full constructor. It is declared
    * before the static block and before any instance can exist, so the constructor never sees it
    * as null. encode, decode and redact are reached through this field, and building or decoding
    * any message eventually goes through it.
    */
   public static final ProtoAdapter<GoodsDetailForm> ADAPTER = new GoodsDetailForm.ProtoAdapter_GoodsDetailFormV3();
   /**
    * Java serialization compares this number when reading an object back. Keeping it fixed at 0L
    * means a changed member list does not by itself cause a version mismatch; the stored field
    * values must still fit the class.
    */
   private static final long serialVersionUID = 0L;
   /**
    * The DEFAULT_ constants are filled in by the static block below. The decode and build paths in
    * this file leave an absent field null and do not substitute these values, so code that wants a
    * zero or empty fallback has to apply the matching constant itself.
    */
   public static final Long DEFAULT_GOODSSPUID;
   public static final Long DEFAULT_GOODSSKUID;
   public static final String DEFAULT_GOODSSPUNAME;
   public static final Long DEFAULT_GOODSTOPCATEGORYID;
   public static final String DEFAULT_GOODSTOPCATEGORYNAME;
   public static final Long DEFAULT_GOODSCATEGORYID;
   public static final Integer DEFAULT_ORDERLIMITED;
   public static final Integer DEFAULT_ISCANCOMMENT;
   public static final String DEFAULT_NAME;
   public static final String DEFAULT_SLOGAN;
   public static final Long DEFAULT_STARTTIME;
   public static final Long DEFAULT_NOWTIME;
   public static final String DEFAULT_MARKETPRICE;
   public static final Integer DEFAULT_QUICKORDER;
   public static final Integer DEFAULT_PARAMPAGELINK;
   public static final Integer DEFAULT_VISIBLE;
   public static final String DEFAULT_URL;
   public static final String DEFAULT_CARTLISTPAGE;
   public static final String DEFAULT_QUICKBUYPAGE;
   public static final String DEFAULT_SERVICERULELINK;
   public static final String DEFAULT_VISIBLENOTICE;
   public static final Double DEFAULT_ORIGINALPRICE;
   public static final Double DEFAULT_PRICE;
   public static final String DEFAULT_NOTICEMESSAGE;
   public static final String DEFAULT_CUSTOMERSERVICEPAGE;
   public static final Long DEFAULT_VISIBLESKUID;
   public static final Integer DEFAULT_GETCOUPONS;
   public static final String DEFAULT_GOODSCATEGORYNAME;
   public static final Integer DEFAULT_SHARESWITCH;
   public static final Long DEFAULT_INSTOCKSKUID;
   public static final String DEFAULT_LINK;
   public static final String DEFAULT_NAMEEXTRA;
   public static final String DEFAULT_CREDITSHOMEPAGEURL;
   public static final Integer DEFAULT_SHOWCART;
   public static final String DEFAULT_GETCREDITSLINK;
   public static final Integer DEFAULT_JSDENABLE;
   public static final Boolean DEFAULT_FLOATLAYER;
   public static final Double DEFAULT_TOTALSAVEMONEY;
   public static final String DEFAULT_COPYPRODUCTLINK;
   public static final String DEFAULT_SHOPWINDOWADURL;

   /**
    * Tag 1 holds a nested Meta message. The tag number in each annotation must match the number
    * used for the same field in encodedSize, encode and decode; the adapter class below calls
    * Meta.ADAPTER directly and does not read the adapter path in the annotation.
    */
   @WireField(
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER",
      tag = 1
   )
   public final Meta meta;
   /**
    * INT64 fields are written as plain varints. For example, goodsSpuId = 5 at tag 2 costs 2
    * bytes: a one-byte key (2 << 3 | 0 = 16) plus a one-byte value. A negative id is sign-extended
    * to 64 bits and always takes a 10-byte varint, 11 bytes in total.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 2
   )
   public final Long goodsSpuId;
   /**
    * Strings are written length-delimited as UTF-8. goodsSpuName = "abc" at tag 3 costs 5 bytes:
    * one key byte, one length byte and three data bytes.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
   )
   public final String goodsSpuName;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 4
   )
   public final Long goodsSkuId;
   /**
    * The field is declared at tag 5, between goodsSkuId and slogan. The constructors take their
    * parameters in this declaration order, not in the Builder's field order, so any change here
    * has to be mirrored in every positional call.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
   )
   public final String name;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
   )
   public final String slogan;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 7
   )
   public final Long goodsTopCategoryId;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
   )
   public final String goodsTopCategoryName;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 9
   )
   public final Long goodsCategoryId;
   /**
    * INT32 fields are varints as well, but a negative int is sign-extended to 64 bits on the wire.
    * orderLimited = -1 at tag 10 therefore costs 11 bytes, while orderLimited = 1 costs 2.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 10
   )
   public final Integer orderLimited;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 11
   )
   public final Integer isCanComment;
   /**
    * The market price travels as text, while the two prices at tags 13 and 14 travel as doubles.
    * Code reading both has to convert between them and cannot compare them directly.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 12
   )
   public final String marketPrice;
   /**
    * DOUBLE fields are fixed 64-bit values, so the size does not depend on the number:
    * originalPrice at tag 13 always costs 9 bytes, a one-byte key plus eight data bytes, whether
    * it is 0.0 or 1999.99.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 13
   )
   public final Double originalPrice;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 14
   )
   public final Double price;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 15
   )
   public final String url;
   /**
    * Tag 16 is the first tag whose key needs two bytes, since 16 << 3 = 128 no longer fits in a
    * single varint byte. A startTime of 0 therefore costs 3 bytes, and every field from here to
    * tag 59 pays the extra key byte.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 16
   )
   public final Long startTime;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 17
   )
   public final Long nowTime;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 18
   )
   public final String cartListPage;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 19
   )
   public final String quickBuyPage;
   /**
    * Repeated fields are written as one tag-20 record per element, in list order, and decode
    * appends each record as it arrives, so element order survives a round trip. After construction
    * this list is never null; an empty list writes nothing.
    */
   @WireField(
      adapter = "com.homestead.model.protobuf.ResourceForm#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 20
   )
   public final List<ResourceForm> galleryResource;
   @WireField(
      adapter = "com.homestead.model.protobuf.ResourceForm#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 21
   )
   public final List<ResourceForm> detailResource;
   /**
    * Tags 20, 21 and 22 all carry ResourceForm elements through the same adapter. Only the tag
    * number decides which list an element lands in on decode, so swapping these tags would
    * silently move gallery, detail and package entries between lists.
    */
   @WireField(
      adapter = "com.homestead.model.protobuf.ResourceForm#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 22
   )
   public final List<ResourceForm> packageAndParams;
   /**
    * Repeated nested SellParamForm messages at tag 23. Each element is encoded as its own
    * length-delimited record, so an empty list adds nothing to the encoded size.
    */
   @WireField(
      adapter = "com.homestead.model.protobuf.SellParamForm#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 23
   )
   public final List<SellParamForm> sellParameters;
   /**
    * A singular nested message. If tag 24 appears twice in the input, decode keeps only the later
    * value, because setShareInfo replaces the field instead of merging the two.
    */
   @WireField(
      adapter = "com.homestead.model.protobuf.ShareInfoFrom#ADAPTER",
      tag = 24
   )
   public final ShareInfoFrom shareInfo;
   /**
    * packageList is decoded, encoded and redacted like the other lists, except that its elements
    * go through AdditionGoodsInfo.ADAPTER.
    */
   @WireField(
      adapter = "com.homestead.model.protobuf.AdditionGoodsInfo#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 25
   )
   public final List<AdditionGoodsInfo> packageList;
   @WireField(
      adapter = "com.homestead.model.protobuf.ReferFrom#ADAPTER",
      tag = 26
   )
   public final ReferFrom referer;
   @WireField(
      adapter = "com.homestead.model.protobuf.VipServiceForm#ADAPTER",
      tag = 27
   )
   public final VipServiceForm vipSerForm;
   @WireField(
      adapter = "com.homestead.model.protobuf.AttributesForm#ADAPTER",
      tag = 28
   )
   public final AttributesForm attributes;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 29
   )
   public final String serviceRuleLink;
   @WireField(
      adapter = "com.homestead.model.protobuf.InsuranceServiceForm#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 30
   )
   public final List<InsuranceServiceForm> serviceForm;
   @WireField(
      adapter = "com.homestead.model.protobuf.PriceTagFormLocal#ADAPTER",
      tag = 31
   )
   public final PriceTagFormLocal priceTag;
   /**
    * This field is filled during decode by setEditButton, the only Builder setter whose name
    * differs from its field. A search for setButton finds nothing.
    */
   @WireField(
      adapter = "com.homestead.model.protobuf.ButtonForm#ADAPTER",
      tag = 32
   )
   public final ButtonForm button;
   @WireField(
      adapter = "com.homestead.model.protobuf.MarketingActivityForm#ADAPTER",
      tag = 33
   )
   public final MarketingActivityForm activity;
   @WireField(
      adapter = "com.homestead.model.protobuf.SeoInfoForm#ADAPTER",
      tag = 34
   )
   public final SeoInfoForm seo;
   @WireField(
      adapter = "com.homestead.model.protobuf.PromotionsForm#ADAPTER",
      tag = 35
   )
   public final PromotionsForm promotions;
   @WireField(
      adapter = "com.homestead.model.protobuf.HeytapInfo#ADAPTER",
      tag = 36
   )
   public final HeytapInfo heytapInfo;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 37
   )
   public final Integer quickOrder;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 38
   )
   public final Integer paramPageLink;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 39
   )
   public final Integer visible;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 40
   )
   public final Long visibleSkuId;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 41
   )
   public final String visibleNotice;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 42
   )
   public final String noticeMessage;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 43
   )
   public final String shopWindowAdUrl;
   /**
    * The last repeated field, tag 44. Like the other six lists it is always present, possibly
    * empty, and its elements are redacted one by one through their own adapter.
    */
   @WireField(
      adapter = "com.homestead.model.protobuf.GoodsColorAttributesForm#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 44
   )
   public final List<GoodsColorAttributesForm> attributesColorParams;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 45
   )
   public final String customerServicePage;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 46
   )
   public final Integer getCoupons;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 47
   )
   public final String goodsCategoryName;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 48
   )
   public final Integer shareSwitch;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 49
   )
   public final Long inStockSkuId;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 50
   )
   public final String link;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 51
   )
   public final String nameExtra;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 52
   )
   public final String creditsHomePageUrl;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 53
   )
   public final Integer showCart;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 54
   )
   public final String getCreditsLink;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 55
   )
   public final Integer jsdEnable;
   /**
    * The Boolean has three states: null when tag 56 was absent, or an explicit true or false. An
    * explicit false is still written, costing 3 bytes (a two-byte key for tag 56 plus one value
    * byte), so it is not the same as absence.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 56
   )
   public final Boolean floatLayer;
   /**
    * Like the other DOUBLE fields, totalSaveMoney costs a fixed 10 bytes when set, because tag 57
    * needs a two-byte key.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 57
   )
   public final Double totalSaveMoney;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 58
   )
   public final String copyProductLink;
   /**
    * The highest tag in the message, 59. A field added later needs a new unused tag number. The
    * number must also be added to decode's switch, or its data will fall into the unknown-field
    * branch.
    */
   @WireField(
      adapter = "com.homestead.model.protobuf.MemberPromotion#ADAPTER",
      tag = 59
   )
   public MemberPromotion oppoMemberPromotion;

   /**
    * Convenience constructor for messages with no unrecognised tags: it forwards every argument
    * and ByteString.EMPTY as the unknown fields. Adjacent parameters of the same type, such as
    * originalPrice and price, or the three ResourceForm lists, can be swapped by a caller without
    * any compile error, so the Builder is the less error-prone way to create instances.
    */
   public GoodsDetailForm(Meta meta, Long goodsSpuId, String goodsSpuName, Long goodsSkuId, String name, String slogan, Long goodsTopCategoryId, String goodsTopCategoryName,  Long goodsCategoryId, Integer orderLimited, Integer isCanComment, String marketPrice, Double originalPrice, Double price, String url, Long startTime, Long nowTime, String cartListPage, String quickBuyPage, List<ResourceForm> galleryResource, List<ResourceForm> detailResource, List<ResourceForm> packageAndParams, List<SellParamForm> sellParameters, ShareInfoFrom shareInfo, List<AdditionGoodsInfo> packageList, ReferFrom referer, VipServiceForm vipSerForm, AttributesForm attributes, String serviceRuleLink, List<InsuranceServiceForm> serviceForm, PriceTagFormLocal priceTag, ButtonForm button, MarketingActivityForm activity, SeoInfoForm seo, PromotionsForm promotions, HeytapInfo heytapInfo, Integer quickOrder, Integer paramPageLink, Integer visible, Long visibleSkuId, String visibleNotice, String noticeMessage, String shopWindowAdUrl, List<GoodsColorAttributesForm> attributesColorParams, String customerServicePage, Integer getCoupons, String goodsCategoryName, Integer shareSwitch, Long inStockSkuId, String link, String nameExtra, String creditsHomePageUrl, Integer showCart, String getCreditsLink, Integer jsdEnable, Boolean floatLayer, Double totalSaveMoney, String copyProductLink, MemberPromotion oppoMemberPromotion) {
      this(meta, goodsSpuId, goodsSpuName, goodsSkuId, name, slogan, goodsTopCategoryId, goodsTopCategoryName, goodsCategoryId, orderLimited, isCanComment, marketPrice, originalPrice, price, url, startTime, nowTime, cartListPage, quickBuyPage, galleryResource, detailResource, packageAndParams, sellParameters, shareInfo, packageList, referer, vipSerForm, attributes, serviceRuleLink, serviceForm, priceTag, button, activity, seo, promotions, heytapInfo, quickOrder, paramPageLink, visible, visibleSkuId, visibleNotice, noticeMessage, shopWindowAdUrl, attributesColorParams, customerServicePage, getCoupons, goodsCategoryName, shareSwitch, inStockSkuId, link, nameExtra, creditsHomePageUrl, showCart, getCreditsLink, jsdEnable, floatLayer, totalSaveMoney, copyProductLink, oppoMemberPromotion, ByteString.EMPTY);
   }

   public GoodsDetailForm(Meta meta, Long goodsSpuId, String goodsSpuName, Long goodsSkuId, String name, String slogan, Long goodsTopCategoryId, String goodsTopCategoryName,  Long goodsCategoryId, Integer orderLimited, Integer isCanComment, String marketPrice, Double originalPrice, Double price, String url, Long startTime, Long nowTime, String cartListPage, String quickBuyPage, List<ResourceForm> galleryResource, List<ResourceForm> detailResource, List<ResourceForm> packageAndParams, List<SellParamForm> sellParameters, ShareInfoFrom shareInfo, List<AdditionGoodsInfo> packageList, ReferFrom referer, VipServiceForm vipSerForm, AttributesForm attributes, String serviceRuleLink, List<InsuranceServiceForm> serviceForm, PriceTagFormLocal priceTag, ButtonForm button, MarketingActivityForm activity, SeoInfoForm seo, PromotionsForm promotions, HeytapInfo heytapInfo, Integer quickOrder, Integer paramPageLink, Integer visible, Long visibleSkuId, String visibleNotice, String noticeMessage, String shopWindowAdUrl, List<GoodsColorAttributesForm> attributesColorParams, String customerServicePage, Integer getCoupons, String goodsCategoryName, Integer shareSwitch, Long inStockSkuId, String link, String nameExtra, String creditsHomePageUrl, Integer showCart, String getCreditsLink, Integer jsdEnable, Boolean floatLayer, Double totalSaveMoney, String copyProductLink, MemberPromotion oppoMemberPromotion, ByteString unknownFields) {
      // Hands the shared adapter and the raw unknown-field bytes to Message. unknownFields()
      // returns these bytes later; equals, hashCode, encodedSize, encode and newBuilder all use
      // them, so unrecognised data survives a decode followed by an encode.
      super(ADAPTER, unknownFields);
      this.meta = meta;
      this.goodsSpuId = goodsSpuId;
      this.goodsSpuName = goodsSpuName;
      this.goodsSkuId = goodsSkuId;
      this.name = name;
      this.slogan = slogan;
      this.goodsTopCategoryId = goodsTopCategoryId;
      this.goodsTopCategoryName = goodsTopCategoryName;
      this.goodsCategoryId = goodsCategoryId;
      this.orderLimited = orderLimited;
      this.isCanComment = isCanComment;
      this.marketPrice = marketPrice;
      this.originalPrice = originalPrice;
      this.price = price;
      this.url = url;
      this.startTime = startTime;
      this.nowTime = nowTime;
      this.cartListPage = cartListPage;
      this.quickBuyPage = quickBuyPage;
      // Each of the seven list arguments goes through Internal.immutableCopyOf along with its
      // field name, while scalar and nested-message arguments are stored as given. equals,
      // hashCode and toString then call list methods directly, relying on these list fields being
      // non-null.
      this.galleryResource = Internal.immutableCopyOf("galleryResource", galleryResource);
      this.detailResource = Internal.immutableCopyOf("detailResource", detailResource);
      this.packageAndParams = Internal.immutableCopyOf("packageAndParams", packageAndParams);
      this.sellParameters = Internal.immutableCopyOf("sellParameters", sellParameters);
      this.shareInfo = shareInfo;
      this.packageList = Internal.immutableCopyOf("packageList", packageList);
      this.referer = referer;
      this.vipSerForm = vipSerForm;
      this.attributes = attributes;
      this.serviceRuleLink = serviceRuleLink;
      this.serviceForm = Internal.immutableCopyOf("serviceForm", serviceForm);
      this.priceTag = priceTag;
      this.button = button;
      this.activity = activity;
      this.seo = seo;
      this.promotions = promotions;
      this.heytapInfo = heytapInfo;
      this.quickOrder = quickOrder;
      this.paramPageLink = paramPageLink;
      this.visible = visible;
      this.visibleSkuId = visibleSkuId;
      this.visibleNotice = visibleNotice;
      this.noticeMessage = noticeMessage;
      this.shopWindowAdUrl = shopWindowAdUrl;
      this.attributesColorParams = Internal.immutableCopyOf("attributesColorParams", attributesColorParams);
      this.customerServicePage = customerServicePage;
      this.getCoupons = getCoupons;
      this.goodsCategoryName = goodsCategoryName;
      this.shareSwitch = shareSwitch;
      this.inStockSkuId = inStockSkuId;
      this.link = link;
      this.nameExtra = nameExtra;
      this.creditsHomePageUrl = creditsHomePageUrl;
      this.showCart = showCart;
      this.getCreditsLink = getCreditsLink;
      this.jsdEnable = jsdEnable;
      this.floatLayer = floatLayer;
      this.totalSaveMoney = totalSaveMoney;
      this.copyProductLink = copyProductLink;
      // The tag-59 field is assigned last, in the same order as the parameter list. Keep the
      // assignments in step with the annotations when fields are added.
      this.oppoMemberPromotion = oppoMemberPromotion;
   }

   /**
    * Starts an edit of this message. Scalars and nested messages are copied into the builder by
    * reference, while each list goes through Internal.copyOf so it can be changed in the builder.
    * Calling build() on the result gives a new message, and this one is left as it was.
    */
   public Builder newBuilder() {
      Builder builder = new Builder();
      builder.meta = this.meta;
      builder.goodsSpuId = this.goodsSpuId;
      builder.goodsSpuName = this.goodsSpuName;
      builder.goodsSkuId = this.goodsSkuId;
      builder.name = this.name;
      builder.slogan = this.slogan;
      builder.goodsTopCategoryId = this.goodsTopCategoryId;
      builder.goodsTopCategoryName = this.goodsTopCategoryName;
      builder.goodsCategoryId = this.goodsCategoryId;
      builder.orderLimited = this.orderLimited;
      builder.isCanComment = this.isCanComment;
      builder.marketPrice = this.marketPrice;
      builder.originalPrice = this.originalPrice;
      builder.price = this.price;
      builder.url = this.url;
      builder.startTime = this.startTime;
      builder.nowTime = this.nowTime;
      builder.cartListPage = this.cartListPage;
      builder.quickBuyPage = this.quickBuyPage;
      // The list fields go through Internal.copyOf because redact and decode-style code call add
      // or redactElements on builder lists. Handing the builder the message's own list instead
      // would mean modifying a list the message still uses.
      builder.galleryResource = Internal.copyOf("galleryResource", this.galleryResource);
      builder.detailResource = Internal.copyOf("detailResource", this.detailResource);
      builder.packageAndParams = Internal.copyOf("packageAndParams", this.packageAndParams);
      builder.sellParameters = Internal.copyOf("sellParameters", this.sellParameters);
      builder.shareInfo = this.shareInfo;
      builder.packageList = Internal.copyOf("packageList", this.packageList);
      builder.referer = this.referer;
      builder.vipSerForm = this.vipSerForm;
      builder.attributes = this.attributes;
      builder.serviceRuleLink = this.serviceRuleLink;
      builder.serviceForm = Internal.copyOf("serviceForm", this.serviceForm);
      builder.priceTag = this.priceTag;
      builder.button = this.button;
      builder.activity = this.activity;
      builder.seo = this.seo;
      builder.promotions = this.promotions;
      builder.heytapInfo = this.heytapInfo;
      builder.quickOrder = this.quickOrder;
      builder.paramPageLink = this.paramPageLink;
      builder.visible = this.visible;
      builder.visibleSkuId = this.visibleSkuId;
      builder.visibleNotice = this.visibleNotice;
      builder.noticeMessage = this.noticeMessage;
      builder.shopWindowAdUrl = this.shopWindowAdUrl;
      builder.attributesColorParams = Internal.copyOf("attributesColorParams", this.attributesColorParams);
      builder.customerServicePage = this.customerServicePage;
      builder.getCoupons = this.getCoupons;
      builder.goodsCategoryName = this.goodsCategoryName;
      builder.shareSwitch = this.shareSwitch;
      builder.inStockSkuId = this.inStockSkuId;
      builder.link = this.link;
      builder.nameExtra = this.nameExtra;
      builder.creditsHomePageUrl = this.creditsHomePageUrl;
      builder.showCart = this.showCart;
      builder.getCreditsLink = this.getCreditsLink;
      builder.jsdEnable = this.jsdEnable;
      builder.floatLayer = this.floatLayer;
      builder.totalSaveMoney = this.totalSaveMoney;
      builder.copyProductLink = this.copyProductLink;
      builder.oppoMemberPromotion = this.oppoMemberPromotion;
      // Carries over the unrecognised tag bytes, so a message rebuilt without changes is equal to
      // the original and encodes the same. redact calls clearUnknownFields after this to drop
      // them.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   /**
    * Value equality over all 59 fields plus the unknown-field bytes. Both sides must be
    * GoodsDetailForm instances, and the identity check returns early for the same object.
    */
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof GoodsDetailForm)) {
         return false;
      } else {
         GoodsDetailForm o = (GoodsDetailForm)other;
         // The double negation reads as a chain of ANDs that stops at the first mismatch,
         // comparing unknown fields first and then fields in tag order. Internal.equals treats two
         // nulls as equal, and lists are compared element by element with List.equals. Double
         // fields follow Double.equals: two NaN prices count as equal, while 0.0 and -0.0 do not.
         return !(!this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.meta, o.meta) || !Internal.equals(this.goodsSpuId, o.goodsSpuId) || !Internal.equals(this.goodsSpuName, o.goodsSpuName) || !Internal.equals(this.goodsSkuId, o.goodsSkuId) || !Internal.equals(this.name, o.name) || !Internal.equals(this.slogan, o.slogan) || !Internal.equals(this.goodsTopCategoryId, o.goodsTopCategoryId) || !Internal.equals(this.goodsTopCategoryName, o.goodsTopCategoryName) || !Internal.equals(this.goodsCategoryId, o.goodsCategoryId) || !Internal.equals(this.orderLimited, o.orderLimited) || !Internal.equals(this.isCanComment, o.isCanComment) || !Internal.equals(this.marketPrice, o.marketPrice) || !Internal.equals(this.originalPrice, o.originalPrice) || !Internal.equals(this.price, o.price) || !Internal.equals(this.url, o.url) || !Internal.equals(this.startTime, o.startTime) || !Internal.equals(this.nowTime, o.nowTime) || !Internal.equals(this.cartListPage, o.cartListPage) || !Internal.equals(this.quickBuyPage, o.quickBuyPage) || !this.galleryResource.equals(o.galleryResource) || !this.detailResource.equals(o.detailResource) || !this.packageAndParams.equals(o.packageAndParams) || !this.sellParameters.equals(o.sellParameters) || !Internal.equals(this.shareInfo, o.shareInfo) || !this.packageList.equals(o.packageList) || !Internal.equals(this.referer, o.referer) || !Internal.equals(this.vipSerForm, o.vipSerForm) || !Internal.equals(this.attributes, o.attributes) || !Internal.equals(this.serviceRuleLink, o.serviceRuleLink) || !this.serviceForm.equals(o.serviceForm) || !Internal.equals(this.priceTag, o.priceTag) || !Internal.equals(this.button, o.button) || !Internal.equals(this.activity, o.activity) || !Internal.equals(this.seo, o.seo) || !Internal.equals(this.promotions, o.promotions) || !Internal.equals(this.heytapInfo, o.heytapInfo) || !Internal.equals(this.quickOrder, o.quickOrder) || !Internal.equals(this.paramPageLink, o.paramPageLink) || !Internal.equals(this.visible, o.visible) || !Internal.equals(this.visibleSkuId, o.visibleSkuId) || !Internal.equals(this.visibleNotice, o.visibleNotice) || !Internal.equals(this.noticeMessage, o.noticeMessage) || !Internal.equals(this.shopWindowAdUrl, o.shopWindowAdUrl) || !this.attributesColorParams.equals(o.attributesColorParams) || !Internal.equals(this.customerServicePage, o.customerServicePage) || !Internal.equals(this.getCoupons, o.getCoupons) || !Internal.equals(this.goodsCategoryName, o.goodsCategoryName) || !Internal.equals(this.shareSwitch, o.shareSwitch) || !Internal.equals(this.inStockSkuId, o.inStockSkuId) || !Internal.equals(this.link, o.link) || !Internal.equals(this.nameExtra, o.nameExtra) || !Internal.equals(this.creditsHomePageUrl, o.creditsHomePageUrl) || !Internal.equals(this.showCart, o.showCart) || !Internal.equals(this.getCreditsLink, o.getCreditsLink) || !Internal.equals(this.jsdEnable, o.jsdEnable) || !Internal.equals(this.floatLayer, o.floatLayer) || !Internal.equals(this.totalSaveMoney, o.totalSaveMoney) || !Internal.equals(this.copyProductLink, o.copyProductLink) || !Internal.equals(this.oppoMemberPromotion, o.oppoMemberPromotion));
      }
   }

   /**
    * Computes the hash lazily and stores it in the hashCode field inherited from Message. The
    * value 0 means not yet computed, so a message whose hash happens to come out as 0 is simply
    * recomputed on every call.
    */
   public int hashCode() {
      int result = this.hashCode;
      if (result == 0) {
         // Starts from the unknown-field bytes, matching equals, which also compares them. Two
         // messages that differ only in unrecognised data then usually hash differently.
         result = this.unknownFields().hashCode();

         // Each step multiplies by 37 and adds the next field's hash, with a null field adding 0.
         // For example, if the running result is 1 and goodsSpuId is 5 (Long hash 5), that step
         // gives 1 * 37 + 5 = 42. Because of this positional folding, changing the field order
         // changes every hash value.
         result = result * 37 + (this.meta != null ? this.meta.hashCode() : 0);
         result = result * 37 + (this.goodsSpuId != null ? this.goodsSpuId.hashCode() : 0);
         result = result * 37 + (this.goodsSpuName != null ? this.goodsSpuName.hashCode() : 0);
         result = result * 37 + (this.goodsSkuId != null ? this.goodsSkuId.hashCode() : 0);
         result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
         result = result * 37 + (this.slogan != null ? this.slogan.hashCode() : 0);
         result = result * 37 + (this.goodsTopCategoryId != null ? this.goodsTopCategoryId.hashCode() : 0);
         result = result * 37 + (this.goodsTopCategoryName != null ? this.goodsTopCategoryName.hashCode() : 0);
         result = result * 37 + (this.goodsCategoryId != null ? this.goodsCategoryId.hashCode() : 0);
         result = result * 37 + (this.orderLimited != null ? this.orderLimited.hashCode() : 0);
         result = result * 37 + (this.isCanComment != null ? this.isCanComment.hashCode() : 0);
         result = result * 37 + (this.marketPrice != null ? this.marketPrice.hashCode() : 0);
         result = result * 37 + (this.originalPrice != null ? this.originalPrice.hashCode() : 0);
         result = result * 37 + (this.price != null ? this.price.hashCode() : 0);
         result = result * 37 + (this.url != null ? this.url.hashCode() : 0);
         result = result * 37 + (this.startTime != null ? this.startTime.hashCode() : 0);
         result = result * 37 + (this.nowTime != null ? this.nowTime.hashCode() : 0);
         result = result * 37 + (this.cartListPage != null ? this.cartListPage.hashCode() : 0);
         result = result * 37 + (this.quickBuyPage != null ? this.quickBuyPage.hashCode() : 0);
         // The list hashes are added without a null guard because the constructor always sets the
         // list fields. The same list contents give the same hash however the list was built.
         result = result * 37 + this.galleryResource.hashCode();
         result = result * 37 + this.detailResource.hashCode();
         result = result * 37 + this.packageAndParams.hashCode();
         result = result * 37 + this.sellParameters.hashCode();
         result = result * 37 + (this.shareInfo != null ? this.shareInfo.hashCode() : 0);
         result = result * 37 + this.packageList.hashCode();
         result = result * 37 + (this.referer != null ? this.referer.hashCode() : 0);
         result = result * 37 + (this.vipSerForm != null ? this.vipSerForm.hashCode() : 0);
         result = result * 37 + (this.attributes != null ? this.attributes.hashCode() : 0);
         result = result * 37 + (this.serviceRuleLink != null ? this.serviceRuleLink.hashCode() : 0);
         result = result * 37 + this.serviceForm.hashCode();
         result = result * 37 + (this.priceTag != null ? this.priceTag.hashCode() : 0);
         result = result * 37 + (this.button != null ? this.button.hashCode() : 0);
         result = result * 37 + (this.activity != null ? this.activity.hashCode() : 0);
         result = result * 37 + (this.seo != null ? this.seo.hashCode() : 0);
         result = result * 37 + (this.promotions != null ? this.promotions.hashCode() : 0);
         result = result * 37 + (this.heytapInfo != null ? this.heytapInfo.hashCode() : 0);
         result = result * 37 + (this.quickOrder != null ? this.quickOrder.hashCode() : 0);
         result = result * 37 + (this.paramPageLink != null ? this.paramPageLink.hashCode() : 0);
         result = result * 37 + (this.visible != null ? this.visible.hashCode() : 0);
         result = result * 37 + (this.visibleSkuId != null ? this.visibleSkuId.hashCode() : 0);
         result = result * 37 + (this.visibleNotice != null ? this.visibleNotice.hashCode() : 0);
         result = result * 37 + (this.noticeMessage != null ? this.noticeMessage.hashCode() : 0);
         result = result * 37 + (this.shopWindowAdUrl != null ? this.shopWindowAdUrl.hashCode() : 0);
         result = result * 37 + this.attributesColorParams.hashCode();
         result = result * 37 + (this.customerServicePage != null ? this.customerServicePage.hashCode() : 0);
         result = result * 37 + (this.getCoupons != null ? this.getCoupons.hashCode() : 0);
         result = result * 37 + (this.goodsCategoryName != null ? this.goodsCategoryName.hashCode() : 0);
         result = result * 37 + (this.shareSwitch != null ? this.shareSwitch.hashCode() : 0);
         result = result * 37 + (this.inStockSkuId != null ? this.inStockSkuId.hashCode() : 0);
         result = result * 37 + (this.link != null ? this.link.hashCode() : 0);
         result = result * 37 + (this.nameExtra != null ? this.nameExtra.hashCode() : 0);
         result = result * 37 + (this.creditsHomePageUrl != null ? this.creditsHomePageUrl.hashCode() : 0);
         result = result * 37 + (this.showCart != null ? this.showCart.hashCode() : 0);
         result = result * 37 + (this.getCreditsLink != null ? this.getCreditsLink.hashCode() : 0);
         result = result * 37 + (this.jsdEnable != null ? this.jsdEnable.hashCode() : 0);
         result = result * 37 + (this.floatLayer != null ? this.floatLayer.hashCode() : 0);
         result = result * 37 + (this.totalSaveMoney != null ? this.totalSaveMoney.hashCode() : 0);
         result = result * 37 + (this.copyProductLink != null ? this.copyProductLink.hashCode() : 0);
         result = result * 37 + (this.oppoMemberPromotion != null ? this.oppoMemberPromotion.hashCode() : 0);
         // The result is stored only after every field has been folded in. A caller never reads a
         // partial sum, though concurrent first calls may each compute the full value.
         this.hashCode = result;
      }

      return result;
   }

   /**
    * Prints only the fields that carry data: non-null scalars and nested messages, and non-empty
    * lists, in tag order. An absent list and an empty list therefore print the same way, and the
    * output cannot be used to tell them apart.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.meta != null) {
         builder.append(", meta=").append(this.meta);
      }

      if (this.goodsSpuId != null) {
         builder.append(", goodsSpuId=").append(this.goodsSpuId);
      }

      if (this.goodsSpuName != null) {
         builder.append(", goodsSpuName=").append(this.goodsSpuName);
      }

      if (this.goodsSkuId != null) {
         builder.append(", goodsSkuId=").append(this.goodsSkuId);
      }

      if (this.name != null) {
         builder.append(", name=").append(this.name);
      }

      if (this.slogan != null) {
         builder.append(", slogan=").append(this.slogan);
      }

      if (this.goodsTopCategoryId != null) {
         builder.append(", goodsTopCategoryId=").append(this.goodsTopCategoryId);
      }

      if (this.goodsTopCategoryName != null) {
         builder.append(", goodsTopCategoryName=").append(this.goodsTopCategoryName);
      }

      if (this.goodsCategoryId != null) {
         builder.append(", goodsCategoryId=").append(this.goodsCategoryId);
      }

      if (this.orderLimited != null) {
         builder.append(", orderLimited=").append(this.orderLimited);
      }

      if (this.isCanComment != null) {
         builder.append(", isCanComment=").append(this.isCanComment);
      }

      if (this.marketPrice != null) {
         builder.append(", marketPrice=").append(this.marketPrice);
      }

      if (this.originalPrice != null) {
         builder.append(", originalPrice=").append(this.originalPrice);
      }

      if (this.price != null) {
         builder.append(", price=").append(this.price);
      }

      if (this.url != null) {
         builder.append(", url=").append(this.url);
      }

      if (this.startTime != null) {
         builder.append(", startTime=").append(this.startTime);
      }

      if (this.nowTime != null) {
         builder.append(", nowTime=").append(this.nowTime);
      }

      if (this.cartListPage != null) {
         builder.append(", cartListPage=").append(this.cartListPage);
      }

      if (this.quickBuyPage != null) {
         builder.append(", quickBuyPage=").append(this.quickBuyPage);
      }

      // The list fields are tested with isEmpty rather than for null, since construction
      // guarantees a list. An empty list is left out just like a null scalar.
      if (!this.galleryResource.isEmpty()) {
         builder.append(", galleryResource=").append(this.galleryResource);
      }

      if (!this.detailResource.isEmpty()) {
         builder.append(", detailResource=").append(this.detailResource);
      }

      if (!this.packageAndParams.isEmpty()) {
         builder.append(", packageAndParams=").append(this.packageAndParams);
      }

      if (!this.sellParameters.isEmpty()) {
         builder.append(", sellParameters=").append(this.sellParameters);
      }

      if (this.shareInfo != null) {
         builder.append(", shareInfo=").append(this.shareInfo);
      }

      if (!this.packageList.isEmpty()) {
         builder.append(", packageList=").append(this.packageList);
      }

      if (this.referer != null) {
         builder.append(", referer=").append(this.referer);
      }

      if (this.vipSerForm != null) {
         builder.append(", vipSerForm=").append(this.vipSerForm);
      }

      if (this.attributes != null) {
         builder.append(", attributes=").append(this.attributes);
      }

      if (this.serviceRuleLink != null) {
         builder.append(", serviceRuleLink=").append(this.serviceRuleLink);
      }

      if (!this.serviceForm.isEmpty()) {
         builder.append(", serviceForm=").append(this.serviceForm);
      }

      if (this.priceTag != null) {
         builder.append(", priceTag=").append(this.priceTag);
      }

      if (this.button != null) {
         builder.append(", button=").append(this.button);
      }

      if (this.activity != null) {
         builder.append(", activity=").append(this.activity);
      }

      if (this.seo != null) {
         builder.append(", seo=").append(this.seo);
      }

      if (this.promotions != null) {
         builder.append(", promotions=").append(this.promotions);
      }

      if (this.heytapInfo != null) {
         builder.append(", heytapInfo=").append(this.heytapInfo);
      }

      if (this.quickOrder != null) {
         builder.append(", quickOrder=").append(this.quickOrder);
      }

      if (this.paramPageLink != null) {
         builder.append(", paramPageLink=").append(this.paramPageLink);
      }

      if (this.visible != null) {
         builder.append(", visible=").append(this.visible);
      }

      if (this.visibleSkuId != null) {
         builder.append(", visibleSkuId=").append(this.visibleSkuId);
      }

      if (this.visibleNotice != null) {
         builder.append(", visibleNotice=").append(this.visibleNotice);
      }

      if (this.noticeMessage != null) {
         builder.append(", noticeMessage=").append(this.noticeMessage);
      }

      if (this.shopWindowAdUrl != null) {
         builder.append(", shopWindowAdUrl=").append(this.shopWindowAdUrl);
      }

      if (!this.attributesColorParams.isEmpty()) {
         builder.append(", attributesColorParams=").append(this.attributesColorParams);
      }

      if (this.customerServicePage != null) {
         builder.append(", customerServicePage=").append(this.customerServicePage);
      }

      if (this.getCoupons != null) {
         builder.append(", getCoupons=").append(this.getCoupons);
      }

      if (this.goodsCategoryName != null) {
         builder.append(", goodsCategoryName=").append(this.goodsCategoryName);
      }

      if (this.shareSwitch != null) {
         builder.append(", shareSwitch=").append(this.shareSwitch);
      }

      if (this.inStockSkuId != null) {
         builder.append(", inStockSkuId=").append(this.inStockSkuId);
      }

      if (this.link != null) {
         builder.append(", link=").append(this.link);
      }

      if (this.nameExtra != null) {
         builder.append(", nameExtra=").append(this.nameExtra);
      }

      if (this.creditsHomePageUrl != null) {
         builder.append(", creditsHomePageUrl=").append(this.creditsHomePageUrl);
      }

      if (this.showCart != null) {
         builder.append(", showCart=").append(this.showCart);
      }

      if (this.getCreditsLink != null) {
         builder.append(", getCreditsLink=").append(this.getCreditsLink);
      }

      if (this.jsdEnable != null) {
         builder.append(", jsdEnable=").append(this.jsdEnable);
      }

      if (this.floatLayer != null) {
         builder.append(", floatLayer=").append(this.floatLayer);
      }

      if (this.totalSaveMoney != null) {
         builder.append(", totalSaveMoney=").append(this.totalSaveMoney);
      }

      if (this.copyProductLink != null) {
         builder.append(", copyProductLink=").append(this.copyProductLink);
      }

      if (this.oppoMemberPromotion != null) {
         builder.append(", oppoMemberPromotion=").append(this.oppoMemberPromotion);
      }

      // Each entry above starts with ", ", so replacing the first two characters turns the leading
      // separator into the "GoodsDetailFormV3{" prefix. For example, ", goodsSpuId=5, price=9.9"
      // becomes "GoodsDetailFormV3{goodsSpuId=5, price=9.9}". With no fields set, the builder is
      // empty and replace simply inserts the prefix, giving "GoodsDetailFormV3{}".
      return builder.replace(0, 2, "GoodsDetailFormV3{").append('}').toString();
   }

   static {
      // Numeric defaults are chained: several constants are assigned from an earlier constant of
      // the same type, so every Long default ends up as 0L, every Integer default as 0, and both
      // Double defaults as 0.0. Java forbids reading a static final before it is assigned, so a
      // line can only move if every constant it reads stays above it.
      DEFAULT_GOODSSPUID = 0L;
      // Takes the value 0L from DEFAULT_GOODSSPUID, assigned one line above.
      // DEFAULT_GOODSTOPCATEGORYID, DEFAULT_GOODSCATEGORYID, the time defaults and the two sku-id
      // defaults continue the same chain.
      DEFAULT_GOODSSKUID = DEFAULT_GOODSSPUID;
      DEFAULT_GOODSSPUNAME = "";
      DEFAULT_GOODSTOPCATEGORYID = DEFAULT_GOODSSKUID;
      DEFAULT_GOODSTOPCATEGORYNAME = "";
      DEFAULT_GOODSCATEGORYID = DEFAULT_GOODSTOPCATEGORYID;
      DEFAULT_ORDERLIMITED = 0;
      // The Integer chain starts at DEFAULT_ORDERLIMITED = 0 and passes through ISCANCOMMENT,
      // QUICKORDER, PARAMPAGELINK, VISIBLE, GETCOUPONS, SHARESWITCH and SHOWCART, ending at
      // JSDENABLE.
      DEFAULT_ISCANCOMMENT = DEFAULT_ORDERLIMITED;
      DEFAULT_NAME = "";
      DEFAULT_SLOGAN = "";
      DEFAULT_STARTTIME = DEFAULT_GOODSCATEGORYID;
      DEFAULT_NOWTIME = DEFAULT_STARTTIME;
      DEFAULT_MARKETPRICE = "";
      DEFAULT_QUICKORDER = DEFAULT_ISCANCOMMENT;
      DEFAULT_PARAMPAGELINK = DEFAULT_QUICKORDER;
      DEFAULT_VISIBLE = DEFAULT_PARAMPAGELINK;
      DEFAULT_URL = "";
      DEFAULT_CARTLISTPAGE = "";
      DEFAULT_QUICKBUYPAGE = "";
      DEFAULT_SERVICERULELINK = "";
      DEFAULT_VISIBLENOTICE = "";
      // Primitive literals such as 0.0D, 0L, 0 and false are boxed here into Double, Long, Integer
      // and Boolean, because the DEFAULT_ constants use the same wrapper types as the message
      // fields.
      DEFAULT_ORIGINALPRICE = 0.0D;
      DEFAULT_PRICE = DEFAULT_ORIGINALPRICE;
      DEFAULT_NOTICEMESSAGE = "";
      DEFAULT_CUSTOMERSERVICEPAGE = "";
      DEFAULT_VISIBLESKUID = DEFAULT_NOWTIME;
      DEFAULT_GETCOUPONS = DEFAULT_VISIBLE;
      DEFAULT_GOODSCATEGORYNAME = "";
      DEFAULT_SHARESWITCH = DEFAULT_GETCOUPONS;
      DEFAULT_INSTOCKSKUID = DEFAULT_VISIBLESKUID;
      DEFAULT_LINK = "";
      DEFAULT_NAMEEXTRA = "";
      DEFAULT_CREDITSHOMEPAGEURL = "";
      DEFAULT_SHOWCART = DEFAULT_SHARESWITCH;
      DEFAULT_GETCREDITSLINK = "";
      DEFAULT_JSDENABLE = DEFAULT_SHOWCART;
      // The Boolean default is false, while a decoded message with tag 56 absent holds null in
      // floatLayer. Callers wanting the default have to map null to this constant themselves.
      DEFAULT_FLOATLAYER = false;
      DEFAULT_TOTALSAVEMONEY = DEFAULT_PRICE;
      DEFAULT_COPYPRODUCTLINK = "";
      DEFAULT_SHOPWINDOWADURL = "";
   }

   /**
    * Converts whole messages to and from protocol-buffer bytes. LENGTH_DELIMITED marks that when
    * this message is nested inside another one, it is written as a length prefix followed by its
    * bytes.
    */
   private static final class ProtoAdapter_GoodsDetailFormV3 extends ProtoAdapter<GoodsDetailForm> {
      ProtoAdapter_GoodsDetailFormV3() {
         super(FieldEncoding.LENGTH_DELIMITED, GoodsDetailForm.class);
      }

      /**
       * Must return exactly the number of bytes encode will write. Wire sizes the length prefix
       * for a nested message from this result, so a field counted here but not written, or the
       * reverse, corrupts the output.
       */
      public int encodedSize(GoodsDetailForm value) {
         // Mirrors encode field by field: each non-null singular field adds its tagged size, and
         // each list adds the sum over its elements, which is 0 when the list is empty. For
         // example, a message with only goodsSpuId = 5 and price = 9.9 set is 2 + 9 = 11 bytes,
         // plus the unknown-field byte count.
         return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + (value.goodsSpuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.goodsSpuId) : 0) + (value.goodsSpuName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.goodsSpuName) : 0) + (value.goodsSkuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.goodsSkuId) : 0) + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.name) : 0) + (value.slogan != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.slogan) : 0) + (value.goodsTopCategoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.goodsTopCategoryId) : 0) + (value.goodsTopCategoryName != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.goodsTopCategoryName) : 0) + (value.goodsCategoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.goodsCategoryId) : 0) + (value.orderLimited != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.orderLimited) : 0) + (value.isCanComment != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.isCanComment) : 0) + (value.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.marketPrice) : 0) + (value.originalPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(13, value.originalPrice) : 0) + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(14, value.price) : 0) + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.url) : 0) + (value.startTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(16, value.startTime) : 0) + (value.nowTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(17, value.nowTime) : 0) + (value.cartListPage != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.cartListPage) : 0) + (value.quickBuyPage != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.quickBuyPage) : 0) + ResourceForm.ADAPTER.asRepeated().encodedSizeWithTag(20, value.galleryResource) + ResourceForm.ADAPTER.asRepeated().encodedSizeWithTag(21, value.detailResource) + ResourceForm.ADAPTER.asRepeated().encodedSizeWithTag(22, value.packageAndParams) + SellParamForm.ADAPTER.asRepeated().encodedSizeWithTag(23, value.sellParameters) + (value.shareInfo != null ? ShareInfoFrom.ADAPTER.encodedSizeWithTag(24, value.shareInfo) : 0) + AdditionGoodsInfo.ADAPTER.asRepeated().encodedSizeWithTag(25, value.packageList) + (value.referer != null ? ReferFrom.ADAPTER.encodedSizeWithTag(26, value.referer) : 0) + (value.vipSerForm != null ? VipServiceForm.ADAPTER.encodedSizeWithTag(27, value.vipSerForm) : 0) + (value.attributes != null ? AttributesForm.ADAPTER.encodedSizeWithTag(28, value.attributes) : 0) + (value.serviceRuleLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(29, value.serviceRuleLink) : 0) + InsuranceServiceForm.ADAPTER.asRepeated().encodedSizeWithTag(30, value.serviceForm) + (value.priceTag != null ? PriceTagFormLocal.ADAPTER.encodedSizeWithTag(31, value.priceTag) : 0) + (value.button != null ? ButtonForm.ADAPTER.encodedSizeWithTag(32, value.button) : 0) + (value.activity != null ? MarketingActivityForm.ADAPTER.encodedSizeWithTag(33, value.activity) : 0) + (value.seo != null ? SeoInfoForm.ADAPTER.encodedSizeWithTag(34, value.seo) : 0) + (value.promotions != null ? PromotionsForm.ADAPTER.encodedSizeWithTag(35, value.promotions) : 0) + (value.heytapInfo != null ? HeytapInfo.ADAPTER.encodedSizeWithTag(36, value.heytapInfo) : 0) + (value.quickOrder != null ? ProtoAdapter.INT32.encodedSizeWithTag(37, value.quickOrder) : 0) + (value.paramPageLink != null ? ProtoAdapter.INT32.encodedSizeWithTag(38, value.paramPageLink) : 0) + (value.visible != null ? ProtoAdapter.INT32.encodedSizeWithTag(39, value.visible) : 0) + (value.visibleSkuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(40, value.visibleSkuId) : 0) + (value.visibleNotice != null ? ProtoAdapter.STRING.encodedSizeWithTag(41, value.visibleNotice) : 0) + (value.noticeMessage != null ? ProtoAdapter.STRING.encodedSizeWithTag(42, value.noticeMessage) : 0) + (value.shopWindowAdUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(43, value.shopWindowAdUrl) : 0) + GoodsColorAttributesForm.ADAPTER.asRepeated().encodedSizeWithTag(44, value.attributesColorParams) + (value.customerServicePage != null ? ProtoAdapter.STRING.encodedSizeWithTag(45, value.customerServicePage) : 0) + (value.getCoupons != null ? ProtoAdapter.INT32.encodedSizeWithTag(46, value.getCoupons) : 0) + (value.goodsCategoryName != null ? ProtoAdapter.STRING.encodedSizeWithTag(47, value.goodsCategoryName) : 0) + (value.shareSwitch != null ? ProtoAdapter.INT32.encodedSizeWithTag(48, value.shareSwitch) : 0) + (value.inStockSkuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(49, value.inStockSkuId) : 0) + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(50, value.link) : 0) + (value.nameExtra != null ? ProtoAdapter.STRING.encodedSizeWithTag(51, value.nameExtra) : 0) + (value.creditsHomePageUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(52, value.creditsHomePageUrl) : 0) + (value.showCart != null ? ProtoAdapter.INT32.encodedSizeWithTag(53, value.showCart) : 0) + (value.getCreditsLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(54, value.getCreditsLink) : 0) + (value.jsdEnable != null ? ProtoAdapter.INT32.encodedSizeWithTag(55, value.jsdEnable) : 0) + (value.floatLayer != null ? ProtoAdapter.BOOL.encodedSizeWithTag(56, value.floatLayer) : 0) + (value.totalSaveMoney != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(57, value.totalSaveMoney) : 0) + (value.copyProductLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(58, value.copyProductLink) : 0) + (value.oppoMemberPromotion != null ? MemberPromotion.ADAPTER.encodedSizeWithTag(59, value.oppoMemberPromotion) : 0) + value.unknownFields().size();
      }

      /**
       * Writes the set fields in ascending tag order, from 1 to 59, each guarded by the same null
       * check encodedSize uses. Keeping the order and the guards identical across the two methods
       * keeps the size and the bytes consistent.
       */
      public void encode(ProtoWriter writer, GoodsDetailForm value) throws IOException {
         if (value.meta != null) {
            Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
         }

         if (value.goodsSpuId != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.goodsSpuId);
         }

         if (value.goodsSpuName != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.goodsSpuName);
         }

         if (value.goodsSkuId != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.goodsSkuId);
         }

         if (value.name != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name);
         }

         if (value.slogan != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.slogan);
         }

         if (value.goodsTopCategoryId != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 7, value.goodsTopCategoryId);
         }

         if (value.goodsTopCategoryName != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.goodsTopCategoryName);
         }

         if (value.goodsCategoryId != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 9, value.goodsCategoryId);
         }

         if (value.orderLimited != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.orderLimited);
         }

         if (value.isCanComment != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 11, value.isCanComment);
         }

         if (value.marketPrice != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.marketPrice);
         }

         if (value.originalPrice != null) {
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 13, value.originalPrice);
         }

         if (value.price != null) {
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 14, value.price);
         }

         if (value.url != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.url);
         }

         if (value.startTime != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 16, value.startTime);
         }

         if (value.nowTime != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 17, value.nowTime);
         }

         if (value.cartListPage != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 18, value.cartListPage);
         }

         if (value.quickBuyPage != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 19, value.quickBuyPage);
         }

         // Repeated fields need no null guard: asRepeated writes one tagged record per element and
         // writes nothing for an empty list.
         ResourceForm.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.galleryResource);
         ResourceForm.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.detailResource);
         ResourceForm.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.packageAndParams);
         SellParamForm.ADAPTER.asRepeated().encodeWithTag(writer, 23, value.sellParameters);
         if (value.shareInfo != null) {
            ShareInfoFrom.ADAPTER.encodeWithTag(writer, 24, value.shareInfo);
         }

         AdditionGoodsInfo.ADAPTER.asRepeated().encodeWithTag(writer, 25, value.packageList);
         if (value.referer != null) {
            ReferFrom.ADAPTER.encodeWithTag(writer, 26, value.referer);
         }

         if (value.vipSerForm != null) {
            VipServiceForm.ADAPTER.encodeWithTag(writer, 27, value.vipSerForm);
         }

         if (value.attributes != null) {
            AttributesForm.ADAPTER.encodeWithTag(writer, 28, value.attributes);
         }

         if (value.serviceRuleLink != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 29, value.serviceRuleLink);
         }

         InsuranceServiceForm.ADAPTER.asRepeated().encodeWithTag(writer, 30, value.serviceForm);
         if (value.priceTag != null) {
            PriceTagFormLocal.ADAPTER.encodeWithTag(writer, 31, value.priceTag);
         }

         if (value.button != null) {
            ButtonForm.ADAPTER.encodeWithTag(writer, 32, value.button);
         }

         if (value.activity != null) {
            MarketingActivityForm.ADAPTER.encodeWithTag(writer, 33, value.activity);
         }

         if (value.seo != null) {
            SeoInfoForm.ADAPTER.encodeWithTag(writer, 34, value.seo);
         }

         if (value.promotions != null) {
            PromotionsForm.ADAPTER.encodeWithTag(writer, 35, value.promotions);
         }

         if (value.heytapInfo != null) {
            HeytapInfo.ADAPTER.encodeWithTag(writer, 36, value.heytapInfo);
         }

         if (value.quickOrder != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 37, value.quickOrder);
         }

         if (value.paramPageLink != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 38, value.paramPageLink);
         }

         if (value.visible != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 39, value.visible);
         }

         if (value.visibleSkuId != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 40, value.visibleSkuId);
         }

         if (value.visibleNotice != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 41, value.visibleNotice);
         }

         if (value.noticeMessage != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 42, value.noticeMessage);
         }

         if (value.shopWindowAdUrl != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 43, value.shopWindowAdUrl);
         }

         GoodsColorAttributesForm.ADAPTER.asRepeated().encodeWithTag(writer, 44, value.attributesColorParams);
         if (value.customerServicePage != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 45, value.customerServicePage);
         }

         if (value.getCoupons != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 46, value.getCoupons);
         }

         if (value.goodsCategoryName != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 47, value.goodsCategoryName);
         }

         if (value.shareSwitch != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 48, value.shareSwitch);
         }

         if (value.inStockSkuId != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 49, value.inStockSkuId);
         }

         if (value.link != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 50, value.link);
         }

         if (value.nameExtra != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 51, value.nameExtra);
         }

         if (value.creditsHomePageUrl != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 52, value.creditsHomePageUrl);
         }

         if (value.showCart != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 53, value.showCart);
         }

         if (value.getCreditsLink != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 54, value.getCreditsLink);
         }

         if (value.jsdEnable != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 55, value.jsdEnable);
         }

         if (value.floatLayer != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 56, value.floatLayer);
         }

         if (value.totalSaveMoney != null) {
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 57, value.totalSaveMoney);
         }

         if (value.copyProductLink != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 58, value.copyProductLink);
         }

         if (value.oppoMemberPromotion != null) {
            MemberPromotion.ADAPTER.encodeWithTag(writer, 59, value.oppoMemberPromotion);
         }

         // The unknown-field bytes are appended after all known fields. A decode and re-encode can
         // therefore move unrecognised tags to the end, but it never drops them.
         writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads one message. beginMessage returns a token that endMessage needs, and this pairing
       * bounds the read to this message's bytes when it is nested inside another. Fields are
       * filled into a fresh Builder, whose lists start empty and mutable.
       */
      public GoodsDetailForm decode(ProtoReader reader) throws IOException {
         GoodsDetailForm.Builder builder = new GoodsDetailForm.Builder();
         long token = reader.beginMessage();

         while(true) {
            // nextTag returns -1 once this message's bytes are used up. Only then is the token
            // closed and the builder built. An empty input gives a message with every scalar null
            // and every list empty.
            int tag = reader.nextTag();
            if (tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               // Singular fields are set through the Builder setters, so when a tag repeats in the
               // input the last occurrence wins. For tag 1, two Meta records leave only the second
               // one, with no merging.
               builder.setMeta(Meta.ADAPTER.decode(reader));
               break;
            case 2:
               builder.setGoodsSpuId(ProtoAdapter.INT64.decode(reader));
               break;
            case 3:
               builder.setGoodsSpuName(ProtoAdapter.STRING.decode(reader));
               break;
            case 4:
               builder.setGoodsSkuId(ProtoAdapter.INT64.decode(reader));
               break;
            case 5:
               builder.setName(ProtoAdapter.STRING.decode(reader));
               break;
            case 6:
               builder.setSlogan(ProtoAdapter.STRING.decode(reader));
               break;
            case 7:
               builder.setGoodsTopCategoryId(ProtoAdapter.INT64.decode(reader));
               break;
            case 8:
               builder.setGoodsTopCategoryName(ProtoAdapter.STRING.decode(reader));
               break;
            case 9:
               builder.setGoodsCategoryId(ProtoAdapter.INT64.decode(reader));
               break;
            case 10:
               builder.setOrderLimited(ProtoAdapter.INT32.decode(reader));
               break;
            case 11:
               builder.setIsCanComment(ProtoAdapter.INT32.decode(reader));
               break;
            case 12:
               builder.setMarketPrice(ProtoAdapter.STRING.decode(reader));
               break;
            case 13:
               builder.setOriginalPrice(ProtoAdapter.DOUBLE.decode(reader));
               break;
            case 14:
               builder.setPrice(ProtoAdapter.DOUBLE.decode(reader));
               break;
            case 15:
               builder.setUrl(ProtoAdapter.STRING.decode(reader));
               break;
            case 16:
               builder.setStartTime(ProtoAdapter.INT64.decode(reader));
               break;
            case 17:
               builder.setNowTime(ProtoAdapter.INT64.decode(reader));
               break;
            case 18:
               builder.setCartListPage(ProtoAdapter.STRING.decode(reader));
               break;
            case 19:
               builder.setQuickBuyPage(ProtoAdapter.STRING.decode(reader));
               break;
            case 20:
               // Repeated tags append straight to the builder's list, so three tag-20 records in
               // the input become a three-element galleryResource in the order they arrived.
               builder.galleryResource.add(ResourceForm.ADAPTER.decode(reader));
               break;
            case 21:
               builder.detailResource.add(ResourceForm.ADAPTER.decode(reader));
               break;
            case 22:
               builder.packageAndParams.add(ResourceForm.ADAPTER.decode(reader));
               break;
            case 23:
               builder.sellParameters.add(SellParamForm.ADAPTER.decode(reader));
               break;
            case 24:
               builder.setShareInfo(ShareInfoFrom.ADAPTER.decode(reader));
               break;
            case 25:
               builder.packageList.add(AdditionGoodsInfo.ADAPTER.decode(reader));
               break;
            case 26:
               builder.setReferer(ReferFrom.ADAPTER.decode(reader));
               break;
            case 27:
               builder.setVipSerForm(VipServiceForm.ADAPTER.decode(reader));
               break;
            case 28:
               builder.setAttributes(AttributesForm.ADAPTER.decode(reader));
               break;
            case 29:
               builder.setServiceRuleLink(ProtoAdapter.STRING.decode(reader));
               break;
            case 30:
               builder.serviceForm.add(InsuranceServiceForm.ADAPTER.decode(reader));
               break;
            case 31:
               builder.setPriceTag(PriceTagFormLocal.ADAPTER.decode(reader));
               break;
            case 32:
               // Tag 32 is stored through setEditButton, which writes the button field. This is
               // the one case where the setter name does not follow the field name.
               builder.setEditButton(ButtonForm.ADAPTER.decode(reader));
               break;
            case 33:
               builder.setActivity(MarketingActivityForm.ADAPTER.decode(reader));
               break;
            case 34:
               builder.setSeo(SeoInfoForm.ADAPTER.decode(reader));
               break;
            case 35:
               builder.setPromotions(PromotionsForm.ADAPTER.decode(reader));
               break;
            case 36:
               builder.setHeytapInfo(HeytapInfo.ADAPTER.decode(reader));
               break;
            case 37:
               builder.setQuickOrder(ProtoAdapter.INT32.decode(reader));
               break;
            case 38:
               builder.setParamPageLink(ProtoAdapter.INT32.decode(reader));
               break;
            case 39:
               builder.setVisible(ProtoAdapter.INT32.decode(reader));
               break;
            case 40:
               builder.setVisibleSkuId(ProtoAdapter.INT64.decode(reader));
               break;
            case 41:
               builder.setVisibleNotice(ProtoAdapter.STRING.decode(reader));
               break;
            case 42:
               builder.setNoticeMessage(ProtoAdapter.STRING.decode(reader));
               break;
            case 43:
               builder.setShopWindowAdUrl(ProtoAdapter.STRING.decode(reader));
               break;
            case 44:
               builder.attributesColorParams.add(GoodsColorAttributesForm.ADAPTER.decode(reader));
               break;
            case 45:
               builder.setCustomerServicePage(ProtoAdapter.STRING.decode(reader));
               break;
            case 46:
               builder.setGetCoupons(ProtoAdapter.INT32.decode(reader));
               break;
            case 47:
               builder.setGoodsCategoryName(ProtoAdapter.STRING.decode(reader));
               break;
            case 48:
               builder.setShareSwitch(ProtoAdapter.INT32.decode(reader));
               break;
            case 49:
               builder.setInStockSkuId(ProtoAdapter.INT64.decode(reader));
               break;
            case 50:
               builder.setLink(ProtoAdapter.STRING.decode(reader));
               break;
            case 51:
               builder.setNameExtra(ProtoAdapter.STRING.decode(reader));
               break;
            case 52:
               builder.setCreditsHomePageUrl(ProtoAdapter.STRING.decode(reader));
               break;
            case 53:
               builder.setShowCart(ProtoAdapter.INT32.decode(reader));
               break;
            case 54:
               builder.setGetCreditsLink(ProtoAdapter.STRING.decode(reader));
               break;
            case 55:
               builder.setJsdEnable(ProtoAdapter.INT32.decode(reader));
               break;
            case 56:
               builder.setFloatLayer(ProtoAdapter.BOOL.decode(reader));
               break;
            case 57:
               builder.setTotalSaveMoney(ProtoAdapter.DOUBLE.decode(reader));
               break;
            case 58:
               builder.setCopyProductLink(ProtoAdapter.STRING.decode(reader));
               break;
            case 59:
               builder.setOppoMemberPromotion(MemberPromotion.ADAPTER.decode(reader));
               break;
            // Any tag outside 1 to 59 is read with the raw adapter for its wire encoding and kept
            // as an unknown field together with its tag. This lets data from a sender that knows
            // more fields pass through unchanged.
            default:
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               Object value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      /**
       * Returns a copy meant for logging. Each nested message and each list element is passed
       * through its own adapter's redact, and the scalar fields are copied unchanged because none
       * of them is marked for redaction here. The input message is not modified, since all work
       * happens on a builder from newBuilder.
       */
      public GoodsDetailForm redact(GoodsDetailForm value) {
         GoodsDetailForm.Builder builder = value.newBuilder();
         if (builder.meta != null) {
            builder.meta = Meta.ADAPTER.redact(builder.meta);
         }

         // redactElements replaces the elements of the builder's list in place. This works because
         // newBuilder gave the builder lists of its own through Internal.copyOf, rather than the
         // message's lists.
         Internal.redactElements(builder.galleryResource, ResourceForm.ADAPTER);
         Internal.redactElements(builder.detailResource, ResourceForm.ADAPTER);
         Internal.redactElements(builder.packageAndParams, ResourceForm.ADAPTER);
         Internal.redactElements(builder.sellParameters, SellParamForm.ADAPTER);
         if (builder.shareInfo != null) {
            builder.shareInfo = ShareInfoFrom.ADAPTER.redact(builder.shareInfo);
         }

         Internal.redactElements(builder.packageList, AdditionGoodsInfo.ADAPTER);
         if (builder.referer != null) {
            builder.referer = ReferFrom.ADAPTER.redact(builder.referer);
         }

         if (builder.vipSerForm != null) {
            builder.vipSerForm = VipServiceForm.ADAPTER.redact(builder.vipSerForm);
         }

         if (builder.attributes != null) {
            builder.attributes = AttributesForm.ADAPTER.redact(builder.attributes);
         }

         Internal.redactElements(builder.serviceForm, InsuranceServiceForm.ADAPTER);
         if (builder.priceTag != null) {
            builder.priceTag = PriceTagFormLocal.ADAPTER.redact(builder.priceTag);
         }

         if (builder.button != null) {
            builder.button = ButtonForm.ADAPTER.redact(builder.button);
         }

         if (builder.activity != null) {
            builder.activity = MarketingActivityForm.ADAPTER.redact(builder.activity);
         }

         if (builder.seo != null) {
            builder.seo = SeoInfoForm.ADAPTER.redact(builder.seo);
         }

         if (builder.promotions != null) {
            builder.promotions = PromotionsForm.ADAPTER.redact(builder.promotions);
         }

         if (builder.heytapInfo != null) {
            builder.heytapInfo = HeytapInfo.ADAPTER.redact(builder.heytapInfo);
         }

         Internal.redactElements(builder.attributesColorParams, GoodsColorAttributesForm.ADAPTER);
         if (builder.oppoMemberPromotion != null) {
            builder.oppoMemberPromotion = MemberPromotion.ADAPTER.redact(builder.oppoMemberPromotion);
         }

         // Unknown fields are dropped entirely, since their contents cannot be redacted field by
         // field. The redacted copy therefore may not equal the original even if no nested message
         // had anything to redact.
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   /**
    * Mutable companion used by decode, newBuilder and callers to build messages. Its fields are
    * public and are also set directly by redact. Fields not set stay null, and the seven lists
    * start empty, so build() always receives non-null lists unless a caller assigns null to a list
    * field directly.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<GoodsDetailForm, Builder> {
      public Meta meta;
      public Long goodsSpuId;
      public String goodsSpuName;
      public Long goodsSkuId;
      public Long goodsTopCategoryId;
      public String goodsTopCategoryName;
      public Long goodsCategoryId;
      public Integer orderLimited;
      public Integer isCanComment;
      public String marketPrice;
      public String name;
      public Double originalPrice;
      public Double price;
      public String url;
      public Long startTime;
      public Long nowTime;
      public String cartListPage;
      public String quickBuyPage;
      public List<ResourceForm> galleryResource;
      public List<ResourceForm> detailResource;
      public List<ResourceForm> packageAndParams;
      public List<SellParamForm> sellParameters;
      public ShareInfoFrom shareInfo;
      public List<AdditionGoodsInfo> packageList;
      public ReferFrom referer;
      public VipServiceForm vipSerForm;
      public AttributesForm attributes;
      public String serviceRuleLink;
      public List<InsuranceServiceForm> serviceForm;
      public PriceTagFormLocal priceTag;
      public ButtonForm button;
      public MarketingActivityForm activity;
      public String slogan;
      public SeoInfoForm seo;
      public PromotionsForm promotions;
      public HeytapInfo heytapInfo;
      public Integer quickOrder;
      public Integer paramPageLink;
      public Integer visible;
      public Long visibleSkuId;
      public String visibleNotice;
      public String noticeMessage;
      public String shopWindowAdUrl;
      public List<GoodsColorAttributesForm> attributesColorParams;
      public String customerServicePage;
      public Integer getCoupons;
      public String goodsCategoryName;
      public Integer shareSwitch;
      public Long inStockSkuId;
      public String link;
      public String nameExtra;
      public String creditsHomePageUrl;
      public Integer showCart;
      public String getCreditsLink;
      public Integer jsdEnable;
      public Boolean floatLayer;
      public Double totalSaveMoney;
      public String copyProductLink;
      public MemberPromotion oppoMemberPromotion;

      /**
       * Creates the seven mutable lists up front, so decode can call add on them without checking
       * for null and an unused list reaches the constructor as an empty list.
       */
      public Builder() {
         this.galleryResource = Internal.newMutableList();
         this.detailResource = Internal.newMutableList();
         this.packageAndParams = Internal.newMutableList();
         this.sellParameters = Internal.newMutableList();
         this.packageList = Internal.newMutableList();
         this.serviceForm = Internal.newMutableList();
         this.attributesColorParams = Internal.newMutableList();
      }

      /**
       * Each singular setter stores its argument as given, null included, and returns the builder
       * for chaining. Passing null clears a field so that it is left out of the encoding.
       */
      public Builder setMeta(Meta meta) {
         this.meta = meta;
         return this;
      }

      public Builder setGoodsSpuId(Long goodsSpuId) {
         this.goodsSpuId = goodsSpuId;
         return this;
      }

      public Builder setGoodsSpuName(String goodsSpuName) {
         this.goodsSpuName = goodsSpuName;
         return this;
      }

      public Builder setGoodsSkuId(Long goodsSkuId) {
         this.goodsSkuId = goodsSkuId;
         return this;
      }

      public Builder setGoodsTopCategoryId(Long goodsTopCategoryId) {
         this.goodsTopCategoryId = goodsTopCategoryId;
         return this;
      }

      public Builder setGoodsTopCategoryName(String goodsTopCategoryName) {
         this.goodsTopCategoryName = goodsTopCategoryName;
         return this;
      }

      public Builder setGoodsCategoryId(Long goodsCategoryId) {
         this.goodsCategoryId = goodsCategoryId;
         return this;
      }

      public Builder setOrderLimited(Integer orderLimited) {
         this.orderLimited = orderLimited;
         return this;
      }

      public Builder setIsCanComment(Integer isCanComment) {
         this.isCanComment = isCanComment;
         return this;
      }

      public Builder setMarketPrice(String marketPrice) {
         this.marketPrice = marketPrice;
         return this;
      }

      public Builder setName(String name) {
         this.name = name;
         return this;
      }

      public Builder setOriginalPrice(Double originalPrice) {
         this.originalPrice = originalPrice;
         return this;
      }

      public Builder setPrice(Double price) {
         this.price = price;
         return this;
      }

      public Builder setUrl(String url) {
         this.url = url;
         return this;
      }

      public Builder setStartTime(Long startTime) {
         this.startTime = startTime;
         return this;
      }

      public Builder setNowTime(Long nowTime) {
         this.nowTime = nowTime;
         return this;
      }

      public Builder setCartListPage(String cartListPage) {
         this.cartListPage = cartListPage;
         return this;
      }

      public Builder setQuickBuyPage(String quickBuyPage) {
         this.quickBuyPage = quickBuyPage;
         return this;
      }

      /**
       * List setters check the elements with Internal.checkElementsNotNull and then keep the
       * caller's list object itself. Changes the caller makes to that list afterwards are
       * therefore seen by this builder until build() is called.
       */
      public Builder setGalleryResource(List<ResourceForm> galleryResource) {
         Internal.checkElementsNotNull(galleryResource);
         this.galleryResource = galleryResource;
         return this;
      }

      public Builder setDetailResource(List<ResourceForm> detailResource) {
         Internal.checkElementsNotNull(detailResource);
         this.detailResource = detailResource;
         return this;
      }

      public Builder setPackageAndParams(List<ResourceForm> packageAndParams) {
         Internal.checkElementsNotNull(packageAndParams);
         this.packageAndParams = packageAndParams;
         return this;
      }

      public Builder setSellParameters(List<SellParamForm> sellParameters) {
         Internal.checkElementsNotNull(sellParameters);
         this.sellParameters = sellParameters;
         return this;
      }

      public Builder setShareInfo(ShareInfoFrom shareInfo) {
         this.shareInfo = shareInfo;
         return this;
      }

      public Builder setPackageList(List<AdditionGoodsInfo> packageList) {
         Internal.checkElementsNotNull(packageList);
         this.packageList = packageList;
         return this;
      }

      public Builder setReferer(ReferFrom referer) {
         this.referer = referer;
         return this;
      }

      public Builder setVipSerForm(VipServiceForm vipSerForm) {
         this.vipSerForm = vipSerForm;
         return this;
      }

      public Builder setAttributes(AttributesForm attributes) {
         this.attributes = attributes;
         return this;
      }

      public Builder setServiceRuleLink(String serviceRuleLink) {
         this.serviceRuleLink = serviceRuleLink;
         return this;
      }

      public Builder setServiceForm(List<InsuranceServiceForm> serviceForm) {
         Internal.checkElementsNotNull(serviceForm);
         this.serviceForm = serviceForm;
         return this;
      }

      public Builder setPriceTag(PriceTagFormLocal priceTag) {
         this.priceTag = priceTag;
         return this;
      }

      /**
       * Sets the button field at tag 32. Its name does not follow the set-plus-field pattern of
       * the other setters, and decode calls it by this name.
       */
      public Builder setEditButton(ButtonForm button) {
         this.button = button;
         return this;
      }

      public Builder setActivity(MarketingActivityForm activity) {
         this.activity = activity;
         return this;
      }

      public Builder setSlogan(String slogan) {
         this.slogan = slogan;
         return this;
      }

      public Builder setSeo(SeoInfoForm seo) {
         this.seo = seo;
         return this;
      }

      public Builder setPromotions(PromotionsForm promotions) {
         this.promotions = promotions;
         return this;
      }

      public Builder setHeytapInfo(HeytapInfo heytapInfo) {
         this.heytapInfo = heytapInfo;
         return this;
      }

      public Builder setQuickOrder(Integer quickOrder) {
         this.quickOrder = quickOrder;
         return this;
      }

      public Builder setParamPageLink(Integer paramPageLink) {
         this.paramPageLink = paramPageLink;
         return this;
      }

      public Builder setVisible(Integer visible) {
         this.visible = visible;
         return this;
      }

      public Builder setVisibleSkuId(Long visibleSkuId) {
         this.visibleSkuId = visibleSkuId;
         return this;
      }

      public Builder setVisibleNotice(String visibleNotice) {
         this.visibleNotice = visibleNotice;
         return this;
      }

      public Builder setNoticeMessage(String noticeMessage) {
         this.noticeMessage = noticeMessage;
         return this;
      }

      public Builder setShopWindowAdUrl(String shopWindowAdUrl) {
         this.shopWindowAdUrl = shopWindowAdUrl;
         return this;
      }

      public Builder setAttributesColorParams(List<GoodsColorAttributesForm> attributesColorParams) {
         Internal.checkElementsNotNull(attributesColorParams);
         this.attributesColorParams = attributesColorParams;
         return this;
      }

      public Builder setCustomerServicePage(String customerServicePage) {
         this.customerServicePage = customerServicePage;
         return this;
      }

      public Builder setGetCoupons(Integer getCoupons) {
         this.getCoupons = getCoupons;
         return this;
      }

      public Builder setGoodsCategoryName(String goodsCategoryName) {
         this.goodsCategoryName = goodsCategoryName;
         return this;
      }

      public Builder setShareSwitch(Integer shareSwitch) {
         this.shareSwitch = shareSwitch;
         return this;
      }

      /**
       * The lower-case parameter instockSkuId is stored into inStockSkuId, tag 49. Only the
       * parameter's spelling differs; the behaviour is the same as the other setters.
       */
      public Builder setInStockSkuId(Long instockSkuId) {
         this.inStockSkuId = instockSkuId;
         return this;
      }

      public Builder setLink(String link) {
         this.link = link;
         return this;
      }

      public Builder setNameExtra(String nameExtra) {
         this.nameExtra = nameExtra;
         return this;
      }

      public Builder setCreditsHomePageUrl(String creditsHomePageUrl) {
         this.creditsHomePageUrl = creditsHomePageUrl;
         return this;
      }

      public Builder setShowCart(Integer showCart) {
         this.showCart = showCart;
         return this;
      }

      public Builder setGetCreditsLink(String getCreditsLink) {
         this.getCreditsLink = getCreditsLink;
         return this;
      }

      public Builder setJsdEnable(Integer jsdEnable) {
         this.jsdEnable = jsdEnable;
         return this;
      }

      public Builder setFloatLayer(Boolean floatLayer) {
         this.floatLayer = floatLayer;
         return this;
      }

      public Builder setTotalSaveMoney(Double totalSaveMoney) {
         this.totalSaveMoney = totalSaveMoney;
         return this;
      }

      public Builder setCopyProductLink(String copyProductLink) {
         this.copyProductLink = copyProductLink;
         return this;
      }

      public Builder setOppoMemberPromotion(MemberPromotion oppoMemberPromotion) {
         this.oppoMemberPromotion = oppoMemberPromotion;
         return this;
      }

      /**
       * Passes the builder's fields to the full constructor in declaration order, along with the
       * unknown fields collected so far. The builder stays usable afterwards, and each call
       * constructs a new message from the current values.
       */
      public GoodsDetailForm build() {
         return new GoodsDetailForm(this.meta, this.goodsSpuId, this.goodsSpuName, this.goodsSkuId, this.name, this.slogan, this.goodsTopCategoryId, this.goodsTopCategoryName, this.goodsCategoryId, this.orderLimited, this.isCanComment, this.marketPrice, this.originalPrice, this.price, this.url, this.startTime, this.nowTime, this.cartListPage, this.quickBuyPage, this.galleryResource, this.detailResource, this.packageAndParams, this.sellParameters, this.shareInfo, this.packageList, this.referer, this.vipSerForm, this.attributes, this.serviceRuleLink, this.serviceForm, this.priceTag, this.button, this.activity, this.seo, this.promotions, this.heytapInfo, this.quickOrder, this.paramPageLink, this.visible, this.visibleSkuId, this.visibleNotice, this.noticeMessage, this.shopWindowAdUrl, this.attributesColorParams, this.customerServicePage, this.getCoupons, this.goodsCategoryName, this.shareSwitch, this.inStockSkuId, this.link, this.nameExtra, this.creditsHomePageUrl, this.showCart, this.getCreditsLink, this.jsdEnable, this.floatLayer, this.totalSaveMoney, this.copyProductLink, this.oppoMemberPromotion, this.buildUnknownFields());
      }
   }
}
