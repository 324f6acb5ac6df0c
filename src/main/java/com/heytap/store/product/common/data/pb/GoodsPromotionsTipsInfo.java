/*
 * Holds one immutable protobuf message, built on the Wire runtime, with three optional strings
 * (desc, link, subDesc), an optional 32-bit isExtra, and any leftover unknown-field bytes. Values
 * come in through the Builder or through the adapter's decode, which feeds a Builder one tag at a
 * time and then calls build(); newBuilder() opens an instance for editing. encode and encodedSize
 * read the fields in tag order 1 to 4, skip nulls and append the unknown bytes last, so the two
 * must stay in step.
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

public final class GoodsPromotionsTipsInfo extends Message<GoodsPromotionsTipsInfo, GoodsPromotionsTipsInfo.Builder> {
   private static final long serialVersionUID = 0L;
   /**
    * A single adapter passed to the base class by each constructor. The nested adapter class below
    * defines how the four tags are read and written.
    */
   public static final ProtoAdapter<GoodsPromotionsTipsInfo> ADAPTER = new ProtoAdapter_GoodsPromotionsTipsInfo();
   public static final String DEFAULT_DESC = "";
   public static final String DEFAULT_LINK = "";
   public static final Integer DEFAULT_ISEXTRA = 0;
   public static final String DEFAULT_SUBDESC = "";
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String desc;
   @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String link;
   @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
   )
   public final Integer isExtra;
   @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String subDesc;

   public GoodsPromotionsTipsInfo(String desc, String link, Integer isExtra, String subDesc) {
      // Used for messages created in code, which carry no unknown fields, so an empty byte string
      // is passed.
      this(desc, link, isExtra, subDesc, ByteString.EMPTY);
   }

   /**
    * No validation takes place: any value may be null, which means absent on the wire.
    */
   public GoodsPromotionsTipsInfo(String desc, String link, Integer isExtra, String subDesc, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.desc = desc;
      this.link = link;
      this.isExtra = isExtra;
      this.subDesc = subDesc;
   }

   @Override
   public GoodsPromotionsTipsInfo.Builder newBuilder() {
      GoodsPromotionsTipsInfo.Builder builder = new GoodsPromotionsTipsInfo.Builder();
      builder.desc = this.desc;
      builder.link = this.link;
      builder.isExtra = this.isExtra;
      builder.subDesc = this.subDesc;
      // Carrying the unknown bytes into the Builder means a copy, change and build cycle keeps
      // fields this class cannot read.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof GoodsPromotionsTipsInfo)) {
         return false;
      } else {
         GoodsPromotionsTipsInfo o = (GoodsPromotionsTipsInfo)other;
         // Compares the unknown bytes, then desc, link, isExtra and subDesc with null-safe
         // equality. A field that is null in one message and set to a value in the other compares
         // unequal, even when that value is 0 or empty.
         return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.desc, o.desc)?false:(!Internal.equals(this.link, o.link)?false:(!Internal.equals(this.isExtra, o.isExtra)?false:Internal.equals(this.subDesc, o.subDesc))));
      }
   }

   @Override
   public int hashCode() {
      // Computed once and stored in the base class field. A hash that truly equals 0 looks
      // uncomputed, so it is worked out again on each call.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.desc != null?this.desc.hashCode():0);
         result = result * 37 + (this.link != null?this.link.hashCode():0);
         result = result * 37 + (this.isExtra != null?this.isExtra.hashCode():0);
         result = result * 37 + (this.subDesc != null?this.subDesc.hashCode():0);
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.desc != null) {
         builder.append(", desc=").append(this.desc);
      }

      if(this.link != null) {
         builder.append(", link=").append(this.link);
      }

      if(this.isExtra != null) {
         builder.append(", isExtra=").append(this.isExtra);
      }

      if(this.subDesc != null) {
         builder.append(", subDesc=").append(this.subDesc);
      }

      // The leading ", " of the first present field becomes the prefix. For example, desc "x" and
      // isExtra 1 give "GoodsPromotionsTipsInfo{desc=x, isExtra=1}", and with nothing set the
      // result is "GoodsPromotionsTipsInfo{}".
      return builder.replace(0, 2, "GoodsPromotionsTipsInfo{").append('}').toString();
   }

   /**
    * Public fields and fluent setters that only assign and return this. Each build() makes a new
    * message from the Builder's current values.
    */
   public static final class Builder extends Message.Builder<GoodsPromotionsTipsInfo, GoodsPromotionsTipsInfo.Builder> {
      public String desc;
      public String link;
      public Integer isExtra;
      public String subDesc;

      public GoodsPromotionsTipsInfo.Builder desc(String desc) {
         this.desc = desc;
         return this;
      }

      public GoodsPromotionsTipsInfo.Builder link(String link) {
         this.link = link;
         return this;
      }

      public GoodsPromotionsTipsInfo.Builder isExtra(Integer isExtra) {
         this.isExtra = isExtra;
         return this;
      }

      public GoodsPromotionsTipsInfo.Builder subDesc(String subDesc) {
         this.subDesc = subDesc;
         return this;
      }

      @Override
      public GoodsPromotionsTipsInfo build() {
         return new GoodsPromotionsTipsInfo(this.desc, this.link, this.isExtra, this.subDesc, super.buildUnknownFields());
      }
   }

   private static final class ProtoAdapter_GoodsPromotionsTipsInfo extends ProtoAdapter<GoodsPromotionsTipsInfo> {
      ProtoAdapter_GoodsPromotionsTipsInfo() {
         // LENGTH_DELIMITED means that when this message is a field of another message, it is
         // written as a length prefix followed by its bytes.
         super(FieldEncoding.LENGTH_DELIMITED, GoodsPromotionsTipsInfo.class);
      }

      @Override
      public int encodedSize(GoodsPromotionsTipsInfo value) {
         // Must equal what encode writes. isExtra 1 costs one key byte and one varint byte, 2 in
         // all. A negative isExtra is sign-extended to a 10-byte varint, 11 in all. desc "ab"
         // costs 1 + 1 + 2 = 4.
         return (value.desc != null?ProtoAdapter.STRING.encodedSizeWithTag(1, value.desc):0) + (value.link != null?ProtoAdapter.STRING.encodedSizeWithTag(2, value.link):0) + (value.isExtra != null?ProtoAdapter.INT32.encodedSizeWithTag(3, value.isExtra):0) + (value.subDesc != null?ProtoAdapter.STRING.encodedSizeWithTag(4, value.subDesc):0) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GoodsPromotionsTipsInfo value) throws IOException {
         if(value.desc != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.desc);
         }

         if(value.link != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link);
         }

         if(value.isExtra != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.isExtra);
         }

         if(value.subDesc != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.subDesc);
         }

         // Unknown bytes go out verbatim after the known tags, whatever their position was in the
         // input.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public GoodsPromotionsTipsInfo decode(ProtoReader reader) throws IOException {
         GoodsPromotionsTipsInfo.Builder builder = new GoodsPromotionsTipsInfo.Builder();
         // The token must be passed back to endMessage when nextTag returns -1, which marks the
         // end of this message.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            // A tag seen twice keeps only the last value, because each setter simply assigns.
            switch(tag) {
            case 1:
               builder.desc(ProtoAdapter.STRING.decode(reader));
               break;
            case 2:
               builder.link(ProtoAdapter.STRING.decode(reader));
               break;
            case 3:
               builder.isExtra(ProtoAdapter.INT32.decode(reader));
               break;
            case 4:
               builder.subDesc(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // Unrecognised tags are read by their wire type and stored as unknown fields, so
               // re-encoding reproduces them.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }
      }

      @Override
      public GoodsPromotionsTipsInfo redact(GoodsPromotionsTipsInfo value) {
         // Nothing here is marked for redaction, so the four values pass through unchanged and
         // only the unknown bytes are cleared.
         GoodsPromotionsTipsInfo.Builder builder = value.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
