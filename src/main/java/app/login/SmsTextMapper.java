/*
 * Function helper whose behaviour is chosen by its action code. Codes 0 and 1 read an EditText's
 * trimmed text, code 2 copies a map, and any other code wraps its input in a Single.
 */
package app.login;

import android.widget.EditText;

import app.json.DeviceUtils;

import java.util.function.Function;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.rxjava3.core.Single;


public final class SmsTextMapper implements Function {

    public final int action;

    public SmsTextMapper(int action) {
        this.action = action;
    }

    @Override
    public final Object apply(Object obj) {
        switch (action) {
            case 0:
                EditText editText = (EditText) obj;
                int i = SmsInputCodeFragment.DEFAULT_FLAG;
                return DeviceUtils.getTrimmedText(editText);
            case 1:
                editText = (EditText) obj;
                i = SmsInputCodeFragment.DEFAULT_FLAG;
                return DeviceUtils.getTrimmedText(editText);
            case 2:
                // The copy is a new HashMap, so later puts into it leave the source map unchanged.
                return new HashMap((Map) obj);
            // Negative codes also land in this branch.
            default:
                // Every code from 3 up passes obj to Single.j.
                return Single.just(obj);
        }
    }

    @Override
    public final Function andThen(Function after) {
        switch (action) {
            case 0:
                return Function.super.andThen(after);
            case 1:
                return Function.super.andThen(after);
            case 2:
                return Function.super.andThen(after);
            default:
                return Function.super.andThen(after);
        }
    }

    @Override
    public final Function compose(Function before) {
        switch (action) {
            case 0:
                return Function.super.compose(before);
            case 1:
                return Function.super.compose(before);
            case 2:
                return Function.super.compose(before);
            default:
                return Function.super.compose(before);
        }
    }
}
