/*
 * Stores one EicCardInfo as a JSON string through GsonUtils. A null object is written as a null
 * column.
 */
package com.oppo.store.db.entity.converter;

import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.store.protobuf.EicCardInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

public class EicCardInfoPbConverter implements PropertyConverter<EicCardInfo, String> {

    @Override
    public EicCardInfo convertToEntityProperty(String databaseValue) {
        // Unlike the write side, there is no null check here, so a null column goes straight to
        // GsonUtils.jsonToObject.
        return GsonUtils.jsonToObject(databaseValue, EicCardInfo.class);
    }

    @Override
    public String convertToDatabaseValue(EicCardInfo entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return GsonUtils.toJsonString(entityProperty);
    }
}
