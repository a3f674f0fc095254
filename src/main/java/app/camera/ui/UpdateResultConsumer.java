/*
 * One Consumer class whose mode selects one of four jobs for UpdateFragment's Rx chains. Mode 0
 * renders the version query result. Modes 1 and 3 (the default) show an error's localized message
 * as a toast. Mode 2 runs when the upgrade chain is subscribed and switches the screen to its
 * in-progress state. The incoming object is cast according to mode, so each instance must be
 * passed to the matching callback slot.
 */
package app.camera.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.neutral.R;

import java.util.Locale;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class UpdateResultConsumer implements Consumer {

    public final int mode;
    public final UpdateFragment fragment;

    public UpdateResultConsumer(UpdateFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        int i = mode;
        UpdateFragment fragment = this.fragment;
        switch (i) {
            case 0:
                ObjectNode objectNode = (ObjectNode) obj;
                int NO_FLAG = UpdateFragment.NO_FLAG;
                // Nothing changes unless the node has "f_w"; without it the screen stays as it
                // was.
                if (objectNode.has("f_w")) {
                    // f_w is the current version. The latest version is the last dot-separated
                    // part of "version", parsed as an integer. For example, f_w 12 with version
                    // "1.2.15" gives "V12" and "V15", so the upgrade branch runs. If version is
                    // missing (asText gives ""), empty, or the text "null", latest falls back to
                    // f_w. A non-numeric last part makes parseInt throw NumberFormatException.
                    int asInt = objectNode.path("f_w").asInt();
                    String asText = objectNode.path("version").asText();
                    int parseInt = TextUtils.isEmpty(asText) || "null".equals(asText) ?
                            asInt : Integer.parseInt(asText.split("\\.")[asText.split("\\.").length - 1]);
                    String widget = String.format(Locale.getDefault(), "V%d", asInt);
                    fragment.version = String.format(Locale.getDefault(), "V%d", parseInt);
                    fragment.cameraAnimator.end();
                    ((LinearLayout) fragment.binding.layoutLock).setVisibility(View.GONE);
                    // A current version at or above the latest counts as up to date, and only the
                    // up-to-date message shows. Otherwise the latest-version views and the upgrade
                    // button appear, and the button is labelled with fragment.version.
                    if (asInt >= parseInt) {
                        ((LinearLayout) fragment.binding.textHighOrder).setVisibility(View.VISIBLE);
                        ((LinearLayout) fragment.binding.textDeviceInfo).setVisibility(View.GONE);
                        ((TextView) fragment.binding.textRemoteLearning).setVisibility(View.VISIBLE);
                        ((TextView) fragment.binding.textTimer).setVisibility(View.GONE);
                        ((TextView) fragment.binding.textShareDevice).setVisibility(View.GONE);
                        ((TextView) fragment.binding.textTempMonitor).setText(String.format(fragment.getString(R.string.text_current_version), widget));
                    } else {
                        ((LinearLayout) fragment.binding.textHighOrder).setVisibility(View.VISIBLE);
                        ((LinearLayout) fragment.binding.textDeviceInfo).setVisibility(View.GONE);
                        ((TextView) fragment.binding.textRemoteLearning).setVisibility(View.GONE);
                        ((TextView) fragment.binding.textTimer).setVisibility(View.VISIBLE);
                        ((TextView) fragment.binding.textShareDevice).setVisibility(View.VISIBLE);
                        ((Button) fragment.binding.textAntifreezeConfig).setVisibility(View.VISIBLE);
                        ((TextView) fragment.binding.textTempMonitor).setText(String.format(fragment.getString(R.string.text_current_version), widget));
                        ((TextView) fragment.binding.textTimer).setText(String.format(fragment.getString(R.string.text_latest_version), fragment.version));
                        String msg = "";
                        if (!TextUtils.isEmpty(msg)) {
                            ((TextView) fragment.binding.textShareDevice).setText(String.format("%s\n%s", fragment.getString(R.string.text_update_log), msg));
                        }
                        ((Button) fragment.binding.textAntifreezeConfig).setText(String.format(fragment.getString(R.string.text_update_to_the_latest_version), fragment.version));
                    }
                }
                return;
            case 1:
                Throwable queryError = (Throwable) obj;
                int NO_FLAG2 = UpdateFragment.NO_FLAG;
                ToastHelper.show(fragment.getActivity(), queryError.getLocalizedMessage());
                return;
            case 2:
                // Both animators start. The upgrade button stays visible but disabled, showing the
                // updating label, until CameraConnector2.run() enables it again.
                Disposable disposable = (Disposable) obj;
                ((LinearLayout) fragment.binding.layoutLock).setVisibility(View.GONE);
                ((LinearLayout) fragment.binding.textHighOrder).setVisibility(View.GONE);
                ((LinearLayout) fragment.binding.textDeviceInfo).setVisibility(View.VISIBLE);
                fragment.textAnimator.start();
                fragment.cameraAnimator.start();
                ((Button) fragment.binding.textAntifreezeConfig).setVisibility(View.VISIBLE);
                ((Button) fragment.binding.textAntifreezeConfig).setEnabled(false);
                ((Button) fragment.binding.textAntifreezeConfig).setText(fragment.getString(R.string.text_updating_upgrade));
                return;
            default:
                Throwable upgradeError = (Throwable) obj;
                int NO_FLAG3 = UpdateFragment.NO_FLAG;
                ToastHelper.show(fragment.getActivity(), upgradeError.getLocalizedMessage());
                return;
        }
    }
}
