/*
 * Defines an immutable Wire protobuf message for one live room, with nineteen fields, along with a
 * mutable Builder and a ProtoAdapter that turns the message into wire bytes and back. Decoding
 * reads each tag into a Builder and then calls build, which runs the full constructor; that
 * constructor copies the two repeated fields into immutable lists. Encoding writes each non-null
 * field in tag order and then the preserved unknown bytes, and encodedSize has to predict exactly
 * that many bytes. newBuilder and redact both work on a builder's copies, so the original message
 * is never changed.
 */
package com.oppo.store.protobuf.livehomepb;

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
 * A live room of the live list and live home: ids, stream code, cover, title, host name, link, state, preview and booking flags (1 set; the booking flag is set in place once a user books), viewer count, server and start times in milliseconds, the goods and comments shown with it, the pull URL and screen shape ("vertical" or not), and the account shown as host.
 * Field numbers follow the order of the fields below.
 */
public final class LiveRoomForm extends Message<LiveRoomForm, LiveRoomForm.Builder> {
  /**
   * The single adapter instance is passed to the Message superclass by every constructor;
   * LivePolyList also uses it to size and encode each element of its list.
   */
  public static final ProtoAdapter<LiveRoomForm> ADAPTER = new ProtoAdapter_LiveRoomForm();

  private static final long serialVersionUID = 0L;

  /**
   * A boxed Long, so null means the field was absent or never set, and nothing is written for it.
   */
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

  /**
   * The only field here without final, so its value can be reassigned on a built message; equals,
   * toString and encode all read whatever value it holds at the time they run.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer isBooked;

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
   * Repeated message field. Each element is written as its own tag-14 record, and the list is the
   * immutable copy made in the constructor.
   */
  @WireField(
      tag = 14,
      adapter = "com.oppo.store.protobuf.livehomepb.LiveGoods#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<LiveGoods> goods;

  @WireField(
      tag = 15,
      adapter = "com.oppo.store.protobuf.livehomepb.LiveComments#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<LiveComments> comments;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pullUrl;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String screenSize;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String account;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String accountLogo;

  /**
   * Convenience constructor for locally built rooms, which start with no unknown fields.
   */
  public LiveRoomForm(Long roomId, Long steamId, String streamCode, String listPicUrl, String title, String liveName, String link, Integer status, Integer isAdvance, Integer isBooked, Long viewNum, Long nowTime, Long planStartTime, List<LiveGoods> goods, List<LiveComments> comments, String pullUrl, String screenSize, String account, String accountLogo) {
    this(roomId, steamId, streamCode, listPicUrl, title, liveName, link, status, isAdvance, isBooked, viewNum, nowTime, planStartTime, goods, comments, pullUrl, screenSize, account, accountLogo, ByteString.EMPTY);
  }

  /**
   * Scalars are stored as given, nulls included, with no validation or defaults applied. Only
   * goods and comments are copied, so later changes to a caller's or a builder's lists never reach
   * this message.
   */
  public LiveRoomForm(Long roomId, Long steamId, String streamCode, String listPicUrl, String title, String liveName, String link, Integer status, Integer isAdvance, Integer isBooked, Long viewNum, Long nowTime, Long planStartTime, List<LiveGoods> goods, List<LiveComments> comments, String pullUrl, String screenSize, String account, String accountLogo, ByteString unknownFields) {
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
    this.goods = Internal.immutableCopyOf("goods", goods);
    this.comments = Internal.immutableCopyOf("comments", comments);
    this.pullUrl = pullUrl;
    this.screenSize = screenSize;
    this.account = account;
    this.accountLogo = accountLogo;
  }

  /**
   * The builder gets mutable copies of goods and comments, so adding to them or redacting them
   * leaves this message unchanged. Unknown fields are carried over, so a rebuilt message still
   * re-encodes them.
   */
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
    builder.goods = Internal.copyOf("goods", goods);
    builder.comments = Internal.copyOf("comments", comments);
    builder.pullUrl = pullUrl;
    builder.screenSize = screenSize;
    builder.account = account;
    builder.accountLogo = accountLogo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveRoomForm)) return false;
    LiveRoomForm o = (LiveRoomForm) other;
    // Unknown fields are compared first, so two rooms with the same nineteen values but different
    // unrecognized bytes are not equal. The lists are compared element by element, in order.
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
        && Internal.equals(goods, o.goods)
        && Internal.equals(comments, o.comments)
        && Internal.equals(pullUrl, o.pullUrl)
        && Internal.equals(screenSize, o.screenSize)
        && Internal.equals(account, o.account)
        && Internal.equals(accountLogo, o.accountLogo)
        ;
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed; a room whose
    // hash really comes out as 0 recomputes it on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds one field's hash, counting null as 0. For example,
      // with an unknown-fields hash h and roomId 5, the result after this step is h*37+5. Any int
      // overflow simply wraps.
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
      result = result * 37 + (goods != null ? goods.hashCode() : 1);
      result = result * 37 + (comments != null ? comments.hashCode() : 1);
      result = result * 37 + (pullUrl != null ? pullUrl.hashCode() : 0);
      result = result * 37 + (screenSize != null ? screenSize.hashCode() : 0);
      result = result * 37 + (account != null ? account.hashCode() : 0);
      result = result * 37 + (accountLogo != null ? accountLogo.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is prefixed with ", ", and empty lists are left out just like null
    // scalars. Strings are appended without quotes.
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
    if (!goods.isEmpty()) builder.append(", goods=").append(goods);
    if (!comments.isEmpty()) builder.append(", comments=").append(comments);
    if (pullUrl != null) builder.append(", pullUrl=").append(pullUrl);
    if (screenSize != null) builder.append(", screenSize=").append(screenSize);
    if (account != null) builder.append(", account=").append(account);
    if (accountLogo != null) builder.append(", accountLogo=").append(accountLogo);
    // The replace swaps the leading ", " for the class name: only roomId 7 gives ", roomId=7",
    // which becomes "LiveRoomForm{roomId=7}". With every field empty the builder is empty, replace
    // clamps to its length, and the result is "LiveRoomForm{}".
    return builder.replace(0, 2, "LiveRoomForm{").append('}').toString();
  }

