/*
 * Defines an immutable protobuf message for one coupon, together with a Builder and a Wire adapter
 * that turn it into bytes and back. Decoding reads each tag into a fresh Builder and calls
 * build(); newBuilder() copies a message back into a Builder, and redact relies on that copy. The
 * fifteen wire fields take part in the constructors, equals, hashCode, toString and every adapter
 * method, while the two transient fields take part in none of them. A new field must be added in
 * tag order to each of those places, or encodedSize, encode and decode will stop agreeing.
 */
package com.oppo.store.protobuf.productdetail;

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
 * One coupon of a sku's coupon list: kind, amount (number and display text with prefix, currency tag and suffix), name, validity and use notes, remaining count, whether it is already taken (isCashing 1), link to usable goods, and the ids used to claim it. Tag numbers follow the field order; the server schema is not in the tree.
 * Field numbers follow the order of the fields below.
 */
public final class GoodsCouponsInfo extends Message<GoodsCouponsInfo, GoodsCouponsInfo.Builder> {
  /**
   * One shared adapter with no per-message state; the constructor passes it to every instance
   * through super.
   */
  public static final ProtoAdapter<GoodsCouponsInfo> ADAPTER = new ProtoAdapter_GoodsCouponsInfo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String couponMid;

  /**
   * INT64 is written as a varint, so an id from 0 to 127 takes one byte after its tag byte and any
   * negative id takes ten.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long couponsActivityId;

  /**
   * Plain INT32 rather than SINT32, so a negative type such as -1 is sign-extended and costs ten
   * bytes on the wire, not one.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String couponsName;

  /**
   * DOUBLE uses fixed 64-bit encoding, so when set it always costs 9 bytes with its one-byte tag
   * key, whatever the amount. Nothing here keeps it in step with discountFeeStr.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double discountFee;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String discountFeeStr;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pricePrefix;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String priceSuffix;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String currencyTag;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String effectUseTime;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String useBrief;

  /**
   * Boxed types let null mean not sent, while 0 is a real value and gets written.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long surplusCount;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isCashing;

  /**
   * Null means absent; false is still written, costing two bytes.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean linkGoodsNumPassOne;

  /**
   * Tag 15 is the last that fits a one-byte key, since (15 << 3) | 2 = 122 is below 128; a field
   * numbered 16 would need a two-byte key.
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  /**
   * The signed-in user's claim state of this coupon (1: can be claimed) and its button text. The
   * client fills them in from the draw-coupons answer; they are not fields of the message.
   */
  public transient Integer status;

  /**
   * Because newBuilder does not copy either transient field, any message rebuilt from this one,
   * redact included, comes back with status and statusStr null.
   */
  public transient String statusStr;

  /**
   * Starts with no unknown fields. Each argument may be null and is stored as given, since every
   * field type is immutable.
   */
  public GoodsCouponsInfo(String couponMid, Long couponsActivityId, Integer type, String couponsName, Double discountFee, String discountFeeStr, String pricePrefix, String priceSuffix, String currencyTag, String effectUseTime, String useBrief, Long surplusCount, Integer isCashing, Boolean linkGoodsNumPassOne, String link) {
    this(couponMid, couponsActivityId, type, couponsName, discountFee, discountFeeStr, pricePrefix, priceSuffix, currencyTag, effectUseTime, useBrief, surplusCount, isCashing, linkGoodsNumPassOne, link, ByteString.EMPTY);
  }

  public GoodsCouponsInfo(String couponMid, Long couponsActivityId, Integer type, String couponsName, Double discountFee, String discountFeeStr, String pricePrefix, String priceSuffix, String currencyTag, String effectUseTime, String useBrief, Long surplusCount, Integer isCashing, Boolean linkGoodsNumPassOne, String link, ByteString unknownFields) {
    // The adapter and unknown fields go to Message, which returns them through unknownFields() and
    // uses the adapter when encoding.
    super(ADAPTER, unknownFields);
    this.couponMid = couponMid;
    this.couponsActivityId = couponsActivityId;
    this.type = type;
    this.couponsName = couponsName;
    this.discountFee = discountFee;
    this.discountFeeStr = discountFeeStr;
    this.pricePrefix = pricePrefix;
    this.priceSuffix = priceSuffix;
    this.currencyTag = currencyTag;
    this.effectUseTime = effectUseTime;
    this.useBrief = useBrief;
    this.surplusCount = surplusCount;
    this.isCashing = isCashing;
    this.linkGoodsNumPassOne = linkGoodsNumPassOne;
    this.link = link;
  }

