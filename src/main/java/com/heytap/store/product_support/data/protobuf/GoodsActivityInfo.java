/*
 * Wire protobuf message carrying an activity text (tag 1, string) and an integer type (tag 2).
 * Instances are immutable: newBuilder() copies both fields and any unknown fields into a Builder,
 * and build() makes a new message from it. ADAPTER encodes the fields in tag order followed by the
 * kept unknown bytes. It decodes by reading tags until the message ends, so fields it does not
 * know survive a decode and re-encode round trip. Either field may be null, and a null field is
 * left out of the encoding.
 */
package com.heytap.store.product_support.data.protobuf;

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
 * One activity line of a product card: the activity text and its type. Tag numbers follow the field order; the server schema is not in the tree.
 * Field numbers follow the order of the fields below.
 */
public final class GoodsActivityInfo extends Message<GoodsActivityInfo, GoodsActivityInfo.Builder> {
  /**
   * The single adapter passed to every instance through the constructor's super call; it drives
   * encoding, decoding and redaction.
   */
  public static final ProtoAdapter<GoodsActivityInfo> ADAPTER = new ProtoAdapter_GoodsActivityInfo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String activityInfo;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  /**
   * Builds a message with no unknown fields.
   */
  public GoodsActivityInfo(String activityInfo, Integer type) {
    this(activityInfo, type, ByteString.EMPTY);
  }

  public GoodsActivityInfo(String activityInfo, Integer type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.activityInfo = activityInfo;
    this.type = type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.activityInfo = activityInfo;
    builder.type = type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsActivityInfo)) return false;
    GoodsActivityInfo o = (GoodsActivityInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(activityInfo, o.activityInfo)
        && Internal.equals(type, o.type);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, where 0 means not computed yet, so a
    // message whose hash really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (activityInfo != null ? activityInfo.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (activityInfo != null) builder.append(", activityInfo=").append(activityInfo);
    if (type != null) builder.append(", type=").append(type);
    // Each present field appends a leading ", ", and replace(0, 2, ...) swaps the first one for
    // the prefix; e.g. "A" and 3 give GoodsActivityInfo{activityInfo=A, type=3}, and with both
    // null the result is GoodsActivityInfo{}.
    return builder.replace(0, 2, "GoodsActivityInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GoodsActivityInfo, Builder> {
    public String activityInfo;
    public Integer type;

    public Builder() {
    }

    public Builder activityInfo(String activityInfo) {
      this.activityInfo = activityInfo;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    @Override
    public GoodsActivityInfo build() {
      // buildUnknownFields() returns the bytes gathered by addUnknownField(s) during decode or
      // newBuilder().
      return new GoodsActivityInfo(activityInfo, type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GoodsActivityInfo extends ProtoAdapter<GoodsActivityInfo> {
    public ProtoAdapter_GoodsActivityInfo() {
      // LENGTH_DELIMITED because an embedded message is written as a length-prefixed block of
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, GoodsActivityInfo.class);
    }

    @Override
    public int encodedSize(GoodsActivityInfo value) {
      // Sums each tagged field's size (zero for a null field) plus the raw unknown bytes; it must
      // agree with what encode() writes, or the length prefix will be wrong.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.activityInfo)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GoodsActivityInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.activityInfo);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GoodsActivityInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bytes. A tag that appears twice
      // overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.activityInfo(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the adapter for its wire encoding and kept, so
            // writing the message again keeps it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage(); the token must be the one returned there.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GoodsActivityInfo redact(GoodsActivityInfo value) {
      // Redaction only strips the unknown fields; both known fields are kept unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
