/*
 * Stores queued events in the SQLite database HGEventLog.db, one table per name given to
 * createTable, each prefixed log_. Rows hold an autoincrement id, the event body text and a type,
 * and ids set the order in which rows are read and evicted. insert keeps a table at no more than
 * 1000 rows and at most one row of type 0. getEventInfo hands out the 100 oldest rows, and
 * deleteEvent removes a handed-out batch by id. One shared instance serves all callers, and
 * onCreate and onUpgrade do nothing because tables are created on demand.
 */
package com.quadavio.eventlog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventSqlHelper extends SQLiteOpenHelper {
    private final String EVENT_ID = "event_Id";
    private final String EVENT_BODY = "event_body";
    private final String TYPE = "type";
    private final String TABLE_TITLE = "log_";

    private static EventSqlHelper s_Instance = null;

    /**
     * Keeps the Context of the first call; Contexts passed later are ignored.
     */
    public static synchronized EventSqlHelper getInstance(Context mContext) {
        if (s_Instance == null) {
            s_Instance = new EventSqlHelper(mContext);
        }
        return s_Instance;
    }

    public EventSqlHelper(Context context) {
        super(context, "HGEventLog.db", null, 1);
    }

    public class EventInfo {
        private final long eventId;
        private final String eventBody;
        private final int type;

        public EventInfo(long eventId, String eventBody, int type) {
            this.eventId = eventId;
            this.eventBody = eventBody;
            this.type = type;
        }

        public String getEventBody() {
            return eventBody;
        }

        public long getEventId() {
            return eventId;
        }

        public int getType() {
            return type;
        }

    }

    /**
     * Reused by every insert; insert being synchronized keeps two inserts from mixing values.
     */
    ContentValues contentValues = new ContentValues();

    //创建表
    public synchronized void createTable(String table) {
        // IF NOT EXISTS leaves an existing table and its rows in place on repeat calls.
        String tableCreate = "CREATE TABLE IF NOT EXISTS " + TABLE_TITLE + table + "(" + EVENT_ID +
                " INTEGER primary key Autoincrement," + EVENT_BODY + " text," + TYPE + " varchar )";
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(tableCreate);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    //查询本地缓存数据条数
    public long allCaseNum(String table) {
        String sql = "select count(*) from " + TABLE_TITLE + table;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        // count(*) yields one row even for an empty table, where it holds 0.
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    //删除指定的事件
    public void deleteEvent(String table, EventInfo[] eventInfos) {
        StringBuilder slice = new StringBuilder();
        //事件Id拼接成sql语句
        for (int i = 0; i < eventInfos.length; i++) {
            if (i != 0) {
                slice.append(",");
            }
            // Ids are quoted, so ids 5 and 6 give IN ('5','6').
            slice.append("'").append(eventInfos[i].getEventId()).append("'");
        }
        String sql = "delete from " + TABLE_TITLE + table + " where " + EVENT_ID + " IN (" + slice + ")";
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql);
    }

    //查询需要发送和删除的数据
    public EventInfo[] getEventInfo(String table) {

        // Oldest first by id, capped at 100 rows per batch.
        String sql = "select * from " + TABLE_TITLE + table + " order by " + EVENT_ID + " limit 100";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        EventInfo[] eventInfos = new EventInfo[cursor.getCount()];
        cursor.moveToFirst();
        int counter = 0;
        while (!cursor.isAfterLast()) {
            int eventIdIndex = cursor.getColumnIndex(EVENT_ID);
            int eventBodyIndex = cursor.getColumnIndex(EVENT_BODY);
            int typeIndex = cursor.getColumnIndex(TYPE);
            eventInfos[counter] = new EventInfo(cursor.getLong(eventIdIndex), cursor.getString(eventBodyIndex), cursor.getInt(typeIndex));
            counter++;
            cursor.moveToNext();
        }
        cursor.close();
        return eventInfos;
    }

    //添加事件
    public synchronized void insert(String table, int type, String eventJsonObject) {
        SQLiteDatabase db;
        // Type 0 events replace each other: every stored type 0 row is removed before the new one
        // goes in.
        if (type == 0) {
            db = getWritableDatabase();
            db.delete(TABLE_TITLE + table, TYPE + "=?", new String[]{"0"});
        }

        //超出1000条后，删除最早的事件
        if (allCaseNum(table) >= 1000L) {
            String sql = "delete from " + TABLE_TITLE + table + " where " + EVENT_ID + " in" + "("
                    + "select " + EVENT_ID + " from " + TABLE_TITLE + table + " order by " + EVENT_ID
                    + " limit " + (allCaseNum(table) - 1000L + 1L) + ")";
            db = getWritableDatabase();
            db.execSQL(sql);
        }
        contentValues.clear();
        contentValues.put(EVENT_BODY, eventJsonObject);
        contentValues.put(TYPE, type);

        db = getWritableDatabase();
        db.insert(TABLE_TITLE + table, null, contentValues);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
