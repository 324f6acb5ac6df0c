/*
 * Holds two optional strings, link (tag 1) and creditMsg (tag 2), as an immutable protobuf message
 * on the Wire runtime. Values come from the Builder, or from ADAPTER, which decodes each tag into
 * a fresh Builder and then calls build(). newBuilder() copies a message back into a Builder so it
 * can be changed. On encode, ADAPTER writes the present strings in tag order and then any
 * unknown-field bytes kept from decoding, so tags this class does not declare survive a
 * decode-encode round trip.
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
 * The details of a pay-success answer (PaySuccess.details): the order detail link the success page
 * opens and the credit message it shows under the price. A null field is absent and is not encoded.
 */
public final class PaySuceessDetails extends Message<PaySuceessDetails, PaySuceessDetails.Builder> {
  /**
   * The single shared codec; every constructor passes it to the Message base, which encodes the
   * message through it.
   */
  public static final ProtoAdapter<PaySuceessDetails> ADAPTER = new ProtoAdapter_PaySuceessDetails();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String creditMsg;

  public PaySuceessDetails(String link, String creditMsg) {
    this(link, creditMsg, ByteString.EMPTY);
  }

  public PaySuceessDetails(String link, String creditMsg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.link = link;
    this.creditMsg = creditMsg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.link = link;
    builder.creditMsg = creditMsg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaySuceessDetails)) return false;
    PaySuceessDetails o = (PaySuceessDetails) other;
    // Unknown fields count toward equality: two messages with the same link and creditMsg but
    // different retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(link, o.link)
        && Internal.equals(creditMsg, o.creditMsg);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field in the Wire Message base where 0 means not yet computed, so a
    // message whose hash works out to exactly 0 is rehashed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (creditMsg != null ? creditMsg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (link != null) builder.append(", link=").append(link);
    if (creditMsg != null) builder.append(", creditMsg=").append(creditMsg);
    // Each present field adds a leading ", " and replace(0, 2, ...) swaps the first one for the
    // class prefix; with both fields null the builder is empty, replace clamps its end to 0, and
    // the result is PaySuceessDetails{}.
    return builder.replace(0, 2, "PaySuceessDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaySuceessDetails, Builder> {
    public String link;

    public String creditMsg;

    public Builder() {
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder creditMsg(String creditMsg) {
      this.creditMsg = creditMsg;
      return this;
    }

    @Override
    public PaySuceessDetails build() {
      // buildUnknownFields gathers the raw fields added during decode or copied in by newBuilder.
      return new PaySuceessDetails(link, creditMsg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaySuceessDetails extends ProtoAdapter<PaySuceessDetails> {
    ProtoAdapter_PaySuceessDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, PaySuceessDetails.class);
    }

    @Override
    public int encodedSize(PaySuceessDetails value) {
      // Must match encode byte for byte, because an enclosing message writes this size as the
      // length prefix; for example, link "abc" alone costs 1 tag byte, 1 length byte and 3 bytes,
      // so 5.
      return (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.link) : 0)
          + (value.creditMsg != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.creditMsg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaySuceessDetails value) throws IOException {
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.link);
      if (value.creditMsg != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.creditMsg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaySuceessDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; if tag 1 or 2 appears twice, the
      // later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.creditMsg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are retained raw, not discarded.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // Closes the scope opened by beginMessage, using the token it returned; the two calls must
      // pair up.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PaySuceessDetails redact(PaySuceessDetails value) {
      // Both strings are kept because neither field is marked redacted; only the retained unknown
      // fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
