/*
 * Holds one value entry of an attribute config as an immutable Wire protobuf message with two
 * optional strings, item at tag 1 and color at tag 2, plus any unknown fields. AttributesConfigs
 * keeps a repeated list of these and calls ADAPTER for each element. Decoding fills a Builder tag
 * by tag and then builds the message. Encoding writes item, then color, then the kept unknown
 * bytes, and skips any null string.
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

import okio.ByteString;

public final class AttributesConfigsValues extends Message<AttributesConfigsValues, AttributesConfigsValues.Builder> {
   public static final ProtoAdapter<AttributesConfigsValues> ADAPTER = new AttributesConfigsValues.ProtoAdapter_AttributesConfigsValues();
   private static final long serialVersionUID = 0L;
   public static final String DEFAULT_ITEM = "";
   public static final String DEFAULT_COLOR = "";
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public final String item;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public final String color;

   public AttributesConfigsValues(String item, String color) {
      // A message made this way carries no unknown fields.
      this(item, color, ByteString.EMPTY);
   }

   public AttributesConfigsValues(String item, String color, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.item = item;
      this.color = color;
   }

   @Override
   public AttributesConfigsValues.Builder newBuilder() {
      AttributesConfigsValues.Builder builder = new AttributesConfigsValues.Builder();
      builder.item = this.item;
      builder.color = this.color;
      // Unknown fields are carried into the builder, so a message rebuilt from it still encodes
      // them.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof AttributesConfigsValues)) {
         return false;
      } else {
         AttributesConfigsValues o = (AttributesConfigsValues)other;
         // Unknown fields count toward equality, and a null string equals only another null string
         // in the same field.
         return !this.unknownFields().equals(o.unknownFields())
            ? false
            : Internal.equals(this.item, o.item) && Internal.equals(this.color, o.color);
      }
   }

   @Override
   public int hashCode() {
      int result = this.hashCode;
      // Zero means not yet computed; the hash starts from the unknown-field hash and folds in each
      // string's hash, with null counted as 0, using multiplier 37.
      if (result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.item != null ? this.item.hashCode() : 0);
         result = result * 37 + (this.color != null ? this.color.hashCode() : 0);
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.item != null) {
         builder.append(", item=").append(this.item);
      }

      if (this.color != null) {
         builder.append(", color=").append(this.color);
      }

      // Drops the leading ", " of the first part: item "S" with color null gives
      // "AttributesConfigsValues{item=S}", and with both null the result is
      // "AttributesConfigsValues{}".
      return builder.replace(0, 2, "AttributesConfigsValues{").append('}').toString();
   }

   private static final class ProtoAdapter_AttributesConfigsValues extends ProtoAdapter<AttributesConfigsValues> {
      ProtoAdapter_AttributesConfigsValues() {
         super(FieldEncoding.LENGTH_DELIMITED, AttributesConfigsValues.class);
      }

      @Override
      public int encodedSize(AttributesConfigsValues value) {
         // Uses the same null checks as encode, so the size matches the bytes written; an empty
         // but non-null color still costs two bytes, a tag byte and a zero length byte.
         return (value.item != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.item) : 0)
            + (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.color) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, AttributesConfigsValues value) throws IOException {
         if (value.item != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.item);
         }

         if (value.color != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color);
         }

         // Unknown bytes follow the known fields, so they survive a decode and encode round trip.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public AttributesConfigsValues decode(ProtoReader reader) throws IOException {
         AttributesConfigsValues.Builder builder = new AttributesConfigsValues.Builder();
         // beginMessage and endMessage bracket the loop, and a -1 from nextTag ends it.
         long token = reader.beginMessage();

         int tag;
         while((tag = reader.nextTag()) != -1) {
            switch(tag) {
               case 1:
                  builder.setItem(ProtoAdapter.STRING.decode(reader));
                  break;
               case 2:
                  // A repeated tag 2 keeps only the last value read.
                  builder.setColor(ProtoAdapter.STRING.decode(reader));
                  break;
               default:
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  // An unrecognised tag is read according to its wire type and kept rather than
                  // dropped.
                  builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }

         reader.endMessage(token);
         return builder.build();
      }

      @Override
      public AttributesConfigsValues redact(AttributesConfigsValues value) {
         // Both strings pass through unchanged; only the unknown fields are removed.
         AttributesConfigsValues.Builder builder = value.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<AttributesConfigsValues, AttributesConfigsValues.Builder> {
      public String item;
      public String color;

      public AttributesConfigsValues.Builder setItem(String item) {
         this.item = item;
         return this;
      }

      public AttributesConfigsValues.Builder setColor(String color) {
         this.color = color;
         return this;
      }

      @Override
      public AttributesConfigsValues build() {
         return new AttributesConfigsValues(this.item, this.color, super.buildUnknownFields());
      }
   }
}
