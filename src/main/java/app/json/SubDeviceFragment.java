/*
 * Shows the sub-device linked to a device: the name text starts from the subset_sn argument and is
 * refreshed from the server each time the fragment resumes. onCreateView must build the binding
 * first, because onViewCreated and the SubDeviceCallback instances write into it. The re-link
 * button is handed to ClickDispatcher together with this fragment.
 */
package app.json;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.DeviceApi;
import app.clicklistener.ClickDispatcher;
import app.device2.ProgressFragment;
import views.ViewFinder;
import databinding.ActivityTimeListBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

/**
 * 查询子设备关联
 */

public class SubDeviceFragment extends ProgressFragment {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Created in onCreateView; SubDeviceCallback writes its textName directly.
     */
    public ActivityTimeListBinding binding;

    /**
     * Taken from the arguments; onResume needs it, so the fragment must be given a device
     * argument.
     */
    public Device device;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each of the four required children is checked, and a missing one raises a
        // NullPointerException naming its resource.
        View view = inflater.inflate(R.layout.fragment_kp1c1800_sub_device, container, false);

        int buttonId = R.id.button_re_relation;
        Button buttonReRelation = (Button) ViewFinder.findChildView(view, buttonId);
        if (buttonReRelation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(buttonId)));
        }
        int imageViewId = R.id.image_view;
        ImageView imageView = (ImageView) ViewFinder.findChildView(view, imageViewId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(imageViewId)));
        }
        int layoutButtonId = R.id.layout_button;
        LinearLayout layoutButton = (LinearLayout) ViewFinder.findChildView(view, layoutButtonId);
        if (layoutButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(layoutButtonId)));
        }
        int textNameId = R.id.text_name;
        TextView textName = (TextView) ViewFinder.findChildView(view, textNameId);
        if (textName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(textNameId)));
        }

        return (binding = new ActivityTimeListBinding((ConstraintLayout) view, buttonReRelation, imageView, layoutButton, textName, 24)).getRoot();
    }

    @Override
    public final void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            device = arguments.getParcelable("device");
            // Until the query returns, the name shows this argument or the placeholder
            // 000000000000.
            String sn = arguments.getString("subset_sn", "000000000000");

            binding.textName.setText(sn);
        }

        binding.buttonReRelation.setOnClickListener(new ClickDispatcher(this, 13));
    }

    @Override
    public final void onResume() {
        // device.deviceId below throws if no device argument was supplied.
        super.onResume();
        //查询中控关联的子设备
        Single<JsonNode> subDeviceCall = DeviceApi.getByService(device.deviceId);
        // This runs on every resume, so returning to the screen repeats the query and overwrites
        // the name with the latest subset_sn, while kind 1 toasts any failure.
        SubDeviceCallback onNext = new SubDeviceCallback(this, 0);
        SubDeviceCallback onError = new SubDeviceCallback(this, 1);
        AutoDisposeConverter<JsonNode> requestExecutor = untilDestroy();
        requestExecutor.apply(subDeviceCall).subscribe(onNext, onError);
    }

}
