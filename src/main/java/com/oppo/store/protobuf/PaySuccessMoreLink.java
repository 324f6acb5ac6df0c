/*
 * Wraps a result header and one nested details message as an immutable Wire message with its own
 * protobuf adapter. Both fields are themselves messages, so size, encoding, decoding and redaction
 * each hand them to Meta.ADAPTER or PaySuccessMoreLinkDetails.ADAPTER. The Builder collects the
 * two values, and build() adds the unknown bytes kept from decode. newBuilder() reverses this so
 * that a copy can be edited.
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
 * Where the old cashier goes after a payment: the result header and the link (details.moreLink).
 * Field numbers follow the order of the fields below.
 */
public final class PaySuccessMoreLink extends Message<PaySuccessMoreLink, PaySuccessMoreLink.Builder> {
  public static final ProtoAdapter<PaySuccessMoreLink> ADAPTER = new ProtoAdapter_PaySuccessMoreLink();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.oppo.store.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * Nested message under tag 2. Its adapter writes it length-delimited, taking the length from its
   * encodedSize.
   */
  @WireField(
      tag = 2,
      adapter = "com.oppo.store.protobuf.PaySuccessMoreLinkDetails#ADAPTER"
  )
  public final PaySuccessMoreLinkDetails details;

  public PaySuccessMoreLink(Meta meta, PaySuccessMoreLinkDetails details) {
    // Starts without unknown bytes, so encoding writes at most tags 1 and 2.
    this(meta, details, ByteString.EMPTY);
  }

  public PaySuccessMoreLink(Meta meta, PaySuccessMoreLinkDetails details, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.details = details;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.details = details;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaySuccessMoreLink)) return false;
    PaySuccessMoreLink o = (PaySuccessMoreLink) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(details, o.details);
  }

  @Override
  public int hashCode() {
    // Cached hash built in two steps. Start with the unknown-byte hash h, take h*37 plus meta's
    // hash, then multiply that by 37 and add details' hash; 0 stands for a null field. A total of
    // 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (details != null ? details.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (details != null) builder.append(", details=").append(details);
    // With only details present, the leading ", " is replaced, so the text reads
    // "PaySuccessMoreLink{details=...}". The nested part is the details message's own toString.
    return builder.replace(0, 2, "PaySuccessMoreLink{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaySuccessMoreLink, Builder> {
    public Meta meta;

    public PaySuccessMoreLinkDetails details;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder details(PaySuccessMoreLinkDetails details) {
      this.details = details;
      return this;
    }

    @Override
    public PaySuccessMoreLink build() {
      return new PaySuccessMoreLink(meta, details, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaySuccessMoreLink extends ProtoAdapter<PaySuccessMoreLink> {
    ProtoAdapter_PaySuccessMoreLink() {
      super(FieldEncoding.LENGTH_DELIMITED, PaySuccessMoreLink.class);
    }

    @Override
    public int encodedSize(PaySuccessMoreLink value) {
      // Nested sizes come from the child adapters and include their tag and length prefix. The sum
      // must match what encode writes.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.details != null ? PaySuccessMoreLinkDetails.ADAPTER.encodedSizeWithTag(2, value.details) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaySuccessMoreLink value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.details != null) PaySuccessMoreLinkDetails.ADAPTER.encodeWithTag(writer, 2, value.details);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaySuccessMoreLink decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // A second tag-2 entry replaces the first instead of merging with it.
          case 2: builder.details(PaySuccessMoreLinkDetails.ADAPTER.decode(reader)); break;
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
    public PaySuccessMoreLink redact(PaySuccessMoreLink value) {
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      // Each nested message is replaced by its adapter's redacted copy before this level's unknown
      // bytes are cleared.
      if (builder.details != null) builder.details = PaySuccessMoreLinkDetails.ADAPTER.redact(builder.details);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
