/*
 * Holds an immutable Wire protobuf message with twelve optional fields. mainStatus, mainText,
 * subStatus and subText use tags 1–4, and eight more string fields use tags 5–12. Tags 1 and 3 are
 * INT32; the other ten are strings. Wire data flows through ProtoAdapter_ButtonForm.decode into
 * the Builder's setters and then build(). encode writes every non-null field in tag order followed
 * by the retained unknown bytes, and encodedSize sums the same terms. A field added to or removed
 * from any one of encode, encodedSize, decode, equals, hashCode, toString, newBuilder and build
 * therefore has to change in all of them.
 */
package com.oppo.store.protobuf.productdetail;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * 按钮内容表单
 */
public final class ButtonForm extends Message<ButtonForm, ButtonForm.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * This is the one adapter instance for the class. Both constructors pass it to the Message
     * base, and callers use it to encode and decode.
     */
    public static final ProtoAdapter<ButtonForm> ADAPTER = new ProtoAdapter_ButtonForm();

    public static final Integer DEFAULT_MAINSTATUS = 0;

    public static final String DEFAULT_MAINTEXT = "";

    public static final Integer DEFAULT_SUBSTATUS = 0;

    public static final String DEFAULT_SUBTEXT = "";

    public static final String DEFAULT_MAINONSTATUS = "";

    public static final String DEFAULT_MAINONTEXT = "";

    public static final String DEFAULT_MAINENDSTATUS = "";

    public static final String DEFAULT_MAINENDTEXT = "";

    public static final String DEFAULT_SUBONSTATUS = "";

    public static final String DEFAULT_SUBONTEXT = "";

    public static final String DEFAULT_SUBENDSTATUS = "";

    public static final String DEFAULT_SUBENDTEXT = "";

    /**
     * 主按钮状态
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mainStatus;

    /**
     * 主按钮文案
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mainText;

    /**
     * 副按钮状态
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer subStatus;

    /**
     * 副按钮文案
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String subText;

    /**
     * Tag 5 is a string, unlike the INT32 at tag 1, so comparing it with a number needs parsing
     * first.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mainOnStatus;

    /**
     * Tag 6, string; when null it is left out of encode, encodedSize and toString.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mainOnText;

    /**
     * Tag 7 is a string even though the name says status, like tag 5.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mainEndStatus;

    /**
     * Tag 8, string; a null value means the tag was absent on the wire.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mainEndText;

    /**
     * Tag 9 is a string, unlike the INT32 subStatus at tag 3.
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String subOnStatus;

    /**
     * Tag 10, string. Its key still fits in one byte, as every tag up to 15 does.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String subOnText;

    /**
     * Tag 11 is a string status, like tags 5, 7 and 9.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String subEndStatus;

    /**
     * Tag 12, the highest known tag; decode treats anything above it as unknown.
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String subEndText;

    /**
     * This constructor passes ByteString.EMPTY, so messages built directly in code carry no
     * unknown fields.
     */
    public ButtonForm(Integer mainStatus, String mainText, Integer subStatus, String subText, String mainOnStatus, String mainOnText, String mainEndStatus, String mainEndText, String subOnStatus, String subOnText, String subEndStatus, String subEndText) {
        this(mainStatus, mainText, subStatus, subText, mainOnStatus, mainOnText, mainEndStatus, mainEndText, subOnStatus, subOnText, subEndStatus, subEndText, ByteString.EMPTY);
    }
    /**
     * Parameters follow tag order 1–12. Ten of them are Strings, so swapping two still compiles;
     * the Builder's named setters avoid that risk.
     */
    public ButtonForm(Integer mainStatus, String mainText, Integer subStatus, String subText, String mainOnStatus, String mainOnText, String mainEndStatus, String mainEndText, String subOnStatus, String subOnText, String subEndStatus, String subEndText, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mainStatus = mainStatus;
        this.mainText = mainText;
        this.subStatus = subStatus;
        this.subText = subText;
        this.mainOnStatus = mainOnStatus;
        this.mainOnText = mainOnText;
        this.mainEndStatus = mainEndStatus;
        this.mainEndText = mainEndText;
        this.subOnStatus = subOnStatus;
        this.subOnText = subOnText;
        this.subEndStatus = subEndStatus;
        this.subEndText = subEndText;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.mainStatus = mainStatus;
        builder.mainText = mainText;
        builder.subStatus = subStatus;
        builder.subText = subText;
        builder.mainOnStatus = mainOnStatus;
        builder.mainOnText = mainOnText;
        builder.mainEndStatus = mainEndStatus;
        builder.mainEndText = mainEndText;
        builder.subOnStatus = subOnStatus;
        builder.subOnText = subOnText;
        builder.subEndStatus = subEndStatus;
        builder.subEndText = subEndText;
        // Copying the unknown bytes means build() on an unchanged builder returns a message equal
        // to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ButtonForm)) return false;
        ButtonForm o = (ButtonForm) other;
        // The check stops at the first part that differs, starting with the unknown bytes. A
        // mainStatus of 0 and a null mainStatus are unequal, because Internal.equals treats null
        // as different from any value.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(mainStatus, o.mainStatus)
                && Internal.equals(mainText, o.mainText)
                && Internal.equals(subStatus, o.subStatus)
                && Internal.equals(subText, o.subText)
                && Internal.equals(mainOnStatus, o.mainOnStatus)
                && Internal.equals(mainOnText, o.mainOnText)
                && Internal.equals(mainEndStatus, o.mainEndStatus)
                && Internal.equals(mainEndText, o.mainEndText)
                && Internal.equals(subOnStatus, o.subOnStatus)
                && Internal.equals(subOnText, o.subOnText)
                && Internal.equals(subEndStatus, o.subEndStatus)
                && Internal.equals(subEndText, o.subEndText);
    }

    @Override
    public int hashCode() {
        // Zero is the "not computed" marker held in the base class, so a hash that truly comes out
        // as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // With all twelve fields null, the result is the unknown-bytes hash multiplied by 37
            // twelve times, and int overflow wraps silently along the way.
            result = unknownFields().hashCode();
            result = result * 37 + (mainStatus != null ? mainStatus.hashCode() : 0);
            result = result * 37 + (mainText != null ? mainText.hashCode() : 0);
            result = result * 37 + (subStatus != null ? subStatus.hashCode() : 0);
            result = result * 37 + (subText != null ? subText.hashCode() : 0);
            result = result * 37 + (mainOnStatus != null ? mainOnStatus.hashCode() : 0);
            result = result * 37 + (mainOnText != null ? mainOnText.hashCode() : 0);
            result = result * 37 + (mainEndStatus != null ? mainEndStatus.hashCode() : 0);
            result = result * 37 + (mainEndText != null ? mainEndText.hashCode() : 0);
            result = result * 37 + (subOnStatus != null ? subOnStatus.hashCode() : 0);
            result = result * 37 + (subOnText != null ? subOnText.hashCode() : 0);
            result = result * 37 + (subEndStatus != null ? subEndStatus.hashCode() : 0);
            result = result * 37 + (subEndText != null ? subEndText.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (mainStatus != null) builder.append(", mainStatus=").append(mainStatus);
        if (mainText != null) builder.append(", mainText=").append(mainText);
        if (subStatus != null) builder.append(", subStatus=").append(subStatus);
        if (subText != null) builder.append(", subText=").append(subText);
        if (mainOnStatus != null) builder.append(", mainOnStatus=").append(mainOnStatus);
        if (mainOnText != null) builder.append(", mainOnText=").append(mainOnText);
        if (mainEndStatus != null) builder.append(", mainEndStatus=").append(mainEndStatus);
        if (mainEndText != null) builder.append(", mainEndText=").append(mainEndText);
        if (subOnStatus != null) builder.append(", subOnStatus=").append(subOnStatus);
        if (subOnText != null) builder.append(", subOnText=").append(subOnText);
        if (subEndStatus != null) builder.append(", subEndStatus=").append(subEndStatus);
        if (subEndText != null) builder.append(", subEndText=").append(subEndText);
        // Only non-null fields appear. mainStatus 1 and mainText "ok" give
        // "ButtonForm{mainStatus=1, mainText=ok}", and with nothing set the result is
        // "ButtonForm{}".
        return builder.replace(0, 2, "ButtonForm{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ButtonForm, Builder> {
        public Integer mainStatus;

        public String mainText;

        public Integer subStatus;

        public String subText;

        public String mainOnStatus;

        public String mainOnText;

        public String mainEndStatus;

        public String mainEndText;

        public String subOnStatus;

        public String subOnText;

        public String subEndStatus;

        public String subEndText;

        /**
         * The builder starts with every field null, so a field that is never set stays absent in
         * the built message.
         */
        public Builder() {
        }

        /**
         * 主按钮状态
         */
        public Builder setMainStatus(Integer mainStatus) {
            this.mainStatus = mainStatus;
            return this;
        }

        /**
         * 主按钮文案
         */
        public Builder setMainText(String mainText) {
            this.mainText = mainText;
            return this;
        }

        /**
         * 副按钮状态
         */
        public Builder setSubStatus(Integer subStatus) {
            this.subStatus = subStatus;
            return this;
        }

        /**
         * 副按钮文案
         */
        public Builder setSubText(String subText) {
            this.subText = subText;
            return this;
        }

        /**
         * Each setter stores the value and returns this for chaining. decode calls the same
         * setters, so any extra work added to one would also run for every decoded message.
         */
        public Builder setMainOnStatus(String mainOnStatus) {
            this.mainOnStatus = mainOnStatus;
            return this;
        }

        public Builder setMainOnText(String mainOnText) {
            this.mainOnText = mainOnText;
            return this;
        }

        public Builder setMainEndStatus(String mainEndStatus) {
            this.mainEndStatus = mainEndStatus;
            return this;
        }

        public Builder setMainEndText(String mainEndText) {
            this.mainEndText = mainEndText;
            return this;
        }

        public Builder setSubOnStatus(String subOnStatus) {
            this.subOnStatus = subOnStatus;
            return this;
        }

        public Builder setSubOnText(String subOnText) {
            this.subOnText = subOnText;
            return this;
        }

        public Builder setSubEndStatus(String subEndStatus) {
            this.subEndStatus = subEndStatus;
            return this;
        }

        public Builder setSubEndText(String subEndText) {
            this.subEndText = subEndText;
            return this;
        }

        @Override
        public ButtonForm build() {
            // build() takes the fields as they are, with no required-field checks, and attaches
            // the unknown bytes gathered during decode or newBuilder.
            return new ButtonForm(mainStatus, mainText, subStatus, subText, mainOnStatus, mainOnText, mainEndStatus, mainEndText, subOnStatus, subOnText, subEndStatus, subEndText, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ButtonForm extends ProtoAdapter<ButtonForm> {
        ProtoAdapter_ButtonForm() {
            super(FieldEncoding.LENGTH_DELIMITED, ButtonForm.class);
        }

        @Override
        public int encodedSize(ButtonForm value) {
            // Each present field adds its key plus payload. mainStatus 1 costs 2 bytes (key +
            // one-byte varint), a negative INT32 is sign-extended to a 10-byte varint, and
            // mainText "ok" costs 1 + 1 + 2 = 4.
            return (value.mainStatus != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.mainStatus) : 0)
                    + (value.mainText != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.mainText) : 0)
                    + (value.subStatus != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.subStatus) : 0)
                    + (value.subText != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.subText) : 0)
                    + (value.mainOnStatus != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.mainOnStatus) : 0)
                    + (value.mainOnText != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.mainOnText) : 0)
                    + (value.mainEndStatus != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.mainEndStatus) : 0)
                    + (value.mainEndText != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.mainEndText) : 0)
                    + (value.subOnStatus != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.subOnStatus) : 0)
                    + (value.subOnText != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.subOnText) : 0)
                    + (value.subEndStatus != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.subEndStatus) : 0)
                    + (value.subEndText != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.subEndText) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ButtonForm value) throws IOException {
            // Fields are written in ascending tag order; a null field is skipped entirely, not
            // written as a default.
            if (value.mainStatus != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.mainStatus);
            }
            if (value.mainText != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mainText);
            }
            if (value.subStatus != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.subStatus);
            }
            if (value.subText != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.subText);
            }
            if (value.mainOnStatus != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.mainOnStatus);
            }
            if (value.mainOnText != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.mainOnText);
            }
            if (value.mainEndStatus != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.mainEndStatus);
            }
            if (value.mainEndText != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.mainEndText);
            }
            if (value.subOnStatus != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.subOnStatus);
            }
            if (value.subOnText != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.subOnText);
            }
            if (value.subEndStatus != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.subEndStatus);
            }
            if (value.subEndText != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.subEndText);
            }
            // Unknown bytes are appended unchanged, so tags above 12 from a wider schema survive a
            // decode/encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ButtonForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage scope reading to this message's length, so nextTag
            // returns -1 at its end.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // Each known tag goes to its setter. A tag that appears twice keeps its last
                    // value.
                    case 1: builder.setMainStatus(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setMainText(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setSubStatus(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.setSubText(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.setMainOnStatus(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.setMainOnText(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.setMainEndStatus(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.setMainEndText(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.setSubOnStatus(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.setSubOnText(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.setSubEndStatus(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.setSubEndText(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // For any tag other than 1–12, the encoding is peeked and the raw value is
                        // kept as an unknown field for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ButtonForm redact(ButtonForm value) {
            // No field is redacted; only the unknown bytes are cleared before rebuilding.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
