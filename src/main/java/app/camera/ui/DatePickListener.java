/*
 * Applies a date picked in a DatePickerDialog to the camera activity, then refreshes its date
 * filter and clears the file selection.
 */
package app.camera.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;

import java.util.GregorianCalendar;

public final class DatePickListener implements DatePickerDialog.OnDateSetListener {
    public final ActivityAppPetDeviceC1Camera activity;

    public DatePickListener(ActivityAppPetDeviceC1Camera activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        int i = ActivityAppPetDeviceC1Camera.DEFAULT_MODE;
        ActivityAppPetDeviceC1Camera cam = this.activity;
        cam.getClass();
        // DatePicker months are zero-based, as GregorianCalendar expects, so year, month and day
        // pass through unchanged.
        cam.selectedDate = new GregorianCalendar(year, month, dayOfMonth);
        cam.refreshDateFilter();
        // Both the activity and the adapter use -1 for no selection. The adapter is redrawn so no
        // row stays highlighted.
        cam.selectedFileIndex = -1;
        cam.fileAdapter.selectedIndex = -1;
        cam.fileAdapter.notifyDataSetChanged();
    }
}
