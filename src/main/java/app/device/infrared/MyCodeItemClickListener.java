/*
 * Serves two items of the bottom sheet opened for one entry of the My Code list, chosen by the
 * action code. Action 0 asks for confirmation before clearing the entry at position, and any other
 * code opens a rename dialog prefilled from that entry. Both paths dismiss the bottom sheet once
 * their dialog is shown. The rename path inflates a new view binding into the activity's
 * contentBinding, replacing any earlier one.
 */
package app.device.infrared;

import app.binding.PairViewBinding;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.neutral.R;

import account.ui.ShareConfirmActionListener;
import app.clicklistener.ClickDispatcher;
import listeners.DialogActionListener;
import app.dialog.TransparentBottomSheetDialog;

public final class MyCodeItemClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceSelraRiaAndStbMyCode activity;
    /**
     * Index into the activity adapter's data list; the clear and rename handlers receive it so
     * they act on the same entry.
     */
    public final int position;
    public final TransparentBottomSheetDialog dialog;

    /**
     * Argument order differs from the fields: position comes second and action last.
     */
    public MyCodeItemClickListener(ActivityDeviceSelraRiaAndStbMyCode activity, int position, TransparentBottomSheetDialog bottomSheetDialog, int action) {
        this.action = action;
        this.activity = activity;
        this.position = position;
        dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                int i = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
                ActivityDeviceSelraRiaAndStbMyCode myCodeActivity = activity;
                myCodeActivity.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(myCodeActivity);
                builder.setMessage(R.string.text_clear_current_brand);
                builder.setNegativeButton(myCodeActivity.getString(R.string.text_no), null);
                // The No button has no listener and only closes the dialog; Yes hands the position
                // to ShareConfirmActionListener with code 3.
                builder.setPositiveButton(activity.getString(R.string.text_yes), new ShareConfirmActionListener(position, 3, myCodeActivity));
                builder.show();
                dialog.dismiss();
                return;
            default:
                int i2 = position;
                int i3 = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
                ActivityDeviceSelraRiaAndStbMyCode myCodeActivity2 = activity;
                myCodeActivity2.getClass();
                ActivityDeviceSelraRiaAndStbMyCode myCodeActivity3 = myCodeActivity2;
                myCodeActivity2.contentBinding = PairViewBinding.inflateBrandModel(LayoutInflater.from(myCodeActivity3));
                // Each adapter item is a Pair whose second element is the entry's ObjectNode; "pp"
                // and "xh" default to empty strings when absent.
                ObjectNode item = (ObjectNode) ((Pair) myCodeActivity2.adapter.getData().get(i2)).second;
                String pp = item.path("pp").asText("");
                String xh = item.path("xh").asText("");
                ((EditText) myCodeActivity2.contentBinding.d).setText(pp);
                ((EditText) myCodeActivity2.contentBinding.c).setText(xh);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(myCodeActivity3);
                String string = myCodeActivity2.getString(R.string.change_name);
                AlertDialog.Builder params = alertDialogBuilder;
                params.setTitle(string);
                params.setView(myCodeActivity2.contentBinding.getRoot());
                alertDialogBuilder.setNegativeButton(myCodeActivity2.getString(R.string.button_cancel), null);
                // The positive button gets a null listener here because its real handler is
                // attached after show().
                alertDialogBuilder.setPositiveButton(activity.getString(R.string.button_ok), null);
                AlertDialog alertDialog = alertDialogBuilder.create();
                ((EditText) myCodeActivity2.contentBinding.d).setOnClickListener(new ClickDispatcher(myCodeActivity2, 10));
                alertDialog.show();
                // Replace the positive button's handler so the dialog is not dismissed automatically
                alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogActionListener(myCodeActivity3, pp, xh, item, i2, alertDialog, 1));
                dialog.dismiss();
        }
    }
}
