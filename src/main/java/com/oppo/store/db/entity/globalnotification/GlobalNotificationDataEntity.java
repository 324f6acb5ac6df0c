package com.oppo.store.db.entity.globalnotification;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 描述: 消息通知数据实体类
 */
@Entity
public class GlobalNotificationDataEntity {
    @Id(autoincrement = true)
    private Long id;
    private String notificationType;//消息类型
    private Long localReceivedTime;//本地接受消息的时间
    private String notificationContent;//消息内容
    @Generated(hash = 798995060)
    public GlobalNotificationDataEntity(Long id, String notificationType,
            Long localReceivedTime, String notificationContent) {
        this.id = id;
        this.notificationType = notificationType;
        this.localReceivedTime = localReceivedTime;
        this.notificationContent = notificationContent;
    }
    @Generated(hash = 1808602125)
    public GlobalNotificationDataEntity() {
    }
    public Long getId() {
        return this.id;
    }
    public Long getLocalReceivedTime() {
        return this.localReceivedTime;
    }
    public String getNotificationContent() {
        return this.notificationContent;
    }
    public String getNotificationType() {
        return this.notificationType;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setLocalReceivedTime(Long localReceivedTime) {
        this.localReceivedTime = localReceivedTime;
    }
    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }
    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
