/*
 * Stores a list of protobuf BannerDetails as a single JSON array string through GsonUtils, with
 * null mapping to null in both directions.
 */
package com.oppo.store.db.entity.converter;

import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.store.protobuf.BannerDetails;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BannersPbConverter implements PropertyConverter<List<BannerDetails>, String> {

    @Override
    public List<BannerDetails> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The whole column is parsed as one JSON array, with no "^^^" separators.
        return GsonUtils.jsonToList(databaseValue, BannerDetails.class);
    }

    @Override
    public String convertToDatabaseValue(List<BannerDetails> entityProperty) {
        if (entityProperty == null) {
            return null;
        }

        return GsonUtils.toJsonString(entityProperty);
    }
}
