/*
 * Groups up to three nested Wire messages into one immutable message and converts the group to and
 * from protocol buffer bytes. Each child is sized, written, read and redacted through its own
 * type's ADAPTER, so this class only routes the tags 1 to 3 to the right child type. Builder and
 * newBuilder move values in and out of the immutable form. Any tag outside 1 to 3 is kept as raw
 * unknown-field bytes and re-emitted after the children on encode.
 */
package com.heytap.store.product.common.data.pb;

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
 * Marketing activities of a product. Only the kinds whose message types stand in this package are fields (reduce, pingou, heytap); the others stay in the unknown fields.
 * Field tags follow the order of these kinds in the JSON bean MarketingActivityForm (reduce 1, pingou 5, heytap 6 there); here they are numbered 1 to 3. No .proto of this message is in the tree.
 */
public final class MarketingActivityForm extends Message<MarketingActivityForm, MarketingActivityForm.Builder> {
  /**
   * Each constructor passes this adapter to Message, so it is the codec behind encoding any
   * instance.
   */
  public static final ProtoAdapter<MarketingActivityForm> ADAPTER = new ProtoAdapter_MarketingActivityForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.heytap.store.product.common.data.pb.ReduceActivityForm#ADAPTER"
  )
  public final ReduceActivityForm reduce;

  @WireField(
      tag = 2,
      adapter = "com.heytap.store.product.common.data.pb.PingouActivityForm#ADAPTER"
  )
  public final PingouActivityForm pingou;

  @WireField(
      tag = 3,
      adapter = "com.heytap.store.product.common.data.pb.HeytapDiscountForm#ADAPTER"
  )
  public final HeytapDiscountForm heytap;

  public MarketingActivityForm(ReduceActivityForm reduce, PingouActivityForm pingou, HeytapDiscountForm heytap) {
    // Leaves the unknown fields empty, as suits a value built in code.
    this(reduce, pingou, heytap, ByteString.EMPTY);
  }

  public MarketingActivityForm(ReduceActivityForm reduce, PingouActivityForm pingou, HeytapDiscountForm heytap, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.reduce = reduce;
    this.pingou = pingou;
    this.heytap = heytap;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.reduce = reduce;
    builder.pingou = pingou;
    builder.heytap = heytap;
    // The child messages are shared by reference, which is possible because Wire messages are
    // immutable; the unknown fields are copied into the builder.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MarketingActivityForm)) return false;
    MarketingActivityForm o = (MarketingActivityForm) other;
    // The children are compared with their own equals, which compares their unknown bytes too, so
    // any difference at any depth makes the forms unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(reduce, o.reduce)
        && Internal.equals(pingou, o.pingou)
        && Internal.equals(heytap, o.heytap);
  }

  @Override
  public int hashCode() {
    // Uses Message's cached hash, where 0 means not computed; the children's hashes are cached in
    // the same way inside each child.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (reduce != null ? reduce.hashCode() : 0);
      result = result * 37 + (pingou != null ? pingou.hashCode() : 0);
      result = result * 37 + (heytap != null ? heytap.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nested messages print through their own toString, so the output shows each child's fields
    // inside this form's braces.
    if (reduce != null) builder.append(", reduce=").append(reduce);
    if (pingou != null) builder.append(", pingou=").append(pingou);
    if (heytap != null) builder.append(", heytap=").append(heytap);
    // Without this early return the replace below would have no leading ", " to replace.
    if (builder.length() == 0) return "MarketingActivityForm{}";
    return builder.replace(0, 2, "MarketingActivityForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MarketingActivityForm, Builder> {
    public ReduceActivityForm reduce;
    public PingouActivityForm pingou;
    public HeytapDiscountForm heytap;

    public Builder() {
    }

    public Builder reduce(ReduceActivityForm reduce) {
      this.reduce = reduce;
      return this;
    }

    public Builder pingou(PingouActivityForm pingou) {
      this.pingou = pingou;
      return this;
    }

    public Builder heytap(HeytapDiscountForm heytap) {
      this.heytap = heytap;
      return this;
    }

    @Override
    public MarketingActivityForm build() {
      // Unknown fields gathered while decoding, or copied by newBuilder, are attached to the new
      // instance here.
      return new MarketingActivityForm(reduce, pingou, heytap, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MarketingActivityForm extends ProtoAdapter<MarketingActivityForm> {
    ProtoAdapter_MarketingActivityForm() {
      super(FieldEncoding.LENGTH_DELIMITED, MarketingActivityForm.class);
    }

    @Override
    public int encodedSize(MarketingActivityForm value) {
      // A child's encodedSizeWithTag includes its tag byte and its length prefix as well as its
      // body. A child whose body is 10 bytes therefore costs 1 + 1 + 10 = 12 bytes here.
      return (value.reduce != null ? ReduceActivityForm.ADAPTER.encodedSizeWithTag(1, value.reduce) : 0)
          + (value.pingou != null ? PingouActivityForm.ADAPTER.encodedSizeWithTag(2, value.pingou) : 0)
          + (value.heytap != null ? HeytapDiscountForm.ADAPTER.encodedSizeWithTag(3, value.heytap) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MarketingActivityForm value) throws IOException {
      // Children are written in tag order 1 to 3, each as a length-delimited block, followed by
      // the unknown bytes.
      if (value.reduce != null) ReduceActivityForm.ADAPTER.encodeWithTag(writer, 1, value.reduce);
      if (value.pingou != null) PingouActivityForm.ADAPTER.encodeWithTag(writer, 2, value.pingou);
      if (value.heytap != null) HeytapDiscountForm.ADAPTER.encodeWithTag(writer, 3, value.heytap);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MarketingActivityForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // If a child tag repeats, the newly decoded child replaces the earlier one instead of being
      // merged into it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.reduce(ReduceActivityForm.ADAPTER.decode(reader)); break;
          case 2: builder.pingou(PingouActivityForm.ADAPTER.decode(reader)); break;
          case 3: builder.heytap(HeytapDiscountForm.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognised tag is read raw with its own wire type and stored so encode can
            // write it back unchanged.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MarketingActivityForm redact(MarketingActivityForm value) {
      Builder builder = value.newBuilder();
      // Each present child is redacted by its own adapter first, so unknown fields are removed at
      // every level and not only at this one.
      if (builder.reduce != null) builder.reduce = ReduceActivityForm.ADAPTER.redact(builder.reduce);
      if (builder.pingou != null) builder.pingou = PingouActivityForm.ADAPTER.redact(builder.pingou);
      if (builder.heytap != null) builder.heytap = HeytapDiscountForm.ADAPTER.redact(builder.heytap);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
