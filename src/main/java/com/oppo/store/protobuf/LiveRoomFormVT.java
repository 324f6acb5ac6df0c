/*
 * Holds one live room together with its goods and comments as an immutable Wire protobuf message,
 * with thirteen nullable scalar fields and two repeated message fields. Builder starts both lists
 * empty, setters fill it, and build passes everything to the full constructor. Encoding walks tags
 * 1 to 15 in order, writing each list element as its own tag-14 or tag-15 record through
 * LiveGoodsVT.ADAPTER or LiveCommentsVT.ADAPTER, and decoding appends one element per such record.
 * Unrecognised tags are kept as unknown fields, and redact strips them here and asks each nested
 * adapter to redact the list elements.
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
 * A live room of the home live card: ids, stream code, cover, title, host name, link, state (1 live, 2 replay), preview and booking flags (1 set), viewer count, server and start times in milliseconds, and the goods and comments shown with it.
 * Field numbers follow the order of the fields below.
 */
public final class LiveRoomFormVT extends Message<LiveRoomFormVT, LiveRoomFormVT.Builder> {
  public static final ProtoAdapter<LiveRoomFormVT> ADAPTER = new ProtoAdapter_LiveRoomFormVT();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long roomId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long steamId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String streamCode;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String listPicUrl;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String liveName;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isAdvance;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isBooked;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long viewNum;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long nowTime;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long planStartTime;

