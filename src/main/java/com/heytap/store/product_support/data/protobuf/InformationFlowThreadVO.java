/*
 * Holds one immutable record (praise count and status, user id, name and avatar, type, title,
 * cover URL and size, content, a list of ThirdVideoVO entries, a timestamp, a link and the fields
 * tid and completeCover) and turns it into protobuf bytes and back with Wire. Instances are made
 * through Builder, whose public fields and chained setters feed build(), or by ADAPTER.decode,
 * which fills a fresh Builder tag by tag. ADAPTER.encode writes each non-null field under its
 * numbered tag, followed by any unknown fields kept from decoding, and encodedSize must count
 * exactly those bytes. newBuilder copies a message back into a Builder, which redact relies on.
 */
package com.heytap.store.product_support.data.protobuf;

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

public final class InformationFlowThreadVO extends Message<InformationFlowThreadVO, InformationFlowThreadVO.Builder> {
  /**
   * Single adapter shared by every instance: the full constructor hands it to Message, and it does
   * all encoding, decoding and redaction for this type.
   */
  public static final ProtoAdapter<InformationFlowThreadVO> ADAPTER = new ProtoAdapter_InformationFlowThreadVO();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_PRAISENUM = 0;

  public static final Integer DEFAULT_PRAISESTATUS = 0;

  public static final String DEFAULT_UID = "";

  public static final String DEFAULT_USERNAME = "";

  public static final String DEFAULT_AVATAR = "";

  public static final String DEFAULT_TID = "";

  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_COVER = "";

  public static final Integer DEFAULT_COVERHEIGHT = 0;

  public static final Integer DEFAULT_COVERWIDTH = 0;

  public static final String DEFAULT_CONTENT = "";

  public static final Integer DEFAULT_DATELINE = 0;

  public static final String DEFAULT_COMPLETECOVER = "";

  public static final String DEFAULT_LINK = "";

  /**
   * 点赞数
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer praiseNum;

  /**
   * 点赞状态
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
  )
  public final Integer praiseStatus;

  /**
   * 用户id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String uid;

  /**
   * 用户名
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String userName;

  /**
   * 用户头像
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String avatar;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String tid;

  /**
   * 类型
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 7
  )
  public final Integer type;

  /**
   * 标题
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
  )
  public final String title;

  /**
   * 封面图url
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String cover;

  /**
   * 封面图高
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 10
  )
  public final Integer coverHeight;

  /**
   * 封面图宽
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 11
  )
  public final Integer coverWidth;

  /**
   * 内容
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 12
  )
  public final String content;

  /**
   * Repeated field with tag 13. equals, hashCode and toString call methods on this list with no
   * null check, so it is expected never to be null.
   */
  @WireField(
      adapter = "com.homestead.model.protobuf.ThirdVideoVO#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 13
  )
  public final List<ThirdVideoVO> videos;

