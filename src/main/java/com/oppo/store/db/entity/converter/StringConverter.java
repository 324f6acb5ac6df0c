package com.oppo.store.db.entity.converter;

import com.heytap.store.base.core.util.GsonUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of strings as one JSON array, such as ["a","b"], through GsonUtils. A null list is
 * written as a null column.
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // No null check is made here, so a null column is handed directly to GsonUtils.jsonToList.
        List<String> list = GsonUtils.jsonToList(databaseValue, String.class);
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if(entityProperty==null){
            return null;
        }
        return GsonUtils.toJsonString(entityProperty);
    }
}
