/*
 * Holds two optional strings as an immutable Wire protobuf message, at tags 1 and 2. A Builder
 * builds and copies it, and a private ProtoAdapter handles binary encoding and decoding. Decoding
 * fills a Builder tag by tag and calls build once the reader reaches the end of the message.
 * Encoding writes each non-null field in tag order, then any unknown fields kept from decoding. A
 * null field is absent on the wire, while an empty string is still written.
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
 * The tip line under a promotion: text and link.
 * Field tags follow the order of the fields of the JSON bean of the same name in productdetail/data/newdata; no .proto of this message is in the tree.
 */
public final class PromotionBottomTips extends Message<PromotionBottomTips, PromotionBottomTips.Builder> {
  /**
   * Every instance gets this adapter through the superclass constructor, and Message uses it to
   * encode itself.
   */
  public static final ProtoAdapter<PromotionBottomTips> ADAPTER = new ProtoAdapter_PromotionBottomTips();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  public PromotionBottomTips(String desc, String link) {
    // Messages built directly carry no unknown fields.
    this(desc, link, ByteString.EMPTY);
  }

  public PromotionBottomTips(String desc, String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.desc = desc;
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.desc = desc;
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Equality needs matching unknown-field bytes as well as both strings, so a decoded copy with
    // an extra unrecognised tag differs from one built by hand.
    if (other == this) return true;
    if (!(other instanceof PromotionBottomTips)) return false;
    PromotionBottomTips o = (PromotionBottomTips) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(desc, o.desc)
        && Internal.equals(link, o.link);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field; a result of 0 looks uncached and is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (desc != null) builder.append(", desc=").append(desc);
    if (link != null) builder.append(", link=").append(link);
    if (builder.length() == 0) return "PromotionBottomTips{}";
    // Each present field adds a leading ", ", and the first two characters are replaced by the
    // type name. For example, desc "a" with link null gives ", desc=a", which becomes
    // PromotionBottomTips{desc=a}.
    return builder.replace(0, 2, "PromotionBottomTips{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PromotionBottomTips, Builder> {
    public String desc;
    public String link;

    public Builder() {
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public PromotionBottomTips build() {
      return new PromotionBottomTips(desc, link, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PromotionBottomTips extends ProtoAdapter<PromotionBottomTips> {
    ProtoAdapter_PromotionBottomTips() {
      super(FieldEncoding.LENGTH_DELIMITED, PromotionBottomTips.class);
    }

    @Override
    public int encodedSize(PromotionBottomTips value) {
      // This must equal the bytes that encode writes, so an enclosing message gets a correct
      // length prefix. For example, desc "abc" costs one key byte, one length byte and three data
      // bytes, 5 in all.
      return (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.desc) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.link) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PromotionBottomTips value) throws IOException {
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.desc);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PromotionBottomTips decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag occurs twice, the setter
      // overwrites, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognised tag is read with its own wire encoding and kept, so encode can write
          // it back after the known fields.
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
    public PromotionBottomTips redact(PromotionBottomTips value) {
      // No field is marked redacted, so both strings survive and only the unknown fields are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
