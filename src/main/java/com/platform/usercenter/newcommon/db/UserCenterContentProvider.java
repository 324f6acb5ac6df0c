/*
 * Exposes the account-related SQLite tables through a content provider, routing every insert,
 * query, update and delete to a table picked from the uri. The static block registers each table
 * once with UriMatchItem, which gives it two consecutive codes (whole table and single row) and
 * records them in a shared UriMatcher and map. Each call resolves its uri through
 * UriMatchItem.match, adds an _id condition for single-row uris, runs against one database held in
 * mDatabase, and writes notify observers of the uri. Queries are also rewritten for token and
 * account paths, and once a query is attempted they trigger reporting, token preparation and token
 * refresh for the calling package.
 */
package com.platform.usercenter.newcommon.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.config.SDKConfig;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.newcommon.service.DCSReportService;
import com.platform.usercenter.support.db.SecurityContentValuesConvert;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBProvider;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.tools.datastructure.ArrayUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.bus.EventUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ContentProvider for User Center.
 */
public class UserCenterContentProvider extends ContentProvider {

    public static final String TAG = UserCenterContentProvider.class.getSimpleName();

    private AccountSQLiteHelperImpl mSQLiteOpenHelper;
    /**
     * Assigned in onCreate and otherwise lazily in getDatabase; nothing shown resets it to null,
     * so every operation and every batch transaction shares this one instance.
     */
    private volatile SQLiteDatabase mDatabase;

    static {

        // Each constructor call registers itself through add, so the instances need not be kept;
        // the order fixes the codes, e.g. the account table takes 1 and 2 and the new account
        // table 3 and 4.
        new UriMatchItem(DBProvider.AccountTable.TABLE_NAME, DBProvider.AccountTable.TYPE_DIRS,
                DBProvider.AccountTable.TYPE_ITEM);
        new UriMatchItem(
                DBProvider.NewAccountTable.TABLE_NAME,
                DBProvider.NewAccountTable.TYPE_DIRS,
                DBProvider.NewAccountTable.TYPE_ITEM);
        new UriMatchItem(DBProvider.LoginTable.TABLE_NAME, DBProvider.LoginTable.TYPE_DIRS,
                DBProvider.LoginTable.TYPE_ITEM);
        new UriMatchItem(DBProvider.RemindTable.TABLE_NAME, DBProvider.RemindTable.TYPE_DIRS,
                DBProvider.RemindTable.TYPE_ITEM);

        new UriMatchItem(
                DBProvider.AccountStatusTable.TABLE_NAME,
                DBProvider.AccountStatusTable.TYPE_DIRS,
                DBProvider.AccountStatusTable.TYPE_ITEM);

        new UriMatchItem(
                DBProvider.SecondaryTokenTable.TABLE_NAME,
                DBProvider.SecondaryTokenTable.TYPE_DIRS,
                DBProvider.SecondaryTokenTable.TYPE_ITEM);
    }

    /**
     * Reads the row id from the last path segment, so "…/table/5" with an empty selection yields
     * "_id=5", while a non-empty selection gets "_id=5" joined through Condition.appendAnd;
     * callers use it only for single-row matches, whose "#" pattern guarantees a numeric segment.
     */
    private String appendSelection(Uri uri, String selection) {
        long id = ContentUris.parseId(uri);
        if (TextUtils.isEmpty(selection)) {
            selection = "_id=" + id;
        } else {
            Condition condition = new Condition(selection);
            condition.appendAnd("_id=" + id);
            selection = condition.toString();
        }
        return selection;
    }

    private boolean filterQueryToken(Uri uri, String[] projection) {
        boolean needFilter = false;

        // Only an exact path segment equal to DBAccountEntity's simple name counts, and only when
        // the projection names the column "authToken" exactly.
        if (uri.getPathSegments().contains(DBAccountEntity.class.getSimpleName())
                && !ArrayUtil.isNullOrEmpty(projection)) {
            for (int i = 0; i < projection.length; i++) {
                if ("authToken".equals(projection[i])) {
                    needFilter = true;
                    break;
                }
            }
        }
        return needFilter;
    }

