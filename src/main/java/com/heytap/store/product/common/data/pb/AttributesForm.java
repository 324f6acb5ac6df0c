/*
 * Top-level attribute form as a Wire protobuf message: a repeated list of AttributesConfigs at tag
 * 1 and a repeated list of AttributesItems at tag 2, plus unknown fields. Decoding walks the tags
 * and hands each nested record to the element type's ADAPTER, so a whole form is read in one pass,
 * each config together with its values. Encoding writes all configs, then all sku items, then the
 * unknown bytes. Both lists are unmodifiable in a built message and can be changed only through a
 * Builder obtained from newBuilder.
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

public final class AttributesForm extends Message<AttributesForm, AttributesForm.Builder> {
   public static final ProtoAdapter<AttributesForm> ADAPTER = new AttributesForm.ProtoAdapter_AttributesForm();
   private static final long serialVersionUID = 0L;
   @WireField(
      adapter = "com.homestead.model.protobuf.AttributesConfigs#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
   )
   public final List<AttributesConfigs> configs;
   @WireField(
      adapter = "com.homestead.model.protobuf.AttributesItems#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 2
   )
   public final List<AttributesItems> skuItems;

   public AttributesForm(List<AttributesConfigs> configs, List<AttributesItems> skuItems) {
      this(configs, skuItems, ByteString.EMPTY);
   }

   public AttributesForm(List<AttributesConfigs> configs, List<AttributesItems> skuItems, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // Both lists are copied into unmodifiable lists, and a null list fails with its field name
      // in the error.
      this.configs = Internal.immutableCopyOf("configs", configs);
      this.skuItems = Internal.immutableCopyOf("skuItems", skuItems);
   }

   @Override
   public AttributesForm.Builder newBuilder() {
      AttributesForm.Builder builder = new AttributesForm.Builder();
      // Mutable copies, so the builder can add or remove entries without touching this message.
      builder.configs = Internal.copyOf("configs", this.configs);
      builder.skuItems = Internal.copyOf("skuItems", this.skuItems);
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof AttributesForm)) {
         return false;
      } else {
         AttributesForm o = (AttributesForm)other;
         // The lists compare element by element in order, so the same entries in a different order
         // make the forms unequal.
         return !this.unknownFields().equals(o.unknownFields())
            ? false
            : this.configs.equals(o.configs) && this.skuItems.equals(o.skuItems);
      }
   }

   @Override
   public int hashCode() {
      int result = this.hashCode;
      if (result == 0) {
         result = this.unknownFields().hashCode();
         // List order also feeds the hash, which keeps it consistent with equals.
         result = result * 37 + this.configs.hashCode();
         result = result * 37 + this.skuItems.hashCode();
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // Empty lists are left out of the text, so with both lists empty the result is
      // "AttributesForm{}".
      if (!this.configs.isEmpty()) {
         builder.append(", configs=").append(this.configs);
      }

      if (!this.skuItems.isEmpty()) {
         builder.append(", skuItems=").append(this.skuItems);
      }

      return builder.replace(0, 2, "AttributesForm{").append('}').toString();
   }

   private static final class ProtoAdapter_AttributesForm extends ProtoAdapter<AttributesForm> {
      ProtoAdapter_AttributesForm() {
         super(FieldEncoding.LENGTH_DELIMITED, AttributesForm.class);
      }

      @Override
      public int encodedSize(AttributesForm value) {
         // Each element costs its own encoded size plus a tag and a length prefix; for example,
         // one config that encodes to 10 bytes adds 12 here: one tag byte, one length byte and the
         // 10 bytes.
         return AttributesConfigs.ADAPTER.asRepeated().encodedSizeWithTag(1, value.configs)
            + AttributesItems.ADAPTER.asRepeated().encodedSizeWithTag(2, value.skuItems)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, AttributesForm value) throws IOException {
         // Configs are written before sku items, but decode accepts them in any order because it
         // dispatches on each tag.
         AttributesConfigs.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.configs);
         AttributesItems.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.skuItems);
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public AttributesForm decode(ProtoReader reader) throws IOException {
         AttributesForm.Builder builder = new AttributesForm.Builder();
         long token = reader.beginMessage();

         int tag;
         while((tag = reader.nextTag()) != -1) {
            switch(tag) {
               case 1:
                  // Each nested config is decoded in full, including its own values list, and
                  // appended in wire order.
                  builder.configs.add(AttributesConfigs.ADAPTER.decode(reader));
                  break;
               case 2:
                  builder.skuItems.add(AttributesItems.ADAPTER.decode(reader));
                  break;
               default:
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  // Unknown tags are kept as raw fields and written back out by encode.
                  builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }

         reader.endMessage(token);
         return builder.build();
      }

      @Override
      public AttributesForm redact(AttributesForm value) {
         AttributesForm.Builder builder = value.newBuilder();
         // Redacts each nested config and sku item through its own adapter, then drops this
         // level's unknown fields.
         Internal.redactElements(builder.configs, AttributesConfigs.ADAPTER);
         Internal.redactElements(builder.skuItems, AttributesItems.ADAPTER);
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<AttributesForm, AttributesForm.Builder> {
      public List<AttributesConfigs> configs = Internal.newMutableList();
      public List<AttributesItems> skuItems = Internal.newMutableList();

      public AttributesForm.Builder setConfigs(List<AttributesConfigs> configs) {
         // Throws on a null list or a null element; the list itself is stored and is copied only
         // at build.
         Internal.checkElementsNotNull(configs);
         this.configs = configs;
         return this;
      }

      public AttributesForm.Builder setSkuItems(List<AttributesItems> skuItems) {
         // The same check applies to sku items, and the list is again stored as given until build
         // copies it.
         Internal.checkElementsNotNull(skuItems);
         this.skuItems = skuItems;
         return this;
      }

      @Override
      public AttributesForm build() {
         return new AttributesForm(this.configs, this.skuItems, super.buildUnknownFields());
      }
   }
}
