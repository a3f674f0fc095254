/*
 * Demo screen listing rows of the device table in DeviceDbHelper's database. onCreateView inflates
 * the layout and binds five buttons and a list. onViewCreated then wires each button to a
 * DbButtonListener with codes 0 to 4, loads the rows and attaches a two-line SimpleAdapter over
 * items. items is shared with DbButtonListener, which changes the table, refills items through
 * queryItems and notifies adapter. For that reason onViewCreated must have run before any button
 * is clicked.
 */
package demo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenmedex.neutral.R;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.binding.DatePickerDialogBinding;
import app.device.store.DeviceDbHelper;
import app.device2.ProgressFragment;
import views.ViewFinder;

public class DatabaseDemoFragment extends ProgressFragment {
    /**
     * Assigned in onCreateView and read in onViewCreated, so it is null until the view has been
     * created.
     */
    public DatePickerDialogBinding binding;
    /**
     * The SimpleAdapter reads this list directly; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps showing the same list object.
     */
    public final ArrayList<Map<String, ?>> items = new ArrayList<>();
    public SimpleAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_demo_database, container, false);
        // i tracks the id being looked up so the exception names the first missing view; for
        // example, if button_delete is absent, i holds button_delete's id when the throw runs.
        int i = R.id.button_clear;
        Button button = (Button) ViewFinder.findChildViewById(inflate, R.id.button_clear);
        if (button != null) {
            i = R.id.button_delete;
            Button button2 = (Button) ViewFinder.findChildViewById(inflate, R.id.button_delete);
            if (button2 != null) {
                i = R.id.button_insert;
                Button button3 = (Button) ViewFinder.findChildViewById(inflate, R.id.button_insert);
                if (button3 != null) {
                    i = R.id.button_query;
                    Button button4 = (Button) ViewFinder.findChildViewById(inflate, R.id.button_query);
                    if (button4 != null) {
                        i = R.id.button_update;
                        Button button5 = (Button) ViewFinder.findChildViewById(inflate, R.id.button_update);
                        if (button5 != null) {
                            i = R.id.list_view;
                            ListView listView = (ListView) ViewFinder.findChildViewById(inflate, R.id.list_view);
                            if (listView != null) {
                                // Reached only after all six lookups returned non-null views.
                                this.binding = new DatePickerDialogBinding((LinearLayout) inflate, (View) button, button2, (View) button3, (View) button4, (View) button5, (View) listView, 17);
                                return binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, failing at once instead of returning a partly
        // bound view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.binding.insertButton.setOnClickListener(new DbButtonListener(this, 0));
        this.binding.updateButton.setOnClickListener(new DbButtonListener(this, 1));
        this.binding.queryButton.setOnClickListener(new DbButtonListener(this, 2));
        this.binding.deleteButton.setOnClickListener(new DbButtonListener(this, 3));
        this.binding.clearButton.setOnClickListener(new DbButtonListener(this, 4));

        // The fragment instance, and with it items, can outlive its view, so clearing first stops
        // a recreated view from listing rows twice.
        this.items.clear();
        this.items.addAll(queryItems());

        // The title key of each row map fills text1 and subtitle fills text2 of the built-in
        // two-line layout.
        adapter = new SimpleAdapter(
                requireContext(), this.items, android.R.layout.simple_list_item_2,
                new String[]{"title", "subtitle"}, new int[]{android.R.id.text1, android.R.id.text2});
        this.binding.listView.setAdapter(adapter);
    }

    public final ArrayList<Map<String, ?>> queryItems() {
        // Opens the helper's readable database on every call; results are not cached, so each call
        // reflects the table's current contents.
        final SQLiteDatabase db = DeviceDbHelper.getInstance(getContext()).getReadableDatabase();
        final ArrayList<Map<String, ?>> result = new ArrayList<>();
        // The parameter is bound as the string 0, so every row with a non-negative type is
        // returned, in the table's default order.
        Cursor cursor = db.rawQuery("select * from device where type >= ?", new String[]{"0"});
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndexOrThrow("sn"));
            // Subtitle joins name and type with a colon, e.g. name test3 with type 3 becomes
            // test3:3; a null name becomes the text null through string concatenation.
            String subtitle = cursor.getString(cursor.getColumnIndexOrThrow("name")) + ":" + cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            // Immutable row map; null or duplicate entries are rejected
            Map.Entry[] entries = new Map.Entry[2];
            entries[0] = new AbstractMap.SimpleEntry<>("title", title);
            entries[1] = new AbstractMap.SimpleEntry<>("subtitle", subtitle);
            HashMap<Object, Object> map = new HashMap<>(2);
            for (int i = 0; i < 2; i++) {
                Map.Entry entry = entries[i];
                Object key = entry.getKey();
                // A null sn throws NullPointerException here and ends the whole query; subtitle
                // cannot be null because concatenation always yields a string.
                Objects.requireNonNull(key);
                Object value = entry.getValue();
                Objects.requireNonNull(value);
                // put returns the previous value for a repeated key, which with the two fixed keys
                // title and subtitle never happens.
                if (map.put(key, value) != null) {
                    throw new IllegalArgumentException("duplicate key: " + key);
                }
            }
            // Wrapped read-only so rows cannot be changed through the list; the raw cast lets it
            // enter the wildcard-typed result list.
            result.add((Map) Collections.unmodifiableMap(map));
        }
        cursor.close();
        return result;
    }
}