  /**
   * 时间戳
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 14
  )
  public final Integer dateline;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 15
  )
  public final String completeCover;

  /**
   * 链接
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 16
  )
  public final String link;

  /**
   * Convenience constructor for callers with no unrecognized tags to carry, so it passes an empty
   * unknown-field payload.
   */
  public InformationFlowThreadVO(Integer praiseNum, Integer praiseStatus, String uid, String userName,
      String avatar, String tid, Integer type, String title, String cover, Integer coverHeight,
      Integer coverWidth, String content, List<ThirdVideoVO> videos, Integer dateline,
      String completeCover, String link) {
    this(praiseNum, praiseStatus, uid, userName, avatar, tid, type, title, cover, coverHeight, coverWidth, content, videos, dateline, completeCover, link, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build. unknownFields holds raw bytes of tags this class does
   * not recognize, and encode writes them back after the known fields.
   */
  public InformationFlowThreadVO(Integer praiseNum, Integer praiseStatus, String uid, String userName, String avatar, String tid, Integer type, String title, String cover, Integer coverHeight, Integer coverWidth, String content, List<ThirdVideoVO> videos, Integer dateline, String completeCover, String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.praiseNum = praiseNum;
    this.praiseStatus = praiseStatus;
    this.uid = uid;
    this.userName = userName;
    this.avatar = avatar;
    this.tid = tid;
    this.type = type;
    this.title = title;
    this.cover = cover;
    this.coverHeight = coverHeight;
    this.coverWidth = coverWidth;
    this.content = content;
    // The stored list comes from Internal.immutableCopyOf, so the message keeps its own list
    // rather than the caller's.
    this.videos = Internal.immutableCopyOf("videos", videos);
    this.dateline = dateline;
    this.completeCover = completeCover;
    this.link = link;
  }

  /**
   * Copies every field and the unknown-field bytes into a new Builder, so a changed message can be
   * built without touching this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.praiseNum = praiseNum;
    builder.praiseStatus = praiseStatus;
    builder.uid = uid;
    builder.userName = userName;
    builder.avatar = avatar;
    builder.tid = tid;
    builder.type = type;
    builder.title = title;
    builder.cover = cover;
    builder.coverHeight = coverHeight;
    builder.coverWidth = coverWidth;
    builder.content = content;
    // redact rewrites builder.videos in place, so the builder needs a mutable list of its own from
    // Internal.copyOf instead of the message's immutable one.
    builder.videos = Internal.copyOf("videos", videos);
    builder.dateline = dateline;
    builder.completeCover = completeCover;
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields are compared first, so two messages with equal known fields but different
   * unrecognized tags are not equal. Scalar fields use the null-safe Internal.equals.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InformationFlowThreadVO)) return false;
    InformationFlowThreadVO o = (InformationFlowThreadVO) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(praiseNum, o.praiseNum)
        && Internal.equals(praiseStatus, o.praiseStatus)
        && Internal.equals(uid, o.uid)
        && Internal.equals(userName, o.userName)
        && Internal.equals(avatar, o.avatar)
        && Internal.equals(tid, o.tid)
        && Internal.equals(type, o.type)
        && Internal.equals(title, o.title)
        && Internal.equals(cover, o.cover)
        && Internal.equals(coverHeight, o.coverHeight)
        && Internal.equals(coverWidth, o.coverWidth)
        && Internal.equals(content, o.content)
        && videos.equals(o.videos)
        && Internal.equals(dateline, o.dateline)
        && Internal.equals(completeCover, o.completeCover)
        && Internal.equals(link, o.link);
  }

  /**
   * Caches the result in the inherited hashCode field, with 0 meaning not yet computed. A message
   * whose hash really comes out as 0 is recomputed on every call, which is correct but slower.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Folds unknown fields and then each field in tag order, each step being result * 37 + field
      // hash, with null adding 0. For example, a starting value of 1 followed by praiseNum 5 gives
      // 42 before praiseStatus is added.
      result = unknownFields().hashCode();
      result = result * 37 + (praiseNum != null ? praiseNum.hashCode() : 0);
      result = result * 37 + (praiseStatus != null ? praiseStatus.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (userName != null ? userName.hashCode() : 0);
      result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
      result = result * 37 + (tid != null ? tid.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (cover != null ? cover.hashCode() : 0);
      result = result * 37 + (coverHeight != null ? coverHeight.hashCode() : 0);
      result = result * 37 + (coverWidth != null ? coverWidth.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + videos.hashCode();
      result = result * 37 + (dateline != null ? dateline.hashCode() : 0);
      result = result * 37 + (completeCover != null ? completeCover.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is added with a leading ", ", and null fields or an empty videos list are
    // left out.
    StringBuilder builder = new StringBuilder();
    if (praiseNum != null) builder.append(", praiseNum=").append(praiseNum);
    if (praiseStatus != null) builder.append(", praiseStatus=").append(praiseStatus);
    if (uid != null) builder.append(", uid=").append(uid);
    if (userName != null) builder.append(", userName=").append(userName);
    if (avatar != null) builder.append(", avatar=").append(avatar);
    if (tid != null) builder.append(", tid=").append(tid);
    if (type != null) builder.append(", type=").append(type);
    if (title != null) builder.append(", title=").append(title);
    if (cover != null) builder.append(", cover=").append(cover);
    if (coverHeight != null) builder.append(", coverHeight=").append(coverHeight);
    if (coverWidth != null) builder.append(", coverWidth=").append(coverWidth);
    if (content != null) builder.append(", content=").append(content);
    if (!videos.isEmpty()) builder.append(", videos=").append(videos);
    if (dateline != null) builder.append(", dateline=").append(dateline);
    if (completeCover != null) builder.append(", completeCover=").append(completeCover);
    if (link != null) builder.append(", link=").append(link);
    // Replaces the first ", " with the type name and an opening brace. With only praiseNum 3 set,
    // ", praiseNum=3" becomes "InformationFlowThreadVO{praiseNum=3}". With nothing set, the empty
    // buffer becomes "InformationFlowThreadVO{}".
    return builder.replace(0, 2, "InformationFlowThreadVO{").append('}').toString();
  }

  /**
   * Mutable holder for building one message. Its fields are public because decode appends to
   * videos directly, and a field left null is left out of the encoded bytes.
   */
  public static final class Builder extends Message.Builder<InformationFlowThreadVO, Builder> {
    public Integer praiseNum;

    public Integer praiseStatus;

    public String uid;

    public String userName;

    public String avatar;

    public String tid;

    public Integer type;

    public String title;

    public String cover;

    public Integer coverHeight;

    public Integer coverWidth;

    public String content;

    public List<ThirdVideoVO> videos;

    public Integer dateline;

    public String completeCover;

    public String link;

    public Builder() {
      // Starts videos as an empty mutable list, so decode can append elements at tag 13 without
      // setVideos ever being called.
      videos = Internal.newMutableList();
    }

    /**
     * 点赞数
     */
    public Builder setPraiseNum(Integer praiseNum) {
      this.praiseNum = praiseNum;
      return this;
    }

    /**
     * 点赞状态
     */
    public Builder setPraiseStatus(Integer praiseStatus) {
      this.praiseStatus = praiseStatus;
      return this;
    }

    /**
     * 用户id
     */
    public Builder setUid(String uid) {
      this.uid = uid;
      return this;
    }

    /**
     * 用户名
     */
    public Builder setUserName(String userName) {
      this.userName = userName;
      return this;
    }

    /**
     * 用户头像
     */
    public Builder setAvatar(String avatar) {
      this.avatar = avatar;
      return this;
    }

    public Builder setTid(String tid) {
      this.tid = tid;
      return this;
    }

    /**
     * 类型
     */
    public Builder setType(Integer type) {
      this.type = type;
      return this;
    }

    /**
     * 标题
     */
    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * 封面图url
     */
    public Builder setCover(String cover) {
      this.cover = cover;
      return this;
    }

    /**
     * 封面图高
     */
    public Builder setCoverHeight(Integer coverHeight) {
      this.coverHeight = coverHeight;
      return this;
    }

    /**
     * 封面图宽
     */
    public Builder setCoverWidth(Integer coverWidth) {
      this.coverWidth = coverWidth;
      return this;
    }

    /**
     * 内容
     */
    public Builder setContent(String content) {
      this.content = content;
      return this;
    }

    /**
     * Rejects a list that holds null elements before storing it. The list is stored as given and
     * is only copied into an immutable list when build runs.
     */
    public Builder setVideos(List<ThirdVideoVO> videos) {
      Internal.checkElementsNotNull(videos);
      this.videos = videos;
      return this;
    }

    /**
     * 时间戳
     */
    public Builder setDateline(Integer dateline) {
      this.dateline = dateline;
      return this;
    }

    public Builder setCompleteCover(String completeCover) {
      this.completeCover = completeCover;
      return this;
    }

    /**
     * 链接
     */
    public Builder setLink(String link) {
      this.link = link;
      return this;
    }

    @Override
    public InformationFlowThreadVO build() {
      // super.buildUnknownFields gathers every field added through addUnknownField during decode,
      // or copied in by newBuilder, so build keeps them.
      return new InformationFlowThreadVO(praiseNum, praiseStatus, uid, userName, avatar, tid, type, title, cover, coverHeight, coverWidth, content, videos, dateline, completeCover, link, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED because a message of this type nested in another is written as a length
   * prefix followed by its bytes.
   */
  private static final class ProtoAdapter_InformationFlowThreadVO extends ProtoAdapter<InformationFlowThreadVO> {
    ProtoAdapter_InformationFlowThreadVO() {
      super(FieldEncoding.LENGTH_DELIMITED, InformationFlowThreadVO.class);
    }

    /**
     * Sums the key-plus-value size of each non-null field, every videos element under tag 13, and
     * the raw unknown-field bytes. This must match what encode writes byte for byte, because a
     * length prefix for an enclosing message comes from it. For example, praiseNum 5 costs 2 bytes
     * (a 1-byte key and a 1-byte varint), while a negative int32 takes a 10-byte varint, giving 11
     * bytes.
     */
    @Override
    public int encodedSize(InformationFlowThreadVO value) {
      return (value.praiseNum != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.praiseNum) : 0)
          + (value.praiseStatus != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.praiseStatus) : 0)
          + (value.uid != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.uid) : 0)
          + (value.userName != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.userName) : 0)
          + (value.avatar != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.avatar) : 0)
          + (value.tid != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.tid) : 0)
          + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.type) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.title) : 0)
          + (value.cover != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.cover) : 0)
          + (value.coverHeight != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.coverHeight) : 0)
          + (value.coverWidth != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.coverWidth) : 0)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.content) : 0)
          + ThirdVideoVO.ADAPTER.asRepeated().encodedSizeWithTag(13, value.videos)
          + (value.dateline != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.dateline) : 0)
          + (value.completeCover != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.completeCover) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.link) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order and skips nulls. Each element of videos becomes its own
     * tag-13 entry, and unknown fields go last as raw bytes.
     */
    @Override
    public void encode(ProtoWriter writer, InformationFlowThreadVO value) throws IOException {
      if (value.praiseNum != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.praiseNum);
      if (value.praiseStatus != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.praiseStatus);
      if (value.uid != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.uid);
      if (value.userName != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.userName);
      if (value.avatar != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.avatar);
      if (value.tid != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.tid);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.type);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.title);
      if (value.cover != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.cover);
      if (value.coverHeight != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.coverHeight);
      if (value.coverWidth != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.coverWidth);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.content);
      ThirdVideoVO.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.videos);
      if (value.dateline != null) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.dateline);
      if (value.completeCover != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.completeCover);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.link);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1 at the end of this message. beginMessage and endMessage
     * must stay paired around the loop so that a nested message stops at its own length.
     */
    @Override
    public InformationFlowThreadVO decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // If a scalar tag appears more than once, each setter call overwrites the earlier value,
          // so the last one wins.
          case 1: builder.setPraiseNum(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setPraiseStatus(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setUid(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setUserName(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setAvatar(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setTid(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.setCover(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.setCoverHeight(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.setCoverWidth(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.setContent(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-13 entry decodes one ThirdVideoVO and appends it, so repeated entries build
          // up the list in order.
          case 13: builder.videos.add(ThirdVideoVO.ADAPTER.decode(reader)); break;
          case 14: builder.setDateline(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.setCompleteCover(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.setLink(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognized tag is read by its wire type and kept as an unknown field rather than
          // dropped. A tag such as 20 with a varint value therefore comes back out after link when
          // the message is encoded again.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Builds a copy in which each videos element is passed through ThirdVideoVO's own redaction
     * and all unknown fields are removed. No scalar field here is marked as redacted, so all of
     * them are kept unchanged.
     */
    @Override
    public InformationFlowThreadVO redact(InformationFlowThreadVO value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.videos, ThirdVideoVO.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
