/*
 * Applies one database migration step as a Consumer: kind 0 adds the device name column with a
 * default, and every other kind adds the integer type column defaulting to 0.
 */
package app.device.store;

import android.database.sqlite.SQLiteDatabase;

import java.util.function.Consumer;

public final class MigrationStep implements Consumer {

    public final int kind;
    public final DeviceDbHelper helper;

    public MigrationStep(DeviceDbHelper helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                // The argument must be an SQLiteDatabase; anything else throws ClassCastException.
                SQLiteDatabase db = (SQLiteDatabase) obj;
                db.execSQL("alter table device add column name varchar(64) not null default 'unkonwn'");
                break;
            }
            default:
                SQLiteDatabase db2 = (SQLiteDatabase) obj;
                db2.execSQL("alter table device add column type integer not null default 0");
        }
    }
}
