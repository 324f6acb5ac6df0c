/*
 * Defines an immutable Wire protobuf message with five optional fields, two INT32 and three
 * STRING, plus any unrecognized wire data kept as unknown fields. Instances come from the nested
 * Builder or from the nested adapter, whose decode fills a Builder tag by tag and then calls
 * build. Encoding goes through the same adapter, which writes only non-null fields in tag order
 * and then the unknown bytes, so decoding and then re-encoding carries unrecognized fields
 * through.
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

public final class MediaInfo extends Message<MediaInfo, MediaInfo.Builder> {
  /**
   * Shared codec for this message; the constructor hands it to the base class, and NewProduct uses
   * it for its nested list.
   */
  public static final ProtoAdapter<MediaInfo> ADAPTER = new ProtoAdapter_MediaInfo();

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants is applied by the constructor, Builder or decoder here; a field
   * absent from the input stays null.
   */
  public static final Integer DEFAULT_TYPE = 0;

  public static final Integer DEFAULT_RATIO = 0;

  public static final String DEFAULT_VIDEO = "";

  public static final String DEFAULT_PIC = "";

  public static final String DEFAULT_SKIPLINK = "";

  /**
   * 资源类型
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  /**
   * 图片比例
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer ratio;

  /**
   * 视频url
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String video;

  /**
   * 图片URL
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pic;

  /**
   * 跳转链接
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String skipLink;

  public MediaInfo(Integer type, Integer ratio, String video, String pic, String skipLink) {
    this(type, ratio, video, pic, skipLink, ByteString.EMPTY);
  }

  public MediaInfo(Integer type, Integer ratio, String video, String pic, String skipLink,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.ratio = ratio;
    this.video = video;
    this.pic = pic;
    this.skipLink = skipLink;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.ratio = ratio;
    builder.video = video;
    builder.pic = pic;
    builder.skipLink = skipLink;
    // Carrying the unknown fields over means newBuilder().build() yields a message equal to this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MediaInfo)) return false;
    MediaInfo o = (MediaInfo) other;
    // Unknown fields take part in equality, so two messages with identical known fields differ if
    // only one was decoded with extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(ratio, o.ratio)
        && Internal.equals(video, o.video)
        && Internal.equals(pic, o.pic)
        && Internal.equals(skipLink, o.skipLink);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, and zero means not yet computed, so a message
    // whose hash really is zero recomputes it on every call; null fields add 0 to the chain.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (ratio != null ? ratio.hashCode() : 0);
      result = result * 37 + (video != null ? video.hashCode() : 0);
      result = result * 37 + (pic != null ? pic.hashCode() : 0);
      result = result * 37 + (skipLink != null ? skipLink.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (ratio != null) builder.append(", ratio=").append(ratio);
    if (video != null) builder.append(", video=").append(video);
    if (pic != null) builder.append(", pic=").append(pic);
    if (skipLink != null) builder.append(", skipLink=").append(skipLink);
    // Each present field is appended with a leading comma and space, then the first two characters
    // are replaced by the prefix: type=1 and pic=a give ", type=1, pic=a" and then
    // "MediaInfo{type=1, pic=a}"; with nothing set the result is "MediaInfo{}".
    return builder.replace(0, 2, "MediaInfo{").append('}').toString();
  }

  /**
   * Mutable holder whose public fields and chaining setters can be set in any order; null means
   * the field is absent and will not be encoded.
   */
  public static final class Builder extends Message.Builder<MediaInfo, Builder> {
    public Integer type;

    public Integer ratio;

    public String video;

    public String pic;

    public String skipLink;

    public Builder() {
    }

    /**
     * 资源类型
     */
    public Builder setType(Integer type) {
      this.type = type;
      return this;
    }

    /**
     * 图片比例
     */
    public Builder setRatio(Integer ratio) {
      this.ratio = ratio;
      return this;
    }

    /**
     * 视频url
     */
    public Builder setVideo(String video) {
      this.video = video;
      return this;
    }

    /**
     * 图片URL
     */
    public Builder setPic(String pic) {
      this.pic = pic;
      return this;
    }

    /**
     * 跳转链接
     */
    public Builder setSkipLink(String skipLink) {
      this.skipLink = skipLink;
      return this;
    }

    @Override
    public MediaInfo build() {
      return new MediaInfo(type, ratio, video, pic, skipLink, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MediaInfo extends ProtoAdapter<MediaInfo> {
    ProtoAdapter_MediaInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, MediaInfo.class);
    }

    @Override
    public int encodedSize(MediaInfo value) {
      // Size is the key plus value of each present field, plus the raw unknown bytes; for example
      // type=150 costs one key byte and two varint bytes, and video=abc costs one key byte, one
      // length byte and three data bytes, 8 bytes in total.
      return (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0)
          + (value.ratio != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.ratio) : 0)
          + (value.video != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.video) : 0)
          + (value.pic != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.pic) : 0)
          + (value.skipLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.skipLink) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MediaInfo value) throws IOException {
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      if (value.ratio != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ratio);
      if (value.video != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.video);
      if (value.pic != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pic);
      if (value.skipLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.skipLink);
      // Unknown bytes always go after the known fields, wherever they appeared in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MediaInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs this call with endMessage, which closes this message's bounds in the
      // reader.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen more than once overwrites through the setter, so the last value in the
          // input wins.
          case 1: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setRatio(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setVideo(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setPic(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setSkipLink(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and stored
            // rather than skipped, so they survive re-encoding.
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
    public MediaInfo redact(MediaInfo value) {
      // Redaction here only drops unknown fields; every known field keeps its value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
