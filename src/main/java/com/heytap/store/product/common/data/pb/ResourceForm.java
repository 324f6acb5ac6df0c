/*
 * Holds eight optional values as an immutable Wire protobuf message: strings at tags 1 to 4, 6 and
 * 7, an INT32 at tag 5 and a BOOL at tag 8. A Builder builds and copies it, and a private
 * ProtoAdapter does the binary form. decode sets builder fields tag by tag until the reader
 * reports the end of the message, and keeps any other tag as an unknown field. encode writes the
 * non-null fields in tag order and then those unknown bytes. A null field never reaches the wire,
 * while an empty string or a false flag does.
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

/**
 * A gallery, detail or package resource of a GoodsDetailForm: its type, preview image, url, link, length, json url and title.
 * Field tags follow the order of the fields of the JSON bean of the same name in productdetail/data/newdata; no .proto of this message is in the tree.
 */
public final class ResourceForm extends Message<ResourceForm, ResourceForm.Builder> {
  /**
   * Passed to Message by each constructor and used whenever an instance is encoded.
   */
  public static final ProtoAdapter<ResourceForm> ADAPTER = new ProtoAdapter_ResourceForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String previewImage;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  /**
   * Boxed INT32, where null means absent; the shown code gives no unit or range.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer timeleg;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String jsonUrl;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * Has three states: null is left off the wire, while false and true are both written.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean logistics;

  /**
   * Directly constructed messages carry no unknown fields.
   */
  public ResourceForm(String type, String previewImage, String url, String link, Integer timeleg, String jsonUrl, String title, Boolean logistics) {
    this(type, previewImage, url, link, timeleg, jsonUrl, title, logistics, ByteString.EMPTY);
  }

  /**
   * Arguments follow tag order, so type comes first and logistics comes last.
   */
  public ResourceForm(String type, String previewImage, String url, String link, Integer timeleg, String jsonUrl, String title, Boolean logistics, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.previewImage = previewImage;
    this.url = url;
    this.link = link;
    this.timeleg = timeleg;
    this.jsonUrl = jsonUrl;
    this.title = title;
    this.logistics = logistics;
  }

  @Override
  public Builder newBuilder() {
    // Copies all eight values and the unknown fields, so an unmodified builder rebuilds an equal
    // message.
    Builder builder = new Builder();
    builder.type = type;
    builder.previewImage = previewImage;
    builder.url = url;
    builder.link = link;
    builder.timeleg = timeleg;
    builder.jsonUrl = jsonUrl;
    builder.title = title;
    builder.logistics = logistics;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResourceForm)) return false;
    ResourceForm o = (ResourceForm) other;
    // Equality also needs identical unknown-field bytes, so two decodes that differ only in an
    // unrecognised tag are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(previewImage, o.previewImage)
        && Internal.equals(url, o.url)
        && Internal.equals(link, o.link)
        && Internal.equals(timeleg, o.timeleg)
        && Internal.equals(jsonUrl, o.jsonUrl)
        && Internal.equals(title, o.title)
        && Internal.equals(logistics, o.logistics);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field after the first call. A computed 0 is
    // indistinguishable from an empty cache and is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (previewImage != null ? previewImage.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (timeleg != null ? timeleg.hashCode() : 0);
      result = result * 37 + (jsonUrl != null ? jsonUrl.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (logistics != null ? logistics.hashCode() : 0);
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
    if (title != null) builder.append(", title=").append(title);
    if (logistics != null) builder.append(", logistics=").append(logistics);
    if (builder.length() == 0) return "ResourceForm{}";
    // The first field's leading ", " is swapped for the type name. For example, type "img" and
    // logistics false give ResourceForm{type=img, logistics=false}.
    return builder.replace(0, 2, "ResourceForm{").append('}').toString();
  }

  /**
   * Its fields are public and mutable and its setters chain; no field is required, so build never
   * fails for a missing value.
   */
  public static final class Builder extends Message.Builder<ResourceForm, Builder> {
    public String type;
    public String previewImage;
    public String url;
    public String link;
    public Integer timeleg;
    public String jsonUrl;
    public String title;
    public Boolean logistics;

    public Builder() {
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder previewImage(String previewImage) {
      this.previewImage = previewImage;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder timeleg(Integer timeleg) {
      this.timeleg = timeleg;
      return this;
    }

    public Builder jsonUrl(String jsonUrl) {
      this.jsonUrl = jsonUrl;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder logistics(Boolean logistics) {
      this.logistics = logistics;
      return this;
    }

    @Override
    public ResourceForm build() {
      // buildUnknownFields returns the unknown fields collected so far, which are empty unless
      // decode or newBuilder added some.
      return new ResourceForm(type, previewImage, url, link, timeleg, jsonUrl, title, logistics, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ResourceForm extends ProtoAdapter<ResourceForm> {
    ProtoAdapter_ResourceForm() {
      super(FieldEncoding.LENGTH_DELIMITED, ResourceForm.class);
    }

    @Override
    public int encodedSize(ResourceForm value) {
      // Must equal what encode writes, because enclosing messages use it for their length prefix.
      // For example, logistics false costs two bytes, and timeleg 100 costs two bytes while
      // timeleg 200 costs three. A negative timeleg costs eleven bytes, as INT32 sign-extends it.
      return (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.type) : 0)
          + (value.previewImage != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.previewImage) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.url) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
          + (value.timeleg != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.timeleg) : 0)
          + (value.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.jsonUrl) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.title) : 0)
          + (value.logistics != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.logistics) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResourceForm value) throws IOException {
      // Known fields are written in ascending tag order, and the preserved unknown bytes follow.
      if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
      if (value.previewImage != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.previewImage);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      if (value.timeleg != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.timeleg);
      if (value.jsonUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.jsonUrl);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.title);
      if (value.logistics != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.logistics);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ResourceForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the message's end. If a tag is repeated, the last
      // value wins, because each setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.previewImage(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.timeleg(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.jsonUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.logistics(ProtoAdapter.BOOL.decode(reader)); break;
          // An unknown tag is read with the encoding peeked from its key and stored, so encode can
          // write it back.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Ends the scope opened by beginMessage so reading can continue in an enclosing message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ResourceForm redact(ResourceForm value) {
      // No field is marked redacted, so all eight values remain and only the unknown fields are
      // removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
