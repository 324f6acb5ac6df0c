/*
 * Holds one member-promotion record as an immutable Wire protobuf message and converts it to and
 * from the wire format. Values enter through the constructors or through Builder, whose setters
 * fill public fields that build() passes to the full constructor along with any unknown fields.
 * ProtoAdapter_MemberPromotion, exposed as ADAPTER, sizes and writes the seven tagged fields and
 * reads them back into a Builder, so encode, encodedSize and decode must agree on tags 1 to 7.
 * Nested detail and style messages go through their own adapters, and unknown tags are kept so a
 * decode followed by an encode writes them back.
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

public final class MemberPromotion extends Message<MemberPromotion, MemberPromotion.Builder> {
    /**
     * Single adapter instance handed to the superclass in the constructor; encoding, decoding and
     * redaction of this type all go through it.
     */
    public static final ProtoAdapter<MemberPromotion> ADAPTER = new ProtoAdapter_MemberPromotion();

    private static final long serialVersionUID = 0L;

    /**
     * Protobuf default values for the four scalar fields; decode does not apply them, so an absent
     * field stays null and a reader must substitute these itself.
     */
    public static final Integer DEFAULT_CURMEMBERLEVEL = 0;

    public static final String DEFAULT_CURMEMBERDESC = "";

    public static final Boolean DEFAULT_SLIDESWITCH = false;

    public static final Boolean DEFAULT_SHOWALLSWITCH = false;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer curMemberLevel;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String curMemberDesc;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean slideSwitch;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean showAllSwitch;

    /**
     * Repeated tag 5: each string is its own tag-5 entry on the wire, and an absent field reads
     * back as an empty list.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> promotionTags;

    @WireField(
            tag = 6,
            adapter = "com.homestead.model.protobuf.MemberPromotionDetail#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MemberPromotionDetail> promotionDetails;

    @WireField(
            tag = 7,
            adapter = "com.homestead.model.protobuf.MemberStyle#ADAPTER"
    )
    public final MemberStyle style;

    public MemberPromotion(Integer curMemberLevel, String curMemberDesc, Boolean slideSwitch, Boolean showAllSwitch, List<String> promotionTags, List<MemberPromotionDetail> promotionDetails, MemberStyle style) {
        // Convenience constructor for messages with no unknown fields, so ByteString.EMPTY is
        // stored.
        this(curMemberLevel, curMemberDesc, slideSwitch, showAllSwitch, promotionTags, promotionDetails, style, ByteString.EMPTY);
    }

    public MemberPromotion(Integer curMemberLevel, String curMemberDesc, Boolean slideSwitch, Boolean showAllSwitch, List<String> promotionTags, List<MemberPromotionDetail> promotionDetails, MemberStyle style, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.curMemberLevel = curMemberLevel;
        this.curMemberDesc = curMemberDesc;
        this.slideSwitch = slideSwitch;
        this.showAllSwitch = showAllSwitch;
        // Lists pass through Internal.immutableCopyOf, so the message holds read-only lists and a
        // null list is rejected instead of being stored.
        this.promotionTags = Internal.immutableCopyOf("promotionTags", promotionTags);
        this.promotionDetails = Internal.immutableCopyOf("promotionDetails", promotionDetails);
        this.style = style;
    }

    @Override
    public Builder newBuilder() {
        // Lists go through Internal.copyOf so the builder gets mutable lists that can be edited
        // without touching this message, and unknown fields are carried over so build() gives back
        // an equal message.
        Builder builder = new Builder();
        builder.curMemberLevel = curMemberLevel;
        builder.curMemberDesc = curMemberDesc;
        builder.slideSwitch = slideSwitch;
        builder.showAllSwitch = showAllSwitch;
        builder.promotionTags = Internal.copyOf("promotionTags", promotionTags);
        builder.promotionDetails = Internal.copyOf("promotionDetails", promotionDetails);
        builder.style = style;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MemberPromotion)) return false;
        MemberPromotion o = (MemberPromotion) other;
        // Unknown fields take part in equality, so two messages with the same known values but
        // different unrecognised bytes are not equal; the lists are compared without null checks
        // because the constructor never stores null for them.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(this.curMemberLevel, o.curMemberLevel)
                && Internal.equals(this.curMemberDesc, o.curMemberDesc)
                && Internal.equals(this.slideSwitch, o.slideSwitch)
                && Internal.equals(this.showAllSwitch, o.showAllSwitch)
                && promotionTags.equals(o.promotionTags)
                && promotionDetails.equals(o.promotionDetails)
                && Internal.equals(this.style, o.style);
    }

    @Override
    public int hashCode() {
        // hashCode is a cached field from Message, with 0 meaning not yet computed; a message
        // whose real hash is 0 is simply recomputed on each call, which still gives the same value
        // because every field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, using 0 for null, so
            // field order matters and swapping two values generally changes the result.
            result = result * 37 + (curMemberLevel != null ? curMemberLevel.hashCode() : 0);
            result = result * 37 + (curMemberDesc != null ? curMemberDesc.hashCode() : 0);
            result = result * 37 + (slideSwitch != null ? slideSwitch.hashCode() : 0);
            result = result * 37 + (showAllSwitch != null ? showAllSwitch.hashCode() : 0);
            result = result * 37 + promotionTags.hashCode();
            result = result * 37 + promotionDetails.hashCode();
            result = result * 37 + (style != null ? style.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading comma, then replace(0, 2, ...) swaps the
        // first ", " for the type name. With only curMemberLevel = 3, ", curMemberLevel=3" becomes
        // "MemberPromotion{curMemberLevel=3}"; with nothing set, replace on the empty buffer gives
        // "MemberPromotion{}".
        StringBuilder builder = new StringBuilder();
        if (curMemberLevel != null) builder.append(", curMemberLevel=").append(curMemberLevel);
        if (curMemberDesc != null) builder.append(", curMemberDesc=").append(curMemberDesc);
        if (slideSwitch != null) builder.append(", slideSwitch=").append(slideSwitch);
        if (showAllSwitch != null) builder.append(", showAllSwitch=").append(showAllSwitch);
        if (!promotionTags.isEmpty()) builder.append(", promotionTags=").append(promotionTags);
        if (!promotionDetails.isEmpty())
            builder.append(", promotionDetails=").append(promotionDetails);
        if (style != null) builder.append(", style=").append(style);
        return builder.replace(0, 2, "MemberPromotion{").append('}').toString();
    }

    /**
     * Mutable counterpart used by newBuilder and decode; the fields are public so decode can
     * append to the lists directly, and build() turns them into the immutable message.
     */
    public static final class Builder extends Message.Builder<MemberPromotion, Builder> {
        public Integer curMemberLevel;

        public String curMemberDesc;

        public Boolean slideSwitch;

        public Boolean showAllSwitch;

        public List<String> promotionTags;

        public List<MemberPromotionDetail> promotionDetails;

        public MemberStyle style;

        /**
         * Starts both lists empty and mutable, because decode adds repeated entries to them one at
         * a time without going through a setter.
         */
        public Builder() {
            promotionTags = Internal.newMutableList();
            promotionDetails = Internal.newMutableList();
        }

        public Builder setCurMemberLevel(Integer curMemberLevel) {
            this.curMemberLevel = curMemberLevel;
            return this;
        }

        public Builder setCurMemberDesc(String curMemberDesc) {
            this.curMemberDesc = curMemberDesc;
            return this;
        }

        public Builder setSlideSwitch(Boolean slideSwitch) {
            this.slideSwitch = slideSwitch;
            return this;
        }

        public Builder setShowAllSwitch(Boolean showAllSwitch) {
            this.showAllSwitch = showAllSwitch;
            return this;
        }

        public Builder setPromotionTags(List<String> promotionTags) {
            // Rejects any null element up front, so a bad list fails here instead of reaching the
            // built message.
            Internal.checkElementsNotNull(promotionTags);
            this.promotionTags = promotionTags;
            return this;
        }

        public Builder setPromotionDetails(List<MemberPromotionDetail> promotionDetails) {
            Internal.checkElementsNotNull(promotionDetails);
            this.promotionDetails = promotionDetails;
            return this;
        }

        public Builder setStyle(MemberStyle style) {
            this.style = style;
            return this;
        }

        @Override
        public MemberPromotion build() {
            // Passes along the unknown fields gathered through addUnknownField or
            // addUnknownFields, which is an empty ByteString when none were added.
            return new MemberPromotion(curMemberLevel, curMemberDesc, slideSwitch, showAllSwitch, promotionTags, promotionDetails, style, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MemberPromotion extends ProtoAdapter<MemberPromotion> {
        ProtoAdapter_MemberPromotion() {
            // LENGTH_DELIMITED because the message is embedded in a parent as a length-prefixed
            // block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, MemberPromotion.class);
        }

        @Override
        public int encodedSize(MemberPromotion value) {
            // Must equal exactly the bytes encode writes, since a parent writer uses this size for
            // the length prefix. Null singular fields add 0 and empty lists add 0; for example
            // curMemberLevel = 5 costs 2 bytes (one key byte, one varint byte) and slideSwitch =
            // true another 2, giving 4 plus the unknown bytes.
            return (value.curMemberLevel != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.curMemberLevel) : 0)
                    + (value.curMemberDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.curMemberDesc) : 0)
                    + (value.slideSwitch != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.slideSwitch) : 0)
                    + (value.showAllSwitch != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.showAllSwitch) : 0)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.promotionTags)
                    + MemberPromotionDetail.ADAPTER.asRepeated().encodedSizeWithTag(6, value.promotionDetails)
                    + (value.style != null ? MemberStyle.ADAPTER.encodedSizeWithTag(7, value.style) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MemberPromotion value) throws IOException {
            // Fields are written in tag order and only when non-null; the repeated adapters write
            // one tagged entry per element and nothing for an empty list. Unknown fields go last
            // as the raw bytes they were read as.
            if (value.curMemberLevel != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.curMemberLevel);
            if (value.curMemberDesc != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.curMemberDesc);
            if (value.slideSwitch != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.slideSwitch);
            if (value.showAllSwitch != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.showAllSwitch);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.promotionTags);
            MemberPromotionDetail.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.promotionDetails);
            if (value.style != null) MemberStyle.ADAPTER.encodeWithTag(writer, 7, value.style);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MemberPromotion decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that must be passed to endMessage after the loop;
            // nextTag returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // A singular tag that appears twice keeps the last value because the setter
                    // overwrites, while tags 5 and 6 append every occurrence in order.
                    case 1: builder.setCurMemberLevel(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setCurMemberDesc(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setSlideSwitch(ProtoAdapter.BOOL.decode(reader)); break;
                    case 4: builder.setShowAllSwitch(ProtoAdapter.BOOL.decode(reader)); break;
                    case 5: builder.promotionTags.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.promotionDetails.add(MemberPromotionDetail.ADAPTER.decode(reader)); break;
                    case 7: builder.setStyle(MemberStyle.ADAPTER.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read raw with the adapter matching its wire
                        // encoding and kept in the builder, so encode later writes it back
                        // unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public MemberPromotion redact(MemberPromotion value) {
            // Works on a builder copy so the input message is left untouched. Only the nested
            // details and style go through their own redact; the scalar fields and tags stay as
            // they are, and all unknown fields are dropped.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.promotionDetails, MemberPromotionDetail.ADAPTER);
            // Guarded because style is optional and would otherwise hand null to the style
            // adapter.
            if (builder.style != null) builder.style = MemberStyle.ADAPTER.redact(builder.style);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
