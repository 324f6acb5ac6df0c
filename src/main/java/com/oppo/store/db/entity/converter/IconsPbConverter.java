package com.oppo.store.db.entity.converter;

import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.store.protobuf.IconDetails;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of protobuf IconDetails as one JSON array string through GsonUtils, with null kept
 * as null in both directions.
 */
public class IconsPbConverter implements PropertyConverter<List<IconDetails>, String> {


    @Override
    public List<IconDetails> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The column is parsed as a single JSON array.
        return GsonUtils.jsonToList(databaseValue, IconDetails.class);
    }

    @Override
    public String convertToDatabaseValue(List<IconDetails> entityProperty) {
        if (entityProperty == null) {
            return null;
        }

        return GsonUtils.toJsonString(entityProperty);
    }
}
