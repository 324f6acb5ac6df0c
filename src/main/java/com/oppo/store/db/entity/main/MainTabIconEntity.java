package com.oppo.store.db.entity.main;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 描述: 底部tab图标名称
 */
@Entity
public class MainTabIconEntity {
    @Id(autoincrement = false)
    public Long id;//图标位置的标志
    public String clickName;//图标点击状态的名字
    public String defaultName;//图标默认状态的名字

    @Generated(hash = 634294716)
    public MainTabIconEntity(Long id, String clickName, String defaultName) {
        this.id = id;
        this.clickName = clickName;
        this.defaultName = defaultName;
    }

    @Generated(hash = 783364147)
    public MainTabIconEntity() {
    }

    public String getClickName() {
        return this.clickName;
    }

    public String getDefaultName() {
        return this.defaultName;
    }

    public Long getId() {
        return this.id;
    }

    public void setClickName(String clickName) {
        this.clickName = clickName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "id:" + getId() + "\n" + "clickName:" + getClickName() + "\n"
                + "defaultName:" + getDefaultName() + "\n";
    }
}
