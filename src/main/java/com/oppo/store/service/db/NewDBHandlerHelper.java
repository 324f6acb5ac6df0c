/*
 * Stores and reads province/city rows through AccountDbOperateHelper, tagging each row with a
 * dbtype so that separate lists share one table.
 */
package com.oppo.store.service.db;

import com.oppo.store.service.db.model.DBProvinceCityEntity;
import com.oppo.store.service.utils.Utilities;

import java.util.List;

public class NewDBHandlerHelper {
    private static final String TAG = "NewDBHandlerHelper";

    public static void insertProvinceCityList(List<DBProvinceCityEntity> userList, int dbtype) {
        if (Utilities.isNullOrEmpty(userList)) {
            return;
        }
        // Null entries get no dbtype, but they stay in the list passed to insertOrReplace.
        for (DBProvinceCityEntity provinceCityEntity : userList) {
            if (provinceCityEntity != null) {
                provinceCityEntity.dbtype = dbtype;
            }
        }
        AccountDbOperateHelper.getInstance().insertOrReplace(userList);
    }

    public static List<DBProvinceCityEntity> queryAllCity(int dbtype) {
        String whereClause = "dbtype = ?";
        // For dbtype 3 the query binds "3", so it matches only rows stamped with 3 by
        // insertProvinceCityList.
        String[] whereArgs = new String[]{String.valueOf(dbtype)};
        List<DBProvinceCityEntity> resList = (List<DBProvinceCityEntity>) AccountDbOperateHelper.getInstance().queryByWhereArgs(DBProvinceCityEntity.class, whereClause, whereArgs);
        return resList;
    }
}
