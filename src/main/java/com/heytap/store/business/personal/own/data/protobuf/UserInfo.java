/*
 * Holds a user profile message and converts it to and from the protobuf wire format with the Wire
 * runtime. It has a nested Meta message at tag 1, nine optional strings at tags 2 to 10, and a
 * boolean at tag 11. Builder collects field values, and build() produces the immutable message.
 * ADAPTER's decode fills a Builder tag by tag, while encode and encodedSize traverse the same tags
 * in the same order. Tags outside 1 to 11 are kept as raw unknown bytes and re-emitted on encode.
 * redact recurses into the nested Meta through Meta's own adapter.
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

/**
 * Immutable value type. All eleven fields are public final, and any of them may be null to mean
 * "not present on the wire".
 */
public final class UserInfo extends Message<UserInfo, UserInfo.Builder> {
  /**
   * Shared codec passed to the superclass by every constructor. Callers use it to serialise, parse
   * or redact instances.
   */
  public static final ProtoAdapter<UserInfo> ADAPTER = new ProtoAdapter_UserInfo();

  private static final long serialVersionUID = 0L;

  /**
   * build and decode never consult these defaults, including the false default for userIsAuth. A
   * missing field decodes as null, so readers must handle null as well as the default.
   */
  public static final String DEFAULT_USERID = "";

  public static final String DEFAULT_USERNAME = "";

  public static final String DEFAULT_COUNTRY = "";

  public static final String DEFAULT_ACCOUNTNAME = "";

  public static final String DEFAULT_BIRTHDAY = "";

  public static final String DEFAULT_SEX = "";

  public static final String DEFAULT_REALNAME = "";

  public static final String DEFAULT_AVATARDEFAULT = "";

  public static final String DEFAULT_OID = "";

  /**
   * A boxed Boolean lets "not sent" (null) be told apart from an explicit false.
   */
  public static final Boolean DEFAULT_USERISAUTH = false;

  /**
   * The nested profile metadata. When set, it is encoded as a length-prefixed sub-message under
   * tag 1.
   */
  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String userId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String userName;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String country;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String accountName;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String birthday;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sex;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String realName;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatarDefault;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String oid;

  /**
   * A varint boolean. When set it always costs two bytes: the one-byte key for tag 11 and a
   * one-byte value.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean userIsAuth;

  /**
   * Convenience form for new messages. It supplies ByteString.EMPTY so that unknownFields() is
   * never null.
   */
  public UserInfo(Meta meta, String userId, String userName, String country, String accountName,
      String birthday, String sex, String realName, String avatarDefault, String oid,
      Boolean userIsAuth) {
    this(meta, userId, userName, country, accountName, birthday, sex, realName, avatarDefault, oid, userIsAuth, ByteString.EMPTY);
  }

  /**
   * Single point where all construction paths converge. The values are stored as given, with no
   * checks for null or format.
   */
  public UserInfo(Meta meta, String userId, String userName, String country, String accountName,
      String birthday, String sex, String realName, String avatarDefault, String oid,
      Boolean userIsAuth, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.userId = userId;
    this.userName = userName;
    this.country = country;
    this.accountName = accountName;
    this.birthday = birthday;
    this.sex = sex;
    this.realName = realName;
    this.avatarDefault = avatarDefault;
    this.oid = oid;
    this.userIsAuth = userIsAuth;
  }

