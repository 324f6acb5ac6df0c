/*
 * Holds three optional strings as an immutable Wire protobuf message, at tags 1 to 3. A Builder
 * builds and copies it, and a private ProtoAdapter does the binary encoding and decoding. decode
 * reads tags into a Builder until the end of the message and keeps unrecognised tags as unknown
 * fields. encode writes each non-null string in tag order and then those kept bytes, so unmodelled
 * data survives a round trip.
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
 * A promotion tag: its type, text and gift type.
 * Field tags follow the order of the fields of the JSON bean of the same name in productdetail/data/newdata; no .proto of this message is in the tree.
 */
public final class Tag extends Message<Tag, Tag.Builder> {
  /**
   * Given to every instance through the superclass constructor, and used by Message to encode it.
   */
  public static final ProtoAdapter<Tag> ADAPTER = new ProtoAdapter_Tag();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type;

  /**
   * This string field is unrelated to the wire tag numbers; in decode the local int named tag is
   * the field number.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tag;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String giftType;

  public Tag(String type, String tag, String giftType) {
    // Directly built instances start with no unknown fields.
    this(type, tag, giftType, ByteString.EMPTY);
  }

  public Tag(String type, String tag, String giftType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.tag = tag;
    this.giftType = giftType;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.tag = tag;
    builder.giftType = giftType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tag)) return false;
    Tag o = (Tag) other;
    // Equality also requires the same unknown-field bytes, not just the three strings.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(tag, o.tag)
        && Internal.equals(giftType, o.giftType);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field. If it computes to 0, it is recomputed on
    // each call, since 0 marks an empty cache.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (tag != null ? tag.hashCode() : 0);
      result = result * 37 + (giftType != null ? giftType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (tag != null) builder.append(", tag=").append(tag);
    if (giftType != null) builder.append(", giftType=").append(giftType);
    if (builder.length() == 0) return "Tag{}";
    // The leading ", " of the first present field becomes the type name. For example, type "1" and
    // giftType "2" give Tag{type=1, giftType=2}.
    return builder.replace(0, 2, "Tag{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Tag, Builder> {
    public String type;
    public String tag;
    public String giftType;

    public Builder() {
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder tag(String tag) {
      this.tag = tag;
      return this;
    }

    public Builder giftType(String giftType) {
      this.giftType = giftType;
      return this;
    }

    @Override
    public Tag build() {
      // buildUnknownFields supplies whatever decode or newBuilder added, or nothing for a builder
      // made from scratch.
      return new Tag(type, tag, giftType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Tag extends ProtoAdapter<Tag> {
    ProtoAdapter_Tag() {
      super(FieldEncoding.LENGTH_DELIMITED, Tag.class);
    }

    @Override
    public int encodedSize(Tag value) {
      // Must match encode exactly so an enclosing message's length prefix is right. For example,
      // tag "sale" costs one key byte, one length byte and four data bytes, 6 in all.
      return (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.type) : 0)
          + (value.tag != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.tag) : 0)
          + (value.giftType != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.giftType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tag value) throws IOException {
      if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
      if (value.tag != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tag);
      if (value.giftType != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.giftType);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Tag decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Here tag holds the wire field number, ending at -1. A number seen twice keeps its last
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.tag(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.giftType(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised numbers are read raw using the peeked wire encoding and preserved for
          // re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes this message's scope so that reading continues in any enclosing message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Tag redact(Tag value) {
      // No field is marked redacted, so the three strings are kept and only the unknown fields are
      // discarded.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
