package com.oppo.store.db.entity.converter;

import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.store.protobuf.productdetail.ServiceIconsDetail;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of protobuf ServiceIconsDetail as a single JSON array string through GsonUtils.
 * null maps to null in both directions.
 */
public class ServiceIconsDetailsPbConverter implements PropertyConverter<List<ServiceIconsDetail>, String> {


    @Override
    public List<ServiceIconsDetail> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }

        // The whole column is parsed as one JSON array of ServiceIconsDetail, with no separator
        // splitting.
        return GsonUtils.jsonToList(databaseValue, ServiceIconsDetail.class);
    }

    @Override
    public String convertToDatabaseValue(List<ServiceIconsDetail> entityProperty) {
        if (entityProperty == null) {
            return null;
        }

        return GsonUtils.toJsonString(entityProperty);
    }
}
