/*
 * Wire protocol-buffer message that declares no fields. Every tag it decodes is stored as an
 * unknown field and written back as the same bytes, so the data passes through intact.
 * encodedSize, equals and hashCode all work on those bytes alone. toString always prints
 * "CardRankingInfo{}", whatever the message carries, because nothing is appended before the name
 * is inserted.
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
 * Ranking data of a product card. No caller reads its fields, so all of them are kept as unknown fields.
 * Field numbers follow the order of the fields below.
 */
public final class CardRankingInfo extends Message<CardRankingInfo, CardRankingInfo.Builder> {
  public static final ProtoAdapter<CardRankingInfo> ADAPTER = new ProtoAdapter_CardRankingInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Creates an empty message with no bytes at all.
   */
  public CardRankingInfo() {
    this(ByteString.EMPTY);
  }

  public CardRankingInfo(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  /**
   * The copy keeps all carried bytes, so building it gives an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardRankingInfo)) return false;
    CardRankingInfo o = (CardRankingInfo) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    return builder.replace(0, 2, "CardRankingInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CardRankingInfo, Builder> {

    public Builder() {
    }

    @Override
    public CardRankingInfo build() {
      return new CardRankingInfo(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CardRankingInfo extends ProtoAdapter<CardRankingInfo> {
    public ProtoAdapter_CardRankingInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CardRankingInfo.class);
    }

    @Override
    public int encodedSize(CardRankingInfo value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CardRankingInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CardRankingInfo decode(ProtoReader reader) throws IOException {
      // The switch has only a default branch, so every tag goes to the unknown fields in the order
      // read.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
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

    @Override
    public CardRankingInfo redact(CardRankingInfo value) {
      // All content here is unknown fields, so redacting always returns an empty message.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
