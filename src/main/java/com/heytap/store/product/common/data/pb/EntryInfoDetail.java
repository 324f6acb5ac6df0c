/*
 * Holds one installment-entry record as an immutable Wire protobuf message with five optional
 * fields, plus any unrecognised fields kept as raw bytes. The nested adapter turns instances into
 * wire bytes and back: encode writes each non-null field under its tag, and decode reads tags into
 * a Builder whose build() creates the message. newBuilder() copies a message back into a Builder,
 * so a changed copy can be made without touching the original. equals, hashCode and toString treat
 * null fields as absent, which is also how encode skips them.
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

import okio.ByteString;

public final class EntryInfoDetail extends Message<EntryInfoDetail, EntryInfoDetail.Builder> {
    public static final ProtoAdapter<EntryInfoDetail> ADAPTER = new ProtoAdapter_EntryInfoDetail();

    /**
     * These defaults are not applied anywhere in the shown code: a field missing from decoded
     * bytes stays null, not false or empty.
     */
    public static final Boolean DEFAULT_HASINSTALLMENTENTRY = false;

    private static final long serialVersionUID = 0L;

    public static final Boolean DEFAULT_HASREDPOINT = DEFAULT_HASINSTALLMENTENTRY;

    public static final String DEFAULT_DISPLAYTEXT = "";

    public static final String DEFAULT_JUMPURL = "";

    /**
     * 手机分期购分期付项入口标识
     */
    @WireField( adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 1 )
    public final Boolean hasInstallmentEntry;

    /**
     * 分期设置展示文案
     */
    @WireField( adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2 )
    public final String displayText;

    /**
     * 分期中心跳转链接
     */
    @WireField( adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3 )
    public final String jumpUrl;

    /**
     * 是否显示小红点
     */
    @WireField( adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 4 )
    public final Boolean hasRedPoint;

    /**
     * 分期商家入口
     */
    @WireField( adapter = "com.homestead.model.protobuf.EntrySdk#ADAPTER", tag = 5 )
    public final EntrySdk sdk;

    /**
     * Builds a message with no unknown fields; use the other constructor to carry raw fields
     * through a re-encode.
     */
    public EntryInfoDetail(Boolean hasInstallmentEntry, String displayText, String jumpUrl,
            Boolean hasRedPoint, EntrySdk sdk) {
        this(hasInstallmentEntry, displayText, jumpUrl, hasRedPoint, sdk, ByteString.EMPTY);
    }

    public EntryInfoDetail(Boolean hasInstallmentEntry, String displayText, String jumpUrl,
            Boolean hasRedPoint, EntrySdk sdk, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.hasInstallmentEntry = hasInstallmentEntry;
        this.displayText = displayText;
        this.jumpUrl = jumpUrl;
        this.hasRedPoint = hasRedPoint;
        this.sdk = sdk;
    }

    @Override
    public Builder newBuilder() {
        // The builder gets the same sdk reference, not a copy, along with the stored unknown field
        // bytes.
        Builder builder = new Builder();
        builder.hasInstallmentEntry = hasInstallmentEntry;
        builder.displayText = displayText;
        builder.jumpUrl = jumpUrl;
        builder.hasRedPoint = hasRedPoint;
        builder.sdk = sdk;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EntryInfoDetail)) return false;
        EntryInfoDetail o = (EntryInfoDetail) other;
        // Unknown fields count toward equality, so two messages with equal known fields but
        // different extra bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(hasInstallmentEntry, o.hasInstallmentEntry)
                && Internal.equals(displayText, o.displayText)
                && Internal.equals(jumpUrl, o.jumpUrl)
                && Internal.equals(hasRedPoint, o.hasRedPoint)
                && Internal.equals(sdk, o.sdk);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // hash that really works out to 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (hasInstallmentEntry != null ? hasInstallmentEntry.hashCode() : 0);
            result = result * 37 + (displayText != null ? displayText.hashCode() : 0);
            result = result * 37 + (jumpUrl != null ? jumpUrl.hashCode() : 0);
            result = result * 37 + (hasRedPoint != null ? hasRedPoint.hashCode() : 0);
            result = result * 37 + (sdk != null ? sdk.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", " so the first separator can be swapped
        // for the class prefix at the end.
        StringBuilder builder = new StringBuilder();
        if (hasInstallmentEntry != null) 
            builder.append(", hasInstallmentEntry=").append(hasInstallmentEntry);
        if (displayText != null) 
            builder.append(", displayText=").append(displayText);
        if (jumpUrl != null) 
            builder.append(", jumpUrl=").append(jumpUrl);
        if (hasRedPoint != null) 
            builder.append(", hasRedPoint=").append(hasRedPoint);
        if (sdk != null) 
            builder.append(", sdk=").append(sdk);
        // Replacing the first two characters turns ", a=1, b=2" into "EntryInfoDetail{a=1, b=2}";
        // with every field null the builder is empty, the replace just inserts the prefix, and the
        // result is "EntryInfoDetail{}".
        return builder.replace(0, 2, "EntryInfoDetail{").append('}').toString();
    }

    private static final class ProtoAdapter_EntryInfoDetail extends ProtoAdapter<EntryInfoDetail> {
        ProtoAdapter_EntryInfoDetail() {
            super(FieldEncoding.LENGTH_DELIMITED, EntryInfoDetail.class);
        }

        @Override
        public int encodedSize(EntryInfoDetail value) {
            // The size must match exactly what encode writes, field for field, because the writer
            // uses it as the length prefix when this message is nested; null fields add 0.
            return (value.hasInstallmentEntry != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.hasInstallmentEntry) : 0)
                    + (value.displayText != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.displayText) : 0)
                    + (value.jumpUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.jumpUrl) : 0)
                    + (value.hasRedPoint != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.hasRedPoint) : 0)
                    + (value.sdk != null ? EntrySdk.ADAPTER.encodedSizeWithTag(5, value.sdk) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EntryInfoDetail value) throws IOException {
            // Fields go out in tag order 1 to 5, then the stored unknown bytes are written as they
            // are.
            if (value.hasInstallmentEntry != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.hasInstallmentEntry);
            if (value.displayText != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.displayText);
            if (value.jumpUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.jumpUrl);
            if (value.hasRedPoint != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hasRedPoint);
            if (value.sdk != null) EntrySdk.ADAPTER.encodeWithTag(writer, 5, value.sdk);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EntryInfoDetail decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage must be paired with the same token, so the reader stops
            // at this message's length boundary.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                // A tag seen more than once is resolved by the setter, so the last value read
                // wins, including for sdk.
                switch (tag) {
                    case 1: builder.hasInstallmentEntry(ProtoAdapter.BOOL.decode(reader)); break;
                    case 2: builder.displayText(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.jumpUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.hasRedPoint(ProtoAdapter.BOOL.decode(reader)); break;
                    case 5: builder.sdk(EntrySdk.ADAPTER.decode(reader)); break;
                    // Tags this class does not know are decoded with the raw adapter for their
                    // wire type and kept, so re-encoding does not drop them.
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
        public EntryInfoDetail redact(EntryInfoDetail value) {
            // Only the nested sdk is redacted, by its own adapter; the scalar fields here carry no
            // redaction and are kept, while all unknown fields are removed.
            Builder builder = value.newBuilder();
            if (builder.sdk != null) builder.sdk = EntrySdk.ADAPTER.redact(builder.sdk);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Every setter stores its value with no check and returns the builder, so calls can be chained
     * before build().
     */
    public static final class Builder extends Message.Builder<EntryInfoDetail, Builder> {
        public Boolean hasInstallmentEntry;

        public String displayText;

        public String jumpUrl;

        public Boolean hasRedPoint;

        public EntrySdk sdk;

        @Override
        public EntryInfoDetail build() {
            // Unknown fields gathered during decode or copied by newBuilder are attached to the
            // built message here.
            return new EntryInfoDetail(hasInstallmentEntry, displayText, jumpUrl, hasRedPoint, sdk, super.buildUnknownFields());
        }

        /**
         * 手机分期购分期付项入口标识
         */
        public Builder hasInstallmentEntry(Boolean hasInstallmentEntry) {
            this.hasInstallmentEntry = hasInstallmentEntry;
            return this;
        }

        /**
         * 分期设置展示文案
         */
        public Builder displayText(String displayText) {
            this.displayText = displayText;
            return this;
        }

        /**
         * 分期中心跳转链接
         */
        public Builder jumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
            return this;
        }

        /**
         * 是否显示小红点
         */
        public Builder hasRedPoint(Boolean hasRedPoint) {
            this.hasRedPoint = hasRedPoint;
            return this;
        }

        /**
         * 分期商家入口
         */
        public Builder sdk(EntrySdk sdk) {
            this.sdk = sdk;
            return this;
        }
    }
}