    private void initStatistic() {
        // Statistics run in debug mode for any environment other than 0, and the CTA check is
        // passed as not yet done.
        SDKConfig config = new SDKConfig.Builder()
                .setDebug(EnvConstantManager.getInstance().ENV() != 0)
                .setCtaCheckPass(false)
                .build();
        NearMeStatistics.initStatistics(BaseApp.mContext, config);
    }

    private void notifyUriChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * Deletes records and notifies observers if any row was removed.
     */
    private int tableDeleteRecord(Uri uri, String table, String clause, String[] args) {
        // Observers are notified only when at least one row was removed, so a no-op delete stays
        // silent.
        int result = getDatabase().delete(table, clause, args);
        if (result > 0) {
            notifyUriChange(uri);
        }
        return result;
    }

    /**
     * Inserts values and notifies observers of the new row uri.
     */
    private Uri tableInsertValues(Uri uri, String table, ContentValues values) {
        Preconditions.checkNotNull(uri);
        Uri result;
        // Values pass through SecurityContentValuesConvert before writing; SQLiteDatabase.insert
        // returns -1 on failure, so the returned uri then ends in -1 rather than being null.
        long id = getDatabase().insert(table, null, SecurityContentValuesConvert.convert(values));
        result = ContentUris.withAppendedId(uri, id);
        if (result != null) {
            getContext().getContentResolver().notifyChange(result, null);
        }
        return result;
    }

