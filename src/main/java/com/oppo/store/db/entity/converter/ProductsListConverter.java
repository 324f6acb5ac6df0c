package com.oppo.store.db.entity.converter;

import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.store.db.entity.bean.ProductDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of product lists in one text column. Each inner list is written as a JSON array
 * followed by "^^^", and reading splits on the escaped separator and parses each piece as a list.
 * For example, [[p1],[p2,p3]] is written as "[{p1}]^^^[{p2},{p3}]^^^" and read back as two inner
 * lists. null maps to null.
 */
public class ProductsListConverter implements PropertyConverter<List<List<ProductDetailsBean>>, String> {
    public static final String SPLIT_STRING = "^^^";
    public static final String SPLIT_REGEX = "\\^\\^\\^";


    @Override
    public List<List<ProductDetailsBean>> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // An empty outer list is written as "", and this branch turns it back into an empty list
        // instead of parsing one "" piece.
        if (databaseValue.isEmpty()) {
            return new ArrayList<>();
        }
        String[] listStrings = databaseValue.split(SPLIT_REGEX);
        List<List<ProductDetailsBean>> listList = new ArrayList<>();
        for (String list : listStrings) {
            // An empty inner list is written as "[]", so it keeps its place in the outer list.
            List<ProductDetailsBean> details = GsonUtils.jsonToList(list, ProductDetailsBean.class);
            listList.add(details);
        }
        return listList;
    }

    @Override
    public String convertToDatabaseValue(List<List<ProductDetailsBean>> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (List<ProductDetailsBean> list : entityProperty) {
            sb.append(GsonUtils.toJsonString(list));
            sb.append(SPLIT_STRING);
        }
        return sb.toString();
    }


}
