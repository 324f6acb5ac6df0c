/*
 * Defines an immutable Protocol Buffers message, on the Wire runtime, that holds a live room's
 * configuration: nine int32 fields whose names begin with enable, a repeated list of like-icon
 * strings, a nested FloatAdFrom message, and two strings. Values are gathered in the nested
 * Builder, and build() hands them, with any unknown fields, to the full constructor, which freezes
 * the list. The private adapter turns instances into bytes and back: encode writes each non-null
 * field under its tag, encodedSize must count exactly those bytes, and decode fills a fresh
 * Builder tag by tag before calling build(). newBuilder() reverses build(), so a message is
 * changed by copying it into a Builder, editing that, and building again.
 */
package com.heytap.store.business.livevideo.bean;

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
 * Every field is final and set once in the full constructor, so an instance never changes after
 * construction; use newBuilder() to derive a modified copy.
 */
public final class LiveRoomConfigForm extends Message<LiveRoomConfigForm, LiveRoomConfigForm.Builder> {
    /**
     * One shared adapter instance; the full constructor passes it to the Message superclass, and
     * it is the object that encodes, decodes and redacts this type.
     */
    public static final ProtoAdapter<LiveRoomConfigForm> ADAPTER = new ProtoAdapter_LiveRoomConfigForm();
    /**
     * These default constants are never assigned by this class: a field left unset in the Builder,
     * or missing from decoded bytes, stays null rather than taking the default.
     */
    public static final Integer DEFAULT_ENABLEAPPOINTMENT = 0;
    public static final Integer DEFAULT_ENABLECOMMENT = 0;
    public static final Integer DEFAULT_ENABLECOUPON = 0;
    public static final Integer DEFAULT_ENABLEFOLLOW = 0;
    public static final Integer DEFAULT_ENABLEGOODS = 0;
    public static final Integer DEFAULT_ENABLELIKE = 0;
    public static final Integer DEFAULT_ENABLEREWARD = 0;
    public static final Integer DEFAULT_ENABLESHARE = 0;
    public static final Integer DEFAULT_ENABLETOTALVIEWERS = 0;
    public static final String DEFAULT_COMMENTNOTICE = "";    public static final String DEFAULT_WATERMARKURL = "";
    private static final long serialVersionUID = 0;

