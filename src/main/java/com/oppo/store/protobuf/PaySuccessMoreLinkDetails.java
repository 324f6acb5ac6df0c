/*
 * Wraps a single optional string under tag 1 as an immutable Wire message. The Builder holds the
 * value until build(), which also attaches the unknown bytes. The private adapter writes the
 * string, if present, followed by those bytes. On decoding it reads tags back through a Builder
 * and keeps any tag other than 1 as unknown.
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
 * The details of PaySuccessMoreLink. Field numbers follow the order of the fields below.
 */
public final class PaySuccessMoreLinkDetails extends Message<PaySuccessMoreLinkDetails, PaySuccessMoreLinkDetails.Builder> {
  public static final ProtoAdapter<PaySuccessMoreLinkDetails> ADAPTER = new ProtoAdapter_PaySuccessMoreLinkDetails();

  private static final long serialVersionUID = 0L;

  /**
   * Only known field. A null value writes nothing, so an instance with no unknown bytes encodes to
   * zero bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String moreLink;

  public PaySuccessMoreLinkDetails(String moreLink) {
    // Starts with no unknown bytes, so only tag 1 can be encoded.
    this(moreLink, ByteString.EMPTY);
  }

  public PaySuccessMoreLinkDetails(String moreLink, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.moreLink = moreLink;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.moreLink = moreLink;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaySuccessMoreLinkDetails)) return false;
    PaySuccessMoreLinkDetails o = (PaySuccessMoreLinkDetails) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(moreLink, o.moreLink);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With unknown-byte hash h and moreLink "a" (hash 97), the cached hash is h*37+97. A null
      // link gives h*37.
      result = result * 37 + (moreLink != null ? moreLink.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (moreLink != null) builder.append(", moreLink=").append(moreLink);
    // When moreLink is null the builder is empty and the text is "PaySuccessMoreLinkDetails{}".
    // Otherwise the leading separator is replaced, e.g. "PaySuccessMoreLinkDetails{moreLink=x}".
    return builder.replace(0, 2, "PaySuccessMoreLinkDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaySuccessMoreLinkDetails, Builder> {
    public String moreLink;

    public Builder() {
    }

    public Builder moreLink(String moreLink) {
      this.moreLink = moreLink;
      return this;
    }

    @Override
    public PaySuccessMoreLinkDetails build() {
      return new PaySuccessMoreLinkDetails(moreLink, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaySuccessMoreLinkDetails extends ProtoAdapter<PaySuccessMoreLinkDetails> {
    ProtoAdapter_PaySuccessMoreLinkDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, PaySuccessMoreLinkDetails.class);
    }

    @Override
    public int encodedSize(PaySuccessMoreLinkDetails value) {
      // A string field's size is one tag byte, a varint length and the UTF-8 bytes. For "abc" that
      // is 1+1+3 = 5, plus the unknown bytes.
      return (value.moreLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.moreLink) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaySuccessMoreLinkDetails value) throws IOException {
      if (value.moreLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.moreLink);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaySuccessMoreLinkDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last value is kept.
          case 1: builder.moreLink(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Any other tag is kept raw with its wire type, so it survives a decode followed by a
            // re-encode.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PaySuccessMoreLinkDetails redact(PaySuccessMoreLinkDetails value) {
      Builder builder = value.newBuilder();
      // The link string is kept; only the unknown bytes are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
