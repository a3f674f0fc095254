package inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

/**
 * A wrapper class of {@link InputConnection} for supporting commitContent API in backward
 * compatible manner.
 */
public final class InputConnectionWrapperCompat extends InputConnectionWrapper {
    public final OnCommitContentListener listener;

    /**
     * Wraps the given {@link InputConnection} object with commitContent API compatibility layer.
     *
     * @param target   the {@link InputConnection} object to be wrapped.
     * @param listener the callback when input content is committed to the editor.
     */
    public InputConnectionWrapperCompat(InputConnection target,
                                        CommitContentDelegate listener) {
        // Passing false makes the wrapper immutable, so setTarget cannot replace the wrapped
        // connection later.
        super(target, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags,
                                       Bundle opts) {
        // Below API 25, or with null info, the delegate receives null instead of a wrapper.
        InputContentInfoCompat inputContentInfoCompat =
                (inputContentInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) ? null
                        : new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoApi25(inputContentInfo));
        // The field is only ever set from a CommitContentDelegate argument, so this cast holds.
        if (((CommitContentDelegate) listener).commitContent(inputContentInfoCompat, flags, opts)) {
            return true;
        }
        // The wrapped connection sees the content only when the delegate did not consume it.
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
