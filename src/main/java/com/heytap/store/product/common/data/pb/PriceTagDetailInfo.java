/*
 * Holds six optional strings under tags 1 to 6 as an immutable Wire message, with a Builder for
 * construction and a nested adapter for protobuf bytes. The adapter checks each field for null
 * itself before sizing and writing it, and encodedSize and encode use the same six checks so the
 * computed length matches the written bytes. Decoding fills a Builder field by field and keeps any
 * other tag as unknown bytes. Redaction drops only those unknown bytes.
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
 * The detail behind a price tag: text, picture, detail, type, link and title.
 * Field tags follow the order of the fields of the JSON bean of the same name in productdetail/data/newdata; no .proto of this message is in the tree.
 */
public final class PriceTagDetailInfo extends Message<PriceTagDetailInfo, PriceTagDetailInfo.Builder> {
  /**
   * Named as "PriceTagDetailInfo#ADAPTER" by messages that nest this one, so the field name must
   * stay as it is.
   */
  public static final ProtoAdapter<PriceTagDetailInfo> ADAPTER = new ProtoAdapter_PriceTagDetailInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Each string field costs one key byte, a varint length and its UTF-8 bytes. For example, a desc
   * of "Hi" takes 1 + 1 + 2 = 4 bytes. The length counts bytes, not characters, so a non-ASCII
   * character adds two to four bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pic;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String detail;

  /**
   * Declared as a String, so any text is accepted. No check against a fixed set of values happens
   * here or in decode.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type;

  /**
   * Carried as plain text. The message neither parses nor validates the link; it only stores and
   * transports it.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  public PriceTagDetailInfo(String desc, String pic, String detail, String type, String link, String title) {
    this(desc, pic, detail, type, link, title, ByteString.EMPTY);
  }

  /**
   * All six strings may be null, and each is stored as given. Strings are immutable, so nothing
   * can change them afterwards.
   */
  public PriceTagDetailInfo(String desc, String pic, String detail, String type, String link, String title, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.desc = desc;
    this.pic = pic;
    this.detail = detail;
    this.type = type;
    this.link = link;
    this.title = title;
  }

  @Override
  public Builder newBuilder() {
    // Copies all six fields and the unknown bytes. This lets a caller change, say, only title and
    // rebuild without losing anything else the bytes carried.
    Builder builder = new Builder();
    builder.desc = desc;
    builder.pic = pic;
    builder.detail = detail;
    builder.type = type;
    builder.link = link;
    builder.title = title;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PriceTagDetailInfo)) return false;
    PriceTagDetailInfo o = (PriceTagDetailInfo) other;
    // Uses null-aware comparison on every field, after first comparing the unknown bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(desc, o.desc)
        && Internal.equals(pic, o.pic)
        && Internal.equals(detail, o.detail)
        && Internal.equals(type, o.type)
        && Internal.equals(link, o.link)
        && Internal.equals(title, o.title);
  }

  @Override
  public int hashCode() {
    // Follows the same cached, multiply-by-37 scheme as the other messages here. For example, with
    // unknown-field hash h and only title set to t, the result is h * 37^6 + t.hashCode(), in
    // wrapping int arithmetic.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (pic != null ? pic.hashCode() : 0);
      result = result * 37 + (detail != null ? detail.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // For example, desc "a" and title "b" give "PriceTagDetailInfo{desc=a, title=b}". With no
    // field set, the length check returns "PriceTagDetailInfo{}" directly.
    StringBuilder builder = new StringBuilder();
    if (desc != null) builder.append(", desc=").append(desc);
    if (pic != null) builder.append(", pic=").append(pic);
    if (detail != null) builder.append(", detail=").append(detail);
    if (type != null) builder.append(", type=").append(type);
    if (link != null) builder.append(", link=").append(link);
    if (title != null) builder.append(", title=").append(title);
    if (builder.length() == 0) return "PriceTagDetailInfo{}";
    return builder.replace(0, 2, "PriceTagDetailInfo{").append('}').toString();
  }

  /**
   * A mutable holder with public fields and setters that return this for chaining. None of the
   * setters rejects null.
   */
  public static final class Builder extends Message.Builder<PriceTagDetailInfo, Builder> {
    public String desc;
    public String pic;
    public String detail;
    public String type;
    public String link;
    public String title;

    public Builder() {
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder pic(String pic) {
      this.pic = pic;
      return this;
    }

    public Builder detail(String detail) {
      this.detail = detail;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    @Override
    public PriceTagDetailInfo build() {
      // buildUnknownFields gathers whatever decode or newBuilder added, so the built message
      // carries those bytes forward.
      return new PriceTagDetailInfo(desc, pic, detail, type, link, title, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PriceTagDetailInfo extends ProtoAdapter<PriceTagDetailInfo> {
    ProtoAdapter_PriceTagDetailInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, PriceTagDetailInfo.class);
    }

    @Override
    public int encodedSize(PriceTagDetailInfo value) {
      // Uses the same null checks as encode, term for term. If a check is added or removed on one
      // side only, the length that a parent message writes stops matching the bytes that follow.
      return (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.desc) : 0)
          + (value.pic != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.pic) : 0)
          + (value.detail != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.detail) : 0)
          + (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.type) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.link) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.title) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PriceTagDetailInfo value) throws IOException {
      // Writes tags 1 to 6 in order, skipping nulls, then the unknown bytes unchanged.
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.desc);
      if (value.pic != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pic);
      if (value.detail != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.detail);
      if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.type);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.link);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PriceTagDetailInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's span. A tag that repeats overwrites the
      // earlier value through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.pic(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.detail(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag outside 1 to 6 is read with the raw adapter for its wire type and kept, so a
          // re-encode still carries it.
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
    public PriceTagDetailInfo redact(PriceTagDetailInfo value) {
      // None of the six strings is touched. Only the unknown bytes are removed, so link and pic
      // survive redaction as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
