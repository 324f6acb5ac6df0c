package com.oppo.store.db.entity.converter;

import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.store.db.entity.bean.IconsLabelsBean;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a single IconsLabelsBean as one JSON object string through GsonUtils. A null object
 * becomes a null column and a null column becomes null.
 */
public class IconsLabelsConverter implements PropertyConverter<IconsLabelsBean, String> {
    public static final String SPLIT_STRING = "^^^";
    public static final String SPLIT_REGEX = "\\^\\^\\^";


    @Override
    public IconsLabelsBean convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The column holds one JSON object, so it is parsed whole rather than split.
        return GsonUtils.jsonToObject(databaseValue, IconsLabelsBean.class);
    }

    @Override
    public String convertToDatabaseValue(IconsLabelsBean entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return GsonUtils.toJsonString(entityProperty);
    }
}
