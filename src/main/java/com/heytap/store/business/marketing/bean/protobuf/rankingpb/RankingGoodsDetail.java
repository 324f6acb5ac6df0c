/*
 * Describes one product in a ranking: seven optional scalar fields (six strings and a 64-bit sku
 * id) and an ordered list of GoodsActivityInfoVX entries. Instances are immutable. Builder
 * collects values, and build passes them to the full constructor, which freezes the activity list.
 * ADAPTER converts to and from the protobuf wire form. Decode walks the tags and fills a Builder,
 * while encode writes tags 1 to 8 and then unknown fields. encodedSize must predict the exact byte
 * count encode produces, because a containing GoodsRankingDetailForm relies on it for its goods
 * entries.
 */
package com.heytap.store.business.marketing.bean.protobuf.rankingpb;

import com.oppo.store.protobuf.rankingpb.GoodsActivityInfoVX;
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
 * One product of a ranking (榜单详情商品). Tags 1-2 as com.oppo.store.protobuf.RankingGoodsDetail; the
 * rest carry what the ranking detail list shows and tracks.
 */
public final class RankingGoodsDetail extends Message<RankingGoodsDetail, RankingGoodsDetail.Builder> {
  /**
   * Shared codec. It is referenced by name in GoodsRankingDetailForm's tag-5 annotation and used
   * directly by that class's adapter.
   */
  public static final ProtoAdapter<RankingGoodsDetail> ADAPTER = new ProtoAdapter_RankingGoodsDetail();

  private static final long serialVersionUID = 0L;