    /**
     * Convenience constructor for building a message by hand; it delegates with ByteString.EMPTY,
     * so the result carries no unknown fields.
     */
    public LiveRoomConfigForm(Integer enableComment, Integer enableLike, List<String> likesIcons, Integer enableReward, Integer enableShare, Integer enableGoods, Integer enableTotalViewers, Integer enableCoupon, Integer enableAppointment, Integer enableFollow, FloatAdFrom floatAd, String watermarkUrl, String commentNotice) {
        this(enableComment, enableLike, likesIcons, enableReward, enableShare, enableGoods, enableTotalViewers, enableCoupon, enableAppointment, enableFollow, floatAd, watermarkUrl, commentNotice, ByteString.EMPTY);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity check first, then a type check that also returns false for null, before any
        // field is compared.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LiveRoomConfigForm)) {
            return false;
        }
        LiveRoomConfigForm liveRoomConfigForm = (LiveRoomConfigForm) obj;
        // Unknown fields take part, so two messages with identical known fields but different
        // retained unknown bytes are unequal; likesIcons is compared without a null check, relying
        // on the constructor always storing a list.
        return unknownFields().equals(liveRoomConfigForm.unknownFields()) && Internal.equals(this.enableComment, liveRoomConfigForm.enableComment) && Internal.equals(this.enableLike, liveRoomConfigForm.enableLike) && this.likesIcons.equals(liveRoomConfigForm.likesIcons) && Internal.equals(this.enableReward, liveRoomConfigForm.enableReward) && Internal.equals(this.enableShare, liveRoomConfigForm.enableShare) && Internal.equals(this.enableGoods, liveRoomConfigForm.enableGoods) && Internal.equals(this.enableTotalViewers, liveRoomConfigForm.enableTotalViewers) && Internal.equals(this.enableCoupon, liveRoomConfigForm.enableCoupon) && Internal.equals(this.enableAppointment, liveRoomConfigForm.enableAppointment) && Internal.equals(this.enableFollow, liveRoomConfigForm.enableFollow) && Internal.equals(this.floatAd, liveRoomConfigForm.floatAd) && Internal.equals(this.watermarkUrl, liveRoomConfigForm.watermarkUrl) && Internal.equals(this.commentNotice, liveRoomConfigForm.commentNotice);
    }

    @Override
    public int hashCode() {
        // The hashCode field inherited from Message caches the result, with 0 meaning not yet
        // computed; a message whose hash really is 0 is recomputed on every call, though the
        // answer stays the same.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Starts from the unknown-fields hash and, for each field in tag order, multiplies by 37
        // and adds the field's hash, counting null as 0; for example, unknown hash h with only
        // enableComment set to 1 gives h*37 + 1, then twelve more multiplications by 37.
        int hashCode = (((((((((((((((((((((((((unknownFields().hashCode() * 37) + (this.enableComment != null ? this.enableComment.hashCode() : 0)) * 37) + (this.enableLike != null ? this.enableLike.hashCode() : 0)) * 37) + this.likesIcons.hashCode()) * 37) + (this.enableReward != null ? this.enableReward.hashCode() : 0)) * 37) + (this.enableShare != null ? this.enableShare.hashCode() : 0)) * 37) + (this.enableGoods != null ? this.enableGoods.hashCode() : 0)) * 37) + (this.enableTotalViewers != null ? this.enableTotalViewers.hashCode() : 0)) * 37) + (this.enableCoupon != null ? this.enableCoupon.hashCode() : 0)) * 37) + (this.enableAppointment != null ? this.enableAppointment.hashCode() : 0)) * 37) + (this.enableFollow != null ? this.enableFollow.hashCode() : 0)) * 37) + (this.floatAd != null ? this.floatAd.hashCode() : 0)) * 37) + (this.watermarkUrl != null ? this.watermarkUrl.hashCode() : 0)) * 37) + (this.commentNotice != null ? this.commentNotice.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", " so the first separator can be swapped
        // for the header afterwards; null fields and an empty likesIcons list are left out, and
        // unknown fields are never shown.
        StringBuilder sb = new StringBuilder();
        if (this.enableComment != null) {
            sb.append(", enableComment=");
            sb.append(this.enableComment);
        }
        if (this.enableLike != null) {
            sb.append(", enableLike=");
            sb.append(this.enableLike);
        }
        if (!this.likesIcons.isEmpty()) {
            sb.append(", likesIcons=");
            sb.append(this.likesIcons);
        }
        if (this.enableReward != null) {
            sb.append(", enableReward=");
            sb.append(this.enableReward);
        }
        if (this.enableShare != null) {
            sb.append(", enableShare=");
            sb.append(this.enableShare);
        }
        if (this.enableGoods != null) {
            sb.append(", enableGoods=");
            sb.append(this.enableGoods);
        }
        if (this.enableTotalViewers != null) {
            sb.append(", enableTotalViewers=");
            sb.append(this.enableTotalViewers);
        }
        if (this.enableCoupon != null) {
            sb.append(", enableCoupon=");
            sb.append(this.enableCoupon);
        }
        if (this.enableAppointment != null) {
            sb.append(", enableAppointment=");
            sb.append(this.enableAppointment);
        }
        if (this.enableFollow != null) {
            sb.append(", enableFollow=");
            sb.append(this.enableFollow);
        }
        if (this.floatAd != null) {
            sb.append(", floatAd=");
            sb.append(this.floatAd);
        }
        if (this.watermarkUrl != null) {
            sb.append(", watermarkUrl=");
            sb.append(this.watermarkUrl);
        }
        if (this.commentNotice != null) {
            sb.append(", commentNotice=");
            sb.append(this.commentNotice);
        }
        // Replaces the first two characters, the leading ", ", with the header. With only
        // enableLike set to 1, ", enableLike=1" becomes "LiveRoomConfigForm{enableLike=1}"; with
        // nothing set the builder is empty, the end index is clamped, and the result is
        // "LiveRoomConfigForm{}".
        StringBuilder replace = sb.replace(0, 2, "LiveRoomConfigForm{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * The tag numbers, not the declaration order, fix the wire format: tags 1 to 13 must stay as
     * they are, or bytes encoded earlier will decode into the wrong fields or land in unknown
     * fields.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 9)
    public final Integer enableAppointment;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer enableComment;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 8)
    public final Integer enableCoupon;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 10)
    public final Integer enableFollow;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer enableGoods;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer enableLike;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer enableReward;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer enableShare;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public final Integer enableTotalViewers;
    /**
     * Nested message encoded with FloatAdFrom's own adapter under tag 11; redact() also redacts
     * it.
     */
    @WireField(adapter = "com.homestead.model.protobuf.FloatAdFrom#ADAPTER", tag = 11)
    public final FloatAdFrom floatAd;
    /**
     * Repeated field: each element is written as a separate tag-3 record, and an empty list writes
     * nothing, so an empty list and a list that was never set encode the same way.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 3)
    public final List<String> likesIcons;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String watermarkUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 13)
    public final String commentNotice;

    /**
     * Full constructor used by build() and by the convenience constructor; unknownFields is the
     * raw bytes of fields this class has no tag for, kept so they survive a decode-then-encode
     * round trip.
     */
    public LiveRoomConfigForm(Integer enableComment, Integer enableLike, List<String> likesIcons,
            Integer enableReward, Integer enableShare, Integer enableGoods,
            Integer enableTotalViewers, Integer enableCoupon, Integer enableAppointment,
            Integer enableFollow, FloatAdFrom floatAd, String watermarkUrl, String commentNotice,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.enableComment = enableComment;
        this.enableLike = enableLike;
        // Stores an immutable copy of the list, so later changes to the Builder's or caller's list
        // cannot alter this message, and callers cannot modify likesIcons through the message.
        this.likesIcons = Internal.immutableCopyOf("likesIcons", likesIcons);
        this.enableReward = enableReward;
        this.enableShare = enableShare;
        this.enableGoods = enableGoods;
        this.enableTotalViewers = enableTotalViewers;
        this.enableCoupon = enableCoupon;
        this.enableAppointment = enableAppointment;
        this.enableFollow = enableFollow;
        this.floatAd = floatAd;
        this.watermarkUrl = watermarkUrl;
        this.commentNotice = commentNotice;
    }

    /**
     * Copies every field and the unknown bytes into a new Builder, so newBuilder().build() yields
     * a message equal to this one.
     */
    @Override
    public LiveRoomConfigForm.Builder newBuilder() {
        LiveRoomConfigForm.Builder builder = new LiveRoomConfigForm.Builder();
        builder.enableComment = this.enableComment;
        builder.enableLike = this.enableLike;
        // The message holds an immutable list, so the Builder gets its own mutable copy; adding to
        // it does not touch this message.
        builder.likesIcons = Internal.copyOf("likesIcons", this.likesIcons);
        builder.enableReward = this.enableReward;
        builder.enableShare = this.enableShare;
        builder.enableGoods = this.enableGoods;
        builder.enableTotalViewers = this.enableTotalViewers;
        builder.enableCoupon = this.enableCoupon;
        builder.enableAppointment = this.enableAppointment;
        builder.enableFollow = this.enableFollow;
        builder.floatAd = this.floatAd;
        builder.watermarkUrl = this.watermarkUrl;
        builder.commentNotice = this.commentNotice;
        // Without this, a message rebuilt from the Builder would lose the unknown fields and no
        // longer be equal to the original.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Mutable holder whose public fields can be set directly or through the chained setters; it
     * performs no validation other than the element check in likesIcons(), and nothing here
     * requires any field to be set before build().
     */
    public static final class Builder extends Message.Builder<LiveRoomConfigForm, LiveRoomConfigForm.Builder> {
        public String commentNotice;
        public Integer enableAppointment;
        public Integer enableComment;
        public Integer enableCoupon;
        public Integer enableFollow;
        public Integer enableGoods;
        public Integer enableLike;
        public Integer enableReward;
        public Integer enableShare;
        public Integer enableTotalViewers;
        public FloatAdFrom floatAd;
        public String watermarkUrl;

        /**
         * Starts as an empty mutable list so decode() can append each tag-3 value with add()
         * without calling the setter.
         */
        public List<String> likesIcons = Internal.newMutableList();

        public LiveRoomConfigForm.Builder enableComment(Integer enableComment) {
            this.enableComment = enableComment;
            return this;
        }

        public LiveRoomConfigForm.Builder enableLike(Integer enableLike) {
            this.enableLike = enableLike;
            return this;
        }

        /**
         * Rejects a list containing a null element, then keeps the caller's list itself rather
         * than a copy; the copy is made only when build() runs.
         */
        public LiveRoomConfigForm.Builder likesIcons(List<String> likesIcons) {
            Internal.checkElementsNotNull(likesIcons);
            this.likesIcons = likesIcons;
            return this;
        }

        public LiveRoomConfigForm.Builder enableReward(Integer enableReward) {
            this.enableReward = enableReward;
            return this;
        }

        public LiveRoomConfigForm.Builder enableShare(Integer enableShare) {
            this.enableShare = enableShare;
            return this;
        }

        public LiveRoomConfigForm.Builder enableGoods(Integer enableGoods) {
            this.enableGoods = enableGoods;
            return this;
        }

        public LiveRoomConfigForm.Builder enableTotalViewers(Integer enableTotalViewers) {
            this.enableTotalViewers = enableTotalViewers;
            return this;
        }

        public LiveRoomConfigForm.Builder enableCoupon(Integer enableCoupon) {
            this.enableCoupon = enableCoupon;
            return this;
        }

        public LiveRoomConfigForm.Builder enableAppointment(Integer enableAppointment) {
            this.enableAppointment = enableAppointment;
            return this;
        }

        public LiveRoomConfigForm.Builder enableFollow(Integer enableFollow) {
            this.enableFollow = enableFollow;
            return this;
        }

        public LiveRoomConfigForm.Builder floatAd(FloatAdFrom floatAd) {
            this.floatAd = floatAd;
            return this;
        }

        public LiveRoomConfigForm.Builder watermarkUrl(String watermarkUrl) {
            this.watermarkUrl = watermarkUrl;
            return this;
        }

        public LiveRoomConfigForm.Builder commentNotice(String commentNotice) {
            this.commentNotice = commentNotice;
            return this;
        }

        /**
         * Collects the unknown fields gathered by addUnknownField() or addUnknownFields() and
         * passes everything to the full constructor, which copies likesIcons.
         */
        @Override // com.squareup.wire.Message.Builder
        public LiveRoomConfigForm build() {
            return new LiveRoomConfigForm(this.enableComment, this.enableLike, this.likesIcons, this.enableReward, this.enableShare, this.enableGoods, this.enableTotalViewers, this.enableCoupon, this.enableAppointment, this.enableFollow, this.floatAd, this.watermarkUrl, this.commentNotice, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED means that when this message is nested in another, it is written as a
     * length prefix followed by its bytes.
     */
    private static final class ProtoAdapter_LiveRoomConfigForm extends ProtoAdapter<LiveRoomConfigForm> {
        ProtoAdapter_LiveRoomConfigForm() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveRoomConfigForm.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(LiveRoomConfigForm liveRoomConfigForm) {
            // Must match encode() byte for byte: each non-null field contributes its tagged size,
            // the repeated list contributes one tagged size per element, and the retained unknown
            // bytes are added last. For example, enableComment set to 1 and nothing else gives 2
            // bytes, one for the key and one for the varint.
            return (liveRoomConfigForm.enableComment != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, liveRoomConfigForm.enableComment) : 0) + (liveRoomConfigForm.enableLike != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, liveRoomConfigForm.enableLike) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, liveRoomConfigForm.likesIcons) + (liveRoomConfigForm.enableReward != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, liveRoomConfigForm.enableReward) : 0) + (liveRoomConfigForm.enableShare != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, liveRoomConfigForm.enableShare) : 0) + (liveRoomConfigForm.enableGoods != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, liveRoomConfigForm.enableGoods) : 0) + (liveRoomConfigForm.enableTotalViewers != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, liveRoomConfigForm.enableTotalViewers) : 0) + (liveRoomConfigForm.enableCoupon != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, liveRoomConfigForm.enableCoupon) : 0) + (liveRoomConfigForm.enableAppointment != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, liveRoomConfigForm.enableAppointment) : 0) + (liveRoomConfigForm.enableFollow != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, liveRoomConfigForm.enableFollow) : 0) + (liveRoomConfigForm.floatAd != null ? FloatAdFrom.ADAPTER.encodedSizeWithTag(11, liveRoomConfigForm.floatAd) : 0) + (liveRoomConfigForm.watermarkUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, liveRoomConfigForm.watermarkUrl) : 0) + (liveRoomConfigForm.commentNotice != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, liveRoomConfigForm.commentNotice) : 0) + liveRoomConfigForm.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter protoWriter, LiveRoomConfigForm liveRoomConfigForm) throws IOException {
            if (liveRoomConfigForm.enableComment != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, liveRoomConfigForm.enableComment);
            }
            if (liveRoomConfigForm.enableLike != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, liveRoomConfigForm.enableLike);
            }
            // Called without a null check; the repeated adapter writes one record per element, and
            // nothing for an empty list.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 3, liveRoomConfigForm.likesIcons);
            if (liveRoomConfigForm.enableReward != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, liveRoomConfigForm.enableReward);
            }
            if (liveRoomConfigForm.enableShare != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 5, liveRoomConfigForm.enableShare);
            }
            if (liveRoomConfigForm.enableGoods != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 6, liveRoomConfigForm.enableGoods);
            }
            if (liveRoomConfigForm.enableTotalViewers != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 7, liveRoomConfigForm.enableTotalViewers);
            }
            if (liveRoomConfigForm.enableCoupon != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 8, liveRoomConfigForm.enableCoupon);
            }
            if (liveRoomConfigForm.enableAppointment != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 9, liveRoomConfigForm.enableAppointment);
            }
            if (liveRoomConfigForm.enableFollow != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 10, liveRoomConfigForm.enableFollow);
            }
            if (liveRoomConfigForm.floatAd != null) {
                FloatAdFrom.ADAPTER.encodeWithTag(protoWriter, 11, liveRoomConfigForm.floatAd);
            }
            if (liveRoomConfigForm.watermarkUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, liveRoomConfigForm.watermarkUrl);
            }
            if (liveRoomConfigForm.commentNotice != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 13, liveRoomConfigForm.commentNotice);
            }
            // Unknown bytes are written after all known fields, so on a round trip they can end up
            // in a different position relative to the known fields than in the input.
            protoWriter.writeBytes(liveRoomConfigForm.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public LiveRoomConfigForm decode(ProtoReader reader) throws IOException {
            LiveRoomConfigForm.Builder newBuilder = new LiveRoomConfigForm.Builder();
            // Opens the length-delimited scope; nextTag() returns -1 at its end, and the token
            // must be passed back to endMessage() once the loop finishes.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // For a singular field that appears more than once, each occurrence calls the
                // setter again, so the last value read wins; tag 3 instead appends every
                // occurrence.
                switch (tag) {
                    case 1:
                        newBuilder.enableComment(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        newBuilder.enableLike(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        newBuilder.likesIcons.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        newBuilder.enableReward(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        newBuilder.enableShare(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        newBuilder.enableGoods(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        newBuilder.enableTotalViewers(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        newBuilder.enableCoupon(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 9:
                        newBuilder.enableAppointment(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 10:
                        newBuilder.enableFollow(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 11:
                        newBuilder.floatAd(FloatAdFrom.ADAPTER.decode(reader));
                        break;
                    case 12:
                        newBuilder.watermarkUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        newBuilder.commentNotice(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any tag without a case is kept rather than dropped: its wire encoding is
                        // peeked, its raw value decoded with the matching raw adapter, and the
                        // result stored as an unknown field that encode() will write out again.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        newBuilder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Closes the scope opened by beginMessage(), so a caller reading an enclosing message
            // resumes after this one.
            reader.endMessage(token);
            return newBuilder.build();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public LiveRoomConfigForm redact(LiveRoomConfigForm liveRoomConfigForm) {
            // Works on a Builder copy so the input message is left unchanged; no field here is
            // marked as redacted, so every scalar and string value is kept.
            LiveRoomConfigForm.Builder newBuilder = liveRoomConfigForm.newBuilder();
            FloatAdFrom floatAdFrom = newBuilder.floatAd;
            if (floatAdFrom != null) {
                // Only the nested message is passed through its own adapter's redact(), which may
                // strip values inside it.
                newBuilder.floatAd = FloatAdFrom.ADAPTER.redact(floatAdFrom);
            }
            // Unknown fields are dropped in the redacted copy, so it can differ from the input in
            // equals() and in encoded size.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
