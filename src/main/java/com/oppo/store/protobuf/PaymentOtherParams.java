/*
 * Holds two optional strings, huabeiTipsPic (tag 1) and huabeiTipsButtonUrl (tag 2), as an
 * immutable Wire protobuf message. The Builder collects them, ADAPTER decodes a record into a
 * fresh Builder and calls build(), and newBuilder() copies a message back for changes. Encoding
 * writes the present strings in tag order and then the retained unknown bytes, so tags this class
 * does not declare survive a decode-encode round trip, placed after the known fields.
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
 * The huabei tips of NewPaymentListResponse: its picture and the link its button opens.
 * Field numbers follow the order of the fields below.
 */
public final class PaymentOtherParams extends Message<PaymentOtherParams, PaymentOtherParams.Builder> {
  /**
   * The single shared codec, which the constructor hands to the Message base for encoding.
   */
  public static final ProtoAdapter<PaymentOtherParams> ADAPTER = new ProtoAdapter_PaymentOtherParams();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String huabeiTipsPic;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String huabeiTipsButtonUrl;

  public PaymentOtherParams(String huabeiTipsPic, String huabeiTipsButtonUrl) {
    this(huabeiTipsPic, huabeiTipsButtonUrl, ByteString.EMPTY);
  }

  public PaymentOtherParams(String huabeiTipsPic, String huabeiTipsButtonUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.huabeiTipsPic = huabeiTipsPic;
    this.huabeiTipsButtonUrl = huabeiTipsButtonUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.huabeiTipsPic = huabeiTipsPic;
    builder.huabeiTipsButtonUrl = huabeiTipsButtonUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaymentOtherParams)) return false;
    PaymentOtherParams o = (PaymentOtherParams) other;
    // Retained unknown bytes count toward equality along with both strings, and Internal.equals
    // treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(huabeiTipsPic, o.huabeiTipsPic)
        && Internal.equals(huabeiTipsButtonUrl, o.huabeiTipsButtonUrl);
  }

  @Override
  public int hashCode() {
    // A result of 0 means not yet cached in the base class's hashCode field, so a hash that
    // happens to be 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (huabeiTipsPic != null ? huabeiTipsPic.hashCode() : 0);
      result = result * 37 + (huabeiTipsButtonUrl != null ? huabeiTipsButtonUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (huabeiTipsPic != null) builder.append(", huabeiTipsPic=").append(huabeiTipsPic);
    if (huabeiTipsButtonUrl != null) builder.append(", huabeiTipsButtonUrl=").append(huabeiTipsButtonUrl);
    // With only huabeiTipsPic set to "p" the result is PaymentOtherParams{huabeiTipsPic=p}; with
    // neither set it is PaymentOtherParams{}.
    return builder.replace(0, 2, "PaymentOtherParams{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaymentOtherParams, Builder> {
    public String huabeiTipsPic;

    public String huabeiTipsButtonUrl;

    public Builder() {
    }

    public Builder huabeiTipsPic(String huabeiTipsPic) {
      this.huabeiTipsPic = huabeiTipsPic;
      return this;
    }

    public Builder huabeiTipsButtonUrl(String huabeiTipsButtonUrl) {
      this.huabeiTipsButtonUrl = huabeiTipsButtonUrl;
      return this;
    }

    @Override
    public PaymentOtherParams build() {
      return new PaymentOtherParams(huabeiTipsPic, huabeiTipsButtonUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaymentOtherParams extends ProtoAdapter<PaymentOtherParams> {
    ProtoAdapter_PaymentOtherParams() {
      super(FieldEncoding.LENGTH_DELIMITED, PaymentOtherParams.class);
    }

    @Override
    public int encodedSize(PaymentOtherParams value) {
      // Only null leaves a field out; an empty string is still written, so tag 1 with length 0
      // costs 2 bytes.
      return (value.huabeiTipsPic != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.huabeiTipsPic) : 0)
          + (value.huabeiTipsButtonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.huabeiTipsButtonUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaymentOtherParams value) throws IOException {
      if (value.huabeiTipsPic != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.huabeiTipsPic);
      if (value.huabeiTipsButtonUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.huabeiTipsButtonUrl);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaymentOtherParams decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // If a tag appears twice, the later string overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.huabeiTipsPic(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.huabeiTipsButtonUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Reads the raw value by its wire type so it can be written back as it came.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PaymentOtherParams redact(PaymentOtherParams value) {
      // Both strings are kept because neither field is marked redacted; only the retained unknown
      // fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
