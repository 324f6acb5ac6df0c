/*
 * Holds a protobuf message, built with the Wire library, that has an optional int32 type and an
 * optional string activityInfo. Instances are immutable. ADAPTER.decode fills a Builder from the
 * stream and calls build(), and encode writes the non-null fields followed by any unknown fields
 * kept from decoding. newBuilder copies the two fields and the unknown fields into a Builder so
 * that a changed copy can be built.
 */
package com.oppo.store.protobuf.rankingpb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GoodsActivityInfoVX extends Message<GoodsActivityInfoVX, GoodsActivityInfoVX.Builder> {
  public static final ProtoAdapter<GoodsActivityInfoVX> ADAPTER = new ProtoAdapter_GoodsActivityInfoVX();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_ACTIVITYINFO = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String activityInfo;

  public GoodsActivityInfoVX(Integer type, String activityInfo) {
    this(type, activityInfo, ByteString.EMPTY);
  }

  public GoodsActivityInfoVX(Integer type, String activityInfo, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.activityInfo = activityInfo;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.activityInfo = activityInfo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsActivityInfoVX)) return false;
    GoodsActivityInfoVX o = (GoodsActivityInfoVX) other;
    // Unknown fields take part in equality, so messages with the same type and activityInfo can
    // still differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(activityInfo, o.activityInfo);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // result of 0 is recomputed each time. Example: type 2, activityInfo null and unknown fields
    // hashing to h give (h*37 + 2)*37 = h*1369 + 74.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (activityInfo != null ? activityInfo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (activityInfo != null) builder.append(", activityInfo=").append(activityInfo);
    // The leading ", " of the first present part becomes the type name. Example: type 3 alone
    // gives GoodsActivityInfoVX{type=3}.
    return builder.replace(0, 2, "GoodsActivityInfoVX{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GoodsActivityInfoVX, Builder> {
    public Integer type;

    public String activityInfo;

    public Builder() {
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder activityInfo(String activityInfo) {
      this.activityInfo = activityInfo;
      return this;
    }

    @Override
    public GoodsActivityInfoVX build() {
      return new GoodsActivityInfoVX(type, activityInfo, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GoodsActivityInfoVX extends ProtoAdapter<GoodsActivityInfoVX> {
    ProtoAdapter_GoodsActivityInfoVX() {
      super(FieldEncoding.LENGTH_DELIMITED, GoodsActivityInfoVX.class);
    }

    @Override
    public GoodsActivityInfoVX decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go to endMessage after the loop. nextTag returns -1 once
      // this message's bytes are used up.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // Repeated tags overwrite through the setters, so the last value read wins. The decoded
          // type stays null when tag 1 never appears.
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.activityInfo(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are read raw by wire type and kept in the builder so that encode can
            // write them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, GoodsActivityInfoVX value) throws IOException {
      // Only null is skipped, so a type set explicitly to 0 is still written, unlike an unset one.
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      if (value.activityInfo != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.activityInfo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GoodsActivityInfoVX value) {
      // This must match encode exactly. Example: type 5 takes 1 tag byte (field 1, varint gives 8)
      // plus 1 value byte, and activityInfo abc takes 1 tag byte, 1 length byte and 3 data bytes,
      // for 7 bytes in all. A negative type such as -1 is written as a 10-byte varint under
      // protobuf int32 rules, which makes that field 11 bytes.
      return (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0)
          + (value.activityInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.activityInfo) : 0)
          + value.unknownFields().size();
    }

    @Override
    public GoodsActivityInfoVX redact(GoodsActivityInfoVX value) {
      Builder builder = value.newBuilder();
      // Redaction drops only unknown fields and keeps type and activityInfo as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
