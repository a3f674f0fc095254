/*
 * Settings screen that hosts SettingsFragment, which shows three switches and the current server
 * area with its code. The fragment listens to the default shared preferences for as long as its
 * view exists. On any change it redraws every value through refreshSettings. Four binding views
 * get ActivitySettingsClickListener with indexes 0 to 3. The view given index 0 is hidden when
 * is_change_area_enabled is false.
 */
package com.fenmedex.app.activity.accountCenter;

import app.binding.DialogLayoutBinding;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import account.ui.ActivitySettingsClickListener;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.AbstractMap;

import app.device.AppSettings;

import app.device2.CountryRegistry;

import views.ViewFinder;

public class ActivityAPPSettings extends BaseActivity {


    /**
     * From API 23 the status bar is transparent with dark icons, using a flag that only exists
     * there. Older versions get the half-transparent color resource instead.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_settings);

        // replace rather than add, so the container holds one SettingsFragment after each
        // onCreate.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settingsLayout, new SettingsFragment())
                .commit();
    }

    /**
     * refreshSettings reads both areaProvider and binding, so it may only run between onCreateView
     * and onDestroyView.
     */
    public static class SettingsFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        public CountryRegistry areaProvider;

        public DialogLayoutBinding binding;

        @Override
        public final void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Loaded once per fragment creation. It is not reloaded when only the view is
            // recreated, so the "Auto" entry below is added once per instance.
            areaProvider = CountryRegistry.load();
            // Adds a name entry pairing the code "Auto" with the localized auto label to the
            // registry's extra names.
            areaProvider.extraNames.add(new AbstractMap.SimpleEntry<>("Auto", getString(R.string.common_text_auto)));
        }

        public static final int DEFAULT_FLAG = 0;

        @NonNull
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_app_settings, container, false);
            // i tracks the ID being looked up, so the exception at the end names the first view
            // missing from the layout.
            int i = R.id.lineArea;
            LinearLayout lineArea = (LinearLayout) ViewFinder.find(view, R.id.lineArea);
            if (lineArea != null) {
                i = R.id.lineSound;
                ConstraintLayout lineSound = (ConstraintLayout) ViewFinder.find(view, R.id.lineSound);
                if (lineSound != null) {
                    i = R.id.lineVibrate;
                    ConstraintLayout lineVibrate = (ConstraintLayout) ViewFinder.find(view, R.id.lineVibrate);
                    if (lineVibrate != null) {
                        i = R.id.lineXg;
                        ConstraintLayout lineXg = (ConstraintLayout) ViewFinder.find(view, R.id.lineXg);
                        if (lineXg != null) {
                            i = R.id.switchMessage;
                            SwitchCompat switchMessage = (SwitchCompat) ViewFinder.find(view, R.id.switchMessage);
                            if (switchMessage != null) {
                                i = R.id.switchSound;
                                SwitchCompat switchSound = (SwitchCompat) ViewFinder.find(view, R.id.switchSound);
                                if (switchSound != null) {
                                    i = R.id.switchVibrate;
                                    SwitchCompat switchVibrate = (SwitchCompat) ViewFinder.find(view, R.id.switchVibrate);
                                    if (switchVibrate != null) {
                                        i = R.id.textViewAreaDetail;
                                        TextView textViewAreaDetail = (TextView) ViewFinder.find(view, R.id.textViewAreaDetail);
                                        if (textViewAreaDetail != null) {
                                            // The root is cast to LinearLayout, so the layout's
                                            // top element has to be one.
                                            this.binding = new DialogLayoutBinding((LinearLayout) view, lineArea, lineSound, lineVibrate, lineXg,
                                                    switchMessage, switchSound, switchVibrate,
                                                    textViewAreaDetail);
                                            return this.binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

        @Override
        public final void onDestroyView() {
            // Unregistering before the view goes away keeps a later preference change from calling
            // refreshSettings on a stale binding.
            PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroyView();
        }


        @Override
        public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

            // Paired with the unregister in onDestroyView, so each view lifetime holds exactly one
            // registration.
            PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

            boolean areaChangeEnabled = getResources().getBoolean(R.bool.is_change_area_enabled);

            // This check happens only here, so the view stays as it is when the flag changes while
            // the screen is open.
            if (!areaChangeEnabled) {
                ((LinearLayout) binding.fifthView).setVisibility(View.GONE);
            }

            // Fills the switches and area text once before any preference change arrives.
            refreshSettings();

            ((LinearLayout) binding.fifthView).setOnClickListener(new ActivitySettingsClickListener(this, 0));
            ((ConstraintLayout) binding.firstView).setOnClickListener(new ActivitySettingsClickListener(this, 1));
            ((ConstraintLayout) binding.firstButton).setOnClickListener(new ActivitySettingsClickListener(this, 2));
            ((ConstraintLayout) binding.secondButton).setOnClickListener(new ActivitySettingsClickListener(this, 3));
        }

        /**
         * Rebuilds every value from storage instead of just the changed one. Vibrate and message
         * default to true when never saved.
         */
        public final void refreshSettings() {

            ((SwitchCompat) binding.fourthView).setChecked(AppSettings.isSoundEnabled());
            ((SwitchCompat) binding.sixthView).setChecked(AppSettings.preferences.getBoolean("settings_vibrate", true));
            ((SwitchCompat) binding.secondView).setChecked(AppSettings.preferences.getBoolean("settings_message", true));

            String areaCode = AppSettings.getServerArea();
            String areaName = areaProvider.getName(areaCode);
            // TextUtils.isEmpty catches both a null and an empty name. A code with no known name,
            // for example "XX", is shown as the unknown label followed by " XX".
            if (TextUtils.isEmpty(areaName)) {
                areaName = getString(R.string.common_unknown);
            }
            ((TextView) binding.thirdView).setText(String.format("%s %s", areaName, areaCode));
        }

        /**
         * The key is ignored; any change in the default preferences redraws the whole screen.
         */
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            refreshSettings();
        }
    }
}