  /**
   * Copies the fifteen wire fields and the unknown fields, so build() on an untouched builder
   * gives a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.couponMid = couponMid;
    builder.couponsActivityId = couponsActivityId;
    builder.type = type;
    builder.couponsName = couponsName;
    builder.discountFee = discountFee;
    builder.discountFeeStr = discountFeeStr;
    builder.pricePrefix = pricePrefix;
    builder.priceSuffix = priceSuffix;
    builder.currencyTag = currencyTag;
    builder.effectUseTime = effectUseTime;
    builder.useBrief = useBrief;
    builder.surplusCount = surplusCount;
    builder.isCashing = isCashing;
    builder.linkGoodsNumPassOne = linkGoodsNumPassOne;
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields count, so a message carrying an extra unrecognised tag is not equal to an
   * otherwise identical one without it. Two messages that differ only in status or statusStr are
   * equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsCouponsInfo)) return false;
    GoodsCouponsInfo o = (GoodsCouponsInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(couponMid, o.couponMid)
        && Internal.equals(couponsActivityId, o.couponsActivityId)
        && Internal.equals(type, o.type)
        && Internal.equals(couponsName, o.couponsName)
        && Internal.equals(discountFee, o.discountFee)
        && Internal.equals(discountFeeStr, o.discountFeeStr)
        && Internal.equals(pricePrefix, o.pricePrefix)
        && Internal.equals(priceSuffix, o.priceSuffix)
        && Internal.equals(currencyTag, o.currencyTag)
        && Internal.equals(effectUseTime, o.effectUseTime)
        && Internal.equals(useBrief, o.useBrief)
        && Internal.equals(surplusCount, o.surplusCount)
        && Internal.equals(isCashing, o.isCashing)
        && Internal.equals(linkGoodsNumPassOne, o.linkGoodsNumPassOne)
        && Internal.equals(link, o.link);
  }

  /**
   * Caches into Message's hashCode field, which it can do because every field read here is final.
   * A result of exactly 0 looks uncomputed and is recalculated on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, using 0 for null. With only type = 3
      // set, the result after type is u*37^3 + 3 (u being the unknown-field hash), then multiplied
      // by 37 twelve more times in overflowing int arithmetic.
      result = result * 37 + (couponMid != null ? couponMid.hashCode() : 0);
      result = result * 37 + (couponsActivityId != null ? couponsActivityId.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (couponsName != null ? couponsName.hashCode() : 0);
      // Double.hashCode tells 0.0 and -0.0 apart, so those two amounts hash differently.
      result = result * 37 + (discountFee != null ? discountFee.hashCode() : 0);
      result = result * 37 + (discountFeeStr != null ? discountFeeStr.hashCode() : 0);
      result = result * 37 + (pricePrefix != null ? pricePrefix.hashCode() : 0);
      result = result * 37 + (priceSuffix != null ? priceSuffix.hashCode() : 0);
      result = result * 37 + (currencyTag != null ? currencyTag.hashCode() : 0);
      result = result * 37 + (effectUseTime != null ? effectUseTime.hashCode() : 0);
      result = result * 37 + (useBrief != null ? useBrief.hashCode() : 0);
      result = result * 37 + (surplusCount != null ? surplusCount.hashCode() : 0);
      result = result * 37 + (isCashing != null ? isCashing.hashCode() : 0);
      result = result * 37 + (linkGoodsNumPassOne != null ? linkGoodsNumPassOne.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Null fields are skipped. With couponMid "A" and type 3, the builder holds ", couponMid=A,
   * type=3", which becomes "GoodsCouponsInfo{couponMid=A, type=3}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (couponMid != null) builder.append(", couponMid=").append(couponMid);
    if (couponsActivityId != null) builder.append(", couponsActivityId=").append(couponsActivityId);
    if (type != null) builder.append(", type=").append(type);
    if (couponsName != null) builder.append(", couponsName=").append(couponsName);
    if (discountFee != null) builder.append(", discountFee=").append(discountFee);
    if (discountFeeStr != null) builder.append(", discountFeeStr=").append(discountFeeStr);
    if (pricePrefix != null) builder.append(", pricePrefix=").append(pricePrefix);
    if (priceSuffix != null) builder.append(", priceSuffix=").append(priceSuffix);
    if (currencyTag != null) builder.append(", currencyTag=").append(currencyTag);
    if (effectUseTime != null) builder.append(", effectUseTime=").append(effectUseTime);
    if (useBrief != null) builder.append(", useBrief=").append(useBrief);
    if (surplusCount != null) builder.append(", surplusCount=").append(surplusCount);
    if (isCashing != null) builder.append(", isCashing=").append(isCashing);
    if (linkGoodsNumPassOne != null) builder.append(", linkGoodsNumPassOne=").append(linkGoodsNumPassOne);
    if (link != null) builder.append(", link=").append(link);
    // Replacing the first two characters swaps the leading ", " for the class prefix. With every
    // field null the builder is empty, replace clamps its end to length 0, and the result is
    // "GoodsCouponsInfo{}".
    return builder.replace(0, 2, "GoodsCouponsInfo{").append('}').toString();
  }

  /**
   * The fields are public and unchecked, so build() never fails for a missing value. The builder
   * can be built again, and each call gives a new message.
   */
  public static final class Builder extends Message.Builder<GoodsCouponsInfo, Builder> {
    public String couponMid;
    public Long couponsActivityId;
    public Integer type;
    public String couponsName;
    public Double discountFee;
    public String discountFeeStr;
    public String pricePrefix;
    public String priceSuffix;
    public String currencyTag;
    public String effectUseTime;
    public String useBrief;
    public Long surplusCount;
    public Integer isCashing;
    public Boolean linkGoodsNumPassOne;
    public String link;

