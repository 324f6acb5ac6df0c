/*
 * Immutable Wire protobuf message for a login response. It has two required int32 fields, ret and
 * version, and optional errmsg, nested result and feedssession, plus unknown fields kept as raw
 * bytes. The Builder gathers the fields, and build throws if ret or version is missing; newBuilder
 * copies a message back into a Builder. The adapter writes tags 1 to 5 in order, then the unknown
 * bytes. It decodes by tag into a Builder, so decoded input passes the same required-field check.
 * redact drops unknown fields and redacts the nested result.
 */
package com.heytap.store.content.protobuf;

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
 * UCenterLogin协议
 */
public final class UCenterLogin extends Message<UCenterLogin, UCenterLogin.Builder> {
  /**
   * One adapter instance is shared by all messages of this type. It is passed to the superclass
   * and used for sizing, encoding, decoding and redaction.
   */
  public static final ProtoAdapter<UCenterLogin> ADAPTER = new ProtoAdapter_UCenterLogin();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by build or decode; a missing optional field stays
   * null.
   */
  public static final Integer DEFAULT_RET = 0;

  public static final Integer DEFAULT_VERSION = 0;

  public static final String DEFAULT_ERRMSG = "";

  public static final String DEFAULT_FEEDSSESSION = "";

  /**
   * Required: build refuses a null value, and encode writes it on every message.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer ret;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer version;

  /**
   * Optional: null means absent, and encodedSize, encode, equals, hashCode and toString all skip
   * it.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errmsg;

  @WireField(
      tag = 4,
      adapter = "com.heytap.store.content.protobuf.UCenterLoginData#ADAPTER"
  )
  public final UCenterLoginData result;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String feedssession;

  public UCenterLogin(Integer ret, Integer version, String errmsg, UCenterLoginData result,
      String feedssession) {
    // Messages built this way carry no unknown fields.
    this(ret, version, errmsg, result, feedssession, ByteString.EMPTY);
  }

  public UCenterLogin(Integer ret, Integer version, String errmsg, UCenterLoginData result,
      String feedssession, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ret = ret;
    this.version = version;
    this.errmsg = errmsg;
    this.result = result;
    this.feedssession = feedssession;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ret = ret;
    builder.version = version;
    builder.errmsg = errmsg;
    builder.result = result;
    builder.feedssession = feedssession;
    // Carries the unknown fields over, so rebuilding from the Builder keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UCenterLogin)) return false;
    UCenterLogin o = (UCenterLogin) other;
    // ret and version are compared with equals directly as required fields. The optional ones go
    // through Internal.equals so that two nulls match.
    return unknownFields().equals(o.unknownFields())
        && ret.equals(o.ret)
        && version.equals(o.version)
        && Internal.equals(errmsg, o.errmsg)
        && Internal.equals(result, o.result)
        && Internal.equals(feedssession, o.feedssession);
  }

  @Override
  public int hashCode() {
    // hashCode is the cached value in Message. 0 means not yet computed, so a hash that really is
    // 0 is recomputed on each call. Each field is folded in as result * 37 + fieldHash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + ret.hashCode();
      result = result * 37 + version.hashCode();
      result = result * 37 + (errmsg != null ? errmsg.hashCode() : 0);
      // this.result names the nested message field, not the local int also called result.
      result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
      result = result * 37 + (feedssession != null ? feedssession.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", ret=").append(ret);
    builder.append(", version=").append(version);
    if (errmsg != null) builder.append(", errmsg=").append(errmsg);
    if (result != null) builder.append(", result=").append(result);
    if (feedssession != null) builder.append(", feedssession=").append(feedssession);
    // Each part starts with ", ", so replacing the first two characters gives, for example,
    // UCenterLogin{ret=0, version=1}.
    return builder.replace(0, 2, "UCenterLogin{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UCenterLogin, Builder> {
    public Integer ret;

    public Integer version;

    public String errmsg;

    public UCenterLoginData result;

    public String feedssession;

    public Builder() {
    }

    public Builder setRet(Integer ret) {
      this.ret = ret;
      return this;
    }

    public Builder setVersion(Integer version) {
      this.version = version;
      return this;
    }

    public Builder setErrmsg(String errmsg) {
      this.errmsg = errmsg;
      return this;
    }

    public Builder setResult(UCenterLoginData result) {
      this.result = result;
      return this;
    }

    public Builder setFeedssession(String feedssession) {
      this.feedssession = feedssession;
      return this;
    }

    @Override
    public UCenterLogin build() {
      if (ret == null
          || version == null) {
        // The exception names whichever of ret and version is null.
        throw Internal.missingRequiredFields(ret, "ret", version, "version");
      }
      // buildUnknownFields returns the tags gathered through addUnknownField during decode.
      return new UCenterLogin(ret, version, errmsg, result, feedssession, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UCenterLogin extends ProtoAdapter<UCenterLogin> {
    ProtoAdapter_UCenterLogin() {
      // LENGTH_DELIMITED is the wire type this message uses when nested in another message.
      super(FieldEncoding.LENGTH_DELIMITED, UCenterLogin.class);
    }

    @Override
    public int encodedSize(UCenterLogin value) {
      // Must agree byte for byte with encode. The two required fields are always counted, optional
      // ones only when non-null, plus the raw unknown bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.version)
          + (value.errmsg != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.errmsg) : 0)
          + (value.result != null ? UCenterLoginData.ADAPTER.encodedSizeWithTag(4, value.result) : 0)
          + (value.feedssession != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.feedssession) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UCenterLogin value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version);
      if (value.errmsg != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.errmsg);
      }
      if (value.result != null) {
        UCenterLoginData.ADAPTER.encodeWithTag(writer, 4, value.result);
      }
      if (value.feedssession != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.feedssession);
      }
      // Unknown fields are written back verbatim after the known ones, so a decode then encode
      // round trip keeps them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UCenterLogin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes; nextTag returns -1 at its end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setRet(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setVersion(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setErrmsg(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setResult(UCenterLoginData.ADAPTER.decode(reader)); break;
          case 5: builder.setFeedssession(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognized tag is decoded by its wire type and kept rather than dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 1 or tag 2 never appeared in the input.
      return builder.build();
    }

    @Override
    public UCenterLogin redact(UCenterLogin value) {
      Builder builder = value.newBuilder();
      // Only the nested message is passed on for redaction; the scalar fields are copied
      // unchanged.
      if (builder.result != null) builder.result = UCenterLoginData.ADAPTER.redact(builder.result);
      // Unknown fields are left out of the redacted copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