    /**
     * Updates records and notifies observers if any row was changed.
     */
    private int tableUpdateValues(Uri uri, String table, ContentValues values, String clause, String[] args) {
        // Like delete, a change notification goes out only when the row count is positive.
        int result = getDatabase().update(table, SecurityContentValuesConvert.convert(values), clause, args);
        if (result > 0) {
            notifyUriChange(uri);
        }
        return result;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // Every operation in the batch is dispatched by super.applyBatch back into this provider's
        // insert, update or delete, which use this same database, so they all join this
        // transaction; an exception escaping the batch skips setTransactionSuccessful and
        // endTransaction rolls everything back.
        SQLiteDatabase db = getDatabase();
        ContentProviderResult[] result;
        db.beginTransaction();
        try {
            result = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    @Override
    public String[] getStreamTypes(Uri uri, String mimeTypeFilter) {
        return super.getStreamTypes(uri, mimeTypeFilter);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // A uri that matches no registered table fails this precondition before any database work.
        UriMatchItem item = UriMatchItem.match(uri);
        Preconditions.checkState(item != null);
        String newSelection = selection;
        if (item.getMatchType() == UriMatchItem.MATCH_TYPE_ITEM) {
            newSelection = appendSelection(uri, selection);
        }
        // Database exceptions are printed and -1 is returned, which callers can tell apart from a
        // delete that matched 0 rows.
        try {
            return tableDeleteRecord(uri, item.mTable, newSelection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Synchronized so two threads arriving before onCreate has set the field open the helper only
     * once; getReadableDatabase normally returns a writable database, which the write paths rely
     * on.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (mDatabase == null) {
            mDatabase = mSQLiteOpenHelper.getReadableDatabase();

        }
        return mDatabase;
    }

    @Override
    public String getType(Uri uri) {

        // Returns the table's directory or row MIME type depending on the uri form, and null for
        // an unknown uri.
        UriMatchItem match = UriMatchItem.match(uri);
        if (match != null) {
            return match.getType();
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        UriMatchItem item = UriMatchItem.match(uri);
        Preconditions.checkState(item != null);
        return tableInsertValues(uri, item.mTable, values);
    }

    @Override
    public boolean onCreate() {
        // The provider can be created before anything else has set BaseApp.mContext, so it is
        // filled here first, preferring the application context; initStatistic and getSingleton
        // below both read it.
        if (BaseApp.mContext == null) {
            UCLogUtil.i(TAG, "BaseApp.mContext is null");
            if (getContext() != null) {
                Context applicationContext = getContext().getApplicationContext();
                if (applicationContext != null) {
                    BaseApp.mContext = applicationContext;
                } else {
                    BaseApp.mContext = getContext();
                }
                UCLogUtil.i(TAG, "BaseApp.mContext init");
            }
        }
        initStatistic();
        mSQLiteOpenHelper = AccountSQLiteHelperImpl.getSingleton(BaseApp.mContext);
        mDatabase = mSQLiteOpenHelper.getReadableDatabase();
        return true;
    }

    @Override
    public Cursor query(
            Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Uri newUri = uri;
        String clause = selection;
        String[] args = selectionArgs;
        boolean needFilter = filterQueryToken(uri, projection);
        // For example "…/DBAccountEntity" queried with projection ["authToken"] becomes
        // "…/DBSecondaryTokenEntity" with "pkgName = ?" and the caller's package, discarding the
        // caller's own selection; if getCallingPackage throws, the original selectionArgs stay
        // bound to the new clause.
        if (needFilter) {
            // token queries are redirected to the secondary token table of the caller
            newUri = Uri.parse(
                    uri.toString().replace(
                            DBAccountEntity.class.getSimpleName(),
                            DBSecondaryTokenEntity.class.getSimpleName()
                    )
            );
            clause = "pkgName = ?";
            try {
                args = new String[]{getCallingPackage()};
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
        }
        String path = newUri.getPath();
        // Account uris not redirected above are served from the new account table; endsWith means
        // a row uri such as "…/DBAccountEntity/5" is not rewritten here, and replace swaps every
        // occurrence of the name in the uri string.
        if (path.endsWith(DBAccountEntity.class.getSimpleName())) {
            newUri = Uri.parse(newUri.toString().replace(
                    DBAccountEntity.class.getSimpleName(),
                    NewDBAccountEntity.class.getSimpleName()));
        }
        UriMatchItem item = UriMatchItem.match(newUri);
        Preconditions.checkState(item != null);
        // The _id condition is built from the rewritten uri and added after the token clause, so
        // it narrows the pkgName filter rather than replacing it.
        if (item.getMatchType() == UriMatchItem.MATCH_TYPE_ITEM) {
            clause = appendSelection(newUri, clause);
        }
        Cursor result = null;
        // Read before the try so the finally block can report the caller even when the query
        // fails.
        String callingPackage = getCallingPackage();
        SQLiteDatabase db;
        Preconditions.checkState(!TextUtils.isEmpty(item.mTable));
        db = getDatabase();

        try {
            // A failing query is logged and null is returned to the caller instead of an
            // exception.
            result = db.query(item.mTable, projection, clause, args, null, null, sortOrder);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        } finally {
            //启动dcs收集service
            DCSReportService.startService();
            // Each provider call sits in its own try, so a failing event post or preToken for the
            // caller does not stop the refresh step or the final log line.
            try {
                EventUtil.postByPush(callingPackage);
                IAccountProvider mAccountProvider = HtClient.get().getComponentService()
                        .getProvider(IAccountProvider.class);
                mAccountProvider.preToken(callingPackage, true);
            } catch (Exception e) {
                UCLogUtil.w(TAG, e.getMessage());
            }

            //启动定时刷新token
            try {
                IDiffProvider diffProvider = HtClient.get().getComponentService().
                        getProvider(IDiffProvider.class);
                diffProvider.startAlarmRefreshTokenService();
            } catch (Exception e) {
                UCLogUtil.w(TAG, e.getMessage());
            }
            // Only the first selection argument is logged, and the count is -1 when no cursor was
            // produced.
            UCLogUtil.i("UserCenterContentProvider CallingPackage:" + callingPackage + " url: " + newUri
                            + " clause:" + clause + " args:" + (args != null && args.length > 0 ? args[0] : "")
                            + " result cursor count = " + (result != null ? result.getCount() : -1));
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Follows the same steps as delete: unknown uris fail the precondition, row uris get an
        // _id clause, and a database exception yields -1.
        UriMatchItem item = UriMatchItem.match(uri);
        Preconditions.checkState(item != null);
        String clause = selection;
        if (item.getMatchType() == UriMatchItem.MATCH_TYPE_ITEM) {
            clause = appendSelection(uri, clause);
        }
        try {
            return tableUpdateValues(uri, item.mTable, values, clause, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    // items in the table, type_dirs and type_item
    @Keep
    private static class UriMatchItem {
        /**
         * Both codes of a table map to the same registered instance, so one lookup serves both uri
         * forms.
         */
        private static final HashMap<Integer, UriMatchItem> sMap = new HashMap<>();
        /**
         * Codes start at 1, so none can collide with the -1 that URI_MATCHER returns for an
         * unmatched uri, and sMap.get(-1) yields null.
         */
        private static final AtomicInteger sAtomicInteger = new AtomicInteger(1);
        private static final UriMatcher URI_MATCHER = new UriMatcher(-1);

        public static final int MATCH_TYPE_NONE = 0;
        public static final int MATCH_TYPE_DIRS = 1;
        public static final int MATCH_TYPE_ITEM = 2;

        private final String mTable;
        private final String mDirsType;
        private final String mItemType;
        private final int mDirsTarget;
        private final int mItemTarget;

        /**
         * Stays MATCH_TYPE_NONE on the registered instances; only the copies made by match carry a
         * real type.
         */
        private int mMatchType = MATCH_TYPE_NONE;

        private static void add(UriMatchItem item) {
            sMap.put(item.mDirsTarget, item);
            sMap.put(item.mItemTarget, item);

            // Registers the bare table path for the whole table and "table/#" for a single numeric
            // row.
            addURIMatcher(URI_MATCHER, DBProvider.AUTHORITY, item.mTable, item.mDirsTarget, item.mItemTarget);
        }

        private static void addURIMatcher(
                UriMatcher matcher, String authority, String table, int dirsTarget, int itemTarget) {
            matcher.addURI(authority, table, dirsTarget);
            matcher.addURI(authority, table + "/#", itemTarget);
        }

        /**
         * Returns a fresh copy carrying the match type, so the shared instance in sMap is never
         * changed between calls; e.g. "…/NewAccountTable/7" returns code 4, which equals that
         * item's mItemTarget and gives MATCH_TYPE_ITEM.
         */
        public static UriMatchItem match(Uri uri) {
            int result = URI_MATCHER.match(uri);
            UriMatchItem item = sMap.get(result);
            if (item != null) {
                int matchType;
                if (result == item.mDirsTarget) {
                    matchType = MATCH_TYPE_DIRS;
                } else if (result == item.mItemTarget) {
                    matchType = MATCH_TYPE_ITEM;
                } else {
                    matchType = MATCH_TYPE_NONE;
                }
                item = new UriMatchItem(item, matchType);
            }
            return item;
        }

        /**
         * This copy constructor does not call add, so matched copies never enter sMap or the
         * matcher.
         */
        private UriMatchItem(UriMatchItem source, int matchType) {
            mTable = source.mTable;
            mDirsType = source.mDirsType;
            mItemType = source.mItemType;
            mDirsTarget = source.mDirsTarget;
            mItemTarget = source.mItemTarget;
            mMatchType = matchType;
        }

        public int getMatchType() {
            return mMatchType;
        }

        /**
         * A type only exists for a matched copy; an item with MATCH_TYPE_NONE yields null.
         */
        public String getType() {
            String type = null;
            switch (mMatchType) {
                case MATCH_TYPE_DIRS:
                    type = mDirsType;
                    break;
                case MATCH_TYPE_ITEM:
                    type = mItemType;
                    break;
                default:
                    break;
            }
            return type;
        }

        /**
         * @param table    table name
         * @param dirsType mime type for the whole table
         * @param itemType mime type for a single row
         */
        private UriMatchItem(String table, String dirsType, String itemType) {
            mTable = table;
            mDirsType = dirsType;
            mDirsTarget = sAtomicInteger.getAndIncrement();
            mItemType = itemType;
            mItemTarget = sAtomicInteger.getAndIncrement();
            add(this);
        }
    }
}
