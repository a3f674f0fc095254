/*
 * Opens the sensor screen's dialogs by action code. Code 0 asks for a sensor serial number, and
 * any other code asks the user to confirm a deletion. The dialogs only collect input, and what
 * their OK buttons do lies in MultiClickListener and DialogClickListener. Their cancel buttons
 * have null listeners, which only close the dialog.
 */
package l8;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.ui.MultiClickListener;
import account.ui.DialogClickListener;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;
import com.fenmedex.neutral.R;

public final class SensorClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK9C5Sensor sensor;

    public SensorClickListener(ActivityDeviceMelnoNorSystemK9C5Sensor sensor, int action) {
        this.action = action;
        this.sensor = sensor;
    }

    @Override
    public void onClick(View v) {

        switch (action) {

            // Action 0 asks for a sensor serial number. The OK button hands the EditText to
            // MultiClickListener with action 2.
            case 0 -> {
                // 输入传感器序列号的对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(sensor);
                View view = View.inflate(sensor, R.layout.add_sn_edit_text, null);
                // This same EditText instance goes to the OK listener, which is how the typed
                // serial number reaches it.
                EditText editText = (EditText) view.findViewById(R.id.edit_text);
                builder.setTitle(R.string.text_sensor_sn);
                builder.setView(view);
                builder.setPositiveButton(sensor.getString(R.string.button_ok), new MultiClickListener(2, sensor, editText));
                builder.setNegativeButton(sensor.getString(R.string.button_cancel), null);
                builder.show();
            }

            // Any action code other than 0 opens the delete confirmation.
            default -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(sensor);
                String msg = sensor.getString(R.string.msg_warning_delete);
                builder.setTitle(msg);
                // The OK button hands the sensor screen and action code 9 to DialogClickListener.
                builder.setPositiveButton(sensor.getString(R.string.button_ok), new DialogClickListener(sensor, 9));
                builder.setNegativeButton(sensor.getString(R.string.button_cancel), null);
                // create().show() here and builder.show() above both build and display the dialog.
                builder.create().show();
            }

        }

    }
}
