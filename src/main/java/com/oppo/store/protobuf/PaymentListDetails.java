/*
 * Holds a nested PaymentOrderDetailForm (tag 1), two doubles, two strings, an int32 and a repeated
 * list of PaymentListForm (tag 7) as an immutable Wire protobuf message. ADAPTER decodes by
 * feeding each tag into a fresh Builder, appending one PaymentListForm for every tag-7 record, and
 * build() then freezes the list. Encode walks the fields in tag order and appends the retained
 * unknown bytes last. Nested messages use their own ADAPTER for size, encoding, decoding and
 * redaction, so a change to PaymentOrderDetailForm or PaymentListForm also changes what happens
 * here.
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
 * One order of NewPaymentListResponse: its amounts and times and the ways to pay it.
 * Field numbers follow the order of the fields below.
 */
public final class PaymentListDetails extends Message<PaymentListDetails, PaymentListDetails.Builder> {
  public static final ProtoAdapter<PaymentListDetails> ADAPTER = new ProtoAdapter_PaymentListDetails();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.oppo.store.protobuf.PaymentOrderDetailForm#ADAPTER"
  )
  public final PaymentOrderDetailForm orderDetailForm;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double totalAmount;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double secondFee;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nowTime;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String endTime;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isContinuePay;

  @WireField(
      tag = 7,
      adapter = "com.oppo.store.protobuf.PaymentListForm#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PaymentListForm> paymentListForm;

  /**
   * For values built in code; it starts with no retained unknown fields.
   */
  public PaymentListDetails(PaymentOrderDetailForm orderDetailForm, Double totalAmount, Double secondFee, String nowTime, String endTime, Integer isContinuePay, List<PaymentListForm> paymentListForm) {
    this(orderDetailForm, totalAmount, secondFee, nowTime, endTime, isContinuePay, paymentListForm, ByteString.EMPTY);
  }

  public PaymentListDetails(PaymentOrderDetailForm orderDetailForm, Double totalAmount, Double secondFee, String nowTime, String endTime, Integer isContinuePay, List<PaymentListForm> paymentListForm, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.orderDetailForm = orderDetailForm;
    this.totalAmount = totalAmount;
    this.secondFee = secondFee;
    this.nowTime = nowTime;
    this.endTime = endTime;
    this.isContinuePay = isContinuePay;
    // Internal.immutableCopyOf throws on a null list or a null element and stores an unmodifiable
    // copy, so paymentListForm is never null and later edits to the caller's list do not reach
    // this message.
    this.paymentListForm = Internal.immutableCopyOf("paymentListForm", paymentListForm);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.orderDetailForm = orderDetailForm;
    builder.totalAmount = totalAmount;
    builder.secondFee = secondFee;
    builder.nowTime = nowTime;
    builder.endTime = endTime;
    builder.isContinuePay = isContinuePay;
    // A mutable copy, so the Builder can add to or redact the list without touching this immutable
    // message.
    builder.paymentListForm = Internal.copyOf("paymentListForm", paymentListForm);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaymentListDetails)) return false;
    PaymentListDetails o = (PaymentListDetails) other;
    // paymentListForm is compared without a null check because the constructor never leaves it
    // null; an empty list encodes nothing, so it matches a message that never had tag 7.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(orderDetailForm, o.orderDetailForm)
        && Internal.equals(totalAmount, o.totalAmount)
        && Internal.equals(secondFee, o.secondFee)
        && Internal.equals(nowTime, o.nowTime)
        && Internal.equals(endTime, o.endTime)
        && Internal.equals(isContinuePay, o.isContinuePay)
        && paymentListForm.equals(o.paymentListForm);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (orderDetailForm != null ? orderDetailForm.hashCode() : 0);
      result = result * 37 + (totalAmount != null ? totalAmount.hashCode() : 0);
      result = result * 37 + (secondFee != null ? secondFee.hashCode() : 0);
      result = result * 37 + (nowTime != null ? nowTime.hashCode() : 0);
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      result = result * 37 + (isContinuePay != null ? isContinuePay.hashCode() : 0);
      // An empty list adds its List hashCode of 1, not 0 as a null scalar does.
      result = result * 37 + paymentListForm.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (orderDetailForm != null) builder.append(", orderDetailForm=").append(orderDetailForm);
    if (totalAmount != null) builder.append(", totalAmount=").append(totalAmount);
    if (secondFee != null) builder.append(", secondFee=").append(secondFee);
    if (nowTime != null) builder.append(", nowTime=").append(nowTime);
    if (endTime != null) builder.append(", endTime=").append(endTime);
    if (isContinuePay != null) builder.append(", isContinuePay=").append(isContinuePay);
    // An empty list is left out of the text, just like a null scalar.
    if (!paymentListForm.isEmpty()) builder.append(", paymentListForm=").append(paymentListForm);
    return builder.replace(0, 2, "PaymentListDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaymentListDetails, Builder> {
    public PaymentOrderDetailForm orderDetailForm;

    public Double totalAmount;

    public Double secondFee;

    public String nowTime;

    public String endTime;

    public Integer isContinuePay;

    public List<PaymentListForm> paymentListForm;

    /**
     * Starts as an empty mutable list so decode can append tag-7 elements to it directly.
     */
    public Builder() {
      paymentListForm = Internal.newMutableList();
    }

    public Builder orderDetailForm(PaymentOrderDetailForm orderDetailForm) {
      this.orderDetailForm = orderDetailForm;
      return this;
    }

    public Builder totalAmount(Double totalAmount) {
      this.totalAmount = totalAmount;
      return this;
    }

    public Builder secondFee(Double secondFee) {
      this.secondFee = secondFee;
      return this;
    }

    public Builder nowTime(String nowTime) {
      this.nowTime = nowTime;
      return this;
    }

    public Builder endTime(String endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder isContinuePay(Integer isContinuePay) {
      this.isContinuePay = isContinuePay;
      return this;
    }

    public Builder paymentListForm(List<PaymentListForm> paymentListForm) {
      // Rejects a null list or a null element at once, then keeps the list exactly as passed; it
      // is copied only when build() runs the constructor.
      Internal.checkElementsNotNull(paymentListForm);
      this.paymentListForm = paymentListForm;
      return this;
    }

    @Override
    public PaymentListDetails build() {
      return new PaymentListDetails(orderDetailForm, totalAmount, secondFee, nowTime, endTime, isContinuePay, paymentListForm, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaymentListDetails extends ProtoAdapter<PaymentListDetails> {
    ProtoAdapter_PaymentListDetails() {
      // LENGTH_DELIMITED is the wire type used when this message is nested, so a parent writes
      // encodedSize as its length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, PaymentListDetails.class);
    }

    @Override
    public int encodedSize(PaymentListDetails value) {
      // Each present double is fixed at 64 bits and costs 1 tag byte plus 8, so 9 bytes.
      // isContinuePay = 1 costs 2 bytes, but a negative int32 is sign-extended to a 10-byte
      // varint, 11 bytes with its tag. The repeated adapter counts one tagged, length-prefixed
      // record per element and gives 0 for an empty list.
      return (value.orderDetailForm != null ? PaymentOrderDetailForm.ADAPTER.encodedSizeWithTag(1, value.orderDetailForm) : 0)
          + (value.totalAmount != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.totalAmount) : 0)
          + (value.secondFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.secondFee) : 0)
          + (value.nowTime != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.nowTime) : 0)
          + (value.endTime != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.endTime) : 0)
          + (value.isContinuePay != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.isContinuePay) : 0)
          + PaymentListForm.ADAPTER.asRepeated().encodedSizeWithTag(7, value.paymentListForm)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaymentListDetails value) throws IOException {
      if (value.orderDetailForm != null) PaymentOrderDetailForm.ADAPTER.encodeWithTag(writer, 1, value.orderDetailForm);
      if (value.totalAmount != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.totalAmount);
      if (value.secondFee != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.secondFee);
      if (value.nowTime != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nowTime);
      if (value.endTime != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.endTime);
      if (value.isContinuePay != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.isContinuePay);
      // Each element is written as its own tag-7 record because message fields are never packed;
      // an empty list writes nothing.
      PaymentListForm.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.paymentListForm);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaymentListDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Repeated scalar or tag-1 records overwrite earlier values, so a second tag-1 record
      // replaces the first form rather than merging with it; tag 7 appends instead.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.orderDetailForm(PaymentOrderDetailForm.ADAPTER.decode(reader)); break;
          case 2: builder.totalAmount(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.secondFee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.nowTime(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.endTime(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.isContinuePay(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.paymentListForm.add(PaymentListForm.ADAPTER.decode(reader)); break;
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
    public PaymentListDetails redact(PaymentListDetails value) {
      Builder builder = value.newBuilder();
      // The nested form is swapped for its redacted copy only when it is present, so the nested
      // adapter's redact never receives null.
      if (builder.orderDetailForm != null) builder.orderDetailForm = PaymentOrderDetailForm.ADAPTER.redact(builder.orderDetailForm);
      // Redacts each element in place, which works only because newBuilder gave the Builder a
      // mutable copy of the list.
      Internal.redactElements(builder.paymentListForm, PaymentListForm.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
