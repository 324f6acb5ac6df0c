package com.oppo.store.db.entity.converter;

import com.heytap.store.base.core.util.GsonUtils;
import com.oppo.store.db.entity.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of MessageBean in one text column. Each message is written as Gson JSON followed
 * by "^^^", and reading splits on the escaped separator and parses every piece. null passes
 * through as null, and an empty list is written as "" and read back as an empty list.
 */
public class MessageConverter implements PropertyConverter<List<MessageBean>, String> {
    public static final String SPLIT_STRING = "^^^";
    public static final String SPLIT_REGEX = "\\^\\^\\^";


    @Override
    public List<MessageBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Without the empty check, "".split would give one "" piece to parse. Trailing empty
        // pieces from the final separator are dropped by split.
        String[] tabStrings = databaseValue.isEmpty() ? new String[0] : databaseValue.split(SPLIT_REGEX);
        List<MessageBean> messageBeanList = new ArrayList<>();
        for (String tab : tabStrings) {
            messageBeanList.add(GsonUtils.jsonToObject(tab, MessageBean.class));
        }
        return messageBeanList;
    }

    @Override
    public String convertToDatabaseValue(List<MessageBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (MessageBean bean : entityProperty) {
            sb.append(GsonUtils.toJsonString(bean));
            // The separator is appended after each message, so two messages give "{m1}^^^{m2}^^^".
            sb.append(SPLIT_STRING);
        }
        return sb.toString();
    }
}
