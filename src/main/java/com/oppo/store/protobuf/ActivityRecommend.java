/*
 * Wire protobuf message holding three optional strings under tags 1 to 3, with an immutable value
 * class, a mutable Builder and a private adapter that does the encoding. The adapter's encode
 * writes each non-null field in tag order and then the retained unknown-field bytes, and
 * encodedSize must sum exactly those same pieces. Its decode fills a Builder tag by tag and then
 * builds. newBuilder copies every field and the unknown fields, so encode, decode and build can
 * round-trip a message without loss.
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
 * A recommended activity that GifAnimationView shows over a page: the picture (img), the link
 * that a click opens, and show, the comma-separated positions where it may appear. A null field is
 * absent and is not encoded.
 */
public final class ActivityRecommend extends Message<ActivityRecommend, ActivityRecommend.Builder> {
  /**
   * Shared by all instances. Every constructor hands it to Message, which serializes through it.
   */
  public static final ProtoAdapter<ActivityRecommend> ADAPTER = new ProtoAdapter_ActivityRecommend();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String img;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String show;

  public ActivityRecommend(String img, String link, String show) {
    // A message built from scratch starts with no unknown fields.
    this(img, link, show, ByteString.EMPTY);
  }

  public ActivityRecommend(String img, String link, String show, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.img = img;
    this.link = link;
    this.show = show;
  }

  @Override
  public Builder newBuilder() {
    // Building this builder without changes gives a message equal to this one, since the unknown
    // fields are copied too.
    Builder builder = new Builder();
    builder.img = img;
    builder.link = link;
    builder.show = show;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ActivityRecommend)) return false;
    ActivityRecommend o = (ActivityRecommend) other;
    // Retained unknown fields must match as well, so equal known values can still compare unequal.
    // Two nulls compare equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(img, o.img)
        && Internal.equals(link, o.link)
        && Internal.equals(show, o.show);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the hashCode field inherited from Message, with 0 meaning not yet
    // computed, so a real hash of 0 is recomputed each time. Caching holds because every field is
    // final. For example, with an unknown-field hash of 0, img "a" (hash 97) and the other two
    // fields null, the steps give 97, then 3589, then 132793.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (img != null ? img.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (show != null ? show.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (img != null) builder.append(", img=").append(img);
    if (link != null) builder.append(", link=").append(link);
    if (show != null) builder.append(", show=").append(show);
    // Each present field was appended with a leading ", ", which this swaps for the type name.
    // With only show "1" set, the result is ActivityRecommend{show=1}. With every field null, the
    // result is ActivityRecommend{}.
    return builder.replace(0, 2, "ActivityRecommend{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ActivityRecommend, Builder> {
    public String img;

    public String link;

    public String show;

    public Builder() {
    }

    public Builder img(String img) {
      this.img = img;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder show(String show) {
      this.show = show;
      return this;
    }

    @Override
    public ActivityRecommend build() {
      return new ActivityRecommend(img, link, show, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ActivityRecommend extends ProtoAdapter<ActivityRecommend> {
    ProtoAdapter_ActivityRecommend() {
      // LENGTH_DELIMITED means that, when nested, this message is written as a length followed by
      // encodedSize bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ActivityRecommend.class);
    }

    @Override
    public int encodedSize(ActivityRecommend value) {
      // Must equal the byte count that encode writes, because an enclosing message's length prefix
      // is taken from it.
      return 0
          + (value.img != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.img) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.link) : 0)
          + (value.show != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.show) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ActivityRecommend value) throws IOException {
      if (value.img != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.img);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link);
      if (value.show != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.show);
      // Unknown fields are written last, byte for byte as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ActivityRecommend decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag keeps its last value,
      // because each setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.img(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.show(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are retained raw, not discarded.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // The token from beginMessage must be handed back before building, so that an enclosing read
      // resumes at the right position.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ActivityRecommend redact(ActivityRecommend value) {
      // Only the unknown fields are dropped. No field is marked redacted, so all three values pass
      // through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
