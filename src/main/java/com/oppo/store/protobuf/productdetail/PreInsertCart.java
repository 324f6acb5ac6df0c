/*
 * Carries three optional fields, a nested Meta message, a string index and a 64-bit id, and
 * serializes them with a Wire protobuf adapter. Builder gathers the values and build() creates the
 * immutable instance, while ADAPTER sizes, writes and reads them by tags 1 to 3, delegating the
 * nested Meta to Meta.ADAPTER. Unknown tags are preserved through decode and re-encode, and only
 * redact drops them.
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

import okio.ByteString;

public final class PreInsertCart extends Message<PreInsertCart, PreInsertCart.Builder> {
  public static final ProtoAdapter<PreInsertCart> ADAPTER = new ProtoAdapter_PreInsertCart();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_SKUINDEX = "";

  public static final Long DEFAULT_EVALUATIONID = 0L;

  /**
   * 元数据
   */
  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * 商品索引
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String skuIndex;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long evaluationId;

  public PreInsertCart(Meta meta, String skuIndex, Long evaluationId) {
    this(meta, skuIndex, evaluationId, ByteString.EMPTY);
  }

  /**
   * Stores the references as given, and any of them may be null. A null value is left out of
   * encoding, equality hashing and toString.
   */
  public PreInsertCart(Meta meta, String skuIndex, Long evaluationId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.skuIndex = skuIndex;
    this.evaluationId = evaluationId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.skuIndex = skuIndex;
    builder.evaluationId = evaluationId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PreInsertCart)) return false;
    PreInsertCart o = (PreInsertCart) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(skuIndex, o.skuIndex)
        && Internal.equals(evaluationId, o.evaluationId);
  }

  /**
   * Caches the result in the inherited field because the fields are final. Meta contributes its
   * own hashCode, so equal Meta values give equal hashes here.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (skuIndex != null ? skuIndex.hashCode() : 0);
      result = result * 37 + (evaluationId != null ? evaluationId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (skuIndex != null) builder.append(", skuIndex=").append(skuIndex);
    if (evaluationId != null) builder.append(", evaluationId=").append(evaluationId);
    // Replaces the leading ", " with the prefix, so an instance with no fields prints
    // "PreInsertCart{}".
    return builder.replace(0, 2, "PreInsertCart{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PreInsertCart, Builder> {
    public Meta meta;

    public String skuIndex;

    public Long evaluationId;

    public Builder() {
    }

    /**
     * 元数据
     */
    public Builder setMeta(Meta meta) {
      this.meta = meta;
      return this;
    }

    /**
     * 商品索引
     */
    public Builder setSkuIndex(String skuIndex) {
      this.skuIndex = skuIndex;
      return this;
    }

    public Builder setEvaluationId(Long evaluationId) {
      this.evaluationId = evaluationId;
      return this;
    }

    @Override
    public PreInsertCart build() {
      return new PreInsertCart(meta, skuIndex, evaluationId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PreInsertCart extends ProtoAdapter<PreInsertCart> {
    ProtoAdapter_PreInsertCart() {
      super(FieldEncoding.LENGTH_DELIMITED, PreInsertCart.class);
    }

    @Override
    public int encodedSize(PreInsertCart value) {
      // Must mirror encode byte for byte. The Meta term comes from Meta.ADAPTER and includes the
      // nested message's tag and length prefix.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.skuIndex != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.skuIndex) : 0)
          + (value.evaluationId != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.evaluationId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreInsertCart value) throws IOException {
      // Writes the fields in tag order 1, 2, 3, then appends the stored unknown bytes unchanged.
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.skuIndex != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.skuIndex);
      if (value.evaluationId != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.evaluationId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreInsertCart decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag() returns -1. A repeated tag 1 replaces the earlier meta outright,
      // because the setter simply overwrites it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setMeta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.setSkuIndex(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setEvaluationId(ProtoAdapter.INT64.decode(reader)); break;
          // Unknown tags are decoded raw according to their peeked encoding and kept on the
          // builder, so a re-encoded message still carries them.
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
    public PreInsertCart redact(PreInsertCart value) {
      Builder builder = value.newBuilder();
      // Redacts the nested Meta with its own adapter's rules, then clears unknown fields. skuIndex
      // and evaluationId pass through unchanged.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
