/*
 * Holds one ranking as an immutable protobuf message handled by the Wire library: four optional
 * strings and an ordered list of RankingGoodsDetail entries. Callers create it through a
 * constructor or through Builder, and both paths end in the six-argument constructor, which
 * freezes the goods list. ADAPTER converts it to and from the wire format. Decode fills a Builder
 * tag by tag and then calls build. Encode writes tags 1 to 5 in order, followed by any unknown
 * fields. encodedSize must add up exactly the bytes that encode writes.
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
import java.util.List;
import okio.ByteString;

/**
 * One ranking (榜单详情): the tags of com.oppo.store.protobuf.rankingpb.GoodsRankingDetailForm, goods as
 * this package's RankingGoodsDetail.
 */
public final class GoodsRankingDetailForm extends Message<GoodsRankingDetailForm, GoodsRankingDetailForm.Builder> {
  public static final ProtoAdapter<GoodsRankingDetailForm> ADAPTER = new ProtoAdapter_GoodsRankingDetailForm();

  private static final long serialVersionUID = 0L;

  /**
   * 榜单标题
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * 头图
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String backgroundUrl;

  /**
   * 榜单说明
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String documents;

  /**
   * 分享链接
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  /**
   * 榜单商品
   */
  @WireField(
      tag = 5,
      adapter = "com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingGoodsDetail#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RankingGoodsDetail> rankingGoods;

  /**
   * Records an empty unknown-field set, for callers that have no unrecognised bytes to carry.
   */
  public GoodsRankingDetailForm(String title, String backgroundUrl, String documents, String link, List<RankingGoodsDetail> rankingGoods) {
    this(title, backgroundUrl, documents, link, rankingGoods, ByteString.EMPTY);
  }

  public GoodsRankingDetailForm(String title, String backgroundUrl, String documents, String link, List<RankingGoodsDetail> rankingGoods, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.backgroundUrl = backgroundUrl;
    this.documents = documents;
    this.link = link;
    // Internal.immutableCopyOf rejects a null list and stores an unmodifiable copy, so later
    // changes to the caller's or a Builder's list never reach this message.
    this.rankingGoods = Internal.immutableCopyOf("rankingGoods", rankingGoods);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.title = title;
    builder.backgroundUrl = backgroundUrl;
    builder.documents = documents;
    builder.link = link;
    // Gives the builder a mutable copy of the frozen list, so adding goods to the builder leaves
    // this message unchanged.
    builder.rankingGoods = Internal.copyOf("rankingGoods", rankingGoods);
    // Carries unknown fields over, so a rebuilt message still re-encodes tags this class does not
    // recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsRankingDetailForm)) return false;
    GoodsRankingDetailForm o = (GoodsRankingDetailForm) other;
    // Unknown fields count toward equality, so messages with the same named fields but different
    // unrecognised bytes are not equal. Internal.equals treats two nulls as equal. rankingGoods is
    // never null after construction, so it is compared directly.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(backgroundUrl, o.backgroundUrl)
        && Internal.equals(documents, o.documents)
        && Internal.equals(link, o.link)
        && rankingGoods.equals(o.rankingGoods)
        ;
  }

  @Override
  public int hashCode() {
    // hashCode is the value cached in the Message superclass, and zero means not yet computed. A
    // message whose hash really comes out as zero is therefore recomputed on every call. Nulls
    // count as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (backgroundUrl != null ? backgroundUrl.hashCode() : 0);
      result = result * 37 + (documents != null ? documents.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + rankingGoods.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (backgroundUrl != null) builder.append(", backgroundUrl=").append(backgroundUrl);
    if (documents != null) builder.append(", documents=").append(documents);
    if (link != null) builder.append(", link=").append(link);
    if (!rankingGoods.isEmpty()) builder.append(", rankingGoods=").append(rankingGoods);
    // Every appended part starts with ", ", so replacing the first two characters with the prefix
    // drops that separator. For example, a title "Top" alone gives
    // "GoodsRankingDetailForm{title=Top}". With nothing set the builder is empty, replace clamps
    // to length 0, and the result is "GoodsRankingDetailForm{}".
    return builder.replace(0, 2, "GoodsRankingDetailForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GoodsRankingDetailForm, Builder> {
    public String title;

    public String backgroundUrl;

    public String documents;

    public String link;

    public List<RankingGoodsDetail> rankingGoods;

    public Builder() {
      // Starts the list empty rather than null, so decode can append to it directly.
      rankingGoods = Internal.newMutableList();
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder backgroundUrl(String backgroundUrl) {
      this.backgroundUrl = backgroundUrl;
      return this;
    }

    public Builder documents(String documents) {
      this.documents = documents;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder rankingGoods(List<RankingGoodsDetail> rankingGoods) {
      // Throws if the list or any element is null. The list is kept by reference until build
      // copies it, so edits the caller makes before build are included.
      Internal.checkElementsNotNull(rankingGoods);
      this.rankingGoods = rankingGoods;
      return this;
    }

    @Override
    public GoodsRankingDetailForm build() {
      return new GoodsRankingDetailForm(title, backgroundUrl, documents, link, rankingGoods, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GoodsRankingDetailForm extends ProtoAdapter<GoodsRankingDetailForm> {
    ProtoAdapter_GoodsRankingDetailForm() {
      // With LENGTH_DELIMITED, a nested copy of this message is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, GoodsRankingDetailForm.class);
    }

    @Override
    public int encodedSize(GoodsRankingDetailForm value) {
      // A null field adds nothing, matching encode, which skips it; an empty list also adds 0. For
      // example, a title "abc" alone costs 1 key byte, 1 length byte and 3 bytes of text, 5 in
      // all.
      return 0
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.title) : 0)
          + (value.backgroundUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.backgroundUrl) : 0)
          + (value.documents != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.documents) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
          + RankingGoodsDetail.ADAPTER.asRepeated().encodedSizeWithTag(5, value.rankingGoods)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GoodsRankingDetailForm value) throws IOException {
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      if (value.backgroundUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.backgroundUrl);
      if (value.documents != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.documents);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      // Writes one tag-5 record per list element; an empty list writes nothing.
      RankingGoodsDetail.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.rankingGoods);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GoodsRankingDetailForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated string tag overwrites the
      // earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.backgroundUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.documents(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-5 record appends one goods entry, keeping the order they arrive in.
          case 5: builder.rankingGoods.add(RankingGoodsDetail.ADAPTER.decode(reader)); break;
          // Unrecognised tags are read with the raw adapter for their wire type and stored, so
          // re-encoding keeps them.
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
    public GoodsRankingDetailForm redact(GoodsRankingDetailForm value) {
      // Clears only this level's unknown fields; the goods entries are copied as they are, with
      // their own unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
