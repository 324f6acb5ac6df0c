/*
 * Wire protobuf message carrying an optional meta (tag 1) and an optional detail (tag 2), with any
 * unrecognised tags kept as unknown fields. Instances are immutable: callers build them through
 * Builder, and newBuilder copies one back into a builder for edits. The nested ProtoAdapter is the
 * single codec: it sizes, writes, reads and redacts the message, delegating each present field to
 * that field type's own ADAPTER.
 */
package com.heytap.store.business.personal.own.data.protobuf;

import com.heytap.store.base.core.protobuf.Meta;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class HeytapPayEntryInfo extends Message<HeytapPayEntryInfo, HeytapPayEntryInfo.Builder> {
   private static final long serialVersionUID = 0L;
   /**
    * Shared codec for this type, used by the superclass constructor and by any enclosing message
    * that embeds this one.
    */
   public static final ProtoAdapter<HeytapPayEntryInfo> ADAPTER = new ProtoAdapter_HeytapPayEntryInfo();
   @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
   )
   public final com.heytap.store.base.core.protobuf.Meta meta;
   @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.EntryInfoDetail#ADAPTER"
   )
   public final EntryInfoDetail detail;

   /**
    * Convenience form for new messages, which start with no unknown fields.
    */
   public HeytapPayEntryInfo(com.heytap.store.base.core.protobuf.Meta meta, EntryInfoDetail detail) {
      this(meta, detail, ByteString.EMPTY);
   }

   public HeytapPayEntryInfo(com.heytap.store.base.core.protobuf.Meta meta, EntryInfoDetail detail, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.meta = meta;
      this.detail = detail;
   }

   /**
    * Copies both fields and the unknown fields, so building the result right away gives an equal
    * message.
    */
   @Override
   public HeytapPayEntryInfo.Builder newBuilder() {
      HeytapPayEntryInfo.Builder builder = new HeytapPayEntryInfo.Builder();
      builder.meta = this.meta;
      builder.detail = this.detail;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof HeytapPayEntryInfo)) {
         return false;
      } else {
         HeytapPayEntryInfo o = (HeytapPayEntryInfo)other;
         // Unknown fields are compared first, then meta and detail through Internal.equals, which
         // treats two nulls as equal.
         return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.meta, o.meta)?false:Internal.equals(this.detail, o.detail));
      }
   }

   @Override
   public int hashCode() {
      // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
      // message whose hash really is 0 is recomputed on every call.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.meta != null?this.meta.hashCode():0);
         result = result * 37 + (this.detail != null?this.detail.hashCode():0);
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.meta != null) {
         builder.append(", meta=").append(this.meta);
      }

      if(this.detail != null) {
         builder.append(", detail=").append(this.detail);
      }

      // Each present field adds a leading ", "; replacing the first two characters swaps that for
      // the class prefix, e.g. ", meta=M" becomes "HeytapPayEntryInfo{meta=M}", and with neither
      // field set the empty builder becomes "HeytapPayEntryInfo{}".
      return builder.replace(0, 2, "HeytapPayEntryInfo{").append('}').toString();
   }

   public static final class Builder extends Message.Builder<HeytapPayEntryInfo, HeytapPayEntryInfo.Builder> {
      public com.heytap.store.base.core.protobuf.Meta meta;
      public EntryInfoDetail detail;

      public HeytapPayEntryInfo.Builder meta(com.heytap.store.base.core.protobuf.Meta meta) {
         this.meta = meta;
         return this;
      }

      public HeytapPayEntryInfo.Builder detail(EntryInfoDetail detail) {
         this.detail = detail;
         return this;
      }

      @Override
      public HeytapPayEntryInfo build() {
         // Unknown fields gathered while decoding travel into the built message here.
         return new HeytapPayEntryInfo(this.meta, this.detail, super.buildUnknownFields());
      }
   }

   private static final class ProtoAdapter_HeytapPayEntryInfo extends ProtoAdapter<HeytapPayEntryInfo> {
      ProtoAdapter_HeytapPayEntryInfo() {
         // Embedded messages are written length-prefixed, hence this encoding.
         super(FieldEncoding.LENGTH_DELIMITED, HeytapPayEntryInfo.class);
      }

      @Override
      public int encodedSize(HeytapPayEntryInfo value) {
         // Null fields cost nothing; the unknown bytes are counted as-is, matching what encode
         // writes.
         return (value.meta != null?com.heytap.store.base.core.protobuf.Meta.ADAPTER.encodedSizeWithTag(1, value.meta):0) + (value.detail != null?EntryInfoDetail.ADAPTER.encodedSizeWithTag(2, value.detail):0) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, HeytapPayEntryInfo value) throws IOException {
         if(value.meta != null) {
            com.heytap.store.base.core.protobuf.Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
         }

         if(value.detail != null) {
            EntryInfoDetail.ADAPTER.encodeWithTag(writer, 2, value.detail);
         }

         // Unknown fields are written after the known ones, so tags this class does not declare
         // survive a decode and re-encode.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public HeytapPayEntryInfo decode(ProtoReader reader) throws IOException {
         HeytapPayEntryInfo.Builder builder = new HeytapPayEntryInfo.Builder();
         // The token from beginMessage must be handed back to endMessage once nextTag reports the
         // end with -1.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               builder.meta(com.heytap.store.base.core.protobuf.Meta.ADAPTER.decode(reader));
               break;
            case 2:
               builder.detail(EntryInfoDetail.ADAPTER.decode(reader));
               break;
            default:
               // Any other tag is read raw in its own wire encoding and kept rather than dropped.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }
      }

      @Override
      public HeytapPayEntryInfo redact(HeytapPayEntryInfo value) {
         HeytapPayEntryInfo.Builder builder = value.newBuilder();
         if(builder.meta != null) {
            builder.meta = com.heytap.store.base.core.protobuf.Meta.ADAPTER.redact(builder.meta);
         }

         if(builder.detail != null) {
            builder.detail = EntryInfoDetail.ADAPTER.redact(builder.detail);
         }

         // Redaction runs on both nested messages and discards unknown fields, whose contents
         // cannot be inspected.
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
