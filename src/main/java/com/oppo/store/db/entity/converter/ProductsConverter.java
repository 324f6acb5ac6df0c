package com.oppo.store.db.entity.converter;

import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.store.db.entity.bean.ProductDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of ProductDetailsBean in one text column. Each element becomes Gson JSON followed
 * by "^^^", and reading splits on the escaped separator and parses each piece. Both null and an
 * empty list are written as null.
 */
public class ProductsConverter implements PropertyConverter<List<ProductDetailsBean>, String> {
    public static final String SPLIT_STRING = "^^^";
    public static final String SPLIT_REGEX = "\\^\\^\\^";


    @Override
    public List<ProductDetailsBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // This has no empty-string case because convertToDatabaseValue never writes "". Trailing
        // empty pieces from the final separator are dropped by split.
        String[] tabStrings = databaseValue.split(SPLIT_REGEX);
        List<ProductDetailsBean> list = new ArrayList<>();
        for (String tab : tabStrings) {
            list.add(GsonUtils.jsonToObject(tab, ProductDetailsBean.class));
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<ProductDetailsBean> entityProperty) {
        // An empty list is stored as null, so it reads back as null rather than as an empty list.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (ProductDetailsBean bean : entityProperty) {
            sb.append(GsonUtils.toJsonString(bean));
            sb.append(SPLIT_STRING);
        }
        return sb.toString();
    }
}