  /**
   * Copies all eleven fields plus the unknown bytes. The Meta reference itself is shared, not
   * copied, which is harmless because Meta instances are messages too.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.userId = userId;
    builder.userName = userName;
    builder.country = country;
    builder.accountName = accountName;
    builder.birthday = birthday;
    builder.sex = sex;
    builder.realName = realName;
    builder.avatarDefault = avatarDefault;
    builder.oid = oid;
    builder.userIsAuth = userIsAuth;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares unknown bytes first, then each field with null-safe equality. The nested Meta is
   * compared through its own equals, so two profiles differing only inside meta are unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserInfo)) return false;
    UserInfo o = (UserInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(userId, o.userId)
        && Internal.equals(userName, o.userName)
        && Internal.equals(country, o.country)
        && Internal.equals(accountName, o.accountName)
        && Internal.equals(birthday, o.birthday)
        && Internal.equals(sex, o.sex)
        && Internal.equals(realName, o.realName)
        && Internal.equals(avatarDefault, o.avatarDefault)
        && Internal.equals(oid, o.oid)
        && Internal.equals(userIsAuth, o.userIsAuth);
  }

  /**
   * Cached in the Message superclass field, with 0 meaning "not computed yet". The hash is built
   * by repeatedly multiplying by 37 and adding each field's hash, with 0 for null. For unknown
   * hash u and only userIsAuth set (hash b), the result is u*37^11 + b, wrapping on int overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (userId != null ? userId.hashCode() : 0);
      result = result * 37 + (userName != null ? userName.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (accountName != null ? accountName.hashCode() : 0);
      result = result * 37 + (birthday != null ? birthday.hashCode() : 0);
      result = result * 37 + (sex != null ? sex.hashCode() : 0);
      result = result * 37 + (realName != null ? realName.hashCode() : 0);
      result = result * 37 + (avatarDefault != null ? avatarDefault.hashCode() : 0);
      result = result * 37 + (oid != null ? oid.hashCode() : 0);
      result = result * 37 + (userIsAuth != null ? userIsAuth.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Lists only non-null fields, each prefixed with ", ". replace(0, 2, ...) then turns the first
   * separator into "UserInfo{". For example, userId "7" alone prints "UserInfo{userId=7}", and an
   * empty message prints "UserInfo{}". The meta field prints through Meta's own toString.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (userId != null) builder.append(", userId=").append(userId);
    if (userName != null) builder.append(", userName=").append(userName);
    if (country != null) builder.append(", country=").append(country);
    if (accountName != null) builder.append(", accountName=").append(accountName);
    if (birthday != null) builder.append(", birthday=").append(birthday);
    if (sex != null) builder.append(", sex=").append(sex);
    if (realName != null) builder.append(", realName=").append(realName);
    if (avatarDefault != null) builder.append(", avatarDefault=").append(avatarDefault);
    if (oid != null) builder.append(", oid=").append(oid);
    if (userIsAuth != null) builder.append(", userIsAuth=").append(userIsAuth);
    return builder.replace(0, 2, "UserInfo{").append('}').toString();
  }

  /**
   * Mutable staging object with public fields and chainable setters that accept null. decode fills
   * it, and newBuilder seeds it from an existing message.
   */
  public static final class Builder extends Message.Builder<UserInfo, Builder> {
    public Meta meta;

    public String userId;

    public String userName;

    public String country;

    public String accountName;

    public String birthday;

    public String sex;

    public String realName;

    public String avatarDefault;

    public String oid;

    public Boolean userIsAuth;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder userName(String userName) {
      this.userName = userName;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
      return this;
    }

    public Builder accountName(String accountName) {
      this.accountName = accountName;
      return this;
    }

    public Builder birthday(String birthday) {
      this.birthday = birthday;
      return this;
    }

    public Builder sex(String sex) {
      this.sex = sex;
      return this;
    }

    public Builder realName(String realName) {
      this.realName = realName;
      return this;
    }

    public Builder avatarDefault(String avatarDefault) {
      this.avatarDefault = avatarDefault;
      return this;
    }

    public Builder oid(String oid) {
      this.oid = oid;
      return this;
    }

    public Builder userIsAuth(Boolean userIsAuth) {
      this.userIsAuth = userIsAuth;
      return this;
    }

