/*
 * Builds two-way maps between ISO country codes and the device locale's display names, then
 * answers lookups from them. load fills codeToName and nameToCode together, so each stored name
 * maps back to its code. getName falls back to extraEntries and then to a localized unknown
 * string, and listNames returns the sorted names with extra values placed in front.
 */
package app.device2;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.callbacks.SortComparator;

import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CountryRegistry {

    @NonNull
    public final HashMap<String, String> nameToCode = new HashMap<>();

    @NonNull
    public final HashMap<String, String> codeToName = new HashMap<>();

    @NonNull
    public final ArrayList<Map.Entry<String, String>> extraEntries = new ArrayList<>();
    /**
     * Holds the same list object as extraEntries, so entries added through either field show up in
     * both.
     */
    public final ArrayList<Map.Entry<String, String>> extraNames = extraEntries;

    @NonNull
    public static CountryRegistry load() {
        CountryRegistry registry = new CountryRegistry();

        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry();
            // A code whose display name is empty is logged and left out of both maps, so getName
            // later reports it as unknown.
            if (TextUtils.isEmpty(name)) {
                Log.w("country", code + " 已忽略");
            } else {
                // Names starting with any of these three prefixes get 中国 put in front, and both
                // maps store the prefixed name.
                if (name.startsWith("香港") || name.startsWith("澳门") || name.startsWith("台湾")) {
                    name = "中国" + name;
                }
                registry.codeToName.put(code, name);
                // If two codes share a display name, the later code wins in nameToCode while
                // codeToName keeps both codes.
                registry.nameToCode.put(name, code);
                Log.i("country", name + ":" + code);
            }
        }

        return registry;
    }

    @NonNull
    public final String getName(String code) {
        String name = codeToName.get(code);
        if (name == null) {
            // Fall back to the first matching extra entry
            for (Map.Entry<String, String> extra : extraEntries) {
                if (code.equals(extra.getKey())) {
                    name = extra.getValue();
                    break;
                }
            }
        }
        // Missing and empty names both give the localized unknown string, so the result is never
        // null or empty.
        return TextUtils.isEmpty(name) ? App.instance.getString(R.string.common_unknown) : name;
    }

    @NonNull
    public final ArrayList<String> listNames() {
        ArrayList<String> names = new ArrayList<>(nameToCode.keySet());
        Collections.sort(names, new SortComparator(6));

        for (Map.Entry<String, String> entry : extraEntries) {
            // Each extra value goes in at index 0, so extras end up reversed: extras A then B give
            // B, A, followed by the sorted names.
            names.add(0, entry.getValue());
        }

        return names;
    }

    @NonNull
    public final ArrayList<String> getAreaNames() {
        return listNames();
    }
}
