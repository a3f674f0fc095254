/*
 * Handles the clicks on the add-house screen, with the action code given at construction choosing
 * the behaviour: 0 goes back, 1 validates the house name and submits it with the collected room
 * names through JsonRpcClient, and any other value opens a dialog for entering one more room name.
 * The listener reads the house activity's binding, room names and lifecycle scope, so it must not
 * outlive that activity. On success the submit result goes to TaggedDispatcher, and on failure to
 * AddHouseConsumer.
 */
package app.house.listener;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.binding.EditNameDialogBinding;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import app.ui.TaggedDispatcher;
import app.util.JsonUtil;

import account.ui.DialogActionClickListener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.deviceConfig.EditTextLengthLimiter;
import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.widget.RxTextView;

public final class AddHouseClickListener implements View.OnClickListener {
    public final ActivityAddHouse house;
    public final int action;

    public AddHouseClickListener(ActivityAddHouse house, int action) {
        this.action = action;
        this.house = house;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                int i = ActivityAddHouse.initialIndex;
                house.onBackPressed();
                break;
            case 1:
                String houseName = DeviceUtils.getTrimmedText(house.binding.editHouseName);
                // Returning early keeps the request from being sent, and the error mark and focus
                // lead the user back to the field.
                if (TextUtils.isEmpty(houseName)) {
                    house.binding.editHouseName.setError(house.getString(R.string.msg_error_cannot_be_empty));
                    house.binding.editHouseName.requestFocus();
                    return;
                } else {
                    // The room names collected on the screen so far become the room_names array,
                    // and user_id is read from AuthStore's shared instance.
                    String[] roomNames = house.roomNames.toArray(new String[0]);
                    ObjectNode params = JsonUtil.newObjectNode();
                    params.put("house_name", houseName);
                    params.set("room_names", JsonUtil.toArrayNode(roomNames));
                    params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                    Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("house_mgr", "house_add", params);
                    // The converter ties the request to the activity's lifecycle through
                    // bindUntilDestroy, so a response that arrives after the scope ends is not
                    // delivered.
                    AutoDisposeConverter<JsonNode> executor = house.bindUntilDestroy();
                    // Action 3 of AddHouseConsumer falls into its default case, which prints the
                    // stack trace and shows the error's localized message as a toast.
                    executor.apply(call)
                            .subscribe(new TaggedDispatcher(10, house, houseName), new AddHouseConsumer(house, 3));
                }
                break;
            default:
                int j = ActivityAddHouse.initialIndex;
                EditNameDialogBinding binding = EditNameDialogBinding.inflate(LayoutInflater.from(house));
                // Each edit of the room name is passed to EditTextLengthLimiter, and the
                // subscription is scoped to the activity rather than to the dialog.
                var nameChanges = RxTextView.afterTextChangeEvents(binding.nameEditText);
                nameChanges.to(house.bindUntilDestroy())
                        .subscribe(new EditTextLengthLimiter(binding, 2));
                AlertDialog.Builder builder = new AlertDialog.Builder(house);
                builder.setTitle(house.getString(R.string.title_add_room));
                builder.setMessage(house.getString(R.string.text_input_room_name_1));
                builder.setView(binding.rootLayout);
                builder.setNegativeButton(R.string.common_button_cancel, null);
                builder.setPositiveButton(R.string.common_button_ok, null);
                // show() creates the dialog's buttons, and getButton below returns null if it is
                // called before that.
                AlertDialog alertDialog = builder.show();
                // The positive button gets its own listener so the dialog is not closed before the input is checked
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener(new DialogActionClickListener(house, binding, alertDialog, 5));
        }
    }
}
