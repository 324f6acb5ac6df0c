/*
 * Holds the reply to a cart insert as an immutable Wire message and converts it to and from
 * protobuf bytes. Callers either construct it directly or fill the nested Builder and call build.
 * The private adapter decodes bytes into a Builder, and newBuilder copies a message back into one
 * so it can be changed and rebuilt. All fields are set once in the constructor, so the lazily
 * cached hash stays valid. Tags the adapter does not recognise are kept as unknown fields and take
 * part in equality, hashing and re-encoding, but redact strips them.
 */
package com.oppo.store.protobuf.productdetail;

import com.oppo.store.protobuf.Meta;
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
 * Result of an add-to-cart / order write: the result header, and for a cart add the new cart entry's id and
 * draft mark; other fields the server sends are kept as unknown fields. Tag numbers follow the field order;
 * the server schema is not in the tree.
 * Field numbers follow the order of the fields below.
 */
public final class OrderCartInsertForm extends Message<OrderCartInsertForm, OrderCartInsertForm.Builder> {
  /**
   * Shared adapter that every instance passes to its super constructor, and that callers use to
   * encode and decode this message.
   */
  public static final ProtoAdapter<OrderCartInsertForm> ADAPTER = new ProtoAdapter_OrderCartInsertForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.oppo.store.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cartId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cartDraftMark;

  public OrderCartInsertForm(Meta meta, String cartId, String cartDraftMark) {
    this(meta, cartId, cartDraftMark, ByteString.EMPTY);
  }

  public OrderCartInsertForm(Meta meta, String cartId, String cartDraftMark, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.cartId = cartId;
    this.cartDraftMark = cartDraftMark;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.cartId = cartId;
    builder.cartDraftMark = cartDraftMark;
    // Copies the unknown fields too, so a modify-and-rebuild round trip keeps tags this class does
    // not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OrderCartInsertForm)) return false;
    OrderCartInsertForm o = (OrderCartInsertForm) other;
    // Unknown fields are compared first, so two replies with identical meta, cartId and
    // cartDraftMark but different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(cartId, o.cartId)
        && Internal.equals(cartDraftMark, o.cartDraftMark);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and zero means not yet computed, so a
    // message whose hash is 0 is recalculated on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (cartId != null ? cartId.hashCode() : 0);
      result = result * 37 + (cartDraftMark != null ? cartDraftMark.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (cartId != null) builder.append(", cartId=").append(cartId);
    if (cartDraftMark != null) builder.append(", cartDraftMark=").append(cartDraftMark);
    // Each present field starts with ", ", and replacing the first two characters swaps that
    // prefix for the class name: with only cartId "42" set, ", cartId=42" becomes
    // "OrderCartInsertForm{cartId=42}".
    return builder.replace(0, 2, "OrderCartInsertForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OrderCartInsertForm, Builder> {
    public Meta meta;

    public String cartId;

    public String cartDraftMark;

    public Builder() {
    }

    public Builder cartId(String cartId) {
      this.cartId = cartId;
      return this;
    }

    public Builder cartDraftMark(String cartDraftMark) {
      this.cartDraftMark = cartDraftMark;
      return this;
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    @Override
    public OrderCartInsertForm build() {
      // No field is checked, so meta, cartId and cartDraftMark may each be null in the built
      // message.
      return new OrderCartInsertForm(meta, cartId, cartDraftMark, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OrderCartInsertForm extends ProtoAdapter<OrderCartInsertForm> {
    public ProtoAdapter_OrderCartInsertForm() {
      super(FieldEncoding.LENGTH_DELIMITED, OrderCartInsertForm.class);
    }

    @Override
    public int encodedSize(OrderCartInsertForm value) {
      // Must sum the same fields, tags and adapters that encode writes, or the length prefix
      // written for an enclosing message will not match the bytes that follow.
      return Meta.ADAPTER.encodedSizeWithTag(1, value.meta)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.cartId)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.cartDraftMark)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OrderCartInsertForm value) throws IOException {
      Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cartId);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cartDraftMark);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OrderCartInsertForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is handed to endMessage after the loop, and nextTag returns -1
      // once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // If tag 2 appears twice, the second string replaces the first.
          case 2: builder.cartId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.cartDraftMark(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and kept, so the
            // value is written back, after tags 1 to 3, when the message is encoded again.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public OrderCartInsertForm redact(OrderCartInsertForm value) {
      Builder builder = value.newBuilder();
      // Only meta is redacted: cartId and cartDraftMark are copied unchanged, and unknown fields
      // are dropped.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
