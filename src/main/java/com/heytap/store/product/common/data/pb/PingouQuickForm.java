/*
 * Holds seven optional scalar values as an immutable Wire protobuf message: three strings, three
 * 64-bit integers and one 32-bit integer. The Builder collects the values, and build() turns them
 * into a message. The nested adapter converts between the message and bytes: decode fills a
 * Builder tag by tag, and encode writes tags 1 to 7 followed by any unknown bytes. newBuilder
 * copies a message back into a Builder for edits. encodedSize, encode and decode each list the
 * same tags by hand, so they must always change together.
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
 * The group-buy (pingou) team the user can join now: opener id, avatar, button text, team id, buyers still missing, server time and end time. Tag numbers follow the field order; the server schema is not in the tree.
 * Field numbers follow the order of the fields below.
 */
public final class PingouQuickForm extends Message<PingouQuickForm, PingouQuickForm.Builder> {
  public static final ProtoAdapter<PingouQuickForm> ADAPTER = new ProtoAdapter_PingouQuickForm();

  private static final long serialVersionUID = 0L;

  /**
   * The tag numbers 1 to 7 are the wire identity of the fields. The adapter below repeats them in
   * encodedSize, encode and decode. If a tag changes here but not there, a value decodes into the
   * wrong field or falls into unknownFields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nowUserId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nowTuanUrl;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String actionButton;

  /**
   * INT64 values are written as plain varints. For example, a nowPingouId of 300 takes a one-byte
   * key (4 << 3 = 32) plus two varint bytes, three bytes in all.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long nowPingouId;

  /**
   * INT32 sign-extends negative values to a ten-byte varint. A value of -1 here costs 11 bytes
   * with its key, while 2 costs 2 bytes.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer nowNoBuyerNumbers;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long nowTime;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long endTime;

  /**
   * Builds a message that carries no unknown fields, the usual case for values set in code rather
   * than decoded.
   */
  public PingouQuickForm(String nowUserId, String nowTuanUrl, String actionButton, Long nowPingouId, Integer nowNoBuyerNumbers, Long nowTime, Long endTime) {
    this(nowUserId, nowTuanUrl, actionButton, nowPingouId, nowNoBuyerNumbers, nowTime, endTime, ByteString.EMPTY);
  }

  /**
   * Every field may be null, which means the field is absent on the wire. No field is checked or
   * defaulted here.
   */
  public PingouQuickForm(String nowUserId, String nowTuanUrl, String actionButton, Long nowPingouId, Integer nowNoBuyerNumbers, Long nowTime, Long endTime, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.nowUserId = nowUserId;
    this.nowTuanUrl = nowTuanUrl;
    this.actionButton = actionButton;
    this.nowPingouId = nowPingouId;
    this.nowNoBuyerNumbers = nowNoBuyerNumbers;
    this.nowTime = nowTime;
    this.endTime = endTime;
  }

  /**
   * Copies every field and the unknown bytes into a fresh Builder. Because the unknown bytes come
   * along, editing one field and calling build() still keeps tags this class does not declare.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.nowUserId = nowUserId;
    builder.nowTuanUrl = nowTuanUrl;
    builder.actionButton = actionButton;
    builder.nowPingouId = nowPingouId;
    builder.nowNoBuyerNumbers = nowNoBuyerNumbers;
    builder.nowTime = nowTime;
    builder.endTime = endTime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes take part in the comparison. Two forms with equal declared fields but different
   * unknown tags are unequal, and hashCode mixes in the same bytes so the two methods agree.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PingouQuickForm)) return false;
    PingouQuickForm o = (PingouQuickForm) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(nowUserId, o.nowUserId)
        && Internal.equals(nowTuanUrl, o.nowTuanUrl)
        && Internal.equals(actionButton, o.actionButton)
        && Internal.equals(nowPingouId, o.nowPingouId)
        && Internal.equals(nowNoBuyerNumbers, o.nowNoBuyerNumbers)
        && Internal.equals(nowTime, o.nowTime)
        && Internal.equals(endTime, o.endTime);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means "not computed yet", so a
    // message whose hash really is 0 is recomputed on every call. Each step is result * 37 plus
    // the field's hash, with null adding 0. For example, with unknown-field hash h and only
    // nowUserId set to s, the result is (h * 37 + s.hashCode()) multiplied by 37 six more times,
    // in int arithmetic that wraps on overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (nowUserId != null ? nowUserId.hashCode() : 0);
      result = result * 37 + (nowTuanUrl != null ? nowTuanUrl.hashCode() : 0);
      result = result * 37 + (actionButton != null ? actionButton.hashCode() : 0);
      result = result * 37 + (nowPingouId != null ? nowPingouId.hashCode() : 0);
      result = result * 37 + (nowNoBuyerNumbers != null ? nowNoBuyerNumbers.hashCode() : 0);
      result = result * 37 + (nowTime != null ? nowTime.hashCode() : 0);
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field appends ", name=value", and replace(0, 2, ...) swaps the first ", " for
    // the class prefix. For example, nowUserId "u1" with nowPingouId 5 gives
    // "PingouQuickForm{nowUserId=u1, nowPingouId=5}". With no field set the builder is empty,
    // replace clamps its end to 0, and the result is "PingouQuickForm{}".
    StringBuilder builder = new StringBuilder();
    if (nowUserId != null) builder.append(", nowUserId=").append(nowUserId);
    if (nowTuanUrl != null) builder.append(", nowTuanUrl=").append(nowTuanUrl);
    if (actionButton != null) builder.append(", actionButton=").append(actionButton);
    if (nowPingouId != null) builder.append(", nowPingouId=").append(nowPingouId);
    if (nowNoBuyerNumbers != null) builder.append(", nowNoBuyerNumbers=").append(nowNoBuyerNumbers);
    if (nowTime != null) builder.append(", nowTime=").append(nowTime);
    if (endTime != null) builder.append(", endTime=").append(endTime);
    return builder.replace(0, 2, "PingouQuickForm{").append('}').toString();
  }

  /**
   * A mutable holder with public fields and setters that return this for chaining. Nothing is
   * validated, so build() accepts any mix of nulls.
   */
  public static final class Builder extends Message.Builder<PingouQuickForm, Builder> {
    public String nowUserId;
    public String nowTuanUrl;
    public String actionButton;
    public Long nowPingouId;
    public Integer nowNoBuyerNumbers;
    public Long nowTime;
    public Long endTime;

