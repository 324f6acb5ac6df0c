/*
 * Defines an immutable protobuf message, using the Wire runtime, with four optional values
 * (strings url, text and link, and a 64-bit rankId) plus any unrecognised field bytes read off the
 * wire. The Builder gathers values and build() freezes them into a new instance, while
 * newBuilder() opens an existing instance for copy-and-change. The private adapter converts
 * instances to bytes and back. decode fills a Builder one tag at a time, and encode and
 * encodedSize walk the same four tags in order, leaving out any null field.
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

public final class GoodsDetailRank extends Message<GoodsDetailRank, GoodsDetailRank.Builder> {
   private static final long serialVersionUID = 0L;
   public static final ProtoAdapter<GoodsDetailRank> ADAPTER = new ProtoAdapter_GoodsDetailRank();
   public static final String DEFAULT_LINK = "";
   public static final String DEFAULT_TEXT = "";
   public static final String DEFAULT_URL = "";
   public static final Long DEFAULT_RANKID = 0L;
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String url;
   @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String text;
   @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
   )
   public final Long rankId;
   @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String link;

   public GoodsDetailRank(String url, String text, Long rankId, String link) {
      this(url, text, rankId, link, ByteString.EMPTY);
   }

   /**
    * Values are stored as given with no checks, and null means the field is absent. unknownFields
    * holds the raw bytes of tags this class does not define, so they survive a decode and encode
    * round trip.
    */
   public GoodsDetailRank(String url, String text, Long rankId, String link, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.url = url;
      this.text = text;
      this.rankId = rankId;
      this.link = link;
   }

   @Override
   public GoodsDetailRank.Builder newBuilder() {
      // Every field reference and the unknown bytes are copied into a fresh Builder, so editing it
      // and calling build() gives a new message and leaves this one unchanged.
      GoodsDetailRank.Builder builder = new GoodsDetailRank.Builder();
      builder.url = this.url;
      builder.text = this.text;
      builder.rankId = this.rankId;
      builder.link = this.link;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof GoodsDetailRank)) {
         return false;
      } else {
         GoodsDetailRank o = (GoodsDetailRank)other;
         // Unknown bytes are compared first, then each field in tag order with a null-safe test,
         // and the first mismatch ends the check. Messages that differ only in unknown bytes are
         // therefore not equal.
         return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.url, o.url)?false:(!Internal.equals(this.text, o.text)?false:(!Internal.equals(this.rankId, o.rankId)?false:Internal.equals(this.link, o.link))));
      }
   }

   @Override
   public int hashCode() {
      // The cache lives in the base class, and 0 means not yet computed, so a message whose hash
      // really is 0 recomputes it on every call. Each step is result * 37 + field hash, with 0 for
      // a null field.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.url != null?this.url.hashCode():0);
         result = result * 37 + (this.text != null?this.text.hashCode():0);
         result = result * 37 + (this.rankId != null?this.rankId.hashCode():0);
         result = result * 37 + (this.link != null?this.link.hashCode():0);
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.url != null) {
         builder.append(", url=").append(this.url);
      }

      if(this.text != null) {
         builder.append(", text=").append(this.text);
      }

      if(this.rankId != null) {
         builder.append(", rankId=").append(this.rankId);
      }

      if(this.link != null) {
         builder.append(", link=").append(this.link);
      }

      // Every present field was appended with a leading ", ", and replacing the first two
      // characters swaps that separator for the prefix. For example, url "a" and rankId 5 give
      // "GoodsDetailRank{url=a, rankId=5}". With nothing set the buffer is empty and the result is
      // "GoodsDetailRank{}".
      return builder.replace(0, 2, "GoodsDetailRank{").append('}').toString();
   }

   public static final class Builder extends Message.Builder<GoodsDetailRank, GoodsDetailRank.Builder> {
      public String url;
      public String text;
      public Long rankId;
      public String link;

      public GoodsDetailRank.Builder url(String url) {
         this.url = url;
         return this;
      }

      public GoodsDetailRank.Builder text(String text) {
         this.text = text;
         return this;
      }

      public GoodsDetailRank.Builder rankId(Long rankId) {
         this.rankId = rankId;
         return this;
      }

      public GoodsDetailRank.Builder link(String link) {
         this.link = link;
         return this;
      }

      @Override
      public GoodsDetailRank build() {
         return new GoodsDetailRank(this.url, this.text, this.rankId, this.link, super.buildUnknownFields());
      }
   }

   private static final class ProtoAdapter_GoodsDetailRank extends ProtoAdapter<GoodsDetailRank> {
      ProtoAdapter_GoodsDetailRank() {
         super(FieldEncoding.LENGTH_DELIMITED, GoodsDetailRank.class);
      }

      @Override
      public int encodedSize(GoodsDetailRank value) {
         // This must match the bytes encode writes: each non-null field adds its key plus its
         // payload, and unknown bytes count as they are. url "abc" costs 1 key byte, 1 length byte
         // and 3 bytes, 5 in all. rankId 300 costs 1 key byte and a 2-byte varint, 3 in all.
         return (value.url != null?ProtoAdapter.STRING.encodedSizeWithTag(1, value.url):0) + (value.text != null?ProtoAdapter.STRING.encodedSizeWithTag(2, value.text):0) + (value.rankId != null?ProtoAdapter.INT64.encodedSizeWithTag(3, value.rankId):0) + (value.link != null?ProtoAdapter.STRING.encodedSizeWithTag(4, value.link):0) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GoodsDetailRank value) throws IOException {
         if(value.url != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
         }

         if(value.text != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
         }

         if(value.rankId != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.rankId);
         }

         if(value.link != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
         }

         writer.writeBytes(value.unknownFields());
      }

      @Override
      public GoodsDetailRank decode(ProtoReader reader) throws IOException {
         GoodsDetailRank.Builder builder = new GoodsDetailRank.Builder();
         // The token marks this message's bounds and must be returned to endMessage once nextTag
         // reports the end with -1.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            // A repeated tag overwrites the earlier value, since the Builder setters only assign.
            switch(tag) {
            case 1:
               builder.url(ProtoAdapter.STRING.decode(reader));
               break;
            case 2:
               builder.text(ProtoAdapter.STRING.decode(reader));
               break;
            case 3:
               builder.rankId(ProtoAdapter.INT64.decode(reader));
               break;
            case 4:
               builder.link(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // An unrecognised tag is read by its wire type and kept as an unknown field, not
               // dropped, so re-encoding writes it back after the known fields.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }
      }

      @Override
      public GoodsDetailRank redact(GoodsDetailRank value) {
         // No field is marked for redaction, so all four values are kept and only the
         // unknown-field bytes are removed.
         GoodsDetailRank.Builder builder = value.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
