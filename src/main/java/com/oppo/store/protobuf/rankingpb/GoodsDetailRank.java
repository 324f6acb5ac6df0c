/*
 * Holds one ranking entry as an immutable Wire protobuf message with four optional fields: url,
 * text and link strings on tags 1, 2 and 4, and an int64 rankId on tag 3. The nested adapter reads
 * wire bytes into a Builder and then into an instance, and writes an instance back, skipping each
 * null field. Tags it does not know are kept as unknown fields, so they survive a decode followed
 * by a re-encode. newBuilder copies the values out for editing, and build turns them into a new
 * message.
 */
package com.oppo.store.protobuf.rankingpb;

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
  public static final ProtoAdapter<GoodsDetailRank> ADAPTER = new ProtoAdapter_GoodsDetailRank();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_TEXT = "";

  public static final Long DEFAULT_RANKID = 0L;

  public static final String DEFAULT_LINK = "";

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

  /**
   * Encoded as a varint: 5 takes one byte after the tag, while any negative value takes ten.
   */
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

  public GoodsDetailRank(String url, String text, Long rankId, String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.text = text;
    this.rankId = rankId;
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.text = text;
    builder.rankId = rankId;
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsDetailRank)) return false;
    GoodsDetailRank o = (GoodsDetailRank) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(text, o.text)
        && Internal.equals(rankId, o.rankId)
        && Internal.equals(link, o.link);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache inherited from Message, and 0 means not yet computed, so a message
    // whose hash really is 0 recomputes it on every call; fields mix in order with multiplier 37
    // and a null field counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (rankId != null ? rankId.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    if (text != null) builder.append(", text=").append(text);
    if (rankId != null) builder.append(", rankId=").append(rankId);
    if (link != null) builder.append(", link=").append(link);
    // Each present field adds a ", name=value" piece, and replacing the first two characters swaps
    // the leading comma and space for the class name: with only url "a" this gives
    // GoodsDetailRank{url=a}, and with every field null the empty buffer still yields
    // GoodsDetailRank{}.
    return builder.replace(0, 2, "GoodsDetailRank{").append('}').toString();
  }

  private static final class ProtoAdapter_GoodsDetailRank extends ProtoAdapter<GoodsDetailRank> {
    ProtoAdapter_GoodsDetailRank() {
      super(FieldEncoding.LENGTH_DELIMITED, GoodsDetailRank.class);
    }

    @Override
    public GoodsDetailRank decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // nextTag returns -1 at the end of this message's bytes; a repeated tag calls the setter
      // again, so the last value wins.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.rankId(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are read with the raw adapter for their wire type and stored on the
            // builder, so encode can write them back unchanged after the known fields.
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
    public void encode(ProtoWriter writer, GoodsDetailRank value) throws IOException {
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      if (value.rankId != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.rankId);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(GoodsDetailRank value) {
      // Must add up to exactly what encode writes: url "ab" costs 1 tag byte, 1 length byte and 2
      // data bytes = 4, and rankId 5 costs 1 tag byte plus 1 varint byte = 2, so those two alone
      // give 6.
      return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0)
          + (value.rankId != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.rankId) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
          + value.unknownFields().size();
    }

    @Override
    public GoodsDetailRank redact(GoodsDetailRank value) {
      // Keeps all four fields as they are and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder filled by decode and newBuilder; its public fields may stay null, and build
   * passes them straight to the constructor together with the unknown fields gathered so far.
   */
  public static final class Builder extends Message.Builder<GoodsDetailRank, Builder> {
    public String url;

    public String text;

    public Long rankId;

    public String link;

    public Builder() {
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder rankId(Long rankId) {
      this.rankId = rankId;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public GoodsDetailRank build() {
      return new GoodsDetailRank(url, text, rankId, link, super.buildUnknownFields());
    }
  }
}
