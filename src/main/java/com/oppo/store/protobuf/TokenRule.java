/*
 * Defines an immutable Wire protobuf message holding an optional Meta under tag 1 and an optional
 * string under tag 2. The nested Builder collects values, and the adapter's decode fills a Builder
 * tag by tag before building it. encode and encodedSize write or measure the same non-null fields
 * in tag order, followed by any unknown fields kept from decoding. Unknown fields are carried
 * through newBuilder and count in equals and hashCode, while redact drops them and runs meta
 * through its adapter.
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

public final class TokenRule extends Message<TokenRule, TokenRule.Builder> {
  public static final ProtoAdapter<TokenRule> ADAPTER = new ProtoAdapter_TokenRule();

  private static final long serialVersionUID = 0L;

  /**
   * The code here never assigns this value, so a null text is left out of the encoding instead of
   * being written as the default.
   */
  public static final String DEFAULT_TEXT = "";

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * Null means tag 2 was absent; an empty string is present and is still written under tag 2 with
   * zero length.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  public TokenRule(Meta meta, String text) {
    this(meta, text, ByteString.EMPTY);
  }

  public TokenRule(Meta meta, String text, ByteString unknownFields) {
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
    if (!(other instanceof TokenRule)) return false;
    TokenRule o = (TokenRule) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(text, o.text);
  }

  @Override
  public int hashCode() {
    // Cached after the first computation, with each null field contributing 0 to the 37-multiplier
    // chain.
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
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (text != null) builder.append(", text=").append(text);
    // For text="t" and no meta, ", text=t" becomes "TokenRule{text=t}".
    return builder.replace(0, 2, "TokenRule{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TokenRule, Builder> {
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
    public TokenRule build() {
      return new TokenRule(meta, text, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TokenRule extends ProtoAdapter<TokenRule> {
    ProtoAdapter_TokenRule() {
      super(FieldEncoding.LENGTH_DELIMITED, TokenRule.class);
    }

    @Override
    public int encodedSize(TokenRule value) {
      // Keep in step with encode: each non-null field is counted with its tag, plus the raw
      // unknown bytes.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TokenRule value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TokenRule decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Repeated tags overwrite: a second tag-2 string replaces the first, and a second tag-1 Meta
      // replaces the earlier one instead of being merged into it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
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
    public TokenRule redact(TokenRule value) {
      Builder builder = value.newBuilder();
      // Only meta passes through an adapter's redact; text is left as it is.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
