/*
 * Holds one named attribute config as an immutable Wire protobuf message: a name, a key and a
 * repeated list of AttributesConfigsValues entries, plus any unknown fields read from the wire.
 * The nested adapter reads bytes into a Builder and builds the message, and writes a message back
 * as tag 1, then tag 2, then one tag 3 record per value, then the kept unknown bytes. The Builder
 * is the only mutable stage, and newBuilder copies a message back into one for edits.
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

public final class AttributesConfigs extends Message<AttributesConfigs, AttributesConfigs.Builder> {
   /**
    * Shared codec for this type; AttributesForm calls it for each element of its configs list.
    */
   public static final ProtoAdapter<AttributesConfigs> ADAPTER = new AttributesConfigs.ProtoAdapter_AttributesConfigs();
   private static final long serialVersionUID = 0L;
   public static final String DEFAULT_NAME = "";
   public static final String DEFAULT_KEY = "";
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
   )
   public final String name;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public final String key;
   /**
    * Never null after construction; a message with no tag 3 records on the wire decodes to an
    * empty list.
    */
   @WireField(
      adapter = "com.homestead.model.protobuf.AttributesConfigsValues#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 3
   )
   public final List<AttributesConfigsValues> values;

   public AttributesConfigs(String name, String key, List<AttributesConfigsValues> values) {
      // A message made this way carries no unknown fields.
      this(name, key, values, ByteString.EMPTY);
   }

   public AttributesConfigs(String name, String key, List<AttributesConfigsValues> values, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.name = name;
      this.key = key;
      // Stores an unmodifiable copy, so later changes to the caller's list or to the Builder's
      // list do not reach this message; a null list is rejected with "values" in the error.
      this.values = Internal.immutableCopyOf("values", values);
   }

   @Override
   public AttributesConfigs.Builder newBuilder() {
      AttributesConfigs.Builder builder = new AttributesConfigs.Builder();
      builder.name = this.name;
      builder.key = this.key;
      // A mutable copy, so edits made through the builder leave this message unchanged.
      builder.values = Internal.copyOf("values", this.values);
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof AttributesConfigs)) {
         return false;
      } else {
         AttributesConfigs o = (AttributesConfigs)other;
         // Unknown fields are compared first, so two messages with equal name, key and values
         // still differ if they carried different unrecognised bytes.
         return !this.unknownFields().equals(o.unknownFields())
            ? false
            : Internal.equals(this.name, o.name) && Internal.equals(this.key, o.key) && this.values.equals(o.values);
      }
   }

   @Override
   public int hashCode() {
      int result = this.hashCode;
      // Zero marks the hash as not yet computed, so a message whose real hash is zero is
      // recomputed on every call.
      if (result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
         result = result * 37 + (this.key != null ? this.key.hashCode() : 0);
         result = result * 37 + this.values.hashCode();
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.name != null) {
         builder.append(", name=").append(this.name);
      }

      if (this.key != null) {
         builder.append(", key=").append(this.key);
      }

      if (!this.values.isEmpty()) {
         builder.append(", values=").append(this.values);
      }

      // Each appended part starts with ", ", and replacing the first two characters swaps that
      // prefix for the type name: name "Color" alone gives "AttributesConfigs{name=Color}", and
      // with nothing set the empty builder becomes "AttributesConfigs{}".
      return builder.replace(0, 2, "AttributesConfigs{").append('}').toString();
   }

   private static final class ProtoAdapter_AttributesConfigs extends ProtoAdapter<AttributesConfigs> {
      ProtoAdapter_AttributesConfigs() {
         super(FieldEncoding.LENGTH_DELIMITED, AttributesConfigs.class);
      }

      @Override
      public int encodedSize(AttributesConfigs value) {
         // Must match what encode writes: a null string adds nothing, and name "ab" adds one tag
         // byte, one length byte and two data bytes, 4 in all.
         return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
            + (value.key != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.key) : 0)
            + AttributesConfigsValues.ADAPTER.asRepeated().encodedSizeWithTag(3, value.values)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, AttributesConfigs value) throws IOException {
         if (value.name != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
         }

         if (value.key != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.key);
         }

         // Writes one tag 3 record per element; an empty list writes nothing.
         AttributesConfigsValues.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.values);
         // Unknown fields go out after the known ones, so a decode and encode round trip keeps
         // fields this type does not recognise.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public AttributesConfigs decode(ProtoReader reader) throws IOException {
         AttributesConfigs.Builder builder = new AttributesConfigs.Builder();
         // The token from beginMessage must be handed to endMessage after the loop; nextTag
         // returns -1 at the end of this message's bytes.
         long token = reader.beginMessage();

         int tag;
         while((tag = reader.nextTag()) != -1) {
            switch(tag) {
               case 1:
                  // If tag 1 appears more than once, the last value read overwrites the earlier
                  // ones.
                  builder.setName(ProtoAdapter.STRING.decode(reader));
                  break;
               case 2:
                  builder.setKey(ProtoAdapter.STRING.decode(reader));
                  break;
               case 3:
                  // Each tag 3 record appends one entry, so the list keeps wire order and
                  // duplicates.
                  builder.values.add(AttributesConfigsValues.ADAPTER.decode(reader));
                  break;
               default:
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  // Reads the field as raw data of its own wire type and keeps it so encode can
                  // write it again.
                  builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }

         reader.endMessage(token);
         return builder.build();
      }

      @Override
      public AttributesConfigs redact(AttributesConfigs value) {
         // Nested values are redacted one by one and unknown fields are dropped; name and key are
         // copied unchanged.
         AttributesConfigs.Builder builder = value.newBuilder();
         Internal.redactElements(builder.values, AttributesConfigsValues.ADAPTER);
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<AttributesConfigs, AttributesConfigs.Builder> {
      public String name;
      public String key;
      public List<AttributesConfigsValues> values = Internal.newMutableList();

      public AttributesConfigs.Builder setName(String name) {
         this.name = name;
         return this;
      }

      public AttributesConfigs.Builder setKey(String key) {
         this.key = key;
         return this;
      }

      public AttributesConfigs.Builder setValues(List<AttributesConfigsValues> values) {
         // Rejects a null list or a null element, then stores the list itself rather than a copy;
         // build makes the copy.
         Internal.checkElementsNotNull(values);
         this.values = values;
         return this;
      }

      @Override
      public AttributesConfigs build() {
         return new AttributesConfigs(this.name, this.key, this.values, super.buildUnknownFields());
      }
   }
}