  /**
   * Each product is encoded as a separate tag-14 record, so the list order is the order on the
   * wire.
   */
  @WireField(
      tag = 14,
      adapter = "com.oppo.store.protobuf.LiveGoodsVT#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<LiveGoodsVT> goods;

  /**
   * Elements are read and written through LiveCommentsVT.ADAPTER; every comment becomes one tag-15
   * record, written after all goods.
   */
  @WireField(
      tag = 15,
      adapter = "com.oppo.store.protobuf.LiveCommentsVT#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<LiveCommentsVT> comments;

  /**
   * Starts with no unknown fields; steamId is passed through as it stands, and both lists go
   * through the full constructor's Internal.immutableCopyOf calls.
   */
  public LiveRoomFormVT(Long roomId, Long steamId, String streamCode, String listPicUrl, String title, String liveName, String link, Integer status, Integer isAdvance, Integer isBooked, Long viewNum, Long nowTime, Long planStartTime, List<LiveGoodsVT> goods, List<LiveCommentsVT> comments) {
    this(roomId, steamId, streamCode, listPicUrl, title, liveName, link, status, isAdvance, isBooked, viewNum, nowTime, planStartTime, goods, comments, ByteString.EMPTY);
  }

  public LiveRoomFormVT(Long roomId, Long steamId, String streamCode, String listPicUrl, String title, String liveName, String link, Integer status, Integer isAdvance, Integer isBooked, Long viewNum, Long nowTime, Long planStartTime, List<LiveGoodsVT> goods, List<LiveCommentsVT> comments, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.roomId = roomId;
    this.steamId = steamId;
    this.streamCode = streamCode;
    this.listPicUrl = listPicUrl;
    this.title = title;
    this.liveName = liveName;
    this.link = link;
    this.status = status;
    this.isAdvance = isAdvance;
    this.isBooked = isBooked;
    this.viewNum = viewNum;
    this.nowTime = nowTime;
    this.planStartTime = planStartTime;
    // The field holds what Internal.immutableCopyOf returns, not the argument itself, and equals,
    // hashCode, toString and encode all read that stored list.
    this.goods = Internal.immutableCopyOf("goods", goods);
    this.comments = Internal.immutableCopyOf("comments", comments);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.roomId = roomId;
    builder.steamId = steamId;
    builder.streamCode = streamCode;
    builder.listPicUrl = listPicUrl;
    builder.title = title;
    builder.liveName = liveName;
    builder.link = link;
    builder.status = status;
    builder.isAdvance = isAdvance;
    builder.isBooked = isBooked;
    builder.viewNum = viewNum;
    builder.nowTime = nowTime;
    builder.planStartTime = planStartTime;
    // redact later edits these builder lists in place through Internal.redactElements and then
    // builds from them.
    builder.goods = Internal.copyOf("goods", goods);
    builder.comments = Internal.copyOf("comments", comments);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveRoomFormVT)) return false;
    LiveRoomFormVT o = (LiveRoomFormVT) other;
    // Lists are compared with List.equals, so order matters: the same two goods in swapped order
    // make the messages unequal, as do differing unknown fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(roomId, o.roomId)
        && Internal.equals(steamId, o.steamId)
        && Internal.equals(streamCode, o.streamCode)
        && Internal.equals(listPicUrl, o.listPicUrl)
        && Internal.equals(title, o.title)
        && Internal.equals(liveName, o.liveName)
        && Internal.equals(link, o.link)
        && Internal.equals(status, o.status)
        && Internal.equals(isAdvance, o.isAdvance)
        && Internal.equals(isBooked, o.isBooked)
        && Internal.equals(viewNum, o.viewNum)
        && Internal.equals(nowTime, o.nowTime)
        && Internal.equals(planStartTime, o.planStartTime)
        && goods.equals(o.goods)
        && comments.equals(o.comments);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 meaning not computed; a result that truly
    // comes out as 0 is worked out again on each call. The lists add List.hashCode, which depends
    // on element order, and an empty list adds 1 where a null scalar adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
      result = result * 37 + (steamId != null ? steamId.hashCode() : 0);
      result = result * 37 + (streamCode != null ? streamCode.hashCode() : 0);
      result = result * 37 + (listPicUrl != null ? listPicUrl.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (liveName != null ? liveName.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (isAdvance != null ? isAdvance.hashCode() : 0);
      result = result * 37 + (isBooked != null ? isBooked.hashCode() : 0);
      result = result * 37 + (viewNum != null ? viewNum.hashCode() : 0);
      result = result * 37 + (nowTime != null ? nowTime.hashCode() : 0);
      result = result * 37 + (planStartTime != null ? planStartTime.hashCode() : 0);
      result = result * 37 + goods.hashCode();
      result = result * 37 + comments.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (roomId != null) builder.append(", roomId=").append(roomId);
    if (steamId != null) builder.append(", steamId=").append(steamId);
    if (streamCode != null) builder.append(", streamCode=").append(streamCode);
    if (listPicUrl != null) builder.append(", listPicUrl=").append(listPicUrl);
    if (title != null) builder.append(", title=").append(title);
    if (liveName != null) builder.append(", liveName=").append(liveName);
    if (link != null) builder.append(", link=").append(link);
    if (status != null) builder.append(", status=").append(status);
    if (isAdvance != null) builder.append(", isAdvance=").append(isAdvance);
    if (isBooked != null) builder.append(", isBooked=").append(isBooked);
    if (viewNum != null) builder.append(", viewNum=").append(viewNum);
    if (nowTime != null) builder.append(", nowTime=").append(nowTime);
    if (planStartTime != null) builder.append(", planStartTime=").append(planStartTime);
    // Empty lists are left out just as null scalars are, so a room with nothing set prints as
    // "LiveRoomFormVT{}".
    if (!goods.isEmpty()) builder.append(", goods=").append(goods);
    if (!comments.isEmpty()) builder.append(", comments=").append(comments);
    return builder.replace(0, 2, "LiveRoomFormVT{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LiveRoomFormVT, Builder> {
    public Long roomId;

    public Long steamId;

    public String streamCode;

    public String listPicUrl;

    public String title;

    public String liveName;

    public String link;

    public Integer status;

    public Integer isAdvance;

    public Integer isBooked;

    public Long viewNum;

    public Long nowTime;

    public Long planStartTime;

    public List<LiveGoodsVT> goods;

    public List<LiveCommentsVT> comments;

    /**
     * decode appends straight to builder.goods and builder.comments, so both lists must exist and
     * accept add before the first tag-14 or tag-15 record arrives.
     */
    public Builder() {
      goods = Internal.newMutableList();
      comments = Internal.newMutableList();
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder steamId(Long steamId) {
      this.steamId = steamId;
      return this;
    }

    public Builder streamCode(String streamCode) {
      this.streamCode = streamCode;
      return this;
    }

    public Builder listPicUrl(String listPicUrl) {
      this.listPicUrl = listPicUrl;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder liveName(String liveName) {
      this.liveName = liveName;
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

    public Builder isAdvance(Integer isAdvance) {
      this.isAdvance = isAdvance;
      return this;
    }

    public Builder isBooked(Integer isBooked) {
      this.isBooked = isBooked;
      return this;
    }

    public Builder viewNum(Long viewNum) {
      this.viewNum = viewNum;
      return this;
    }

    public Builder nowTime(Long nowTime) {
      this.nowTime = nowTime;
      return this;
    }

    public Builder planStartTime(Long planStartTime) {
      this.planStartTime = planStartTime;
      return this;
    }

    /**
     * After the element check the caller's list itself is stored, so changes the caller makes to
     * it before build() are seen by build().
     */
    public Builder goods(List<LiveGoodsVT> goods) {
      Internal.checkElementsNotNull(goods);
      this.goods = goods;
      return this;
    }

    public Builder comments(List<LiveCommentsVT> comments) {
      Internal.checkElementsNotNull(comments);
      this.comments = comments;
      return this;
    }

    @Override
    public LiveRoomFormVT build() {
      // Hands both builder lists to the constructor, which keeps what Internal.immutableCopyOf
      // returns for each.
      return new LiveRoomFormVT(roomId, steamId, streamCode, listPicUrl, title, liveName, link, status, isAdvance, isBooked, viewNum, nowTime, planStartTime, goods, comments, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiveRoomFormVT extends ProtoAdapter<LiveRoomFormVT> {
    ProtoAdapter_LiveRoomFormVT() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveRoomFormVT.class);
    }

    @Override
    public int encodedSize(LiveRoomFormVT value) {
      // Must equal what encode writes byte for byte. All tags are at most 15, so each key is one
      // byte; a sixteenth field would need a two-byte key. A nowTime between 2^35 and 2^42-1 takes
      // 6 varint bytes, 7 with its key. The repeated terms add a key, a length prefix and the
      // nested size for each element, and an empty list adds 0.
      return (value.roomId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.roomId) : 0)
          + (value.steamId != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.steamId) : 0)
          + (value.streamCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.streamCode) : 0)
          + (value.listPicUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.listPicUrl) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.title) : 0)
          + (value.liveName != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.liveName) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.link) : 0)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.status) : 0)
          + (value.isAdvance != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.isAdvance) : 0)
          + (value.isBooked != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.isBooked) : 0)
          + (value.viewNum != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.viewNum) : 0)
          + (value.nowTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, value.nowTime) : 0)
          + (value.planStartTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(13, value.planStartTime) : 0)
          + LiveGoodsVT.ADAPTER.asRepeated().encodedSizeWithTag(14, value.goods)
          + LiveCommentsVT.ADAPTER.asRepeated().encodedSizeWithTag(15, value.comments)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveRoomFormVT value) throws IOException {
      if (value.roomId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.roomId);
      if (value.steamId != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.steamId);
      if (value.streamCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.streamCode);
      if (value.listPicUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.listPicUrl);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title);
      if (value.liveName != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.liveName);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.link);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.status);
      if (value.isAdvance != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.isAdvance);
      if (value.isBooked != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.isBooked);
      if (value.viewNum != null) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.viewNum);
      if (value.nowTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.nowTime);
      if (value.planStartTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 13, value.planStartTime);
      // Written after every scalar and before the unknown fields; each element is a
      // length-delimited record of its own under tag 14, because message elements are not packed.
      LiveGoodsVT.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.goods);
      LiveCommentsVT.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.comments);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveRoomFormVT decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Scalar tags seen twice keep the last value, while tags 14 and 15 append, so the lists are
      // rebuilt in wire order even when other fields lie between their records.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.roomId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.steamId(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.streamCode(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.listPicUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.liveName(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.isAdvance(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.isBooked(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.viewNum(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.nowTime(ProtoAdapter.INT64.decode(reader)); break;
          case 13: builder.planStartTime(ProtoAdapter.INT64.decode(reader)); break;
          // Each record holds one nested LiveGoodsVT, read through its adapter up to that record's
          // length boundary.
          case 14: builder.goods.add(LiveGoodsVT.ADAPTER.decode(reader)); break;
          case 15: builder.comments.add(LiveCommentsVT.ADAPTER.decode(reader)); break;
          // Unrecognised tags keep their wire encoding and raw value, and encode writes them back
          // after tag 15.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // Reached once nextTag returns -1; the token from beginMessage closes this message before
      // build hands the lists to the constructor.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LiveRoomFormVT redact(LiveRoomFormVT value) {
      Builder builder = value.newBuilder();
      // Each entry is replaced in place by its adapter's redact; for goods that is LiveGoodsVT's
      // redact, which drops each product's unknown fields.
      Internal.redactElements(builder.goods, LiveGoodsVT.ADAPTER);
      Internal.redactElements(builder.comments, LiveCommentsVT.ADAPTER);
      // The room's own unknown fields are dropped last; every scalar field keeps its value.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
