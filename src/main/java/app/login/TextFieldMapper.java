/*
 * Turns an EditText into its trimmed text, so stray spaces in a code field never reach the joined
 * pin.
 */
package app.login;

import android.widget.EditText;

import java.util.function.Function;

/**
 * Maps a code field to its trimmed text, so the six code fields can be joined into the pin
 * (SmsInputCodeFragment.submitPinCheck). The kind is kept for the callers' signature.
 */
public final class TextFieldMapper implements Function<Object, Object> {
    public final int kind;

    public TextFieldMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object field) {
        // The cast fails for anything but an EditText.
        return ((EditText) field).getText().toString().trim();
    }
}
