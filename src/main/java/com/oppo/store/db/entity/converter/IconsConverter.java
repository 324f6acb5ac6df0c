/*
 * Stores a list of IconsDetailsBean in one text column. Each element becomes Gson JSON followed by
 * "^^^", and reading splits on the escaped separator and parses each piece back. null maps to null
 * both ways, and an empty list is written as "", which reads back as an empty list.
 */
package com.oppo.store.db.entity.converter;

import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.store.db.entity.bean.IconsDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IconsConverter implements PropertyConverter<List<IconsDetailsBean>, String> {
    public static final String SPLIT_STRING = "^^^";
    public static final String SPLIT_REGEX = "\\^\\^\\^";

    @Override
    public List<IconsDetailsBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The empty check avoids parsing the single "" piece that split would return. A trailing
        // separator adds no extra element because split discards trailing empty strings.
        String[] tabStrings = databaseValue.isEmpty() ? new String[0] : databaseValue.split(SPLIT_REGEX);
        List<IconsDetailsBean> tabList = new ArrayList<>();
        for (String tab : tabStrings) {
            tabList.add(GsonUtils.jsonToObject(tab, IconsDetailsBean.class));
        }

        return tabList;
    }

    @Override
    public String convertToDatabaseValue(List<IconsDetailsBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (IconsDetailsBean tab : entityProperty) {
            sb.append(GsonUtils.toJsonString(tab));
            // The separator follows every element, including the last, which is why reading relies
            // on split discarding the trailing empty piece.
            sb.append(SPLIT_STRING);
        }
        return sb.toString();
    }
}
