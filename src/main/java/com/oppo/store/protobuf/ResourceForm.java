/*
 * Holds a media resource as an immutable Wire protobuf message with five optional strings and an
 * int32 timeleg under tags 1 to 6, each null when absent. The Builder gathers values and build()
 * creates the message; newBuilder() copies a message back into a Builder for editing. The private
 * adapter is the codec. encodedSize and encode emit the non-null fields and then any preserved
 * unknown bytes, and decode reads tags back into a Builder. equals and hashCode include the
 * unknown bytes, while toString lists only the non-null fields.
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
 * 富媒体资源配置
 */
public final class ResourceForm extends Message<ResourceForm, ResourceForm.Builder> {
  /**
   * Codec passed to every instance through super(ADAPTER, ...) and exposed for encoding or
   * decoding this message.
   */
  public static final ProtoAdapter<ResourceForm> ADAPTER = new ProtoAdapter_ResourceForm();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_PREVIEWIMAGE = "";

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_LINK = "";

  public static final Integer DEFAULT_TIMELEG = 0;

  public static final String DEFAULT_JSONURL = "";

  /**
   * 资源组件类型
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String type;

  /**
   * 资源图片链接
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String previewImage;

  /**
   * URL
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String url;

  /**
   * 资源目标地址连接
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String link;

  /**
   * 时长
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
  )
  public final Integer timeleg;

  /**
   * 富媒体资源配置
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String jsonUrl;

  public ResourceForm(String type, String previewImage, String url, String link, Integer timeleg,
      String jsonUrl) {
    // For messages built in code, which carry no unrecognized tags, so an empty ByteString is
    // passed.
    this(type, previewImage, url, link, timeleg, jsonUrl, ByteString.EMPTY);
  }

  public ResourceForm(String type, String previewImage, String url, String link, Integer timeleg,
      String jsonUrl, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes; the fields below are stored as given
    // with no null checks, so null means the field was absent.
    super(ADAPTER, unknownFields);
    this.type = type;
    this.previewImage = previewImage;
    this.url = url;
    this.link = link;
    this.timeleg = timeleg;
    this.jsonUrl = jsonUrl;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes into a fresh Builder, so edits to the builder never
    // change this message.
    Builder builder = new Builder();
    builder.type = type;
    builder.previewImage = previewImage;
    builder.url = url;
    builder.link = link;
    builder.timeleg = timeleg;
    builder.jsonUrl = jsonUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResourceForm)) return false;
    ResourceForm o = (ResourceForm) other;
    // Unknown bytes are compared first, so two messages with the same known fields still differ if
    // one kept extra tags from decoding; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(previewImage, o.previewImage)
        && Internal.equals(url, o.url)
        && Internal.equals(link, o.link)
        && Internal.equals(timeleg, o.timeleg)
        && Internal.equals(jsonUrl, o.jsonUrl);
  }

  @Override
  public int hashCode() {
    // hashCode is a field cached in the base Message, and 0 means it has not been computed yet.
    // Each step multiplies by 37 and adds a field's hash, with null counting as 0; a result that
    // happens to be 0 is simply recomputed on the next call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (previewImage != null ? previewImage.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (timeleg != null ? timeleg.hashCode() : 0);
      result = result * 37 + (jsonUrl != null ? jsonUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (previewImage != null) builder.append(", previewImage=").append(previewImage);
    if (url != null) builder.append(", url=").append(url);
    if (link != null) builder.append(", link=").append(link);
    if (timeleg != null) builder.append(", timeleg=").append(timeleg);
    if (jsonUrl != null) builder.append(", jsonUrl=").append(jsonUrl);
    // Every appended part starts with ", ", so replacing the first two characters drops the
    // leading separator: ", type=a" becomes "ResourceForm{type=a}". With nothing set, the empty
    // buffer becomes "ResourceForm{}".
    return builder.replace(0, 2, "ResourceForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ResourceForm, Builder> {
    public String type;

    public String previewImage;

    public String url;

    public String link;

    public Integer timeleg;

    public String jsonUrl;

    public Builder() {
    }

    /**
     * 资源组件类型
     */
    public Builder type(String type) {
      this.type = type;
      return this;
    }

    /**
     * 资源图片链接
     */
    public Builder previewImage(String previewImage) {
      this.previewImage = previewImage;
      return this;
    }

    /**
     * URL
     */
    public Builder url(String url) {
      this.url = url;
      return this;
    }

    /**
     * 资源目标地址连接
     */
    public Builder link(String link) {
      this.link = link;
      return this;
    }

    /**
     * 时长
     */
    public Builder timeleg(Integer timeleg) {
      this.timeleg = timeleg;
      return this;
    }

    /**
     * 富媒体资源配置
     */
    public Builder jsonUrl(String jsonUrl) {
      this.jsonUrl = jsonUrl;
      return this;
    }

    @Override
    public ResourceForm build() {
      // Unknown fields added during decode, or copied in by newBuilder, are joined into one
      // ByteString here.
      return new ResourceForm(type, previewImage, url, link, timeleg, jsonUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ResourceForm extends ProtoAdapter<ResourceForm> {
    ProtoAdapter_ResourceForm() {
      // LENGTH_DELIMITED makes Wire write this message with a length prefix when it is nested in
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, ResourceForm.class);
    }

    @Override
    public int encodedSize(ResourceForm value) {
      // Must match encode byte for byte, since this size becomes the length prefix when nested.
      // Each non-null field counts its key, length and payload; for example, type="ab" under tag 1
      // costs 1 + 1 + 2 = 4 bytes.
      return (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.type) : 0)
          + (value.previewImage != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.previewImage) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.url) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
          + (value.timeleg != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.timeleg) : 0)
          + (value.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.jsonUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResourceForm value) throws IOException {
      // Fields are written in tag order and only when non-null, so a decoded copy shows the same
      // fields as present.
      if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
      if (value.previewImage != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.previewImage);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      if (value.timeleg != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.timeleg);
      if (value.jsonUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.jsonUrl);
      // Unrecognized fields kept from decoding are appended raw after the known ones, so they
      // survive a decode-then-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ResourceForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be passed to endMessage after the loop so the reader returns to the bounds
      // of the enclosing message.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; a repeated tag overwrites the
      // earlier value because each setter replaces it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.previewImage(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.timeleg(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.jsonUrl(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // A tag this schema does not know is read with the raw adapter for its wire type and
            // kept on the builder rather than dropped.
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
    public ResourceForm redact(ResourceForm value) {
      // No field here is marked redacted, so only the unknown bytes are removed and the known
      // fields are copied as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
