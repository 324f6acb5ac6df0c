/*
 * Holds the round list and advert fields as an immutable Wire message: an optional Meta, a
 * repeated list of SeckillRoundDetail and seven optional scalars. Builder gathers values, build()
 * hands them and any collected unknown bytes to the full constructor, and newBuilder() copies a
 * message back into a Builder. ProtoAdapter_SeckillRound converts between this object and protobuf
 * bytes. Its decode fills a fresh Builder tag by tag, so an absent field stays null and an absent
 * list stays empty. encodedSize and encode must agree byte for byte, because Wire writes the size
 * as a length prefix before the body when the message is nested.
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
 * The seckill rounds of the day and the page's advert. Field names follow MsRoundBean, which GsonUtils converts it to; the tags are guesses (no schema exists).
 */
public final class SeckillRound extends Message<SeckillRound, SeckillRound.Builder> {
    /**
     * One stateless adapter shared by every instance; each constructor passes it to Message
     * through super(ADAPTER, ...), which is how Message's own encoding reaches
     * ProtoAdapter_SeckillRound.
     */
    public static final ProtoAdapter<SeckillRound> ADAPTER = new ProtoAdapter_SeckillRound();

    private static final long serialVersionUID = 0L;

    /**
     * Decode leaves a missing field null rather than filling in this value, and the same holds for
     * each DEFAULT_ constant below, so a caller that wants 0 or an empty string must apply them
     * itself.
     */
    public static final Long DEFAULT_DEFAULTFSID = 0L;

    public static final String DEFAULT_ACTIVITIES = "";

    public static final Long DEFAULT_ADVID = 0L;

    public static final String DEFAULT_ADVURL = "";

    public static final String DEFAULT_ADVTITLE = "";

    public static final String DEFAULT_ADVLINK = "";

    public static final String DEFAULT_BACKGROUDURL = "";

