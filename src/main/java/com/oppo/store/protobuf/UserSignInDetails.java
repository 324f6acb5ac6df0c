/*
 * Defines an immutable Wire protobuf message with five optional fields, where null means the field
 * is absent. The nested Builder collects values, and build() turns them into a message. The
 * private adapter writes fields in tag order 1 to 5, skips nulls and then appends the preserved
 * unknown bytes. It decodes by feeding each tag into a Builder, keeping unrecognized tags as
 * unknown fields so a later re-encode still carries them. encodedSize and encode must apply the
 * same null checks, or the computed size will not match the bytes written.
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
 * One day of the sign-in calendar: its id, whether it is today, the credits and gift given for it, and the reward type.
 * Field numbers follow the order of the fields below.
 */
public final class UserSignInDetails extends Message<UserSignInDetails, UserSignInDetails.Builder> {
  /**
   * Each constructor hands this adapter to the base Message.
   */
  public static final ProtoAdapter<UserSignInDetails> ADAPTER = new ProtoAdapter_UserSignInDetails();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean today;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer credits;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gift;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type;

  public UserSignInDetails(Integer id, Boolean today, Integer credits, String gift, String type) {
    // Starts with no unknown fields, so only the five declared fields decide equality and hash.
    this(id, today, credits, gift, type, ByteString.EMPTY);
  }

  public UserSignInDetails(Integer id, Boolean today, Integer credits, String gift, String type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.today = today;
    this.credits = credits;
    this.gift = gift;
    this.type = type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.today = today;
    builder.credits = credits;
    builder.gift = gift;
    builder.type = type;
    // Carrying the unknown fields over means a message edited through the builder still re-encodes
    // any tags this class does not recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserSignInDetails)) return false;
    UserSignInDetails o = (UserSignInDetails) other;
    // Unknown fields take part in equality, so a decoded copy with extra tags is unequal to one
    // built from the same five values. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(today, o.today)
        && Internal.equals(credits, o.credits)
        && Internal.equals(gift, o.gift)
        && Internal.equals(type, o.type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A cached value of 0 means "not computed", so a message whose real hash is 0 recomputes it on
    // every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      // For example, unknown-field hash 1, id 2 and all others null give 39*37*37*37*37 =
      // 73092279, with int wrap-around for larger inputs.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (today != null ? today.hashCode() : 0);
      result = result * 37 + (credits != null ? credits.hashCode() : 0);
      result = result * 37 + (gift != null ? gift.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (today != null) builder.append(", today=").append(today);
    if (credits != null) builder.append(", credits=").append(credits);
    if (gift != null) builder.append(", gift=").append(gift);
    if (type != null) builder.append(", type=").append(type);
    // The leading ", " of the first present field becomes the header. With every field null the
    // buffer is empty and the result is "UserSignInDetails{}".
    return builder.replace(0, 2, "UserSignInDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserSignInDetails, Builder> {
    public Integer id;

    public Boolean today;

    public Integer credits;

    public String gift;

    public String type;

    public Builder() {
    }

    public Builder id(Integer id) {
      this.id = id;
      return this;
    }

    public Builder today(Boolean today) {
      this.today = today;
      return this;
    }

    public Builder credits(Integer credits) {
      this.credits = credits;
      return this;
    }

    public Builder gift(String gift) {
      this.gift = gift;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    @Override
    public UserSignInDetails build() {
      // buildUnknownFields returns the bytes gathered by addUnknownField or addUnknownFields.
      return new UserSignInDetails(id, today, credits, gift, type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserSignInDetails extends ProtoAdapter<UserSignInDetails> {
    ProtoAdapter_UserSignInDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, UserSignInDetails.class);
    }

    @Override
    public int encodedSize(UserSignInDetails value) {
      // Each term mirrors a null check in encode. The unknown bytes are counted at their raw size
      // because encode writes them verbatim.
      return (value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.id) : 0)
          + (value.today != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.today) : 0)
          + (value.credits != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.credits) : 0)
          + (value.gift != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.gift) : 0)
          + (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserSignInDetails value) throws IOException {
      if (value.id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
      if (value.today != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.today);
      if (value.credits != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.credits);
      if (value.gift != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.gift);
      if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.type);
      // Unknown bytes always follow the known fields, whatever order they arrived in.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserSignInDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // nextTag returns -1 at the end of this message, and endMessage must receive the token from
      // beginMessage.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated known tag calls its setter again, so the last value read wins.
          case 1: builder.id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.today(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.credits(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.gift(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The field is read raw using its own wire encoding and kept under its tag, so
            // re-encoding reproduces it.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UserSignInDetails redact(UserSignInDetails value) {
      Builder builder = value.newBuilder();
      // Redaction drops only unknown fields. All five declared values are kept unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
