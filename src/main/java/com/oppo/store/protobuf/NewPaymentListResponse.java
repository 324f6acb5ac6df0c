/*
 * Bundles a result header, a repeated list of payment detail messages and one extra-parameters
 * message into an immutable Wire message with its own protobuf adapter. Decoding fills a fresh
 * Builder, appending one PaymentListDetails for each occurrence of tag 2, and build() hands the
 * list and the unknown bytes to the constructor. Encoding writes tag 1, then every list element
 * under tag 2, then tag 3 and the unknown bytes; encodedSize adds up the same parts. redact passes
 * each nested message to its own adapter's redact and drops this message's unknown bytes.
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
import java.util.List;

import okio.ByteString;

/**
 * The old cashier's pay ways of an order: the result header, the order's details and the huabei tips.
 * Field numbers follow the order of the fields below, written from the callers (to be checked against a real server).
 */
public final class NewPaymentListResponse extends Message<NewPaymentListResponse, NewPaymentListResponse.Builder> {
  public static final ProtoAdapter<NewPaymentListResponse> ADAPTER = new ProtoAdapter_NewPaymentListResponse();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.oppo.store.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * Repeated field: each element is its own tag-2 entry on the wire, and an empty list writes
   * nothing. Unlike meta and otherParams, equals, hashCode and toString read this list without a
   * null check.
   */
  @WireField(
      tag = 2,
      adapter = "com.oppo.store.protobuf.PaymentListDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PaymentListDetails> details;

  @WireField(
      tag = 3,
      adapter = "com.oppo.store.protobuf.PaymentOtherParams#ADAPTER"
  )
  public final PaymentOtherParams otherParams;

  public NewPaymentListResponse(Meta meta, List<PaymentListDetails> details, PaymentOtherParams otherParams) {
    // Starts with no unknown bytes, so only the three known tags are encoded.
    this(meta, details, otherParams, ByteString.EMPTY);
  }

  public NewPaymentListResponse(Meta meta, List<PaymentListDetails> details, PaymentOtherParams otherParams, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.details = Internal.immutableCopyOf("details", details);
    this.otherParams = otherParams;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.details = Internal.copyOf("details", details);
    builder.otherParams = otherParams;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NewPaymentListResponse)) return false;
    NewPaymentListResponse o = (NewPaymentListResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && details.equals(o.details)
        && Internal.equals(otherParams, o.otherParams);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      // Lists hash by their elements in order, so responses with equal detail lists hash alike.
      // Under the List contract an empty list contributes 1, not 0.
      result = result * 37 + details.hashCode();
      result = result * 37 + (otherParams != null ? otherParams.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    // An empty list is left out of the text, just as a null singular field is.
    if (!details.isEmpty()) builder.append(", details=").append(details);
    if (otherParams != null) builder.append(", otherParams=").append(otherParams);
    return builder.replace(0, 2, "NewPaymentListResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NewPaymentListResponse, Builder> {
    public Meta meta;

    public List<PaymentListDetails> details;

    public PaymentOtherParams otherParams;

    public Builder() {
      // Starts with a mutable list because decode calls details.add directly for each tag-2 entry
      // instead of going through the setter.
      details = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder details(List<PaymentListDetails> details) {
      // Rejects null elements up front. The list itself is then kept as given rather than copied,
      // so the caller's later changes to it show up at build().
      Internal.checkElementsNotNull(details);
      this.details = details;
      return this;
    }

    public Builder otherParams(PaymentOtherParams otherParams) {
      this.otherParams = otherParams;
      return this;
    }

    @Override
    public NewPaymentListResponse build() {
      return new NewPaymentListResponse(meta, details, otherParams, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NewPaymentListResponse extends ProtoAdapter<NewPaymentListResponse> {
    ProtoAdapter_NewPaymentListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, NewPaymentListResponse.class);
    }

    @Override
    public int encodedSize(NewPaymentListResponse value) {
      // The repeated adapter sums each element's tagged size and gives 0 for an empty list, which
      // is why this term has no null guard.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + PaymentListDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
          + (value.otherParams != null ? PaymentOtherParams.ADAPTER.encodedSizeWithTag(3, value.otherParams) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NewPaymentListResponse value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      // Writes one tag-2 entry per element in list order, so a decoded message keeps the order in
      // which the entries arrived.
      PaymentListDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
      if (value.otherParams != null) PaymentOtherParams.ADAPTER.encodeWithTag(writer, 3, value.otherParams);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NewPaymentListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Appends to the list rather than replacing it, so every tag-2 entry is kept, in the
          // order it was read.
          case 2: builder.details.add(PaymentListDetails.ADAPTER.decode(reader)); break;
          case 3: builder.otherParams(PaymentOtherParams.ADAPTER.decode(reader)); break;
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
    public NewPaymentListResponse redact(NewPaymentListResponse value) {
      Builder builder = value.newBuilder();
      // Each nested message is rebuilt through its own adapter's redact, and
      // Internal.redactElements does the same for each element of the list.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.redactElements(builder.details, PaymentListDetails.ADAPTER);
      if (builder.otherParams != null) builder.otherParams = PaymentOtherParams.ADAPTER.redact(builder.otherParams);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
