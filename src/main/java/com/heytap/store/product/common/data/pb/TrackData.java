/*
 * Holds eight optional tracking values as an immutable Wire protobuf message: seven strings under
 * tags 1 to 7 and one boolean under tag 8. Instances come from the constructors, from
 * Builder.build, or from ADAPTER.decode, which fills a Builder tag by tag and then builds it.
 * newBuilder copies a message back into a Builder for editing. ADAPTER.encode writes only the
 * non-null fields, followed by any unknown-field bytes, and encodedSize must add up exactly the
 * same pieces. Unknown fields read by decode stay with the message, so they survive a decode and
 * re-encode and also count in equals and hashCode.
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

import okio.ByteString;

public final class TrackData extends Message<TrackData, TrackData.Builder> {
  /**
   * Shared adapter that every instance passes to Message in its constructor, and that callers use
   * to encode and decode TrackData.
   */
  public static final ProtoAdapter<TrackData> ADAPTER = new ProtoAdapter_TrackData();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor decode apply these DEFAULT_ values; a field absent from the bytes
   * stays null, so readers must handle null rather than expect an empty string or FALSE.
   */
  public static final String DEFAULT_LOGID = "";

  public static final String DEFAULT_EXPID = "";

  public static final String DEFAULT_TRANSPARENT = "";

  public static final String DEFAULT_STRATEGYID = "";

  public static final String DEFAULT_SCENEID = "";

  public static final String DEFAULT_RETRIEVEID = "";

  public static final String DEFAULT_SECTIONID = "";

  public static final Boolean DEFAULT_RECOMMENDATION = Boolean.FALSE;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String logId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String expId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String transparent;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String strategyId;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sceneId;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String retrieveId;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sectionId;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean recommendation;

  /**
   * Convenience constructor for messages with no unknown fields; passing ByteString.EMPTY makes
   * unknownFields() an empty byte string rather than null.
   */
  public TrackData(String logId, String expId, String transparent, String strategyId,
      String sceneId, String retrieveId, String sectionId, Boolean recommendation) {
    this(logId, expId, transparent, strategyId, sceneId, retrieveId, sectionId, recommendation, ByteString.EMPTY);
  }

  /**
   * Stores each value exactly as given, null included, with no checks; a null field means "not
   * present" and is skipped by encode and toString.
   */
  public TrackData(String logId, String expId, String transparent, String strategyId,
      String sceneId, String retrieveId, String sectionId, Boolean recommendation, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.logId = logId;
    this.expId = expId;
    this.transparent = transparent;
    this.strategyId = strategyId;
    this.sceneId = sceneId;
    this.retrieveId = retrieveId;
    this.sectionId = sectionId;
    this.recommendation = recommendation;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the unknown-field bytes, so calling build() on the result without
    // changes yields a message equal to this one.
    Builder builder = new Builder();
    builder.logId = logId;
    builder.expId = expId;
    builder.transparent = transparent;
    builder.strategyId = strategyId;
    builder.sceneId = sceneId;
    builder.retrieveId = retrieveId;
    builder.sectionId = sectionId;
    builder.recommendation = recommendation;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TrackData)) return false;
    TrackData o = (TrackData) other;
    // Unknown-field bytes are part of the comparison, so two messages with identical known fields
    // but different unrecognised data are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(logId, o.logId)
        && Internal.equals(expId, o.expId)
        && Internal.equals(transparent, o.transparent)
        && Internal.equals(strategyId, o.strategyId)
        && Internal.equals(sceneId, o.sceneId)
        && Internal.equals(retrieveId, o.retrieveId)
        && Internal.equals(sectionId, o.sectionId)
        && Internal.equals(recommendation, o.recommendation);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning "not computed yet"; the
    // fields are final, so the cached value cannot go stale. A message whose hash really is 0
    // simply recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // adding 0, so the same values in different fields give different results.
      result = result * 37 + (logId != null ? logId.hashCode() : 0);
      result = result * 37 + (expId != null ? expId.hashCode() : 0);
      result = result * 37 + (transparent != null ? transparent.hashCode() : 0);
      result = result * 37 + (strategyId != null ? strategyId.hashCode() : 0);
      result = result * 37 + (sceneId != null ? sceneId.hashCode() : 0);
      result = result * 37 + (retrieveId != null ? retrieveId.hashCode() : 0);
      result = result * 37 + (sectionId != null ? sectionId.hashCode() : 0);
      result = result * 37 + (recommendation != null ? recommendation.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (logId != null) builder.append(", logId=").append(logId);
    if (expId != null) builder.append(", expId=").append(expId);
    if (transparent != null) builder.append(", transparent=").append(transparent);
    if (strategyId != null) builder.append(", strategyId=").append(strategyId);
    if (sceneId != null) builder.append(", sceneId=").append(sceneId);
    if (retrieveId != null) builder.append(", retrieveId=").append(retrieveId);
    if (sectionId != null) builder.append(", sectionId=").append(sectionId);
    if (recommendation != null) builder.append(", recommendation=").append(recommendation);
    // Each present field was appended with a leading ", ", and the first two characters are
    // replaced by the opening text. For example, logId "a" with recommendation true builds ",
    // logId=a, recommendation=true", which becomes "TrackData{logId=a, recommendation=true}". With
    // every field null the buffer is empty, replace clamps to its length, and the result is
    // "TrackData{}".
    return builder.replace(0, 2, "TrackData{").append('}').toString();
  }

  /* 构建实体对象TrackData */
  public static final class Builder extends Message.Builder<TrackData, Builder> {
    /**
     * Builder fields are public, start as null, and can be assigned directly or through the
     * chaining setters below. build() reads them as they are at that moment, so one Builder can
     * produce several messages.
     */
    public String logId;

    public String expId;

    public String transparent;

    public String strategyId;

    public String sceneId;

    public String retrieveId;

    public String sectionId;

    public Boolean recommendation;

    /** 需要构建的实体类 */
    @Override
    public TrackData build() {
      // buildUnknownFields supplies the unknown fields gathered by decode or copied in by
      // newBuilder, so they reach the built message.
      return new TrackData(logId, expId, transparent, strategyId, sceneId, retrieveId, sectionId, recommendation, super.buildUnknownFields());
    }

    /**
     * Each setter accepts null, which clears that field so encode will omit it.
     */
    public Builder logId(String logId) {
      this.logId = logId;
      return this;
    }

    public Builder expId(String expId) {
      this.expId = expId;
      return this;
    }

    public Builder transparent(String transparent) {
      this.transparent = transparent;
      return this;
    }

    public Builder strategyId(String strategyId) {
      this.strategyId = strategyId;
      return this;
    }

    public Builder sceneId(String sceneId) {
      this.sceneId = sceneId;
      return this;
    }

    public Builder retrieveId(String retrieveId) {
      this.retrieveId = retrieveId;
      return this;
    }

    public Builder sectionId(String sectionId) {
      this.sectionId = sectionId;
      return this;
    }

    public Builder recommendation(Boolean recommendation) {
      this.recommendation = recommendation;
      return this;
    }
  }

  /*继承并实现 序列化与反序列化方法*/
  private static final class ProtoAdapter_TrackData extends ProtoAdapter<TrackData> {
    ProtoAdapter_TrackData() {
      // LENGTH_DELIMITED means that when TrackData is nested in another message it is written as a
      // length prefix followed by its bytes, which is why encodedSize has to be exact.
      super(FieldEncoding.LENGTH_DELIMITED, TrackData.class);
    }

    /** 根据字段tag反序列化实体类 */
    @Override
    public TrackData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is handed back to endMessage to close this message's bounds;
      // nextTag returns -1 once the end of those bounds is reached, which ends the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When a tag occurs more than once, the setter overwrites the earlier value, so the last
          // occurrence wins.
          case 1: builder.logId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.expId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.transparent(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.strategyId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.sceneId(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.retrieveId(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.sectionId(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.recommendation(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Tags other than 1 to 8 are read raw according to their wire encoding and stored in
            // the builder rather than dropped, so encode can write them back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /** 实体类序列化 */
    @Override
    public void encode(ProtoWriter writer, TrackData value) throws IOException {
      // Null fields are skipped entirely, so no default value is ever written. Known fields go out
      // in tag order 1 to 8, and the stored unknown bytes are appended verbatim after them.
      if (value.logId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.logId);
      if (value.expId != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.expId);
      if (value.transparent != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.transparent);
      if (value.strategyId != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.strategyId);
      if (value.sceneId != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sceneId);
      if (value.retrieveId != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.retrieveId);
      if (value.sectionId != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sectionId);
      if (value.recommendation != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.recommendation);
      writer.writeBytes(value.unknownFields());
    }

    /** 实体类转换二进制后的大小 */
    @Override
    public int encodedSize(TrackData value) {
      // Adds up, for each non-null field, the size of its tag plus its payload, then the raw
      // length of the unknown fields; the total must match what encode writes byte for byte.
      return (value.logId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.logId) : 0)
          + (value.expId != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.expId) : 0)
          + (value.transparent != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.transparent) : 0)
          + (value.strategyId != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.strategyId) : 0)
          + (value.sceneId != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.sceneId) : 0)
          + (value.retrieveId != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.retrieveId) : 0)
          + (value.sectionId != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.sectionId) : 0)
          + (value.recommendation != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.recommendation) : 0)
          + value.unknownFields().size();
    }

    @Override
    public TrackData redact(TrackData value) {
      // None of these fields is marked as redacted, so redaction keeps all eight values and only
      // removes the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
