package com.oppo.store.db.entity.converter;

import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.store.db.entity.bean.MetaBean;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores one MetaBean as a JSON string through GsonUtils. A null bean is written as a null column.
 */
public class MetaConverter implements PropertyConverter<MetaBean, String> {


    @Override
    public MetaBean convertToEntityProperty(String databaseValue) {
        MetaBean metaBean = GsonUtils.jsonToObject(databaseValue, MetaBean.class);
        // The returned bean comes from its own parse of the column. No null check is made before
        // parsing.
        return GsonUtils.jsonToObject(databaseValue, MetaBean.class);
    }

    @Override
    public String convertToDatabaseValue(MetaBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return GsonUtils.toJsonString(entityProperty);
    }


}
