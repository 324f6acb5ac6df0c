/*
 * Provides one shared EntityManagerFactory for the message_box database, whose helper opens
 * message_box.db at version 6 with MessageEntity as the mapped entity. MessageItemManager and
 * MulLanguageItemManager both get it through getInstance, so they work on the same file.
 */
package com.platform.usercenter.msgbox.dao;

import android.content.Context;

import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.helpler.MessageSqlOpenHelper;
import com.platform.usercenter.support.dbwrapper.core.EntityManagerFactory;
import com.platform.usercenter.support.dbwrapper.core.NearmeSqlLiteOpenHelper;

public class MessageDbManagerFactory extends EntityManagerFactory {

    public static final String DB_NAME = "message_box";

    /**
     * Passed unchanged to MessageSqlOpenHelper as the schema version of message_box.db.
     */
    public static final int DB_VERSION = 6;
    private static MessageDbManagerFactory sInstance;
    private NearmeSqlLiteOpenHelper mOpenHelper;
    private MessageSqlOpenHelper mSqlLiteOpenHelper;

    /**
     * get singleton instance
     */
    public static synchronized MessageDbManagerFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageDbManagerFactory(context, DB_NAME);
        }
        return sInstance;
    }

    private MessageDbManagerFactory(Context context, String dbName) {
        super(context, dbName);
    }

    @Override
    public NearmeSqlLiteOpenHelper buildHelper(Context context, String dbName) {
        if (mSqlLiteOpenHelper == null) {
            mSqlLiteOpenHelper = new MessageSqlOpenHelper(context, dbName + ".db", null, DB_VERSION, MessageEntity.class);
            mOpenHelper = new NearmeSqlLiteOpenHelper(mSqlLiteOpenHelper);
        }
        return mOpenHelper;
    }

}
