/*
 * Immutable protobuf message describing a video through six optional fields: a link, a duration as
 * a 64-bit integer, width and height as 32-bit integers, and two further strings, cover and
 * blurCover. Instances come from the constructors or from Builder, which the nested adapter also
 * fills while decoding, and newBuilder copies an instance back into a builder for edits. The
 * static ADAPTER writes fields in tag order 1 to 6, skipping nulls, and then appends any unknown
 * bytes kept from an earlier decode. Messages carrying fields this class does not define therefore
 * pass through unchanged.
 */
package com.heytap.store.product_support.data.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ThirdVideoVO extends Message<ThirdVideoVO, ThirdVideoVO.Builder> {
  public static final ProtoAdapter<ThirdVideoVO> ADAPTER = new ProtoAdapter_ThirdVideoVO();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_URL = "";

  public static final Long DEFAULT_DURATION = 0L;

  public static final Integer DEFAULT_WIDTH = 0;

  public static final Integer DEFAULT_HEIGHT = DEFAULT_WIDTH;

  public static final String DEFAULT_COVER = "";

  public static final String DEFAULT_BLURCOVER = "";

  /**
   * 视频链接
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * 时长
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long duration;

  /**
   * 宽
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  /**
   * 高
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer height;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cover;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String blurCover;

  public ThirdVideoVO(String url, Long duration, Integer width, Integer height, String cover,
      String blurCover) {
    this(url, duration, width, height, cover, blurCover, ByteString.EMPTY);
  }

  /**
   * This takes the already-encoded bytes of fields outside tags 1 to 6; the six-argument form
   * passes ByteString.EMPTY.
   */
  public ThirdVideoVO(String url, Long duration, Integer width, Integer height, String cover,
      String blurCover, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.duration = duration;
    this.width = width;
    this.height = height;
    this.cover = cover;
    this.blurCover = blurCover;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.duration = duration;
    builder.width = width;
    builder.height = height;
    builder.cover = cover;
    builder.blurCover = blurCover;
    // Without this step the copy would lose fields decoded from the wire that this class does not
    // model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ThirdVideoVO)) return false;
    ThirdVideoVO o = (ThirdVideoVO) other;
    // Unknown bytes are compared first, then each field null-safely, so a message carrying extra
    // wire data never equals one without it.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(duration, o.duration)
        && Internal.equals(width, o.width)
        && Internal.equals(height, o.height)
        && Internal.equals(cover, o.cover)
        && Internal.equals(blurCover, o.blurCover);
  }

  @Override
  public int hashCode() {
    // Caching in the inherited hashCode field is valid because every field is final, and zero
    // stands for not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (cover != null ? cover.hashCode() : 0);
      result = result * 37 + (blurCover != null ? blurCover.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    if (duration != null) builder.append(", duration=").append(duration);
    if (width != null) builder.append(", width=").append(width);
    if (height != null) builder.append(", height=").append(height);
    if (cover != null) builder.append(", cover=").append(cover);
    if (blurCover != null) builder.append(", blurCover=").append(blurCover);
    // This drops the leading ', ' of the first present field. With only width 1080 and height 720
    // set, the result is 'ThirdVideoVO{width=1080, height=720}'.
    return builder.replace(0, 2, "ThirdVideoVO{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ThirdVideoVO, Builder> {
    /**
     * These fields are public and mutable, and build reads them as they stand with no checks, so
     * any of them may be left null.
     */
    public String url;

    public Long duration;

    public Integer width;

    public Integer height;

    public String cover;

    public String blurCover;

    public Builder() {
    }

    /**
     * 视频链接
     */
    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    /**
     * 时长
     */
    public Builder setDuration(Long duration) {
      this.duration = duration;
      return this;
    }

    /**
     * 宽
     */
    public Builder setWidth(Integer width) {
      this.width = width;
      return this;
    }

    /**
     * 高
     */
    public Builder setHeight(Integer height) {
      this.height = height;
      return this;
    }

    public Builder setCover(String cover) {
      this.cover = cover;
      return this;
    }

    public Builder setBlurCover(String blurCover) {
      this.blurCover = blurCover;
      return this;
    }

    @Override
    public ThirdVideoVO build() {
      // Unknown fields gathered through addUnknownField or addUnknownFields are packed into the
      // bytes passed to the constructor.
      return new ThirdVideoVO(url, duration, width, height, cover, blurCover, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ThirdVideoVO extends ProtoAdapter<ThirdVideoVO> {
    ProtoAdapter_ThirdVideoVO() {
      super(FieldEncoding.LENGTH_DELIMITED, ThirdVideoVO.class);
    }

    @Override
    public int encodedSize(ThirdVideoVO value) {
      // This has to equal the byte count encode produces, or length prefixes written from it would
      // not match the body. Numbers are varints: width 1080 costs 1 tag byte plus 2 value bytes,
      // and a negative width or height costs 1 plus 10 because INT32 sign-extends to 64 bits.
      return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
          + (value.duration != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.duration) : 0)
          + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.width) : 0)
          + (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.height) : 0)
          + (value.cover != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.cover) : 0)
          + (value.blurCover != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.blurCover) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ThirdVideoVO value) throws IOException {
      // Known fields go out in tag order before the unknown bytes, and a null field writes nothing
      // at all, not even its tag.
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (value.duration != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.duration);
      if (value.width != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.width);
      if (value.height != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.height);
      if (value.cover != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.cover);
      if (value.blurCover != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.blurCover);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ThirdVideoVO decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag reports -1 at the end of this message. Tags may arrive in any
      // order, and a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setDuration(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.setWidth(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setHeight(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setCover(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setBlurCover(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // For a tag outside 1 to 6, the wire encoding is peeked so the value can be consumed
            // with the matching raw adapter and stored rather than dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // This closes the bounds opened by beginMessage; fields never seen stay null in the built
      // message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ThirdVideoVO redact(ThirdVideoVO value) {
      Builder builder = value.newBuilder();
      // Redaction here only discards unknown bytes, and the six known fields are copied unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
