/*
 * Wire protobuf message pairing an optional Meta (tag 1) with an optional GoodsDetailRank (tag 2).
 * Instances are immutable: the Builder collects values and build() creates the message, while
 * newBuilder() goes the other way. ProtoAdapter_RankDetail handles the wire format. decode fills a
 * Builder until the message ends, encode writes the non-null fields in tag order followed by the
 * unknown bytes, and encodedSize predicts that byte count.
 */
package com.oppo.store.protobuf.rankingpb;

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

public final class RankDetail extends Message<RankDetail, RankDetail.Builder> {
  public static final ProtoAdapter<RankDetail> ADAPTER = new ProtoAdapter_RankDetail();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.GoodsDetailRank#ADAPTER"
  )
  public final GoodsDetailRank detail;

  public RankDetail(Meta meta, GoodsDetailRank detail) {
    this(meta, detail, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps the bytes of tags this class does not model; the two-argument constructor
   * uses ByteString.EMPTY.
   */
  public RankDetail(Meta meta, GoodsDetailRank detail, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.detail = detail;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.detail = detail;
    // Unknown bytes are carried into the builder, so a rebuilt message still writes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RankDetail)) return false;
    RankDetail o = (RankDetail) other;
    // Unknown bytes count toward equality, so a decoded message with extra tags differs from one
    // built with the same two fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(detail, o.detail);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Cached in the inherited hashCode field, with 0 meaning not yet computed.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (detail != null ? detail.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (detail != null) builder.append(", detail=").append(detail);
    // Drops the leading ', ': with only detail set the result is 'RankDetail{detail=...}', and
    // with nothing set it is 'RankDetail{}'.
    return builder.replace(0, 2, "RankDetail{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RankDetail, Builder> {
    public Meta meta;

    public GoodsDetailRank detail;

    public Builder() {
    }

    public Builder setMeta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder setDetail(GoodsDetailRank detail) {
      this.detail = detail;
      return this;
    }

    @Override
    public RankDetail build() {
      return new RankDetail(meta, detail, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RankDetail extends ProtoAdapter<RankDetail> {
    ProtoAdapter_RankDetail() {
      super(FieldEncoding.LENGTH_DELIMITED, RankDetail.class);
    }

    @Override
    public int encodedSize(RankDetail value) {
      // Must equal the bytes encode writes, term by term; with both fields null it gives only the
      // unknown-byte count.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.detail != null ? GoodsDetailRank.ADAPTER.encodedSizeWithTag(2, value.detail) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RankDetail value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.detail != null) GoodsDetailRank.ADAPTER.encodeWithTag(writer, 2, value.detail);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RankDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // nextTag() returns -1 when this message's bytes end; a tag seen twice keeps the later
      // value.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.setMeta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.setDetail(GoodsDetailRank.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read raw by its wire type and kept for re-encoding.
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
    public RankDetail redact(RankDetail value) {
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      if (builder.detail != null) builder.detail = GoodsDetailRank.ADAPTER.redact(builder.detail);
      // Redaction recurses into both nested messages and drops unknown bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
