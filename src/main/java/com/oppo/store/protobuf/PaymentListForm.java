/*
 * Holds payment data as an immutable Wire protobuf message: three strings and three doubles at
 * tags 1 to 6, and two repeated FenQiParamsForm lists at tags 7 and 8. Both lists use the same
 * element type and the same adapter and differ only in their tag, so decode sorts each record into
 * fenQiParamsForm or sxhParamsForm purely by the tag it carries. The Builder gathers values from
 * code or from decode, build() freezes both lists, and newBuilder() gives back mutable copies.
 * ADAPTER writes fields in tag order, then the retained unknown bytes.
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
 * One way to pay in NewPaymentListResponse, with its instalment choices.
 * Field numbers follow the order of the fields below.
 */
public final class PaymentListForm extends Message<PaymentListForm, PaymentListForm.Builder> {
  public static final ProtoAdapter<PaymentListForm> ADAPTER = new ProtoAdapter_PaymentListForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String paymentCode;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double amount;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double firstFee;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String label;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slogan;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double availableCredit;

  @WireField(
      tag = 7,
      adapter = "com.oppo.store.protobuf.FenQiParamsForm#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<FenQiParamsForm> fenQiParamsForm;

  @WireField(
      tag = 8,
      adapter = "com.oppo.store.protobuf.FenQiParamsForm#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<FenQiParamsForm> sxhParamsForm;

  /**
   * For values built in code; it starts with no retained unknown fields.
   */
  public PaymentListForm(String paymentCode, Double amount, Double firstFee, String label, String slogan, Double availableCredit, List<FenQiParamsForm> fenQiParamsForm, List<FenQiParamsForm> sxhParamsForm) {
    this(paymentCode, amount, firstFee, label, slogan, availableCredit, fenQiParamsForm, sxhParamsForm, ByteString.EMPTY);
  }

  public PaymentListForm(String paymentCode, Double amount, Double firstFee, String label, String slogan, Double availableCredit, List<FenQiParamsForm> fenQiParamsForm, List<FenQiParamsForm> sxhParamsForm, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.paymentCode = paymentCode;
    this.amount = amount;
    this.firstFee = firstFee;
    this.label = label;
    this.slogan = slogan;
    this.availableCredit = availableCredit;
    // Each list is checked and copied on its own: a null list or a null element in either one
    // throws, and neither stored list is ever null.
    this.fenQiParamsForm = Internal.immutableCopyOf("fenQiParamsForm", fenQiParamsForm);
    this.sxhParamsForm = Internal.immutableCopyOf("sxhParamsForm", sxhParamsForm);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.paymentCode = paymentCode;
    builder.amount = amount;
    builder.firstFee = firstFee;
    builder.label = label;
    builder.slogan = slogan;
    builder.availableCredit = availableCredit;
    // Mutable copies, so redact can rewrite the elements in place and the Builder can append to
    // them.
    builder.fenQiParamsForm = Internal.copyOf("fenQiParamsForm", fenQiParamsForm);
    builder.sxhParamsForm = Internal.copyOf("sxhParamsForm", sxhParamsForm);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaymentListForm)) return false;
    PaymentListForm o = (PaymentListForm) other;
    // The two lists are compared separately, so a form holding elements under tag 7 is not equal
    // to one holding the same elements under tag 8.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(paymentCode, o.paymentCode)
        && Internal.equals(amount, o.amount)
        && Internal.equals(firstFee, o.firstFee)
        && Internal.equals(label, o.label)
        && Internal.equals(slogan, o.slogan)
        && Internal.equals(availableCredit, o.availableCredit)
        && fenQiParamsForm.equals(o.fenQiParamsForm)
        && sxhParamsForm.equals(o.sxhParamsForm);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (paymentCode != null ? paymentCode.hashCode() : 0);
      result = result * 37 + (amount != null ? amount.hashCode() : 0);
      result = result * 37 + (firstFee != null ? firstFee.hashCode() : 0);
      result = result * 37 + (label != null ? label.hashCode() : 0);
      result = result * 37 + (slogan != null ? slogan.hashCode() : 0);
      result = result * 37 + (availableCredit != null ? availableCredit.hashCode() : 0);
      // The lists are folded in tag order, so swapping the contents of the two lists usually
      // changes the hash.
      result = result * 37 + fenQiParamsForm.hashCode();
      result = result * 37 + sxhParamsForm.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (paymentCode != null) builder.append(", paymentCode=").append(paymentCode);
    if (amount != null) builder.append(", amount=").append(amount);
    if (firstFee != null) builder.append(", firstFee=").append(firstFee);
    if (label != null) builder.append(", label=").append(label);
    if (slogan != null) builder.append(", slogan=").append(slogan);
    if (availableCredit != null) builder.append(", availableCredit=").append(availableCredit);
    if (!fenQiParamsForm.isEmpty()) builder.append(", fenQiParamsForm=").append(fenQiParamsForm);
    if (!sxhParamsForm.isEmpty()) builder.append(", sxhParamsForm=").append(sxhParamsForm);
    // With only amount = 12.5 set, the result is PaymentListForm{amount=12.5}; empty lists and
    // null scalars print nothing.
    return builder.replace(0, 2, "PaymentListForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaymentListForm, Builder> {
    public String paymentCode;

    public Double amount;

    public Double firstFee;

    public String label;

    public String slogan;

    public Double availableCredit;

    public List<FenQiParamsForm> fenQiParamsForm;

    public List<FenQiParamsForm> sxhParamsForm;

    /**
     * Both lists start empty and mutable so decode can append to each one directly.
     */
    public Builder() {
      fenQiParamsForm = Internal.newMutableList();
      sxhParamsForm = Internal.newMutableList();
    }

    public Builder paymentCode(String paymentCode) {
      this.paymentCode = paymentCode;
      return this;
    }

    public Builder amount(Double amount) {
      this.amount = amount;
      return this;
    }

    public Builder firstFee(Double firstFee) {
      this.firstFee = firstFee;
      return this;
    }

    public Builder label(String label) {
      this.label = label;
      return this;
    }

    public Builder slogan(String slogan) {
      this.slogan = slogan;
      return this;
    }

    public Builder availableCredit(Double availableCredit) {
      this.availableCredit = availableCredit;
      return this;
    }

    /**
     * Checks for a null list or a null element, then keeps the caller's list as passed until
     * build() copies it.
     */
    public Builder fenQiParamsForm(List<FenQiParamsForm> fenQiParamsForm) {
      Internal.checkElementsNotNull(fenQiParamsForm);
      this.fenQiParamsForm = fenQiParamsForm;
      return this;
    }

    public Builder sxhParamsForm(List<FenQiParamsForm> sxhParamsForm) {
      Internal.checkElementsNotNull(sxhParamsForm);
      this.sxhParamsForm = sxhParamsForm;
      return this;
    }

    @Override
    public PaymentListForm build() {
      return new PaymentListForm(paymentCode, amount, firstFee, label, slogan, availableCredit, fenQiParamsForm, sxhParamsForm, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaymentListForm extends ProtoAdapter<PaymentListForm> {
    ProtoAdapter_PaymentListForm() {
      // LENGTH_DELIMITED is this message's wire type when it is nested, for example as a tag-7
      // element of PaymentListDetails.
      super(FieldEncoding.LENGTH_DELIMITED, PaymentListForm.class);
    }

    @Override
    public int encodedSize(PaymentListForm value) {
      // Must match encode exactly, because a parent uses this size as the length prefix. For
      // example, slogan "ok" costs 4 bytes: the tag, a length of 2 and two bytes. Each
      // FenQiParamsForm element costs 1 tag byte, a length varint and its own encodedSize.
      return (value.paymentCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.paymentCode) : 0)
          + (value.amount != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.amount) : 0)
          + (value.firstFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.firstFee) : 0)
          + (value.label != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.label) : 0)
          + (value.slogan != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.slogan) : 0)
          + (value.availableCredit != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.availableCredit) : 0)
          + FenQiParamsForm.ADAPTER.asRepeated().encodedSizeWithTag(7, value.fenQiParamsForm)
          + FenQiParamsForm.ADAPTER.asRepeated().encodedSizeWithTag(8, value.sxhParamsForm)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaymentListForm value) throws IOException {
      if (value.paymentCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.paymentCode);
      if (value.amount != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.amount);
      if (value.firstFee != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.firstFee);
      if (value.label != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.label);
      if (value.slogan != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.slogan);
      if (value.availableCredit != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.availableCredit);
      // All tag-7 records are written before any tag-8 record, whatever order they arrived in on
      // decode.
      FenQiParamsForm.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.fenQiParamsForm);
      FenQiParamsForm.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.sxhParamsForm);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaymentListForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Records for tags 7 and 8 may be interleaved on the wire; each one appends to its own list
      // and keeps its order within that list, while repeated scalar tags keep the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.paymentCode(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.amount(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.firstFee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.label(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.slogan(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.availableCredit(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 7: builder.fenQiParamsForm.add(FenQiParamsForm.ADAPTER.decode(reader)); break;
          case 8: builder.sxhParamsForm.add(FenQiParamsForm.ADAPTER.decode(reader)); break;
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
    public PaymentListForm redact(PaymentListForm value) {
      Builder builder = value.newBuilder();
      // Each element of both lists goes through FenQiParamsForm.ADAPTER's redact; the strings and
      // doubles are left as they are.
      Internal.redactElements(builder.fenQiParamsForm, FenQiParamsForm.ADAPTER);
      Internal.redactElements(builder.sxhParamsForm, FenQiParamsForm.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
