/*
 * Click handler for the five database demo buttons, with the action code choosing the work. Code 0
 * inserts fifty test rows, 1 prefixes the names of rows with type under 20, 2 reloads, 3 deletes
 * rows with type under 20, and any other code empties the table. Writing branches go through
 * DeviceDbHelper's writable database. Each branch then refreshes the fragment's shared items list
 * and notifies its adapter so the list matches the table.
 */
package demo;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.device.store.DeviceDbHelper;
import app.json.DeviceUtils;

public final class DbButtonListener implements View.OnClickListener {
    // Selects which database button this listener serves
    public final int action;
    public final DatabaseDemoFragment fragment;

    public DbButtonListener(DatabaseDemoFragment databaseDemoFragment, int i) {
        this.action = i;
        this.fragment = databaseDemoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                DatabaseDemoFragment fragment = this.fragment;
                SQLiteDatabase db = DeviceDbHelper.getInstance(fragment.getContext()).getWritableDatabase();
                // Inserts sn 0 to 49 with type equal to the loop index and a name built from test
                // and the index, and each click runs the same fifty inserts again.
                for (int i = 0; i < 50; i++) {
                    db.execSQL("insert into device(sn, name, type) values(?, ?, ?)", new Object[]{String.valueOf(i), DeviceUtils.concatWithInt("test", i), Integer.valueOf(i)});
                }
                fragment.items.clear();
                fragment.items.addAll(fragment.queryItems());
                fragment.adapter.notifyDataSetChanged();
                return;
            case 1:
                DatabaseDemoFragment fragment2 = this.fragment;
                SQLiteDatabase db2 = DeviceDbHelper.getInstance(fragment2.getContext()).getWritableDatabase();
                // SQL || puts changed: in front of the current name, and repeated clicks stack the
                // prefix, e.g. test5 becomes changed:changed:test5 after two clicks.
                db2.execSQL("update device set name = ?||name where type < ?", new Object[]{"changed:", 20});
                fragment2.items.clear();
                fragment2.items.addAll(fragment2.queryItems());
                fragment2.adapter.notifyDataSetChanged();
                return;
            case 2:
                DatabaseDemoFragment fragment3 = this.fragment;
                fragment3.queryItems();
                fragment3.items.clear();
                fragment3.items.addAll(fragment3.queryItems());
                fragment3.adapter.notifyDataSetChanged();
                return;
            case 3:
                DatabaseDemoFragment fragment4 = this.fragment;
                SQLiteDatabase db4 = DeviceDbHelper.getInstance(fragment4.getContext()).getWritableDatabase();
                // Of the rows the insert button adds, types 0 to 19 are removed and 20 to 49
                // remain.
                db4.execSQL("delete from device where type < ?", new Object[]{20});
                fragment4.items.clear();
                fragment4.items.addAll(fragment4.queryItems());
                fragment4.adapter.notifyDataSetChanged();
                return;
            default:
                DatabaseDemoFragment fragment5 = this.fragment;
                // With the table emptied, items is only cleared rather than queried again.
                DeviceDbHelper.getInstance(fragment5.getContext()).getWritableDatabase().execSQL("delete from device");
                fragment5.items.clear();
                fragment5.adapter.notifyDataSetChanged();
                return;
        }
    }
}
