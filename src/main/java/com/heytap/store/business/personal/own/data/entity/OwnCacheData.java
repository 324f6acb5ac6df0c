/*
 * Caches a user's account snapshot (VIP, account, asset, member and sign-button data) inside one
 * nested UserInfo, and isFakeData tells an unfilled placeholder apart from loaded data.
 */
package com.heytap.store.business.personal.own.data.entity;

import com.heytap.store.base.core.data.IBean;
import com.heytap.store.business.component.entity.MemBerEntity;
import com.platform.sdk.center.sdk.mvvm.model.data.AcInfo;

import java.util.List;

public class OwnCacheData implements IBean {

    /**
     * Created eagerly so isFakeData can read its fields on a fresh instance without a null check.
     */
    public UserInfo userInfo = new UserInfo();

    public class UserInfo implements IBean {
        public String ssoid;
        public AcInfo vipInfo;
        public UserDetailForm userAccountInfo;
        public List<AcInfo.VipType> vipTypes;
        public AssetsFrom coupon;
        public AssetsFrom credit;
        public AssetsFrom growth;
        public BlackVipInfo blackVipInfo;
        public MemBerEntity memberEntity;
        public SignButtonInfo signButtonInfo;

    }

    /**
     * True only when all nine data fields are null; ssoid is not checked, so a cache holding just
     * an ssoid still counts as fake.
     */
    public boolean isFakeData() {
        return userInfo.vipInfo == null
                && userInfo.userAccountInfo == null
                && userInfo.vipTypes == null
                && userInfo.coupon == null
                && userInfo.credit == null
                && userInfo.growth == null
                && userInfo.blackVipInfo == null
                && userInfo.memberEntity == null
                && userInfo.signButtonInfo == null;
    }
}