    /**
     * Packages the current field values with the unknown fields collected through addUnknownField
     * into a new immutable message.
     */
    @Override
    public UserInfo build() {
      return new UserInfo(meta, userId, userName, country, accountName, birthday, sex, realName, avatarDefault, oid, userIsAuth, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserInfo extends ProtoAdapter<UserInfo> {
    ProtoAdapter_UserInfo() {
      // LENGTH_DELIMITED, so an enclosing message writes this one as a length prefix followed by
      // its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, UserInfo.class);
    }

    @Override
    public int encodedSize(UserInfo value) {
      // Must equal exactly what encode writes, because the length prefix of an enclosing message
      // is taken from this sum. Strings cost a key byte, a varint length and their UTF-8 bytes, so
      // userId "abc" costs 5 bytes. meta adds its key, its length varint and Meta's own size, and
      // userIsAuth adds 2 bytes.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.userId != null ? STRING.encodedSizeWithTag(2, value.userId) : 0)
          + (value.userName != null ? STRING.encodedSizeWithTag(3, value.userName) : 0)
          + (value.country != null ? STRING.encodedSizeWithTag(4, value.country) : 0)
          + (value.accountName != null ? STRING.encodedSizeWithTag(5, value.accountName) : 0)
          + (value.birthday != null ? STRING.encodedSizeWithTag(6, value.birthday) : 0)
          + (value.sex != null ? STRING.encodedSizeWithTag(7, value.sex) : 0)
          + (value.realName != null ? STRING.encodedSizeWithTag(8, value.realName) : 0)
          + (value.avatarDefault != null ? STRING.encodedSizeWithTag(9, value.avatarDefault) : 0)
          + (value.oid != null ? STRING.encodedSizeWithTag(10, value.oid) : 0)
          + (value.userIsAuth != null ? BOOL.encodedSizeWithTag(11, value.userIsAuth) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserInfo value) throws IOException {
      // Fields go out in tag order 1 to 11, each only when non-null. The raw unknown bytes are
      // appended last so that unrecognised tags are preserved.
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.userId != null) STRING.encodeWithTag(writer, 2, value.userId);
      if (value.userName != null) STRING.encodeWithTag(writer, 3, value.userName);
      if (value.country != null) STRING.encodeWithTag(writer, 4, value.country);
      if (value.accountName != null) STRING.encodeWithTag(writer, 5, value.accountName);
      if (value.birthday != null) STRING.encodeWithTag(writer, 6, value.birthday);
      if (value.sex != null) STRING.encodeWithTag(writer, 7, value.sex);
      if (value.realName != null) STRING.encodeWithTag(writer, 8, value.realName);
      if (value.avatarDefault != null) STRING.encodeWithTag(writer, 9, value.avatarDefault);
      if (value.oid != null) STRING.encodeWithTag(writer, 10, value.oid);
      if (value.userIsAuth != null) BOOL.encodeWithTag(writer, 11, value.userIsAuth);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserInfo decode(ProtoReader reader) throws IOException {
      // The token from beginMessage marks where this message ends. The matching endMessage must
      // follow the loop, or the reader's position for the enclosing message would be wrong.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag signals the end with -1. A repeated tag simply overwrites the earlier
      // value through the setter, so the last occurrence wins, including for meta.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A nested Meta is decoded in full by Meta's adapter from its own length-delimited slice
          // of the input.
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.userId(STRING.decode(reader)); break;
          case 3: builder.userName(STRING.decode(reader)); break;
          case 4: builder.country(STRING.decode(reader)); break;
          case 5: builder.accountName(STRING.decode(reader)); break;
          case 6: builder.birthday(STRING.decode(reader)); break;
          case 7: builder.sex(STRING.decode(reader)); break;
          case 8: builder.realName(STRING.decode(reader)); break;
          case 9: builder.avatarDefault(STRING.decode(reader)); break;
          case 10: builder.oid(STRING.decode(reader)); break;
          case 11: builder.userIsAuth(BOOL.decode(reader)); break;
          // For unrecognised tags, the wire type is peeked first so the matching raw adapter
          // consumes exactly that field's bytes. The value is then kept as an unknown field and
          // written back by encode.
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
     * Redaction is applied to meta through Meta's adapter when present, and unknown bytes are
     * cleared. All ten scalar fields are kept unchanged.
     */
    @Override
    public UserInfo redact(UserInfo value) {
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