  /**
   * Mutable and unchecked; build accepts any mix of null scalar fields, and each call makes a new
   * message from the current values.
   */
  public static final class Builder extends Message.Builder<LiveRoomForm, Builder> {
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
    /**
     * Starts as an empty mutable list so that decode can append elements directly without going
     * through the setter.
     */
    public List<LiveGoods> goods = Internal.newMutableList();
    public List<LiveComments> comments = Internal.newMutableList();
    public String pullUrl;
    public String screenSize;
    public String account;
    public String accountLogo;

    public Builder() {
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
     * Null elements are rejected here, but the list itself is stored as given. It is copied only
     * when build runs, so changes made to the passed list before then show up in the built room.
     */
    public Builder goods(List<LiveGoods> goods) {
      Internal.checkElementsNotNull(goods);
      this.goods = goods;
      return this;
    }

    public Builder comments(List<LiveComments> comments) {
      Internal.checkElementsNotNull(comments);
      this.comments = comments;
      return this;
    }

    public Builder pullUrl(String pullUrl) {
      this.pullUrl = pullUrl;
      return this;
    }

    public Builder screenSize(String screenSize) {
      this.screenSize = screenSize;
      return this;
    }

    public Builder account(String account) {
      this.account = account;
      return this;
    }

    public Builder accountLogo(String accountLogo) {
      this.accountLogo = accountLogo;
      return this;
    }

    @Override
    public LiveRoomForm build() {
      // The unknown fields gathered through addUnknownField during decode are passed on here,
      // which is what lets them survive a decode and re-encode.
      return new LiveRoomForm(roomId, steamId, streamCode, listPicUrl, title, liveName, link, status, isAdvance, isBooked, viewNum, nowTime, planStartTime, goods, comments, pullUrl, screenSize, account, accountLogo, super.buildUnknownFields());
    }
  }

  /**
   * Length-delimited because a room nested in another message, such as an element of
   * LivePolyList's list, is written as a length-prefixed record.
   */
  private static final class ProtoAdapter_LiveRoomForm extends ProtoAdapter<LiveRoomForm> {
    public ProtoAdapter_LiveRoomForm() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveRoomForm.class);
    }

    @Override
    public int encodedSize(LiveRoomForm value) {
      // This must agree byte for byte with encode: the same null checks, the same tags, plus the
      // unknown bytes. A mismatch corrupts the length prefix of any enclosing message. For
      // example, roomId 1 costs 2 bytes, one key and one varint byte. title "ab" costs 4: key,
      // length and two bytes. A negative int64 such as -1 costs 11, since it is a ten-byte varint.
      // Tags 16 to 19 need a two-byte key, so pullUrl "x" costs 4.
      return 0
          + (value.roomId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.roomId) : 0)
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
          + LiveGoods.ADAPTER.asRepeated().encodedSizeWithTag(14, value.goods)
          + LiveComments.ADAPTER.asRepeated().encodedSizeWithTag(15, value.comments)
          + (value.pullUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.pullUrl) : 0)
          + (value.screenSize != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.screenSize) : 0)
          + (value.account != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.account) : 0)
          + (value.accountLogo != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.accountLogo) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveRoomForm value) throws IOException {
      // Null fields are skipped entirely, so on the wire a null cannot be told apart from a field
      // never sent. An empty string, by contrast, is still written.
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
      // An empty list writes nothing, while a list of n goods writes n separate tag-14 records in
      // list order.
      LiveGoods.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.goods);
      LiveComments.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.comments);
      if (value.pullUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.pullUrl);
      if (value.screenSize != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.screenSize);
      if (value.account != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.account);
      if (value.accountLogo != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.accountLogo);
      // Unknown fields are written last, after the known tags, so they pass through unchanged when
      // a decoded room is encoded again.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveRoomForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds reading to this message's own length, so nested decoding stops at its
      // end; endMessage must be called with the same token.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A scalar tag that is repeated in the input
      // overwrites through its setter, so the last value wins.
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
          // Each tag-14 or tag-15 record appends one element, so elements keep their wire order
          // whether or not the records are contiguous.
          case 14: builder.goods.add(LiveGoods.ADAPTER.decode(reader)); break;
          case 15: builder.comments.add(LiveComments.ADAPTER.decode(reader)); break;
          case 16: builder.pullUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.screenSize(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.account(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.accountLogo(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognized tags are kept with their wire encoding rather than dropped, so fields
          // from newer senders survive a round trip.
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
    public LiveRoomForm redact(LiveRoomForm value) {
      // Redaction works on the builder's copies, so the room passed in is left untouched. Scalar
      // fields are kept as they are, and only the nested goods and comments go through their own
      // adapters' redaction.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.goods, LiveGoods.ADAPTER);
      Internal.redactElements(builder.comments, LiveComments.ADAPTER);
      // Unknown fields are dropped because their contents cannot be checked field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
