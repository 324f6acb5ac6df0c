/*
 * Wire protobuf message with an optional Meta (tag 1), a remarks string (tag 2) and a nested
 * OldSkuInfo (tag 3). The Builder's fluent setters fill values, and build() freezes them into an
 * immutable instance. newBuilder() copies the values back out together with any unknown bytes.
 * ProtoAdapter_TradeInCard turns wire bytes into a Builder and back. It writes only the non-null
 * fields, in tag order, and keeps unrecognised tags so they survive a round trip.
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

/**
 * 以旧换新
 */
public final class TradeInCard extends Message<TradeInCard, TradeInCard.Builder> {
  public static final ProtoAdapter<TradeInCard> ADAPTER = new ProtoAdapter_TradeInCard();

  private static final long serialVersionUID = 0L;

  /**
   * No shown code applies this default, so an absent remarks field stays null.
   */
  public static final String DEFAULT_REMARKS = "";

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * 备注
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remarks;

  @WireField(
      tag = 3,
      adapter = "com.homestead.model.protobuf.OldSkuInfo#ADAPTER"
  )
  public final OldSkuInfo oldSkuInfo;

  public TradeInCard(Meta meta, String remarks, OldSkuInfo oldSkuInfo) {
    this(meta, remarks, oldSkuInfo, ByteString.EMPTY);
  }

  /**
   * Nested values are stored by reference. unknownFields holds the bytes of tags this class does
   * not model, and is ByteString.EMPTY when built directly.
   */
  public TradeInCard(Meta meta, String remarks, OldSkuInfo oldSkuInfo, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.remarks = remarks;
    this.oldSkuInfo = oldSkuInfo;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.remarks = remarks;
    builder.oldSkuInfo = oldSkuInfo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TradeInCard)) return false;
    TradeInCard o = (TradeInCard) other;
    // All four parts must match, unknown bytes included; a null field compares equal only to null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(remarks, o.remarks)
        && Internal.equals(oldSkuInfo, o.oldSkuInfo);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // 0 means not yet computed, so a hash that comes out as 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (remarks != null ? remarks.hashCode() : 0);
      result = result * 37 + (oldSkuInfo != null ? oldSkuInfo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (remarks != null) builder.append(", remarks=").append(remarks);
    if (oldSkuInfo != null) builder.append(", oldSkuInfo=").append(oldSkuInfo);
    // Each present field adds ', name=value', and the first two characters become the prefix:
    // remarks 'r' alone gives 'TradeInCard{remarks=r}', and no fields give 'TradeInCard{}'.
    return builder.replace(0, 2, "TradeInCard{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TradeInCard, Builder> {
    public Meta meta;

    public String remarks;

    public OldSkuInfo oldSkuInfo;

    @Override
    public TradeInCard build() {
      return new TradeInCard(meta, remarks, oldSkuInfo, super.buildUnknownFields());
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder remarks(String remarks) {
      this.remarks = remarks;
      return this;
    }

    public Builder oldSkuInfo(OldSkuInfo oldSkuInfo) {
      this.oldSkuInfo = oldSkuInfo;
      return this;
    }
  }

  private static final class ProtoAdapter_TradeInCard extends ProtoAdapter<TradeInCard> {
    ProtoAdapter_TradeInCard() {
      super(FieldEncoding.LENGTH_DELIMITED, TradeInCard.class);
    }

    @Override
    public TradeInCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message, which ends the loop; a repeated tag
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.remarks(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.oldSkuInfo(OldSkuInfo.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read raw by their wire type and stored so encode can write
            // them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, TradeInCard value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.remarks != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remarks);
      if (value.oldSkuInfo != null) OldSkuInfo.ADAPTER.encodeWithTag(writer, 3, value.oldSkuInfo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(TradeInCard value) {
      // Mirrors encode term by term, skipping exactly the null fields encode skips; any mismatch
      // would give a wrong length prefix when this card is nested in another message.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.remarks != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.remarks) : 0)
          + (value.oldSkuInfo != null ? OldSkuInfo.ADAPTER.encodedSizeWithTag(3, value.oldSkuInfo) : 0)
          + value.unknownFields().size();
    }

    @Override
    public TradeInCard redact(TradeInCard value) {
      Builder builder = value.newBuilder();
      // remarks passes through unchanged; only the two nested messages are redacted, and unknown
      // bytes are dropped.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      if (builder.oldSkuInfo != null) builder.oldSkuInfo = OldSkuInfo.ADAPTER.redact(builder.oldSkuInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
