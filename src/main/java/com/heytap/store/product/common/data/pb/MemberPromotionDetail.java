/*
 * Holds one member's promotion details as an immutable protobuf message and converts it to and
 * from the wire format through the Wire library. There are seven optional scalar fields, a
 * repeated list of PromotionDetail messages, and a nested MemberStyle. Each value is built either
 * through Builder or by the nested ProtoAdapter's decode, which fills a Builder tag by tag and
 * then calls build. encode and encodedSize skip any field that is null and always write retained
 * unknown fields last, so unrecognised tags survive a decode and re-encode round trip.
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

public final class MemberPromotionDetail extends Message<MemberPromotionDetail, MemberPromotionDetail.Builder> {
  /**
   * Shared codec for this message: the constructor hands it to the superclass, and the builder,
   * encode, decode and redact paths all go through it.
   */
  public static final ProtoAdapter<MemberPromotionDetail> ADAPTER = new ProtoAdapter_MemberPromotionDetail();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_MEMBERLEVEL = 0;

  public static final String DEFAULT_MEMBERDESC = "";

  public static final Integer DEFAULT_STATUS = 0;

  public static final Integer DEFAULT_GROWTHVALUEUPGRADE = 0;

  public static final Integer DEFAULT_RATE = 0;

  public static final Integer DEFAULT_GROWTHVALUE = 0;

  public static final String DEFAULT_DESC = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer memberLevel;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String memberDesc;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer growthValueUpgrade;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rate;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer growthValue;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  @WireField(
      tag = 8,
      adapter = "com.homestead.model.protobuf.PromotionDetail#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PromotionDetail> rights;

  @WireField(
      tag = 9,
      adapter = "com.homestead.model.protobuf.MemberStyle#ADAPTER"
  )
  public final MemberStyle style;

  public MemberPromotionDetail(Integer memberLevel, String memberDesc, Integer status,
      Integer growthValueUpgrade, Integer rate, Integer growthValue, String desc,
      List<PromotionDetail> rights, MemberStyle style) {
    this(memberLevel, memberDesc, status, growthValueUpgrade, rate, growthValue, desc, rights, style, ByteString.EMPTY);
  }

  /**
   * Main constructor; every other creation path ends here, including Builder.build and decode.
   * rights is stored as an immutable copy, so later changes to the caller's list, such as a
   * Builder's list, do not reach this message. Scalar fields keep null to mean absent.
   */
  public MemberPromotionDetail(Integer memberLevel, String memberDesc, Integer status,
      Integer growthValueUpgrade, Integer rate, Integer growthValue, String desc,
      List<PromotionDetail> rights, MemberStyle style, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.memberLevel = memberLevel;
    this.memberDesc = memberDesc;
    this.status = status;
    this.growthValueUpgrade = growthValueUpgrade;
    this.rate = rate;
    this.growthValue = growthValue;
    this.desc = desc;
    this.rights = Internal.immutableCopyOf("rights", rights);
    this.style = style;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.memberLevel = memberLevel;
    builder.memberDesc = memberDesc;
    builder.status = status;
    builder.growthValueUpgrade = growthValueUpgrade;
    builder.rate = rate;
    builder.growthValue = growthValue;
    builder.desc = desc;
    // Gives the builder its own mutable copy so that adding to builder.rights leaves this
    // message's immutable list unchanged.
    builder.rights = Internal.copyOf("rights", rights);
    builder.style = style;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MemberPromotionDetail)) return false;
    MemberPromotionDetail o = (MemberPromotionDetail) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different retained unknown tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(memberLevel, o.memberLevel)
        && Internal.equals(memberDesc, o.memberDesc)
        && Internal.equals(status, o.status)
        && Internal.equals(growthValueUpgrade, o.growthValueUpgrade)
        && Internal.equals(rate, o.rate)
        && Internal.equals(growthValue, o.growthValue)
        && Internal.equals(desc, o.desc)
        && rights.equals(o.rights)
        && Internal.equals(style, o.style);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, with 0 meaning not yet computed. A message
    // whose real hash is 0 is therefore recomputed on every call, though the result stays correct.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (memberLevel != null ? memberLevel.hashCode() : 0);
      result = result * 37 + (memberDesc != null ? memberDesc.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (growthValueUpgrade != null ? growthValueUpgrade.hashCode() : 0);
      result = result * 37 + (rate != null ? rate.hashCode() : 0);
      result = result * 37 + (growthValue != null ? growthValue.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      // rights is never null after construction, so it needs no null guard, unlike the other
      // fields.
      result = result * 37 + rights.hashCode();
      result = result * 37 + (style != null ? style.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a leading ", " so the first one can be swapped for the class prefix
    // at the end.
    if (memberLevel != null) builder.append(", memberLevel=").append(memberLevel);
    if (memberDesc != null) builder.append(", memberDesc=").append(memberDesc);
    if (status != null) builder.append(", status=").append(status);
    if (growthValueUpgrade != null) builder.append(", growthValueUpgrade=").append(growthValueUpgrade);
    if (rate != null) builder.append(", rate=").append(rate);
    if (growthValue != null) builder.append(", growthValue=").append(growthValue);
    if (desc != null) builder.append(", desc=").append(desc);
    // An empty rights list is left out, just as a null scalar is.
    if (!rights.isEmpty()) builder.append(", rights=").append(rights);
    if (style != null) builder.append(", style=").append(style);
    // Replaces the first ", " with the prefix. With only memberLevel=3 set, ", memberLevel=3"
    // becomes "MemberPromotionDetail{memberLevel=3}". With nothing set, the buffer is empty and
    // replace clamps the end index, so the result is "MemberPromotionDetail{}".
    return builder.replace(0, 2, "MemberPromotionDetail{").append('}').toString();
  }

  /**
   * Mutable staging area whose public fields can be set directly or through the chained setters.
   * build can be called more than once, because the constructor copies rights each time.
   */
  public static final class Builder extends Message.Builder<MemberPromotionDetail, Builder> {
    public Integer memberLevel;

    public String memberDesc;

    public Integer status;

    public Integer growthValueUpgrade;

    public Integer rate;

    public Integer growthValue;

    public String desc;

    public List<PromotionDetail> rights;

    public MemberStyle style;

    public Builder() {
      // Starts rights as a mutable list so that decode can append elements with builder.rights.add
      // without calling setRights.
      rights = Internal.newMutableList();
    }

    public Builder setMemberLevel(Integer memberLevel) {
      this.memberLevel = memberLevel;
      return this;
    }

    public Builder setMemberDesc(String memberDesc) {
      this.memberDesc = memberDesc;
      return this;
    }

    public Builder setStatus(Integer status) {
      this.status = status;
      return this;
    }

    public Builder setGrowthValueUpgrade(Integer growthValueUpgrade) {
      this.growthValueUpgrade = growthValueUpgrade;
      return this;
    }

    public Builder setRate(Integer rate) {
      this.rate = rate;
      return this;
    }

    public Builder setGrowthValue(Integer growthValue) {
      this.growthValue = growthValue;
      return this;
    }

    public Builder setDesc(String desc) {
      this.desc = desc;
      return this;
    }

    /**
     * Rejects null elements up front but stores the caller's list itself. Changes made to that
     * list before build still show up in the built message.
     */
    public Builder setRights(List<PromotionDetail> rights) {
      Internal.checkElementsNotNull(rights);
      this.rights = rights;
      return this;
    }

    public Builder setStyle(MemberStyle style) {
      this.style = style;
      return this;
    }

    @Override
    public MemberPromotionDetail build() {
      // Passes along any unknown fields collected during decode or carried over from newBuilder.
      return new MemberPromotionDetail(memberLevel, memberDesc, status, growthValueUpgrade, rate, growthValue, desc, rights, style, super.buildUnknownFields());
    }
  }

  /**
   * Codec for this message, written as a length-delimited field when nested in another message.
   * encodedSize and encode must agree field by field, because the writer relies on the computed
   * size.
   */
  private static final class ProtoAdapter_MemberPromotionDetail extends ProtoAdapter<MemberPromotionDetail> {
    ProtoAdapter_MemberPromotionDetail() {
      super(FieldEncoding.LENGTH_DELIMITED, MemberPromotionDetail.class);
    }

    @Override
    public int encodedSize(MemberPromotionDetail value) {
      // Sums the tagged size of each present field, the repeated rights (0 when empty) and the raw
      // unknown bytes. This must mirror encode exactly, or the length prefix written for an
      // enclosing message would not match the bytes emitted.
      return (value.memberLevel != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.memberLevel) : 0)
          + (value.memberDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.memberDesc) : 0)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.status) : 0)
          + (value.growthValueUpgrade != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.growthValueUpgrade) : 0)
          + (value.rate != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.rate) : 0)
          + (value.growthValue != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.growthValue) : 0)
          + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.desc) : 0)
          + PromotionDetail.ADAPTER.asRepeated().encodedSizeWithTag(8, value.rights)
          + (value.style != null ? MemberStyle.ADAPTER.encodedSizeWithTag(9, value.style) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MemberPromotionDetail value) throws IOException {
      if (value.memberLevel != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.memberLevel);
      if (value.memberDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.memberDesc);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
      if (value.growthValueUpgrade != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.growthValueUpgrade);
      if (value.rate != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.rate);
      if (value.growthValue != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.growthValue);
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.desc);
      // The repeated adapter writes one tag-8 record per element and nothing for an empty list, so
      // it needs no null check.
      PromotionDetail.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.rights);
      if (value.style != null) MemberStyle.ADAPTER.encodeWithTag(writer, 9, value.style);
      // Unknown fields are written as stored raw bytes after all known fields, keeping data from
      // tags this class does not define.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MemberPromotionDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must be paired with the same token. They bound the nested
      // message so that nextTag returns -1 at its end rather than reading into the parent's bytes.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // When a scalar tag appears more than once, the setter overwrites the earlier value, so
          // the last occurrence wins.
          case 1: builder.setMemberLevel(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setMemberDesc(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setGrowthValueUpgrade(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setRate(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.setGrowthValue(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.setDesc(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-8 record adds one element, so rights keeps the order in which elements appear
          // on the wire.
          case 8: builder.rights.add(PromotionDetail.ADAPTER.decode(reader)); break;
          case 9: builder.setStyle(MemberStyle.ADAPTER.decode(reader)); break;
          default: {
            // Any tag outside 1 to 9 is read raw by its wire encoding and kept on the builder, so
            // encode can re-emit it later.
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
    public MemberPromotionDetail redact(MemberPromotionDetail value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.rights, PromotionDetail.ADAPTER);
      // style may be absent, so redact only runs on it when present; the rights list is handled
      // element by element above.
      if (builder.style != null) builder.style = MemberStyle.ADAPTER.redact(builder.style);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
