/*
 * Holds one live-stream card as an immutable Wire protobuf message and converts it to and from
 * bytes through the nested adapter. A message comes from a constructor or from Builder.build, and
 * newBuilder goes the other way, so a change means copying into a builder, setting fields and
 * building again. encodedSize and encode visit tags 1 to 5 in the same order and both skip null
 * fields, while decode fills a Builder tag by tag. Bytes under unknown tags are kept as unknown
 * fields and written back after the known ones.
 */
package com.oppo.store.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * The live stream shown on a card: room id, whether it is a preview (1) or live/replay, the card style (goods or comments), the link and how it opens.
 * Field numbers follow the order of the fields below.
 */
public final class LiveInfoVT extends Message<LiveInfoVT, LiveInfoVT.Builder> {
  /**
   * Passed to super by the constructor, so every LiveInfoVT is serialised through this one
   * adapter.
   */
  public static final ProtoAdapter<LiveInfoVT> ADAPTER = new ProtoAdapter_LiveInfoVT();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long roomId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isAdvance;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer liveStyle;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer jumpType;

  /**
   * Gives a message with no unknown fields; each of the five values may be null, meaning absent on
   * the wire.
   */
  public LiveInfoVT(Long roomId, Integer isAdvance, Integer liveStyle, String link, Integer jumpType) {
    this(roomId, isAdvance, liveStyle, link, jumpType, ByteString.EMPTY);
  }

  public LiveInfoVT(Long roomId, Integer isAdvance, Integer liveStyle, String link, Integer jumpType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.roomId = roomId;
    this.isAdvance = isAdvance;
    this.liveStyle = liveStyle;
    this.link = link;
    this.jumpType = jumpType;
  }

  /**
   * Starts the builder from this message's five values and its unknown fields, so changing one
   * field keeps the rest.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.roomId = roomId;
    builder.isAdvance = isAdvance;
    builder.liveStyle = liveStyle;
    builder.link = link;
    builder.jumpType = jumpType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveInfoVT)) return false;
    LiveInfoVT o = (LiveInfoVT) other;
    // Unknown fields take part in equality, so two cards with the same five values but different
    // extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(roomId, o.roomId)
        && Internal.equals(isAdvance, o.isAdvance)
        && Internal.equals(liveStyle, o.liveStyle)
        && Internal.equals(link, o.link)
        && Internal.equals(jumpType, o.jumpType);
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 37 and adds the next field's hash, a null adding 0. With
    // unknown-fields hash h, roomId 5 and every other field null, the result is (h*37+5)*37^4,
    // wrapping on int overflow, and it is cached with 0 meaning not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
      result = result * 37 + (isAdvance != null ? isAdvance.hashCode() : 0);
      result = result * 37 + (liveStyle != null ? liveStyle.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (jumpType != null ? jumpType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (roomId != null) builder.append(", roomId=").append(roomId);
    if (isAdvance != null) builder.append(", isAdvance=").append(isAdvance);
    if (liveStyle != null) builder.append(", liveStyle=").append(liveStyle);
    if (link != null) builder.append(", link=").append(link);
    if (jumpType != null) builder.append(", jumpType=").append(jumpType);
    // Every present field adds a leading ", ", and replacing the first two characters swaps that
    // separator for the class name. With nothing set the builder is empty, so the output is
    // "LiveInfoVT{}".
    return builder.replace(0, 2, "LiveInfoVT{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LiveInfoVT, Builder> {
    public Long roomId;

    public Integer isAdvance;

    public Integer liveStyle;

    public String link;

    public Integer jumpType;

    public Builder() {
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder isAdvance(Integer isAdvance) {
      this.isAdvance = isAdvance;
      return this;
    }

    public Builder liveStyle(Integer liveStyle) {
      this.liveStyle = liveStyle;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder jumpType(Integer jumpType) {
      this.jumpType = jumpType;
      return this;
    }

    @Override
    public LiveInfoVT build() {
      return new LiveInfoVT(roomId, isAdvance, liveStyle, link, jumpType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiveInfoVT extends ProtoAdapter<LiveInfoVT> {
    ProtoAdapter_LiveInfoVT() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveInfoVT.class);
    }

    @Override
    public int encodedSize(LiveInfoVT value) {
      // Must add up to exactly what encode writes. Every key here is one byte: roomId 300 costs
      // 1+2=3 bytes, link "abc" costs 1+1+3=5, and a negative INT32 such as jumpType -1 is
      // sign-extended to 10 varint bytes, 11 with its key.
      return (value.roomId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.roomId) : 0)
          + (value.isAdvance != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.isAdvance) : 0)
          + (value.liveStyle != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.liveStyle) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
          + (value.jumpType != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.jumpType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveInfoVT value) throws IOException {
      // A null field writes nothing, so it decodes back as null rather than as zero or an empty
      // string.
      if (value.roomId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.roomId);
      if (value.isAdvance != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.isAdvance);
      if (value.liveStyle != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.liveStyle);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      if (value.jumpType != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.jumpType);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveInfoVT decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag that appears more than once overwrites the earlier value through its builder setter,
      // so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.roomId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.isAdvance(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.liveStyle(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.jumpType(ProtoAdapter.INT32.decode(reader)); break;
          // Any other tag is read as raw data of its wire type and kept, so fields this class does
          // not know survive a decode and encode round trip.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // Runs only after nextTag has returned -1, closing the message opened by beginMessage with
      // the same token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LiveInfoVT redact(LiveInfoVT value) {
      // Only the unknown fields are dropped; no known field is cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
