/*
 * Immutable Wire protocol-buffer message for one SKU entry, with eight optional fields, a Builder
 * and a private ProtoAdapter in ADAPTER. decode fills a Builder from tagged fields in any order
 * and builds the result. It keeps unrecognised tags as unknown fields, and encode writes them back
 * after the known ones. Changes go through newBuilder, the setters and build, because the fields
 * are final. Any field added must also be added to the constructors, newBuilder, equals, hashCode,
 * toString, the Builder and the adapter's encodedSize, encode and decode.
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
 * One SKU of an AttributesForm: up to five attribute values, the SKU id, its image and whether it is in stock.
 * Field tags follow the order of the fields of the JSON bean of the same name in productdetail/data/newdata; no .proto of this message is in the tree.
 */
public final class AttributesItems extends Message<AttributesItems, AttributesItems.Builder> {
  /**
   * Codec shared by all instances. It is passed to Message in the constructor and found by Wire
   * when this message is nested in another.
   */
  public static final ProtoAdapter<AttributesItems> ADAPTER = new ProtoAdapter_AttributesItems();

  private static final long serialVersionUID = 0L;

  /**
   * key1 to key5 are five independent optional strings on tags 1 to 5. Nothing here requires them
   * to be filled in order, so key3 may be set while key2 is null.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key1;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key2;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key3;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key4;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key5;

  /**
   * skuId is carried as text (STRING), not as a number, so callers compare it as a string.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String skuId;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String image;

  /**
   * Boolean rather than boolean, so three states survive a round trip: null when tag 8 is absent,
   * and true or false when sent. An explicit false is still written, as a 2-byte field.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean stock;

  /**
   * Builds a message with no unknown fields by passing ByteString.EMPTY.
   */
  public AttributesItems(String key1, String key2, String key3, String key4, String key5, String skuId, String image, Boolean stock) {
    this(key1, key2, key3, key4, key5, skuId, image, stock, ByteString.EMPTY);
  }

  public AttributesItems(String key1, String key2, String key3, String key4, String key5, String skuId, String image, Boolean stock, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.skuId = skuId;
    this.image = image;
    this.stock = stock;
  }

  /**
   * Copies the eight fields and the unknown fields, so an edit-and-build keeps tags this class
   * does not declare.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key1 = key1;
    builder.key2 = key2;
    builder.key3 = key3;
    builder.key4 = key4;
    builder.key5 = key5;
    builder.skuId = skuId;
    builder.image = image;
    builder.stock = stock;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown-field bytes take part in equality, so two entries with equal fields but different
   * extra tags are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AttributesItems)) return false;
    AttributesItems o = (AttributesItems) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(key1, o.key1)
        && Internal.equals(key2, o.key2)
        && Internal.equals(key3, o.key3)
        && Internal.equals(key4, o.key4)
        && Internal.equals(key5, o.key5)
        && Internal.equals(skuId, o.skuId)
        && Internal.equals(image, o.image)
        && Internal.equals(stock, o.stock);
  }

  @Override
  public int hashCode() {
    // Uses the Message-level cache, where 0 means not computed yet. Each field is folded in as
    // result*37 plus its hash, with 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key1 != null ? key1.hashCode() : 0);
      result = result * 37 + (key2 != null ? key2.hashCode() : 0);
      result = result * 37 + (key3 != null ? key3.hashCode() : 0);
      result = result * 37 + (key4 != null ? key4.hashCode() : 0);
      result = result * 37 + (key5 != null ? key5.hashCode() : 0);
      result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (stock != null ? stock.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Only non-null fields appear, each led by ", ". For skuId "7" and stock true, the result is
   * "AttributesItems{skuId=7, stock=true}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (key1 != null) builder.append(", key1=").append(key1);
    if (key2 != null) builder.append(", key2=").append(key2);
    if (key3 != null) builder.append(", key3=").append(key3);
    if (key4 != null) builder.append(", key4=").append(key4);
    if (key5 != null) builder.append(", key5=").append(key5);
    if (skuId != null) builder.append(", skuId=").append(skuId);
    if (image != null) builder.append(", image=").append(image);
    if (stock != null) builder.append(", stock=").append(stock);
    if (builder.length() == 0) return "AttributesItems{}";
    return builder.replace(0, 2, "AttributesItems{").append('}').toString();
  }

  /**
   * Mutable form used by decode and callers. Leaving a field null keeps that tag out of the
   * encoding.
   */
  public static final class Builder extends Message.Builder<AttributesItems, Builder> {
    public String key1;
    public String key2;
    public String key3;
    public String key4;
    public String key5;
    public String skuId;
    public String image;
    public Boolean stock;

    public Builder() {
    }

    public Builder key1(String key1) {
      this.key1 = key1;
      return this;
    }

    public Builder key2(String key2) {
      this.key2 = key2;
      return this;
    }

    public Builder key3(String key3) {
      this.key3 = key3;
      return this;
    }

    public Builder key4(String key4) {
      this.key4 = key4;
      return this;
    }

    public Builder key5(String key5) {
      this.key5 = key5;
      return this;
    }

    public Builder skuId(String skuId) {
      this.skuId = skuId;
      return this;
    }

    public Builder image(String image) {
      this.image = image;
      return this;
    }

    public Builder stock(Boolean stock) {
      this.stock = stock;
      return this;
    }

    @Override
    public AttributesItems build() {
      // Passes the collected unknown fields on, so decoded extra tags stay on the built message.
      return new AttributesItems(key1, key2, key3, key4, key5, skuId, image, stock, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AttributesItems extends ProtoAdapter<AttributesItems> {
    ProtoAdapter_AttributesItems() {
      super(FieldEncoding.LENGTH_DELIMITED, AttributesItems.class);
    }

    /**
     * Must match the bytes encode produces, since it becomes the length prefix when nested. A
     * stock value of true adds 2 bytes: a one-byte key and a one-byte value.
     */
    @Override
    public int encodedSize(AttributesItems value) {
      return (value.key1 != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.key1) : 0)
          + (value.key2 != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.key2) : 0)
          + (value.key3 != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.key3) : 0)
          + (value.key4 != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.key4) : 0)
          + (value.key5 != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.key5) : 0)
          + (value.skuId != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.skuId) : 0)
          + (value.image != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.image) : 0)
          + (value.stock != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.stock) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AttributesItems value) throws IOException {
      // Fields go out in tag order and nulls are skipped. The unknown bytes follow unchanged.
      if (value.key1 != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key1);
      if (value.key2 != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.key2);
      if (value.key3 != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.key3);
      if (value.key4 != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.key4);
      if (value.key5 != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.key5);
      if (value.skuId != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.skuId);
      if (value.image != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.image);
      if (value.stock != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.stock);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AttributesItems decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage bounds this message, and the loop stops when nextTag reports
      // -1 at that bound.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value through the setter, so the last occurrence
          // wins.
          case 1: builder.key1(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.key2(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.key3(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.key4(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.key5(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.skuId(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.image(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.stock(ProtoAdapter.BOOL.decode(reader)); break;
          // An unrecognised tag is read with the raw adapter for its peeked wire type and kept for
          // re-encoding.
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
    public AttributesItems redact(AttributesItems value) {
      // Keeps all eight fields and drops only the unknown fields, since no field is marked
      // redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
