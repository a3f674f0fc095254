/*
 * Writes each emitted value, cast to String, into the TextView given at construction; a value that
 * is not a String throws ClassCastException.
 */
package app.device.ui;

import android.widget.TextView;

import io.reactivex.rxjava3.functions.Consumer;

public final class TextViewConsumer implements Consumer {
    public final int action;
    public final TextView textView;

    public TextViewConsumer(int i2, TextView textView) {
        this.action = i2;
        this.textView = textView;
    }

    @Override
    public final void accept(Object obj) {
        this.textView.setText((String) obj);
    }
}
