/*
 * Single RxJava consumer for the heating-mode screen, where the action number picks the behavior
 * and the type expected in obj. Action 1 takes each polled JSON status and pushes its cn_open flag
 * into the fragment's cnOpenSubject; action 0, subscribed to that subject, turns the flag into
 * open/close text; action 2 and any other value show a throwable as a toast.
 */
package app.json;

import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class HeatingModeConsumer implements Consumer {
    public final int action;
    public final HeatingModeFragment fragment;

    public HeatingModeConsumer(HeatingModeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                ((TextView) this.fragment.binding.fourthView).setText(this.fragment.getString(((Boolean) obj).booleanValue() ? R.string.text_open : R.string.text_close));
                break;
            case 1:
                // A missing cn_open reads as false, which also matches the subject's initial
                // value.
                this.fragment.cnOpenSubject.onNext(((JsonNode) obj).path("cn_open").asBoolean(false));
                break;
            case 2:
                ToastHelper.show(this.fragment.getActivity(), ((Throwable) obj).getLocalizedMessage());
                break;
            default:
                // Same as action 2, so any action number other than 0 or 1 is treated as an error
                // handler.
                ToastHelper.show(this.fragment.getActivity(), ((Throwable) obj).getLocalizedMessage());
                break;
        }
    }
}
