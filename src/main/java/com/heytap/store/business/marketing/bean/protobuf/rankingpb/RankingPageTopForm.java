/*
 * Holds one immutable ranking with an id, a title, an ordered list of RankingInfoVT entries and
 * three optional text fields, and converts it to and from protobuf through ADAPTER. The entry list
 * is never null in a message: the constructor stores an immutable copy, Builder starts with an
 * empty mutable list, and encode, equals, hashCode and toString use it without null checks.
 * Decoding fills a Builder and appends one RankingInfoVT for each tag-3 record, read through
 * RankingInfoVT.ADAPTER, then builds the message at the end. RankingTopForm names this class's
 * ADAPTER for its own repeated items.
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
 * One ranking of the ranking list page: its id, title and top entries (plus the page's rule text, head
 * image and share link on the form that carries the head).
 */
public final class RankingPageTopForm extends Message<RankingPageTopForm, RankingPageTopForm.Builder> {
  public static final ProtoAdapter<RankingPageTopForm> ADAPTER = new ProtoAdapter_RankingPageTopForm();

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
   * 榜单标题
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * 榜单条目
   */
  @WireField(
      tag = 3,
      adapter = "com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingInfoVT#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RankingInfoVT> rankingInfo;

  /**
   * 榜单说明
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String documents;

  /**
   * 头图
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String backgroundUrl;

  /**
   * 分享链接
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  /**
   * There are no unknown fields here, and rankingInfo must not be null because the other
   * constructor copies it and later methods call it directly.
   */
  public RankingPageTopForm(Long rankId, String title, List<RankingInfoVT> rankingInfo, String documents, String backgroundUrl, String link) {
    this(rankId, title, rankingInfo, documents, backgroundUrl, link, ByteString.EMPTY);
  }

  public RankingPageTopForm(Long rankId, String title, List<RankingInfoVT> rankingInfo, String documents, String backgroundUrl, String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rankId = rankId;
    this.title = title;
    // Stores an immutable copy, so later changes to the caller's or a builder's list don't reach
    // this message.
    this.rankingInfo = Internal.immutableCopyOf("rankingInfo", rankingInfo);
    this.documents = documents;
    this.backgroundUrl = backgroundUrl;
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rankId = rankId;
    builder.title = title;
    // A mutable copy, so adding to the builder's list leaves this message's list untouched.
    builder.rankingInfo = Internal.copyOf("rankingInfo", rankingInfo);
    builder.documents = documents;
    builder.backgroundUrl = backgroundUrl;
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RankingPageTopForm)) return false;
    RankingPageTopForm o = (RankingPageTopForm) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rankId, o.rankId)
        && Internal.equals(title, o.title)
        && rankingInfo.equals(o.rankingInfo)
        && Internal.equals(documents, o.documents)
        && Internal.equals(backgroundUrl, o.backgroundUrl)
        && Internal.equals(link, o.link)
        ;
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rankId != null ? rankId.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      // An empty list still adds its hash (1 for an empty java.util.List) rather than 0.
      result = result * 37 + rankingInfo.hashCode();
      result = result * 37 + (documents != null ? documents.hashCode() : 0);
      result = result * 37 + (backgroundUrl != null ? backgroundUrl.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rankId != null) builder.append(", rankId=").append(rankId);
    if (title != null) builder.append(", title=").append(title);
    // An empty list is left out like a null scalar, so an empty ranking prints without a
    // rankingInfo part.
    if (!rankingInfo.isEmpty()) builder.append(", rankingInfo=").append(rankingInfo);
    if (documents != null) builder.append(", documents=").append(documents);
    if (backgroundUrl != null) builder.append(", backgroundUrl=").append(backgroundUrl);
    if (link != null) builder.append(", link=").append(link);
    return builder.replace(0, 2, "RankingPageTopForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RankingPageTopForm, Builder> {
    public Long rankId;

    public String title;

    /**
     * Begins as an empty mutable list so decode can append to it directly.
     */
    public List<RankingInfoVT> rankingInfo;

    public String documents;

    public String backgroundUrl;

    public String link;

    public Builder() {
      rankingInfo = Internal.newMutableList();
    }

    public Builder rankId(Long rankId) {
      this.rankId = rankId;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * Rejects null elements but stores the caller's list itself, so changes the caller makes to
     * that list appear in the next build().
     */
    public Builder rankingInfo(List<RankingInfoVT> rankingInfo) {
      Internal.checkElementsNotNull(rankingInfo);
      this.rankingInfo = rankingInfo;
      return this;
    }

    public Builder documents(String documents) {
      this.documents = documents;
      return this;
    }

    public Builder backgroundUrl(String backgroundUrl) {
      this.backgroundUrl = backgroundUrl;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public RankingPageTopForm build() {
      // The constructor copies rankingInfo, so the builder can go on changing after build()
      // without altering the result.
      return new RankingPageTopForm(rankId, title, rankingInfo, documents, backgroundUrl, link, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RankingPageTopForm extends ProtoAdapter<RankingPageTopForm> {
    ProtoAdapter_RankingPageTopForm() {
      // LENGTH_DELIMITED because each form sits inside RankingTopForm as a length-prefixed record.
      super(FieldEncoding.LENGTH_DELIMITED, RankingPageTopForm.class);
    }

    @Override
    public int encodedSize(RankingPageTopForm value) {
      // The repeated part costs one key, one length prefix and the entry's own encodedSize per
      // element, and nothing for an empty list, so it needs no null check. For example, two
      // entries of 5 bytes each cost 2 × (1 + 1 + 5) = 14 bytes.
      return 0
          + (value.rankId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.rankId) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + RankingInfoVT.ADAPTER.asRepeated().encodedSizeWithTag(3, value.rankingInfo)
          + (value.documents != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.documents) : 0)
          + (value.backgroundUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.backgroundUrl) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.link) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RankingPageTopForm value) throws IOException {
      if (value.rankId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.rankId);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      // Writes each entry as its own tag-3 record in list order; an empty list writes nothing.
      RankingInfoVT.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.rankingInfo);
      if (value.documents != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.documents);
      if (value.backgroundUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.backgroundUrl);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RankingPageTopForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Every tag read before endMessage belongs to this form, and nested entries read their own
      // bytes inside RankingInfoVT.ADAPTER.decode.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.rankId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence appends, so entries keep their wire order and duplicates are kept
          // rather than overwritten.
          case 3: builder.rankingInfo.add(RankingInfoVT.ADAPTER.decode(reader)); break;
          case 4: builder.documents(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.backgroundUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are kept raw by wire type and written back by encode after the
            // declared fields.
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
    public RankingPageTopForm redact(RankingPageTopForm value) {
      // Clears only this form's unknown fields; the RankingInfoVT entries in the copied list stay
      // as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
