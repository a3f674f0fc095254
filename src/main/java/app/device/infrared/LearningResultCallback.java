/*
 * Provides RxJava consumers for the remote-learning screen, with kind selecting the role. Kind 0
 * shows loading on subscribe, and kind 1 renders the stored brand and model from a server reply.
 * Kinds 3 and 5 reset the brand area after a clear request, and kinds 2, 4 and any other value
 * toast the error. The brand area has two states: "not set", with the set button hidden, or
 * learning mode, showing the brand, the model and the set button.
 */
package app.device.infrared;

import android.view.View;
import android.widget.TextView;

import app.util.JsonUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class LearningResultCallback implements Consumer {

    /**
     * The kind must match the subscription slot, because accept casts obj by kind.
     * OpenBrandPickerClick passes 3 and 4 for the TV clear request and 5 and 6 for the set-top-box
     * one.
     */
    public final int kind;
    public final ActivityDeviceSelraRiaAndStbRemoteLearning activity;

    public LearningResultCallback(ActivityDeviceSelraRiaAndStbRemoteLearning activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                showLoadingOnSubscribe((Disposable) obj);
                return;
            case 1:
                showBrandInfo((JsonNode) obj);
                return;
            case 2:
                showErrorFirst((Throwable) obj);
                return;
            case 3:
                showBrandClearedFirst((JsonNode) obj);
                return;
            case 4:
                showErrorSecond((Throwable) obj);
                return;
            case 5:
                showBrandClearedSecond((JsonNode) obj);
                return;
            default:
                showErrorThird((Throwable) obj);
                return;
        }
    }

    private final void showLoadingOnSubscribe(Disposable it) {
        int i = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_FLAG;
        activity.showLoading();
    }

    private final void showBrandInfo(JsonNode it) {
        JsonNode value;
        ActivityDeviceSelraRiaAndStbRemoteLearning learning = activity;
        // irType 2 reads "tv_info"; every other type, not only 3, reads "stb_info".
        if (learning.irType == 2) {
            value = it.path("tv_info");
        } else {
            value = it.path("stb_info");
        }
        if (value == null) {
            value = JsonUtil.newObjectNode();
        }
        // asText("") turns missing fields into empty strings, so a reply without the info object
        // ends in the not-set state.
        String brand = value.path("pp").asText("");
        String model = value.path("xh").asText("");
        // A brand counts as set only when both parts are non-empty; for example, brand "X" with an
        // empty model still shows "not set" and hides the set button.
        if (brand.equals("") || model.equals("")) {
            ((TextView) learning.binding.textStatus).setText(R.string.text_device_not_set_brand);
            ((TextView) learning.binding.textBrand).setText(R.string.text_please_chose_brand);
            ((TextView) learning.binding.textModel).setText("");
            ((MaterialButton) learning.binding.buttonChooseBrand).setText(R.string.text_chose_brand);
            ((MaterialButton) learning.binding.buttonBrandSet).setVisibility(View.GONE);
            // Returning here keeps the learning-mode updates below from overwriting the not-set
            // texts.
            return;
        }
        ((MaterialButton) learning.binding.buttonBrandSet).setVisibility(View.VISIBLE);
        ((TextView) learning.binding.textBrand).setText(brand);
        ((TextView) learning.binding.textModel).setText(model);
        ((TextView) learning.binding.textStatus).setText(R.string.text_islearning_mode);
        ((MaterialButton) learning.binding.buttonChooseBrand).setText(R.string.text_reselect_brand);
    }

    private final void showErrorFirst(Throwable it) {
        int i = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_FLAG;
        ToastHelper.show(activity, it.getLocalizedMessage());
    }

    /**
     * The reply body is ignored: a successful TV clear request alone resets the view to the
     * not-set state, exactly as showBrandClearedSecond does for set-top boxes.
     */
    private final void showBrandClearedFirst(JsonNode it) {
        ActivityDeviceSelraRiaAndStbRemoteLearning learning = activity;
        ((TextView) learning.binding.textStatus).setText(R.string.text_device_not_set_brand);
        ((TextView) learning.binding.textBrand).setText(R.string.text_please_chose_brand);
        ((TextView) learning.binding.textModel).setText("");
        ((MaterialButton) learning.binding.buttonChooseBrand).setText(R.string.text_chose_brand);
        ((MaterialButton) learning.binding.buttonBrandSet).setVisibility(View.GONE);
    }

    private final void showErrorSecond(Throwable it) {
        int i = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_FLAG;
        ToastHelper.show(activity, it.getLocalizedMessage());
    }

    /**
     * This is the same reset as showBrandClearedFirst, reached after a successful set-top-box
     * clear.
     */
    private final void showBrandClearedSecond(JsonNode it) {
        ActivityDeviceSelraRiaAndStbRemoteLearning learning = activity;
        ((TextView) learning.binding.textStatus).setText(R.string.text_device_not_set_brand);
        ((TextView) learning.binding.textBrand).setText(R.string.text_please_chose_brand);
        ((TextView) learning.binding.textModel).setText("");
        ((MaterialButton) learning.binding.buttonChooseBrand).setText(R.string.text_chose_brand);
        ((MaterialButton) learning.binding.buttonBrandSet).setVisibility(View.GONE);
    }

    private final void showErrorThird(Throwable it) {
        int i = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_FLAG;
        ToastHelper.show(activity, it.getLocalizedMessage());
    }
}
