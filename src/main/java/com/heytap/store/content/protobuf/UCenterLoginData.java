/*
 * Holds one set of user login data as an immutable protocol buffer message on the Wire runtime,
 * with ten optional fields that are null when absent. The nested adapter converts instances to
 * wire bytes and back. encodedSize and encode walk the fields in ascending tag order and then
 * append any preserved unknown bytes, while decode reads tags into a Builder until the reader
 * reports the end of the message. Builder collects values, newBuilder copies an instance back into
 * one, and build produces the immutable message, so every change goes through a Builder copy.
 * Equality, hashing and toString cover all ten fields, and equality and hashing also cover the
 * unknown bytes.
 */
package com.heytap.store.content.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class UCenterLoginData extends Message<UCenterLoginData, UCenterLoginData.Builder> {
    /**
     * Single shared codec that each constructor passes to the superclass, so serialization of any
     * instance goes through ProtoAdapter_UCenterLoginData.
     */
    public static final ProtoAdapter<UCenterLoginData> ADAPTER = new ProtoAdapter_UCenterLoginData();
    public static final String DEFAULT_AVATAR = "";
    public static final Long DEFAULT_BUUID = 0L;
    public static final String DEFAULT_DOMAINLIST = "";
    public static final String DEFAULT_NICKNAME = "";
    public static final String DEFAULT_SESSION = "";
    public static final String DEFAULT_SOURCE = "";
    public static final String DEFAULT_SYNCUSERINFOURL = "";
    public static final String DEFAULT_UID = "";
    public static final Integer DEFAULT_USERTYPE = 0;
    public static final String DEFAULT_USERNAME = "";
    private static final long serialVersionUID = 0;

    /**
     * Each annotation ties a field to its wire tag and scalar adapter. Tags run 1 to 6 and 8 to
     * 11, so a tag 7 arriving on the wire has no field here and decode keeps it as an unknown
     * field.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String avatar;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String UID;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String username;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String nickname;
    /**
     * INT32 follows the protobuf varint rule: a negative value is sign-extended and takes ten
     * bytes, so -1 costs eleven bytes together with its one-byte key.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer userType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String session;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String domainList;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String source;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
    public final String syncUserInfoUrl;
    /**
     * buuid is the only 64-bit field and is both read and written with INT64.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 11)
    public final Long buuid;

    /**
     * Unknown field bytes take part in equality, so two messages with identical known fields but
     * different unrecognised data are not equal; Internal.equals treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UCenterLoginData)) {
            return false;
        }
        UCenterLoginData data = (UCenterLoginData) other;
        return unknownFields().equals(data.unknownFields())
                && Internal.equals(this.avatar, data.avatar)
                && Internal.equals(this.UID, data.UID)
                && Internal.equals(this.username, data.username)
                && Internal.equals(this.nickname, data.nickname)
                && Internal.equals(this.userType, data.userType)
                && Internal.equals(this.session, data.session)
                && Internal.equals(this.domainList, data.domainList)
                && Internal.equals(this.source, data.source)
                && Internal.equals(this.syncUserInfoUrl, data.syncUserInfoUrl)
                && Internal.equals(this.buuid, data.buuid);
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed; a
     * message whose hash comes out as 0 recomputes it on every call and gets the same value, since
     * all fields are final.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int unknownHash = unknownFields().hashCode();
        String avatar = this.avatar;
        int buuidHash = 0;
        // Each step multiplies the running value by 37 and adds the next field's hash, with null
        // counting as 0, in the same field order as equals. With only the unknown-field hash u and
        // the avatar hash a nonzero, the result is (u*37 + a)*37^9. Overflow wraps silently in int
        // arithmetic.
        int avatarHash = ((unknownHash * 37) + (avatar != null ? avatar.hashCode() : 0)) * 37;
        String uid = this.UID;
        int uidHash = (avatarHash + (uid != null ? uid.hashCode() : 0)) * 37;
        String username = this.username;
        int usernameHash = (uidHash + (username != null ? username.hashCode() : 0)) * 37;
        String nickname = this.nickname;
        int nicknameHash = (usernameHash + (nickname != null ? nickname.hashCode() : 0)) * 37;
        Integer userType = this.userType;
        int userTypeHash = (nicknameHash + (userType != null ? userType.hashCode() : 0)) * 37;
        String session = this.session;
        int sessionHash = (userTypeHash + (session != null ? session.hashCode() : 0)) * 37;
        String domainList = this.domainList;
        int domainListHash = (sessionHash + (domainList != null ? domainList.hashCode() : 0)) * 37;
        String source = this.source;
        int sourceHash = (domainListHash + (source != null ? source.hashCode() : 0)) * 37;
        String syncUserInfoUrl = this.syncUserInfoUrl;
        int syncUserInfoUrlHash = (sourceHash + (syncUserInfoUrl != null ? syncUserInfoUrl.hashCode() : 0)) * 37;
        Long buuid = this.buuid;
        if (buuid != null) {
            buuidHash = buuid.hashCode();
        }
        // buuid's hash is added last without a further multiplication by 37.
        int result = syncUserInfoUrlHash + buuidHash;
        this.hashCode = result;
        return result;
    }

    /**
     * Only non-null fields appear, each prefixed with ", ", and the leading separator is then
     * swapped for the class name. With only avatar "a" set, the builder holds ", avatar=a" and the
     * result is "UCenterLoginData{avatar=a}". Values, session included, are printed in full.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.avatar != null) {
            sb.append(", avatar=");
            sb.append(this.avatar);
        }
        if (this.UID != null) {
            sb.append(", UID=");
            sb.append(this.UID);
        }
        if (this.username != null) {
            sb.append(", username=");
            sb.append(this.username);
        }
        if (this.nickname != null) {
            sb.append(", nickname=");
            sb.append(this.nickname);
        }
        if (this.userType != null) {
            sb.append(", userType=");
            sb.append(this.userType);
        }
        if (this.session != null) {
            sb.append(", session=");
            sb.append(this.session);
        }
        if (this.domainList != null) {
            sb.append(", domainList=");
            sb.append(this.domainList);
        }
        if (this.source != null) {
            sb.append(", source=");
            sb.append(this.source);
        }
        if (this.syncUserInfoUrl != null) {
            sb.append(", syncUserInfoUrl=");
            sb.append(this.syncUserInfoUrl);
        }
        if (this.buuid != null) {
            sb.append(", buuid=");
            sb.append(this.buuid);
        }
        // When every field is null the builder is empty; StringBuilder.replace clamps the end
        // index to the length, so this yields "UCenterLoginData{}" and does not throw.
        StringBuilder replace = sb.replace(0, 2, "UCenterLoginData{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Constructor for messages with no unrecognised data: it passes ByteString.EMPTY as the
     * unknown fields.
     */
    public UCenterLoginData(String avatar, String uid, String username, String nickname, Integer userType, String session, String domainList, String source, String syncUserInfoUrl, Long buuid) {
        this(avatar, uid, username, nickname, userType, session, domainList, source, syncUserInfoUrl, buuid, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, without defaults or validation, so a null argument stays null
     * and is later skipped by encode, encodedSize and toString. The uid parameter fills the field
     * named UID.
     */
    public UCenterLoginData(String avatar, String uid, String username, String nickname, Integer userType, String session, String domainList, String source, String syncUserInfoUrl, Long buuid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.avatar = avatar;
        this.UID = uid;
        this.username = username;
        this.nickname = nickname;
        this.userType = userType;
        this.session = session;
        this.domainList = domainList;
        this.source = source;
        this.syncUserInfoUrl = syncUserInfoUrl;
        this.buuid = buuid;
    }

    /**
     * Declared LENGTH_DELIMITED because a whole message is written as a length-prefixed block when
     * it is nested inside another message.
     */
    private static final class ProtoAdapter_UCenterLoginData extends ProtoAdapter<UCenterLoginData> {
        ProtoAdapter_UCenterLoginData() {
            super(FieldEncoding.LENGTH_DELIMITED, UCenterLoginData.class);
        }

        /**
         * Must agree byte for byte with encode, since a writer can use this size as the length
         * prefix before the body, so a field added to one method has to be added to the other. For
         * example, a string "ab" under tag 1 costs one key byte, one length byte and two data
         * bytes, four in all.
         */
        public int encodedSize(UCenterLoginData uCenterLoginData) {
            String avatar = uCenterLoginData.avatar;
            int buuidSize = 0;
            int avatarSize = avatar != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, avatar) : 0;
            String uid = uCenterLoginData.UID;
            int uidSize = avatarSize + (uid != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, uid) : 0);
            String username = uCenterLoginData.username;
            int usernameSize = uidSize + (username != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, username) : 0);
            String nickname = uCenterLoginData.nickname;
            int nicknameSize = usernameSize + (nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, nickname) : 0);
            Integer userType = uCenterLoginData.userType;
            int userTypeSize = nicknameSize + (userType != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, userType) : 0);
            String session = uCenterLoginData.session;
            int sessionSize = userTypeSize + (session != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, session) : 0);
            String domainList = uCenterLoginData.domainList;
            int domainListSize = sessionSize + (domainList != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, domainList) : 0);
            String source = uCenterLoginData.source;
            int sourceSize = domainListSize + (source != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, source) : 0);
            String syncUserInfoUrl = uCenterLoginData.syncUserInfoUrl;
            int syncUserInfoUrlSize = sourceSize + (syncUserInfoUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, syncUserInfoUrl) : 0);
            Long buuid = uCenterLoginData.buuid;
            if (buuid != null) {
                buuidSize = ProtoAdapter.INT64.encodedSizeWithTag(11, buuid);
            }
            // Preserved unknown bytes are counted at their raw size because encode writes them
            // back verbatim.
            return syncUserInfoUrlSize + buuidSize + uCenterLoginData.unknownFields().size();
        }

        /**
         * Writes the present fields in ascending tag order and skips nulls, so an absent field
         * produces no bytes at all. Unrecognised fields kept from decoding are written last, after
         * all known fields.
         */
        public void encode(ProtoWriter protoWriter, UCenterLoginData uCenterLoginData) throws IOException {
            String avatar = uCenterLoginData.avatar;
            if (avatar != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, avatar);
            }
            String uid = uCenterLoginData.UID;
            if (uid != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, uid);
            }
            String username = uCenterLoginData.username;
            if (username != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, username);
            }
            String nickname = uCenterLoginData.nickname;
            if (nickname != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, nickname);
            }
            Integer userType = uCenterLoginData.userType;
            if (userType != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 5, userType);
            }
            String session = uCenterLoginData.session;
            if (session != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, session);
            }
            String domainList = uCenterLoginData.domainList;
            if (domainList != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, domainList);
            }
            String source = uCenterLoginData.source;
            if (source != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, source);
            }
            String syncUserInfoUrl = uCenterLoginData.syncUserInfoUrl;
            if (syncUserInfoUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 10, syncUserInfoUrl);
            }
            Long buuid = uCenterLoginData.buuid;
            if (buuid != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 11, buuid);
            }
            protoWriter.writeBytes(uCenterLoginData.unknownFields());
        }

        /**
         * Reads tags one at a time until nextTag returns -1, then closes the scope opened by
         * beginMessage and builds the result. A tag seen twice overwrites the earlier value, so
         * the last occurrence wins. Tags with no field, including 7, are kept in the builder as
         * unknown fields.
         */
        public UCenterLoginData decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.setAvatar(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 2) {
                    builder.setUid(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 3) {
                    builder.setUsername(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 4) {
                    builder.setNickname(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 5) {
                    builder.setUserType(ProtoAdapter.INT32.decode(protoReader));
                } else if (tag == 6) {
                    builder.setSession(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 8) {
                    builder.setDomainList(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 9) {
                    builder.setSource(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 10) {
                    builder.setSyncUserInfoUrl(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag != 11) {
                    // The wire encoding of the pending value decides which raw adapter reads it,
                    // so an unknown varint, fixed-width or length-delimited value is consumed
                    // whole and the reader stays aligned on the next tag.
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.setBuuid(ProtoAdapter.INT64.decode(protoReader));
                }
            }
        }

        /**
         * Copies every known field unchanged, session included, and drops only the unknown field
         * bytes.
         */
        public UCenterLoginData redact(UCenterLoginData uCenterLoginData) {
            Builder newBuilder = uCenterLoginData.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Copies all ten fields and the unknown bytes, so building the returned builder without edits
     * gives a message equal to this one. Edits to the builder never reach this immutable instance.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.avatar = this.avatar;
        builder.uid = this.UID;
        builder.username = this.username;
        builder.nickname = this.nickname;
        builder.userType = this.userType;
        builder.session = this.session;
        builder.domainList = this.domainList;
        builder.source = this.source;
        builder.syncUserInfoUrl = this.syncUserInfoUrl;
        builder.buuid = this.buuid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Mutable holder whose public fields may also be assigned directly. Unset fields stay null,
     * and the field named uid becomes UID in the built message.
     */
    public static final class Builder extends Message.Builder<UCenterLoginData, Builder> {
        public String avatar;
        public Long buuid;
        public String domainList;
        public String nickname;
        public String session;
        public String source;
        public String syncUserInfoUrl;
        public String uid;
        public Integer userType;
        public String username;

        /**
         * Each setter stores the value as given, null included, and returns this for chaining;
         * decode calls one setter for each recognised tag it reads.
         */
        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setUserType(Integer userType) {
            this.userType = userType;
            return this;
        }

        public Builder setSession(String session) {
            this.session = session;
            return this;
        }

        public Builder setDomainList(String domainList) {
            this.domainList = domainList;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setSyncUserInfoUrl(String syncUserInfoUrl) {
            this.syncUserInfoUrl = syncUserInfoUrl;
            return this;
        }

        public Builder setBuuid(Long buuid) {
            this.buuid = buuid;
            return this;
        }

        /**
         * Passes the fields in constructor order, with uid in the second slot where it becomes
         * UID. buildUnknownFields gathers whatever addUnknownField or addUnknownFields collected,
         * so decoded unknown data and data copied by newBuilder both survive into the new message.
         */
        public UCenterLoginData build() {
            return new UCenterLoginData(this.avatar, this.uid, this.username, this.nickname, this.userType, this.session, this.domainList, this.source, this.syncUserInfoUrl, this.buuid, super.buildUnknownFields());
        }
    }
}
