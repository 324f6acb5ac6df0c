/*
 * Defines an immutable protobuf message that pairs a nested Meta with three optional strings
 * (token, userIdStr and zhiChiUrl), along with the Wire adapter that encodes, decodes and redacts
 * it. The Builder collects values set in code or by the decode loop, and build() fixes them
 * together with any unrecognised tags kept as raw bytes. Null means absent: such a field is not
 * encoded or printed, and it counts as 0 in the hash.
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

public final class UserToken extends Message<UserToken, UserToken.Builder> {
  /**
   * Every instance passes this codec to Message, so all encoding of UserToken goes through
   * ProtoAdapter_UserToken.
   */
  public static final ProtoAdapter<UserToken> ADAPTER = new ProtoAdapter_UserToken();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TOKEN = "";

  public static final String DEFAULT_USERIDSTR = "";

  public static final String DEFAULT_ZHICHIURL = "";

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String userIdStr;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String zhiChiUrl;

  public UserToken(Meta meta, String token, String userIdStr, String zhiChiUrl) {
    // This constructor is for values built in code, and it starts with no unknown fields.
    this(meta, token, userIdStr, zhiChiUrl, ByteString.EMPTY);
  }

  public UserToken(Meta meta, String token, String userIdStr, String zhiChiUrl,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.token = token;
    this.userIdStr = userIdStr;
    this.zhiChiUrl = zhiChiUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.token = token;
    builder.userIdStr = userIdStr;
    builder.zhiChiUrl = zhiChiUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserToken)) return false;
    UserToken o = (UserToken) other;
    // The unknown-field bytes take part in the comparison, and two null fields count as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(token, o.token)
        && Internal.equals(userIdStr, o.userIdStr)
        && Internal.equals(zhiChiUrl, o.zhiChiUrl);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's slot, and a result of 0 is simply computed again. Each field
    // multiplies the running value by 37, and a null field adds 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (userIdStr != null ? userIdStr.hashCode() : 0);
      result = result * 37 + (zhiChiUrl != null ? zhiChiUrl.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // The leading ", " of the first present field is replaced by "UserToken{". For example, with
    // only token "t" the result is "UserToken{token=t}", and with no fields it is "UserToken{}".
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (token != null) builder.append(", token=").append(token);
    if (userIdStr != null) builder.append(", userIdStr=").append(userIdStr);
    if (zhiChiUrl != null) builder.append(", zhiChiUrl=").append(zhiChiUrl);
    return builder.replace(0, 2, "UserToken{").append('}').toString();
  }

  /**
   * The setters return this for chaining and accept null, which leaves the field absent.
   */
  public static final class Builder extends Message.Builder<UserToken, Builder> {
    public Meta meta;

    public String token;

    public String userIdStr;

    public String zhiChiUrl;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder userIdStr(String userIdStr) {
      this.userIdStr = userIdStr;
      return this;
    }

    public Builder zhiChiUrl(String zhiChiUrl) {
      this.zhiChiUrl = zhiChiUrl;
      return this;
    }

    @Override
    public UserToken build() {
      return new UserToken(meta, token, userIdStr, zhiChiUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserToken extends ProtoAdapter<UserToken> {
    ProtoAdapter_UserToken() {
      super(FieldEncoding.LENGTH_DELIMITED, UserToken.class);
    }

    @Override
    public int encodedSize(UserToken value) {
      // The result must equal what encode writes. A string needs one key byte for these tags, plus
      // its length prefix and its UTF-8 bytes: "ab" at tag 3 takes 4 bytes.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.token != null ? STRING.encodedSizeWithTag(2, value.token) : 0)
          + (value.userIdStr != null ? STRING.encodedSizeWithTag(3, value.userIdStr) : 0)
          + (value.zhiChiUrl != null ? STRING.encodedSizeWithTag(4, value.zhiChiUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserToken value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.token != null) STRING.encodeWithTag(writer, 2, value.token);
      if (value.userIdStr != null) STRING.encodeWithTag(writer, 3, value.userIdStr);
      if (value.zhiChiUrl != null) STRING.encodeWithTag(writer, 4, value.zhiChiUrl);
      // Unknown bytes are written after the known fields, so re-encoding a decoded message keeps
      // them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserToken decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The beginMessage token must be passed to endMessage, and nextTag gives -1 when this
      // message's bytes run out.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.token(STRING.decode(reader)); break;
          case 3: builder.userIdStr(STRING.decode(reader)); break;
          case 4: builder.zhiChiUrl(STRING.decode(reader)); break;
          default: {
            // An unlisted tag is read raw by its wire type and kept for re-encoding. For a known
            // tag that repeats, the last value wins.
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
    public UserToken redact(UserToken value) {
      // Only the nested Meta is redacted and unknown fields are dropped. The token string itself
      // is kept.
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
