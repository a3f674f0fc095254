/*
 * Handles clicks on the remote-learning screen, selected by kind. Kind 0 and the default open the
 * brand chooser for a result, kind 1 opens the my-code list, and kind 2 clears the saved brand
 * through the IR API. Each navigation passes the activity's device and irType as the "device" and
 * "ir_type" extras. The clear request reports back through LearningResultCallback, which updates
 * the same screen.
 */
package app.device.infrared;

import android.content.Intent;
import android.view.View;

import app.api.IrApi;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;

import io.reactivex.rxjava3.core.Single;

public final class OpenBrandPickerClick implements View.OnClickListener {

    public final ActivityDeviceSelraRiaAndStbRemoteLearning activity;

    public final int kind;

    public OpenBrandPickerClick(ActivityDeviceSelraRiaAndStbRemoteLearning activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                chooseBrand(v);
                return;
            case 1:
                openMyCode(v);
                return;
            case 2:
                clearBrand(v);
                return;
            default:
                reselectBrand(v);
                return;
        }
    }

    private final void chooseBrand(View view) {
        int i = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_FLAG;
        ActivityDeviceSelraRiaAndStbRemoteLearning learning = activity;
        Intent intent = new Intent();
        intent.setClass(learning, ActivityDeviceInfraredChooseBrand.class);
        intent.putExtra("device", learning.device);
        intent.putExtra("ir_type", learning.irType);
        // The chosen brand returns to this activity's onActivityResult under request code 209;
        // reselectBrand sends the same intent with the same code.
        learning.startActivityForResult(intent, 209);
    }

    private final void openMyCode(View view) {
        int i = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_FLAG;
        ActivityDeviceSelraRiaAndStbRemoteLearning learning = activity;
        Intent intent = new Intent(learning, (Class<?>) ActivityDeviceSelraRiaAndStbMyCode.class);
        intent.putExtra("device", learning.device);
        intent.putExtra("ir_type", learning.irType);
        // This is a plain start with no result code, so nothing comes back to this screen from the
        // my-code list.
        learning.startActivity(intent);
    }

    // Clears the stored brand and model for the current IR type.
    private final void clearBrand(View view) {
        // irType 2 calls the TV endpoint and irType 3 the set-top-box endpoint, each with an empty
        // brand and model. Any other type sends no request.
        ActivityDeviceSelraRiaAndStbRemoteLearning learning = activity;
        if (learning.irType == 2) {
            Single request = IrApi.setTvIrLib(learning.device.id, "", "");
            // The request goes through the activity's bindUntilDestroy transformer before
            // subscribing. On success, kind 3 resets the brand area; on failure, kind 4 toasts the
            // message.
            learning.bindUntilDestroy().apply(request).subscribe(new LearningResultCallback(learning, 3), new LearningResultCallback(learning, 4));
        } else if (learning.irType == 3) {
            Single request = IrApi.setStbIrLib(learning.device.id, "", "");
            // The set-top-box branch pairs kind 5 for success with kind 6 for failure, mirroring
            // the TV branch.
            learning.bindUntilDestroy().apply(request).subscribe(new LearningResultCallback(learning, 5), new LearningResultCallback(learning, 6));
        }
    }

    private final void reselectBrand(View view) {
        int i = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_FLAG;
        ActivityDeviceSelraRiaAndStbRemoteLearning learning = activity;
        Intent intent = new Intent(learning, (Class<?>) ActivityDeviceInfraredChooseBrand.class);
        intent.putExtra("device", learning.device);
        intent.putExtra("ir_type", learning.irType);
        learning.startActivityForResult(intent, 209);
    }
}
