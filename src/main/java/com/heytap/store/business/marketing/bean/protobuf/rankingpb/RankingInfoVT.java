/*
 * Holds one immutable ranking entry of five optional fields and converts it to and from the
 * protobuf wire format through the nested adapter held in ADAPTER. Messages come either from the
 * constructors or from Builder, whose build() passes along the collected unknown fields;
 * newBuilder() goes the other way and copies every field and the unknown bytes back into a fresh
 * Builder. The adapter's encode writes only the non-null fields, in tag order 1 to 5, followed by
 * the preserved unknown bytes. Its decode reads tags until the message ends, sends known tags to
 * Builder setters and keeps every other tag as unknown.
 */
package com.heytap.store.business.marketing.bean.protobuf.rankingpb;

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
 * One entry of a ranking list: a ranking (head carousel: rankId, name, subject, cover url) or one of its top
 * goods (list rows: name, picture url, skuId).
 */
public final class RankingInfoVT extends Message<RankingInfoVT, RankingInfoVT.Builder> {
  /**
   * One stateless adapter shared by every instance; RankingPageTopForm names it for its repeated
   * tag-3 field, so nested entries are sized, encoded and decoded by this same object.
   */
  public static final ProtoAdapter<RankingInfoVT> ADAPTER = new ProtoAdapter_RankingInfoVT();

  private static final long serialVersionUID = 0L;

  /**
   * 榜单id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long rankId;

  /**
   * 名称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * 副标题
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String subject;

  /**
   * 图片地址
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * 商品skuId
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long skuId;

  /**
   * Carries no unknown fields, so a message made here re-encodes only the five declared tags.
   */
  public RankingInfoVT(Long rankId, String name, String subject, String url, Long skuId) {
    this(rankId, name, subject, url, skuId, ByteString.EMPTY);
  }

  /**
   * Any of the five fields may be null; null means absent, and the adapter then writes nothing for
   * that tag.
   */
  public RankingInfoVT(Long rankId, String name, String subject, String url, Long skuId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rankId = rankId;
    this.name = name;
    this.subject = subject;
    this.url = url;
    this.skuId = skuId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rankId = rankId;
    builder.name = name;
    builder.subject = subject;
    builder.url = url;
    builder.skuId = skuId;
    // Copying the unknown bytes too means a message rebuilt from this builder still re-encodes
    // tags this class doesn't know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RankingInfoVT)) return false;
    RankingInfoVT o = (RankingInfoVT) other;
    // Unknown fields take part in equality, so two entries with the same five values but different
    // unrecognised tags are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rankId, o.rankId)
        && Internal.equals(name, o.name)
        && Internal.equals(subject, o.subject)
        && Internal.equals(url, o.url)
        && Internal.equals(skuId, o.skuId)
        ;
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field of Message where 0 means not yet computed, so a result that
    // happens to be 0 is recomputed on every call; each step multiplies by 37 and adds the field's
    // hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rankId != null ? rankId.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (subject != null ? subject.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rankId != null) builder.append(", rankId=").append(rankId);
    if (name != null) builder.append(", name=").append(name);
    if (subject != null) builder.append(", subject=").append(subject);
    if (url != null) builder.append(", url=").append(url);
    if (skuId != null) builder.append(", skuId=").append(skuId);
    // Each present field adds a leading ", " and replacing the first two characters removes the
    // first one. For example, rankId=7 and name="A" give ", rankId=7, name=A" and then
    // "RankingInfoVT{rankId=7, name=A}"; with every field null the builder is empty and the result
    // is "RankingInfoVT{}".
    return builder.replace(0, 2, "RankingInfoVT{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RankingInfoVT, Builder> {
    public Long rankId;

    public String name;

    public String subject;

    public String url;

    public Long skuId;

    public Builder() {
    }

    public Builder rankId(Long rankId) {
      this.rankId = rankId;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder subject(String subject) {
      this.subject = subject;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder skuId(Long skuId) {
      this.skuId = skuId;
      return this;
    }

    @Override
    public RankingInfoVT build() {
      // Hands over the unknown fields gathered by addUnknownField during decode or by newBuilder.
      return new RankingInfoVT(rankId, name, subject, url, skuId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RankingInfoVT extends ProtoAdapter<RankingInfoVT> {
    ProtoAdapter_RankingInfoVT() {
      // LENGTH_DELIMITED because an embedded message is written as a length prefix followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, RankingInfoVT.class);
    }

    @Override
    public int encodedSize(RankingInfoVT value) {
      // Must equal the bytes encode writes, because an enclosing writer uses it as the length
      // prefix. For example, rankId=300 costs 1 key byte plus a 2-byte varint, 3 in all, and
      // name="abc" costs 1 key + 1 length + 3 = 5; a negative INT64 takes a 10-byte varint.
      return 0
          + (value.rankId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.rankId) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.subject != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.subject) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.url) : 0)
          + (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.skuId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RankingInfoVT value) throws IOException {
      if (value.rankId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.rankId);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.subject != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.subject);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url);
      if (value.skuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.skuId);
      // Unknown bytes go last, in the order they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RankingInfoVT decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds: nextTag returns -1 when they are reached, and
      // endMessage must get the same token so an enclosing reader carries on after this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice overwrites the earlier value, so the last occurrence wins.
          case 1: builder.rankId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.subject(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.skuId(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Other tags are read raw by their wire type and kept, so fields this class doesn't
            // declare survive a decode and re-encode.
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
    public RankingInfoVT redact(RankingInfoVT value) {
      // Redaction here only drops unknown fields; all five declared fields are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
