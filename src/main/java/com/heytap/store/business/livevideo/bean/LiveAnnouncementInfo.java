/*
 * Immutable Wire protobuf message for one announcement: an int64 announcementId (tag 1), string
 * content (tag 2) and int32 staySeconds (tag 3), each nullable. Builder gathers values and unknown
 * fields before build(), and ADAPTER's decode loop fills a Builder from tagged bytes. encode and
 * encodedSize visit the three fields in tag order, skip nulls and append the unknown bytes last,
 * so the two must change together. LiveAnnouncementForm embeds it as its tag 2.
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

import okio.ByteString;

public final class LiveAnnouncementInfo extends Message<LiveAnnouncementInfo, LiveAnnouncementInfo.Builder> {
    public static final ProtoAdapter<LiveAnnouncementInfo> ADAPTER = new ProtoAdapter_LiveAnnouncementInfo();
    /**
     * Defaults for the three fields. No shown code applies them, so a field missing from decoded
     * bytes stays null.
     */
    public static final Long DEFAULT_ANNOUNCEMENTID = 0L;
    public static final Integer DEFAULT_STAYSECONDS = 0;
    public static final String DEFAULT_CONTENT = "";
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 1
    )
    public final Long announcementId;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String content;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer staySeconds;

    public LiveAnnouncementInfo(Long announcementId, String content, Integer staySeconds) {
        this(announcementId, content, staySeconds, ByteString.EMPTY);
    }

    /**
     * All construction ends here. unknownFields preserves unrecognised tags for a later encode.
     */
    public LiveAnnouncementInfo(Long announcementId, String content, Integer staySeconds, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.announcementId = announcementId;
        this.content = content;
        this.staySeconds = staySeconds;
    }

    /**
     * Copies all three fields and the unknown bytes, so newBuilder().build() equals this message.
     */
    public LiveAnnouncementInfo.Builder newBuilder() {
        LiveAnnouncementInfo.Builder builder = new LiveAnnouncementInfo.Builder();
        builder.announcementId = this.announcementId;
        builder.content = this.content;
        builder.staySeconds = this.staySeconds;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LiveAnnouncementInfo)) {
            return false;
        } else {
            LiveAnnouncementInfo o = (LiveAnnouncementInfo) other;
            // Compares unknown bytes first, then id, content and staySeconds. A message decoded
            // with extra unknown tags is unequal to one built with the same field values.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.announcementId, o.announcementId) ? false : (!Internal.equals(this.content, o.content) ? false : Internal.equals(this.staySeconds, o.staySeconds)));
        }
    }

    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed. Each step
        // multiplies by 37 and adds the next field's hash, or 0 for null, in the same order as
        // equals.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.announcementId != null ? this.announcementId.hashCode() : 0);
            result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
            result = result * 37 + (this.staySeconds != null ? this.staySeconds.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.announcementId != null) {
            builder.append(", announcementId=").append(this.announcementId);
        }

        if (this.content != null) {
            builder.append(", content=").append(this.content);
        }

        if (this.staySeconds != null) {
            builder.append(", staySeconds=").append(this.staySeconds);
        }

        // Every present field is appended with a leading ", ", which replace turns into the
        // prefix. For example, id 7 and content "Hi" give "LiveAnnouncementInfo{announcementId=7,
        // content=Hi}", and all-null fields give "LiveAnnouncementInfo{}".
        return builder.replace(0, 2, "LiveAnnouncementInfo{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<LiveAnnouncementInfo, LiveAnnouncementInfo.Builder> {
        public Long announcementId;
        public String content;
        public Integer staySeconds;

        public Builder() {
        }

        public LiveAnnouncementInfo.Builder announcementId(Long announcementId) {
            this.announcementId = announcementId;
            return this;
        }

        public LiveAnnouncementInfo.Builder content(String content) {
            this.content = content;
            return this;
        }

        public LiveAnnouncementInfo.Builder staySeconds(Integer staySeconds) {
            this.staySeconds = staySeconds;
            return this;
        }

        public LiveAnnouncementInfo build() {
            return new LiveAnnouncementInfo(this.announcementId, this.content, this.staySeconds, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LiveAnnouncementInfo extends ProtoAdapter<LiveAnnouncementInfo> {
        ProtoAdapter_LiveAnnouncementInfo() {
            // LENGTH_DELIMITED because this type is embedded in LiveAnnouncementForm as a
            // length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, LiveAnnouncementInfo.class);
        }

        public LiveAnnouncementInfo decode(ProtoReader reader) throws IOException {
            LiveAnnouncementInfo.Builder builder = new LiveAnnouncementInfo.Builder();
            long token = reader.beginMessage();

            while (true) {
                // -1 marks the end of this message's bytes. A tag that appears twice overwrites
                // the earlier value, so the last one wins.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }

                if (tag == 1) {
                    builder.announcementId(ProtoAdapter.INT64.decode(reader));
                } else if (tag == 2) {
                    builder.content(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 3) {
                    builder.staySeconds(ProtoAdapter.INT32.decode(reader));
                } else {
                    // Unrecognised tags are decoded raw by their wire encoding and stored as
                    // unknown fields rather than discarded.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        public void encode(ProtoWriter writer, LiveAnnouncementInfo value) throws IOException {
            if (value.announcementId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.announcementId);
            }

            if (value.content != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
            }

            if (value.staySeconds != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.staySeconds);
            }

            // Unknown bytes are written after the known fields, so re-encoding may reorder tags
            // relative to the input.
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(LiveAnnouncementInfo value) {
            // Mirrors encode. For example, announcementId 300 takes 1 key byte + 2 varint bytes =
            // 3, content "hi" takes 1 + 1 length byte + 2 = 4, and staySeconds 10 takes 1 + 1 = 2,
            // for a total of 9 plus any unknown bytes. A negative staySeconds takes 11.
            return (value.announcementId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.announcementId) : 0) + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0) + (value.staySeconds != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.staySeconds) : 0) + value.unknownFields().size();
        }

        public LiveAnnouncementInfo redact(LiveAnnouncementInfo value) {
            // Keeps all three fields, since none is marked redacted, and clears only the unknown
            // bytes.
            LiveAnnouncementInfo.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
