/*
 * Stores a product skuId in a local database table so that it ends up as the newest row. The
 * string is parsed to a Long, and a non-numeric id or a null DAO ends the work without writing
 * anything. Rows returned by the query built from SkuId and skuId are deleted before the new
 * entity is inserted. Otherwise, once the table holds 50 or more rows, the first row loadAll
 * returns is deleted first. The block runs inside an Observable subscribed on Schedulers.d(), with
 * no observer and no emitted items.
 */
package com.oppo.store.web.util;

import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.dao.SearchSkuIDEntityDao;
import com.oppo.store.db.entity.search.SearchSkuIDEntity;
import com.oppo.store.db.manager.DaoManager;
import com.oppo.store.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CartDBUtil {
    private static final String TAG = "CartBDUtil";

    public static void insertSkuIdToDB(final String skuId) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                Long likeSkuId = null;
                try {
                    // Long.valueOf throws for null or non-numeric text such as "abc"; the
                    // exception is caught, likeSkuId stays null, and the next check returns.
                    likeSkuId = Long.valueOf(skuId);
                } catch (Exception e) {
                }
                if (null == likeSkuId) {
                    return;
                }
                SearchSkuIDEntityDao searchSkuIDEntityDao = DaoManager.getInstance(ContextGetter.getContext()).getSearchSkuIDEntityDao();
                if (null == searchSkuIDEntityDao) {
                    return;
                }
                SearchSkuIDEntity searchSkuIDEntity = new SearchSkuIDEntity();
                searchSkuIDEntity.setSkuId(likeSkuId);
                List<SearchSkuIDEntity> searchSkuIDEntityList = searchSkuIDEntityDao
                        .queryBuilder()
                        .M(SearchSkuIDEntityDao.Properties.SkuId.j(skuId))
                        .v();
                // A non-empty list means this skuId already has rows: they are all removed and one
                // fresh row is inserted, which moves the id to the end of the table.
                if (null != searchSkuIDEntityList && searchSkuIDEntityList.size() > 0) {
                    for (SearchSkuIDEntity skuIDEntity : searchSkuIDEntityList) {
                        searchSkuIDEntityDao.delete(skuIDEntity);
                    }
                    searchSkuIDEntityDao.insert(searchSkuIDEntity);
                    LogUtil.debug(TAG, "subscribe: 删除已存在数据在后面插入新数据成功");
                } else {
                    List<SearchSkuIDEntity> searchSkuIdList = searchSkuIDEntityDao.loadAll();
                    if (null != searchSkuIdList) {
                        // With exactly 50 rows, the first row from loadAll is deleted and the new
                        // one inserted, so the count stays at 50. If loadAll returns null, nothing
                        // is inserted.
                        if (searchSkuIdList.size() >= 50) {
                            searchSkuIDEntityDao.delete(searchSkuIdList.get(0));
                            searchSkuIDEntityDao.insert(searchSkuIDEntity);
                            LogUtil.debug(TAG, "subscribe: 删除已满数据插入新数据成功");
                        } else {
                            searchSkuIDEntityDao.insert(searchSkuIDEntity);
                            LogUtil.debug(TAG, "subscribe: 插入新数据成功");
                        }
                    }
                }
            }

        }).subscribeOn(Schedulers.d())
                .subscribe();
    }
}
