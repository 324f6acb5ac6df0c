/*
 * Declares the Room database db_msg at version 2, holding TablePraise, TableComment and TableAtMe,
 * with one DAO getter per table. The companion builds one shared instance when it is first
 * initialized, and callers reach the tables through instance and those getters. Room opens the
 * file, and runs any migration, only on the first DAO query. A version-1 file goes through
 * MIGRATION_1_2, while a file with no registered path to version 2 has its tables dropped and
 * recreated empty.
 */
package com.oppo.community.feature.msgnotify.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.common.utils.log
import com.oppo.community.feature.msgnotify.data.db.dao.MsgAtMeDao
import com.oppo.community.feature.msgnotify.data.db.dao.MsgCommentDao
import com.oppo.community.feature.msgnotify.data.db.dao.MsgPraiseDao
import com.oppo.community.feature.msgnotify.data.db.entity.MsgAtMineEntity
import com.oppo.community.feature.msgnotify.data.db.entity.MsgCommentEntity
import com.oppo.community.feature.msgnotify.data.db.entity.MsgPraiseEntity

@Database(
    entities = [MsgAtMineEntity::class, MsgPraiseEntity::class, MsgCommentEntity::class],
    version = 2,
    exportSchema = false
)
abstract class MsgNotifyDatabase : RoomDatabase() {

    companion object {

        /**
         * Rebuilds all three tables to add the isVideo column. The copy lists every old column and
         * isVideo, which migrated rows get as 0; TableAtMe has no avatar (its entity ignores it).
         * Room checks each table against its entity after migrating and throws if they differ.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Order matters: each INSERT reads an old table, so all copies run before the drops.
            // Each rename waits for its drop because SQLite rejects renaming onto a table name
            // that still exists. Copying id unchanged keeps every row's primary key, so a later
            // REPLACE insert with the same id still overwrites the migrated row.
            override fun migrate(database: SupportSQLiteDatabase) {
                //创建临时表，存放新添加的字段
                database.execSQL(
                    "CREATE TABLE TablePraise_new (avatar TEXT NOT NULL, nickName TEXT NOT NULL, id INTEGER NOT NULL, status INTEGER NOT NULL, " +
                            "type INTEGER NOT NULL, title TEXT NOT NULL, subTitle TEXT, content TEXT NOT NULL, sendTime TEXT NOT NULL, image TEXT, " +
                            "link TEXT NOT NULL, typeId INTEGER NOT NULL, subtype INTEGER NOT NULL, sender INTEGER NOT NULL, timeStr TEXT NOT NULL, source INTEGER NOT NULL, " +
                            "sendUid INTEGER NOT NULL, tid INTEGER NOT NULL, isVideo INTEGER NOT NULL, PRIMARY KEY(id))"
                )
                database.execSQL(
                    "CREATE TABLE TableComment_new (avatar TEXT NOT NULL, nickName TEXT NOT NULL, id INTEGER NOT NULL, status INTEGER NOT NULL, " +
                            "type INTEGER NOT NULL, title TEXT NOT NULL, subTitle TEXT, content TEXT NOT NULL, sendTime TEXT NOT NULL, image TEXT, " +
                            "link TEXT NOT NULL, typeId INTEGER NOT NULL, subtype INTEGER NOT NULL, sender INTEGER NOT NULL, timeStr TEXT NOT NULL, source INTEGER NOT NULL, " +
                            "sendUid INTEGER NOT NULL, tid INTEGER NOT NULL, isVideo INTEGER NOT NULL, PRIMARY KEY(id))"
                )
                database.execSQL(
                    "CREATE TABLE TableAtMe_new (nickName TEXT NOT NULL, id INTEGER NOT NULL, status INTEGER NOT NULL, " +
                            "type INTEGER NOT NULL, title TEXT NOT NULL, subTitle TEXT, content TEXT NOT NULL, sendTime TEXT NOT NULL, image TEXT, " +
                            "link TEXT NOT NULL, typeId INTEGER NOT NULL, subtype INTEGER NOT NULL, sender INTEGER NOT NULL, timeStr TEXT NOT NULL, source INTEGER NOT NULL, " +
                            "sendUid INTEGER NOT NULL, tid INTEGER NOT NULL, isVideo INTEGER NOT NULL, PRIMARY KEY(id))"
                )
                //迁移数据
                database.execSQL("INSERT INTO TablePraise_new (avatar, nickName, id, status, type, title, subTitle, content, sendTime, image," +
                        " link, typeId, subtype, sender, timeStr, source, sendUid, tid, isVideo) SELECT avatar, nickName, id, status, type, title," +
                        " subTitle, content, sendTime, image, link, typeId, subtype, sender, timeStr, source, sendUid, tid, 0 FROM TablePraise")
                database.execSQL("INSERT INTO TableComment_new (avatar, nickName, id, status, type, title, subTitle, content, sendTime, image," +
                        " link, typeId, subtype, sender, timeStr, source, sendUid, tid, isVideo) SELECT avatar, nickName, id, status, type, title," +
                        " subTitle, content, sendTime, image, link, typeId, subtype, sender, timeStr, source, sendUid, tid, 0 FROM TableComment")
                database.execSQL("INSERT INTO TableAtMe_new (nickName, id, status, type, title, subTitle, content, sendTime, image," +
                        " link, typeId, subtype, sender, timeStr, source, sendUid, tid, isVideo) SELECT nickName, id, status, type, title," +
                        " subTitle, content, sendTime, image, link, typeId, subtype, sender, timeStr, source, sendUid, tid, 0 FROM TableAtMe")
                database.execSQL("DROP TABLE TablePraise")
                database.execSQL("DROP TABLE TableComment")
                database.execSQL("DROP TABLE TableAtMe")
                database.execSQL("ALTER TABLE TablePraise_new RENAME TO TablePraise")
                database.execSQL("ALTER TABLE TableComment_new RENAME TO TableComment")
                database.execSQL("ALTER TABLE TableAtMe_new RENAME TO TableAtMe")
            }
        }

        /**
         * Set once by the init block below, which runs when the companion is initialized, so the
         * first read of instance builds the database object and later reads return the same one.
         */
        var instance: MsgNotifyDatabase

        init {
            // allowMainThreadQueries stops Room from throwing when a DAO is called on the main
            // thread, so callers may query synchronously from UI code. The registered migration
            // takes priority over the destructive fallback: a file at version 1 is migrated in
            // place and keeps its rows, and only a start version with no route to 2 is wiped.
            instance = Room.databaseBuilder(
                application(),
                MsgNotifyDatabase::class.java, "db_msg"
            ).allowMainThreadQueries()
                .addCallback(object : RoomDatabase.Callback() {
                    // Room calls this only when it creates a fresh database file, not when it
                    // migrates an existing one; here it only writes a log line.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        log(message = "yee -> onCreate: db_msg")
                    }
                })
                .addMigrations(MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .build()

        }
    }

    /**
     * Room generates the implementations behind these getters, and each returned DAO runs its
     * queries against this database.
     */
    abstract fun msgPraiseDao(): MsgPraiseDao

    abstract fun msgCommentDao(): MsgCommentDao

    abstract fun msgAtMeDao(): MsgAtMeDao

}