  /**
   * 商品单价
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String price;

  /**
   * 商品图片地址
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imageUrl;

  /**
   * 商品skuId
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long goodsSkuId;

  /**
   * 商品名称
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String goodsSpuName;

  /**
   * 卖点
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sellPoints;

  /**
   * 划线价
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String originalPrice;

  /**
   * 上榜理由
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  /**
   * 活动标签 (type 1-5)
   */
  @WireField(
      tag = 8,
      adapter = "com.oppo.store.protobuf.rankingpb.GoodsActivityInfoVX#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GoodsActivityInfoVX> activityList;

  /**
   * Records an empty unknown-field set. The arguments follow tag order 1 to 8.
   */
  public RankingGoodsDetail(String price, String imageUrl, Long goodsSkuId, String goodsSpuName, String sellPoints, String originalPrice, String reason, List<GoodsActivityInfoVX> activityList) {
    this(price, imageUrl, goodsSkuId, goodsSpuName, sellPoints, originalPrice, reason, activityList, ByteString.EMPTY);
  }

  public RankingGoodsDetail(String price, String imageUrl, Long goodsSkuId, String goodsSpuName, String sellPoints, String originalPrice, String reason, List<GoodsActivityInfoVX> activityList, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.price = price;
    this.imageUrl = imageUrl;
    // goodsSkuId is a boxed Long, so null means tag 3 was absent. A present value of 0 is still
    // written by encode, because only null is skipped.
    this.goodsSkuId = goodsSkuId;
    this.goodsSpuName = goodsSpuName;
    this.sellPoints = sellPoints;
    this.originalPrice = originalPrice;
    this.reason = reason;
    // Rejects a null list and stores an unmodifiable copy, so the builder's list and this
    // message's list stay separate.
    this.activityList = Internal.immutableCopyOf("activityList", activityList);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.price = price;
    builder.imageUrl = imageUrl;
    builder.goodsSkuId = goodsSkuId;
    builder.goodsSpuName = goodsSpuName;
    builder.sellPoints = sellPoints;
    builder.originalPrice = originalPrice;
    builder.reason = reason;
    // A mutable copy, so activities added through the builder do not change this message.
    builder.activityList = Internal.copyOf("activityList", activityList);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RankingGoodsDetail)) return false;
    RankingGoodsDetail o = (RankingGoodsDetail) other;
    // Unknown fields take part in equality. Internal.equals compares goodsSkuId by value, with two
    // nulls counting as equal, and prices are compared as text, so "10" and "10.00" differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(price, o.price)
        && Internal.equals(imageUrl, o.imageUrl)
        && Internal.equals(goodsSkuId, o.goodsSkuId)
        && Internal.equals(goodsSpuName, o.goodsSpuName)
        && Internal.equals(sellPoints, o.sellPoints)
        && Internal.equals(originalPrice, o.originalPrice)
        && Internal.equals(reason, o.reason)
        && activityList.equals(o.activityList)
        ;
  }

  @Override
  public int hashCode() {
    // Computed once and cached. Fields are mixed in tag order with multiplier 37, nulls count as
    // 0, and the activity list adds its element-wise hash last.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (imageUrl != null ? imageUrl.hashCode() : 0);
      result = result * 37 + (goodsSkuId != null ? goodsSkuId.hashCode() : 0);
      result = result * 37 + (goodsSpuName != null ? goodsSpuName.hashCode() : 0);
      result = result * 37 + (sellPoints != null ? sellPoints.hashCode() : 0);
      result = result * 37 + (originalPrice != null ? originalPrice.hashCode() : 0);
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + activityList.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (price != null) builder.append(", price=").append(price);
    if (imageUrl != null) builder.append(", imageUrl=").append(imageUrl);
    if (goodsSkuId != null) builder.append(", goodsSkuId=").append(goodsSkuId);
    if (goodsSpuName != null) builder.append(", goodsSpuName=").append(goodsSpuName);
    if (sellPoints != null) builder.append(", sellPoints=").append(sellPoints);
    if (originalPrice != null) builder.append(", originalPrice=").append(originalPrice);
    if (reason != null) builder.append(", reason=").append(reason);
    if (!activityList.isEmpty()) builder.append(", activityList=").append(activityList);
    // Drops the leading ", " left by the first part. For example, goodsSkuId 42 with reason "hot"
    // prints "RankingGoodsDetail{goodsSkuId=42, reason=hot}". An empty activity list is omitted.
    return builder.replace(0, 2, "RankingGoodsDetail{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RankingGoodsDetail, Builder> {
    public String price;

    public String imageUrl;

    public Long goodsSkuId;

    public String goodsSpuName;

    public String sellPoints;

    public String originalPrice;

    public String reason;

    public List<GoodsActivityInfoVX> activityList;

    public Builder() {
      // Starts empty rather than null, so decode can append tag-8 records directly.
      activityList = Internal.newMutableList();
    }

    public Builder price(String price) {
      this.price = price;
      return this;
    }

    public Builder imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    public Builder goodsSkuId(Long goodsSkuId) {
      this.goodsSkuId = goodsSkuId;
      return this;
    }

    public Builder goodsSpuName(String goodsSpuName) {
      this.goodsSpuName = goodsSpuName;
      return this;
    }

    public Builder sellPoints(String sellPoints) {
      this.sellPoints = sellPoints;
      return this;
    }

    public Builder originalPrice(String originalPrice) {
      this.originalPrice = originalPrice;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    public Builder activityList(List<GoodsActivityInfoVX> activityList) {
      // Throws on a null list or a null element. The list is kept by reference and only frozen
      // when build runs.
      Internal.checkElementsNotNull(activityList);
      this.activityList = activityList;
      return this;
    }

    @Override
    public RankingGoodsDetail build() {
      return new RankingGoodsDetail(price, imageUrl, goodsSkuId, goodsSpuName, sellPoints, originalPrice, reason, activityList, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RankingGoodsDetail extends ProtoAdapter<RankingGoodsDetail> {
    ProtoAdapter_RankingGoodsDetail() {
      super(FieldEncoding.LENGTH_DELIMITED, RankingGoodsDetail.class);
    }

    @Override
    public int encodedSize(RankingGoodsDetail value) {
      // Every term mirrors a guarded write in encode. For example, goodsSkuId 300 costs 1 key byte
      // plus a 2-byte varint, 3 in all, and a price "99" costs 1 + 1 + 2 = 4 bytes.
      return 0
          + (value.price != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.price) : 0)
          + (value.imageUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.imageUrl) : 0)
          + (value.goodsSkuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.goodsSkuId) : 0)
          + (value.goodsSpuName != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.goodsSpuName) : 0)
          + (value.sellPoints != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.sellPoints) : 0)
          + (value.originalPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.originalPrice) : 0)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.reason) : 0)
          + GoodsActivityInfoVX.ADAPTER.asRepeated().encodedSizeWithTag(8, value.activityList)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RankingGoodsDetail value) throws IOException {
      if (value.price != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.price);
      if (value.imageUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imageUrl);
      // INT64 uses a plain varint without zigzag, so a negative sku id costs 10 bytes.
      if (value.goodsSkuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.goodsSkuId);
      if (value.goodsSpuName != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.goodsSpuName);
      if (value.sellPoints != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sellPoints);
      if (value.originalPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.originalPrice);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.reason);
      // Writes one tag-8 record per activity; an empty list adds nothing.
      GoodsActivityInfoVX.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.activityList);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RankingGoodsDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Runs until nextTag returns -1. A scalar tag seen twice keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.price(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.imageUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.goodsSkuId(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.goodsSpuName(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.sellPoints(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.originalPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-8 record appends one activity, keeping the order they arrive in.
          case 8: builder.activityList.add(GoodsActivityInfoVX.ADAPTER.decode(reader)); break;
          // Unrecognised tags are stored raw with their wire type, so a later encode writes them
          // back unchanged.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public RankingGoodsDetail redact(RankingGoodsDetail value) {
      // Clears only this product's unknown fields; the activity entries are copied as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
