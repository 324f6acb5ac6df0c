/*
 * Represents a price expression as a Wire message: one optional ExpressionItem under tag 1 and any
 * number of ExpressionItems under tag 2, kept in wire order. Decoding hands each item's span to
 * ExpressionItem.ADAPTER and appends repeated items to the Builder's list as they arrive. Encoding
 * writes the source only when it is non-null, then each list element as its own tag-2 record, then
 * the unknown bytes. Redaction recurses into the source and into every list element.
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
 * How a price is worked out: the source item and the items applied to it.
 * Field tags follow the order of the fields of the JSON bean of the same name in productdetail/data/newdata; no .proto of this message is in the tree.
 */
public final class PriceExpression extends Message<PriceExpression, PriceExpression.Builder> {
  /**
   * Named as "PriceExpression#ADAPTER" by any message that nests this one, so the field name must
   * stay as it is.
   */
  public static final ProtoAdapter<PriceExpression> ADAPTER = new ProtoAdapter_PriceExpression();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.heytap.store.product.common.data.pb.ExpressionItem#ADAPTER"
  )
  public final ExpressionItem source;

  /**
   * Messages cannot be packed, so every element is a separate tag-2 record holding a key, a length
   * and the item's bytes. List order is wire order, both when encoding and after decoding.
   */
  @WireField(
      tag = 2,
      adapter = "com.heytap.store.product.common.data.pb.ExpressionItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ExpressionItem> item;

  public PriceExpression(ExpressionItem source, List<ExpressionItem> item) {
    this(source, item, ByteString.EMPTY);
  }

  /**
   * Unlike the scalar fields, the repeated field goes through Internal.immutableCopyOf rather than
   * a plain assignment.
   */
  public PriceExpression(ExpressionItem source, List<ExpressionItem> item, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.source = source;
    this.item = Internal.immutableCopyOf("item", item);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.source = source;
    builder.item = Internal.copyOf("item", item);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PriceExpression)) return false;
    PriceExpression o = (PriceExpression) other;
    // List.equals compares element by element in order, so the same items in a different order
    // make two expressions unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(source, o.source)
        && item.equals(o.item);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (source != null ? source.hashCode() : 0);
      // A list's hash depends on element order, matching the ordered comparison in equals.
      result = result * 37 + item.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (source != null) builder.append(", source=").append(source);
    // An empty item list is left out of the text. When source is also null, the early return gives
    // "PriceExpression{}". For example, one item with no source prints
    // "PriceExpression{item=[...]}".
    if (!item.isEmpty()) builder.append(", item=").append(item);
    if (builder.length() == 0) return "PriceExpression{}";
    return builder.replace(0, 2, "PriceExpression{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PriceExpression, Builder> {
    public ExpressionItem source;
    /**
     * The list starts out mutable so decode can append to it directly with add, without going
     * through the item setter.
     */
    public List<ExpressionItem> item = Internal.newMutableList();

    public Builder() {
    }

    public Builder source(ExpressionItem source) {
      this.source = source;
      return this;
    }

    /**
     * The check runs before the caller's list object is stored as is. Later changes the caller
     * makes to that list are therefore seen by build().
     */
    public Builder item(List<ExpressionItem> item) {
      Internal.checkElementsNotNull(item);
      this.item = item;
      return this;
    }

    @Override
    public PriceExpression build() {
      return new PriceExpression(source, item, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PriceExpression extends ProtoAdapter<PriceExpression> {
    ProtoAdapter_PriceExpression() {
      super(FieldEncoding.LENGTH_DELIMITED, PriceExpression.class);
    }

    @Override
    public int encodedSize(PriceExpression value) {
      // The source is guarded explicitly. The repeated adapter sums a full tag-2 record for each
      // element and gives 0 for an empty list.
      return (value.source != null ? ExpressionItem.ADAPTER.encodedSizeWithTag(1, value.source) : 0)
          + ExpressionItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.item)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PriceExpression value) throws IOException {
      if (value.source != null) ExpressionItem.ADAPTER.encodeWithTag(writer, 1, value.source);
      ExpressionItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.item);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PriceExpression decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.source(ExpressionItem.ADAPTER.decode(reader)); break;
          // Tag-2 records may be interleaved with tag 1 in the stream, and they still collect in
          // arrival order.
          case 2: builder.item.add(ExpressionItem.ADAPTER.decode(reader)); break;
          default: {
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
    public PriceExpression redact(PriceExpression value) {
      Builder builder = value.newBuilder();
      if (builder.source != null) builder.source = ExpressionItem.ADAPTER.redact(builder.source);
      // Each element of the builder's list is passed through ExpressionItem.ADAPTER's redaction,
      // so item-level rules apply to every entry.
      Internal.redactElements(builder.item, ExpressionItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
