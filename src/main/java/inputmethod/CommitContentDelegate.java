package inputmethod;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

/**
 * Provides content insertion support by calling
 * {@link View.OnReceiveContentListener}.
 */
public final class CommitContentDelegate implements OnCommitContentListener {
    public final View view;

    public CommitContentDelegate(View view) {
        this.view = view;
    }

    /**
     * Passes content to the configured listener.
     *
     * @param info  the content to be shared
     * @param flags Additional flags for the request, such as whether the content is linked to
     *              this particular field
     * @param opts  Optional extras.
     * @return `true`, if the content has been consumed successfully.
     */
    public final boolean commitContent(InputContentInfoCompat info, int flags, Bundle opts) {
        // Flag 1 asks for a read permission on the content URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && (flags & 1) != 0) {
            try {
                // If the read permission cannot be obtained, the method returns false and nothing
                // reaches the view.
                info.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) info.impl.getInfoObject();
            // The caller's Bundle is copied rather than changed, so it never gains the extra key.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }

        // The content URI becomes the single item of the clip, labelled with the description.
        final ClipData clip = new ClipData(info.impl.getDescription(),
                new ClipData.Item(info.impl.getContentUri()));

        final p0.c_2.b_2 builder;
        // The builder variant depends on API 31; both get the same clip and the constant 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = new p0.c_2.a_2(clip, 2);
        } else {
            builder = new p0.c_2.c_3(clip, 2);
        }
        builder.a(info.impl.getLinkUri());
        builder.setExtras(opts);
        final p0.c_2 payload = builder.build();

        // Reports consumed only when p0.y_2.l returns null for this payload.
        return p0.y_2.l(view, payload) == null;
    }
}
