/*
 * Opens the alarm_message.db SQLite file at schema version 1 and creates one alarm message table
 * with serial, user, title, content, timestamp and unread columns. getInstance hands out one
 * shared helper built from the first activity it is given, and onCreate runs the create statement
 * when the file is new.
 */
package app.device.store;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenmedex.app.component.BaseActivity;

public final class AlarmMsgDbHelper extends SQLiteOpenHelper {

    public static AlarmMsgDbHelper instance;
    /**
     * String.format puts the table name alarm_msg_kp1c6 into the %s slot; IF NOT EXISTS keeps a
     * repeated run of the statement from failing on an existing table.
     */
    public static final String CREATE_TABLE_SQL = String.format(
            //TABLE_NAME
            "create table IF NOT EXISTS %s("
                    //ID
                    + "id INTEGER PRIMARY KEY,"
                    //sn
                    + "sn varchar(64),"
                    //用户ID
                    + "userId varchar(64) not null,"
                    //标题
                    + "title varchar(64) not null, "
                    //内容
                    + "content text, "
                    //时间戳
                    + "timestamp text not null,"
                    //未读标志
                    + "unread integer not null default 0"
                    + ");", "alarm_msg_kp1c6");

    /**
     * 获取数据库单例对象
     */
    public static synchronized AlarmMsgDbHelper getInstance(BaseActivity activity) {
        // The check and the assignment sit inside a synchronized static method, so two threads
        // cannot both build a helper.
        if (instance == null) {
            instance = new AlarmMsgDbHelper(activity);
        }
        return instance;
    }

    /**
     * 构造
     *
     * @param base 上下文
     */
    public AlarmMsgDbHelper(BaseActivity base) {
        super(base, "alarm_message.db", null, 1);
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

        //目前没有升级条目
        for (int i = oldVersion; i < newVersion; i++) {
        }
    }
}
