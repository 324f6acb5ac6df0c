/*
 * Holds an immutable protobuf message with a meta sub-message, a repeated list of coupon entries
 * and a string. The nested adapter converts it to and from wire bytes. The constructor stores an
 * unmodifiable copy of the list, while newBuilder hands out a mutable copy, so edits made through
 * a Builder never reach an existing instance. Decoding fills a fresh Builder: each list entry is
 * appended as it is read, and the other fields take the last value seen. Encode, encodedSize and
 * redact walk the same three tags in the same order.
 */
package com.oppo.store.protobuf.productdetail;

import com.oppo.store.protobuf.Meta;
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

public final class GoodsCouponsForm extends Message<GoodsCouponsForm, GoodsCouponsForm.Builder> {
  public static final ProtoAdapter<GoodsCouponsForm> ADAPTER = new ProtoAdapter_GoodsCouponsForm();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MAXCOUPONINFO = "";

  /**
   * meta
   */
  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * GoodsCouponsInfo数组
   */
  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.GoodsCouponsInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GoodsCouponsInfo> list;

  /**
   * 获取最大优惠信息
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String maxCouponInfo;

  public GoodsCouponsForm(Meta meta, List<GoodsCouponsInfo> list, String maxCouponInfo) {
    this(meta, list, maxCouponInfo, ByteString.EMPTY);
  }

  public GoodsCouponsForm(Meta meta, List<GoodsCouponsInfo> list, String maxCouponInfo,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    // An unmodifiable copy is stored, so later changes to the Builder's or the caller's list do
    // not alter this instance.
    this.list = Internal.immutableCopyOf("list", list);
    this.maxCouponInfo = maxCouponInfo;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // The Builder gets its own mutable copy, so adding or removing elements through it leaves this
    // instance's list untouched.
    builder.list = Internal.copyOf("list", list);
    builder.maxCouponInfo = maxCouponInfo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsCouponsForm)) return false;
    GoodsCouponsForm o = (GoodsCouponsForm) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && list.equals(o.list)
        && Internal.equals(maxCouponInfo, o.maxCouponInfo);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      // The list hash is mixed in unconditionally, unlike the nullable fields, which fall back to
      // 0 when absent.
      result = result * 37 + list.hashCode();
      result = result * 37 + (maxCouponInfo != null ? maxCouponInfo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    // An empty list is left out just like a null field, so a form with nothing set prints
    // "GoodsCouponsForm{}".
    if (!list.isEmpty()) builder.append(", list=").append(list);
    if (maxCouponInfo != null) builder.append(", maxCouponInfo=").append(maxCouponInfo);
    return builder.replace(0, 2, "GoodsCouponsForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GoodsCouponsForm, Builder> {
    public Meta meta;

    public List<GoodsCouponsInfo> list;

    public String maxCouponInfo;

    public Builder() {
      // Starts with an empty mutable list so that decode can append elements one at a time with
      // add.
      list = Internal.newMutableList();
    }

    public Builder list(List<GoodsCouponsInfo> list) {
      // Replaces the whole list rather than appending to it, and rejects null elements. The
      // caller's list object is kept, so changes the caller makes before build still show up;
      // build then takes the copy.
      Internal.checkElementsNotNull(list);
      this.list = list;
      return this;
    }

    /**
     * 获取最大优惠信息
     */
    public Builder maxCouponInfo(String maxCouponInfo) {
      this.maxCouponInfo = maxCouponInfo;
      return this;
    }

    /**
     * meta
     */
    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    @Override
    public GoodsCouponsForm build() {
      return new GoodsCouponsForm(meta, list, maxCouponInfo, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GoodsCouponsForm extends ProtoAdapter<GoodsCouponsForm> {
    ProtoAdapter_GoodsCouponsForm() {
      super(FieldEncoding.LENGTH_DELIMITED, GoodsCouponsForm.class);
    }

    @Override
    public int encodedSize(GoodsCouponsForm value) {
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + GoodsCouponsInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.list)
          + (value.maxCouponInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.maxCouponInfo) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GoodsCouponsForm value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      // Writes one tagged record per element, in list order. Nothing is written for an empty list,
      // so no null check is needed here.
      GoodsCouponsInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list);
      if (value.maxCouponInfo != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.maxCouponInfo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GoodsCouponsForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: {
            builder.meta(Meta.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            // Every tag 2 record appends one element, so entries keep the order in which they
            // appear on the wire. Tags 1 and 3 instead overwrite.
            builder.list.add(GoodsCouponsInfo.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            builder.maxCouponInfo(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GoodsCouponsForm redact(GoodsCouponsForm value) {
      // Redaction works on a copy made through newBuilder, so the value passed in is not modified.
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      // Redacts each list element with the element adapter, replacing it in place inside the
      // Builder's copy of the list.
      Internal.redactElements(builder.list, GoodsCouponsInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
