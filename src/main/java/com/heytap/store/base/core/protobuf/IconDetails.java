/*
 * An immutable protobuf message read and written by Wire through ADAPTER. The builder collects
 * field values and unknown fields, and build() freezes them into a new instance. The adapter
 * writes each non-null field under its tag and then appends the preserved unknown-field bytes;
 * decoding reads the tags back into a builder, keeping any tag it does not know. equals and
 * hashCode include the unknown fields, and the hash is cached once it has been computed.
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
import java.util.List;

import okio.ByteString;

/**
 * One icon of an icon row: id, title, image (plain or animated JSON, each with a pressed/click variant), link, whether the link needs login (1) and its order. Tags 1 to 7 as in com.oppo.store.protobuf.IconDetails; the click variants follow.
 * Field numbers follow the order of the fields below.
 */
public final class IconDetails extends Message<IconDetails, IconDetails.Builder> {
  /**
   * A single shared adapter that the constructor passes to Message and that serialisation goes
   * through; it has to be initialised before any instance is created.
   */
  public static final ProtoAdapter<IconDetails> ADAPTER = new ProtoAdapter_IconDetails();

  private static final long serialVersionUID = 0L;

  /**
   * Every field is nullable, and null means absent: encodeWithTag writes nothing for null and
   * encodedSizeWithTag counts it as 0.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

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

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isLogin;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String jsonUrl;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer seq;

  /**
   * Tags 8 and 9 hold the click variants of the image and of the animated JSON image.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String clickUrl;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String jsonClickUrl;

  /**
   * Creates a message with no unknown fields.
   */
  public IconDetails(Long id, String title, String url, String link, Integer isLogin, String jsonUrl, Integer seq, String clickUrl, String jsonClickUrl) {
    this(id, title, url, link, isLogin, jsonUrl, seq, clickUrl, jsonClickUrl, ByteString.EMPTY);
  }

  /**
   * The values are stored as given, without copying or validation.
   */
  public IconDetails(Long id, String title, String url, String link, Integer isLogin, String jsonUrl, Integer seq, String clickUrl, String jsonClickUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.title = title;
    this.url = url;
    this.link = link;
    this.isLogin = isLogin;
    this.jsonUrl = jsonUrl;
    this.seq = seq;
    this.clickUrl = clickUrl;
    this.jsonClickUrl = jsonClickUrl;
  }

  /**
   * Copies every field and the unknown fields, so newBuilder().build() gives back an equal
   * message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.url = url;
    builder.link = link;
    builder.isLogin = isLogin;
    builder.jsonUrl = jsonUrl;
    builder.seq = seq;
    builder.clickUrl = clickUrl;
    builder.jsonClickUrl = jsonClickUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Unknown fields are compared first; Internal.equals treats two nulls as equal.
    if (other == this) return true;
    if (!(other instanceof IconDetails)) return false;
    IconDetails o = (IconDetails) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(title, o.title)
        && Internal.equals(url, o.url)
        && Internal.equals(link, o.link)
        && Internal.equals(isLogin, o.isLogin)
        && Internal.equals(jsonUrl, o.jsonUrl)
        && Internal.equals(seq, o.seq)
        && Internal.equals(clickUrl, o.clickUrl)
        && Internal.equals(jsonClickUrl, o.jsonClickUrl);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, where 0 means not yet computed. A hash
    // that really is 0 is recomputed on each call, which stays correct but is slower.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (isLogin != null ? isLogin.hashCode() : 0);
      result = result * 37 + (jsonUrl != null ? jsonUrl.hashCode() : 0);
      result = result * 37 + (seq != null ? seq.hashCode() : 0);
      result = result * 37 + (clickUrl != null ? clickUrl.hashCode() : 0);
      result = result * 37 + (jsonClickUrl != null ? jsonClickUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each field that is present is prefixed with ", ", and the leading two characters are then
    // replaced by "IconDetails{". Example: id=5 and title=A give "IconDetails{id=5, title=A}";
    // with every field null the result is "IconDetails{}".
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (title != null) builder.append(", title=").append(title);
    if (url != null) builder.append(", url=").append(url);
    if (link != null) builder.append(", link=").append(link);
    if (isLogin != null) builder.append(", isLogin=").append(isLogin);
    if (jsonUrl != null) builder.append(", jsonUrl=").append(jsonUrl);
    if (seq != null) builder.append(", seq=").append(seq);
    if (clickUrl != null) builder.append(", clickUrl=").append(clickUrl);
    if (jsonClickUrl != null) builder.append(", jsonClickUrl=").append(jsonClickUrl);
    return builder.replace(0, 2, "IconDetails{").append('}').toString();
  }

  /**
   * A mutable builder with public fields and chaining setters. Every field is optional and none is
   * checked.
   */
  public static final class Builder extends Message.Builder<IconDetails, Builder> {
    public Long id;
    public String title;
    public String url;
    public String link;
    public Integer isLogin;
    public String jsonUrl;
    public Integer seq;
    public String clickUrl;
    public String jsonClickUrl;

    public Builder() {
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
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

    public Builder isLogin(Integer isLogin) {
      this.isLogin = isLogin;
      return this;
    }

    public Builder jsonUrl(String jsonUrl) {
      this.jsonUrl = jsonUrl;
      return this;
    }

    public Builder seq(Integer seq) {
      this.seq = seq;
      return this;
    }

    public Builder clickUrl(String clickUrl) {
      this.clickUrl = clickUrl;
      return this;
    }

    public Builder jsonClickUrl(String jsonClickUrl) {
      this.jsonClickUrl = jsonClickUrl;
      return this;
    }

    @Override
    public IconDetails build() {
      // Unknown fields added while decoding, or copied by newBuilder, are carried into the new
      // message.
      return new IconDetails(id, title, url, link, isLogin, jsonUrl, seq, clickUrl, jsonClickUrl, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED because the message is embedded in other messages as length-prefixed bytes.
   */
  private static final class ProtoAdapter_IconDetails extends ProtoAdapter<IconDetails> {
    public ProtoAdapter_IconDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, IconDetails.class);
    }

    @Override
    public int encodedSize(IconDetails value) {
      // Must match encode byte for byte, since the size decides the length prefix; a new field has
      // to be added here, in encode and in decode.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.link)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.isLogin)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.jsonUrl)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.seq)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.clickUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.jsonClickUrl)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, IconDetails value) throws IOException {
      // Fields are written in ascending tag order, with the unknown-field bytes appended raw at
      // the end.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.isLogin);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.jsonUrl);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.seq);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.clickUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.jsonClickUrl);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public IconDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The begin/end token bounds this nested message, and nextTag returns -1 once its bytes run
      // out.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, the later value overwrites the earlier one.
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.isLogin(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.jsonUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.seq(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.clickUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.jsonClickUrl(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognised tag is read by its wire encoding and kept, so fields this class does
          // not know survive a decode followed by an encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * No field is marked as redacted, so only the unknown fields are dropped and all nine fields
     * are kept.
     */
    @Override
    public IconDetails redact(IconDetails value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
