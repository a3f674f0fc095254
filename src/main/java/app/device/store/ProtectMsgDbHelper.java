/*
 * Keeps protect messages in the protect_msg table of alarm_msg.db at schema version 3, shared
 * through one lazily built helper. A new file gets the full table from CREATE_TABLE_SQL, including
 * the type, sn and unread columns. Only files created at an older version go through onUpgrade,
 * which walks each version from the old one up and applies the matching column additions.
 */
package app.device.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;

/* 保存报警消息的数据库 */
public final class ProtectMsgDbHelper extends SQLiteOpenHelper {

    public static ProtectMsgDbHelper instance;
    public static final String CREATE_TABLE_SQL = String.format(

            //TABLE_NAME
            "create table IF NOT EXISTS %s("
                    //ID
                    + "id INTEGER PRIMARY KEY,"
                    //sn
                    + "sn varchar(64),"
                    //type
                    + "type integer not null default 0,"
                    //IEEE设备地址
                    + "iEEEAddr varchar(50) not null,"
                    //状态
                    + "status integer not null, "
                    //内容
                    + "msg text not null,"
                    //时间戳
                    + "timestamp text not null,"
                    //设备名字
                    + "name text,"
                    //区域类型
                    + "zoneType integer not null,"
                    //未读标志
                    + "unread integer not null default 0"
                    + ");", "protect_msg");

    /**
     * 获取数据库单例对象
     */
    public static synchronized ProtectMsgDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ProtectMsgDbHelper(context);
        }
        return instance;
    }

    /**
     * 构造，第三个参数是游标工厂
     * 第四个参数是版本号，升级的时候需要用
     */
    public ProtectMsgDbHelper(Context context) {
        // Passing the application context lets the shared instance live past the activity or
        // service that first requested it.
        super(context.getApplicationContext(), "alarm_msg.db", null, 3);
    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * 升级数据库
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= newVersion) {
            return;
        }

        //触发每个升级条目
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 1: {
                    String addColTypeSql = String.format("alter table %s add column type integer not null default 0", "protect_msg");
                    String addColSnSql = String.format("alter table %s add column sn varchar(64) default null", "protect_msg");
                    db.execSQL(addColTypeSql);
                    db.execSQL(addColSnSql);
                    break;
                }
                case 2: {
                    // Reads the current column names before adding unread, because adding a column
                    // that already exists makes ALTER TABLE fail; the cursor is closed before the
                    // ALTER runs.
                    Cursor cursor = db.query("protect_msg", null, null, null, null, null, null);
                    ArrayList<String> colList = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
                    cursor.close();
                    if (!colList.contains("unread")) {
                        String addColSql = String.format("alter table %s add column unread integer not null default 0", "protect_msg");
                        db.execSQL(addColSql);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
