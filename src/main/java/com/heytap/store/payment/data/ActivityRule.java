/*
 * Defines an immutable Wire protobuf message carrying a 64-bit id, a name and a description under
 * tags 1 to 3, plus bytes from unknown tags. Changes go through newBuilder, which copies
 * everything into a mutable Builder whose build makes a new instance. The nested adapter, exposed
 * as ADAPTER, writes present fields then unknown bytes, decodes by filling a Builder, and redacts
 * by dropping unknown fields.
 */
package com.heytap.store.payment.data;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ActivityRule extends Message<ActivityRule, ActivityRule.Builder> {
  /**
   * Passed to the superclass by every constructor path, so all encoding and decoding of this type
   * routes through it.
   */
  public static final ProtoAdapter<ActivityRule> ADAPTER = new ProtoAdapter_ActivityRule();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_ID = 0L;

  public static final String DEFAULT_ACTIVITYNAME = "";

  public static final String DEFAULT_ACTIVITYDESC = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String activityName;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String activityDesc;

  public ActivityRule(Long id, String activityName, String activityDesc) {
    this(id, activityName, activityDesc, ByteString.EMPTY);
  }

  public ActivityRule(Long id, String activityName, String activityDesc, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.activityName = activityName;
    this.activityDesc = activityDesc;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.activityName = activityName;
    builder.activityDesc = activityDesc;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ActivityRule)) return false;
    ActivityRule o = (ActivityRule) other;
    // Equal only when the unknown bytes and all three fields match; Internal.equals compares
    // nullable values, so two nulls match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(activityName, o.activityName)
        && Internal.equals(activityDesc, o.activityDesc);
  }

  @Override
  public int hashCode() {
    // The inherited cached hashCode uses zero to mean not yet computed, so a hash that really is
    // zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (activityName != null ? activityName.hashCode() : 0);
      result = result * 37 + (activityDesc != null ? activityDesc.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (activityName != null) builder.append(", activityName=").append(activityName);
    if (activityDesc != null) builder.append(", activityDesc=").append(activityDesc);
    // Each present field is appended with a leading comma and space, then the first two characters
    // become the header; id 5 alone gives ActivityRule{id=5}, and no fields give ActivityRule{}.
    return builder.replace(0, 2, "ActivityRule{").append('}').toString();
  }

  /**
   * Setters return the builder so calls chain; unknown fields gathered by the superclass are
   * passed into build.
   */
  public static final class Builder extends Message.Builder<ActivityRule, Builder> {
    public Long id;

    public String activityName;

    public String activityDesc;

    public Builder() {
    }

    public Builder setId(Long id) {
      this.id = id;
      return this;
    }

    public Builder setActivityName(String activityName) {
      this.activityName = activityName;
      return this;
    }

    public Builder setActivityDesc(String activityDesc) {
      this.activityDesc = activityDesc;
      return this;
    }

    @Override
    public ActivityRule build() {
      return new ActivityRule(id, activityName, activityDesc, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ActivityRule extends ProtoAdapter<ActivityRule> {
    ProtoAdapter_ActivityRule() {
      super(FieldEncoding.LENGTH_DELIMITED, ActivityRule.class);
    }

    @Override
    public int encodedSize(ActivityRule value) {
      // Must agree with encode: each non-null field costs its tag plus value bytes, and unknown
      // bytes count at their stored size.
      return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
          + (value.activityName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.activityName) : 0)
          + (value.activityDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.activityDesc) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ActivityRule value) throws IOException {
      if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      if (value.activityName != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.activityName);
      if (value.activityDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.activityDesc);
      // Unknown bytes go after the known fields, so a round trip keeps data from tags this class
      // does not declare.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ActivityRule decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag overwrites the earlier value
      // through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.setActivityName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setActivityDesc(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are read with the raw adapter for their wire type and kept, so they
            // survive re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ActivityRule redact(ActivityRule value) {
      Builder builder = value.newBuilder();
      // Redaction only drops unknown fields; the three declared fields are copied unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
