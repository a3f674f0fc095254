/*
 * Handles the keyboard's action key for several login, account, device and search screens with one
 * listener class. kind decides both how target is cast and which action key counts. Password and
 * phone screens submit on NONE or DONE, others on DONE, GO or SEARCH. Returning true tells the
 * TextView the action was handled, so its default handling is skipped. Returning false leaves that
 * default in place.
 */
package app.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import account.ui.CancelAccountFragment;
import account.ui.ChangePasswordFragment;
import account.ui.OldPasswordFragment;
import app.json.DeviceUtils;
import app.login.PhoneInputFragment;
import app.login.SmsInputCodeFragment;
import app.util.ViewUtils;

import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;
import com.fenmedex.app.login.ActivityAppLoginPhone;

import java.util.ArrayList;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;

    public EditorActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        switch (this.kind) {
            case 0: {
                SetPasswordFragment setPasswordFragment = (SetPasswordFragment) this.target;
                int flag = SetPasswordFragment.defaultFlag;
                setPasswordFragment.getClass();
                // Only IME_ACTION_NONE (1) and IME_ACTION_DONE (6) submit; other actions such as
                // NEXT (5) return false.
                if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_DONE) {
                    setPasswordFragment.submitPassword();
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached when the key is pressed.
                    ViewUtils.hideKeyboard(setPasswordFragment.requireActivity());
                    handled = true;
                }
                break;
            }
            case 1: {
                CancelAccountFragment cancelAccountFragment = (CancelAccountFragment) this.target;
                int flag = CancelAccountFragment.ZERO;
                // Only DONE verifies the code; any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    cancelAccountFragment.verifyAndCancel();
                    handled = true;
                } else {
                    cancelAccountFragment.getClass();
                }
                break;
            }
            case 2: {
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) this.target;
                int flag = ChangePasswordFragment.requestCode;
                changePasswordFragment.getClass();
                if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_DONE) {
                    changePasswordFragment.submit();
                    handled = true;
                }
                break;
            }
            case 3: {
                OldPasswordFragment oldPasswordFragment = (OldPasswordFragment) this.target;
                int flag = OldPasswordFragment.DEFAULT_ARG;
                oldPasswordFragment.getClass();
                if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_DONE) {
                    oldPasswordFragment.openNewPasswordScreen();
                    handled = true;
                }
                break;
            }
            case 4: {
                ActivityDeviceChangeSSID activityDeviceChangeSSID = (ActivityDeviceChangeSSID) this.target;
                int flag = ActivityDeviceChangeSSID.DEFAULT_FLAG;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activityDeviceChangeSSID.saveSsidSettings();
                    handled = true;
                } else {
                    activityDeviceChangeSSID.getClass();
                }
                break;
            }
            case 5: {
                ActivityDeviceInfraredChooseBrand activityDeviceInfraredChooseBrand = (ActivityDeviceInfraredChooseBrand) this.target;
                // An empty or blank search restores the full brand list, so clearing the field and
                // pressing search undoes an earlier filter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trimmedText = DeviceUtils.getTrimmedText((EditText) activityDeviceInfraredChooseBrand.binding.editSearch);
                    if (TextUtils.isEmpty(trimmedText)) {
                        // The adapter gets the stored brands list itself, so later changes to that
                        // list show up in the adapter too.
                        activityDeviceInfraredChooseBrand.brandAdapter.setNewData(activityDeviceInfraredChooseBrand.brands);
                    } else {
                        activityDeviceInfraredChooseBrand.filterBrands(trimmedText);
                    }
                    handled = true;
                } else {
                    int flag = ActivityDeviceInfraredChooseBrand.DEFAULT_INDEX;
                    activityDeviceInfraredChooseBrand.getClass();
                }
                break;
            }
            case 6: {
                ActivityDeviceSelraRiaStationList activityDeviceSelraRiaStationList = (ActivityDeviceSelraRiaStationList) this.target;
                // An empty search reloads the stations, while a search term swaps the adapter's
                // list for the search result.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trimmedText = DeviceUtils.getTrimmedText((EditText) activityDeviceSelraRiaStationList.binding.editSearch);
                    if (TextUtils.isEmpty(trimmedText)) {
                        activityDeviceSelraRiaStationList.refreshStationList();
                    } else {
                        ArrayList<ActivityDeviceSelraRiaStationList.Station> searchStations = activityDeviceSelraRiaStationList.searchStations(trimmedText);
                        ActivityDeviceSelraRiaStationList.StationAdapter stationAdapter = activityDeviceSelraRiaStationList.adapter;
                        stationAdapter.stations = searchStations;
                        // The adapter's list field is replaced directly, so the list only redraws
                        // because of this notify call.
                        stationAdapter.notifyDataSetChanged();
                    }
                    handled = true;
                } else {
                    int flag = ActivityDeviceSelraRiaStationList.DEFAULT_FLAG;
                    activityDeviceSelraRiaStationList.getClass();
                }
                break;
            }
            case 7: {
                ActivityAppLoginPhone activityAppLoginPhone = (ActivityAppLoginPhone) this.target;
                int flag = ActivityAppLoginPhone.initialValue;
                activityAppLoginPhone.getClass();
                // The login screen accepts GO (2) as well as DONE.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                    activityAppLoginPhone.submitLogin();
                    handled = true;
                }
                break;
            }
            case 8: {
                SmsInputCodeFragment smsInputCodeFragment = (SmsInputCodeFragment) this.target;
                int flag = SmsInputCodeFragment.DEFAULT_FLAG;
                // Only DONE checks the entered code.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    smsInputCodeFragment.submitPinCheck();
                    handled = true;
                } else {
                    smsInputCodeFragment.getClass();
                }
                break;
            }
            // Kinds 9 and above, and any negative kind, land here, so they must be built with a
            // PhoneInputFragment target.
            default: {
                PhoneInputFragment phoneInputFragment = (PhoneInputFragment) this.target;
                int flag = PhoneInputFragment.DEFAULT_FLAG;
                phoneInputFragment.getClass();
                if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_DONE) {
                    ((Button) phoneInputFragment.binding.buttonNext).callOnClick();
                    ViewUtils.hideKeyboard(phoneInputFragment.requireActivity());
                    handled = true;
                }
                break;
            }
        }
        return handled;
    }
}
