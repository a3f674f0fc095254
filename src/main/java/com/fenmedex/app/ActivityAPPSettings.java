/*
 * Hosts SettingsFragment inside R.id.settingsLayout of the activity layout. The fragment binds
 * four rows, three switches and the area text, and fills them from AppSettings and AreaRepository.
 * It refreshes the whole display whenever a default shared preference changes. Clicks on the area,
 * message, sound and vibrate rows go to SettingsItemClickListener with indices 0 to 3. The
 * preference listener is added in onViewCreated and removed in Y.
 */
package com.fenmedex.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.AbstractMap;

import area.AreaRepository;
import databinding.SelfDefDialogViews;
import settings.AppSettings;
import ui.ActivityHelper;
import viewutil.ViewFinder;

public class ActivityAPPSettings extends BaseActivity {
    @Override
    public void applyWindowInsets() {
        // Passes null where other screens pass their toolbar view.
        ActivityHelper.setupStatusBar(this, 0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);

        // A new transaction on this fragment manager places a fresh SettingsFragment into
        // settingsLayout, and every onCreate runs it.
        FragmentManager fragmentManager = D();
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.h(R.id.settingsLayout, new ActivityAPPSettings.SettingsFragment(), null);
        fragmentTransaction.c();
    }

    /**
     * Also serves as the preference listener, so each preference change calls back into this
     * fragment to redraw.
     */
    public static class SettingsFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        public static final int ZERO_VALUE = 0;
        public SelfDefDialogViews binding;


        public AreaRepository areaRepository;

        @Override
        public void U(Bundle savedInstanceState) {
            super.U(savedInstanceState);

            // The repository is the shared instance; each call appends one "Auto" entry mapped to
            // the localized auto text to its areas list.
            areaRepository = AreaRepository.getInstance();
            areaRepository.areas.add(new AbstractMap.SimpleEntry<>("Auto", J(R.string.common_text_auto)));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_app_settings, container, false);

            // id follows each lookup so the exception can name the first missing view.
            int id = R.id.lineArea;
            LinearLayout lineArea = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.lineArea);
            if (lineArea != null) {
                id = R.id.lineSound;
                LinearLayout lineSound = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.lineSound);
                if (lineSound != null) {
                    id = R.id.lineVibrate;
                    LinearLayout lineVibrate = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.lineVibrate);
                    if (lineVibrate != null) {
                        id = R.id.lineXg;
                        LinearLayout lineXg = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.lineXg);
                        if (lineXg != null) {
                            id = R.id.switchMessage;
                            SwitchCompat switchMessage = (SwitchCompat) ViewFinder.findChildViewById(rootView, R.id.switchMessage);
                            if (switchMessage != null) {
                                id = R.id.switchSound;
                                SwitchCompat switchSound = (SwitchCompat) ViewFinder.findChildViewById(rootView, R.id.switchSound);
                                if (switchSound != null) {
                                    id = R.id.switchVibrate;
                                    SwitchCompat switchVibrate = (SwitchCompat) ViewFinder.findChildViewById(rootView, R.id.switchVibrate);
                                    if (switchVibrate != null) {
                                        id = R.id.textViewAreaDetail;
                                        TextView textViewAreaDetail = (TextView) ViewFinder.findChildViewById(rootView, R.id.textViewAreaDetail);
                                        if (textViewAreaDetail != null) {
                                            // Holds the root and the eight views found above; the
                                            // other methods reach every view through it.
                                            binding = new SelfDefDialogViews((LinearLayout) rootView, lineArea, lineSound, lineVibrate, lineXg, switchMessage, switchSound, switchVibrate, textViewAreaDetail);
                                            return binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only if a lookup failed; getResourceName supplies the readable id for the
            // message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // Registers on the default preferences for this fragment's context; Y unregisters from
            // the same instance, so the two must stay paired.
            SharedPreferences preferences = PreferenceManager.a(r0());
            preferences.registerOnSharedPreferenceChangeListener(this);
            // The area row is hidden entirely when the is_change_area_enabled resource is false,
            // so its click listener can never fire.
            if (!F().getBoolean(R.bool.is_change_area_enabled)) {
                ((LinearLayout) binding.lineArea).setVisibility(View.GONE);
            }
            // Fills the switches and the area text once before any change notification arrives.
            updateSettingsUi();

            ((LinearLayout) binding.lineArea).setOnClickListener(new SettingsItemClickListener(this, 0));
            ((LinearLayout) binding.lineXg).setOnClickListener(new SettingsItemClickListener(this, 1));
            ((LinearLayout) binding.lineSound).setOnClickListener(new SettingsItemClickListener(this, 2));
            ((LinearLayout) binding.lineVibrate).setOnClickListener(new SettingsItemClickListener(this, 3));
        }

        /**
         * Reads current values rather than caching them, so it can run after any preference
         * change. The message switch reads "settings_message" and is on when the key has never
         * been written.
         */
        public final void updateSettingsUi() {
            ((SwitchCompat) binding.switchSound).setChecked(AppSettings.isSoundEnabled());
            ((SwitchCompat) binding.switchVibrate).setChecked(AppSettings.isVibrateEnabled());
            ((SwitchCompat) binding.switchMessage).setChecked(AppSettings.preferences.getBoolean("settings_message", true));
            String areaCode = AppSettings.getAreaCode();
            String areaName = areaRepository.getAreaName(areaCode);
            // A null or empty area name falls back to common_unknown, so the label never starts
            // blank.
            if (TextUtils.isEmpty(areaName)) {
                areaName = J(R.string.common_unknown);
            }
            ((TextView) binding.textAreaDetail).setText(String.format("%s %s", areaName, areaCode));
        }

        @Override
        public void Y() {
            // Removes the listener added in onViewCreated before the flag is set, so later
            // preference edits no longer reach this fragment.
            SharedPreferences preferences = PreferenceManager.a(r0());
            preferences.unregisterOnSharedPreferenceChangeListener(this);
            F = true;
        }

        /**
         * The changed key is ignored; any change rebuilds the whole display.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            updateSettingsUi();
        }

    }

}
