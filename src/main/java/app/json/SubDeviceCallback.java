/*
 * Handles the sub-device query for SubDeviceFragment. Kind 0 shows the result's subset_sn in the
 * name text, and any other kind shows the error's message as a toast.
 */
package app.json;


import io.reactivex.rxjava3.functions.Consumer;
import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;

public final class SubDeviceCallback implements Consumer {

    public final int kind;

    public final SubDeviceFragment fragment;

    public SubDeviceCallback(SubDeviceFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }


    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                JsonNode json = (JsonNode) obj;
                // A response without subset_sn yields an empty string, which replaces whatever
                // text was shown before.
                String text = json.path("subset_sn").asText();

                fragment.binding.textName.setText(text);
                return;
            default:
                Throwable throwable = (Throwable) obj;
                ToastHelper.show(fragment.requireActivity(), throwable.getLocalizedMessage());
        }
    }

}
