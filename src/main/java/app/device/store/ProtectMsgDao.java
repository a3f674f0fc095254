package app.device.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

/**
 * Static access to the protect_msg table through the shared ProtectMsgDbHelper; every method looks
 * the helper up again from the given context.
 */
public final class ProtectMsgDao {

    /**
     * 批量插入报警消息
     */
    public static void insertMessages(Context context, String sn, JsonNode alarmList) {
        //获取实例，进行写操作
        SQLiteOpenHelper dbHelper = ProtectMsgDbHelper.getInstance(context);
        // The database is opened before the empty check, so the early return must close it too.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        //如果是空，直接返回
        if (alarmList == null || alarmList.size() == 0) {
            db.close();
            return;
        }
        int len = alarmList.size();
        // Rows are inserted one by one with no transaction; insert reports a failed row by
        // returning -1 and the loop carries on with the next element.
        for (int i = 0; i < len; i++) {
            JsonNode node = alarmList.path(i);

            //获取参数，为空则设置为默认值
            int status = node.path("status").asInt(0);
            String name = node.path("name").asText("");
            String iEEEAddr = node.path("IEEE_addr").asText("");
            long timestamp = node.path("t").asLong(0);
            String msg = node.path("m").asText("");
            int zoneType = node.path("zoneType").asInt(0);
            int warning = node.path("warning").asInt(0);

            //要插入的参数
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("msg", msg);
            values.put("iEEEAddr", iEEEAddr);
            values.put("status", status);
            values.put("timestamp", timestamp);
            values.put("zoneType", zoneType);
            // The JSON field "warning" lands in column type, which queryMessagesByType filters as
            // 0 or 1.
            values.put("type", warning);
            values.put("sn", sn);
            // Every new row starts unread; markAsRead is what clears the flag.
            values.put("unread", 1);

            //插入
            db.insert("protect_msg", null, values);
        }
        db.close();
    }

    /**
     * 查询报警消息列表
     */
    public static ArrayList<ContentValues> queryMessages(Context context, String sn, String iEEEAddr) {
        SQLiteOpenHelper dbHelper = ProtectMsgDbHelper.getInstance(context);
        ArrayList<ContentValues> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // timestamp is a text column, so the order is by string: "999" sorts after "1000".
        Cursor cursor = db.query("protect_msg", null, "sn=? and iEEEAddr=?", new String[]{sn, iEEEAddr}, null, null, "timestamp");
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            // Only timestamp, msg and type are copied into each result; other columns are dropped.
            long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            String msg = cursor.getString(cursor.getColumnIndex("msg"));
            values.put("timestamp", timestamp);
            values.put("msg", msg);
            values.put("type", cursor.getInt(cursor.getColumnIndex("type")));
            list.add(values);
        }
        cursor.close();
        return list;
    }

    /**
     * 查询指定 type 类型的报警消息
     */
    public static ArrayList<ContentValues> queryMessagesByType(Context context, String sn, String iEEEAddr,
                                                               boolean type) {
        SQLiteOpenHelper dbHelper = ProtectMsgDbHelper.getInstance(context);
        ArrayList<ContentValues> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The flag maps to type 1 or 0, so rows stored with any other type value are never
        // returned here.
        int typeNum = type ? 1 : 0;
        Cursor cursor = db.query("protect_msg", null, "sn=? and iEEEAddr=? and type=?",
                new String[]{sn, iEEEAddr, String.valueOf(typeNum)}, null, null, "timestamp");
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            String msg = cursor.getString(cursor.getColumnIndex("msg"));
            values.put("timestamp", timestamp);
            values.put("msg", msg);
            values.put("type", cursor.getInt(cursor.getColumnIndex("type")));
            list.add(values);
        }
        cursor.close();
        return list;
    }

    /*
     *  判断是否有未读的
     */
    public static boolean hasUnread(Context context, String sn, String iEEEAddr) {
        SQLiteOpenHelper dbHelper = ProtectMsgDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("protect_msg", null, "sn=? and iEEEAddr=? and unread=?",
                new String[]{sn, iEEEAddr, "1"}, null, null, "timestamp");
        // Only whether at least one unread row exists matters; the sort order does not change the
        // answer.
        boolean result = cursor.moveToNext();
        cursor.close();
        return result;
    }

    /**
     * 将指定设备的未读报警消息置为已读
     */
    public static void markAsRead(Context context, String sn, String iEEEAddr) {
        SQLiteOpenHelper dbHelper = ProtectMsgDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        db.update("protect_msg", values, "sn=? and iEEEAddr=? and unread=?",
                new String[]{sn, iEEEAddr, "1"});
        db.close();
    }

    public static void save(Context context, String sn, JsonNode alarmList) {
        insertMessages(context, sn, alarmList);
    }
}
