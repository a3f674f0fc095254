/*
 * Holds one shared RxJava error Consumer; the private constructor means the class only serves as a
 * holder of that constant.
 */
package errors;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows a failed request's message in a short toast.
 */
public final class ToastErrorHandler {

    public static final Consumer<Throwable> ON_ERROR = error -> ToastUtils.showShort(error.getLocalizedMessage());

    private ToastErrorHandler() {
    }
}
