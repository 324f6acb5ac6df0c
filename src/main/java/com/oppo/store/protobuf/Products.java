/*
 * Wire protobuf message that pairs an optional Meta header with a repeated list of ProductDetails
 * and converts it to and from the protobuf wire format. Decoding reads the fields into a Builder,
 * and build() turns that into an immutable message. Encoding writes the meta under tag 1, each
 * detail under tag 2, and then any unknown fields as raw bytes. Tags the adapter does not
 * recognize are kept as unknown fields, so a decode followed by an encode preserves them. The hash
 * code is computed lazily and cached.
 */
package com.oppo.store.protobuf;

import com.heytap.store.product_support.data.protobuf.ProductDetails;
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
 * A product section response: result header and the product blocks. Tag numbers follow the field order; the server schema is not in the tree.
 * Field numbers follow the order of the fields below.
 */
public final class Products extends Message<Products, Products.Builder> {
  /**
   * Shared adapter passed to every instance's superclass; encoding, sizing, decoding and redaction
   * all run through it.
   */
  public static final ProtoAdapter<Products> ADAPTER = new ProtoAdapter_Products();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.oppo.store.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.heytap.store.product_support.data.protobuf.ProductDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ProductDetails> details;

  public Products(Meta meta, List<ProductDetails> details) {
    this(meta, details, ByteString.EMPTY);
  }

  public Products(Meta meta, List<ProductDetails> details, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    // The list is copied into an immutable one, so later edits to a builder's list never reach
    // this message.
    this.details = Internal.immutableCopyOf("details", details);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // A mutable copy lets the builder be edited without touching this immutable message.
    builder.details = Internal.copyOf("details", details);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Products)) return false;
    Products o = (Products) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && details.equals(o.details);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a true hash
    // of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + details.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (!details.isEmpty()) builder.append(", details=").append(details);
    // Each present field adds a leading ", ", and the replace swaps the first one for the header:
    // ", meta=M" becomes "Products{meta=M}". With no fields set, the replace on an empty builder
    // gives "Products{}".
    return builder.replace(0, 2, "Products{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Products, Builder> {
    public Meta meta;
    public List<ProductDetails> details = Internal.newMutableList();

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder details(List<ProductDetails> details) {
      // Null elements are rejected here, but the list is stored by reference and is only copied at
      // build().
      Internal.checkElementsNotNull(details);
      this.details = details;
      return this;
    }

    @Override
    public Products build() {
      return new Products(meta, details, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Products extends ProtoAdapter<Products> {
    public ProtoAdapter_Products() {
      super(FieldEncoding.LENGTH_DELIMITED, Products.class);
    }

    @Override
    public int encodedSize(Products value) {
      // The size has to match what encode writes: no tag-1 bytes when meta is null, one tag-2
      // entry per detail, plus the raw unknown-field bytes.
      return Meta.ADAPTER.encodedSizeWithTag(1, value.meta)
          + ProductDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Products value) throws IOException {
      Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      ProductDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Products decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Each tag-2 occurrence appends one element, so the order of the details on the wire is
          // kept.
          case 2: builder.details.add(ProductDetails.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognized tag is read with the raw adapter for its wire encoding and stored,
            // so it survives re-encoding.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Products redact(Products value) {
      Builder builder = value.newBuilder();
      // Redaction replaces the meta and each detail with redacted copies and drops the unknown
      // fields, since their content cannot be inspected.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.redactElements(builder.details, ProductDetails.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
