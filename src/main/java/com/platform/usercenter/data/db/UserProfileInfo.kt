package com.platform.usercenter.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.platform.usercenter.basic.core.mvvm.Objects

@Entity(
    tableName = "user_profileinfo",
    indices = [Index("ssoid", unique = true)]
)
data class UserProfileInfo(
    @ColumnInfo(name = "ssoid") val ssoid: String?
) {

    /**
     * While the id is left at 0, Room treats it as unset and lets SQLite assign the next id on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * 用户注册名(accountName)
     */
    var accountName: String? = null

    /**
     * 用户所属国家
     */
    var country: String? = null

    /**
     * 用户名
     */
    var userName: String? = null

    /**
     * 用户头像
     */
    var avatarUrl: String? = null
    var realName: String? = null
    var lastName: String? = null
    var firstName: String? = null
    var birthday: String? = null
    var sex: String? = null
    var maskedMobile: String? = null
    var maskedEmail: String? = null
    var emailConflictResolvingUrl: String? = null
    var mobileConflictResolvingUrl: String? = null
    var status: String? = null
    var nameHasModified: Boolean = false
    var emergencyContactHasRebind: Boolean = false
    var rebindMobileAuditStatus: String? = null
    var latestLoginRecordStamp: Long = 0
    var deviceId: String? = null
    var privacyAuthorizationStatus: Int = 0

    /**
     * 未绑定的操作码
     */
    var unbindContact: String? = "NONE"

    override fun equals(other: Any?): Boolean {
        // Compares every field except id. This keeps equals consistent with hashCode, which folds
        // in the same set of fields.
        return (other is UserProfileInfo && Objects.equals(other.ssoid, ssoid) &&
                Objects.equals(other.accountName, accountName) &&
                Objects.equals(other.country, country) &&
                Objects.equals(other.userName, userName) &&
                Objects.equals(other.avatarUrl, avatarUrl) &&
                Objects.equals(other.realName, realName) &&
                Objects.equals(other.lastName, lastName) &&
                Objects.equals(other.firstName, firstName) &&
                Objects.equals(other.birthday, birthday) &&
                Objects.equals(other.sex, sex) &&
                Objects.equals(other.maskedMobile, maskedMobile) &&
                Objects.equals(other.maskedEmail, maskedEmail) &&
                Objects.equals(other.status, status) &&
                other.nameHasModified == nameHasModified &&
                other.emergencyContactHasRebind == emergencyContactHasRebind &&
                Objects.equals(other.rebindMobileAuditStatus, rebindMobileAuditStatus) &&
                other.latestLoginRecordStamp == latestLoginRecordStamp &&
                Objects.equals(other.deviceId, deviceId) &&
                other.privacyAuthorizationStatus == privacyAuthorizationStatus &&
                Objects.equals(other.unbindContact, unbindContact) &&
                Objects.equals(other.emailConflictResolvingUrl, emailConflictResolvingUrl) &&
                Objects.equals(other.mobileConflictResolvingUrl, mobileConflictResolvingUrl))
    }

    override fun hashCode(): Int {
        // id is left out, as equals() ignores it
        var result = 0
        // Starting from 0, this step makes result equal accountName's hash, or 0 when it is null.
        // The next step makes it 31 times that plus country's hash, and so on down the fields.
        result = 31 * result + (accountName?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (ssoid?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (realName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (maskedMobile?.hashCode() ?: 0)
        result = 31 * result + (maskedEmail?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + nameHasModified.hashCode()
        result = 31 * result + emergencyContactHasRebind.hashCode()
        result = 31 * result + (rebindMobileAuditStatus?.hashCode() ?: 0)
        result = 31 * result + latestLoginRecordStamp.hashCode()
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        // The Int is added as it is, since it serves as its own hash.
        result = 31 * result + privacyAuthorizationStatus
        result = 31 * result + (unbindContact?.hashCode() ?: 0)
        result = 31 * result + (mobileConflictResolvingUrl?.hashCode() ?: 0)
        result = 31 * result + (emailConflictResolvingUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints only ssoid, so logging an instance leaves out the names, contact details and other
     * profile fields.
     */
    override fun toString(): String {
        return StringBuilder("UserProfileInfo(ssoid=").append(ssoid).append(")").toString()
    }

}
