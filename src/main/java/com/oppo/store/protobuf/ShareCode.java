/*
 * Two-field Wire message: meta under tag 1 and text under tag 2, both optional. Builder gathers
 * them and build() passes them, with any collected unknown bytes, to the full constructor.
 * ProtoAdapter_ShareCode converts between this object and protobuf bytes and redacts meta through
 * its own adapter.
 */
package com.oppo.store.protobuf;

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
 * Response to a share-token request: an optional Meta and the token text. A null field is
 * absent and is not encoded. Laid out like TokenRule; SharedModel keeps only text.
 */
public final class ShareCode extends Message<ShareCode, ShareCode.Builder> {
  /**
   * Shared stateless adapter; both constructors hand it to Message, which encodes through it.
   */
  public static final ProtoAdapter<ShareCode> ADAPTER = new ProtoAdapter_ShareCode();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  /**
   * Starts with no unknown fields; Builder.build() uses the longer constructor.
   */
  public ShareCode(Meta meta, String text) {
    this(meta, text, ByteString.EMPTY);
  }

  public ShareCode(Meta meta, String text, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.text = text;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.text = text;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShareCode)) return false;
    ShareCode o = (ShareCode) other;
    // Unknown bytes count toward equality, so equal meta and text with different unrecognised data
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(text, o.text);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, 0 meaning not yet computed; fields fold in as result
    // * 37 + hash, 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // With only text "abc" set this gives "ShareCode{text=abc}"; with nothing set it gives
    // "ShareCode{}", since replace clamps its end to the empty buffer.
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (text != null) builder.append(", text=").append(text);
    return builder.replace(0, 2, "ShareCode{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ShareCode, Builder> {
    public Meta meta;

    public String text;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    @Override
    public ShareCode build() {
      return new ShareCode(meta, text, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ShareCode extends ProtoAdapter<ShareCode> {
    ProtoAdapter_ShareCode() {
      super(FieldEncoding.LENGTH_DELIMITED, ShareCode.class);
    }

    @Override
    public int encodedSize(ShareCode value) {
      // Must equal the bytes encode() writes. A text of "abc" costs 5: key byte 18 (tag 2, wire
      // type 2), one length byte and three UTF-8 bytes; an empty string still costs 2.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShareCode value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShareCode decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag replaces the earlier value, so the last one wins; meta is not merged.
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are retained raw, not discarded.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ShareCode redact(ShareCode value) {
      // Keeps text, replaces meta with its redacted form and drops unknown bytes.
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
