/*
 * Defines a Wire protobuf message for an image record with six optional fields: an id, a path, a
 * width, a height, a label and a tools_extra string. Instances are immutable and are built through
 * Builder. The nested adapter turns them into and out of protobuf bytes and keeps any tags it does
 * not recognise as unknown fields. newBuilder, the adapter and Builder.build pass those unknown
 * bytes along, so a decode followed by an encode keeps them. hashCode computes its value once and
 * caches it.
 */
package com.heytap.store.base.core.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Image extends Message<Image, Image.Builder> {
   /**
    * This adapter is handed to the superclass by every constructor, and it does all encoding and
    * decoding for Image.
    */
   public static final ProtoAdapter<Image> ADAPTER = new Image.ProtoAdapter_Image();
   public static final Integer DEFAULT_ID = 0;
   public static final String DEFAULT_PATH = "";
   public static final Integer DEFAULT_WIDTH = 0;
   public static final Integer DEFAULT_HEIGHT = 0;
   public static final String DEFAULT_LABEL = "";
   public static final String DEFAULT_TOOLS_EXTRA = "";
   private static final long serialVersionUID = 0L;
   /**
    * The tag numbers here must match the cases in decode and the tags written in encode and
    * encodedSize, or fields will be read into the wrong slot.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
   )
   public final Integer id;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public final String path;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
   )
   public final Integer width;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
   )
   public final Integer height;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
   )
   public final String label;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
   )
   public final String tools_extra;

   /**
    * Convenience form for messages built in code, which carry no unknown fields.
    */
   public Image(Integer id, String path, Integer width, Integer height, String label, String tools_extra) {
      this(id, path, width, height, label, tools_extra, ByteString.EMPTY);
   }

   public Image(Integer id, String path, Integer width, Integer height, String label, String tools_extra, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.id = id;
      this.path = path;
      this.width = width;
      this.height = height;
      this.label = label;
      this.tools_extra = tools_extra;
   }

   /**
    * Copies every field and the unknown bytes, so calling build straight away gives a message
    * equal to this one.
    */
   public Image.Builder newBuilder() {
      Image.Builder builder = new Image.Builder();
      builder.id = this.id;
      builder.path = this.path;
      builder.width = this.width;
      builder.height = this.height;
      builder.label = this.label;
      builder.tools_extra = this.tools_extra;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof Image)) {
         return false;
      } else {
         Image image = (Image)other;
         // Messages are equal only when their unknown bytes match and all six fields match;
         // Internal.equals treats two nulls as equal.
         return !this.unknownFields().equals(image.unknownFields()) || !Internal.equals(this.id, image.id) || !Internal.equals(this.path, image.path) || !Internal.equals(this.width, image.width) || !Internal.equals(this.height, image.height) || !Internal.equals(this.label, image.label) || !Internal.equals(this.tools_extra, image.tools_extra)?false:true;
      }
   }

   public int hashCode() {
      // A cached value of 0 means the hash has not been computed yet; a hash that really is 0 is
      // therefore recomputed on each call.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         // Each step multiplies by 37 and adds the next field's hash, or 0 when the field is null,
         // so field order changes the result.
         result = result * 37 + (this.id != null ? this.id.hashCode() : 0);
         result = result * 37 + (this.path != null ? this.path.hashCode() : 0);
         result = result * 37 + (this.width != null ? this.width.hashCode() : 0);
         result = result * 37 + (this.height != null ? this.height.hashCode() : 0);
         result = result * 37 + (this.label != null ? this.label.hashCode() : 0);
         result = result * 37 + (this.tools_extra != null ? this.tools_extra.hashCode() : 0);
         this.hashCode = result;
      }

      return result;
   }

   public String toString() {
      // Each present field is written with a leading ", ", and the first two characters are then
      // swapped for the prefix. For example, with only id=5 set, ", id=5" becomes "Image{id=5}".
      // With every field null the builder is empty, replace clamps its end index, and the result
      // is "Image{}".
      StringBuilder builder = new StringBuilder();
      if(this.id != null) {
         builder.append(", id=").append(this.id);
      }

      if(this.path != null) {
         builder.append(", path=").append(this.path);
      }

      if(this.width != null) {
         builder.append(", width=").append(this.width);
      }

      if(this.height != null) {
         builder.append(", height=").append(this.height);
      }

      if(this.label != null) {
         builder.append(", label=").append(this.label);
      }

      if(this.tools_extra != null) {
         builder.append(", tools_extra=").append(this.tools_extra);
      }

      return builder.replace(0, 2, "Image{").append('}').toString();
   }

   private static final class ProtoAdapter_Image extends ProtoAdapter<Image> {
      ProtoAdapter_Image() {
         // LENGTH_DELIMITED lets an Image be embedded as a field inside another message.
         super(FieldEncoding.LENGTH_DELIMITED, Image.class);
      }

      public Image decode(ProtoReader reader) throws IOException {
         Image.Builder builder = new Image.Builder();
         // The token from beginMessage must be passed to endMessage. nextTag returns -1 once the
         // message's bytes are used up.
         long token = reader.beginMessage();
         for(int tag; (tag = reader.nextTag()) != -1; ) {
            switch(tag) {
               // A repeated tag overwrites the builder's earlier value, so the last one on the
               // wire wins. Tags that never appear leave their fields null; the DEFAULT_ constants
               // are not filled in.
               case 1:
                  builder.id(ProtoAdapter.INT32.decode(reader));
                  break;
               case 2:
                  builder.path(ProtoAdapter.STRING.decode(reader));
                  break;
               case 3:
                  builder.width(ProtoAdapter.INT32.decode(reader));
                  break;
               case 4:
                  builder.height(ProtoAdapter.INT32.decode(reader));
                  break;
               case 5:
                  builder.label(ProtoAdapter.STRING.decode(reader));
                  break;
               case 6:
                  builder.tools_extra(ProtoAdapter.STRING.decode(reader));
                  break;
               default:
                  // Unrecognised tags are read with their own wire encoding and kept, so they can
                  // be written back unchanged.
                  FieldEncoding encoding = reader.peekFieldEncoding();
                  builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                  break;
            }
         }

         reader.endMessage(token);
         return builder.build();
      }

      public void encode(ProtoWriter writer, Image value) throws IOException {
         // Null fields are skipped, and the known fields go out in tag order 1 to 6.
         if(value.id != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
         }

         if(value.path != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.path);
         }

         if(value.width != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.width);
         }

         if(value.height != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.height);
         }

         if(value.label != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.label);
         }

         if(value.tools_extra != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.tools_extra);
         }

         // Unknown fields are appended after the known ones as raw bytes.
         writer.writeBytes(value.unknownFields());
      }

      /**
       * This must apply the same null checks as encode, so that the size it reports matches the
       * bytes encode writes.
       */
      public int encodedSize(Image value) {
         int size = value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.id) : 0;
         size += value.path != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.path) : 0;
         size += value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.width) : 0;
         size += value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.height) : 0;
         size += value.label != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.label) : 0;
         size += value.tools_extra != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.tools_extra) : 0;
         return size + value.unknownFields().size();
      }

      /**
       * Keeps all six known fields and drops only the unknown bytes.
       */
      public Image redact(Image value) {
         Image.Builder builder = value.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   /**
    * The fields are public and build does no validation, so any of them may still be null when an
    * Image is built.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<Image, Image.Builder> {
      public Integer height;
      public Integer id;
      public String label;
      public String path;
      public String tools_extra;
      public Integer width;

      public Image build() {
         // buildUnknownFields supplies whatever addUnknownField or addUnknownFields gathered, for
         // example during decode or newBuilder.
         return new Image(this.id, this.path, this.width, this.height, this.label, this.tools_extra, super.buildUnknownFields());
      }

      public Image.Builder height(Integer height) {
         this.height = height;
         return this;
      }

      public Image.Builder id(Integer id) {
         this.id = id;
         return this;
      }

      public Image.Builder label(String label) {
         this.label = label;
         return this;
      }

      public Image.Builder path(String path) {
         this.path = path;
         return this;
      }

      public Image.Builder tools_extra(String tools_extra) {
         this.tools_extra = tools_extra;
         return this;
      }

      public Image.Builder width(Integer width) {
         this.width = width;
         return this;
      }
   }
}
