/*
 * Holds one user delivery address as an immutable protobuf message on the Wire runtime, with a
 * nested adapter that converts it to and from protobuf bytes. Instances come from the public
 * constructors, from Builder.build, or from the adapter's decode, which reads tags into a Builder
 * and then builds. encodedSize and encode walk the same fields in the same tag order and skip
 * nulls the same way, so the size they report matches the bytes written. equals and hashCode cover
 * every field plus the unknown fields kept from decoding, while toString prints only the fields
 * that are set.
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

public final class UserAddressDetails extends Message<UserAddressDetails, UserAddressDetails.Builder> {
    /**
     * Single codec instance; the constructor hands it to the Message base class, and callers
     * encode or decode messages through it.
     */
    public static final ProtoAdapter<UserAddressDetails> ADAPTER = new ProtoAdapter_UserAddressDetails();
    /**
     * Neither decode nor the constructors apply these defaults: a field absent from the input
     * stays null in the built message.
     */
    public static final String DEFAULT_ADDRESS = "";
    public static final Integer DEFAULT_ADDRESSNUM = 0;
    public static final String DEFAULT_CITY = "";
    public static final Long DEFAULT_CITYID = 0L;
    public static final String DEFAULT_DISTRICT = "";
    public static final Long DEFAULT_DISTRICTID = 0L;
    public static final Long DEFAULT_ID = 0L;
    public static final Integer DEFAULT_ISDEFAULT = 0;
    public static final String DEFAULT_MOBILE = "";
    public static final String DEFAULT_PROVINCE = "";
    public static final Long DEFAULT_PROVINCEID = 0L;
    public static final String DEFAULT_RECEIVER = "";
    public static final String DEFAULT_TOWN = "";
    public static final Long DEFAULT_TOWNID = 0L;
    private static final long serialVersionUID = 0;
    /**
     * The tag is the protobuf field number. Tags run from 1 to 15, so every field key fits in one
     * byte, since (15 << 3) | wireType is at most 127.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String address;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 15)
    public final Integer addressNum;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String city;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 7)
    public final Long cityId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String district;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 8)
    public final Long districtId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 13)
    public final Integer isDefault;
    /**
     * Repeated field: each element is written as its own tag-14 length-delimited entry, and the
     * list is never null once built.
     */
    @WireField(adapter = "com.homestead.model.protobuf.UserAddressIllegalChar#ADAPTER", label = WireField.Label.REPEATED, tag = 14)
    public final List<UserAddressIllegalChar> illegalChars;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String mobile;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String province;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 6)
    public final Long provinceId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
    public final String receiver;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String town;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 9)
    public final Long townId;

    /**
     * LENGTH_DELIMITED is the encoding used when this message is nested as a field of another
     * message, so it gets a length prefix there.
     */
    private static final class ProtoAdapter_UserAddressDetails extends ProtoAdapter<UserAddressDetails> {
        ProtoAdapter_UserAddressDetails() {
            super(FieldEncoding.LENGTH_DELIMITED, UserAddressDetails.class);
        }

        /**
         * Returns the exact byte count encode will write. Each non-null field contributes its key,
         * plus either a varint or a length prefix with the UTF-8 bytes. For example, id = 5 costs
         * 2 bytes (key 8, value 5), and province = "abc" costs 5 bytes (key, length 3, three
         * bytes).
         */
        public int encodedSize(UserAddressDetails value) {
            int i;
            int addressNumSize = 0;
            int encodedSizeWithTag = value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0;
            if (value.province != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(2, value.province);
            } else {
                i = 0;
            }
            // i and i3 take turns holding the running total and the current field's size. Each
            // step adds the new field size to the total, so the order of additions does not affect
            // the sum.
            int i3 = encodedSizeWithTag + i;
            if (value.city != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(3, value.city);
            } else {
                i = 0;
            }
            i += i3;
            if (value.district != null) {
                i3 = ProtoAdapter.STRING.encodedSizeWithTag(4, value.district);
            } else {
                i3 = 0;
            }
            i += i3;
            if (value.town != null) {
                i3 = ProtoAdapter.STRING.encodedSizeWithTag(5, value.town);
            } else {
                i3 = 0;
            }
            i += i3;
            if (value.provinceId != null) {
                i3 = ProtoAdapter.INT64.encodedSizeWithTag(6, value.provinceId);
            } else {
                i3 = 0;
            }
            i += i3;
            if (value.cityId != null) {
                i3 = ProtoAdapter.INT64.encodedSizeWithTag(7, value.cityId);
            } else {
                i3 = 0;
            }
            i += i3;
            if (value.districtId != null) {
                i3 = ProtoAdapter.INT64.encodedSizeWithTag(8, value.districtId);
            } else {
                i3 = 0;
            }
            i += i3;
            if (value.townId != null) {
                i3 = ProtoAdapter.INT64.encodedSizeWithTag(9, value.townId);
            } else {
                i3 = 0;
            }
            i += i3;
            if (value.receiver != null) {
                i3 = ProtoAdapter.STRING.encodedSizeWithTag(10, value.receiver);
            } else {
                i3 = 0;
            }
            i += i3;
            if (value.mobile != null) {
                i3 = ProtoAdapter.STRING.encodedSizeWithTag(11, value.mobile);
            } else {
                i3 = 0;
            }
            i += i3;
            if (value.address != null) {
                i3 = ProtoAdapter.STRING.encodedSizeWithTag(12, value.address);
            } else {
                i3 = 0;
            }
            i += i3;
            if (value.isDefault != null) {
                i3 = ProtoAdapter.INT32.encodedSizeWithTag(13, value.isDefault);
            } else {
                i3 = 0;
            }
            // The repeated adapter sums one keyed, length-prefixed entry per element, so an empty
            // list adds 0. A negative INT32 in isDefault or addressNum is sign-extended and costs
            // 10 bytes plus its key.
            i3 = (i + i3) + UserAddressIllegalChar.ADAPTER.asRepeated().encodedSizeWithTag(14, value.illegalChars);
            if (value.addressNum != null) {
                addressNumSize = ProtoAdapter.INT32.encodedSizeWithTag(15, value.addressNum);
            }
            // Unknown fields are counted by their raw byte length because encode copies them
            // unchanged.
            return i3 + addressNumSize + value.unknownFields().size();
        }

        /**
         * Writes the fields in ascending tag order and omits nulls. Any field added or reordered
         * here must change encodedSize in the same way, or the length prefix of an enclosing
         * message will be wrong.
         */
        public void encode(ProtoWriter writer, UserAddressDetails value) throws IOException {
            if (value.id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            }
            if (value.province != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.province);
            }
            if (value.city != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.city);
            }
            if (value.district != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.district);
            }
            if (value.town != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.town);
            }
            if (value.provinceId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.provinceId);
            }
            if (value.cityId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 7, value.cityId);
            }
            if (value.districtId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 8, value.districtId);
            }
            if (value.townId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 9, value.townId);
            }
            if (value.receiver != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.receiver);
            }
            if (value.mobile != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.mobile);
            }
            if (value.address != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.address);
            }
            if (value.isDefault != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 13, value.isDefault);
            }
            // No null check is needed because the list is never null, and an empty list writes
            // nothing.
            UserAddressIllegalChar.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.illegalChars);
            if (value.addressNum != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 15, value.addressNum);
            }
            // Unknown fields go last as raw bytes, so a message decoded and then re-encoded keeps
            // the fields this class does not know.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until the end of the message and fills a fresh Builder. Fields may arrive in
         * any order, and a missing field stays null.
         */
        public UserAddressDetails decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must go back to endMessage so the reader can check that
            // this message's bounds were fully consumed.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of the message
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // If a scalar tag appears more than once, each setter call overwrites the
                        // previous one, so the last value read wins.
                        builder.setId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.setProvince(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setCity(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setDistrict(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setTown(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setProvinceId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 7:
                        builder.setCityId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 8:
                        builder.setDistrictId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 9:
                        builder.setTownId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 10:
                        builder.setReceiver(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.setMobile(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.setAddress(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.setIsDefault(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 14:
                        // Unlike the scalar cases, each tag-14 entry is appended, so repeated
                        // occurrences build up the list in wire order.
                        builder.illegalChars.add(UserAddressIllegalChar.ADAPTER.decode(reader));
                        break;
                    case 15:
                        builder.setAddressNum(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 15 are read with the raw adapter for their wire type
                        // and stored as unknown fields, not dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Copies every scalar field unchanged. It redacts each illegalChars element through that
         * element's own adapter and discards unknown fields, so none of their bytes survive.
         */
        public UserAddressDetails redact(UserAddressDetails value) {
            Builder newBuilder = value.newBuilder();
            Internal.redactElements(newBuilder.illegalChars, UserAddressIllegalChar.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Convenience constructor for messages with no unknown fields.
     */
    public UserAddressDetails(Long id, String province, String city, String district, String town, Long provinceId, Long cityId, Long districtId, Long townId, String receiver, String mobile, String address, Integer isDefault, List<UserAddressIllegalChar> illegalChars, Integer addressNum) {
        this(id, province, city, district, town, provinceId, cityId, districtId, townId, receiver, mobile, address, isDefault, illegalChars, addressNum, ByteString.EMPTY);
    }

    public UserAddressDetails(Long id, String province, String city, String district, String town, Long provinceId, Long cityId, Long districtId, Long townId, String receiver, String mobile, String address, Integer isDefault, List<UserAddressIllegalChar> illegalChars, Integer addressNum, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.province = province;
        this.city = city;
        this.district = district;
        this.town = town;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
        this.townId = townId;
        this.receiver = receiver;
        this.mobile = mobile;
        this.address = address;
        this.isDefault = isDefault;
        // The list is stored as an unmodifiable copy, so later changes to the list that was passed
        // in, such as a Builder's list, do not reach this message.
        this.illegalChars = Internal.immutableCopyOf("illegalChars", illegalChars);
        this.addressNum = addressNum;
    }

    /**
     * Copies every field into a new Builder, so editing the builder and rebuilding leaves this
     * message unchanged.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.province = this.province;
        builder.city = this.city;
        builder.district = this.district;
        builder.town = this.town;
        builder.provinceId = this.provinceId;
        builder.cityId = this.cityId;
        builder.districtId = this.districtId;
        builder.townId = this.townId;
        builder.receiver = this.receiver;
        builder.mobile = this.mobile;
        builder.address = this.address;
        builder.isDefault = this.isDefault;
        // The builder gets its own mutable copy of the list, because the message's list cannot be
        // modified.
        builder.illegalChars = Internal.copyOf("illegalChars", this.illegalChars);
        builder.addressNum = this.addressNum;
        // Unknown fields are carried over, so a rebuilt message re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Mutable counterpart of the message. All fields are public and may be left null, and build
     * performs no required-field check.
     */
    public static final class Builder extends Message.Builder<UserAddressDetails, Builder> {
        public Long id;
        public String province;
        public String city;
        public String district;
        public String town;
        public Long provinceId;
        public Long cityId;
        public Long districtId;
        public Long townId;
        public String receiver;
        public String mobile;
        public String address;
        public Integer isDefault;
        public Integer addressNum;
        /**
         * Starts as an empty mutable list so decode can append to it directly without a setter.
         */
        public List<UserAddressIllegalChar> illegalChars = Internal.newMutableList();

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setAddressNum(Integer addressNum) {
            this.addressNum = addressNum;
            return this;
        }

        /**
         * Passes the builder's list to the constructor, which copies it. The builder can therefore
         * keep being changed and built again without affecting earlier messages.
         */
        public UserAddressDetails build() {
            return new UserAddressDetails(id, province, city, district, town, provinceId, cityId, districtId, townId, receiver, mobile, address, isDefault, illegalChars, addressNum, super.buildUnknownFields());
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setCityId(Long cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Builder setDistrictId(Long districtId) {
            this.districtId = districtId;
            return this;
        }

        public Builder setId(Long id) {
            this.id = id;
            return this;
        }

        /**
         * Checks the elements and then keeps a reference to the caller's list rather than a copy.
         * Later appends, such as decode adding tag-14 entries, go into that same list object.
         */
        public Builder setIllegalChars(List<UserAddressIllegalChar> illegalChars) {
            Internal.checkElementsNotNull(illegalChars);
            this.illegalChars = illegalChars;
            return this;
        }

        public Builder setIsDefault(Integer isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder setProvince(String province) {
            this.province = province;
            return this;
        }

        public Builder setProvinceId(Long provinceId) {
            this.provinceId = provinceId;
            return this;
        }

        public Builder setReceiver(String receiver) {
            this.receiver = receiver;
            return this;
        }

        public Builder setTown(String town) {
            this.town = town;
            return this;
        }

        public Builder setTownId(Long townId) {
            this.townId = townId;
            return this;
        }
    }

    /**
     * Two messages are equal only when their unknown-field bytes, every nullable field (compared
     * null-safely) and the illegalChars lists match.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserAddressDetails)) {
            return false;
        }
        UserAddressDetails o = (UserAddressDetails) other;
        // Unknown fields are compared first. The list comparison depends on order, so the same
        // elements in a different order are not equal.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.id, o.id) && Internal.equals(this.province, o.province) && Internal.equals(this.city, o.city) && Internal.equals(this.district, o.district) && Internal.equals(this.town, o.town) && Internal.equals(this.provinceId, o.provinceId) && Internal.equals(this.cityId, o.cityId) && Internal.equals(this.districtId, o.districtId) && Internal.equals(this.townId, o.townId) && Internal.equals(this.receiver, o.receiver) && Internal.equals(this.mobile, o.mobile) && Internal.equals(this.address, o.address) && Internal.equals(this.isDefault, o.isDefault) && this.illegalChars.equals(o.illegalChars) && Internal.equals(this.addressNum, o.addressNum)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the hashes in field order as h = h * 37 + fieldHash, starting from the unknown
     * fields' hash and counting a null field as 0. The result is cached in the inherited hashCode
     * field.
     */
    public int hashCode() {
        int addressNumHash = 0;
        // Zero means the hash has not been computed yet. A message whose real hash is 0 is
        // therefore recomputed on each call, which still gives the same value.
        int cachedHash = this.hashCode;
        if (cachedHash != 0) {
            return cachedHash;
        }
        int hashCode;
        // hashCode and result swap roles from here on: one holds the running total multiplied by
        // 37, and the other holds the current field's hash.
        int result = ((unknownFields().hashCode() * 37) + (this.id != null ? this.id.hashCode() : 0)) * 37;
        if (this.province != null) {
            hashCode = this.province.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (result + hashCode) * 37;
        if (this.city != null) {
            result = this.city.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.district != null) {
            result = this.district.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.town != null) {
            result = this.town.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.provinceId != null) {
            result = this.provinceId.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.cityId != null) {
            result = this.cityId.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.districtId != null) {
            result = this.districtId.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.townId != null) {
            result = this.townId.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.receiver != null) {
            result = this.receiver.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.mobile != null) {
            result = this.mobile.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.address != null) {
            result = this.address.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.isDefault != null) {
            result = this.isDefault.hashCode();
        } else {
            result = 0;
        }
        // The list hash is added directly without a null check because the list is never null. The
        // sum is then multiplied by 37 ahead of the final addressNum term.
        result = ((hashCode + result) * 37) + this.illegalChars.hashCode();
        hashCode = result * 37;
        if (this.addressNum != null) {
            addressNumHash = this.addressNum.hashCode();
        }
        result = hashCode + addressNumHash;
        // The message is immutable, so caching the hash is valid for its whole lifetime.
        this.hashCode = result;
        return result;
    }

    /**
     * Each present field is appended with a leading ", ", and null fields and an empty list are
     * left out.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=").append(this.id);
        }
        if (this.province != null) {
            builder.append(", province=").append(this.province);
        }
        if (this.city != null) {
            builder.append(", city=").append(this.city);
        }
        if (this.district != null) {
            builder.append(", district=").append(this.district);
        }
        if (this.town != null) {
            builder.append(", town=").append(this.town);
        }
        if (this.provinceId != null) {
            builder.append(", provinceId=").append(this.provinceId);
        }
        if (this.cityId != null) {
            builder.append(", cityId=").append(this.cityId);
        }
        if (this.districtId != null) {
            builder.append(", districtId=").append(this.districtId);
        }
        if (this.townId != null) {
            builder.append(", townId=").append(this.townId);
        }
        if (this.receiver != null) {
            builder.append(", receiver=").append(this.receiver);
        }
        if (this.mobile != null) {
            builder.append(", mobile=").append(this.mobile);
        }
        if (this.address != null) {
            builder.append(", address=").append(this.address);
        }
        if (this.isDefault != null) {
            builder.append(", isDefault=").append(this.isDefault);
        }
        if (!this.illegalChars.isEmpty()) {
            builder.append(", illegalChars=").append(this.illegalChars);
        }
        if (this.addressNum != null) {
            builder.append(", addressNum=").append(this.addressNum);
        }
        // Replaces the first ", " with the class name and an opening brace. With no fields set the
        // buffer is empty, replace clamps its end index to 0, and the result is
        // "UserAddressDetails{}".
        return builder.replace(0, 2, "UserAddressDetails{").append('}').toString();
    }
}
