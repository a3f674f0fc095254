/*
 * Base SQLite helper for test_data.db at version 3 that turns an upgrade into a chain of
 * per-version steps a subclass supplies through getMigrations.
 */
package app.device.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MigratableDbHelper extends SQLiteOpenHelper {

    public static final Logger LOG = LoggerFactory.getLogger(MigratableDbHelper.class);

    public MigratableDbHelper(Context context) {
        super(context, "test_data.db", null, 3);
    }

    /* 执行数据库迁移操作 */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Map<Integer, Consumer> migrationMap = getMigrations();
        // Each key i migrates version i to i+1, so upgrading from 1 to 3 runs keys 1 then 2; a
        // version with no entry is skipped, and an old version not below the new one runs nothing.
        for (int i = oldVersion; i < newVersion; i++) {
            Consumer stepHandler = migrationMap.get(i);
            if (stepHandler != null) {
                LOG.info("正在升级数据库,当前版本: {}", i);
                stepHandler.accept(db);
            }
        }
    }

    /* 获取版本迁移的定义
     * @return key:当前数据库版本,val: 将数据库从当前版本迁移到下一个版本
     * */
    public abstract HashMap<Integer, Consumer> getMigrations();

}
