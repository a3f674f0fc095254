/*
 * Lists strainer clear-time records for the device whose serial number arrives in the fragment
 * arguments under sn. onCreateView inflates the layout and stores a ListPopupBinding.
 * onViewCreated then relies on that binding, attaches an adapter over an initially empty list, and
 * requests the records from DeviceApi. The response goes to a ResponseHandler that holds the same
 * list and adapter, and errors go to a CallbackDispatcher.
 */
package app.melnonor.handlers;

import views.ViewFinder;
import app.binding.ListPopupBinding;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.device.ui.CallbackDispatcher;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;
import app.datachart.ResponseHandler;
import app.device2.ProgressFragment;

import java.util.ArrayList;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

/**
 * Strainer record list fragment for KP01C1530
 */

public class StrainerRecordFragment extends ProgressFragment {
    public static final int DEFAULT_INDEX = 0;

    public ListPopupBinding binding;

    @Override
    public final View onCreateView
            (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kp01c1530_strainer_record, container, false);
        ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.list_view);
        // Fails at once with the resource name when the layout lacks list_view, instead of failing
        // later on a null list.
        if (listView == null) {
            String resourceName = view.getResources().getResourceName(R.id.list_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout rootView = (ConstraintLayout) view;
        // Kept in a field because onViewCreated reads binding.listView.
        binding = new ListPopupBinding(rootView, listView, 0);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        final BaseBundle args = this.getArguments();
        // Without arguments no adapter is set and nothing is requested.
        if (args != null) {

            ArrayList<String> dataList = new ArrayList<>();
            ArrayAdapter<String> adapter = new ArrayAdapter<>
                    (requireContext(), R.layout.item_info_list, R.id.text1, dataList);
            binding.listView.setAdapter(adapter);

            Single<JsonNode> call = DeviceApi.getLwClearTime(args.getString("sn"));
            AutoDisposeConverter<JsonNode> requestExecutor = untilDestroy();
            // The request is wrapped by the AutoDispose converter from untilDestroy before
            // subscribing, which ties the subscription to the fragment's lifetime.
            requestExecutor.apply(call).subscribe(new ResponseHandler(this, dataList, adapter, 5), new CallbackDispatcher(this, 12));
        }
    }
}
