/*
 * Serializable callback taking a Context, any object and a view of type T.
 */
package app.view.binding;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ViewBinder<T extends View> extends Serializable {
    void bind(Context context, Object obj, T t);

}
