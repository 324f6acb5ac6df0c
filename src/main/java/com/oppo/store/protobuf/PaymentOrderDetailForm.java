/*
 * Declares no fields, so a decoded instance carries all of its content as retained unknown fields.
 * Decode stores every tag it meets as raw bytes, encode writes those bytes back unchanged, and
 * equality and the hash depend on them alone. Redact strips them, leaving a message equal to new
 * PaymentOrderDetailForm().
 */
package com.oppo.store.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * The order a NewPaymentListResponse detail is for: the cashier only checks that one is there.
 */
public final class PaymentOrderDetailForm extends Message<PaymentOrderDetailForm, PaymentOrderDetailForm.Builder> {
  public static final ProtoAdapter<PaymentOrderDetailForm> ADAPTER = new ProtoAdapter_PaymentOrderDetailForm();

  private static final long serialVersionUID = 0L;

  public PaymentOrderDetailForm() {
    this(ByteString.EMPTY);
  }

  public PaymentOrderDetailForm(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaymentOrderDetailForm)) return false;
    PaymentOrderDetailForm o = (PaymentOrderDetailForm) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty at this point, so replace clamps to length 0 and the result is
    // PaymentOrderDetailForm{} no matter what unknown fields are held.
    return builder.replace(0, 2, "PaymentOrderDetailForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaymentOrderDetailForm, Builder> {
    public Builder() {
    }

    @Override
    public PaymentOrderDetailForm build() {
      return new PaymentOrderDetailForm(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaymentOrderDetailForm extends ProtoAdapter<PaymentOrderDetailForm> {
    ProtoAdapter_PaymentOrderDetailForm() {
      super(FieldEncoding.LENGTH_DELIMITED, PaymentOrderDetailForm.class);
    }

    @Override
    public int encodedSize(PaymentOrderDetailForm value) {
      // With no declared fields the size is just the retained bytes; an empty instance nested in
      // PaymentListDetails costs 2 bytes, one for the tag and one for a zero length.
      return 
          value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaymentOrderDetailForm value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaymentOrderDetailForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // A switch with only a default case, so every tag, whatever its number, ends up in the
        // unknown fields.
        switch (tag) {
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
    public PaymentOrderDetailForm redact(PaymentOrderDetailForm value) {
      // newBuilder copies only unknown fields, and they are cleared at once, so the result is
      // always empty.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
