/*
 * Stores a list of BannerDetailsBean in one text column. Each element is written as Gson JSON
 * followed by "^^^", and reading splits on that separator and parses each piece. null maps to null
 * in both directions, and an empty list round-trips as "" and back to an empty list.
 */
package com.oppo.store.db.entity.converter;

import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.store.db.entity.BannerDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BannerConverter implements PropertyConverter<List<BannerDetailsBean>, String> {
    public static final String SPLIT_STRING = "^^^";
    /**
     * The carets are escaped because String.split takes a regex, in which ^ is an anchor.
     */
    public static final String SPLIT_REGEX = "\\^\\^\\^";


    @Override
    public List<BannerDetailsBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // "".split would yield one empty piece, hence the special case. split drops trailing empty
        // strings, so "{a}^^^{b}^^^" gives exactly two pieces.
        String[] tabStrings = databaseValue.isEmpty() ? new String[0] : databaseValue.split(SPLIT_REGEX);
        List<BannerDetailsBean> bannerDetailsBeans = new ArrayList<>();
        for (String tab : tabStrings) {
            bannerDetailsBeans.add(GsonUtils.jsonToObject(tab, BannerDetailsBean.class));
        }
        return bannerDetailsBeans;
    }

    @Override
    public String convertToDatabaseValue(List<BannerDetailsBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (BannerDetailsBean bean : entityProperty) {
            sb.append(GsonUtils.toJsonString(bean));
            sb.append(SPLIT_STRING);
        }
        return sb.toString();
    }
}