    /**
     * Every field starts null, so decode only sets the fields whose tags actually arrive.
     */
    public Builder() {
    }

    public Builder couponMid(String couponMid) {
      this.couponMid = couponMid;
      return this;
    }

    public Builder couponsActivityId(Long couponsActivityId) {
      this.couponsActivityId = couponsActivityId;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder couponsName(String couponsName) {
      this.couponsName = couponsName;
      return this;
    }

    public Builder discountFee(Double discountFee) {
      this.discountFee = discountFee;
      return this;
    }

    public Builder discountFeeStr(String discountFeeStr) {
      this.discountFeeStr = discountFeeStr;
      return this;
    }

    public Builder pricePrefix(String pricePrefix) {
      this.pricePrefix = pricePrefix;
      return this;
    }

    public Builder priceSuffix(String priceSuffix) {
      this.priceSuffix = priceSuffix;
      return this;
    }

    public Builder currencyTag(String currencyTag) {
      this.currencyTag = currencyTag;
      return this;
    }

    public Builder effectUseTime(String effectUseTime) {
      this.effectUseTime = effectUseTime;
      return this;
    }

    public Builder useBrief(String useBrief) {
      this.useBrief = useBrief;
      return this;
    }

    public Builder surplusCount(Long surplusCount) {
      this.surplusCount = surplusCount;
      return this;
    }

    public Builder isCashing(Integer isCashing) {
      this.isCashing = isCashing;
      return this;
    }

    public Builder linkGoodsNumPassOne(Boolean linkGoodsNumPassOne) {
      this.linkGoodsNumPassOne = linkGoodsNumPassOne;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    /**
     * Unknown fields gathered through addUnknownField or addUnknownFields are turned into bytes
     * here and stored on the message.
     */
    @Override
    public GoodsCouponsInfo build() {
      return new GoodsCouponsInfo(couponMid, couponsActivityId, type, couponsName, discountFee, discountFeeStr, pricePrefix, priceSuffix, currencyTag, effectUseTime, useBrief, surplusCount, isCashing, linkGoodsNumPassOne, link, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED means a coupon nested in another message is written as a length prefix
   * followed by these bytes.
   */
  private static final class ProtoAdapter_GoodsCouponsInfo extends ProtoAdapter<GoodsCouponsInfo> {
    public ProtoAdapter_GoodsCouponsInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GoodsCouponsInfo.class);
    }

    /**
     * Must equal the byte count encode writes. Null fields add 0 because the ...WithTag methods
     * skip a null value. For example, couponMid "ab" costs 1 key + 1 length + 2 = 4 bytes and a
     * set discountFee costs 9, giving 13 plus the unknown bytes.
     */
    @Override
    public int encodedSize(GoodsCouponsInfo value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.couponMid)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.couponsActivityId)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.couponsName)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.discountFee)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.discountFeeStr)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.pricePrefix)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.priceSuffix)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.currencyTag)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.effectUseTime)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.useBrief)
          + ProtoAdapter.INT64.encodedSizeWithTag(12, value.surplusCount)
          + ProtoAdapter.INT32.encodedSizeWithTag(13, value.isCashing)
          + ProtoAdapter.BOOL.encodedSizeWithTag(14, value.linkGoodsNumPassOne)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.link)
          + value.unknownFields().size();
    }

    /**
     * Known fields go out in ascending tag order, followed by the stored unknown bytes exactly as
     * they were, so unrecognised data survives a decode–encode round trip.
     */
    @Override
    public void encode(ProtoWriter writer, GoodsCouponsInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.couponMid);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.couponsActivityId);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.couponsName);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.discountFee);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.discountFeeStr);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.pricePrefix);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.priceSuffix);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.currencyTag);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.effectUseTime);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.useBrief);
      ProtoAdapter.INT64.encodeWithTag(writer, 12, value.surplusCount);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.isCashing);
      ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.linkGoodsNumPassOne);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.link);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * beginMessage and endMessage mark the message's bounds. If a tag repeats, the later value
     * overwrites the earlier one through the setter.
     */
    @Override
    public GoodsCouponsInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.couponMid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.couponsActivityId(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.couponsName(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.discountFee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 6: builder.discountFeeStr(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.pricePrefix(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.priceSuffix(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.currencyTag(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.effectUseTime(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.useBrief(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.surplusCount(ProtoAdapter.INT64.decode(reader)); break;
          case 13: builder.isCashing(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.linkGoodsNumPassOne(ProtoAdapter.BOOL.decode(reader)); break;
          case 15: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          // Unknown tags are kept with their wire encoding so that encode can write them back;
          // they also make equals treat the message as different.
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

    /**
     * The copy drops the unknown fields. Because newBuilder leaves out status and statusStr, the
     * redacted message has both of them null.
     */
    @Override
    public GoodsCouponsInfo redact(GoodsCouponsInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
