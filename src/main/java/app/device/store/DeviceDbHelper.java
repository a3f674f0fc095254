/*
 * Provides the device table database through one shared helper, built from the application context
 * so it holds no caller's activity, and supplies the per-version steps that the migrating base
 * class applies on upgrade.
 */
package app.device.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import java.util.function.Consumer;

public final class DeviceDbHelper extends MigratableDbHelper {

	public static volatile DeviceDbHelper instance;

	public static DeviceDbHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (DeviceDbHelper.class) {
				if (instance == null) {
					instance = new DeviceDbHelper(context);
				}
			}
		}
		return instance;
	}

	public DeviceDbHelper(Context context) {
		super(context.getApplicationContext());
	}

	/* 重写父类方法,实现数据库的迁移 */
	@Override
	public HashMap<Integer, Consumer> getMigrations() {
		HashMap<Integer, Consumer> map = new HashMap<>();
		// Key 1 adds the name column and key 2 the type column, so a version 1 file opened at
		// version 3 gets both, in that order.
		map.put(1, new MigrationStep(this, 0));
		map.put(2, new MigrationStep(this, 1));
		return map;
	}

	/* 创建设备表 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String tempStr = "create table if not exists device ("
				+ "id serial,"
				+ "sn varchar(64) not null,"
				+ "name varchar(64) not null,"
				+ "type integer not null" + ")";
		db.execSQL(tempStr);
	}
}
