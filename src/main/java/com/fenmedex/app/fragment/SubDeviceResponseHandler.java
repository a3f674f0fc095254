/*
 * Consumes the results and errors of sub-device requests for SubDeviceFragment, with type choosing
 * the role: types 0 and 2 pass a response to showSubDevices, while type 1 and every other type
 * handle a Throwable. Exceptions thrown while rendering a response are caught and shown as a
 * toast, so they never leave accept. Only the default branch treats an invalid device password
 * specially, opening a password error dialog for the fragment's device.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;

import app.dialog.ToastHelper;
import com.orhanobut.logger.Logger;
import app.device.PasswordErrorDialog;
import io.reactivex.rxjava3.functions.Consumer;

public final class SubDeviceResponseHandler implements Consumer {

    /**
     * 0 and 2 expect a response node; 1 and any other value expect a Throwable.
     */
    public final int type;
    public final SubDeviceFragment owner;

    public SubDeviceResponseHandler(SubDeviceFragment fragment1, int id) {
        type = id;
        owner = fragment1;
    }

    @Override
    public final void accept(Object t) {
        int type = this.type;
        SubDeviceFragment fragment = this.owner;
        switch (type) {
            case 0: {
                ObjectNode res = (ObjectNode) t;
                int defaultIndex = SubDeviceFragment.DEFAULT_INDEX;
                // Type 0 logs the raw response before rendering; type 2 takes any JsonNode and
                // does not log it.
                Logger.d("kp5c3 subdev rsp:" + res);

                try {
                    fragment.showSubDevices(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.show(fragment.getActivity(), e.getLocalizedMessage());
                }

                return;
            }
            case 1: {
                Throwable err = (Throwable) t;
                int defaultIndex = SubDeviceFragment.DEFAULT_INDEX;
                err.printStackTrace();
                // Type 1 shows every error as a plain toast, with no special handling for a wrong
                // password.
                ToastHelper.show(fragment.getActivity(), err.getLocalizedMessage());
                return;
            }
            case 2: {
                JsonNode node = (JsonNode) t;
                int defaultIndex = SubDeviceFragment.DEFAULT_INDEX;

                try {
                    fragment.showSubDevices(node);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.show(fragment.getActivity(), e.getLocalizedMessage());
                }

                return;
            }
            default: {
                Throwable err = (Throwable) t;
                int defaultIndex = SubDeviceFragment.DEFAULT_INDEX;
                // A wrong-password error opens the password dialog instead of a toast; all other
                // errors are printed and shown as a toast.
                if (err instanceof DeviceInvalidPasswordException) {
                    // The dialog is shown through the activity's fragment manager rather than this
                    // fragment's child manager.
                    PasswordErrorDialog.show(fragment.requireActivity().getSupportFragmentManager(), fragment.device);
                } else {
                    err.printStackTrace();
                    ToastHelper.show(fragment.requireActivity(), err.getLocalizedMessage());
                }
            }
        }
    }
}
