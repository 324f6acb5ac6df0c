/*
 * Holds a sign-in card as an immutable protobuf message: an optional Meta header, an ordered list
 * of UserSignInDetails and four optional scalars. ProtoAdapter_UserSignIn, exposed as ADAPTER,
 * writes and reads it, handing the header and each list entry to the ADAPTER of Meta and
 * UserSignInDetails and the scalars to Wire's built-in STRING and INT32 adapters. Decoding fills a
 * Builder, whose details list starts empty and is appended to, then calls build(); edits go
 * through newBuilder() and build(). Tags outside 1 to 6 are kept as unknown fields and written
 * back after the known ones.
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
import java.util.List;

import okio.ByteString;

/**
 * The user's sign-in card: the result header, the days of the calendar, the sign-in page link, today's state (1 signed in), the card text and the run of days signed in.
 * Field numbers follow the order of the fields below.
 */
public final class UserSignIn extends Message<UserSignIn, UserSignIn.Builder> {
  /**
   * The one adapter every instance passes to super(), used for all encoding and decoding of this
   * type.
   */
  public static final ProtoAdapter<UserSignIn> ADAPTER = new ProtoAdapter_UserSignIn();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.oppo.store.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.oppo.store.protobuf.UserSignInDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserSignInDetails> details;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  /**
   * INT32 under tag 4 (key 0x20): status 1 encodes as 2 bytes, but a negative status takes 11
   * because INT32 is sign-extended to a ten-byte varint.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  /**
   * A null days is not written at all, while days 0 is written as 2 bytes (key 0x30, value 0) and
   * decodes back as 0, not null.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer days;

  public UserSignIn(Meta meta, List<UserSignInDetails> details, String link, Integer status, String text, Integer days) {
    this(meta, details, link, status, text, days, ByteString.EMPTY);
  }

  public UserSignIn(Meta meta, List<UserSignInDetails> details, String link, Integer status, String text, Integer days, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    // Internal.immutableCopyOf throws on a null list; pass an empty list for no calendar days.
    this.details = Internal.immutableCopyOf("details", details);
    this.link = link;
    this.status = status;
    this.text = text;
    this.days = days;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // The builder gets a list it may add to, while this message's details stays unmodifiable;
    // redact relies on changing builder.details.
    builder.details = Internal.copyOf("details", details);
    builder.link = link;
    builder.status = status;
    builder.text = text;
    builder.days = days;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserSignIn)) return false;
    UserSignIn o = (UserSignIn) other;
    // details is compared with List.equals, so the same entries in a different order make two
    // messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && details.equals(o.details)
        && Internal.equals(link, o.link)
        && Internal.equals(status, o.status)
        && Internal.equals(text, o.text)
        && Internal.equals(days, o.days);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + details.hashCode();
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (days != null ? days.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    // An empty details list is left out of the text, like a null field.
    if (!details.isEmpty()) builder.append(", details=").append(details);
    if (link != null) builder.append(", link=").append(link);
    if (status != null) builder.append(", status=").append(status);
    if (text != null) builder.append(", text=").append(text);
    if (days != null) builder.append(", days=").append(days);
    return builder.replace(0, 2, "UserSignIn{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserSignIn, Builder> {
    public Meta meta;

    public List<UserSignInDetails> details;

    public String link;

    public Integer status;

    public String text;

    public Integer days;

    /**
     * Starts details as an empty mutable list, so decode can call builder.details.add directly.
     */
    public Builder() {
      details = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    /**
     * Stores the given list itself after rejecting null elements; later adds to it before build()
     * are seen.
     */
    public Builder details(List<UserSignInDetails> details) {
      Internal.checkElementsNotNull(details);
      this.details = details;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder days(Integer days) {
      this.days = days;
      return this;
    }

    @Override
    public UserSignIn build() {
      return new UserSignIn(meta, details, link, status, text, days, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserSignIn extends ProtoAdapter<UserSignIn> {
    ProtoAdapter_UserSignIn() {
      super(FieldEncoding.LENGTH_DELIMITED, UserSignIn.class);
    }

    @Override
    public int encodedSize(UserSignIn value) {
      // With meta and details absent, status=1 and days=7 give 2 + 2 = 4 bytes; each details entry
      // adds its key, length prefix and body.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + UserSignInDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.link) : 0)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.status) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.text) : 0)
          + (value.days != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.days) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserSignIn value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      // Each entry is written as its own tag 2 field in list order, which decode reads back in the
      // same order.
      UserSignInDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.text);
      if (value.days != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.days);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserSignIn decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Appends, so entries spread across the input keep their relative order; scalar tags 3
          // to 6 instead overwrite, and the last one wins.
          case 2: builder.details.add(UserSignInDetails.ADAPTER.decode(reader)); break;
          case 3: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.days(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unknown tags keep their wire type and raw value so a re-encode writes them back.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UserSignIn redact(UserSignIn value) {
      Builder builder = value.newBuilder();
      // Meta and each entry are redacted through their own adapters; link, status, text and days
      // are copied unchanged, and the unknown fields are dropped.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.redactElements(builder.details, UserSignInDetails.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
