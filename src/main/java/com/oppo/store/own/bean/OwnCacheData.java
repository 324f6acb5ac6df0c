/*
 * Holds cached personal-page user data in one nested UserInfo, created eagerly so userInfo is
 * non-null on a new instance. UserInfo is an inner, non-static class, so each of its instances is
 * tied to an enclosing OwnCacheData.
 */
package com.oppo.store.own.bean;

import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult;
import com.heytap.vip.sdk.mvvm.model.data.VIPInfo;
import com.oppo.store.bean.VipCenterEntry;
import com.oppo.store.entity.IBean;

import java.util.List;

public class OwnCacheData implements IBean {
    public UserInfo userInfo = new UserInfo();

    public class UserInfo implements IBean {
        public String fenziMark;
        public boolean showFenzi;

        public long couponValue;
        public long recycleValue;

        public VIPCardOperationResult.OperationInfo operationInfo;
        public List<VIPInfo.VipType> vipTypes;

        public VIPInfo vipInfo;
        public int creditValue;
        public int level;
        public String levMark;
        public String fenziJumUrl;

        public VipCenterEntry.DataBean mVipCenterEntry;
    }

}