    /**
     * Tag 1, nested message; encode writes it only when non-null, and redact() replaces it with
     * the result of Meta.ADAPTER.redact.
     */
    @WireField(
            tag = 1,
            adapter = "com.oppo.store.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    /**
     * Never null on a built message, since the constructor always makes a copy, so an empty list
     * is the absent state. Each element is written as its own tag-2 record, and decode appends one
     * element per record in wire order.
     */
    @WireField(
            tag = 2,
            adapter = "com.oppo.store.protobuf.SeckillRoundDetail#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SeckillRoundDetail> roundDetail;

    /**
     * INT64 is a plain varint under key byte 24 (tag 3, wire type 0): the value 300 takes two
     * varint bytes, three with the key, and any negative value takes ten.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long defaultFsId;

    /**
     * Tag 4, kept as raw text; this class does not parse or check its content.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String activities;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long advId;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String advUrl;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String advTitle;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String advLink;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String backgroudUrl;

    public SeckillRound(Meta meta, List<SeckillRoundDetail> roundDetail, Long defaultFsId, String activities, Long advId, String advUrl, String advTitle, String advLink, String backgroudUrl) {
        this(meta, roundDetail, defaultFsId, activities, advId, advUrl, advTitle, advLink, backgroudUrl, ByteString.EMPTY);
    }

    /**
     * Builder.build() ends here; keeping unknownFields lets re-encoding reproduce tags this class
     * has no field for.
     */
    public SeckillRound(Meta meta, List<SeckillRoundDetail> roundDetail, Long defaultFsId, String activities, Long advId, String advUrl, String advTitle, String advLink, String backgroudUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // Wire's immutableCopyOf gives the message an unmodifiable list of its own, so later
        // changes to the builder's list do not show through.
        this.roundDetail = Internal.immutableCopyOf("roundDetail", roundDetail);
        this.defaultFsId = defaultFsId;
        this.activities = activities;
        this.advId = advId;
        this.advUrl = advUrl;
        this.advTitle = advTitle;
        this.advLink = advLink;
        this.backgroudUrl = backgroudUrl;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        // copyOf hands the builder a mutable list of its own, so adding to builder.roundDetail
        // leaves this message untouched; the unknown bytes are carried along too, so an unchanged
        // builder rebuilds an equal message.
        builder.roundDetail = Internal.copyOf("roundDetail", roundDetail);
        builder.defaultFsId = defaultFsId;
        builder.activities = activities;
        builder.advId = advId;
        builder.advUrl = advUrl;
        builder.advTitle = advTitle;
        builder.advLink = advLink;
        builder.backgroudUrl = backgroudUrl;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SeckillRound)) return false;
        SeckillRound o = (SeckillRound) other;
        // Unknown bytes take part in equality, so two messages with the same known fields but
        // different unrecognised data are not equal. Internal.equals treats two nulls as equal;
        // roundDetail is compared directly because it is never null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && roundDetail.equals(o.roundDetail)
                && Internal.equals(defaultFsId, o.defaultFsId)
                && Internal.equals(activities, o.activities)
                && Internal.equals(advId, o.advId)
                && Internal.equals(advUrl, o.advUrl)
                && Internal.equals(advTitle, o.advTitle)
                && Internal.equals(advLink, o.advLink)
                && Internal.equals(backgroudUrl, o.backgroudUrl);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the hashCode field inherited from Message, where 0 means not yet
        // computed; a hash that happens to be 0 is recomputed on each call and gives the same
        // answer because every field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field folds in as result * 37 + its hash, with 0 for null, and int overflow
            // wraps; starting from 1 with two fields hashing 2 and 3 gives (1 * 37 + 2) * 37 + 3 =
            // 1446.
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + roundDetail.hashCode();
            result = result * 37 + (defaultFsId != null ? defaultFsId.hashCode() : 0);
            result = result * 37 + (activities != null ? activities.hashCode() : 0);
            result = result * 37 + (advId != null ? advId.hashCode() : 0);
            result = result * 37 + (advUrl != null ? advUrl.hashCode() : 0);
            result = result * 37 + (advTitle != null ? advTitle.hashCode() : 0);
            result = result * 37 + (advLink != null ? advLink.hashCode() : 0);
            result = result * 37 + (backgroudUrl != null ? backgroudUrl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field adds ", name=value", then replace(0, 2, ...) swaps the leading ", "
        // for the class name: with only advId = 5 set, ", advId=5" becomes
        // "SeckillRound{advId=5}". With nothing set the buffer is empty, StringBuilder.replace
        // clamps the end to 0, and the result is "SeckillRound{}".
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        if (!roundDetail.isEmpty()) builder.append(", roundDetail=").append(roundDetail);
        if (defaultFsId != null) builder.append(", defaultFsId=").append(defaultFsId);
        if (activities != null) builder.append(", activities=").append(activities);
        if (advId != null) builder.append(", advId=").append(advId);
        if (advUrl != null) builder.append(", advUrl=").append(advUrl);
        if (advTitle != null) builder.append(", advTitle=").append(advTitle);
        if (advLink != null) builder.append(", advLink=").append(advLink);
        if (backgroudUrl != null) builder.append(", backgroudUrl=").append(backgroudUrl);
        return builder.replace(0, 2, "SeckillRound{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SeckillRound, Builder> {
        public Meta meta;

        public List<SeckillRoundDetail> roundDetail;

        public Long defaultFsId;

        public String activities;

        public Long advId;

        public String advUrl;

        public String advTitle;

        public String advLink;

        public String backgroudUrl;

        public Builder() {
            // Must start as a mutable list because decode calls builder.roundDetail.add for each
            // tag-2 record; a null here would throw on the first one.
            roundDetail = Internal.newMutableList();
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder roundDetail(List<SeckillRoundDetail> roundDetail) {
            // Throws when an element is null. The caller's list is stored as it is, so changes the
            // caller makes before build() still reach the message, which then takes its own copy.
            Internal.checkElementsNotNull(roundDetail);
            this.roundDetail = roundDetail;
            return this;
        }

        public Builder defaultFsId(Long defaultFsId) {
            this.defaultFsId = defaultFsId;
            return this;
        }

        public Builder activities(String activities) {
            this.activities = activities;
            return this;
        }

        public Builder advId(Long advId) {
            this.advId = advId;
            return this;
        }

        public Builder advUrl(String advUrl) {
            this.advUrl = advUrl;
            return this;
        }

        public Builder advTitle(String advTitle) {
            this.advTitle = advTitle;
            return this;
        }

        public Builder advLink(String advLink) {
            this.advLink = advLink;
            return this;
        }

        public Builder backgroudUrl(String backgroudUrl) {
            this.backgroudUrl = backgroudUrl;
            return this;
        }

        @Override
        public SeckillRound build() {
            return new SeckillRound(meta, roundDetail, defaultFsId, activities, advId, advUrl, advTitle, advLink, backgroudUrl, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED means that, as a field of another message, this type is written as key,
     * byte length and body.
     */
    private static final class ProtoAdapter_SeckillRound extends ProtoAdapter<SeckillRound> {
        ProtoAdapter_SeckillRound() {
            super(FieldEncoding.LENGTH_DELIMITED, SeckillRound.class);
        }

        @Override
        public int encodedSize(SeckillRound value) {
            // Sums the key-plus-value sizes of every present field and the unknown bytes. It must
            // equal the byte count encode() writes, so a field added to one needs adding to the
            // other. With only advId = 1 set, the size is 1 key byte plus 1 varint byte, which is
            // 2.
            return 0
                    + (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + SeckillRoundDetail.ADAPTER.asRepeated().encodedSizeWithTag(2, value.roundDetail)
                    + (value.defaultFsId != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.defaultFsId) : 0)
                    + (value.activities != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.activities) : 0)
                    + (value.advId != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.advId) : 0)
                    + (value.advUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.advUrl) : 0)
                    + (value.advTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.advTitle) : 0)
                    + (value.advLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.advLink) : 0)
                    + (value.backgroudUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.backgroudUrl) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SeckillRound value) throws IOException {
            // Writes known fields in tag order and then the unknown bytes, which already carry
            // their own keys; null fields and an empty list write nothing.
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            SeckillRoundDetail.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.roundDetail);
            if (value.defaultFsId != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.defaultFsId);
            if (value.activities != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.activities);
            if (value.advId != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.advId);
            if (value.advUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.advUrl);
            if (value.advTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.advTitle);
            if (value.advLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.advLink);
            if (value.backgroudUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.backgroudUrl);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SeckillRound decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must go back to endMessage once nextTag() returns -1,
            // which it does at the end of this message's bytes; the pair bounds reading when the
            // message is nested.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A scalar or meta tag seen twice overwrites the earlier value, so the last
                    // one wins, and a second meta replaces the first instead of merging with it.
                    case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
                    case 2: builder.roundDetail.add(SeckillRoundDetail.ADAPTER.decode(reader)); break;
                    case 3: builder.defaultFsId(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.activities(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.advId(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: builder.advUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.advTitle(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.advLink(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.backgroudUrl(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unknown tags: the wire type is peeked so the matching raw adapter can
                        // consume the value; it is kept with its tag and encoding, and encode
                        // writes it back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SeckillRound redact(SeckillRound value) {
            // Starts from a full copy, then redacts meta and each list element in the builder's
            // own list through their own adapters. It keeps the scalar fields as they are and
            // drops all unknown bytes.
            Builder builder = value.newBuilder();
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            Internal.redactElements(builder.roundDetail, SeckillRoundDetail.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