    public Builder() {
    }

    public Builder nowUserId(String nowUserId) {
      this.nowUserId = nowUserId;
      return this;
    }

    public Builder nowTuanUrl(String nowTuanUrl) {
      this.nowTuanUrl = nowTuanUrl;
      return this;
    }

    public Builder actionButton(String actionButton) {
      this.actionButton = actionButton;
      return this;
    }

    public Builder nowPingouId(Long nowPingouId) {
      this.nowPingouId = nowPingouId;
      return this;
    }

    public Builder nowNoBuyerNumbers(Integer nowNoBuyerNumbers) {
      this.nowNoBuyerNumbers = nowNoBuyerNumbers;
      return this;
    }

    public Builder nowTime(Long nowTime) {
      this.nowTime = nowTime;
      return this;
    }

    public Builder endTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    @Override
    public PingouQuickForm build() {
      // buildUnknownFields gathers the bytes added through addUnknownField in decode or through
      // addUnknownFields in newBuilder.
      return new PingouQuickForm(nowUserId, nowTuanUrl, actionButton, nowPingouId, nowNoBuyerNumbers, nowTime, endTime, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PingouQuickForm extends ProtoAdapter<PingouQuickForm> {
    public ProtoAdapter_PingouQuickForm() {
      // LENGTH_DELIMITED makes an enclosing message write this one as a key, a byte length and the
      // bytes, with the length taken from encodedSize.
      super(FieldEncoding.LENGTH_DELIMITED, PingouQuickForm.class);
    }

    @Override
    public int encodedSize(PingouQuickForm value) {
      // A null field adds 0, because encodedSizeWithTag returns 0 for null. The sum must match
      // what encode writes byte for byte, since a parent message's length prefix is computed from
      // it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.nowUserId)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.nowTuanUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.actionButton)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.nowPingouId)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.nowNoBuyerNumbers)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.nowTime)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.endTime)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PingouQuickForm value) throws IOException {
      // Writes tags in ascending order, and encodeWithTag writes nothing for a null value. Unknown
      // bytes are appended raw after tag 7, so a decode/encode round trip keeps them but moves
      // them to the end.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nowUserId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nowTuanUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.actionButton);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.nowPingouId);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.nowNoBuyerNumbers);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.nowTime);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.endTime);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PingouQuickForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's span. nextTag returns -1 at the end of
      // that span, so the loop never reads into the bytes of an enclosing message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that appears twice goes through its setter twice, so the last value read wins.
          case 1: builder.nowUserId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.nowTuanUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.actionButton(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.nowPingouId(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.nowNoBuyerNumbers(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.nowTime(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.endTime(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Any tag other than 1 to 7 is read with the raw adapter for its wire type and stored
            // in the builder. This lets fields this class does not declare survive re-encoding.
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
    public PingouQuickForm redact(PingouQuickForm value) {
      // Only the unknown fields are dropped. All seven declared fields are plain scalars with no
      // redaction mark, so they pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
